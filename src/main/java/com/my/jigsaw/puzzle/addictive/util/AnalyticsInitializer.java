package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;

public class AnalyticsInitializer {

    Context context;

    public AnalyticsInitializer(Context c) {
        this.context = c;
    }

    public void initAnalytics() {
        b.b.c.a_2 localInitializer = new b.b.c.a_2();
        localInitializer.a(SdkConstants.mainServer);
        localInitializer.c(SdkConstants.reportServer);
        localInitializer.b(SdkConstants.dataServer);
        localInitializer.a(50 << 20);// 50MB
        localInitializer.d(SdkConstants.modulePath);
        localInitializer.f(SdkConstants.sessionPath);
        localInitializer.h(SdkConstants.syncPath);
        localInitializer.g(SdkConstants.updatePath);
        localInitializer.e(SdkConstants.settingsPath);

        String product_id = "232";
        localInitializer.a(SdkConstants.partnerServer, product_id);

        localInitializer.b(SdkConstants.reportServer, SdkConstants.uploadPath);
        localInitializer.c(SdkConstants.reportServer, SdkConstants.uploadPath);
        localInitializer.a(new AnalyticsCallbackAdapter(this));
        localInitializer.a(new AnalyticsEventBridge(this));
        b.b.c.j.b().a(new b.b.g.f_2(this.context, 8));
        b.b.c.e_2.a(this.context).a(localInitializer);
    }
}
