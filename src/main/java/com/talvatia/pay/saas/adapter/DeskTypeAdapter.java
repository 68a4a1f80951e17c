package com.talvatia.pay.saas.adapter;

/** The desk-area tabs; a tap on one reports its position. */
public class DeskTypeAdapter {
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
