/*
 * Binds the layout_od_product_amount_tip layout, a LinearLayout root whose one required child is
 * the TextView tipConfirmTv. Binding is done directly by bind or after inflating the layout
 * through inflate.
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

public final class LayoutOdProductAmountTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipConfirmTv;

  private LayoutOdProductAmountTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipConfirmTv) {
    this.rootView = rootView;
    this.tipConfirmTv = tipConfirmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOdProductAmountTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOdProductAmountTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is bound. A true attachToParent
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_od_product_amount_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOdProductAmountTipBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block. A null lookup throws at once, and the message is
    // built from the resource name of tipConfirmTv.
    int id = R.id.tipConfirmTv;
    TextView tipConfirmTv = ViewBindings.findChildViewById(rootView, id);
    if (tipConfirmTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the bound root to be a LinearLayout, otherwise ClassCastException is
    // thrown.
    return new LayoutOdProductAmountTipBinding((LinearLayout) rootView, tipConfirmTv);
  }
}
