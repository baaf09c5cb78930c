/*
 * Reads the number key of a JSON object as a string. A missing key makes the constructor throw.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

import org.json.JSONObject;

public class PaiDuiInfo {
    private String number;

    public PaiDuiInfo(JSONObject object) throws Exception {
        number = object.getString("number");
    }
}
