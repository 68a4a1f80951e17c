/*
 * Wraps one inflated instance of the order amount card layout, exposing its twelve child views as
 * final fields plus the root LinearLayout. Both inflate overloads inflate
 * R.layout.od_order_amount_card_layout and hand the result to bind, which is the only place
 * instances are built. bind looks up each child by ID and throws if any is absent, so a binding
 * that exists always holds non-null views and callers can use the fields without repeated lookups.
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

public final class OdOrderAmountCardLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View amountDividerView;

  @NonNull
  public final LinearLayout discountDetailHeaderLl;

  @NonNull
  public final LinearLayout discountDetailLl;

  @NonNull
  public final TextView discountRateTagTv;

  @NonNull
  public final TextView discountTotalAmtTv;

  @NonNull
  public final LinearLayout extraDetailLl;

  @NonNull
  public final View extraDividerView;

  @NonNull
  public final TextView goodsRealAmtTv;

  @NonNull
  public final LinearLayout originRowLl;

  @NonNull
  public final TextView originTotalAmtTv;

  @NonNull
  public final TextView totalRealAmtTitleTv;

  @NonNull
  public final TextView totalRealAmtTv;

  /**
   * Private so that bind, which has already found every argument, is the only way to build a
   * binding.
   */
  private OdOrderAmountCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View amountDividerView, @NonNull LinearLayout discountDetailHeaderLl,
      @NonNull LinearLayout discountDetailLl, @NonNull TextView discountRateTagTv,
      @NonNull TextView discountTotalAmtTv, @NonNull LinearLayout extraDetailLl,
      @NonNull View extraDividerView, @NonNull TextView goodsRealAmtTv,
      @NonNull LinearLayout originRowLl, @NonNull TextView originTotalAmtTv,
      @NonNull TextView totalRealAmtTitleTv, @NonNull TextView totalRealAmtTv) {
    this.rootView = rootView;
    this.amountDividerView = amountDividerView;
    this.discountDetailHeaderLl = discountDetailHeaderLl;
    this.discountDetailLl = discountDetailLl;
    this.discountRateTagTv = discountRateTagTv;
    this.discountTotalAmtTv = discountTotalAmtTv;
    this.extraDetailLl = extraDetailLl;
    this.extraDividerView = extraDividerView;
    this.goodsRealAmtTv = goodsRealAmtTv;
    this.originRowLl = originRowLl;
    this.originTotalAmtTv = originTotalAmtTv;
    this.totalRealAmtTitleTv = totalRealAmtTitleTv;
    this.totalRealAmtTv = totalRealAmtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view stays detached and the root element's layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static OdOrderAmountCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdOrderAmountCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent only supplies layout parameters,
    // and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.od_order_amount_card_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so in that case parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdOrderAmountCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor call, and id always holds the
    // last ID tried, so after the block it names the missing view. The label and the later String
    // local can both be called missingId because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Lookups run in field order and stop at the first null; if both discountDetailLl and
      // totalRealAmtTv were missing, the exception would name discountDetailLl.
      id = R.id.amountDividerView;
      View amountDividerView = ViewBindings.findChildViewById(rootView, id);
      if (amountDividerView == null) {
        break missingId;
      }

      id = R.id.discountDetailHeaderLl;
      LinearLayout discountDetailHeaderLl = ViewBindings.findChildViewById(rootView, id);
      if (discountDetailHeaderLl == null) {
        break missingId;
      }

      id = R.id.discountDetailLl;
      LinearLayout discountDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (discountDetailLl == null) {
        break missingId;
      }

      id = R.id.discountRateTagTv;
      TextView discountRateTagTv = ViewBindings.findChildViewById(rootView, id);
      if (discountRateTagTv == null) {
        break missingId;
      }

      id = R.id.discountTotalAmtTv;
      TextView discountTotalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTotalAmtTv == null) {
        break missingId;
      }

      id = R.id.extraDetailLl;
      LinearLayout extraDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (extraDetailLl == null) {
        break missingId;
      }

      id = R.id.extraDividerView;
      View extraDividerView = ViewBindings.findChildViewById(rootView, id);
      if (extraDividerView == null) {
        break missingId;
      }

      id = R.id.goodsRealAmtTv;
      TextView goodsRealAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsRealAmtTv == null) {
        break missingId;
      }

      id = R.id.originRowLl;
      LinearLayout originRowLl = ViewBindings.findChildViewById(rootView, id);
      if (originRowLl == null) {
        break missingId;
      }

      id = R.id.originTotalAmtTv;
      TextView originTotalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (originTotalAmtTv == null) {
        break missingId;
      }

      id = R.id.totalRealAmtTitleTv;
      TextView totalRealAmtTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (totalRealAmtTitleTv == null) {
        break missingId;
      }

      id = R.id.totalRealAmtTv;
      TextView totalRealAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (totalRealAmtTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-ID exception.
      return new OdOrderAmountCardLayoutBinding((LinearLayout) rootView, amountDividerView,
          discountDetailHeaderLl, discountDetailLl, discountRateTagTv, discountTotalAmtTv,
          extraDetailLl, extraDividerView, goodsRealAmtTv, originRowLl, originTotalAmtTv,
          totalRealAmtTitleTv, totalRealAmtTv);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
