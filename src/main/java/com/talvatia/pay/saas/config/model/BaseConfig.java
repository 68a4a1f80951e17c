package com.talvatia.pay.saas.config.model;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

/**
 * A section of the shop's and this device's settings. Each setting is a field of the subclass,
 * named as the key in the config JSON; {@link #setData} fills one by name. Holds no fields itself,
 * so a section's JSON is exactly its subclass's fields.
 */
public class BaseConfig {

    /**
     * Sets the field named key to value, converted to the field's type (text, whole or decimal
     * number, flag). Keys with no field, JSON null and values that don't convert leave it as it is.
     */
    public void setData(String key, Object value) {
        if (key == null || value == null || value == JSONObject.NULL) {
            return;
        }
        Field field = findField(key);
        if (field == null) {
            return;
        }
        String text = String.valueOf(value);
        Class<?> type = field.getType();
        try {
            field.setAccessible(true);
            if (type == String.class) {
                field.set(this, text);
            } else if (type == int.class || type == Integer.class) {
                field.set(this, new BigDecimal(text).intValue());
            } else if (type == long.class || type == Long.class) {
                field.set(this, new BigDecimal(text).longValue());
            } else if (type == double.class || type == Double.class) {
                field.set(this, new BigDecimal(text).doubleValue());
            } else if (type == float.class || type == Float.class) {
                field.set(this, new BigDecimal(text).floatValue());
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, "1".equals(text) || "true".equalsIgnoreCase(text));
            } else if (type.isInstance(value)) {
                field.set(this, value);
            }
        } catch (NumberFormatException | IllegalAccessException e) {
            // not a value of this setting's kind: the setting keeps its value
        }
    }

    private Field findField(String name) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
