/*
 * Holds a parsed ad configuration and looks up the screen entry that matches an activity's class,
 * wrapping it as an AppScreenVO.
 */
package com.garvelia.ads.data.vo;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigVO {

    private JSONObject json;

    /**
     * A malformed configText is logged and read as an empty config, so getScreen returns null.
     */
    public AdConfigVO(String configText) {
        try {
            json = new JSONObject(configText);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public AppScreenVO getScreen(Activity activity) {
        String packageName = activity.getPackageName();
        // The package prefix is stripped, so com.example.app.MainActivity under package
        // com.example.app becomes .MainActivity.
        String clazzName = activity.getClass().getName().replace(packageName, "");

        try {
            JSONArray jsonList = json.getJSONArray("screenList");
            int len=jsonList.length();
            for (int i=0; i<len; i++) {
                JSONObject jsonItem = jsonList.getJSONObject(i);
                String tmp = jsonItem.getString("name").replace(packageName, "");

                // A bare configured name such as MainActivity gets a leading dot so it compares
                // equal to the stripped class name .MainActivity.
                if (tmp.indexOf(".") == -1 && clazzName.indexOf(".") > -1) {
                    tmp = "."+tmp;
                }

                if (tmp.equals(clazzName)) {
                    return new AppScreenVO(jsonItem);
                }
            }
        } catch (JSONException e) {
            // A missing screenList or a bad entry ends the search, and null is returned.
            e.printStackTrace();
        }
        return null;
    }

}
