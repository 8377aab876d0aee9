/*
 * Reads the string entries of a JSON object's noshowlist array into a list of numbers.
 */
package com.calldorado.phone.data_models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoShowList implements Serializable {
    public final ArrayList<String> numbers = new ArrayList<>();

    public static NoShowList fromJson(JSONObject json) {
        NoShowList noShowList = new NoShowList();
        // A missing key or a non-array value leaves the list empty; a failure partway through
        // keeps the entries already added.
        try {
            JSONArray jsonArray = json.getJSONArray("noshowlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                noShowList.numbers.add(jsonArray.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return noShowList;
    }
}
