/*
 * Checks the static calls that Unity makes on UnityPlayerActivity. These cover starting the mail,
 * share, store and install screens, the FAQ view and its BACK handling, toasts, haptic pulses, the
 * version and text coding, the launch URL, and the rating rule with its remote switch. Each test
 * builds the activity under Robolectric and then inspects the started intents, the views, or
 * results that appear as the looper runs.
 */
package com.my.jigsaw.puzzle.addictive;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;
import com.my.jigsaw.puzzle.addictive.util.Utility;

import common.core.util.device.DeviceUtil;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeUtilitiesTest extends AppTestBase {
    static final String PKG = "com.my.jigsaw.puzzle.addictive";

    /**
     * Builds the activity through setup; the static calls below are then checked against this
     * instance.
     */
    private static UnityPlayerActivity game() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * The mail and share calls start a chooser, and the intent it offers sits in its EXTRA_INTENT
     * extra.
     */
    private static Intent chosen(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void unityCallsStartTheMailShareAndStorePages() {
        UnityPlayerActivity game = game();
        ShadowActivity shadow = shadowOf(game);
        UnityPlayerActivity.sendFeedback();
        Intent mail = chosen(shadow);
        // The mail target is the support address, found in the scheme-specific part of the mail
        // data.
        assertEquals("contact@support.example", mail.getData().getSchemeSpecificPart());
        // The subject holds the user code, then brand, model, release, version 1.0 and client tag,
        // joined by a space and underscores inside parentheses.
        assertEquals("Feedback from player " + DeviceUtil.getUserCode(game) + "(" + Build.BRAND + " " + Build.MODEL + "_"
                + Build.VERSION.RELEASE + "_1.0_" + DeviceUtil.getClientTag(game) + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        UnityPlayerActivity.shareApp();
        assertEquals("Come and play Jigsaw Puzzles with me: https://play.google.com/store/apps/details?id=" + PKG,
                chosen(shadow).getStringExtra(Intent.EXTRA_TEXT));
        // The array values become the last two path segments, in order, so 4 and 12 end the link
        // in share/bottle/4/12.
        UnityPlayerActivity.shareBottle(new int[] {4, 12});
        assertEquals("http://www.puzzle-share.example/share/bottle/4/12", chosen(shadow).getStringExtra(Intent.EXTRA_TEXT));
        UnityPlayerActivity.rateUs();
        // rateUs starts the store page directly, with no chooser, through the package's market
        // details URI.
        assertEquals("market://details?id=" + PKG, shadow.getNextStartedActivity().getDataString());
        File apk = new File(game.getFilesDir(), "new.apk");
        // The install intent is expected to carry the file URI and the APK MIME type.
        Utility.installAPKByFile(game, apk);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void unityCallsShowTheFaqToastAndSixPulses() {
        UnityPlayerActivity game = game();
        // Code 1 loads the support title page, and code 2 loads the message page.
        UnityPlayerActivity.showFAQ(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, game.mFaqView.getVisibility());
        assertEquals("http://www.puzzle-support.example/support/title", shadowOf(game.mFaqView).getLastLoadedUrl());
        UnityPlayerActivity.showFAQ(2);
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.puzzle-support.example/support/message", shadowOf(game.mFaqView).getLastLoadedUrl());
        // The host's WebView keeps no page history of its own.
        shadowOf(game.mFaqView).pushEntryToHistory("http://www.puzzle-support.example/support/title");
        // Two pages in history leave the view on the message page. The first BACK goes back to the
        // title page; the second finds no earlier page and hides the view.
        shadowOf(game.mFaqView).pushEntryToHistory("http://www.puzzle-support.example/support/message");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // dispatchKeyEvent returns true for BACK, so the key goes no further.
        assertTrue(game.mFaqView.dispatchKeyEvent(back));
        assertEquals("http://www.puzzle-support.example/support/title", game.mFaqView.getUrl());
        assertTrue(game.mFaqView.dispatchKeyEvent(back));
        assertEquals(View.GONE, game.mFaqView.getVisibility());
        UnityPlayerActivity.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        int[] pulses = {0};
        // Replaces hiddenView with a view that counts its haptic calls.
        game.hiddenView = new View(game) {
            @Override
            public boolean performHapticFeedback(int feedback, int flags) {
                pulses[0]++;
                return true;
            }
        };
        UnityPlayerActivity.performHapticFeedback();
        // Five pulses are expected within 179 ms and the sixth after that, so the pulses are
        // posted to the main looper with delays.
        ShadowLooper.idleMainLooper(179, TimeUnit.MILLISECONDS);
        assertEquals(5, pulses[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, pulses[0]);
    }

    @Test
    public void unityReadsTheGamesFactsAndCodes() {
        UnityPlayerActivity game = game();
        // The version name in this build is 1.0.
        assertEquals("1.0", UnityPlayerActivity.getVersionName());
        String text = "Level 7 {zebra}~";
        // EUD undoes EUDD: text with spaces, braces and a tilde comes back unchanged.
        assertEquals(text, UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD(text)));
        // The decoded header carries the client version under cv.
        assertTrue(UnityPlayerActivity.EUD(Utility.getHttpHeader()).contains("\"cv\":\"1.0\""));

        // The URL is read from the activity's current intent. No data, or an https URL, gives
        // null; only the fastone scheme is returned.
        assertNull(UnityPlayerActivity.getLaunchURLString());
        game.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/level/3")));
        assertNull(UnityPlayerActivity.getLaunchURLString());
        game.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/3")));
        assertEquals("fastone://level/3", UnityPlayerActivity.getLaunchURLString());
    }

    private static void rateSwitch(int on) {
        // Sets the rate_us default in remote config, which acts as the rating switch here.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("rate_us", (Object) on));
    }

    @Test
    public void theRatingIsDueOnceAfterThreeEventsWhileItsSwitchIsOn() {
        game();
        RemoteConfigManager.getInstance();
        try {
            // Only events recorded while the switch is 1 are expected to count. The first, second
            // and fourth events do, for 3 in all; the third, under 0, does not. At a count of 2
            // the check is false, with the switch at 0 it is false, then it is true once and false
            // afterwards.
            rateSwitch(1);
            Utility.recordRatingTriggerEventTimes();
            Utility.recordRatingTriggerEventTimes();
            rateSwitch(0);
            Utility.recordRatingTriggerEventTimes();
            rateSwitch(1);
            assertFalse(Utility.ratingUsOnTrigger());
            Utility.recordRatingTriggerEventTimes();
            rateSwitch(0);
            assertFalse(Utility.ratingUsOnTrigger());
            rateSwitch(1);
            assertTrue(Utility.ratingUsOnTrigger());
            assertFalse(Utility.ratingUsOnTrigger());
        } finally {
            // Puts back the defaults from remote_config_defaults, so later tests see the usual
            // switch.
            FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        }
    }
}
