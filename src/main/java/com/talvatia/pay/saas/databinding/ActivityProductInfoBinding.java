/*
 * Gives an activity typed, non-null references to the views of the activity_product_info layout.
 * Both inflate overloads build the view tree and hand its root to bind. bind looks up each
 * required child by id in a fixed order, throws on the first one absent, and otherwise passes all
 * of them to the private constructor. Once built, the instance only holds final references and
 * needs no further calls. getRoot returns the top FrameLayout of the tree.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.CommissionSelectorView;
import com.talvatia.pay.saas.views.ProductPracticeView;

public final class ActivityProductInfoBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. bind fills it and the public rootView field from the same
   * argument, so both name one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView addCountTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CommissionSelectorView commissionSelector;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView decCountTv;

  /**
   * Typed as plain View, so any subclass behaviour needs a cast by the caller.
   */
  @NonNull
  public final View foregroundTran;

  @NonNull
  public final TextView goodsCountTv;

  @NonNull
  public final ImageView goodsImageIv;

  @NonNull
  public final TextView goodsNameTv;

  /**
   * A ConstraintLayout Group: setting its visibility also changes the views it references in the
   * layout, so those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group groupCountAmount;

  @NonNull
  public final TextView manualDisTv;

  @NonNull
  public final TextView memberPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ProductPracticeView productPracticeView;

  @NonNull
  public final SegmentTabLayout productTabLayout;

  @NonNull
  public final TextView remarkExpand;

  @NonNull
  public final TextView remarkLayoutTitle;

  @NonNull
  public final RecyclerView remarkRecycler;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView selectedTextTv;

  @NonNull
  public final RecyclerView specRecycler;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView totalPriceTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private ActivityProductInfoBinding(@NonNull FrameLayout rootView_, @NonNull ImageView addCountTv,
      @NonNull ImageView closeIv, @NonNull CommissionSelectorView commissionSelector,
      @NonNull ConstraintLayout contentView, @NonNull ImageView decCountTv,
      @NonNull View foregroundTran, @NonNull TextView goodsCountTv, @NonNull ImageView goodsImageIv,
      @NonNull TextView goodsNameTv, @NonNull Group groupCountAmount, @NonNull TextView manualDisTv,
      @NonNull TextView memberPriceTv, @NonNull TextView priceTv,
      @NonNull ProductPracticeView productPracticeView, @NonNull SegmentTabLayout productTabLayout,
      @NonNull TextView remarkExpand, @NonNull TextView remarkLayoutTitle,
      @NonNull RecyclerView remarkRecycler, @NonNull FrameLayout rootView,
      @NonNull TextView selectedTextTv, @NonNull RecyclerView specRecycler,
      @NonNull TextView submitTv, @NonNull ConstraintLayout topLayout,
      @NonNull TextView totalPriceTv) {
    this.rootView_ = rootView_;
    this.addCountTv = addCountTv;
    this.closeIv = closeIv;
    this.commissionSelector = commissionSelector;
    this.contentView = contentView;
    this.decCountTv = decCountTv;
    this.foregroundTran = foregroundTran;
    this.goodsCountTv = goodsCountTv;
    this.goodsImageIv = goodsImageIv;
    this.goodsNameTv = goodsNameTv;
    this.groupCountAmount = groupCountAmount;
    this.manualDisTv = manualDisTv;
    this.memberPriceTv = memberPriceTv;
    this.priceTv = priceTv;
    this.productPracticeView = productPracticeView;
    this.productTabLayout = productTabLayout;
    this.remarkExpand = remarkExpand;
    this.remarkLayoutTitle = remarkLayoutTitle;
    this.remarkRecycler = remarkRecycler;
    this.rootView = rootView;
    this.selectedTextTv = selectedTextTv;
    this.specRecycler = specRecycler;
    this.submitTv = submitTv;
    this.topLayout = topLayout;
    this.totalPriceTv = totalPriceTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its layout_ size attributes are
   * not turned into LayoutParams until it is added somewhere.
   */
  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the inflated root instead of
    // the parent, and parent serves only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_product_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null one fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated root, which must be a FrameLayout containing every id looked up
   * below; inflate uses it, and it can also be called on its own.
   */
  @NonNull
  public static ActivityProductInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The successful path returns from inside the block, so the lines after it run only after a
    // break; when several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.addCountTv;
      // findChildViewById searches the views below rootView, not rootView itself, and its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      ImageView addCountTv = ViewBindings.findChildViewById(rootView, id);
      if (addCountTv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.commissionSelector;
      CommissionSelectorView commissionSelector = ViewBindings.findChildViewById(rootView, id);
      if (commissionSelector == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.decCountTv;
      ImageView decCountTv = ViewBindings.findChildViewById(rootView, id);
      if (decCountTv == null) {
        break missingId;
      }

      id = R.id.foreground_tran;
      View foregroundTran = ViewBindings.findChildViewById(rootView, id);
      if (foregroundTran == null) {
        break missingId;
      }

      id = R.id.goodsCountTv;
      TextView goodsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsCountTv == null) {
        break missingId;
      }

      id = R.id.goodsImageIv;
      ImageView goodsImageIv = ViewBindings.findChildViewById(rootView, id);
      if (goodsImageIv == null) {
        break missingId;
      }

      id = R.id.goodsNameTv;
      TextView goodsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameTv == null) {
        break missingId;
      }

      id = R.id.group_count_amount;
      Group groupCountAmount = ViewBindings.findChildViewById(rootView, id);
      if (groupCountAmount == null) {
        break missingId;
      }

      id = R.id.manualDisTv;
      TextView manualDisTv = ViewBindings.findChildViewById(rootView, id);
      if (manualDisTv == null) {
        break missingId;
      }

      id = R.id.memberPriceTv;
      TextView memberPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceTv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.productPracticeView;
      ProductPracticeView productPracticeView = ViewBindings.findChildViewById(rootView, id);
      if (productPracticeView == null) {
        break missingId;
      }

      id = R.id.productTabLayout;
      SegmentTabLayout productTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (productTabLayout == null) {
        break missingId;
      }

      id = R.id.remarkExpand;
      TextView remarkExpand = ViewBindings.findChildViewById(rootView, id);
      if (remarkExpand == null) {
        break missingId;
      }

      id = R.id.remarkLayoutTitle;
      TextView remarkLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayoutTitle == null) {
        break missingId;
      }

      id = R.id.remarkRecycler;
      RecyclerView remarkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (remarkRecycler == null) {
        break missingId;
      }

      // The cast sits among the lookups. If the root is not a FrameLayout, a missing view checked
      // above still ends in the NullPointerException below; otherwise ClassCastException is thrown
      // here before the remaining views are searched.
      FrameLayout rootView_1 = (FrameLayout) rootView;

      id = R.id.selectedTextTv;
      TextView selectedTextTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextTv == null) {
        break missingId;
      }

      id = R.id.specRecycler;
      RecyclerView specRecycler = ViewBindings.findChildViewById(rootView, id);
      if (specRecycler == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.totalPriceTv;
      TextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      // Every reference is now known non-null; the first argument casts the root again and is the
      // same object as rootView_1.
      return new ActivityProductInfoBinding((FrameLayout) rootView, addCountTv, closeIv,
          commissionSelector, contentView, decCountTv, foregroundTran, goodsCountTv, goodsImageIv,
          goodsNameTv, groupCountAmount, manualDisTv, memberPriceTv, priceTv, productPracticeView,
          productTabLayout, remarkExpand, remarkLayoutTitle, remarkRecycler, rootView_1,
          selectedTextTv, specRecycler, submitTv, topLayout, totalPriceTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so if closeIv was the first missing view the message ends in id/closeIv.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing rather than returning null keeps the @NonNull return and means no partly filled
    // binding is ever produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
