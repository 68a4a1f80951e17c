/*
 * Holds direct references to the views of the item_layout_product_manager_retail layout, so code
 * that fills one product row can reach its texts, images, tag area and barrier directly. inflate
 * builds the tree and hands it to bind, which looks up each required child in a fixed order and
 * throws on the first missing one. The root ConstraintLayout is exposed twice, as getRoot and as
 * itemLy, because the root view is that element itself.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemLayoutProductManagerRetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView discountPriceTv;

  /**
   * The same object as rootView, so setting properties here also changes what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemLy;

  @NonNull
  public final TextView memberPriceTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final TextView productBarcodeTv;

  /**
   * A ConstraintLayout helper placed among the children, found and null-checked like any other
   * view.
   */
  @NonNull
  public final Barrier productInfoBottomBarrier;

  @NonNull
  public final ImageView sellOutIv;

  /**
   * The TagFlowLayout class must match the layout element with this id exactly or be a subclass,
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final TagFlowLayout tagFlowLayout;

  /**
   * Private so every instance passes through bind's checks; itemLy and rootView receive the same
   * object.
   */
  private ItemLayoutProductManagerRetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTv, @NonNull TextView discountPriceTv,
      @NonNull ConstraintLayout itemLy, @NonNull TextView memberPriceTv, @NonNull ImageView moreIv,
      @NonNull TextView nameTv, @NonNull ImageView picIv, @NonNull TextView productBarcodeTv,
      @NonNull Barrier productInfoBottomBarrier, @NonNull ImageView sellOutIv,
      @NonNull TagFlowLayout tagFlowLayout) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.discountPriceTv = discountPriceTv;
    this.itemLy = itemLy;
    this.memberPriceTv = memberPriceTv;
    this.moreIv = moreIv;
    this.nameTv = nameTv;
    this.picIv = picIv;
    this.productBarcodeTv = productBarcodeTv;
    this.productInfoBottomBarrier = productInfoBottomBarrier;
    this.sellOutIv = sellOutIv;
    this.tagFlowLayout = tagFlowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutProductManagerRetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false at inflation and done by addView only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ItemLayoutProductManagerRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_product_manager_retail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutProductManagerRetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.discountPriceTv;
      TextView discountPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTv == null) {
        break missingId;
      }

      // itemLy is not searched for: it is the root cast to ConstraintLayout, so it needs no null
      // check, and a root of another type fails here before the remaining lookups run.
      ConstraintLayout itemLy = (ConstraintLayout) rootView;

      id = R.id.memberPriceTv;
      TextView memberPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceTv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.picIv;
      ImageView picIv = ViewBindings.findChildViewById(rootView, id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.productBarcodeTv;
      TextView productBarcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (productBarcodeTv == null) {
        break missingId;
      }

      id = R.id.productInfoBottomBarrier;
      Barrier productInfoBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productInfoBottomBarrier == null) {
        break missingId;
      }

      // The layout id sell_out_iv maps to the field sellOutIv; renaming the id in the layout
      // changes the field name.
      id = R.id.sell_out_iv;
      ImageView sellOutIv = ViewBindings.findChildViewById(rootView, id);
      if (sellOutIv == null) {
        break missingId;
      }

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      // Reached only when all ten searched children were found; rootView is cast again here and is
      // already known to be a ConstraintLayout.
      return new ItemLayoutProductManagerRetailBinding((ConstraintLayout) rootView, countTv,
          discountPriceTv, itemLy, memberPriceTv, moreIv, nameTv, picIv, productBarcodeTv,
          productInfoBottomBarrier, sellOutIv, tagFlowLayout);
    }
    // getResourceName gives the full package:id/name form of the first missing id, for example
    // ending in id/tagFlowLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
