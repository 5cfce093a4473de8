/*
 * Parses one screen's optionList into AdOptionVO objects, in config order, and records each
 * distinct network code among them. The lookup methods scan that list and return the first option
 * that matches, or null.
 */
package com.garvelia.ads.data.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppScreenVO {

    private List<AdOptionVO> optionList;
    /**
     * Distinct network codes in first-seen order; it backs hasAdNetwork.
     */
    private List<String> availableNetworkList;
    private JSONObject json;

    public AppScreenVO(JSONObject json) {
        this.json = json;
        parse();
    }

    private void parse() {
        optionList = new ArrayList<AdOptionVO>();
        availableNetworkList = new ArrayList<String>();
        try {
            JSONArray jsonList = json.getJSONArray("optionList");
            int len=jsonList.length();
            for (int i=0; i<len; i++) {
                JSONObject jsonItem = jsonList.getJSONObject(i);
                AdOptionVO optionVO = new AdOptionVO(jsonItem);
                optionList.add(optionVO);

                if (!availableNetworkList.contains(optionVO.networkCode)) {
                    availableNetworkList.add(optionVO.networkCode);
                }
            }
        } catch (JSONException e) {
            // A failure stops at the failing item; options parsed before it stay in both lists.
            e.printStackTrace();
        }
    }

    /**
     * Both codes must match; the arguments are dereferenced, so they must not be null.
     */
    public AdOptionVO getOption(String optionCode, String networkCode) {
        for (AdOptionVO option:optionList) {
            if (optionCode.equals(option.code) && networkCode.equals(option.networkCode)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Returns the earliest option for the network, whatever its option code.
     */
    public AdOptionVO getFirstOptionByNetworkCode(String networkCode) {
        for (AdOptionVO option:optionList) {
            if (networkCode.equals(option.networkCode)) {
                return option;
            }
        }
        return null;
    }

    public AdOptionVO getFirstOption(String optionCode) {
        for (AdOptionVO option:optionList) {
            if (optionCode.equals(option.code)) {
                return option;
            }
        }
        return null;
    }

    public boolean hasAdNetwork(String networkCode) {
        return availableNetworkList.contains(networkCode);
    }
}
