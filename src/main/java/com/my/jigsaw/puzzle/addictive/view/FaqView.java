package com.my.jigsaw.puzzle.addictive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows the support FAQ pages over the game.
 */
public class FaqView extends WebView {

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
