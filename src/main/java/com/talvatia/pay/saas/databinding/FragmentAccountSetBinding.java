/*
 * Binds the fragment_account_set layout, whose root is a LinearLayout, to fifteen typed children:
 * TextViews, plain Views, one LinearLayout and several EditItemView instances. Every instance is
 * built by bind, which walks the ids in declaration order and throws on the first one with no
 * matching child, so callers never see a partly filled binding. The class keeps no state beyond
 * these final references and the root that getRoot returns.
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
import com.talvatia.pay.saas.views.EditItemView;

public final class FragmentAccountSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountSetBtnLogoutBtn;

  @NonNull
  public final TextView accountSetBtnSyncBtn;

  @NonNull
  public final TextView addressTv;

  /**
   * Typed as plain View, so a view of any type under this id satisfies the lookup; only its
   * presence is enforced.
   */
  @NonNull
  public final View appSnLine;

  /**
   * The view under this id must be an EditItemView or a subclass, otherwise the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditItemView cashierNameEditItemView;

  @NonNull
  public final TextView licenseContentTv;

  @NonNull
  public final View licenseLine;

  @NonNull
  public final LinearLayout licenseLl;

  @NonNull
  public final TextView licenseTitleTv;

  @NonNull
  public final EditItemView openHouseEditItemView;

  @NonNull
  public final EditItemView padAppSnEditItemView;

  @NonNull
  public final View padAppSnLineView;

  @NonNull
  public final EditItemView shopNameEditItemView;

  @NonNull
  public final EditItemView snEditItemView;

  @NonNull
  public final EditItemView termNameEditItemView;

  /**
   * The parameter order matches the field order and bind's lookup order; a new child needs a
   * field, a parameter here, an assignment, and a lookup step in bind.
   */
  private FragmentAccountSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountSetBtnLogoutBtn, @NonNull TextView accountSetBtnSyncBtn,
      @NonNull TextView addressTv, @NonNull View appSnLine,
      @NonNull EditItemView cashierNameEditItemView, @NonNull TextView licenseContentTv,
      @NonNull View licenseLine, @NonNull LinearLayout licenseLl, @NonNull TextView licenseTitleTv,
      @NonNull EditItemView openHouseEditItemView, @NonNull EditItemView padAppSnEditItemView,
      @NonNull View padAppSnLineView, @NonNull EditItemView shopNameEditItemView,
      @NonNull EditItemView snEditItemView, @NonNull EditItemView termNameEditItemView) {
    this.rootView = rootView;
    this.accountSetBtnLogoutBtn = accountSetBtnLogoutBtn;
    this.accountSetBtnSyncBtn = accountSetBtnSyncBtn;
    this.addressTv = addressTv;
    this.appSnLine = appSnLine;
    this.cashierNameEditItemView = cashierNameEditItemView;
    this.licenseContentTv = licenseContentTv;
    this.licenseLine = licenseLine;
    this.licenseLl = licenseLl;
    this.licenseTitleTv = licenseTitleTv;
    this.openHouseEditItemView = openHouseEditItemView;
    this.padAppSnEditItemView = padAppSnEditItemView;
    this.padAppSnLineView = padAppSnLineView;
    this.shopNameEditItemView = shopNameEditItemView;
    this.snEditItemView = snEditItemView;
    this.termNameEditItemView = termNameEditItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the returned root is detached and carries default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching can depend on the flag below; with
    // attachToParent true and a null parent, the addView call throws.
    View root = inflater.inflate(R.layout.fragment_account_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.accountSetBtnLogoutBtn;
      TextView accountSetBtnLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSetBtnLogoutBtn == null) {
        break missingId;
      }

      id = R.id.accountSetBtnSyncBtn;
      TextView accountSetBtnSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSetBtnSyncBtn == null) {
        break missingId;
      }

      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.appSnLine;
      // A lookup typed as plain View only checks presence, so this step cannot throw
      // ClassCastException, unlike the typed lookups around it.
      View appSnLine = ViewBindings.findChildViewById(rootView, id);
      if (appSnLine == null) {
        break missingId;
      }

      id = R.id.cashierNameEditItemView;
      EditItemView cashierNameEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (cashierNameEditItemView == null) {
        break missingId;
      }

      id = R.id.licenseContentTv;
      TextView licenseContentTv = ViewBindings.findChildViewById(rootView, id);
      if (licenseContentTv == null) {
        break missingId;
      }

      id = R.id.licenseLine;
      View licenseLine = ViewBindings.findChildViewById(rootView, id);
      if (licenseLine == null) {
        break missingId;
      }

      id = R.id.licenseLl;
      // licenseLl must be a LinearLayout; a container of another type under this id throws
      // ClassCastException at this assignment.
      LinearLayout licenseLl = ViewBindings.findChildViewById(rootView, id);
      if (licenseLl == null) {
        break missingId;
      }

      id = R.id.licenseTitleTv;
      TextView licenseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (licenseTitleTv == null) {
        break missingId;
      }

      id = R.id.openHouseEditItemView;
      EditItemView openHouseEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (openHouseEditItemView == null) {
        break missingId;
      }

      id = R.id.padAppSnEditItemView;
      EditItemView padAppSnEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (padAppSnEditItemView == null) {
        break missingId;
      }

      id = R.id.padAppSnLineView;
      View padAppSnLineView = ViewBindings.findChildViewById(rootView, id);
      if (padAppSnLineView == null) {
        break missingId;
      }

      id = R.id.shopNameEditItemView;
      EditItemView shopNameEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameEditItemView == null) {
        break missingId;
      }

      id = R.id.snEditItemView;
      EditItemView snEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (snEditItemView == null) {
        break missingId;
      }

      id = R.id.termNameEditItemView;
      EditItemView termNameEditItemView = ViewBindings.findChildViewById(rootView, id);
      if (termNameEditItemView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; even after fifteen successful lookups, a root
      // of another type ends in ClassCastException.
      return new FragmentAccountSetBinding((LinearLayout) rootView, accountSetBtnLogoutBtn,
          accountSetBtnSyncBtn, addressTv, appSnLine, cashierNameEditItemView, licenseContentTv,
          licenseLine, licenseLl, licenseTitleTv, openHouseEditItemView, padAppSnEditItemView,
          padAppSnLineView, shopNameEditItemView, snEditItemView, termNameEditItemView);
    }
    // Example: if everything through licenseTitleTv is found but openHouseEditItemView is missing,
    // id holds R.id.openHouseEditItemView and the exception names that entry; the ids after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
