package com.talvatia.pay.saas.config.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.saas.utils.StringHelp;

import java.util.ArrayList;
import java.util.List;

/** A dining duration preset: its length in milliseconds and its name; selected = the shop's default. */
public class TableTimeModel {
    public long timeValue;
    public String timeName = "";
    public boolean selected;

    public TableTimeModel() {
    }

    public TableTimeModel(long timeValue, String timeName) {
        this.timeValue = timeValue;
        this.timeName = timeName == null ? "" : timeName;
    }

    /** The presets saved as JSON (the table settings' tableTimeList); empty when there are none. */
    public static List<TableTimeModel> getTableTimeList(String json) {
        List<TableTimeModel> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<TableTimeModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static String getTableTimeJson(List<TableTimeModel> list) {
        return new Gson().toJson(list);
    }

    public static String minutesToName(long minutes) {
        return StringHelp.formatMinutes(minutes);
    }
}
