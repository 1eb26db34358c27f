// Stand-in for the maker's ad impression reporter: keeps the latest impression and logs it.
package common.sdk.ads.report;

import android.content.Context;
import android.util.Log;

public class ImpressionReporter {
    /** The latest impression, as "adId,type,ecpm,placement,extra"; null before the first. */
    public static volatile String last;

    public static void report(Context context, String adId, String type, String ecpm,
            int placement, String extra) {
        last = adId + "," + type + "," + ecpm + "," + placement + "," + extra;
        Log.i("ImpressionReporter", last);
    }
}
