/*
 * Binds the fragment_printer_bind_third layout, whose root is a LinearLayout, to twenty typed
 * child references. Three sets under the prefixes jd, mt and tb follow one pattern: a row
 * LinearLayout, an ImageView and a status TextView. Two more pairs under rule each combine a
 * LinearLayout with an ImageView. Instances are built only by bind, called directly or through
 * inflate, which checks the ids one by one in field order and throws on the first absent one. So
 * once an instance exists, all fields are non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class FragmentPrinterBindThirdBinding implements ViewBinding {
  /**
   * The cast in bind requires the root element to be a LinearLayout. Because the cast runs after
   * all twenty lookups, a wrong root type shows up as ClassCastException rather than as the
   * missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addThirdGoodsBtn;

  /**
   * Each prefixed set is resolved as three separate ids. bind only checks that each of them exists
   * somewhere beneath the root, not that the ImageView and status TextView sit inside the matching
   * row layout.
   */
  @NonNull
  public final ImageView jdRadioIv;

  @NonNull
  public final LinearLayout jdRowLl;

  @NonNull
  public final TextView jdStatusTv;

  @NonNull
  public final ImageView mtRadioIv;

  @NonNull
  public final LinearLayout mtRowLl;

  @NonNull
  public final TextView mtStatusTv;

  @NonNull
  public final LinearLayout platBlockLl;

  /**
   * Declared as ImageView, so the element with this id must be an ImageView or a subclass of it;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ruleAllCk;

  @NonNull
  public final LinearLayout ruleAllLl;

  @NonNull
  public final ImageView ruleSpecCk;

  @NonNull
  public final LinearLayout ruleSpecLl;

  /**
   * Declared as TextView, so a Button in the layout also satisfies it, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout specEntryLl;

  @NonNull
  public final ImageView tbRadioIv;

  @NonNull
  public final LinearLayout tbRowLl;

  @NonNull
  public final TextView tbStatusTv;

  @NonNull
  public final TextView thirdCountHintTv;

  @NonNull
  public final TextView thirdEmptyTv;

  @NonNull
  public final LinearLayout thirdSelectedLl;

  /**
   * Private; only bind calls it, after every argument has been checked, and the constructor copies
   * the references without further checks.
   */
  private FragmentPrinterBindThirdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addThirdGoodsBtn, @NonNull ImageView jdRadioIv,
      @NonNull LinearLayout jdRowLl, @NonNull TextView jdStatusTv, @NonNull ImageView mtRadioIv,
      @NonNull LinearLayout mtRowLl, @NonNull TextView mtStatusTv,
      @NonNull LinearLayout platBlockLl, @NonNull ImageView ruleAllCk,
      @NonNull LinearLayout ruleAllLl, @NonNull ImageView ruleSpecCk,
      @NonNull LinearLayout ruleSpecLl, @NonNull TextView saveBtn,
      @NonNull LinearLayout specEntryLl, @NonNull ImageView tbRadioIv,
      @NonNull LinearLayout tbRowLl, @NonNull TextView tbStatusTv,
      @NonNull TextView thirdCountHintTv, @NonNull TextView thirdEmptyTv,
      @NonNull LinearLayout thirdSelectedLl) {
    this.rootView = rootView;
    this.addThirdGoodsBtn = addThirdGoodsBtn;
    this.jdRadioIv = jdRadioIv;
    this.jdRowLl = jdRowLl;
    this.jdStatusTv = jdStatusTv;
    this.mtRadioIv = mtRadioIv;
    this.mtRowLl = mtRowLl;
    this.mtStatusTv = mtStatusTv;
    this.platBlockLl = platBlockLl;
    this.ruleAllCk = ruleAllCk;
    this.ruleAllLl = ruleAllLl;
    this.ruleSpecCk = ruleSpecCk;
    this.ruleSpecLl = ruleSpecLl;
    this.saveBtn = saveBtn;
    this.specEntryLl = specEntryLl;
    this.tbRadioIv = tbRadioIv;
    this.tbRowLl = tbRowLl;
    this.tbStatusTv = tbStatusTv;
    this.thirdCountHintTv = thirdCountHintTv;
    this.thirdEmptyTv = thirdEmptyTv;
    this.thirdSelectedLl = thirdSelectedLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterBindThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterBindThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. When attachment is requested, the addView below does it, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_printer_bind_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterBindThirdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, which is alphabetical here, and that order decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.addThirdGoodsBtn;
      TextView addThirdGoodsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addThirdGoodsBtn == null) {
        break missingId;
      }

      id = R.id.jdRadioIv;
      ImageView jdRadioIv = ViewBindings.findChildViewById(rootView, id);
      if (jdRadioIv == null) {
        break missingId;
      }

      id = R.id.jdRowLl;
      LinearLayout jdRowLl = ViewBindings.findChildViewById(rootView, id);
      if (jdRowLl == null) {
        break missingId;
      }

      id = R.id.jdStatusTv;
      TextView jdStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (jdStatusTv == null) {
        break missingId;
      }

      id = R.id.mtRadioIv;
      ImageView mtRadioIv = ViewBindings.findChildViewById(rootView, id);
      if (mtRadioIv == null) {
        break missingId;
      }

      id = R.id.mtRowLl;
      LinearLayout mtRowLl = ViewBindings.findChildViewById(rootView, id);
      if (mtRowLl == null) {
        break missingId;
      }

      id = R.id.mtStatusTv;
      TextView mtStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (mtStatusTv == null) {
        break missingId;
      }

      id = R.id.platBlockLl;
      LinearLayout platBlockLl = ViewBindings.findChildViewById(rootView, id);
      if (platBlockLl == null) {
        break missingId;
      }

      id = R.id.ruleAllCk;
      ImageView ruleAllCk = ViewBindings.findChildViewById(rootView, id);
      if (ruleAllCk == null) {
        break missingId;
      }

      id = R.id.ruleAllLl;
      LinearLayout ruleAllLl = ViewBindings.findChildViewById(rootView, id);
      if (ruleAllLl == null) {
        break missingId;
      }

      id = R.id.ruleSpecCk;
      ImageView ruleSpecCk = ViewBindings.findChildViewById(rootView, id);
      if (ruleSpecCk == null) {
        break missingId;
      }

      id = R.id.ruleSpecLl;
      LinearLayout ruleSpecLl = ViewBindings.findChildViewById(rootView, id);
      if (ruleSpecLl == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.specEntryLl;
      LinearLayout specEntryLl = ViewBindings.findChildViewById(rootView, id);
      if (specEntryLl == null) {
        break missingId;
      }

      id = R.id.tbRadioIv;
      ImageView tbRadioIv = ViewBindings.findChildViewById(rootView, id);
      if (tbRadioIv == null) {
        break missingId;
      }

      id = R.id.tbRowLl;
      LinearLayout tbRowLl = ViewBindings.findChildViewById(rootView, id);
      if (tbRowLl == null) {
        break missingId;
      }

      id = R.id.tbStatusTv;
      TextView tbStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (tbStatusTv == null) {
        break missingId;
      }

      id = R.id.thirdCountHintTv;
      TextView thirdCountHintTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdCountHintTv == null) {
        break missingId;
      }

      id = R.id.thirdEmptyTv;
      TextView thirdEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdEmptyTv == null) {
        break missingId;
      }

      id = R.id.thirdSelectedLl;
      LinearLayout thirdSelectedLl = ViewBindings.findChildViewById(rootView, id);
      if (thirdSelectedLl == null) {
        break missingId;
      }

      // Reached only after the twentieth lookup, thirdSelectedLl, succeeds. If both mtRowLl and
      // thirdEmptyTv were missing, the break would happen at mtRowLl, the sixth lookup, and the
      // message would name only that id.
      return new FragmentPrinterBindThirdBinding((LinearLayout) rootView, addThirdGoodsBtn,
          jdRadioIv, jdRowLl, jdStatusTv, mtRadioIv, mtRowLl, mtStatusTv, platBlockLl, ruleAllCk,
          ruleAllLl, ruleSpecCk, ruleSpecLl, saveBtn, specEntryLl, tbRadioIv, tbRowLl, tbStatusTv,
          thirdCountHintTv, thirdEmptyTv, thirdSelectedLl);
    }
    // getResourceName resolves the id captured before the break into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
