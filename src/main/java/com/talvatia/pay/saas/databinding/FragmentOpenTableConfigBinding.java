/*
 * Wraps one inflated fragment_open_table_config layout. It holds typed references to seventeen of
 * its child views plus the NestedScrollView root. Callers get an instance either from inflate,
 * which inflates the layout and then calls bind, or by calling bind directly on a tree that is
 * already inflated. bind resolves every id in a fixed order and builds the object only when all of
 * them are found, so every public field is non-null for the life of the instance.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.CommissionSelectorView;

public final class FragmentOpenTableConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the supplied root to
   * NestedScrollView, so a layout whose top element is another type fails with ClassCastException,
   * and only after every child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * The lookup in bind assigns to this type, so a view with this id that is not a
   * CommissionSelectorView throws ClassCastException at that assignment instead of being reported
   * as missing.
   */
  @NonNull
  public final CommissionSelectorView commissionSelector;

  @NonNull
  public final LinearLayout guestRow;

  @NonNull
  public final TextView inputGuestCountTv;

  @NonNull
  public final TextView inputOpenPersonTv;

  @NonNull
  public final TextView inputRemarkTv;

  @NonNull
  public final TextView inputTimeTv;

  @NonNull
  public final RecyclerView menuGw;

  @NonNull
  public final LinearLayout openPersonRow;

  @NonNull
  public final TextView openPersonTitleTv;

  @NonNull
  public final TextView openTableBtn;

  @NonNull
  public final LinearLayout remarkRow;

  @NonNull
  public final RecyclerView standardRw;

  @NonNull
  public final LinearLayout standardSection;

  @NonNull
  public final TextView standardTv;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which checks each argument for null before passing
   * it; the constructor stores the references without checks of its own.
   */
  private FragmentOpenTableConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeIv, @NonNull CommissionSelectorView commissionSelector,
      @NonNull LinearLayout guestRow, @NonNull TextView inputGuestCountTv,
      @NonNull TextView inputOpenPersonTv, @NonNull TextView inputRemarkTv,
      @NonNull TextView inputTimeTv, @NonNull RecyclerView menuGw, @NonNull LinearLayout openPersonRow,
      @NonNull TextView openPersonTitleTv, @NonNull TextView openTableBtn,
      @NonNull LinearLayout remarkRow, @NonNull RecyclerView standardRw,
      @NonNull LinearLayout standardSection, @NonNull TextView standardTv,
      @NonNull LinearLayout timeRow, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.commissionSelector = commissionSelector;
    this.guestRow = guestRow;
    this.inputGuestCountTv = inputGuestCountTv;
    this.inputOpenPersonTv = inputOpenPersonTv;
    this.inputRemarkTv = inputRemarkTv;
    this.inputTimeTv = inputTimeTv;
    this.menuGw = menuGw;
    this.openPersonRow = openPersonRow;
    this.openPersonTitleTv = openPersonTitleTv;
    this.openTableBtn = openTableBtn;
    this.remarkRow = remarkRow;
    this.standardRw = standardRw;
    this.standardSection = standardSection;
    this.standardTv = standardTv;
    this.timeRow = timeRow;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment. With a null parent the
   * inflater has no container to build the root's layout parameters from, so the caller supplies
   * them when it adds the root somewhere.
   */
  @NonNull
  public static FragmentOpenTableConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenTableConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and bind needs that root; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_open_table_config, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenTableConfigBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // set; control cannot fall off its end because its last statement returns.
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

      id = R.id.guestRow;
      LinearLayout guestRow = ViewBindings.findChildViewById(rootView, id);
      if (guestRow == null) {
        break missingId;
      }

      id = R.id.inputGuestCountTv;
      TextView inputGuestCountTv = ViewBindings.findChildViewById(rootView, id);
      if (inputGuestCountTv == null) {
        break missingId;
      }

      id = R.id.inputOpenPersonTv;
      TextView inputOpenPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (inputOpenPersonTv == null) {
        break missingId;
      }

      id = R.id.inputRemarkTv;
      TextView inputRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (inputRemarkTv == null) {
        break missingId;
      }

      id = R.id.inputTimeTv;
      TextView inputTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTimeTv == null) {
        break missingId;
      }

      id = R.id.menuGw;
      RecyclerView menuGw = ViewBindings.findChildViewById(rootView, id);
      if (menuGw == null) {
        break missingId;
      }

      id = R.id.openPersonRow;
      LinearLayout openPersonRow = ViewBindings.findChildViewById(rootView, id);
      if (openPersonRow == null) {
        break missingId;
      }

      id = R.id.openPersonTitleTv;
      TextView openPersonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (openPersonTitleTv == null) {
        break missingId;
      }

      id = R.id.openTableBtn;
      TextView openTableBtn = ViewBindings.findChildViewById(rootView, id);
      if (openTableBtn == null) {
        break missingId;
      }

      id = R.id.remarkRow;
      LinearLayout remarkRow = ViewBindings.findChildViewById(rootView, id);
      if (remarkRow == null) {
        break missingId;
      }

      id = R.id.standardRw;
      RecyclerView standardRw = ViewBindings.findChildViewById(rootView, id);
      if (standardRw == null) {
        break missingId;
      }

      id = R.id.standardSection;
      LinearLayout standardSection = ViewBindings.findChildViewById(rootView, id);
      if (standardSection == null) {
        break missingId;
      }

      id = R.id.standardTv;
      TextView standardTv = ViewBindings.findChildViewById(rootView, id);
      if (standardTv == null) {
        break missingId;
      }

      id = R.id.timeRow;
      LinearLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. For example, if inputRemarkTv and
      // titleTv were both absent, the sequence would stop at inputRemarkTv, the sixth lookup, and
      // the error would name that id alone.
      return new FragmentOpenTableConfigBinding((NestedScrollView) rootView, closeIv,
          commissionSelector, guestRow, inputGuestCountTv, inputOpenPersonTv, inputRemarkTv,
          inputTimeTv, menuGw, openPersonRow, openPersonTitleTv, openTableBtn, remarkRow,
          standardRw, standardSection, standardTv, timeRow, titleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
