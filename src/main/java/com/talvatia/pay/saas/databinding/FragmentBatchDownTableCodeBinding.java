/*
 * Wraps the fragment_batch_down_table_code layout in a typed holder whose root is a FrameLayout.
 * It holds twelve children, one of which is a nested ViewTableQrCodeBinding rather than a view.
 * inflate creates the tree and calls bind. bind finds each child by id in a fixed order, binds the
 * nested part by passing its root view to ViewTableQrCodeBinding.bind, and builds the holder only
 * if every lookup succeeds. The first missing id leads to a NullPointerException that names it.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.NoDataView;
import com.talvatia.pay.saas.views.TitleBarView;

/** Holds the views of fragment_batch_down_table_code (written as the view-binding build step would). */
public final class FragmentBatchDownTableCodeBinding implements ViewBinding {
  /**
   * Unlike most layouts here, the root is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tableCodeFl;

  /**
   * A binding object rather than a view; its own views are reached through it, and its root is the
   * view with id tableCodeView.
   */
  @NonNull
  public final ViewTableQrCodeBinding tableCodeView;

  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final RecyclerView typeRw;

  @NonNull
  public final TextView typeNameTv;

  @NonNull
  public final TextView typeAllSelectTv;

  @NonNull
  public final NoDataView emptyDataView;

  @NonNull
  public final RecyclerView Rw;

  @NonNull
  public final FrameLayout allSelectFl;

  @NonNull
  public final CheckBox allSelectCb;

  @NonNull
  public final TextView alreadySelectCountTv;

  @NonNull
  public final TextView selectedBtn;

  /**
   * Private, so bind is the only place where instances are made and where the nested binding is
   * built.
   */
  private FragmentBatchDownTableCodeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tableCodeFl, @NonNull ViewTableQrCodeBinding tableCodeView, @NonNull TitleBarView includeTitleBarLayout, @NonNull RecyclerView typeRw, @NonNull TextView typeNameTv, @NonNull TextView typeAllSelectTv, @NonNull NoDataView emptyDataView, @NonNull RecyclerView Rw, @NonNull FrameLayout allSelectFl, @NonNull CheckBox allSelectCb, @NonNull TextView alreadySelectCountTv, @NonNull TextView selectedBtn) {
    this.rootView = rootView;
    this.tableCodeFl = tableCodeFl;
    this.tableCodeView = tableCodeView;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.typeRw = typeRw;
    this.typeNameTv = typeNameTv;
    this.typeAllSelectTv = typeAllSelectTv;
    this.emptyDataView = emptyDataView;
    this.Rw = Rw;
    this.allSelectFl = allSelectFl;
    this.allSelectCb = allSelectCb;
    this.alreadySelectCountTv = alreadySelectCountTv;
    this.selectedBtn = selectedBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchDownTableCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchDownTableCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; the explicit addView below does
    // any attaching and needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_batch_down_table_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchDownTableCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tableCodeFl;
      FrameLayout tableCodeFl = ViewBindings.findChildViewById(rootView, id);
      if (tableCodeFl == null) {
        break missingId;
      }

      id = R.id.tableCodeView;
      // Found as a plain View because it is not stored directly; it only serves as the root handed
      // to the nested bind.
      View tableCodeViewView = ViewBindings.findChildViewById(rootView, id);
      if (tableCodeViewView == null) {
        break missingId;
      }
      // Runs only after the null check above, and any exception thrown by the nested bind is not
      // caught here, so it reaches the caller of this bind unchanged.
      ViewTableQrCodeBinding tableCodeView = ViewTableQrCodeBinding.bind(tableCodeViewView);

      // The id resource name include_title_bar_layout differs from the field name; a missing view
      // is reported by the resource name, not the field name.
      id = R.id.include_title_bar_layout;
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.typeRw;
      RecyclerView typeRw = ViewBindings.findChildViewById(rootView, id);
      if (typeRw == null) {
        break missingId;
      }

      id = R.id.typeNameTv;
      TextView typeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (typeNameTv == null) {
        break missingId;
      }

      id = R.id.typeAllSelectTv;
      TextView typeAllSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (typeAllSelectTv == null) {
        break missingId;
      }

      id = R.id.emptyDataView;
      NoDataView emptyDataView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataView == null) {
        break missingId;
      }

      id = R.id.Rw;
      RecyclerView Rw = ViewBindings.findChildViewById(rootView, id);
      if (Rw == null) {
        break missingId;
      }

      id = R.id.allSelectFl;
      FrameLayout allSelectFl = ViewBindings.findChildViewById(rootView, id);
      if (allSelectFl == null) {
        break missingId;
      }

      id = R.id.allSelectCb;
      // Cast at assignment, so a view with this id must be a CheckBox or ClassCastException is
      // thrown.
      CheckBox allSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (allSelectCb == null) {
        break missingId;
      }

      id = R.id.alreadySelectCountTv;
      TextView alreadySelectCountTv = ViewBindings.findChildViewById(rootView, id);
      if (alreadySelectCountTv == null) {
        break missingId;
      }

      id = R.id.selectedBtn;
      TextView selectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectedBtn == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed, even when all children
      // were found.
      return new FragmentBatchDownTableCodeBinding((FrameLayout) rootView, tableCodeFl, tableCodeView, includeTitleBarLayout, typeRw, typeNameTv, typeAllSelectTv, emptyDataView, Rw, allSelectFl, allSelectCb, alreadySelectCountTv, selectedBtn);
    }
    // id holds the id set just before the failing lookup; for example, with typeRw absent, the
    // message ends with typeRw's resource name and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
