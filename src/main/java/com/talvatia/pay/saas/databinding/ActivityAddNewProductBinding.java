/*
 * Wraps the root LinearLayout of activity_add_new_product and two required child views as typed
 * final fields. inflate builds the view tree and hands it to bind, which looks up each child by
 * id, stops at the first one absent and throws naming it; otherwise it returns an instance whose
 * references never change.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;

/** Holds the views of activity_add_new_product (written as the view-binding build step would). */
public final class ActivityAddNewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout sellTimeContainer;

  @NonNull
  public final TextView saveBtn;

  private ActivityAddNewProductBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout sellTimeContainer, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.sellTimeContainer = sellTimeContainer;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // happens separately, so parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_new_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewProductBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that after a break it still holds the id that failed; e.g.
    // if sellTimeContainer is found but saveBtn is not, the exception names saveBtn's resource.
    int id;
    missingId: {
      id = R.id.sellTimeContainer;
      FrameLayout sellTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellTimeContainer == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other view type
      // throws ClassCastException.
      return new ActivityAddNewProductBinding((LinearLayout) rootView, sellTimeContainer, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
