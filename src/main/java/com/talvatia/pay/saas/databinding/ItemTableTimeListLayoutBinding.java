/*
 * Holds direct references to the four child views of the item_table_time_list_layout layout,
 * rooted in a LinearLayout. inflate builds the tree and passes it to bind, which looks up each
 * child in order and throws on the first missing one, so a returned binding has every field set.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class ItemTableTimeListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView editBtn;

  /**
   * Declared as a plain View, so any view type with this id in the layout passes the lookup.
   */
  @NonNull
  public final View highlightDot;

  @NonNull
  public final TextView timeNameTv;

  private ItemTableTimeListLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteBtn,
      @NonNull TextView editBtn, @NonNull View highlightDot, @NonNull TextView timeNameTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.highlightDot = highlightDot;
    this.timeNameTv = timeNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableTimeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView only when attachToParent is true, so a null parent is allowed
   * only when it is false.
   */
  @NonNull
  public static ItemTableTimeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_table_time_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableTimeListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is deleteBtn, editBtn, highlightDot, timeNameTv; the first missing one breaks out with
    // id still holding its value.
    missingId: {
      id = R.id.deleteBtn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.highlightDot;
      View highlightDot = ViewBindings.findChildViewById(rootView, id);
      if (highlightDot == null) {
        break missingId;
      }

      id = R.id.timeNameTv;
      TextView timeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (timeNameTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout throws at
      // this cast.
      return new ItemTableTimeListLayoutBinding((LinearLayout) rootView, deleteBtn, editBtn,
          highlightDot, timeNameTv);
    }
    // The full resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
