// Replaces the maker's SDK home config reader. The SDK keeps the home config as JSON in the
// SharedPreferences file "sdk_home", key "home_content", shaped:
//   {"sections":[{"type":101,"enabled":true,"items":[{"placementId":"ca-app-pub-x/1"}]}]}
// loadContent parses it with Gson; null when absent or malformed.
package base.sdk.app.home;

import android.app.Application;
import android.content.Context;

import base.sdk.model.HomeContent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class HomeConfigHelper {
    private final Application app;

    public HomeConfigHelper(Application app) {
        this.app = app;
    }

    public HomeContent loadContent() {
        String json = app.getSharedPreferences("sdk_home", Context.MODE_PRIVATE).getString("home_content", null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, HomeContent.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
