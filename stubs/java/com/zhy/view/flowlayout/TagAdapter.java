// Stand-in for com.zhy.view.flowlayout.TagAdapter, written for this project from its callers
// (ProductAdapter's tag rows); not the vendor's code.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes one view per item of a list for a TagFlowLayout. The list is kept by reference: the
 * caller changes it and then calls notifyDataChanged so the layout rebuilds its tags.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /** Makes the view that shows one item. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout that shows this adapter from the list as it is now. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    List<T> data() {
        return data;
    }
}
