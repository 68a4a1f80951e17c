// Stand-in for com.zhy.view.flowlayout.TagFlowLayout, written for this project from its callers
// (ProductAdapter's tag rows, ItemLayoutProductManagerRetailBinding); not the vendor's code.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** A FlowLayout whose children are the views a TagAdapter makes, one per item, in list order. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        adapter.attach(this);
        rebuildTags();
    }

    void rebuildTags() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> tagAdapter) {
        List<T> items = tagAdapter.data();
        for (int i = 0; i < items.size(); i++) {
            addView(tagAdapter.getView(this, i, items.get(i)));
        }
    }
}
