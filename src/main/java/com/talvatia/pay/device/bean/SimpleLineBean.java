package com.talvatia.pay.device.bean;

import com.talvatia.pay.device.constants.TicketAlign;

/**
 * A line of text. A separator line repeats the first character of its text across the paper, with
 * separatorTitle, when set, in its middle.
 */
public class SimpleLineBean extends AbstractLineBean {
    public String text;
    public TicketAlign align = TicketAlign.LEFT;
    public boolean textEmphasized;
    public boolean isSeparatorLine;
    public String separatorTitle;

    public SimpleLineBean(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }
}
