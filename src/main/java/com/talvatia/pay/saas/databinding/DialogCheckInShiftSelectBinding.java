/*
 * Wraps the dialog_check_in_shift_select layout in a typed holder for a LinearLayout root, a
 * RecyclerView and a TextView. inflate creates the tree and hands it to bind, which finds both
 * children by id and returns the holder, or throws NullPointerException naming the first child it
 * could not find.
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

/** Holds the views of dialog_check_in_shift_select (written as the view-binding build step would). */
public final class DialogCheckInShiftSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submit;

  private DialogCheckInShiftSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView submit) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInShiftSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInShiftSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout parameters from the container
    // without being added; the addView below does the adding only when the caller asks.
    View root = inflater.inflate(R.layout.dialog_check_in_shift_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInShiftSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps straight past the return to the error path, leaving id set to
      // R.id.recyclerView, so submit is not looked up at all.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new DialogCheckInShiftSelectBinding((LinearLayout) rootView, recyclerView, submit);
    }
    // Only reachable by a break from the block above, since the block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
