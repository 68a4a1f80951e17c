package com.talvatia.pay.saas.config.model;

import com.talvatia.pay.saas.utils.StringHelp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dining duration offered when a table is opened. The list is kept in the table config as JSON
 * text: [{"timeValue": ms, "timeName": "1h30min"}, ...].
 */
public class TableTimeModel implements Serializable {
    /** The duration in milliseconds */
    public long timeValue;
    public String timeName;
    public boolean selected;

    public TableTimeModel() {
    }

    public TableTimeModel(long timeValue, String timeName) {
        this.timeValue = timeValue;
        this.timeName = timeName;
    }

    /** The durations in the JSON text; empty when the text is empty or not such a list. */
    public static List<TableTimeModel> getTableTimeList(String json) {
        List<TableTimeModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new TableTimeModel(item.getLong("timeValue"), item.optString("timeName")));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static String getTableTimeJson(List<TableTimeModel> list) {
        JSONArray array = new JSONArray();
        try {
            for (TableTimeModel model : list) {
                array.put(new JSONObject().put("timeValue", model.timeValue).put("timeName", model.timeName));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    /** The shown name of a duration, e.g. 90 -> "1h30min". */
    public static String minutesToName(long minutes) {
        return StringHelp.formatMinutes(minutes);
    }
}
