package com.my.jigsaw.puzzle.addictive.task;

import android.text.TextUtils;

import b.b.d.f.g_2;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.service.ConfigQueryService;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import h.a.c.e_2;

final class ConfigQueryTask extends g_2<Void, Void, e_2> {

    ConfigQueryTask() {
    }

    @Override
    protected e_2 a(Void... params) {
        MyApplication application = MyApplication.instance;
        if(null == application){
            return null;
        }
        return new ConfigQueryService(application).fetch();
    }

    @Override
    protected void b(e_2 result) {
        MyApplication application = MyApplication.instance;
        if (null == application){
            return;
        }
        if (null != result) {
            try {
                int resultCode = result.j("result");
                long validTime = result.m("expired");
                String group = result.n("group");
                e_2 config = result.l("config");

                if (1 == resultCode && null != config
                        && !TextUtils.isEmpty(config.toString())
                        && !TextUtils.isEmpty(group)) {
                    SharedPrefs.putLong(application, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME, validTime);
                    SharedPrefs.putLong(application, QueryConfigTask.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    SharedPrefs.putString(application, QueryConfigTask.KEY_TEST_CONFIG,
                            config.toString());
                    UnityPlayer.UnitySendMessage(
                            "GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate",
                            config.toString());
                }
            } catch (Exception e1) {
            }

        }
    }
}
