package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import sdk.base.util.task.BackgroundTask;

import com.my.jigsaw.puzzle.addictive.service.HillConfigRequest;

import org.json.JSONObject;

public class ServiceRequestTask extends BackgroundTask<Void, Void, JSONObject> {

    private Context context;
    private boolean forceRefresh = false;

    public ServiceRequestTask(Context context, boolean aForceRefresh) {
        this.context = context;
        forceRefresh = aForceRefresh;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        HillConfigRequest hillConfigRequest = new HillConfigRequest(
                this.context, forceRefresh);
        return hillConfigRequest.execute();
    }

    @Override
    protected void onComplete(JSONObject result) {
    }
}
