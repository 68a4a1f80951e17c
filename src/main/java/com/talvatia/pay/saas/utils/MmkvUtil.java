/*
 * Every call reopens its SharedPreferences file by name and writes with apply, so a write is
 * visible to later reads in this process at once while reaching disk asynchronously. Typed values,
 * Base64 text of serialized objects and per-user files all share this one path.
 */
package com.talvatia.pay.saas.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value store. It keeps its values in SharedPreferences (the MMKV library it is named
 * after is native and does not load on every host); {@link #getMMKVByUser()} is a store of the
 * logged-in user's own.
 */
public class MmkvUtil {
    private static final String NAME = "mmkv_default";

    private static SharedPreferences sp() {
        return CustomApplicaiton.applicaiton.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything that is not a Boolean, Integer, Long or Float, a Double included, is stored
            // as its toString text, and null clears the key. Values must be read back with the
            // matching type: put(k, 5) stores an int, so get(k, "x") on it throws
            // ClassCastException.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean get(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void saveObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The value and everything it references must be Serializable, or writeObject
                // throws and the catch below leaves the earlier stored value in place.
                out.writeObject(value);
            }
            // NO_WRAP keeps the Base64 text on one line, and getObject decodes with the same flag.
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(String key) {
        String s = sp().getString(key, null);
        if (s == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Null both for a missing key and for bytes that no longer deserialize, such as those
            // of a class that has since changed; callers cast the result themselves.
            return null;
        }
    }

    /** The store of the logged-in user (per shop and cashier). */
    public static UserStore getMMKVByUser() {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        // The file name is resolved on each call, e.g. shop 12 and cashier 7 give
        // "mmkv_user_12_7"; with nobody logged in, all such calls share the "nobody" file, and a
        // UserStore kept across a login change still points at the earlier user's file.
        String id = user == null ? "nobody" : user.getShopId() + "_" + user.getCashierId();
        return new UserStore(CustomApplicaiton.applicaiton.getSharedPreferences("mmkv_user_" + id, Context.MODE_PRIVATE));
    }

    /** One user's store: texts read and written by key. */
    public static class UserStore {
        private final SharedPreferences prefs;

        /**
         * Package-private, so only MmkvUtil creates stores.
         */
        UserStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String def) {
            return prefs.getString(key, def);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
