/*
 * Wraps the dialog_agreemnt layout in a typed holder: a LinearLayout root, seven TextViews and one
 * ImageView. inflate builds the view tree and passes it to bind. bind looks the children up one at
 * a time and either returns a fully filled holder or throws, so no instance ever has a null field.
 * The fields are final and public, so callers read the views directly and cannot swap them.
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

/** Holds the views of dialog_agreemnt (written as the view-binding build step would). */
public final class DialogAgreemntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView noArgeeBtn;

  @NonNull
  public final TextView submitBtn;

  /**
   * Private, so the only caller is bind, which passes views it has already checked for null.
   */
  private DialogAgreemntBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView content1, @NonNull TextView content2, @NonNull ImageView selectIv, @NonNull TextView hintTv, @NonNull TextView tvAgree, @NonNull TextView noArgeeBtn, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.content1 = content1;
    this.content2 = content2;
    this.selectIv = selectIv;
    this.hintTv = hintTv;
    this.tvAgree = tvAgree;
    this.noArgeeBtn = noArgeeBtn;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreemntBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreemntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; the flag is honoured by the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_agreemnt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the LinearLayout of this layout, or the cast in the return throws
   * ClassCastException after all the lookups have passed.
   */
  @NonNull
  public static DialogAgreemntBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first missing id ends the block, so if both selectIv
      // and submitBtn are absent, only selectIv is reported.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.selectIv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.hintTv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.noArgeeBtn;
      TextView noArgeeBtn = ViewBindings.findChildViewById(rootView, id);
      if (noArgeeBtn == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new DialogAgreemntBinding((LinearLayout) rootView, titleTv, content1, content2, selectIv, hintTv, tvAgree, noArgeeBtn, submitBtn);
    }
    // id holds the id that failed; getResourceName turns it into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
