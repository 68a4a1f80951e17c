package com.talvatia.pay.ui.tab.top;

/** A text tab: its name, colours (normal, selected, indicator) and text sizes (normal, selected). */
public class FyTabTopInfo<T> {
    public final String name;
    public final int defaultColor;
    public final int tintColor;
    public final int indicatorColor;
    public final int textSize;
    public final int selectedTextSize;

    public FyTabTopInfo(String name, int defaultColor, int tintColor, int indicatorColor, int textSize, int selectedTextSize) {
        this.name = name;
        this.defaultColor = defaultColor;
        this.tintColor = tintColor;
        this.indicatorColor = indicatorColor;
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
    }
}
