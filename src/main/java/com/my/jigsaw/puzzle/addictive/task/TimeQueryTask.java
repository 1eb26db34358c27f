package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import sdk.base.util.task.BackgroundTask;

import com.my.jigsaw.puzzle.addictive.service.ServerTimeService;

public class TimeQueryTask extends BackgroundTask<Void, Void, Long> {

    public interface ResultCallback {
        void onResult(long time);
    }

    private Context context;
    private ResultCallback listener;

    public TimeQueryTask(Context context,
                         ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Long runInBackground(Void... params) {
        ServerTimeService service = new ServerTimeService(context);
        return service.execute();
    }

    @Override
    protected void onComplete(Long result) {
        if (listener != null) {
            listener.onResult(result == null ? -1 : result);
        }
    }
}
