/*
 * Holds direct references to the views of the item_layout_desk layout, whose root is a
 * ConstraintLayout, so code that fills one item can set its texts, images and containers without
 * searching the tree each time. inflate builds the tree and passes it to bind; bind can also wrap
 * a tree inflated elsewhere. bind looks up all twenty-four child ids in a fixed order and throws
 * on the first one that is absent, so a returned instance always has every field set. The instance
 * holds no state beyond these final references.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class ItemLayoutDeskBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object given to bind, cast to ConstraintLayout after every
   * child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView childCountTv;

  @NonNull
  public final TextView countInfoTv;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView countTitleTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView deskTagIv;

  @NonNull
  public final TextView dishCompleteTv;

  @NonNull
  public final TextView eatTypeTv;

  /**
   * Declared as a FrameLayout, so the element with id enterLoadingView in the layout must be a
   * FrameLayout or subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout enterLoadingView;

  @NonNull
  public final TextView lineTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noticeIv;

  @NonNull
  public final TextView orderAmtTv;

  @NonNull
  public final ImageView printStateIv;

  @NonNull
  public final TextView standardTypeTv;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView tableRemarksTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; it is itself a View
   * in the tree, so it is found and checked like the other children.
   */
  @NonNull
  public final Flow topFlow;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView vipNameTv;

  /**
   * Typed as RelativeLayout, so changing that container's type in the layout means changing this
   * field and the matching local in bind.
   */
  @NonNull
  public final RelativeLayout vipView;

  /**
   * Private so instances come only from bind, whose null checks guarantee every argument is
   * present; the body only stores them.
   */
  private ItemLayoutDeskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView childCountTv,
      @NonNull TextView countInfoTv, @NonNull LinearLayout countLayout,
      @NonNull TextView countTitleTv, @NonNull TextView countTv, @NonNull ImageView deskTagIv,
      @NonNull TextView dishCompleteTv, @NonNull TextView eatTypeTv,
      @NonNull FrameLayout enterLoadingView, @NonNull TextView lineTv, @NonNull TextView nameTv,
      @NonNull ImageView noticeIv, @NonNull TextView orderAmtTv, @NonNull ImageView printStateIv,
      @NonNull TextView standardTypeTv, @NonNull LinearLayout stateLayout,
      @NonNull TextView stateTv, @NonNull TextView tableRemarksTv, @NonNull TextView timeTv,
      @NonNull Flow topFlow, @NonNull ImageView vipIv, @NonNull TextView vipNameTv,
      @NonNull RelativeLayout vipView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.childCountTv = childCountTv;
    this.countInfoTv = countInfoTv;
    this.countLayout = countLayout;
    this.countTitleTv = countTitleTv;
    this.countTv = countTv;
    this.deskTagIv = deskTagIv;
    this.dishCompleteTv = dishCompleteTv;
    this.eatTypeTv = eatTypeTv;
    this.enterLoadingView = enterLoadingView;
    this.lineTv = lineTv;
    this.nameTv = nameTv;
    this.noticeIv = noticeIv;
    this.orderAmtTv = orderAmtTv;
    this.printStateIv = printStateIv;
    this.standardTypeTv = standardTypeTv;
    this.stateLayout = stateLayout;
    this.stateTv = stateTv;
    this.tableRemarksTv = tableRemarksTv;
    this.timeTv = timeTv;
    this.topFlow = topFlow;
    this.vipIv = vipIv;
    this.vipNameTv = vipNameTv;
    this.vipView = vipView;
  }

  /**
   * Narrowed to ConstraintLayout so callers can use constraint-specific API on the item root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot be turned into layout params; a list item
   * is usually inflated with the three-argument form so it sizes correctly in its container.
   */
  @NonNull
  public static ItemLayoutDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false, and attaching, if asked, is done with addView
   * afterwards; a true attachToParent with a null parent fails at that call. The parent still lets
   * layout params be built for it when not attached.
   */
  @NonNull
  public static ItemLayoutDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the written order, bottomLayout first and vipView last, and stop at the first
   * miss, so only one missing id is ever reported per call even if several are absent.
   */
  @NonNull
  public static ItemLayoutDeskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null result breaks out of this block, skipping the constructor; id is assigned before
    // each search, so it names the failing view when control reaches the error code.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.childCountTv;
      TextView childCountTv = ViewBindings.findChildViewById(rootView, id);
      if (childCountTv == null) {
        break missingId;
      }

      id = R.id.countInfoTv;
      TextView countInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (countInfoTv == null) {
        break missingId;
      }

      id = R.id.countLayout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.countTitleTv;
      TextView countTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (countTitleTv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.deskTagIv;
      ImageView deskTagIv = ViewBindings.findChildViewById(rootView, id);
      if (deskTagIv == null) {
        break missingId;
      }

      id = R.id.dishCompleteTv;
      TextView dishCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (dishCompleteTv == null) {
        break missingId;
      }

      id = R.id.eatTypeTv;
      TextView eatTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (eatTypeTv == null) {
        break missingId;
      }

      id = R.id.enterLoadingView;
      FrameLayout enterLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (enterLoadingView == null) {
        break missingId;
      }

      id = R.id.lineTv;
      TextView lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.noticeIv;
      ImageView noticeIv = ViewBindings.findChildViewById(rootView, id);
      if (noticeIv == null) {
        break missingId;
      }

      id = R.id.orderAmtTv;
      TextView orderAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (orderAmtTv == null) {
        break missingId;
      }

      id = R.id.printStateIv;
      ImageView printStateIv = ViewBindings.findChildViewById(rootView, id);
      if (printStateIv == null) {
        break missingId;
      }

      id = R.id.standardTypeTv;
      TextView standardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (standardTypeTv == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.stateTv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.tableRemarksTv;
      TextView tableRemarksTv = ViewBindings.findChildViewById(rootView, id);
      if (tableRemarksTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The layout id is top_flow while the field is topFlow; renaming the id in the layout
      // changes both this lookup and the field name.
      id = R.id.top_flow;
      Flow topFlow = ViewBindings.findChildViewById(rootView, id);
      if (topFlow == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vipNameTv;
      TextView vipNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vipNameTv == null) {
        break missingId;
      }

      id = R.id.vipView;
      RelativeLayout vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Runs only after all twenty-four lookups succeeded; a root that is not a ConstraintLayout
      // throws at this cast.
      return new ItemLayoutDeskBinding((ConstraintLayout) rootView, bottomLayout, childCountTv,
          countInfoTv, countLayout, countTitleTv, countTv, deskTagIv, dishCompleteTv, eatTypeTv,
          enterLoadingView, lineTv, nameTv, noticeIv, orderAmtTv, printStateIv, standardTypeTv,
          stateLayout, stateTv, tableRemarksTv, timeTv, topFlow, vipIv, vipNameTv, vipView);
    }
    // getResourceName yields the full package:id/name form, so a missing vipView gives a message
    // ending in id/vipView.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the mismatch as a NullPointerException with that name instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
