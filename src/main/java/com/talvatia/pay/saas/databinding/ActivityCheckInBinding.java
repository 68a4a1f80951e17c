/*
 * Binds the check-in layout's views to typed fields so callers need not look them up by id. Both
 * inflate overloads build the layout and pass its root to bind. Callers that already hold an
 * inflated root call bind directly. bind resolves ten child ids in a fixed order and hands the
 * results to the private constructor. Every field is final and assigned once, and a layout missing
 * any expected id makes bind throw rather than return a partly filled binding.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.TitleBarView;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final ImageView ivCanCheckInStatus;

  @NonNull
  public final ImageView ivDownStatus;

  @NonNull
  public final ImageView ivUpStatus;

  @NonNull
  public final TextView layoutCheckIn;

  @NonNull
  public final TextView layoutCheckOut;

  @NonNull
  public final TextView tvCanCheckInStatus;

  @NonNull
  public final TextView tvDownStatus;

  @NonNull
  public final TextView tvShiftInfo;

  @NonNull
  public final TextView tvUpStatus;

  private ActivityCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView includeTitleBarLayout, @NonNull ImageView ivCanCheckInStatus,
      @NonNull ImageView ivDownStatus, @NonNull ImageView ivUpStatus,
      @NonNull TextView layoutCheckIn, @NonNull TextView layoutCheckOut,
      @NonNull TextView tvCanCheckInStatus, @NonNull TextView tvDownStatus,
      @NonNull TextView tvShiftInfo, @NonNull TextView tvUpStatus) {
    this.rootView = rootView;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.ivCanCheckInStatus = ivCanCheckInStatus;
    this.ivDownStatus = ivDownStatus;
    this.ivUpStatus = ivUpStatus;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutCheckOut = layoutCheckOut;
    this.tvCanCheckInStatus = tvCanCheckInStatus;
    this.tvDownStatus = tvDownStatus;
    this.tvShiftInfo = tvShiftInfo;
    this.tvUpStatus = tvUpStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because with attachToRoot true it returns the
    // parent instead of the layout root, and bind needs the layout root. The parent is still
    // passed so the root receives layout params suited to it.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    // attachToParent true needs a non-null parent, since the root is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The lookups run in this order, so only the first absent id is reported: with both
      // tv_down_status and tv_up_status missing, the error names tv_down_status.
      id = R.id.include_title_bar_layout;
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_can_check_in_status;
      ImageView ivCanCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCanCheckInStatus == null) {
        break missingId;
      }

      id = R.id.iv_down_status;
      ImageView ivDownStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownStatus == null) {
        break missingId;
      }

      id = R.id.iv_up_status;
      ImageView ivUpStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUpStatus == null) {
        break missingId;
      }

      id = R.id.layout_check_in;
      TextView layoutCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckIn == null) {
        break missingId;
      }

      id = R.id.layout_check_out;
      TextView layoutCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_can_check_in_status;
      TextView tvCanCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCanCheckInStatus == null) {
        break missingId;
      }

      id = R.id.tv_down_status;
      TextView tvDownStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownStatus == null) {
        break missingId;
      }

      id = R.id.tv_shift_info;
      TextView tvShiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftInfo == null) {
        break missingId;
      }

      id = R.id.tv_up_status;
      TextView tvUpStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCheckInBinding((LinearLayout) rootView, includeTitleBarLayout,
          ivCanCheckInStatus, ivDownStatus, ivUpStatus, layoutCheckIn, layoutCheckOut,
          tvCanCheckInStatus, tvDownStatus, tvShiftInfo, tvUpStatus);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
