package com.talvatia.pay.device.bean;

/** A row of columns, each with its own alignment (TicketAlign values 0/1/2). */
public class ColumnLineBean extends AbstractLineBean {
    public String[] texts;
    private final int[] aligns;

    public ColumnLineBean(String[] texts, int[] aligns) {
        this.texts = texts;
        this.aligns = aligns;
    }

    public int[] getAligns() {
        return aligns;
    }

    @Override
    public int getType() {
        return TYPE_COLUMN;
    }
}
