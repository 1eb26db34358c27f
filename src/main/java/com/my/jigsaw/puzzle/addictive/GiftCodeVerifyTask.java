package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity act, String code) {
        activity = act;
        giftCode = code;
    }

    @Override
    protected h.a.c.e_2 runInBackground(Void... voids) {
        return new CdKeyVerifyRequest(activity).verify(giftCode);
    }

    @Override
    protected void onComplete(h.a.c.e_2 jsonObject) {
        super.onComplete(jsonObject);
        if (jsonObject != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback", jsonObject.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
