/*
 * Wraps the dialog_select_third_takeaway_goods layout, whose root is a LinearLayout, and exposes
 * seven of its child views as typed final fields so callers need no lookups of their own. Both
 * inflate overloads end in bind, and a caller can also pass an already inflated view straight to
 * bind. bind looks up every child in a fixed order and stops at the first one that is absent, so a
 * binding that is returned always holds non-null references.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class DialogSelectThirdTakeawayGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView rw;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so that bind is the only way to build an instance, which means every field has already
   * passed its null check.
   */
  private DialogSelectThirdTakeawayGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView confirmBtn, @NonNull TextView emptyTv,
      @NonNull RecyclerView rw, @NonNull TextView searchBtn, @NonNull EditText searchEt,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.emptyTv = emptyTv;
    this.rw = rw;
    this.searchBtn = searchBtn;
    this.searchEt = searchEt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectThirdTakeawayGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectThirdTakeawayGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_third_takeaway_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectThirdTakeawayGoodsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.rw;
      RecyclerView rw = ViewBindings.findChildViewById(rootView, id);
      if (rw == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root view that is not a
      // LinearLayout, even after all seven children were found.
      return new DialogSelectThirdTakeawayGoodsBinding((LinearLayout) rootView, closeIv, confirmBtn,
          emptyTv, rw, searchBtn, searchEt, titleTv);
    }
    // Example: if closeIv and confirmTv are found but emptyTv is not, id still holds R.id.emptyTv
    // and the message names that entry in package:type/entry form; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
