/*
 * Binds the table QR-code editing layout's views to typed fields. The inflate overloads inflate
 * that layout and pass its root to bind, which resolves twenty-six child ids in a fixed order.
 * bind wraps one child, saveView, in a nested ViewTableQrCodeBinding before the private
 * constructor receives all results at once. Field names are camel-case forms of the ids, so
 * snake-case ids map across: include_title_bar_layout becomes includeTitleBarLayout and vp_qrcodes
 * becomes vpQrcodes. If any id is absent, bind throws with that id's resource name instead of
 * returning a binding, so every field of a returned binding refers to a found child.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.DotIndicatorView;
import com.talvatia.pay.saas.views.SelectImageView;
import com.talvatia.pay.saas.views.TitleBarView;

public final class ActivityEditTableQrCodeBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, typed as ConstraintLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner areaSp;

  @NonNull
  public final TextView areaTitleTv;

  @NonNull
  public final TextView auditStatusTitleTv;

  @NonNull
  public final TextView auditStatusTv;

  @NonNull
  public final TextView auditTipsTv;

  @NonNull
  public final SelectImageView deleteTableIv;

  /**
   * A Guideline is a View, so it is bound like any other child even though it is a layout aid.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from the snake-case id include_title_bar_layout, unlike most ids in this layout, which
   * are already camel case.
   */
  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final DotIndicatorView indicator;

  @NonNull
  public final FrameLayout qrCodeFl;

  @NonNull
  public final TextView qrcodeTitleTv;

  @NonNull
  public final TextView reSyncMaterialsBtn;

  @NonNull
  public final TextView saveTakeOutCodeTv;

  @NonNull
  public final TextView saveToPhoneBtn;

  /**
   * Holds the nested binding built from the saveView child, not the child view itself.
   */
  @NonNull
  public final ViewTableQrCodeBinding saveView;

  @NonNull
  public final EditText seatNmEt;

  @NonNull
  public final TextView seatTitleTv;

  @NonNull
  public final TextView simpleSaveBtn;

  /**
   * A ConstraintLayout nested inside the root, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout tableCodeViewCl;

  @NonNull
  public final EditText tableNameEt;

  @NonNull
  public final ConstraintLayout takeOUtLl;

  @NonNull
  public final ImageView takeOutCodeIv;

  /**
   * Bound from tv_bind_child_code; the next field comes from the separate id tv_bind_child_code1,
   * so they are two distinct views.
   */
  @NonNull
  public final TextView tvBindChildCode;

  @NonNull
  public final TextView tvBindChildCode1;

  /**
   * Typed as the CommonTabLayout from the com.flyco.tablayout library, so the element with this id
   * must be that class.
   */
  @NonNull
  public final CommonTabLayout typeTabLayout;

  @NonNull
  public final ViewPager2 vpQrcodes;

  private ActivityEditTableQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner areaSp,
      @NonNull TextView areaTitleTv, @NonNull TextView auditStatusTitleTv,
      @NonNull TextView auditStatusTv, @NonNull TextView auditTipsTv,
      @NonNull SelectImageView deleteTableIv, @NonNull Guideline guideline,
      @NonNull TitleBarView includeTitleBarLayout, @NonNull DotIndicatorView indicator,
      @NonNull FrameLayout qrCodeFl, @NonNull TextView qrcodeTitleTv,
      @NonNull TextView reSyncMaterialsBtn, @NonNull TextView saveTakeOutCodeTv,
      @NonNull TextView saveToPhoneBtn, @NonNull ViewTableQrCodeBinding saveView,
      @NonNull EditText seatNmEt, @NonNull TextView seatTitleTv, @NonNull TextView simpleSaveBtn,
      @NonNull ConstraintLayout tableCodeViewCl, @NonNull EditText tableNameEt,
      @NonNull ConstraintLayout takeOUtLl, @NonNull ImageView takeOutCodeIv,
      @NonNull TextView tvBindChildCode, @NonNull TextView tvBindChildCode1,
      @NonNull CommonTabLayout typeTabLayout, @NonNull ViewPager2 vpQrcodes) {
    this.rootView = rootView;
    this.areaSp = areaSp;
    this.areaTitleTv = areaTitleTv;
    this.auditStatusTitleTv = auditStatusTitleTv;
    this.auditStatusTv = auditStatusTv;
    this.auditTipsTv = auditTipsTv;
    this.deleteTableIv = deleteTableIv;
    this.guideline = guideline;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.indicator = indicator;
    this.qrCodeFl = qrCodeFl;
    this.qrcodeTitleTv = qrcodeTitleTv;
    this.reSyncMaterialsBtn = reSyncMaterialsBtn;
    this.saveTakeOutCodeTv = saveTakeOutCodeTv;
    this.saveToPhoneBtn = saveToPhoneBtn;
    this.saveView = saveView;
    this.seatNmEt = seatNmEt;
    this.seatTitleTv = seatTitleTv;
    this.simpleSaveBtn = simpleSaveBtn;
    this.tableCodeViewCl = tableCodeViewCl;
    this.tableNameEt = tableNameEt;
    this.takeOUtLl = takeOUtLl;
    this.takeOutCodeIv = takeOutCodeIv;
    this.tvBindChildCode = tvBindChildCode;
    this.tvBindChildCode1 = tvBindChildCode1;
    this.typeTabLayout = typeTabLayout;
    this.vpQrcodes = vpQrcodes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToParent false leave the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind casts, not the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_edit_table_qr_code, parent, false);
    // attachToParent true requires a non-null parent, because the root is attached with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first absent id: with both areaSp and
      // vp_qrcodes missing, the error names areaSp.
      id = R.id.areaSp;
      Spinner areaSp = ViewBindings.findChildViewById(rootView, id);
      if (areaSp == null) {
        break missingId;
      }

      id = R.id.areaTitleTv;
      TextView areaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTv == null) {
        break missingId;
      }

      id = R.id.auditStatusTitleTv;
      TextView auditStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (auditStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.auditStatusTv;
      TextView auditStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (auditStatusTv == null) {
        break missingId;
      }

      id = R.id.auditTipsTv;
      TextView auditTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (auditTipsTv == null) {
        break missingId;
      }

      id = R.id.deleteTableIv;
      SelectImageView deleteTableIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTableIv == null) {
        break missingId;
      }

      // Found through the same id lookup as the other children because Guideline extends View.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The id is snake case while the field is camel case, so searching the layout for the field
      // name will not find this element.
      id = R.id.include_title_bar_layout;
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      DotIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.qrCodeFl;
      FrameLayout qrCodeFl = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeFl == null) {
        break missingId;
      }

      id = R.id.qrcodeTitleTv;
      TextView qrcodeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTitleTv == null) {
        break missingId;
      }

      id = R.id.reSyncMaterialsBtn;
      TextView reSyncMaterialsBtn = ViewBindings.findChildViewById(rootView, id);
      if (reSyncMaterialsBtn == null) {
        break missingId;
      }

      id = R.id.saveTakeOutCodeTv;
      TextView saveTakeOutCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTakeOutCodeTv == null) {
        break missingId;
      }

      id = R.id.saveToPhoneBtn;
      TextView saveToPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveToPhoneBtn == null) {
        break missingId;
      }

      id = R.id.saveView;
      // Fetched as a plain View because only its presence matters here;
      // ViewTableQrCodeBinding.bind resolves its children.
      View saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }
      // The nested bind runs before the eleven lookups that follow, so it happens even if one of
      // those later lookups then fails.
      ViewTableQrCodeBinding binding_saveView = ViewTableQrCodeBinding.bind(saveView);

      id = R.id.seatNmEt;
      EditText seatNmEt = ViewBindings.findChildViewById(rootView, id);
      if (seatNmEt == null) {
        break missingId;
      }

      id = R.id.seatTitleTv;
      TextView seatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (seatTitleTv == null) {
        break missingId;
      }

      id = R.id.simpleSaveBtn;
      TextView simpleSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (simpleSaveBtn == null) {
        break missingId;
      }

      id = R.id.tableCodeViewCl;
      ConstraintLayout tableCodeViewCl = ViewBindings.findChildViewById(rootView, id);
      if (tableCodeViewCl == null) {
        break missingId;
      }

      id = R.id.tableNameEt;
      EditText tableNameEt = ViewBindings.findChildViewById(rootView, id);
      if (tableNameEt == null) {
        break missingId;
      }

      id = R.id.takeOUtLl;
      ConstraintLayout takeOUtLl = ViewBindings.findChildViewById(rootView, id);
      if (takeOUtLl == null) {
        break missingId;
      }

      id = R.id.takeOutCodeIv;
      ImageView takeOutCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (takeOutCodeIv == null) {
        break missingId;
      }

      // This id and tv_bind_child_code1 are looked up separately; either one missing stops bind.
      id = R.id.tv_bind_child_code;
      TextView tvBindChildCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBindChildCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_child_code1;
      TextView tvBindChildCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBindChildCode1 == null) {
        break missingId;
      }

      id = R.id.typeTabLayout;
      CommonTabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // The id vp_qrcodes maps to the field vpQrcodes, and it is the last lookup, so it is
      // reported only when all earlier ids were found.
      id = R.id.vp_qrcodes;
      ViewPager2 vpQrcodes = ViewBindings.findChildViewById(rootView, id);
      if (vpQrcodes == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityEditTableQrCodeBinding((ConstraintLayout) rootView, areaSp, areaTitleTv,
          auditStatusTitleTv, auditStatusTv, auditTipsTv, deleteTableIv, guideline,
          includeTitleBarLayout, indicator, qrCodeFl, qrcodeTitleTv, reSyncMaterialsBtn,
          saveTakeOutCodeTv, saveToPhoneBtn, binding_saveView, seatNmEt, seatTitleTv, simpleSaveBtn,
          tableCodeViewCl, tableNameEt, takeOUtLl, takeOutCodeIv, tvBindChildCode, tvBindChildCode1,
          typeTabLayout, vpQrcodes);
    }
    // getResourceName converts the numeric id into its resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
