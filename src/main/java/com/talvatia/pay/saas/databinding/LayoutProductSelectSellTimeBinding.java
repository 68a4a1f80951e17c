/*
 * Gives typed access to a FrameLayout-rooted product form section and its eleven child views: a
 * Switch, three CheckBoxes, several TextViews and containers, and a SellTimeSlotView. inflate
 * builds the layout and passes its root to bind. bind finds each child by id and hands all of them
 * to the private constructor, so a binding object only exists with every view present. A missing
 * child stops binding with a NullPointerException that names that id's resource.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.productViews.SellTimeSlotView;

/** Holds the views of layout_product_select_sell_time (written as the view-binding build step would). */
public final class LayoutProductSelectSellTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final Switch sellTimeSw;

  @NonNull
  public final RelativeLayout selectRl;

  @NonNull
  public final TextView selectWeekTv;

  @NonNull
  public final CheckBox foreverCb;

  @NonNull
  public final CheckBox fafingDateCb;

  @NonNull
  public final CheckBox onlyHolidayCb;

  @NonNull
  public final RelativeLayout selectDateRl;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final SellTimeSlotView timeSellTimeView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what lets
   * each field be marked non-null.
   */
  private LayoutProductSelectSellTimeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout topView, @NonNull Switch sellTimeSw, @NonNull RelativeLayout selectRl, @NonNull TextView selectWeekTv, @NonNull CheckBox foreverCb, @NonNull CheckBox fafingDateCb, @NonNull CheckBox onlyHolidayCb, @NonNull RelativeLayout selectDateRl, @NonNull TextView startDateTv, @NonNull TextView endDateTv, @NonNull SellTimeSlotView timeSellTimeView) {
    this.rootView = rootView;
    this.topView = topView;
    this.sellTimeSw = sellTimeSw;
    this.selectRl = selectRl;
    this.selectWeekTv = selectWeekTv;
    this.foreverCb = foreverCb;
    this.fafingDateCb = fafingDateCb;
    this.onlyHolidayCb = onlyHolidayCb;
    this.selectDateRl = selectDateRl;
    this.startDateTv = startDateTv;
    this.endDateTv = endDateTv;
    this.timeSellTimeView = timeSellTimeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductSelectSellTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container, and the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductSelectSellTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root's layout parameters be read without attaching it.
    // Attaching is done by addView below only when asked, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_select_sell_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductSelectSellTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. The first one not found breaks out of this block
    // with id still set, so the error names exactly that view and the views after it are not
    // searched.
    missingId: {
      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.sellTimeSw;
      Switch sellTimeSw = ViewBindings.findChildViewById(rootView, id);
      if (sellTimeSw == null) {
        break missingId;
      }

      id = R.id.selectRl;
      RelativeLayout selectRl = ViewBindings.findChildViewById(rootView, id);
      if (selectRl == null) {
        break missingId;
      }

      id = R.id.selectWeekTv;
      TextView selectWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekTv == null) {
        break missingId;
      }

      id = R.id.foreverCb;
      CheckBox foreverCb = ViewBindings.findChildViewById(rootView, id);
      if (foreverCb == null) {
        break missingId;
      }

      id = R.id.fafingDateCb;
      CheckBox fafingDateCb = ViewBindings.findChildViewById(rootView, id);
      if (fafingDateCb == null) {
        break missingId;
      }

      id = R.id.onlyHolidayCb;
      CheckBox onlyHolidayCb = ViewBindings.findChildViewById(rootView, id);
      if (onlyHolidayCb == null) {
        break missingId;
      }

      id = R.id.selectDateRl;
      RelativeLayout selectDateRl = ViewBindings.findChildViewById(rootView, id);
      if (selectDateRl == null) {
        break missingId;
      }

      id = R.id.startDateTv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.endDateTv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.timeSellTimeView;
      SellTimeSlotView timeSellTimeView = ViewBindings.findChildViewById(rootView, id);
      if (timeSellTimeView == null) {
        break missingId;
      }

      return new LayoutProductSelectSellTimeBinding((FrameLayout) rootView, topView, sellTimeSw, selectRl, selectWeekTv, foreverCb, fafingDateCb, onlyHolidayCb, selectDateRl, startDateTv, endDateTv, timeSellTimeView);
    }
    // Turns the numeric id into its resource name for the message; this is reached only through a
    // break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
