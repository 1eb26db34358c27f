package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import sdk.base.util.task.BackgroundTask;

import com.my.jigsaw.puzzle.addictive.service.TveConfigRequest;

import org.json.JSONObject;

public class CallbackServiceTask extends BackgroundTask<Void, Void, JSONObject> {

    public interface TaskListener {
        void onStart();
        void onComplete();
    }

    private Context context;
    private TaskListener listener;

    public CallbackServiceTask(Context aContext, TaskListener aListener) {
        this.context = aContext;
        this.listener = aListener;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        if (listener != null) {
            listener.onStart();
        }
        return new TveConfigRequest(context).execute();
    }

    @Override
    protected void onComplete(JSONObject result) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
