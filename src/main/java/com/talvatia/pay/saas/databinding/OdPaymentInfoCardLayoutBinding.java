/*
 * Binds the payment info card layout. inflate builds the view from
 * R.layout.od_payment_info_card_layout, and bind resolves the payment detail container, refund
 * detail container, refund divider and refund header into a binding whose four public fields and
 * getRoot give direct access. A missing child stops binding with an exception naming that ID, so
 * the fields are never null.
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

public final class OdPaymentInfoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentDetailLl;

  @NonNull
  public final LinearLayout refundDetailLl;

  @NonNull
  public final View refundDividerView;

  @NonNull
  public final TextView refundHeaderTv;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private OdPaymentInfoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentDetailLl, @NonNull LinearLayout refundDetailLl,
      @NonNull View refundDividerView, @NonNull TextView refundHeaderTv) {
    this.rootView = rootView;
    this.paymentDetailLl = paymentDetailLl;
    this.refundDetailLl = refundDetailLl;
    this.refundDividerView = refundDividerView;
    this.refundHeaderTv = refundHeaderTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdPaymentInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdPaymentInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.od_payment_info_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdPaymentInfoCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id pointing at the missing
    // view and skips the remaining lookups.
    missingId: {
      id = R.id.paymentDetailLl;
      LinearLayout paymentDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailLl == null) {
        break missingId;
      }

      id = R.id.refundDetailLl;
      LinearLayout refundDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (refundDetailLl == null) {
        break missingId;
      }

      id = R.id.refundDividerView;
      View refundDividerView = ViewBindings.findChildViewById(rootView, id);
      if (refundDividerView == null) {
        break missingId;
      }

      id = R.id.refundHeaderTv;
      TextView refundHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (refundHeaderTv == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new OdPaymentInfoCardLayoutBinding((LinearLayout) rootView, paymentDetailLl,
          refundDetailLl, refundDividerView, refundHeaderTv);
    }
    // Converts the numeric ID of the first missing view into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
