/*
 * Binds the layout_order_detail_skeleton layout, a NestedScrollView root with two included product
 * layouts. Each include is wrapped in its own OdItemOrderDetailSkeletonProductBinding. bind finds
 * each include by id as a plain View and hands it to that class's bind. The two nested bindings
 * are then stored here. inflate creates the tree first and delegates to bind.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class LayoutOrderDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final OdItemOrderDetailSkeletonProductBinding skeletonProductOne;

  @NonNull
  public final OdItemOrderDetailSkeletonProductBinding skeletonProductTwo;

  private LayoutOrderDetailSkeletonBinding(@NonNull NestedScrollView rootView,
      @NonNull OdItemOrderDetailSkeletonProductBinding skeletonProductOne,
      @NonNull OdItemOrderDetailSkeletonProductBinding skeletonProductTwo) {
    this.rootView = rootView;
    this.skeletonProductOne = skeletonProductOne;
    this.skeletonProductTwo = skeletonProductTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the NestedScrollView root itself. Attaching happens
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDetailSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.skeletonProductOne;
      // The include is fetched as a plain View because its own children are resolved by the nested
      // binding's bind. They are reached through skeletonProductOne's fields, not through this
      // class.
      View skeletonProductOne = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProductOne == null) {
        break missingId;
      }
      OdItemOrderDetailSkeletonProductBinding binding_skeletonProductOne = OdItemOrderDetailSkeletonProductBinding.bind(skeletonProductOne);

      id = R.id.skeletonProductTwo;
      // The second include uses the same binding type under a separate id, so the two placeholders
      // get independent binding instances. This lookup runs only after the first include has been
      // found and bound.
      View skeletonProductTwo = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProductTwo == null) {
        break missingId;
      }
      OdItemOrderDetailSkeletonProductBinding binding_skeletonProductTwo = OdItemOrderDetailSkeletonProductBinding.bind(skeletonProductTwo);

      // The cast requires the root to be a NestedScrollView. The nested bindings are stored in the
      // same order as the constructor's parameters.
      return new LayoutOrderDetailSkeletonBinding((NestedScrollView) rootView,
          binding_skeletonProductOne, binding_skeletonProductTwo);
    }
    // Only a missing include reaches this point through a break. The message then names
    // skeletonProductOne or skeletonProductTwo, whichever was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
