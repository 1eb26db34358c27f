package com.my.jigsaw.puzzle.addictive.task;

import android.content.Context;

import b.b.d.f.g_2;

import com.my.jigsaw.puzzle.addictive.service.TveConfigRequest;

import h.a.c.e_2;

public class CallbackServiceTask extends g_2<Void, Void, e_2> {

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
    protected e_2 a(Void... params) {
        if (listener != null) {
            listener.onStart();
        }
        return new TveConfigRequest(context).execute();
    }

    @Override
    protected void b(e_2 result) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
