/*
 * Binds the views of the group-code editing layout to typed fields. The inflate overloads build
 * the layout and hand its root to bind, which resolves twelve child ids in order and builds the
 * binding through the private constructor. One child, saveView, is not kept as a raw view: bind
 * wraps it in a ViewTableQrCodeBinding, so its own children are reached through that nested
 * binding. Any absent id stops bind with an exception naming that id, so a returned binding exists
 * only when every lookup succeeded.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.TitleBarView;

public final class ActivityEditShopGroupCodeBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, typed as ConstraintLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView jumpDineTv;

  @NonNull
  public final TextView jumpTakeoutTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final FrameLayout qrCodeFl;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView saveToPhoneBtn;

  /**
   * Holds the nested binding built from the saveView child rather than the child view itself.
   */
  @NonNull
  public final ViewTableQrCodeBinding saveView;

  @NonNull
  public final EditText seatEt;

  @NonNull
  public final TextView selectGroupTv;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set from a found
   * view.
   */
  private ActivityEditShopGroupCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView deleteTv, @NonNull TextView jumpDineTv,
      @NonNull TextView jumpTakeoutTv, @NonNull EditText nameEt, @NonNull FrameLayout qrCodeFl,
      @NonNull TextView saveBtn, @NonNull TextView saveToPhoneBtn,
      @NonNull ViewTableQrCodeBinding saveView, @NonNull EditText seatEt,
      @NonNull TextView selectGroupTv, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.deleteTv = deleteTv;
    this.jumpDineTv = jumpDineTv;
    this.jumpTakeoutTv = jumpTakeoutTv;
    this.nameEt = nameEt;
    this.qrCodeFl = qrCodeFl;
    this.saveBtn = saveBtn;
    this.saveToPhoneBtn = saveToPhoneBtn;
    this.saveView = saveView;
    this.seatEt = seatEt;
    this.selectGroupTv = selectGroupTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditShopGroupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditShopGroupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind casts, not the
    // parent. Passing the parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.activity_edit_shop_group_code, parent, false);
    // attachToParent true requires a non-null parent, because the root is attached with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditShopGroupCodeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both nameEt and seatEt were
      // absent, the error would name nameEt, which is checked first.
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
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

      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.qrCodeFl;
      FrameLayout qrCodeFl = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeFl == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveToPhoneBtn;
      TextView saveToPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveToPhoneBtn == null) {
        break missingId;
      }

      id = R.id.saveView;
      // Fetched as a plain View because only its presence is checked here; its children are
      // resolved by ViewTableQrCodeBinding.bind on the next step.
      View saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }
      // The nested bind runs before seatEt, selectGroupTv and titleBar are checked, so it happens
      // even if one of those later lookups fails.
      ViewTableQrCodeBinding binding_saveView = ViewTableQrCodeBinding.bind(saveView);

      id = R.id.seatEt;
      EditText seatEt = ViewBindings.findChildViewById(rootView, id);
      if (seatEt == null) {
        break missingId;
      }

      id = R.id.selectGroupTv;
      TextView selectGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityEditShopGroupCodeBinding((ConstraintLayout) rootView, bottomView, deleteTv,
          jumpDineTv, jumpTakeoutTv, nameEt, qrCodeFl, saveBtn, saveToPhoneBtn, binding_saveView,
          seatEt, selectGroupTv, titleBar);
    }
    // getResourceName converts the id into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
