/*
 * Binds the layout_od_discount_detail_dialog layout: a LinearLayout root with a title TextView, a
 * ScrollView, a LinearLayout dialogDetailLl, a total-amount TextView and a confirm TextView. The
 * inflate overloads create the tree and delegate to bind. bind resolves all five children by id in
 * the order they are declared, then passes them to the private constructor. A binding exists only
 * when every child was found; otherwise bind throws before any object is made.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class LayoutOdDiscountDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final LinearLayout dialogDetailLl;

  @NonNull
  public final ScrollView dialogScrollView;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final TextView dialogTotalAmtTv;

  private LayoutOdDiscountDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmTv, @NonNull LinearLayout dialogDetailLl,
      @NonNull ScrollView dialogScrollView, @NonNull TextView dialogTitleTv,
      @NonNull TextView dialogTotalAmtTv) {
    this.rootView = rootView;
    this.dialogConfirmTv = dialogConfirmTv;
    this.dialogDetailLl = dialogDetailLl;
    this.dialogScrollView = dialogScrollView;
    this.dialogTitleTv = dialogTitleTv;
    this.dialogTotalAmtTv = dialogTotalAmtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOdDiscountDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOdDiscountDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached because attachToRoot is false. That guarantees bind receives
    // the dialog's LinearLayout rather than parent, and attachToParent then decides whether
    // addView runs.
    View root = inflater.inflate(R.layout.layout_od_discount_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOdDiscountDetailDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named below.
    int id;
    // Success leaves this block through the return, so control reaches the name lookup and throw
    // below only after a break. Each assignment to id comes before its lookup, so id always names
    // the view that came back null.
    missingId: {
      id = R.id.dialogConfirmTv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDetailLl;
      LinearLayout dialogDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogDetailLl == null) {
        break missingId;
      }

      id = R.id.dialogScrollView;
      ScrollView dialogScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollView == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.dialogTotalAmtTv;
      // dialogTotalAmtTv is the last of five lookups, so it is searched only when the other four
      // were all found.
      TextView dialogTotalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTotalAmtTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The three TextView arguments share a
      // type, so swapping two of them would still compile and bind the wrong views. The cast
      // requires a LinearLayout root.
      return new LayoutOdDiscountDetailDialogBinding((LinearLayout) rootView, dialogConfirmTv,
          dialogDetailLl, dialogScrollView, dialogTitleTv, dialogTotalAmtTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message. That work
    // happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
