/*
 * Wraps the fragment_desk_list layout in a typed holder with a LinearLayout root and seven
 * children. These include a FyTabTopLayout, a SelectDeskStatusView, a SmartRefreshLayout, a
 * RecyclerView and a NoDataView. Either inflate method creates the tree and calls bind, which can
 * also be called on an existing root. bind checks the children in order and returns a holder with
 * no null fields, or throws a NullPointerException naming the first id it could not find.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.NoDataView;
import com.talvatia.pay.saas.views.SelectDeskStatusView;
import com.talvatia.pay.ui.tab.top.FyTabTopLayout;

/** Holds the views of fragment_desk_list (written as the view-binding build step would). */
public final class FragmentDeskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout with id view, separate from the root held in rootView.
   */
  @NonNull
  public final LinearLayout view;

  @NonNull
  public final FyTabTopLayout areaTabLy;

  @NonNull
  public final ImageView customerCareIv;

  @NonNull
  public final SelectDeskStatusView selectDeskStatusView;

  /**
   * A SmartRefreshLayout from the com.scwang library; the layout must declare this exact class
   * under the id srf.
   */
  @NonNull
  public final SmartRefreshLayout srf;

  @NonNull
  public final RecyclerView deskGridView;

  @NonNull
  public final NoDataView noDataView;

  /**
   * Private; built only by bind once every child has passed its null check.
   */
  private FragmentDeskListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout view, @NonNull FyTabTopLayout areaTabLy, @NonNull ImageView customerCareIv, @NonNull SelectDeskStatusView selectDeskStatusView, @NonNull SmartRefreshLayout srf, @NonNull RecyclerView deskGridView, @NonNull NoDataView noDataView) {
    this.rootView = rootView;
    this.view = view;
    this.areaTabLy = areaTabLy;
    this.customerCareIv = customerCareIv;
    this.selectDeskStatusView = selectDeskStatusView;
    this.srf = srf;
    this.deskGridView = deskGridView;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so no layout parameters come
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is never handed to the inflater; the addView below handles it and fails when parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_desk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the fragment_desk_list root; any other root class makes the final cast throw after the
   * lookups.
   */
  @NonNull
  public static FragmentDeskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order; the first null stops the block, so later children are never
      // searched for.
      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.areaTabLy;
      FyTabTopLayout areaTabLy = ViewBindings.findChildViewById(rootView, id);
      if (areaTabLy == null) {
        break missingId;
      }

      id = R.id.customerCareIv;
      ImageView customerCareIv = ViewBindings.findChildViewById(rootView, id);
      if (customerCareIv == null) {
        break missingId;
      }

      id = R.id.selectDeskStatusView;
      // The generic result is cast here, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      SelectDeskStatusView selectDeskStatusView = ViewBindings.findChildViewById(rootView, id);
      if (selectDeskStatusView == null) {
        break missingId;
      }

      id = R.id.srf;
      SmartRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
      if (srf == null) {
        break missingId;
      }

      id = R.id.deskGridView;
      RecyclerView deskGridView = ViewBindings.findChildViewById(rootView, id);
      if (deskGridView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      return new FragmentDeskListBinding((LinearLayout) rootView, view, areaTabLy, customerCareIv, selectDeskStatusView, srf, deskGridView, noDataView);
    }
    // id still names the failed lookup; e.g. with srf missing, the error names srf and
    // deskGridView is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
