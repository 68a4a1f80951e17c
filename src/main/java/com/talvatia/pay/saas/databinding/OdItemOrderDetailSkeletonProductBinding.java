/*
 * Gives typed access to a layout whose LinearLayout root holds one ImageView, skeletonGoodsIv.
 * Both inflate overloads end in bind; the shorter one uses no parent and does no attaching. bind
 * finds the image by id and builds the binding, or throws a NullPointerException carrying the id's
 * resource name when it is absent.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;

/** Holds the views of od_item_order_detail_skeleton_product (written as the view-binding build step would). */
public final class OdItemOrderDetailSkeletonProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView skeletonGoodsIv;

  private OdItemOrderDetailSkeletonProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView skeletonGoodsIv) {
    this.rootView = rootView;
    this.skeletonGoodsIv = skeletonGoodsIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdItemOrderDetailSkeletonProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdItemOrderDetailSkeletonProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.od_item_order_detail_skeleton_product, parent, false);
    // Attaching happens here rather than in the inflater call, so a parent is required whenever
    // attachToParent is true; with false, the caller adds getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdItemOrderDetailSkeletonProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.skeletonGoodsIv;
      ImageView skeletonGoodsIv = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGoodsIv == null) {
        break missingId;
      }

      return new OdItemOrderDetailSkeletonProductBinding((LinearLayout) rootView, skeletonGoodsIv);
    }
    // Reached only when the image lookup broke out of the block above, so id still holds
    // R.id.skeletonGoodsIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
