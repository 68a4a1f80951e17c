/*
 * Binds a LinearLayout-rooted card holding a TextView for a count and a LinearLayout for detail
 * rows. inflate creates the layout and passes it to bind, which looks up both children by id in
 * that order. The binding is built only when both exist; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;

/** Holds the views of od_additional_items_card_layout (written as the view-binding build step would). */
public final class OdAdditionalItemsCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalCountTv;

  @NonNull
  public final LinearLayout additionalDetailLl;

  private OdAdditionalItemsCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView additionalCountTv, @NonNull LinearLayout additionalDetailLl) {
    this.rootView = rootView;
    this.additionalCountTv = additionalCountTv;
    this.additionalDetailLl = additionalDetailLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdAdditionalItemsCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdAdditionalItemsCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root joins it through addView below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.od_additional_items_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdAdditionalItemsCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additionalCountTv;
      TextView additionalCountTv = ViewBindings.findChildViewById(rootView, id);
      if (additionalCountTv == null) {
        break missingId;
      }

      id = R.id.additionalDetailLl;
      LinearLayout additionalDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailLl == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a LinearLayout or
      // this cast throws.
      return new OdAdditionalItemsCardLayoutBinding((LinearLayout) rootView, additionalCountTv, additionalDetailLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
