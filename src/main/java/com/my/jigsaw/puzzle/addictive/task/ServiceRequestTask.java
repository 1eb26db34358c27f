package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import b.b.d.f.g_2;

import com.my.jigsaw.puzzle.addictive.service.HillConfigRequest;

import h.a.c.e_2;

public class ServiceRequestTask extends g_2<Void, Void, e_2> {

    private Context context;
    private boolean forceRefresh = false;

    public ServiceRequestTask(Context context, boolean aForceRefresh) {
        this.context = context;
        forceRefresh = aForceRefresh;
    }

    @Override
    protected e_2 a(Void... params) {
        HillConfigRequest hillConfigRequest = new HillConfigRequest(
                this.context, forceRefresh);
        return hillConfigRequest.execute();
    }

    @Override
    protected void b(e_2 result) {
    }
}
