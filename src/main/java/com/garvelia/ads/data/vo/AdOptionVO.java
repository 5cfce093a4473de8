package com.garvelia.ads.data.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdOptionVO {

    public String code;
    public String networkCode;
    private List<AdParamVO> paramList;

    public AdOptionVO(JSONObject json) {
        parse(json);
    }

    private void parse(JSONObject json) {
        // A parse failure stops at the failing key. Fields read before it stay set, and paramList
        // may be partly filled or still empty.
        paramList = new ArrayList<AdParamVO>();
        try {
            code = json.getString("code");
            networkCode = json.getString("networkCode");
            JSONArray jsonList = json.getJSONArray("paramList");
            int len=jsonList.length();
            for (int i=0; i<len; i++) {
                JSONObject jsonItem = jsonList.getJSONObject(i);
                paramList.add(new AdParamVO(jsonItem.getString("code"), jsonItem.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value of the first parameter whose code matches, or null if none matches.
     */
    public String getParamValue(String code) {
        for (AdParamVO paramVO : paramList) {
            if (paramVO.code.equals(code)) {
                return paramVO.value;
            }
        }
        return null;
    }

}
