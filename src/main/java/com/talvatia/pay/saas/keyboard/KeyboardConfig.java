package com.talvatia.pay.saas.keyboard;

/** What a number keyboard accepts: whole or decimal numbers within minValue..maxValue. */
public class KeyboardConfig {
    public enum TextInputType {
        INT, DECIMAL
    }

    /** The first key replaces the text shown instead of appending to it. */
    public boolean isFirstInputClear;
    public String minValue = "0";
    public String maxValue = "";
    public TextInputType inputType = TextInputType.INT;
    public boolean showConfirm = true;

    public KeyboardConfig setInputType(TextInputType inputType) {
        this.inputType = inputType;
        return this;
    }

    public KeyboardConfig setMinValue(String minValue) {
        this.minValue = minValue;
        return this;
    }

    public KeyboardConfig setMaxValue(String maxValue) {
        this.maxValue = maxValue;
        return this;
    }
}
