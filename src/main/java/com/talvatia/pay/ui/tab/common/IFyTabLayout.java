package com.talvatia.pay.ui.tab.common;

import java.util.List;

/** A row of tabs built from infos D; one is selected at a time. */
public interface IFyTabLayout<D> {
    void inflateInfo(List<D> infoList);

    void defaultSelected(D info);

    void addTabSelectedChangeListener(OnTabSelectedListener<D> listener);

    interface OnTabSelectedListener<D> {
        void onTabSelectedChange(int index, D prevInfo, D nextInfo);
    }
}
