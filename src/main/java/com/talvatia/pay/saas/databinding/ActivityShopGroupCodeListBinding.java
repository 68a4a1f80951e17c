/*
 * Gives typed, non-null references to the views of the activity_shop_group_code_list layout, whose
 * root is a ConstraintLayout. The inflate overloads build the tree and pass its root to bind. bind
 * checks each required id in turn, throws on the first that is absent, and otherwise hands every
 * view to the private constructor. The object holds only these final references and shares no
 * state between instances.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.NoDataView;
import com.talvatia.pay.saas.views.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityShopGroupCodeListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView Rw;

  @NonNull
  public final FrameLayout addNewTableFl;

  @NonNull
  public final TextView addNewTableTv;

  /**
   * This field and the next are both typed as plain View, so their concrete classes in the layout
   * are not exposed to callers.
   */
  @NonNull
  public final View addProductManagerBottomLayout;

  @NonNull
  public final View addProductManagerBottomLayout1;

  @NonNull
  public final TextView areaNmTv;

  @NonNull
  public final RecyclerView areaRw;

  @NonNull
  public final RelativeLayout batchChangeTv;

  /**
   * Looked up under the id include_title_bar_layout, which differs from the field name; renaming
   * the id means changing the lookup in bind.
   */
  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final NoDataView noDataView;

  @NonNull
  public final View noView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView sortTv;

  @NonNull
  public final TextView tableSettingTv;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Reached only from bind after every view has been found, so no null checks are repeated here.
   */
  private ActivityShopGroupCodeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView Rw, @NonNull FrameLayout addNewTableFl, @NonNull TextView addNewTableTv,
      @NonNull View addProductManagerBottomLayout, @NonNull View addProductManagerBottomLayout1,
      @NonNull TextView areaNmTv, @NonNull RecyclerView areaRw,
      @NonNull RelativeLayout batchChangeTv, @NonNull TitleBarView includeTitleBarLayout,
      @NonNull NoDataView noDataView, @NonNull View noView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView sortTv,
      @NonNull TextView tableSettingTv, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.Rw = Rw;
    this.addNewTableFl = addNewTableFl;
    this.addNewTableTv = addNewTableTv;
    this.addProductManagerBottomLayout = addProductManagerBottomLayout;
    this.addProductManagerBottomLayout1 = addProductManagerBottomLayout1;
    this.areaNmTv = areaNmTv;
    this.areaRw = areaRw;
    this.batchChangeTv = batchChangeTv;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.noDataView = noDataView;
    this.noView = noView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.sortTv = sortTv;
    this.tableSettingTv = tableSettingTv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopGroupCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the returned root has no
    // parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopGroupCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns this layout's root rather than
    // parent; parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_shop_group_code_list, parent, false);
    if (attachToParent) {
      // Manual attach; with attachToParent true and parent null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout, not only from inflate; the root must be a
   * ConstraintLayout and hold all fifteen ids.
   */
  @NonNull
  public static ActivityShopGroupCodeListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A found view never breaks, so falling out of this block always means a lookup returned null;
    // success returns from inside it.
    missingId: {
      id = R.id.Rw;
      RecyclerView Rw = ViewBindings.findChildViewById(rootView, id);
      if (Rw == null) {
        break missingId;
      }

      id = R.id.addNewTableFl;
      FrameLayout addNewTableFl = ViewBindings.findChildViewById(rootView, id);
      if (addNewTableFl == null) {
        break missingId;
      }

      id = R.id.addNewTableTv;
      TextView addNewTableTv = ViewBindings.findChildViewById(rootView, id);
      if (addNewTableTv == null) {
        break missingId;
      }

      id = R.id.addProductManagerBottomLayout;
      View addProductManagerBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProductManagerBottomLayout == null) {
        break missingId;
      }

      id = R.id.addProductManagerBottomLayout1;
      View addProductManagerBottomLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (addProductManagerBottomLayout1 == null) {
        break missingId;
      }

      id = R.id.areaNmTv;
      TextView areaNmTv = ViewBindings.findChildViewById(rootView, id);
      if (areaNmTv == null) {
        break missingId;
      }

      id = R.id.areaRw;
      RecyclerView areaRw = ViewBindings.findChildViewById(rootView, id);
      if (areaRw == null) {
        break missingId;
      }

      id = R.id.batchChangeTv;
      RelativeLayout batchChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (batchChangeTv == null) {
        break missingId;
      }

      id = R.id.include_title_bar_layout;
      // The result is cast to TitleBarView on assignment, so an element of another class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.noDataView;
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.noView;
      View noView = ViewBindings.findChildViewById(rootView, id);
      if (noView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sortTv;
      TextView sortTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTv == null) {
        break missingId;
      }

      id = R.id.tableSettingTv;
      TextView tableSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (tableSettingTv == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Unlike the child lookups, the root cast happens only after all fifteen views are found, so
      // a root of the wrong class is reported last, as ClassCastException.
      return new ActivityShopGroupCodeListBinding((ConstraintLayout) rootView, Rw, addNewTableFl,
          addNewTableTv, addProductManagerBottomLayout, addProductManagerBottomLayout1, areaNmTv,
          areaRw, batchChangeTv, includeTitleBarLayout, noDataView, noView, smartRefreshLayout,
          sortTv, tableSettingTv, topView);
    }
    // Turns the stored id into its resource name. For example, if sortTv is the first one missing,
    // the twelve earlier lookups succeed and the message names id/sortTv.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding is returned; the caller gets either all views or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
