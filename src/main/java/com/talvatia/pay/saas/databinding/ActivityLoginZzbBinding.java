/*
 * Gives typed access to the views of the activity_login_zzb layout, so callers read fields instead
 * of repeating id lookups. An instance comes from inflate, which builds the view tree from
 * R.layout.activity_login_zzb and passes its root to bind, or from bind called directly on a tree
 * that is already inflated. bind resolves all 72 required child ids under the root, then calls the
 * private constructor, which stores each view in a public final field, so no instance exists with
 * a null field. The root must be a ConstraintLayout, and getRoot returns it to satisfy the
 * ViewBinding contract.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.SelectImageView;
import com.talvatia.pay.saas.views.SmsButton;
import com.talvatia.pay.ui.views.PhoneAreaCodeTextView;

public final class ActivityLoginZzbBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through getRoot; bind casts the
   * view it was given to ConstraintLayout, so any other root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountPassEt;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility or
   * elevation applies to every view the layout lists under it, so toggling this field changes
   * several views at once.
   */
  @NonNull
  public final Group accountPwdLoginGp;

  /**
   * Typed as AutoCompleteTextView rather than plain EditText, so callers can attach a suggestion
   * adapter to it; the field name is spelled exactly as the layout id acountEt, and renaming the
   * id would rename this field.
   */
  @NonNull
  public final AutoCompleteTextView acountEt;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final LinearLayout agreeLl;

  @NonNull
  public final TextView agreeTitle1Tv;

  @NonNull
  public final TextView agreeTitleTv;

  @NonNull
  public final TextView appIntoTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final TextView buildTypeTv;

  /**
   * Held as a RelativeLayout container, not a CheckBox, so any checked state has to be tracked by
   * callers rather than read from this view.
   */
  @NonNull
  public final RelativeLayout checkboxRememPass;

  @NonNull
  public final Button createShopBtn;

  /**
   * Despite sharing a name stem with the Button createShopBtn, this one is a TextView, so only
   * TextView methods are available on it.
   */
  @NonNull
  public final TextView createShopBtn2;

  @NonNull
  public final ImageView emailBackIv;

  @NonNull
  public final ImageView emailEntryIv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final ImageView emailIv;

  @NonNull
  public final Button emailLoginBtn;

  @NonNull
  public final RelativeLayout emailLoginRl;

  @NonNull
  public final ImageView emailOtherPhoneIv;

  @NonNull
  public final TextView emailOtherTv;

  @NonNull
  public final ImageView emailOtherWxIv;

  @NonNull
  public final RelativeLayout emailRl;

  /**
   * Custom SmsButton class from this app's views package; its own behaviour lives in that class,
   * and this binding only finds and stores it.
   */
  @NonNull
  public final SmsButton emailSmsCodeBtn;

  @NonNull
  public final EditText emailSmsCodeEt;

  @NonNull
  public final ImageView emailSmsCodeIv;

  @NonNull
  public final RelativeLayout emailSmsCodeRl;

  @NonNull
  public final LinearLayout emailSubheadLl;

  @NonNull
  public final TextView emailTagTv;

  @NonNull
  public final TextView emailTitleTv;

  /**
   * Declared as a TextView even though the name ends in Btn; any click handling must be set on it
   * explicitly by callers.
   */
  @NonNull
  public final TextView goAccountLoginBtn;

  /**
   * A FrameLayout container used in the place of a button; clicks on it reach children only if the
   * layout or callers wire them that way.
   */
  @NonNull
  public final FrameLayout goWxLoginBtn;

  @NonNull
  public final FrameLayout inputFl;

  @NonNull
  public final TextView lastLogionHintTv;

  @NonNull
  public final TextView loginIdText;

  @NonNull
  public final ImageView loginMnImgIv;

  @NonNull
  public final TextView loginMnhNameTv;

  @NonNull
  public final ImageView logoBgIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView logoTv;

  @NonNull
  public final TextView otherLoginTv;

  /**
   * Custom PhoneAreaCodeTextView from the ui views package, found under the id phoneAreaView like
   * any other child.
   */
  @NonNull
  public final PhoneAreaCodeTextView phoneAreaView;

  /**
   * AutoCompleteTextView, like acountEt, so it accepts a suggestion adapter as well as plain text
   * input.
   */
  @NonNull
  public final AutoCompleteTextView phoneEt;

  @NonNull
  public final ImageView phoneIv;

  @NonNull
  public final RelativeLayout phoneLoginRl;

  @NonNull
  public final RelativeLayout phoneLoginTitleRl;

  @NonNull
  public final TextView phoneLoginTv;

  /**
   * Plain View with no more specific type, so only base View operations such as visibility and
   * background are available without a cast.
   */
  @NonNull
  public final View phoneLoginView;

  @NonNull
  public final RelativeLayout phoneRl;

  /**
   * Second ConstraintLayout Group; changing its visibility affects all views the layout assigns to
   * it, not this object alone.
   */
  @NonNull
  public final Group posGoneViewGp;

  /**
   * Typed as TextView despite the Iv suffix on its name; code that treats it as an ImageView would
   * fail to compile.
   */
  @NonNull
  public final TextView pwdIconIv;

  @NonNull
  public final ImageView pwdIv;

  @NonNull
  public final RelativeLayout pwdLoginRl;

  @NonNull
  public final RelativeLayout pwdLoginTitleRl;

  @NonNull
  public final TextView pwdLoginTv;

  /**
   * Plain View counterpart of phoneLoginView, likewise exposing only base View operations.
   */
  @NonNull
  public final View pwdLoginView;

  @NonNull
  public final RelativeLayout pwdRl;

  @NonNull
  public final TextView resetPasswordTv;

  @NonNull
  public final ImageView saveIv;

  @NonNull
  public final ImageView seeIv;

  @NonNull
  public final FrameLayout seePwdFl;

  /**
   * Custom SelectImageView from this app's views package; the same type is used for wechatLoginIv.
   */
  @NonNull
  public final SelectImageView selectUserIv;

  /**
   * Second SmsButton in the layout, separate from emailSmsCodeBtn; each is bound to its own id and
   * does not share state through this class.
   */
  @NonNull
  public final SmsButton smsCodeBtn;

  @NonNull
  public final EditText smsCodeEt;

  @NonNull
  public final ImageView smsCodeIv;

  @NonNull
  public final RelativeLayout smsCodeRl;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final Button userLogon;

  @NonNull
  public final RelativeLayout userRl;

  /**
   * SelectImageView like selectUserIv, bound under the id wechatLoginIv.
   */
  @NonNull
  public final SelectImageView wechatLoginIv;

  /**
   * Third ConstraintLayout Group in this binding; visibility set here is applied to every view the
   * layout references from it.
   */
  @NonNull
  public final Group wxLoginGp;

  @NonNull
  public final ImageView wxLogo;

  private ActivityLoginZzbBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountPassEt, @NonNull Group accountPwdLoginGp,
      @NonNull AutoCompleteTextView acountEt, @NonNull ImageView agreeIv,
      @NonNull LinearLayout agreeLl, @NonNull TextView agreeTitle1Tv,
      @NonNull TextView agreeTitleTv, @NonNull TextView appIntoTv, @NonNull TextView appNameTv,
      @NonNull TextView buildTypeTv, @NonNull RelativeLayout checkboxRememPass,
      @NonNull Button createShopBtn, @NonNull TextView createShopBtn2, @NonNull ImageView emailBackIv,
      @NonNull ImageView emailEntryIv, @NonNull EditText emailEt, @NonNull ImageView emailIv,
      @NonNull Button emailLoginBtn, @NonNull RelativeLayout emailLoginRl,
      @NonNull ImageView emailOtherPhoneIv, @NonNull TextView emailOtherTv,
      @NonNull ImageView emailOtherWxIv, @NonNull RelativeLayout emailRl,
      @NonNull SmsButton emailSmsCodeBtn, @NonNull EditText emailSmsCodeEt,
      @NonNull ImageView emailSmsCodeIv, @NonNull RelativeLayout emailSmsCodeRl,
      @NonNull LinearLayout emailSubheadLl, @NonNull TextView emailTagTv,
      @NonNull TextView emailTitleTv, @NonNull TextView goAccountLoginBtn,
      @NonNull FrameLayout goWxLoginBtn, @NonNull FrameLayout inputFl,
      @NonNull TextView lastLogionHintTv, @NonNull TextView loginIdText,
      @NonNull ImageView loginMnImgIv, @NonNull TextView loginMnhNameTv,
      @NonNull ImageView logoBgIv, @NonNull ImageView logoIv, @NonNull TextView logoTv,
      @NonNull TextView otherLoginTv, @NonNull PhoneAreaCodeTextView phoneAreaView,
      @NonNull AutoCompleteTextView phoneEt, @NonNull ImageView phoneIv,
      @NonNull RelativeLayout phoneLoginRl, @NonNull RelativeLayout phoneLoginTitleRl,
      @NonNull TextView phoneLoginTv, @NonNull View phoneLoginView, @NonNull RelativeLayout phoneRl,
      @NonNull Group posGoneViewGp, @NonNull TextView pwdIconIv, @NonNull ImageView pwdIv,
      @NonNull RelativeLayout pwdLoginRl, @NonNull RelativeLayout pwdLoginTitleRl,
      @NonNull TextView pwdLoginTv, @NonNull View pwdLoginView, @NonNull RelativeLayout pwdRl,
      @NonNull TextView resetPasswordTv, @NonNull ImageView saveIv, @NonNull ImageView seeIv,
      @NonNull FrameLayout seePwdFl, @NonNull SelectImageView selectUserIv,
      @NonNull SmsButton smsCodeBtn, @NonNull EditText smsCodeEt, @NonNull ImageView smsCodeIv,
      @NonNull RelativeLayout smsCodeRl, @NonNull LinearLayout tabLayout, @NonNull Button userLogon,
      @NonNull RelativeLayout userRl, @NonNull SelectImageView wechatLoginIv,
      @NonNull Group wxLoginGp, @NonNull ImageView wxLogo) {
    // Each field is assigned exactly once here and is final, so the binding never changes which
    // views it refers to after construction.
    this.rootView = rootView;
    this.accountPassEt = accountPassEt;
    this.accountPwdLoginGp = accountPwdLoginGp;
    this.acountEt = acountEt;
    this.agreeIv = agreeIv;
    this.agreeLl = agreeLl;
    this.agreeTitle1Tv = agreeTitle1Tv;
    this.agreeTitleTv = agreeTitleTv;
    this.appIntoTv = appIntoTv;
    this.appNameTv = appNameTv;
    this.buildTypeTv = buildTypeTv;
    this.checkboxRememPass = checkboxRememPass;
    this.createShopBtn = createShopBtn;
    this.createShopBtn2 = createShopBtn2;
    this.emailBackIv = emailBackIv;
    this.emailEntryIv = emailEntryIv;
    this.emailEt = emailEt;
    this.emailIv = emailIv;
    this.emailLoginBtn = emailLoginBtn;
    this.emailLoginRl = emailLoginRl;
    this.emailOtherPhoneIv = emailOtherPhoneIv;
    this.emailOtherTv = emailOtherTv;
    this.emailOtherWxIv = emailOtherWxIv;
    this.emailRl = emailRl;
    this.emailSmsCodeBtn = emailSmsCodeBtn;
    this.emailSmsCodeEt = emailSmsCodeEt;
    this.emailSmsCodeIv = emailSmsCodeIv;
    this.emailSmsCodeRl = emailSmsCodeRl;
    this.emailSubheadLl = emailSubheadLl;
    this.emailTagTv = emailTagTv;
    this.emailTitleTv = emailTitleTv;
    this.goAccountLoginBtn = goAccountLoginBtn;
    this.goWxLoginBtn = goWxLoginBtn;
    this.inputFl = inputFl;
    this.lastLogionHintTv = lastLogionHintTv;
    this.loginIdText = loginIdText;
    this.loginMnImgIv = loginMnImgIv;
    this.loginMnhNameTv = loginMnhNameTv;
    this.logoBgIv = logoBgIv;
    this.logoIv = logoIv;
    this.logoTv = logoTv;
    this.otherLoginTv = otherLoginTv;
    this.phoneAreaView = phoneAreaView;
    this.phoneEt = phoneEt;
    this.phoneIv = phoneIv;
    this.phoneLoginRl = phoneLoginRl;
    this.phoneLoginTitleRl = phoneLoginTitleRl;
    this.phoneLoginTv = phoneLoginTv;
    this.phoneLoginView = phoneLoginView;
    this.phoneRl = phoneRl;
    this.posGoneViewGp = posGoneViewGp;
    this.pwdIconIv = pwdIconIv;
    this.pwdIv = pwdIv;
    this.pwdLoginRl = pwdLoginRl;
    this.pwdLoginTitleRl = pwdLoginTitleRl;
    this.pwdLoginTv = pwdLoginTv;
    this.pwdLoginView = pwdLoginView;
    this.pwdRl = pwdRl;
    this.resetPasswordTv = resetPasswordTv;
    this.saveIv = saveIv;
    this.seeIv = seeIv;
    this.seePwdFl = seePwdFl;
    this.selectUserIv = selectUserIv;
    this.smsCodeBtn = smsCodeBtn;
    this.smsCodeEt = smsCodeEt;
    this.smsCodeIv = smsCodeIv;
    this.smsCodeRl = smsCodeRl;
    this.tabLayout = tabLayout;
    this.userLogon = userLogon;
    this.userRl = userRl;
    this.wechatLoginIv = wechatLoginIv;
    this.wxLoginGp = wxLoginGp;
    this.wxLogo = wxLogo;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowing the ViewBinding return type so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, for example when the
   * result's root is later passed to setContentView; without a parent the root's own layout params
   * are not generated from one.
   */
  @NonNull
  public static ActivityLoginZzbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root; with a null parent only false is usable.
   */
  @NonNull
  public static ActivityLoginZzbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false even when the caller asked to attach. A non-null
    // parent still lets the inflater build layout params for the root, and the method gets back
    // the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_login_zzb, parent, false);
    // Attachment is done by hand after inflation so that the returned View is always the layout
    // root, keeping the later bind call on the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation only builds the tree; all id resolution and failure handling are left to bind, so
    // both entry points share one path.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all 72 ids, whether it was
   * inflated here or elsewhere. Lookups run in the fixed order below, so when several ids are
   * absent only the first one in that order is reported.
   */
  @NonNull
  public static ActivityLoginZzbBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and variables in separate namespaces, so both are legal. Reaching the end of this
    // block without returning is the only way to reach the throw.
    missingId: {
      // id is assigned before each lookup so that, when a break leaves the block, it still holds
      // the id that failed and the throw can name it.
      id = R.id.account_pass_et;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to
      // EditText on assignment, so a view with this id but an unrelated class throws
      // ClassCastException instead of taking the missing-view path.
      EditText accountPassEt = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id; breaking here skips every later lookup,
      // so the remaining 71 views are never searched.
      if (accountPassEt == null) {
        break missingId;
      }

      // A Group is resolved by id like any other child; if it is missing, binding fails just as it
      // does for a visible widget.
      id = R.id.accountPwdLoginGp;
      Group accountPwdLoginGp = ViewBindings.findChildViewById(rootView, id);
      if (accountPwdLoginGp == null) {
        break missingId;
      }

      id = R.id.acountEt;
      AutoCompleteTextView acountEt = ViewBindings.findChildViewById(rootView, id);
      if (acountEt == null) {
        break missingId;
      }

      id = R.id.agreeIv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.agreeLl;
      LinearLayout agreeLl = ViewBindings.findChildViewById(rootView, id);
      if (agreeLl == null) {
        break missingId;
      }

      id = R.id.agreeTitle1Tv;
      TextView agreeTitle1Tv = ViewBindings.findChildViewById(rootView, id);
      if (agreeTitle1Tv == null) {
        break missingId;
      }

      id = R.id.agreeTitleTv;
      TextView agreeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeTitleTv == null) {
        break missingId;
      }

      id = R.id.appIntoTv;
      TextView appIntoTv = ViewBindings.findChildViewById(rootView, id);
      if (appIntoTv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.buildTypeTv;
      TextView buildTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (buildTypeTv == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camelCase; the field name comes from the
      // id, so the id in the layout and the name in code must change together.
      id = R.id.checkbox_remem_pass;
      RelativeLayout checkboxRememPass = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRememPass == null) {
        break missingId;
      }

      id = R.id.createShopBtn;
      Button createShopBtn = ViewBindings.findChildViewById(rootView, id);
      if (createShopBtn == null) {
        break missingId;
      }

      id = R.id.createShopBtn2;
      TextView createShopBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (createShopBtn2 == null) {
        break missingId;
      }

      id = R.id.emailBackIv;
      ImageView emailBackIv = ViewBindings.findChildViewById(rootView, id);
      if (emailBackIv == null) {
        break missingId;
      }

      id = R.id.emailEntryIv;
      ImageView emailEntryIv = ViewBindings.findChildViewById(rootView, id);
      if (emailEntryIv == null) {
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailIv;
      ImageView emailIv = ViewBindings.findChildViewById(rootView, id);
      if (emailIv == null) {
        break missingId;
      }

      id = R.id.emailLoginBtn;
      Button emailLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginBtn == null) {
        break missingId;
      }

      id = R.id.emailLoginRl;
      RelativeLayout emailLoginRl = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginRl == null) {
        break missingId;
      }

      id = R.id.emailOtherPhoneIv;
      ImageView emailOtherPhoneIv = ViewBindings.findChildViewById(rootView, id);
      if (emailOtherPhoneIv == null) {
        break missingId;
      }

      id = R.id.emailOtherTv;
      TextView emailOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (emailOtherTv == null) {
        break missingId;
      }

      id = R.id.emailOtherWxIv;
      ImageView emailOtherWxIv = ViewBindings.findChildViewById(rootView, id);
      if (emailOtherWxIv == null) {
        break missingId;
      }

      id = R.id.emailRl;
      RelativeLayout emailRl = ViewBindings.findChildViewById(rootView, id);
      if (emailRl == null) {
        break missingId;
      }

      id = R.id.emailSmsCodeBtn;
      SmsButton emailSmsCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailSmsCodeBtn == null) {
        break missingId;
      }

      id = R.id.emailSmsCodeEt;
      EditText emailSmsCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (emailSmsCodeEt == null) {
        break missingId;
      }

      id = R.id.emailSmsCodeIv;
      ImageView emailSmsCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (emailSmsCodeIv == null) {
        break missingId;
      }

      id = R.id.emailSmsCodeRl;
      RelativeLayout emailSmsCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (emailSmsCodeRl == null) {
        break missingId;
      }

      id = R.id.emailSubheadLl;
      LinearLayout emailSubheadLl = ViewBindings.findChildViewById(rootView, id);
      if (emailSubheadLl == null) {
        break missingId;
      }

      id = R.id.emailTagTv;
      TextView emailTagTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTagTv == null) {
        break missingId;
      }

      id = R.id.emailTitleTv;
      TextView emailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTv == null) {
        break missingId;
      }

      id = R.id.goAccountLoginBtn;
      TextView goAccountLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (goAccountLoginBtn == null) {
        break missingId;
      }

      id = R.id.goWxLoginBtn;
      FrameLayout goWxLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (goWxLoginBtn == null) {
        break missingId;
      }

      id = R.id.inputFl;
      FrameLayout inputFl = ViewBindings.findChildViewById(rootView, id);
      if (inputFl == null) {
        break missingId;
      }

      id = R.id.lastLogionHintTv;
      TextView lastLogionHintTv = ViewBindings.findChildViewById(rootView, id);
      if (lastLogionHintTv == null) {
        break missingId;
      }

      // Another underscore id mapped to a camelCase local and field, loginIdText.
      id = R.id.login_id_text;
      TextView loginIdText = ViewBindings.findChildViewById(rootView, id);
      if (loginIdText == null) {
        break missingId;
      }

      id = R.id.loginMnImgIv;
      ImageView loginMnImgIv = ViewBindings.findChildViewById(rootView, id);
      if (loginMnImgIv == null) {
        break missingId;
      }

      id = R.id.loginMnhNameTv;
      TextView loginMnhNameTv = ViewBindings.findChildViewById(rootView, id);
      if (loginMnhNameTv == null) {
        break missingId;
      }

      id = R.id.logoBgIv;
      ImageView logoBgIv = ViewBindings.findChildViewById(rootView, id);
      if (logoBgIv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.logoTv;
      TextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.otherLoginTv;
      TextView otherLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTv == null) {
        break missingId;
      }

      // Custom view types are resolved the same way as framework widgets; the cast to
      // PhoneAreaCodeTextView succeeds only if the layout declares that class or a subclass for
      // this id.
      id = R.id.phoneAreaView;
      PhoneAreaCodeTextView phoneAreaView = ViewBindings.findChildViewById(rootView, id);
      if (phoneAreaView == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      AutoCompleteTextView phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.phoneIv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.phoneLoginRl;
      RelativeLayout phoneLoginRl = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginRl == null) {
        break missingId;
      }

      id = R.id.phoneLoginTitleRl;
      RelativeLayout phoneLoginTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTitleRl == null) {
        break missingId;
      }

      id = R.id.phoneLoginTv;
      TextView phoneLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTv == null) {
        break missingId;
      }

      // Asked for as plain View, so any view class under this id passes the type check.
      id = R.id.phoneLoginView;
      View phoneLoginView = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginView == null) {
        break missingId;
      }

      id = R.id.phoneRl;
      RelativeLayout phoneRl = ViewBindings.findChildViewById(rootView, id);
      if (phoneRl == null) {
        break missingId;
      }

      id = R.id.posGoneViewGp;
      Group posGoneViewGp = ViewBindings.findChildViewById(rootView, id);
      if (posGoneViewGp == null) {
        break missingId;
      }

      id = R.id.pwdIconIv;
      TextView pwdIconIv = ViewBindings.findChildViewById(rootView, id);
      if (pwdIconIv == null) {
        break missingId;
      }

      id = R.id.pwdIv;
      ImageView pwdIv = ViewBindings.findChildViewById(rootView, id);
      if (pwdIv == null) {
        break missingId;
      }

      id = R.id.pwdLoginRl;
      RelativeLayout pwdLoginRl = ViewBindings.findChildViewById(rootView, id);
      if (pwdLoginRl == null) {
        break missingId;
      }

      id = R.id.pwdLoginTitleRl;
      RelativeLayout pwdLoginTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (pwdLoginTitleRl == null) {
        break missingId;
      }

      id = R.id.pwdLoginTv;
      TextView pwdLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdLoginTv == null) {
        break missingId;
      }

      id = R.id.pwdLoginView;
      View pwdLoginView = ViewBindings.findChildViewById(rootView, id);
      if (pwdLoginView == null) {
        break missingId;
      }

      id = R.id.pwdRl;
      RelativeLayout pwdRl = ViewBindings.findChildViewById(rootView, id);
      if (pwdRl == null) {
        break missingId;
      }

      id = R.id.resetPasswordTv;
      TextView resetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordTv == null) {
        break missingId;
      }

      id = R.id.saveIv;
      ImageView saveIv = ViewBindings.findChildViewById(rootView, id);
      if (saveIv == null) {
        break missingId;
      }

      id = R.id.seeIv;
      ImageView seeIv = ViewBindings.findChildViewById(rootView, id);
      if (seeIv == null) {
        break missingId;
      }

      id = R.id.seePwdFl;
      FrameLayout seePwdFl = ViewBindings.findChildViewById(rootView, id);
      if (seePwdFl == null) {
        break missingId;
      }

      id = R.id.selectUserIv;
      SelectImageView selectUserIv = ViewBindings.findChildViewById(rootView, id);
      if (selectUserIv == null) {
        break missingId;
      }

      id = R.id.smsCodeBtn;
      SmsButton smsCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeBtn == null) {
        break missingId;
      }

      id = R.id.smsCodeEt;
      EditText smsCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEt == null) {
        break missingId;
      }

      id = R.id.smsCodeIv;
      ImageView smsCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeIv == null) {
        break missingId;
      }

      id = R.id.smsCodeRl;
      RelativeLayout smsCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRl == null) {
        break missingId;
      }

      // Underscore id tab_layout becomes tabLayout; it must be a LinearLayout or a subclass, or
      // the cast fails.
      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_logon;
      Button userLogon = ViewBindings.findChildViewById(rootView, id);
      if (userLogon == null) {
        break missingId;
      }

      id = R.id.userRl;
      RelativeLayout userRl = ViewBindings.findChildViewById(rootView, id);
      if (userRl == null) {
        break missingId;
      }

      id = R.id.wechatLoginIv;
      SelectImageView wechatLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginIv == null) {
        break missingId;
      }

      id = R.id.wxLoginGp;
      Group wxLoginGp = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginGp == null) {
        break missingId;
      }

      // Last of the 72 lookups; only when it succeeds does control reach the constructor call
      // below.
      id = R.id.wxLogo;
      ImageView wxLogo = ViewBindings.findChildViewById(rootView, id);
      if (wxLogo == null) {
        break missingId;
      }

      // Every local passed here is non-null at this point because each lookup above breaks out on
      // null. The cast to ConstraintLayout is not checked first, so a root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLoginZzbBinding((ConstraintLayout) rootView, accountPassEt,
          accountPwdLoginGp, acountEt, agreeIv, agreeLl, agreeTitle1Tv, agreeTitleTv, appIntoTv,
          appNameTv, buildTypeTv, checkboxRememPass, createShopBtn, createShopBtn2, emailBackIv,
          emailEntryIv, emailEt, emailIv, emailLoginBtn, emailLoginRl, emailOtherPhoneIv,
          emailOtherTv, emailOtherWxIv, emailRl, emailSmsCodeBtn, emailSmsCodeEt, emailSmsCodeIv,
          emailSmsCodeRl, emailSubheadLl, emailTagTv, emailTitleTv, goAccountLoginBtn, goWxLoginBtn,
          inputFl, lastLogionHintTv, loginIdText, loginMnImgIv, loginMnhNameTv, logoBgIv, logoIv,
          logoTv, otherLoginTv, phoneAreaView, phoneEt, phoneIv, phoneLoginRl, phoneLoginTitleRl,
          phoneLoginTv, phoneLoginView, phoneRl, posGoneViewGp, pwdIconIv, pwdIv, pwdLoginRl,
          pwdLoginTitleRl, pwdLoginTv, pwdLoginView, pwdRl, resetPasswordTv, saveIv, seeIv,
          seePwdFl, selectUserIv, smsCodeBtn, smsCodeEt, smsCodeIv, smsCodeRl, tabLayout, userLogon,
          userRl, wechatLoginIv, wxLoginGp, wxLogo);
    }
    // getResourceName turns the numeric id kept from the failed lookup into the resource's full
    // name, so the message identifies which view is absent rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException stops callers from ever receiving a partly filled binding;
    // the message carries the resource name of the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
