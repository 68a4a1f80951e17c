package com.talvatia.pay.ui.countryPick;

import android.content.Context;
import android.icu.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvatia.pay.saas.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A country or region with its calling code. The app's own list is res/raw/phone.json; an entry with
 * "phone": true takes phone registration.
 */
public class Country {
    private static final Gson GSON = new Gson();
    public int code;
    public String name;
    /** The ISO region code, e.g. "CN". */
    public String locale;
    /** Which list it came from: 1 = the cloud list or the app's own. */
    public int priority;
    /** The flag's drawable, 0 when there is none. */
    public int flag;
    private boolean phone;

    public Country(int code, String name, String locale, int priority, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.priority = priority;
        this.flag = flag;
    }

    /** The app's own list, res/raw/phone.json (the one file it has, whatever file names), sorted by name when sort is set. */
    public static List<Country> getAll(Context context, boolean sort, String file) {
        List<Country> list = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.phone), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Country c = new Country(o.get("code").getAsInt(), o.get("name").getAsString(), o.get("locale").getAsString(), 1,
                        "CN".equals(o.get("locale").getAsString()) ? R.drawable.flag_cn : 0);
                c.phone = o.has("phone") && o.get("phone").getAsBoolean();
                list.add(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sort) {
            list.sort(Comparator.comparing(c -> c.name));
        }
        return list;
    }

    /** The country of the device's time zone, or null when the app's list doesn't hold it. */
    public static Country getDefaultByTimeZone(Context context) {
        String region = TimeZone.getRegion(java.util.TimeZone.getDefault().getID());
        for (Country c : getAll(context, false, null)) {
            if (c.locale.equalsIgnoreCase(region)) {
                return c;
            }
        }
        return null;
    }

    public static Country fromJson(String json) {
        return GSON.fromJson(json, Country.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** E.g. "China (+86)". */
    public String displayNameWithCode() {
        return name + " (+" + code + ")";
    }

    public boolean isSupportPhone() {
        return phone;
    }
}
