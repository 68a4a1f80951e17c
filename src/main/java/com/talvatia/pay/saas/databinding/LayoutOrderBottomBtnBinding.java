/*
 * Binds the layout_order_bottom_btn layout, a LinearLayout root holding sixteen required children.
 * Fifteen are TextViews, including the fields whose names end in Btn, and one is the LinearLayout
 * normalOrderLl. inflate builds the tree and passes its root to bind. bind looks up the children
 * one by one in declaration order, then passes all sixteen to the private constructor. If any one
 * is missing, no binding is returned and a NullPointerException names the first absent id.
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

/**
 * Every field is final and set once in the constructor, so a binding always refers to the same
 * views for its lifetime.
 */
public final class LayoutOrderBottomBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionOrderTv;

  @NonNull
  public final TextView addVipPointBtn;

  @NonNull
  public final TextView antiCheckoutTv;

  @NonNull
  public final TextView cancelAgreeTv;

  @NonNull
  public final TextView cancelExpressTv;

  @NonNull
  public final TextView cancelOrderTv;

  @NonNull
  public final TextView cancelRejectTv;

  @NonNull
  public final TextView confirmOrderTv;

  @NonNull
  public final TextView errorOrderChangleRealAmtBtn;

  @NonNull
  public final TextView errorOrderRefundBtn;

  @NonNull
  public final TextView facePayTv;

  @NonNull
  public final TextView finishOrderTv;

  /**
   * normalOrderLl is the only child not typed as TextView. Its lookup in bind must stay typed as
   * LinearLayout to match.
   */
  @NonNull
  public final LinearLayout normalOrderLl;

  @NonNull
  public final TextView orderInvoiceBtn;

  @NonNull
  public final TextView orderRefundTv;

  @NonNull
  public final TextView prepareOrder;

  /**
   * The parameters are positional, and fifteen of them share the TextView type. Reordering them
   * here or in bind's call would still compile but hand each field the wrong view.
   */
  private LayoutOrderBottomBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionOrderTv, @NonNull TextView addVipPointBtn,
      @NonNull TextView antiCheckoutTv, @NonNull TextView cancelAgreeTv,
      @NonNull TextView cancelExpressTv, @NonNull TextView cancelOrderTv,
      @NonNull TextView cancelRejectTv, @NonNull TextView confirmOrderTv,
      @NonNull TextView errorOrderChangleRealAmtBtn, @NonNull TextView errorOrderRefundBtn,
      @NonNull TextView facePayTv, @NonNull TextView finishOrderTv,
      @NonNull LinearLayout normalOrderLl, @NonNull TextView orderInvoiceBtn,
      @NonNull TextView orderRefundTv, @NonNull TextView prepareOrder) {
    this.rootView = rootView;
    this.actionOrderTv = actionOrderTv;
    this.addVipPointBtn = addVipPointBtn;
    this.antiCheckoutTv = antiCheckoutTv;
    this.cancelAgreeTv = cancelAgreeTv;
    this.cancelExpressTv = cancelExpressTv;
    this.cancelOrderTv = cancelOrderTv;
    this.cancelRejectTv = cancelRejectTv;
    this.confirmOrderTv = confirmOrderTv;
    this.errorOrderChangleRealAmtBtn = errorOrderChangleRealAmtBtn;
    this.errorOrderRefundBtn = errorOrderRefundBtn;
    this.facePayTv = facePayTv;
    this.finishOrderTv = finishOrderTv;
    this.normalOrderLl = normalOrderLl;
    this.orderInvoiceBtn = orderInvoiceBtn;
    this.orderRefundTv = orderRefundTv;
    this.prepareOrder = prepareOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the layout file have no parent to resolve
   * them against. The caller is left to size the view when it adds it somewhere.
   */
  @NonNull
  public static LayoutOrderBottomBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderBottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself for bind. When attachToParent
    // is true, the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_bottom_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderBottomBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named below.
    int id;
    // The first null lookup stops the search. If only facePayTv is missing, ten lookups succeed
    // and the eleventh breaks with id at R.id.facePayTv. The five lookups after it, finishOrderTv
    // through prepareOrder, never run.
    missingId: {
      id = R.id.actionOrderTv;
      TextView actionOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (actionOrderTv == null) {
        break missingId;
      }

      id = R.id.addVipPointBtn;
      TextView addVipPointBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVipPointBtn == null) {
        break missingId;
      }

      id = R.id.antiCheckoutTv;
      TextView antiCheckoutTv = ViewBindings.findChildViewById(rootView, id);
      if (antiCheckoutTv == null) {
        break missingId;
      }

      id = R.id.cancelAgreeTv;
      TextView cancelAgreeTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelAgreeTv == null) {
        break missingId;
      }

      id = R.id.cancelExpressTv;
      TextView cancelExpressTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelExpressTv == null) {
        break missingId;
      }

      id = R.id.cancelOrderTv;
      TextView cancelOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderTv == null) {
        break missingId;
      }

      id = R.id.cancelRejectTv;
      TextView cancelRejectTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelRejectTv == null) {
        break missingId;
      }

      id = R.id.confirmOrderTv;
      TextView confirmOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderTv == null) {
        break missingId;
      }

      id = R.id.errorOrderChangleRealAmtBtn;
      // findChildViewById is generic, so the type check happens on this assignment. A view with
      // this id that is not a TextView throws ClassCastException rather than returning null.
      TextView errorOrderChangleRealAmtBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorOrderChangleRealAmtBtn == null) {
        break missingId;
      }

      id = R.id.errorOrderRefundBtn;
      TextView errorOrderRefundBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorOrderRefundBtn == null) {
        break missingId;
      }

      id = R.id.facePayTv;
      TextView facePayTv = ViewBindings.findChildViewById(rootView, id);
      if (facePayTv == null) {
        break missingId;
      }

      id = R.id.finishOrderTv;
      TextView finishOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (finishOrderTv == null) {
        break missingId;
      }

      id = R.id.normalOrderLl;
      // This assignment checks for a LinearLayout. A view with this id of any other class fails
      // with ClassCastException instead of reaching the missing-view message.
      LinearLayout normalOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (normalOrderLl == null) {
        break missingId;
      }

      id = R.id.orderInvoiceBtn;
      TextView orderInvoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderInvoiceBtn == null) {
        break missingId;
      }

      id = R.id.orderRefundTv;
      TextView orderRefundTv = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundTv == null) {
        break missingId;
      }

      id = R.id.prepareOrder;
      TextView prepareOrder = ViewBindings.findChildViewById(rootView, id);
      if (prepareOrder == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. The cast requires the
      // layout root to be a LinearLayout.
      return new LayoutOrderBottomBtnBinding((LinearLayout) rootView, actionOrderTv, addVipPointBtn,
          antiCheckoutTv, cancelAgreeTv, cancelExpressTv, cancelOrderTv, cancelRejectTv,
          confirmOrderTv, errorOrderChangleRealAmtBtn, errorOrderRefundBtn, facePayTv, finishOrderTv,
          normalOrderLl, orderInvoiceBtn, orderRefundTv, prepareOrder);
    }
    // Only a break reaches this point, so id holds the first missing child's id. getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
