/*
 * Binds a LinearLayout-rooted layout holding a TextView, tableNameTv, and an ImageView, barCodeIv.
 * DialogUtils.showBarCodeDialog inflates it, sets a bitmap from FyAbility.generateQRCode on
 * barCodeIv and the title on tableNameTv. bind finds the two children in that order, and the first
 * one missing makes it throw a NullPointerException with that id's resource name.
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

/** Holds the views of view_table_qr_code (written as the view-binding build step would). */
public final class ViewTableQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tableNameTv;

  @NonNull
  public final ImageView barCodeIv;

  private ViewTableQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tableNameTv, @NonNull ImageView barCodeIv) {
    this.rootView = rootView;
    this.tableNameTv = tableNameTv;
    this.barCodeIv = barCodeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back unattached, which AlertDialog.Builder.setView in
    // showBarCodeDialog needs because the dialog adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_table_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable is set before each lookup so that the failure message below names the view
      // that was not found.
      id = R.id.tableNameTv;
      TextView tableNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tableNameTv == null) {
        break missingId;
      }

      id = R.id.barCodeIv;
      ImageView barCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (barCodeIv == null) {
        break missingId;
      }

      return new ViewTableQrCodeBinding((LinearLayout) rootView, tableNameTv, barCodeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
