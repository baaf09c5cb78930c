/*
 * Reads the string stored under "number" in a JSON object into a private field.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.model;

import org.json.JSONObject;

public class PaiDuiInfo {
    private String number;
    public PaiDuiInfo(JSONObject jsonObject) throws Exception {
        // getString throws when the key is missing, so construction fails rather than leaving
        // number null.
        number = jsonObject.getString("number");
    }
}
