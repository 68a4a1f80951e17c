package com.talvatia.pay.saas.keyboard;

/** What a number input accepts: whole or decimal numbers and their bounds (as text; null = none). */
public class KeyboardConfig {
    public enum TextInputType {
        /** Whole numbers */
        INT, DECIMAL
    }

    public TextInputType inputType = TextInputType.INT;
    public String minValue;
    public String maxValue;
    /** The first key replaces the text shown instead of appending to it. */
    public boolean isFirstInputClear;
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
