// Stand-in for the Facebook SDK's Graph response: the answered object, if any.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }
}
