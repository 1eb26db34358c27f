package com.my.jigsaw.puzzle.addictive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * Shows the support FAQ pages over the game. While shown it has the focus, so BACK steps back
 * through its pages and then hides it; hidden, it leaves the keys to the game.
 */
public class FaqView extends WebView {

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Taking focus on show sends BACK to this view instead of the game.
            requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // Acts on release only; the press is still consumed, so the game never sees either.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (canGoBack()) {
                goBack();
            } else {
                setVisibility(GONE);
            }
        }
        // Every BACK event is swallowed while this view gets keys.
        return true;
    }
}
