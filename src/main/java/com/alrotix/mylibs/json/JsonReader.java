/*
 * Turns the ads service's JSON object into AdsObject instances, keeping array order.
 */
package com.alrotix.mylibs.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonReader {

    /**
     * Reads {"apps":[{"name","packagename","icon","url_image","isapp"}, ...]}.
     */
    public static ArrayList<AdsObject> getHome(JSONObject json) throws JSONException {
        ArrayList<AdsObject> list = new ArrayList<>();
        JSONArray apps = json.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            // Every field is required: a missing key, or an isapp that is neither a boolean nor
            // "true"/"false", throws JSONException and drops the whole list.
            list.add(new AdsObject(app.getString("name"), app.getString("packagename"),
                    app.getString("icon"), app.getString("url_image"), app.getBoolean("isapp")));
        }
        return list;
    }
}
