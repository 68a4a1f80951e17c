/*
 * Wraps the fragment_batch_delete_table layout in a typed holder with a LinearLayout root, a
 * TitleBarView, two RecyclerViews, a NoDataView and several TextViews. Callers get an instance
 * through inflate, which creates the tree and calls bind, or through bind on a root they already
 * have. bind checks the nine children in a fixed order and builds the holder only when all are
 * present; otherwise it throws a NullPointerException that names the missing id. The fields are
 * public and final, set once by the private constructor.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.NoDataView;
import com.talvatia.pay.saas.views.TitleBarView;

/** Holds the views of fragment_batch_delete_table (written as the view-binding build step would). */
public final class FragmentBatchDeleteTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Holds the RecyclerView with id areaRw; it is a separate list from the Rw field, and each is
   * found by its own id.
   */
  @NonNull
  public final RecyclerView areaRw;

  @NonNull
  public final TextView areaNmTv;

  @NonNull
  public final TextView groupSelectTv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final NoDataView noDataView;

  @NonNull
  public final RecyclerView Rw;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView submitBtn;

  private FragmentBatchDeleteTableBinding(@NonNull LinearLayout rootView, @NonNull TitleBarView titleBar, @NonNull RecyclerView areaRw, @NonNull TextView areaNmTv, @NonNull TextView groupSelectTv, @NonNull TextView hintTv, @NonNull NoDataView noDataView, @NonNull RecyclerView Rw, @NonNull TextView cancelBtn, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.areaRw = areaRw;
    this.areaNmTv = areaNmTv;
    this.groupSelectTv = groupSelectTv;
    this.hintTv = hintTv;
    this.noDataView = noDataView;
    this.Rw = Rw;
    this.cancelBtn = cancelBtn;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchDeleteTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent-derived layout parameters, attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchDeleteTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters here; attachToParent is applied by the
    // addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_batch_delete_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; the children are found by id anywhere under it.
   */
  @NonNull
  public static FragmentBatchDeleteTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      // The view with this id must be a TitleBarView, since the generic result is cast at this
      // assignment.
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.areaRw;
      RecyclerView areaRw = ViewBindings.findChildViewById(rootView, id);
      if (areaRw == null) {
        break missingId;
      }

      id = R.id.areaNmTv;
      TextView areaNmTv = ViewBindings.findChildViewById(rootView, id);
      if (areaNmTv == null) {
        break missingId;
      }

      id = R.id.groupSelectTv;
      TextView groupSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectTv == null) {
        break missingId;
      }

      id = R.id.hintTv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // Same rule for the custom NoDataView: a different class under this id throws
      // ClassCastException, not the missing-view error.
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.Rw;
      RecyclerView Rw = ViewBindings.findChildViewById(rootView, id);
      if (Rw == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so no field of the new holder is
      // null.
      return new FragmentBatchDeleteTableBinding((LinearLayout) rootView, titleBar, areaRw, areaNmTv, groupSelectTv, hintTv, noDataView, Rw, cancelBtn, submitBtn);
    }
    // id names the first failed lookup; e.g. if hintTv is missing, the later ids are never checked
    // and hintTv is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
