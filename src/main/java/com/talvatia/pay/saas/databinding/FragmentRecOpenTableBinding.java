/*
 * Holds direct references to the views of the fragment_rec_open_table layout, whose root is a
 * FrameLayout, so callers can reach them without repeated lookups. An instance comes either from
 * one of the two inflate methods, which build the view tree and then hand it to bind, or from
 * calling bind on a tree that already exists. bind resolves every required child id in a fixed
 * order and either returns a fully populated instance or throws, so a returned binding never holds
 * a null view. All fields are final and set once in the private constructor.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.CommissionSelectorView;

public final class FragmentRecOpenTableBinding implements ViewBinding {
  /**
   * The object that was passed to bind, handed back by getRoot; bind casts it to FrameLayout only
   * after all child lookups succeed, so a layout with another root type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as the app's CommissionSelectorView, so the element behind R.id.commissionSelector must
   * be that class or a subclass; anything else fails with a ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final CommissionSelectorView commissionSelector;

  @NonNull
  public final TextView estimatedAmountTitleTv;

  @NonNull
  public final TextView estimatedAmountTv;

  @NonNull
  public final TextView guestCountTitleTv;

  @NonNull
  public final TextView inputGuestCountTv;

  @NonNull
  public final TextView inputOpenCashierTv;

  @NonNull
  public final TextView openCashierTitleTv;

  @NonNull
  public final TextView openTableBtn;

  @NonNull
  public final TextView priceTitleTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView selectRuleTitleTv;

  @NonNull
  public final TextView selectRuleTv;

  /**
   * Only the reference is stored here; as a RecyclerView it shows nothing until a caller attaches
   * a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView selectTimeGw;

  @NonNull
  public final TextView timeTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTimeTitleTv;

  @NonNull
  public final TextView totalTimeTv;

  /**
   * Private so every instance comes through bind, which has already null-checked each argument;
   * the constructor only stores the references.
   */
  private FragmentRecOpenTableBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv,
      @NonNull CommissionSelectorView commissionSelector,
      @NonNull TextView estimatedAmountTitleTv, @NonNull TextView estimatedAmountTv,
      @NonNull TextView guestCountTitleTv, @NonNull TextView inputGuestCountTv,
      @NonNull TextView inputOpenCashierTv, @NonNull TextView openCashierTitleTv,
      @NonNull TextView openTableBtn, @NonNull TextView priceTitleTv, @NonNull TextView priceTv,
      @NonNull TextView selectRuleTitleTv, @NonNull TextView selectRuleTv,
      @NonNull RecyclerView selectTimeGw, @NonNull TextView timeTitleTv, @NonNull TextView titleTv,
      @NonNull TextView totalTimeTitleTv, @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.commissionSelector = commissionSelector;
    this.estimatedAmountTitleTv = estimatedAmountTitleTv;
    this.estimatedAmountTv = estimatedAmountTv;
    this.guestCountTitleTv = guestCountTitleTv;
    this.inputGuestCountTv = inputGuestCountTv;
    this.inputOpenCashierTv = inputOpenCashierTv;
    this.openCashierTitleTv = openCashierTitleTv;
    this.openTableBtn = openTableBtn;
    this.priceTitleTv = priceTitleTv;
    this.priceTv = priceTv;
    this.selectRuleTitleTv = selectRuleTitleTv;
    this.selectRuleTv = selectRuleTv;
    this.selectTimeGw = selectTimeGw;
    this.timeTitleTv = timeTitleTv;
    this.titleTv = titleTv;
    this.totalTimeTitleTv = totalTimeTitleTv;
    this.totalTimeTv = totalTimeTv;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * params from and the view is not attached anywhere; use the three-argument form when the parent
   * is known.
   */
  @NonNull
  public static FragmentRecOpenTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach always false, so layout params are built for that
   * parent without attaching; the root is then added with addView only when attachToParent is
   * true, which requires parent to be non-null in that case. Either way the binding wraps the new
   * root, not the parent.
   */
  @NonNull
  public static FragmentRecOpenTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rec_open_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first absent id, so if both closeIv and
   * titleTv are missing, the exception names only closeIv.
   */
  @NonNull
  public static FragmentRecOpenTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; because
    // each step assigns id before searching, id holds the id that just failed when control leaves
    // this way.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.commissionSelector;
      CommissionSelectorView commissionSelector = ViewBindings.findChildViewById(rootView, id);
      if (commissionSelector == null) {
        break missingId;
      }

      id = R.id.estimatedAmountTitleTv;
      TextView estimatedAmountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (estimatedAmountTitleTv == null) {
        break missingId;
      }

      id = R.id.estimatedAmountTv;
      TextView estimatedAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (estimatedAmountTv == null) {
        break missingId;
      }

      id = R.id.guestCountTitleTv;
      TextView guestCountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guestCountTitleTv == null) {
        break missingId;
      }

      id = R.id.inputGuestCountTv;
      TextView inputGuestCountTv = ViewBindings.findChildViewById(rootView, id);
      if (inputGuestCountTv == null) {
        break missingId;
      }

      id = R.id.inputOpenCashierTv;
      TextView inputOpenCashierTv = ViewBindings.findChildViewById(rootView, id);
      if (inputOpenCashierTv == null) {
        break missingId;
      }

      id = R.id.openCashierTitleTv;
      TextView openCashierTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (openCashierTitleTv == null) {
        break missingId;
      }

      id = R.id.openTableBtn;
      TextView openTableBtn = ViewBindings.findChildViewById(rootView, id);
      if (openTableBtn == null) {
        break missingId;
      }

      id = R.id.priceTitleTv;
      TextView priceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleTv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.selectRuleTitleTv;
      TextView selectRuleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (selectRuleTitleTv == null) {
        break missingId;
      }

      id = R.id.selectRuleTv;
      TextView selectRuleTv = ViewBindings.findChildViewById(rootView, id);
      if (selectRuleTv == null) {
        break missingId;
      }

      id = R.id.selectTimeGw;
      RecyclerView selectTimeGw = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeGw == null) {
        break missingId;
      }

      id = R.id.timeTitleTv;
      TextView timeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalTimeTitleTv;
      TextView totalTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTitleTv == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the root cast happens here, after the
      // children.
      return new FragmentRecOpenTableBinding((FrameLayout) rootView, closeIv, commissionSelector,
          estimatedAmountTitleTv, estimatedAmountTv, guestCountTitleTv, inputGuestCountTv,
          inputOpenCashierTv, openCashierTitleTv, openTableBtn, priceTitleTv, priceTv,
          selectRuleTitleTv, selectRuleTv, selectTimeGw, timeTitleTv, titleTv, totalTimeTitleTv,
          totalTimeTv);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so a missing
    // openTableBtn gives a message ending in id/openTableBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout is reported by this exception rather than a null return, which is why
    // the binding's fields can all be non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
