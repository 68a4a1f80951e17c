/*
 * Binds the dialog_table_time_manage_layout layout, whose root is a LinearLayout, to a ListView
 * and two TextViews. Both inflate overloads lead into bind, which checks each child in declaration
 * order and throws on the first one that is missing.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class DialogTableTimeManageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ListView listView;

  /**
   * Only bind calls this, after all three lookups have succeeded, so no field is ever null.
   */
  private DialogTableTimeManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addBtn, @NonNull TextView countTv, @NonNull ListView listView) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.countTv = countTv;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableTimeManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableTimeManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; attaching happens only through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_table_time_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableTimeManageLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.addBtn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTableTimeManageLayoutBinding((LinearLayout) rootView, addBtn, countTv,
          listView);
    }
    // Reached only through a break, so id names the first absent child, for example R.id.countTv
    // when addBtn was found but countTv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
