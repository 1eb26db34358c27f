/*
 * Sends a gift code to the server through CdKeyVerifyRequest in the background and reports the
 * outcome to the Unity object ApplicationStart. A non-null response goes to
 * OnGiftCodeVerificationCallback as a JSON string. A null response sends an empty message to
 * OnGiftCodeVerificationError.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, org.json.JSONObject> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity act, String code) {
        activity = act;
        giftCode = code;
    }

    @Override
    protected org.json.JSONObject runInBackground(Void... voids) {
        return new CdKeyVerifyRequest(activity).execute(giftCode);
    }

    @Override
    protected void onComplete(org.json.JSONObject jsonObject) {
        super.onComplete(jsonObject);
        if (jsonObject != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback", jsonObject.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
