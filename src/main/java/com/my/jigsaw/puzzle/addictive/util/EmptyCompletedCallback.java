package com.my.jigsaw.puzzle.addictive.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyCompletedCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
    }
}
