/*
 * Holds typed references to fourteen child views of the fragment_printer_bind_local layout, whose
 * root is a LinearLayout. inflate inflates the layout, adds it to a parent if asked, and hands the
 * root to bind. bind looks up each id in declaration order and builds the instance only when none
 * is missing. Because every instance passes that check, all public fields stay non-null, and the
 * object holds no state beyond these references.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.NoDataView;

public final class FragmentPrinterBindLocalBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aleardyBindCountv;

  @NonNull
  public final RadioButton bindParacticeRb;

  @NonNull
  public final RadioButton bindProductRb;

  @NonNull
  public final RadioButton bindProductTypeRb;

  @NonNull
  public final RadioButton bindStallRb;

  /**
   * bind checks the group and each of the four RadioButton fields as separate ids, so each needs
   * its own id in the layout.
   */
  @NonNull
  public final RadioGroup bindTypeRg;

  @NonNull
  public final TextView bindTypeTitleTv;

  @NonNull
  public final TextView goToBindBtn;

  @NonNull
  public final FrameLayout goToBindFl;

  @NonNull
  public final NoDataView noDataView;

  @NonNull
  public final TextView printerNameTv;

  @NonNull
  public final RecyclerView rw;

  @NonNull
  public final TextView saveBtn;

  /**
   * Typed as plain View, so bind accepts any element that carries this id without a cast failure;
   * only its presence is checked.
   */
  @NonNull
  public final View view1;

  private FragmentPrinterBindLocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aleardyBindCountv, @NonNull RadioButton bindParacticeRb,
      @NonNull RadioButton bindProductRb, @NonNull RadioButton bindProductTypeRb,
      @NonNull RadioButton bindStallRb, @NonNull RadioGroup bindTypeRg,
      @NonNull TextView bindTypeTitleTv, @NonNull TextView goToBindBtn,
      @NonNull FrameLayout goToBindFl, @NonNull NoDataView noDataView,
      @NonNull TextView printerNameTv, @NonNull RecyclerView rw, @NonNull TextView saveBtn,
      @NonNull View view1) {
    this.rootView = rootView;
    this.aleardyBindCountv = aleardyBindCountv;
    this.bindParacticeRb = bindParacticeRb;
    this.bindProductRb = bindProductRb;
    this.bindProductTypeRb = bindProductTypeRb;
    this.bindStallRb = bindStallRb;
    this.bindTypeRg = bindTypeRg;
    this.bindTypeTitleTv = bindTypeTitleTv;
    this.goToBindBtn = goToBindBtn;
    this.goToBindFl = goToBindFl;
    this.noDataView = noDataView;
    this.printerNameTv = printerNameTv;
    this.rw = rw;
    this.saveBtn = saveBtn;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterBindLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The returned root is unattached, and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterBindLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself, which bind
    // needs; the parent is used only for layout parameters here.
    View root = inflater.inflate(R.layout.fragment_printer_bind_local, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterBindLocalBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aleardyBindCountv;
      TextView aleardyBindCountv = ViewBindings.findChildViewById(rootView, id);
      if (aleardyBindCountv == null) {
        break missingId;
      }

      id = R.id.bindParacticeRb;
      RadioButton bindParacticeRb = ViewBindings.findChildViewById(rootView, id);
      if (bindParacticeRb == null) {
        break missingId;
      }

      id = R.id.bindProductRb;
      RadioButton bindProductRb = ViewBindings.findChildViewById(rootView, id);
      if (bindProductRb == null) {
        break missingId;
      }

      id = R.id.bindProductTypeRb;
      RadioButton bindProductTypeRb = ViewBindings.findChildViewById(rootView, id);
      if (bindProductTypeRb == null) {
        break missingId;
      }

      id = R.id.bindStallRb;
      RadioButton bindStallRb = ViewBindings.findChildViewById(rootView, id);
      if (bindStallRb == null) {
        break missingId;
      }

      id = R.id.bindTypeRg;
      RadioGroup bindTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (bindTypeRg == null) {
        break missingId;
      }

      id = R.id.bindTypeTitleTv;
      TextView bindTypeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bindTypeTitleTv == null) {
        break missingId;
      }

      id = R.id.goToBindBtn;
      TextView goToBindBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToBindBtn == null) {
        break missingId;
      }

      id = R.id.goToBindFl;
      FrameLayout goToBindFl = ViewBindings.findChildViewById(rootView, id);
      if (goToBindFl == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // A view with this id that is not a NoDataView throws ClassCastException at this assignment
      // instead of being treated as missing.
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.printerNameTv;
      TextView printerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (printerNameTv == null) {
        break missingId;
      }

      id = R.id.rw;
      RecyclerView rw = ViewBindings.findChildViewById(rootView, id);
      if (rw == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded by this point. If rw were absent, lookups one to
      // eleven would pass, the twelfth would break out with id set to R.id.rw, and saveBtn and
      // view1 would never be searched.
      return new FragmentPrinterBindLocalBinding((LinearLayout) rootView, aleardyBindCountv,
          bindParacticeRb, bindProductRb, bindProductTypeRb, bindStallRb, bindTypeRg,
          bindTypeTitleTv, goToBindBtn, goToBindFl, noDataView, printerNameTv, rw, saveBtn, view1);
    }
    // This line runs only after a break, so id names the view that was missing, and the thrown
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
