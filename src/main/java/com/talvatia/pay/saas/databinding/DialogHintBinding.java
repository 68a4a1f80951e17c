/*
 * Wraps the dialog_hint layout in a typed holder for its LinearLayout root and twelve child views:
 * text fields, an icon, a divider-typed View, a nested LinearLayout and three TextView buttons. A
 * holder comes only from bind, which either of the inflate methods calls after creating the tree.
 * bind needs every child to be present; it returns the filled holder or throws on the first id it
 * cannot find. Because all fields are final and set once, code that shows or hides parts of the
 * dialog works on these fixed references.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;

/** Holds the views of dialog_hint (written as the view-binding build step would). */
public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as plain View, so the layout may use any view class for this id without breaking bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title1Tv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout couponInfoLayout;

  @NonNull
  public final TextView couponInfoTitleTv;

  @NonNull
  public final TextView shopNameTv;

  @NonNull
  public final TextView verifyDateTv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView midBtn;

  @NonNull
  public final TextView submitBtn;

  /**
   * Private; bind is the only caller and passes twelve checked, non-null children.
   */
  private DialogHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv, @NonNull TextView titleTv, @NonNull View line, @NonNull TextView title1Tv, @NonNull TextView contentTv, @NonNull LinearLayout couponInfoLayout, @NonNull TextView couponInfoTitleTv, @NonNull TextView shopNameTv, @NonNull TextView verifyDateTv, @NonNull TextView cancelBtn, @NonNull TextView midBtn, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.line = line;
    this.title1Tv = title1Tv;
    this.contentTv = contentTv;
    this.couponInfoLayout = couponInfoLayout;
    this.couponInfoTitleTv = couponInfoTitleTv;
    this.shopNameTv = shopNameTv;
    this.verifyDateTv = verifyDateTv;
    this.cancelBtn = cancelBtn;
    this.midBtn = midBtn;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot() to a container
    // or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in the inflater call so the addView below can do it instead; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom, so when several ids are missing, only the first in this order
      // appears in the error.
      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title1Tv;
      TextView title1Tv = ViewBindings.findChildViewById(rootView, id);
      if (title1Tv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.couponInfoLayout;
      // findChildViewById is generic, so the cast happens at this assignment; a view with this id
      // that is not a LinearLayout throws ClassCastException here, not a NullPointerException.
      LinearLayout couponInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponInfoLayout == null) {
        break missingId;
      }

      id = R.id.couponInfoTitleTv;
      TextView couponInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (couponInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.shopNameTv;
      TextView shopNameTv = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTv == null) {
        break missingId;
      }

      id = R.id.verifyDateTv;
      TextView verifyDateTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyDateTv == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.midBtn;
      TextView midBtn = ViewBindings.findChildViewById(rootView, id);
      if (midBtn == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Casting the root needs the root itself to be a LinearLayout; any other root class throws
      // ClassCastException even after all twelve children were found.
      return new DialogHintBinding((LinearLayout) rootView, iconIv, titleTv, line, title1Tv, contentTv, couponInfoLayout, couponInfoTitleTv, shopNameTv, verifyDateTv, cancelBtn, midBtn, submitBtn);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.midBtn if every view
    // up to cancelBtn was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
