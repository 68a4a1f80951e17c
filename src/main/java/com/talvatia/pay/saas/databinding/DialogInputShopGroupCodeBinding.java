/*
 * Gives typed, non-null references to the views of the dialog_input_shop_group_code layout, whose
 * root is a LinearLayout. The inflate overloads build the tree and pass the root to bind. bind
 * finds each of the twelve required views by id, throws on the first missing one, and otherwise
 * hands them all to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class DialogInputShopGroupCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTitleTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final TextView jumpDineTv;

  @NonNull
  public final TextView jumpTakeoutTv;

  @NonNull
  public final TextView jumpTitleTv;

  /**
   * EditText, so the entered text is read through this field; the same holds for seatEt.
   */
  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameTitleTv;

  @NonNull
  public final EditText seatEt;

  @NonNull
  public final TextView seatTitleTv;

  @NonNull
  public final TextView selectAreaTv;

  /**
   * Found through R.id.sumbitBtn, spelled as here; a layout id spelled differently would make bind
   * throw.
   */
  @NonNull
  public final TextView sumbitBtn;

  /**
   * Called only by bind once all twelve views are known non-null; it just stores them.
   */
  private DialogInputShopGroupCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaTitleTv, @NonNull ImageView closeIv, @NonNull TextView dialogTitleTv,
      @NonNull TextView jumpDineTv, @NonNull TextView jumpTakeoutTv, @NonNull TextView jumpTitleTv,
      @NonNull EditText nameEt, @NonNull TextView nameTitleTv, @NonNull EditText seatEt,
      @NonNull TextView seatTitleTv, @NonNull TextView selectAreaTv, @NonNull TextView sumbitBtn) {
    this.rootView = rootView;
    this.areaTitleTv = areaTitleTv;
    this.closeIv = closeIv;
    this.dialogTitleTv = dialogTitleTv;
    this.jumpDineTv = jumpDineTv;
    this.jumpTakeoutTv = jumpTakeoutTv;
    this.jumpTitleTv = jumpTitleTv;
    this.nameEt = nameEt;
    this.nameTitleTv = nameTitleTv;
    this.seatEt = seatEt;
    this.seatTitleTv = seatTitleTv;
    this.selectAreaTv = selectAreaTv;
    this.sumbitBtn = sumbitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputShopGroupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputShopGroupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned root is this layout's own and
    // parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_input_shop_group_code, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, provided it is a LinearLayout holding all twelve ids.
   */
  @NonNull
  public static DialogInputShopGroupCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Success returns from inside the block, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.areaTitleTv;
      TextView areaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.jumpDineTv;
      TextView jumpDineTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpDineTv == null) {
        break missingId;
      }

      id = R.id.jumpTakeoutTv;
      TextView jumpTakeoutTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTakeoutTv == null) {
        break missingId;
      }

      id = R.id.jumpTitleTv;
      TextView jumpTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTitleTv == null) {
        break missingId;
      }

      id = R.id.nameEt;
      // The generic lookup is cast to EditText on assignment; a different class under this id
      // throws ClassCastException rather than the missing-view error.
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nameTitleTv;
      TextView nameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTv == null) {
        break missingId;
      }

      id = R.id.seatEt;
      EditText seatEt = ViewBindings.findChildViewById(rootView, id);
      if (seatEt == null) {
        break missingId;
      }

      id = R.id.seatTitleTv;
      TextView seatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (seatTitleTv == null) {
        break missingId;
      }

      id = R.id.selectAreaTv;
      TextView selectAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAreaTv == null) {
        break missingId;
      }

      id = R.id.sumbitBtn;
      TextView sumbitBtn = ViewBindings.findChildViewById(rootView, id);
      if (sumbitBtn == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new DialogInputShopGroupCodeBinding((LinearLayout) rootView, areaTitleTv, closeIv,
          dialogTitleTv, jumpDineTv, jumpTakeoutTv, jumpTitleTv, nameEt, nameTitleTv, seatEt,
          seatTitleTv, selectAreaTv, sumbitBtn);
    }
    // Example: if nameEt is absent, the six lookups before it succeed, id stays R.id.nameEt, and
    // its resource name, ending in id/nameEt, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
