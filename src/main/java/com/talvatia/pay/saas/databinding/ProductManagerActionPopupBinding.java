/*
 * Binds the product manager action popup layout. inflate builds the view tree and passes it to
 * bind, which finds three LinearLayout entries and one TextView by ID and wraps them with the root
 * in a binding whose fields cannot be reassigned. Lookup stops at the first missing view and
 * throws an exception that names its resource ID.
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

public final class ProductManagerActionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout although named as a button, so anything attached here applies to the
   * whole container; the same holds for editPriceBtn and overStockBtn.
   */
  @NonNull
  public final LinearLayout editInfoBtn;

  @NonNull
  public final LinearLayout editPriceBtn;

  @NonNull
  public final LinearLayout overStockBtn;

  @NonNull
  public final TextView overStockTv;

  private ProductManagerActionPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editInfoBtn, @NonNull LinearLayout editPriceBtn,
      @NonNull LinearLayout overStockBtn, @NonNull TextView overStockTv) {
    this.rootView = rootView;
    this.editInfoBtn = editInfoBtn;
    this.editPriceBtn = editPriceBtn;
    this.overStockBtn = overStockBtn;
    this.overStockTv = overStockTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductManagerActionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductManagerActionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching happens only through the addView below when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.product_manager_action_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductManagerActionPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that after a break it identifies the missing view; later
    // lookups are skipped.
    missingId: {
      id = R.id.editInfoBtn;
      LinearLayout editInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (editInfoBtn == null) {
        break missingId;
      }

      id = R.id.editPriceBtn;
      LinearLayout editPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPriceBtn == null) {
        break missingId;
      }

      id = R.id.overStockBtn;
      LinearLayout overStockBtn = ViewBindings.findChildViewById(rootView, id);
      if (overStockBtn == null) {
        break missingId;
      }

      id = R.id.overStockTv;
      TextView overStockTv = ViewBindings.findChildViewById(rootView, id);
      if (overStockTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here with
      // ClassCastException.
      return new ProductManagerActionPopupBinding((LinearLayout) rootView, editInfoBtn,
          editPriceBtn, overStockBtn, overStockTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Produces the full resource name of the first missing ID, in the same message format as the
    // other bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
