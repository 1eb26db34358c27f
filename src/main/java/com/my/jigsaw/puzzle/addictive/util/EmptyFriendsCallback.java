package com.my.jigsaw.puzzle.addictive.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    EmptyFriendsCallback() {
    }
    @Override
    public void onCompleted(JSONArray array, GraphResponse response) {
    }
}
