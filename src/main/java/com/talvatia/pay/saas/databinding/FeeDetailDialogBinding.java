/*
 * Binds the fee_detail_dialog layout, whose root is a ConstraintLayout, to eighteen typed child
 * view fields, among them two NestedScrollViews, a LinearLayout and a Button. Every instance is
 * made by bind, which a caller reaches directly or through either inflate overload. bind resolves
 * each id in declaration order, casts each view it finds to its field type, and stops at the first
 * id that resolves to nothing. Because the constructor is private, every instance a caller holds
 * has all fields non-null and its root typed as ConstraintLayout. Instances share no state, and
 * each bind call does a fresh lookup.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

/**
 * All references are final and fixed at construction, so a binding stays tied to the view tree it
 * was made from; inflating again yields a new binding rather than updating this one.
 */
public final class FeeDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * confirmTv is typed as Button, not TextView, so the view under that id must be a Button or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final Button confirmTv;

  @NonNull
  public final TextView feeDetailDescTv;

  @NonNull
  public final TextView feeTitleTv;

  @NonNull
  public final LinearLayout minCostCanceledTipLl;

  @NonNull
  public final TextView minCostCanceledTipTv;

  /**
   * Both scroll containers are required children and are checked like the rest; bind fails if
   * either id is absent.
   */
  @NonNull
  public final NestedScrollView nestedScrollView5;

  @NonNull
  public final NestedScrollView nestedScrollView6;

  @NonNull
  public final ImageView noticeIv;

  @NonNull
  public final TextView orderAmtStr;

  @NonNull
  public final TextView orderAmtTv;

  @NonNull
  public final TextView serviceNoticeTv;

  @NonNull
  public final TextView unUseFeeAmtTv;

  @NonNull
  public final TextView unUseFeeTitleTv;

  @NonNull
  public final TextView usUseFeeStrTv;

  @NonNull
  public final TextView useFeeAmtTv;

  @NonNull
  public final TextView useFeeStrTv;

  @NonNull
  public final TextView useFeeTitleTv;

  /**
   * Takes the root plus the children in the same order bind resolves them; only bind calls it, and
   * only after every lookup returned non-null.
   */
  private FeeDetailDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull Button confirmTv, @NonNull TextView feeDetailDescTv, @NonNull TextView feeTitleTv,
      @NonNull LinearLayout minCostCanceledTipLl, @NonNull TextView minCostCanceledTipTv,
      @NonNull NestedScrollView nestedScrollView5, @NonNull NestedScrollView nestedScrollView6,
      @NonNull ImageView noticeIv, @NonNull TextView orderAmtStr, @NonNull TextView orderAmtTv,
      @NonNull TextView serviceNoticeTv, @NonNull TextView unUseFeeAmtTv,
      @NonNull TextView unUseFeeTitleTv, @NonNull TextView usUseFeeStrTv,
      @NonNull TextView useFeeAmtTv, @NonNull TextView useFeeStrTv, @NonNull TextView useFeeTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.feeDetailDescTv = feeDetailDescTv;
    this.feeTitleTv = feeTitleTv;
    this.minCostCanceledTipLl = minCostCanceledTipLl;
    this.minCostCanceledTipTv = minCostCanceledTipTv;
    this.nestedScrollView5 = nestedScrollView5;
    this.nestedScrollView6 = nestedScrollView6;
    this.noticeIv = noticeIv;
    this.orderAmtStr = orderAmtStr;
    this.orderAmtTv = orderAmtTv;
    this.serviceNoticeTv = serviceNoticeTv;
    this.unUseFeeAmtTv = unUseFeeAmtTv;
    this.unUseFeeTitleTv = unUseFeeTitleTv;
    this.usUseFeeStrTv = usUseFeeStrTv;
    this.useFeeAmtTv = useFeeAmtTv;
    this.useFeeStrTv = useFeeStrTv;
    this.useFeeTitleTv = useFeeTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, so the root gets default layout
    // params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only tells the inflater which kind of layout params to build; the addView below
    // does the attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fee_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeDetailDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      // findChildViewById is generic, so the cast to Button happens at this assignment; a plain
      // TextView with this id throws ClassCastException here instead of reaching the missing-view
      // error.
      Button confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.feeDetailDescTv;
      TextView feeDetailDescTv = ViewBindings.findChildViewById(rootView, id);
      if (feeDetailDescTv == null) {
        break missingId;
      }

      id = R.id.feeTitleTv;
      TextView feeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (feeTitleTv == null) {
        break missingId;
      }

      id = R.id.minCostCanceledTipLl;
      LinearLayout minCostCanceledTipLl = ViewBindings.findChildViewById(rootView, id);
      if (minCostCanceledTipLl == null) {
        break missingId;
      }

      id = R.id.minCostCanceledTipTv;
      TextView minCostCanceledTipTv = ViewBindings.findChildViewById(rootView, id);
      if (minCostCanceledTipTv == null) {
        break missingId;
      }

      id = R.id.nestedScrollView5;
      NestedScrollView nestedScrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView5 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView6;
      NestedScrollView nestedScrollView6 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView6 == null) {
        break missingId;
      }

      id = R.id.noticeIv;
      ImageView noticeIv = ViewBindings.findChildViewById(rootView, id);
      if (noticeIv == null) {
        break missingId;
      }

      id = R.id.orderAmtStr;
      TextView orderAmtStr = ViewBindings.findChildViewById(rootView, id);
      if (orderAmtStr == null) {
        break missingId;
      }

      id = R.id.orderAmtTv;
      TextView orderAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (orderAmtTv == null) {
        break missingId;
      }

      id = R.id.serviceNoticeTv;
      TextView serviceNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoticeTv == null) {
        break missingId;
      }

      id = R.id.unUseFeeAmtTv;
      TextView unUseFeeAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (unUseFeeAmtTv == null) {
        break missingId;
      }

      id = R.id.unUseFeeTitleTv;
      TextView unUseFeeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (unUseFeeTitleTv == null) {
        break missingId;
      }

      id = R.id.usUseFeeStrTv;
      TextView usUseFeeStrTv = ViewBindings.findChildViewById(rootView, id);
      if (usUseFeeStrTv == null) {
        break missingId;
      }

      id = R.id.useFeeAmtTv;
      TextView useFeeAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (useFeeAmtTv == null) {
        break missingId;
      }

      id = R.id.useFeeStrTv;
      TextView useFeeStrTv = ViewBindings.findChildViewById(rootView, id);
      if (useFeeStrTv == null) {
        break missingId;
      }

      id = R.id.useFeeTitleTv;
      TextView useFeeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (useFeeTitleTv == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only a root of that type; any
      // other root throws ClassCastException even after all children were found.
      return new FeeDetailDialogBinding((ConstraintLayout) rootView, closeIv, confirmTv,
          feeDetailDescTv, feeTitleTv, minCostCanceledTipLl, minCostCanceledTipTv,
          nestedScrollView5, nestedScrollView6, noticeIv, orderAmtStr, orderAmtTv, serviceNoticeTv,
          unUseFeeAmtTv, unUseFeeTitleTv, usUseFeeStrTv, useFeeAmtTv, useFeeStrTv, useFeeTitleTv);
    }
    // id is left at the first failed lookup, so a layout missing both noticeIv and orderAmtTv
    // reports only noticeIv, because the break leaves the block at that step.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at once as a NullPointerException carrying the name from
    // getResourceName in package:type/entry form, rather than as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
