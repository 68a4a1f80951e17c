/*
 * Wraps the activity_create_shop layout, whose root is a ScrollView, and twenty-two required child
 * views as typed final fields. inflate creates the view tree and passes it to bind, which looks
 * the views up by id in declared field order. bind stops at the first absent view and throws with
 * its resource name. Only when every lookup succeeds does it build the instance, whose references
 * never change afterward, so callers can use any field without null checks.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.SmsButton;
import com.talvatia.pay.ui.views.PhoneAreaCodeTextView;

/** Holds the views of activity_create_shop (written as the view-binding build step would). */
public final class ActivityCreateShopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText nmEt;

  @NonNull
  public final LinearLayout districtLl;

  @NonNull
  public final TextView districtTitleTv;

  @NonNull
  public final ImageView flagIv;

  @NonNull
  public final TextView districtTv;

  @NonNull
  public final TextView phoneTitleTv;

  /**
   * Declared only as View, so any view class carrying this id satisfies the binding; callers must
   * cast for anything more specific.
   */
  @NonNull
  public final View phoneView;

  /**
   * As with every field, if the view found under this id is of another class, the assignment in
   * bind throws ClassCastException rather than breaking out with the missing-view message.
   */
  @NonNull
  public final PhoneAreaCodeTextView phoneAreaView;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText emailtEt;

  @NonNull
  public final LinearLayout busiModelLl;

  @NonNull
  public final Spinner busiModelSp;

  @NonNull
  public final EditText recommendationCodeEt;

  @NonNull
  public final TextView recommendationHintTv;

  @NonNull
  public final TextView noRecommendationCodeTv;

  @NonNull
  public final RelativeLayout smsCodeRl;

  @NonNull
  public final EditText smsCodeEt;

  @NonNull
  public final SmsButton smsCodeBtn;

  @NonNull
  public final LinearLayout agreeLl;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final TextView agreeTitleTv;

  @NonNull
  public final Button immediateCreateShopBtn;

  /**
   * Private so instances come only from bind, which has already null-checked every argument;
   * parameters follow the field declaration order.
   */
  private ActivityCreateShopBinding(@NonNull ScrollView rootView, @NonNull EditText nmEt, @NonNull LinearLayout districtLl, @NonNull TextView districtTitleTv, @NonNull ImageView flagIv, @NonNull TextView districtTv, @NonNull TextView phoneTitleTv, @NonNull View phoneView, @NonNull PhoneAreaCodeTextView phoneAreaView, @NonNull EditText phoneEt, @NonNull EditText emailtEt, @NonNull LinearLayout busiModelLl, @NonNull Spinner busiModelSp, @NonNull EditText recommendationCodeEt, @NonNull TextView recommendationHintTv, @NonNull TextView noRecommendationCodeTv, @NonNull RelativeLayout smsCodeRl, @NonNull EditText smsCodeEt, @NonNull SmsButton smsCodeBtn, @NonNull LinearLayout agreeLl, @NonNull ImageView agreeIv, @NonNull TextView agreeTitleTv, @NonNull Button immediateCreateShopBtn) {
    this.rootView = rootView;
    this.nmEt = nmEt;
    this.districtLl = districtLl;
    this.districtTitleTv = districtTitleTv;
    this.flagIv = flagIv;
    this.districtTv = districtTv;
    this.phoneTitleTv = phoneTitleTv;
    this.phoneView = phoneView;
    this.phoneAreaView = phoneAreaView;
    this.phoneEt = phoneEt;
    this.emailtEt = emailtEt;
    this.busiModelLl = busiModelLl;
    this.busiModelSp = busiModelSp;
    this.recommendationCodeEt = recommendationCodeEt;
    this.recommendationHintTv = recommendationHintTv;
    this.noRecommendationCodeTv = noRecommendationCodeTv;
    this.smsCodeRl = smsCodeRl;
    this.smsCodeEt = smsCodeEt;
    this.smsCodeBtn = smsCodeBtn;
    this.agreeLl = agreeLl;
    this.agreeIv = agreeIv;
    this.agreeTitleTv = agreeTitleTv;
    this.immediateCreateShopBtn = immediateCreateShopBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so layout params can be derived; attaching is done separately below,
    // and a null parent with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All validation happens in bind, so an inflated layout lacking any required id fails here
    // rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateShopBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a break leaves the block, it names the view
    // that was missing.
    int id;
    // Each lookup inside this labeled block either succeeds or breaks out; execution reaches the
    // code after the block only when a required view is absent.
    missingId: {
      id = R.id.nmEt;
      // Lookups run in a fixed order, so when several views are missing only the first one is
      // reported; if nmEt is absent, nothing after it is searched.
      EditText nmEt = ViewBindings.findChildViewById(rootView, id);
      if (nmEt == null) {
        break missingId;
      }

      id = R.id.districtLl;
      LinearLayout districtLl = ViewBindings.findChildViewById(rootView, id);
      if (districtLl == null) {
        break missingId;
      }

      id = R.id.districtTitleTv;
      TextView districtTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (districtTitleTv == null) {
        break missingId;
      }

      id = R.id.flagIv;
      ImageView flagIv = ViewBindings.findChildViewById(rootView, id);
      if (flagIv == null) {
        break missingId;
      }

      id = R.id.districtTv;
      TextView districtTv = ViewBindings.findChildViewById(rootView, id);
      if (districtTv == null) {
        break missingId;
      }

      id = R.id.phoneTitleTv;
      TextView phoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleTv == null) {
        break missingId;
      }

      id = R.id.phoneView;
      View phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.phoneAreaView;
      PhoneAreaCodeTextView phoneAreaView = ViewBindings.findChildViewById(rootView, id);
      if (phoneAreaView == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.emailtEt;
      EditText emailtEt = ViewBindings.findChildViewById(rootView, id);
      if (emailtEt == null) {
        break missingId;
      }

      id = R.id.busiModelLl;
      LinearLayout busiModelLl = ViewBindings.findChildViewById(rootView, id);
      if (busiModelLl == null) {
        break missingId;
      }

      id = R.id.busiModelSp;
      Spinner busiModelSp = ViewBindings.findChildViewById(rootView, id);
      if (busiModelSp == null) {
        break missingId;
      }

      id = R.id.recommendationCodeEt;
      EditText recommendationCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (recommendationCodeEt == null) {
        break missingId;
      }

      id = R.id.recommendationHintTv;
      TextView recommendationHintTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationHintTv == null) {
        break missingId;
      }

      id = R.id.noRecommendationCodeTv;
      TextView noRecommendationCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (noRecommendationCodeTv == null) {
        break missingId;
      }

      id = R.id.smsCodeRl;
      RelativeLayout smsCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRl == null) {
        break missingId;
      }

      id = R.id.smsCodeEt;
      EditText smsCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEt == null) {
        break missingId;
      }

      id = R.id.smsCodeBtn;
      SmsButton smsCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeBtn == null) {
        break missingId;
      }

      id = R.id.agreeLl;
      LinearLayout agreeLl = ViewBindings.findChildViewById(rootView, id);
      if (agreeLl == null) {
        break missingId;
      }

      id = R.id.agreeIv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.agreeTitleTv;
      TextView agreeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeTitleTv == null) {
        break missingId;
      }

      id = R.id.immediateCreateShopBtn;
      // Last check: e.g. if every other view is present but this button, id ends as
      // R.id.immediateCreateShopBtn and the message names that resource.
      Button immediateCreateShopBtn = ViewBindings.findChildViewById(rootView, id);
      if (immediateCreateShopBtn == null) {
        break missingId;
      }

      // The cast requires rootView to be the ScrollView at the layout root; the twenty-two found
      // views are passed in the constructor's parameter order.
      return new ActivityCreateShopBinding((ScrollView) rootView, nmEt, districtLl, districtTitleTv, flagIv, districtTv, phoneTitleTv, phoneView, phoneAreaView, phoneEt, emailtEt, busiModelLl, busiModelSp, recommendationCodeEt, recommendationHintTv, noRecommendationCodeTv, smsCodeRl, smsCodeEt, smsCodeBtn, agreeLl, agreeIv, agreeTitleTv, immediateCreateShopBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
