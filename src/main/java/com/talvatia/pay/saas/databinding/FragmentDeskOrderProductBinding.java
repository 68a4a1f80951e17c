/*
 * Wraps an inflated fragment_desk_order_product layout and exposes each view in it that has an id
 * as a typed, final field, so callers skip repeated findViewById calls and casts. Callers get an
 * instance from either inflate overload, which inflates the layout and passes the result to bind,
 * or they call bind directly on a view tree that already exists. bind looks up the ids one after
 * another and stops at the first one that is absent, reporting its resource name in an exception,
 * so a successful return means every field holds a view. The instance keeps no other state and
 * only hands back the references it was built with.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.vip.VipSimpleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout's concrete fields.
 */
public final class FragmentDeskOrderProductBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout only after every lookup has
   * succeeded, so a root of another type raises ClassCastException at that point rather than the
   * missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor, from a lookup that bind has
   * already checked for null, so the NonNull markers hold for any instance this class returns. The
   * fields hold references into the live view tree, not copies.
   */
  @NonNull
  public final Button addProductBtn;

  @NonNull
  public final LinearLayout amtLayout;

  @NonNull
  public final LinearLayout amtLl;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final CardView butRl;

  @NonNull
  public final TextView cancelMinCostBtn;

  /**
   * Only the ListView reference is kept here. Nothing in this class sets an adapter, so its rows
   * depend entirely on the code that uses the binding.
   */
  @NonNull
  public final ListView cartListView;

  @NonNull
  public final Button clearDeskBtn;

  @NonNull
  public final TextView couponConsumeTv;

  @NonNull
  public final LinearLayout czrLl;

  @NonNull
  public final TextView czrTitleTv;

  @NonNull
  public final TextView czrTv;

  @NonNull
  public final TextView deskNameTv;

  @NonNull
  public final TextView discountAmtTv;

  @NonNull
  public final TextView faxFeeAmtTv;

  @NonNull
  public final LinearLayout faxFeeLayout;

  @NonNull
  public final TextView faxStr;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final ImageView hintIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView ktIv;

  @NonNull
  public final TextView ktTv;

  @NonNull
  public final LinearLayout ktrLl;

  @NonNull
  public final TextView ktrTitleTv;

  @NonNull
  public final TextView ktrTv;

  /**
   * Typed as the app's own VipSimpleView, so the view under this id in the layout must be that
   * class or a subclass. findChildViewById's generic result is cast on assignment, and a mismatch
   * surfaces there as a ClassCastException.
   */
  @NonNull
  public final VipSimpleView memberInfoView;

  @NonNull
  public final LinearLayout minPayAmtLayout;

  @NonNull
  public final TextView minPayAmtStr;

  @NonNull
  public final TextView minPayAmtTv;

  @NonNull
  public final TextView orderNoTv;

  @NonNull
  public final TextView orderRemarkTv;

  @NonNull
  public final TextView payAmtTv;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView payTotalAmtTv;

  @NonNull
  public final FrameLayout printCustomFl;

  @NonNull
  public final TextView printCustomTv;

  @NonNull
  public final Button refreshOrderBtn;

  @NonNull
  public final LinearLayout serviceFeeLayout;

  @NonNull
  public final TextView serviceFeeStr;

  @NonNull
  public final TextView serviceNoticeTv;

  /**
   * Third-party refresh container from the SmartRefreshLayout library, looked up like any other
   * view. This class configures none of its refresh behaviour.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tableRemarkTv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView totalAmtTv;

  @NonNull
  public final LinearLayout userCountLl;

  @NonNull
  public final TextView userCountTitleTv;

  @NonNull
  public final TextView userCountTv;

  @NonNull
  public final TextView wxNotPayAmtTv;

  @NonNull
  public final ImageView xdIv;

  @NonNull
  public final TextView xdTv;

  /**
   * Private, so bind is the only way to get an instance. It receives views already verified as
   * non-null, in the same order as the field declarations, which is why the long argument list at
   * the return in bind must stay aligned with this parameter list.
   */
  private FragmentDeskOrderProductBinding(@NonNull LinearLayout rootView, @NonNull Button addProductBtn,
      @NonNull LinearLayout amtLayout, @NonNull LinearLayout amtLl, @NonNull LinearLayout backBtn,
      @NonNull ConstraintLayout backLayout, @NonNull CardView butRl,
      @NonNull TextView cancelMinCostBtn, @NonNull ListView cartListView,
      @NonNull Button clearDeskBtn, @NonNull TextView couponConsumeTv, @NonNull LinearLayout czrLl,
      @NonNull TextView czrTitleTv, @NonNull TextView czrTv, @NonNull TextView deskNameTv,
      @NonNull TextView discountAmtTv, @NonNull TextView faxFeeAmtTv,
      @NonNull LinearLayout faxFeeLayout, @NonNull TextView faxStr, @NonNull ImageView handIv,
      @NonNull ImageView hintIv, @NonNull ImageView iconIv, @NonNull ImageView ktIv,
      @NonNull TextView ktTv, @NonNull LinearLayout ktrLl, @NonNull TextView ktrTitleTv,
      @NonNull TextView ktrTv, @NonNull VipSimpleView memberInfoView,
      @NonNull LinearLayout minPayAmtLayout, @NonNull TextView minPayAmtStr,
      @NonNull TextView minPayAmtTv, @NonNull TextView orderNoTv, @NonNull TextView orderRemarkTv,
      @NonNull TextView payAmtTv, @NonNull Button payBtn, @NonNull TextView payTotalAmtTv,
      @NonNull FrameLayout printCustomFl, @NonNull TextView printCustomTv,
      @NonNull Button refreshOrderBtn, @NonNull LinearLayout serviceFeeLayout,
      @NonNull TextView serviceFeeStr, @NonNull TextView serviceNoticeTv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tableRemarkTv,
      @NonNull RelativeLayout topRl, @NonNull TextView totalAmtTv,
      @NonNull LinearLayout userCountLl, @NonNull TextView userCountTitleTv,
      @NonNull TextView userCountTv, @NonNull TextView wxNotPayAmtTv, @NonNull ImageView xdIv,
      @NonNull TextView xdTv) {
    // Pure assignments with no checks, because the null checks live in bind. Adding a field
    // therefore means adding both a lookup there and an assignment here.
    this.rootView = rootView;
    this.addProductBtn = addProductBtn;
    this.amtLayout = amtLayout;
    this.amtLl = amtLl;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.butRl = butRl;
    this.cancelMinCostBtn = cancelMinCostBtn;
    this.cartListView = cartListView;
    this.clearDeskBtn = clearDeskBtn;
    this.couponConsumeTv = couponConsumeTv;
    this.czrLl = czrLl;
    this.czrTitleTv = czrTitleTv;
    this.czrTv = czrTv;
    this.deskNameTv = deskNameTv;
    this.discountAmtTv = discountAmtTv;
    this.faxFeeAmtTv = faxFeeAmtTv;
    this.faxFeeLayout = faxFeeLayout;
    this.faxStr = faxStr;
    this.handIv = handIv;
    this.hintIv = hintIv;
    this.iconIv = iconIv;
    this.ktIv = ktIv;
    this.ktTv = ktTv;
    this.ktrLl = ktrLl;
    this.ktrTitleTv = ktrTitleTv;
    this.ktrTv = ktrTv;
    this.memberInfoView = memberInfoView;
    this.minPayAmtLayout = minPayAmtLayout;
    this.minPayAmtStr = minPayAmtStr;
    this.minPayAmtTv = minPayAmtTv;
    this.orderNoTv = orderNoTv;
    this.orderRemarkTv = orderRemarkTv;
    this.payAmtTv = payAmtTv;
    this.payBtn = payBtn;
    this.payTotalAmtTv = payTotalAmtTv;
    this.printCustomFl = printCustomFl;
    this.printCustomTv = printCustomTv;
    this.refreshOrderBtn = refreshOrderBtn;
    this.serviceFeeLayout = serviceFeeLayout;
    this.serviceFeeStr = serviceFeeStr;
    this.serviceNoticeTv = serviceNoticeTv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tableRemarkTv = tableRemarkTv;
    this.topRl = topRl;
    this.totalAmtTv = totalAmtTv;
    this.userCountLl = userCountLl;
    this.userCountTitleTv = userCountTitleTv;
    this.userCountTv = userCountTv;
    this.wxNotPayAmtTv = wxNotPayAmtTv;
    this.xdIv = xdIv;
    this.xdTv = xdTv;
  }

  /**
   * Returns, unchanged, the LinearLayout that bind received, which is the whole inflated tree that
   * every field lives under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent by passing null and false. The root is neither attached nor given
   * layout parameters from a parent, so root layout attributes that need a parent are not applied.
   */
  @NonNull
  public static FragmentDeskOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null even though it is marked Nullable,
   * because it is dereferenced directly in that branch.
   */
  @NonNull
  public static FragmentDeskOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root rather
    // than the parent; with true it would return parent, and bind would search the wrong tree.
    // Parent is still passed so the root receives layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_desk_order_product, parent, false);
    // Attaching is done by hand after inflation, which keeps root as the returned view. For
    // example, inflate(inflater, container, true) inflates, adds root to container, then binds
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Can also be called on a view tree created elsewhere, as long as that tree carries the same ids
   * with compatible view types.
   */
  @NonNull
  public static FragmentDeskOrderProductBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message below.
    int id;
    // Labeled block in which each successful lookup falls through to the next. The return inside
    // the block is reached only when all 51 lookups yield views; any break jumps past the return
    // to the exception code below.
    missingId: {
      // id is written before each lookup so that, when a break happens, it still holds the id that
      // failed. Without this per-step assignment, the error would name the wrong view.
      id = R.id.addProductBtn;
      // Searches beneath rootView for this id and yields null when nothing matches, which the
      // following check turns into a break.
      Button addProductBtn = ViewBindings.findChildViewById(rootView, id);
      // The first failure wins. The checks run in this fixed order, so if both payBtn and xdTv
      // were absent only payBtn would be reported, and xdTv would surface on a later run once
      // payBtn exists.
      if (addProductBtn == null) {
        break missingId;
      }

      id = R.id.amtLayout;
      LinearLayout amtLayout = ViewBindings.findChildViewById(rootView, id);
      if (amtLayout == null) {
        break missingId;
      }

      id = R.id.amtLl;
      LinearLayout amtLl = ViewBindings.findChildViewById(rootView, id);
      if (amtLl == null) {
        break missingId;
      }

      id = R.id.backBtn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backLayout;
      ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.butRl;
      CardView butRl = ViewBindings.findChildViewById(rootView, id);
      if (butRl == null) {
        break missingId;
      }

      id = R.id.cancelMinCostBtn;
      TextView cancelMinCostBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelMinCostBtn == null) {
        break missingId;
      }

      id = R.id.cartListView;
      ListView cartListView = ViewBindings.findChildViewById(rootView, id);
      if (cartListView == null) {
        break missingId;
      }

      id = R.id.clearDeskBtn;
      Button clearDeskBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDeskBtn == null) {
        break missingId;
      }

      id = R.id.couponConsumeTv;
      TextView couponConsumeTv = ViewBindings.findChildViewById(rootView, id);
      if (couponConsumeTv == null) {
        break missingId;
      }

      id = R.id.czrLl;
      LinearLayout czrLl = ViewBindings.findChildViewById(rootView, id);
      if (czrLl == null) {
        break missingId;
      }

      id = R.id.czrTitleTv;
      TextView czrTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (czrTitleTv == null) {
        break missingId;
      }

      id = R.id.czrTv;
      TextView czrTv = ViewBindings.findChildViewById(rootView, id);
      if (czrTv == null) {
        break missingId;
      }

      id = R.id.deskNameTv;
      TextView deskNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deskNameTv == null) {
        break missingId;
      }

      id = R.id.discountAmtTv;
      TextView discountAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (discountAmtTv == null) {
        break missingId;
      }

      id = R.id.faxFeeAmtTv;
      TextView faxFeeAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (faxFeeAmtTv == null) {
        break missingId;
      }

      id = R.id.faxFeeLayout;
      LinearLayout faxFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (faxFeeLayout == null) {
        break missingId;
      }

      id = R.id.faxStr;
      TextView faxStr = ViewBindings.findChildViewById(rootView, id);
      if (faxStr == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.hintIv;
      ImageView hintIv = ViewBindings.findChildViewById(rootView, id);
      if (hintIv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.ktIv;
      ImageView ktIv = ViewBindings.findChildViewById(rootView, id);
      if (ktIv == null) {
        break missingId;
      }

      id = R.id.ktTv;
      TextView ktTv = ViewBindings.findChildViewById(rootView, id);
      if (ktTv == null) {
        break missingId;
      }

      id = R.id.ktrLl;
      LinearLayout ktrLl = ViewBindings.findChildViewById(rootView, id);
      if (ktrLl == null) {
        break missingId;
      }

      id = R.id.ktrTitleTv;
      TextView ktrTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ktrTitleTv == null) {
        break missingId;
      }

      id = R.id.ktrTv;
      TextView ktrTv = ViewBindings.findChildViewById(rootView, id);
      if (ktrTv == null) {
        break missingId;
      }

      // The only lookup of a view class defined in the app's own package. A view of another type
      // under this id passes the null check but fails the implicit cast to VipSimpleView.
      id = R.id.memberInfoView;
      VipSimpleView memberInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoView == null) {
        break missingId;
      }

      id = R.id.minPayAmtLayout;
      LinearLayout minPayAmtLayout = ViewBindings.findChildViewById(rootView, id);
      if (minPayAmtLayout == null) {
        break missingId;
      }

      id = R.id.minPayAmtStr;
      TextView minPayAmtStr = ViewBindings.findChildViewById(rootView, id);
      if (minPayAmtStr == null) {
        break missingId;
      }

      id = R.id.minPayAmtTv;
      TextView minPayAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (minPayAmtTv == null) {
        break missingId;
      }

      id = R.id.orderNoTv;
      TextView orderNoTv = ViewBindings.findChildViewById(rootView, id);
      if (orderNoTv == null) {
        break missingId;
      }

      id = R.id.orderRemarkTv;
      TextView orderRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (orderRemarkTv == null) {
        break missingId;
      }

      id = R.id.payAmtTv;
      TextView payAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (payAmtTv == null) {
        break missingId;
      }

      id = R.id.payBtn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.payTotalAmtTv;
      TextView payTotalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (payTotalAmtTv == null) {
        break missingId;
      }

      id = R.id.printCustomFl;
      FrameLayout printCustomFl = ViewBindings.findChildViewById(rootView, id);
      if (printCustomFl == null) {
        break missingId;
      }

      id = R.id.printCustomTv;
      TextView printCustomTv = ViewBindings.findChildViewById(rootView, id);
      if (printCustomTv == null) {
        break missingId;
      }

      id = R.id.refreshOrderBtn;
      Button refreshOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshOrderBtn == null) {
        break missingId;
      }

      id = R.id.serviceFeeLayout;
      LinearLayout serviceFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeLayout == null) {
        break missingId;
      }

      id = R.id.serviceFeeStr;
      TextView serviceFeeStr = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeStr == null) {
        break missingId;
      }

      id = R.id.serviceNoticeTv;
      TextView serviceNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoticeTv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tableRemarkTv;
      TextView tableRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (tableRemarkTv == null) {
        break missingId;
      }

      id = R.id.topRl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.totalAmtTv;
      TextView totalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (totalAmtTv == null) {
        break missingId;
      }

      id = R.id.userCountLl;
      LinearLayout userCountLl = ViewBindings.findChildViewById(rootView, id);
      if (userCountLl == null) {
        break missingId;
      }

      id = R.id.userCountTitleTv;
      TextView userCountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTitleTv == null) {
        break missingId;
      }

      id = R.id.userCountTv;
      TextView userCountTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTv == null) {
        break missingId;
      }

      id = R.id.wxNotPayAmtTv;
      TextView wxNotPayAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (wxNotPayAmtTv == null) {
        break missingId;
      }

      id = R.id.xdIv;
      ImageView xdIv = ViewBindings.findChildViewById(rootView, id);
      if (xdIv == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local in the block is known to be non-null, which lets
      // the constructor call meet its NonNull parameters.
      id = R.id.xdTv;
      TextView xdTv = ViewBindings.findChildViewById(rootView, id);
      if (xdTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Many share a type, such as the
      // TextViews, so swapping two neighbours would still compile but bind fields to the wrong
      // views.
      return new FragmentDeskOrderProductBinding((LinearLayout) rootView, addProductBtn, amtLayout,
          amtLl, backBtn, backLayout, butRl, cancelMinCostBtn, cartListView, clearDeskBtn,
          couponConsumeTv, czrLl, czrTitleTv, czrTv, deskNameTv, discountAmtTv, faxFeeAmtTv,
          faxFeeLayout, faxStr, handIv, hintIv, iconIv, ktIv, ktTv, ktrLl, ktrTitleTv, ktrTv,
          memberInfoView, minPayAmtLayout, minPayAmtStr, minPayAmtTv, orderNoTv, orderRemarkTv,
          payAmtTv, payBtn, payTotalAmtTv, printCustomFl, printCustomTv, refreshOrderBtn,
          serviceFeeLayout, serviceFeeStr, serviceNoticeTv, smartRefreshLayout, tableRemarkTv,
          topRl, totalAmtTv, userCountLl, userCountTitleTv, userCountTv, wxNotPayAmtTv, xdIv, xdTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example com.talvatia.pay.saas:id/payBtn when payBtn is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. The
    // message ends with the resource name, as in "Missing required view with ID:
    // com.talvatia.pay.saas:id/payBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
