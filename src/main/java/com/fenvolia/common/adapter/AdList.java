/*
 * A list of ad items plus a header string, built from a JSON payload by fromJson.
 */
package com.fenvolia.common.adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdList extends ArrayList<AdItem> {
    private String header;

    /**
     * Expects {"header": ..., "ads": [{"desc", "name", "package", "icon"}, ...]}. A JSONException
     * ends parsing quietly and returns what was built so far. For example, if the second of three
     * ads lacks "icon", the result holds the header and only the first ad. Input that cannot be
     * parsed at all gives an empty list with a null header.
     */
    public static AdList fromJson(String json) {
        AdList adList = new AdList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            adList.setHeader(jsonObject.getString("header"));
            JSONArray adsArray = jsonObject.getJSONArray("ads");
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject adJson = adsArray.getJSONObject(i);
                AdItem adItem = new AdItem();
                adItem.setDescription(adJson.getString("desc"));
                adItem.setName(adJson.getString("name"));
                adItem.setPackageName(adJson.getString("package"));
                adItem.setIcon(adJson.getString("icon"));
                adList.add(adItem);
            }
        } catch (JSONException unused) {
        }
        return adList;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
