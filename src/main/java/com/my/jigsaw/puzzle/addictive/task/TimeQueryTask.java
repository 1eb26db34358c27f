package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import b.b.d.f.g_2;

import com.my.jigsaw.puzzle.addictive.service.ServerTimeService;

public class TimeQueryTask extends g_2<Void, Void, Long> {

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
    protected Long a(Void... params) {
        ServerTimeService service = new ServerTimeService(context);
        return service.execute();
    }

    @Override
    protected void b(Long result) {
        if (listener != null) {
            listener.onResult(result == null ? -1 : result);
        }
    }
}
