/*
 * Binds the views of the fragment_batch_add_table layout to typed, final fields so callers can
 * reach each one without looking it up again. There are two ways to get a binding: inflate creates
 * the layout and hands its root to bind, or a caller passes an already inflated root straight to
 * bind. bind looks up 27 child IDs in a fixed order. It either returns a binding that holds all of
 * them plus the root, or throws naming the first ID it could not find. The fields are set once in
 * the private constructor, so a binding always points at the views of the one root it was built
 * from.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was found non-null under the root.
 */
public final class FragmentBatchAddTableBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type is narrower than
   * the View that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaTitleTv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText endFlagEt;

  /**
   * Declared as a FrameLayout rather than a TextView, so only View and ViewGroup methods are
   * available on it; the same holds for endNmUpTv, startNmDownTv and startNmUpTv.
   */
  @NonNull
  public final FrameLayout endNmDownTv;

  @NonNull
  public final TextView endNmTitleTv;

  @NonNull
  public final FrameLayout endNmUpTv;

  @NonNull
  public final EditText endNumEt;

  @NonNull
  public final TextView hzTitleTv;

  @NonNull
  public final TextView jumpDineTv;

  @NonNull
  public final LinearLayout jumpSelectLl;

  @NonNull
  public final TextView jumpTakeoutTv;

  @NonNull
  public final TextView jumpTitleTv;

  @NonNull
  public final EditText nameQzEt;

  @NonNull
  public final TextView no13Tv;

  @NonNull
  public final TextView noFourTv;

  @NonNull
  public final TextView noSevenTv;

  @NonNull
  public final TextView notNumTitleTv;

  @NonNull
  public final TextView qzTqzTitleTv;

  @NonNull
  public final EditText seatNmEt;

  @NonNull
  public final TextView selectAreaTv;

  @NonNull
  public final FrameLayout startNmDownTv;

  @NonNull
  public final TextView startNmTitleTv;

  @NonNull
  public final FrameLayout startNmUpTv;

  @NonNull
  public final EditText startNumEt;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tableNmTitleTv;

  /**
   * Typed as TitleBarView, so if the view under this ID is of another class, bind fails with
   * ClassCastException at the assignment rather than returning null.
   */
  @NonNull
  public final TitleBarView titleBar;

  /**
   * Receives views that bind has already checked for null. Many parameters share a type, so
   * swapping two in bind's argument list would still compile but would wire a field to the wrong
   * view; the order here must match that call exactly.
   */
  private FragmentBatchAddTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView areaTitleTv, @NonNull TextView cancelBtn, @NonNull EditText endFlagEt,
      @NonNull FrameLayout endNmDownTv, @NonNull TextView endNmTitleTv,
      @NonNull FrameLayout endNmUpTv, @NonNull EditText endNumEt, @NonNull TextView hzTitleTv,
      @NonNull TextView jumpDineTv, @NonNull LinearLayout jumpSelectLl,
      @NonNull TextView jumpTakeoutTv, @NonNull TextView jumpTitleTv, @NonNull EditText nameQzEt,
      @NonNull TextView no13Tv, @NonNull TextView noFourTv, @NonNull TextView noSevenTv,
      @NonNull TextView notNumTitleTv, @NonNull TextView qzTqzTitleTv, @NonNull EditText seatNmEt,
      @NonNull TextView selectAreaTv, @NonNull FrameLayout startNmDownTv,
      @NonNull TextView startNmTitleTv, @NonNull FrameLayout startNmUpTv,
      @NonNull EditText startNumEt, @NonNull TextView submitBtn, @NonNull TextView tableNmTitleTv,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.areaTitleTv = areaTitleTv;
    this.cancelBtn = cancelBtn;
    this.endFlagEt = endFlagEt;
    this.endNmDownTv = endNmDownTv;
    this.endNmTitleTv = endNmTitleTv;
    this.endNmUpTv = endNmUpTv;
    this.endNumEt = endNumEt;
    this.hzTitleTv = hzTitleTv;
    this.jumpDineTv = jumpDineTv;
    this.jumpSelectLl = jumpSelectLl;
    this.jumpTakeoutTv = jumpTakeoutTv;
    this.jumpTitleTv = jumpTitleTv;
    this.nameQzEt = nameQzEt;
    this.no13Tv = no13Tv;
    this.noFourTv = noFourTv;
    this.noSevenTv = noSevenTv;
    this.notNumTitleTv = notNumTitleTv;
    this.qzTqzTitleTv = qzTqzTitleTv;
    this.seatNmEt = seatNmEt;
    this.selectAreaTv = selectAreaTv;
    this.startNmDownTv = startNmDownTv;
    this.startNmTitleTv = startNmTitleTv;
    this.startNmUpTv = startNmUpTv;
    this.startNumEt = startNumEt;
    this.submitBtn = submitBtn;
    this.tableNmTitleTv = tableNmTitleTv;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same object that was passed to bind, cast to ConstraintLayout, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout parameters from a container and is not attached
   * anywhere, so the caller must add it to a parent itself.
   */
  @NonNull
  public static FragmentBatchAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, which is the
    // view bind needs. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_batch_add_table, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the final constructor call throws
   * ClassCastException, and only after all 27 lookups have succeeded.
   */
  @NonNull
  public static FragmentBatchAddTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Lookups stop at
    // the first null, so if both cancelBtn and titleBar are absent, only cancelBtn is reported
    // because it is checked first.
    missingId: {
      id = R.id.areaTitleTv;
      // findChildViewById searches the children of rootView and returns null when no view has the
      // ID. The generic return type is cast to the declared type at the assignment.
      TextView areaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTv == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.endFlagEt;
      EditText endFlagEt = ViewBindings.findChildViewById(rootView, id);
      if (endFlagEt == null) {
        break missingId;
      }

      // This R.id constant uses underscores while the field is camel case. The layout declares the
      // constant's name; callers use the field's name.
      id = R.id.end_nm_down_tv;
      FrameLayout endNmDownTv = ViewBindings.findChildViewById(rootView, id);
      if (endNmDownTv == null) {
        break missingId;
      }

      id = R.id.end_nm_title_tv;
      TextView endNmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (endNmTitleTv == null) {
        break missingId;
      }

      id = R.id.end_nm_up_tv;
      FrameLayout endNmUpTv = ViewBindings.findChildViewById(rootView, id);
      if (endNmUpTv == null) {
        break missingId;
      }

      id = R.id.endNumEt;
      EditText endNumEt = ViewBindings.findChildViewById(rootView, id);
      if (endNumEt == null) {
        break missingId;
      }

      id = R.id.hz_title_tv;
      TextView hzTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (hzTitleTv == null) {
        break missingId;
      }

      id = R.id.jumpDineTv;
      TextView jumpDineTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpDineTv == null) {
        break missingId;
      }

      id = R.id.jumpSelectLl;
      LinearLayout jumpSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (jumpSelectLl == null) {
        break missingId;
      }

      id = R.id.jumpTakeoutTv;
      TextView jumpTakeoutTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTakeoutTv == null) {
        break missingId;
      }

      id = R.id.jumpTitleTv;
      TextView jumpTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTitleTv == null) {
        break missingId;
      }

      id = R.id.name_qz_et;
      EditText nameQzEt = ViewBindings.findChildViewById(rootView, id);
      if (nameQzEt == null) {
        break missingId;
      }

      id = R.id.no13Tv;
      TextView no13Tv = ViewBindings.findChildViewById(rootView, id);
      if (no13Tv == null) {
        break missingId;
      }

      id = R.id.noFourTv;
      TextView noFourTv = ViewBindings.findChildViewById(rootView, id);
      if (noFourTv == null) {
        break missingId;
      }

      id = R.id.noSevenTv;
      TextView noSevenTv = ViewBindings.findChildViewById(rootView, id);
      if (noSevenTv == null) {
        break missingId;
      }

      id = R.id.notNumTitleTv;
      TextView notNumTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notNumTitleTv == null) {
        break missingId;
      }

      id = R.id.qz_tqz_title_tv;
      TextView qzTqzTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (qzTqzTitleTv == null) {
        break missingId;
      }

      id = R.id.seatNmEt;
      EditText seatNmEt = ViewBindings.findChildViewById(rootView, id);
      if (seatNmEt == null) {
        break missingId;
      }

      id = R.id.selectAreaTv;
      TextView selectAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAreaTv == null) {
        break missingId;
      }

      id = R.id.start_nm_down_tv;
      FrameLayout startNmDownTv = ViewBindings.findChildViewById(rootView, id);
      if (startNmDownTv == null) {
        break missingId;
      }

      id = R.id.start_nm_title_tv;
      TextView startNmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (startNmTitleTv == null) {
        break missingId;
      }

      id = R.id.start_nm_up_tv;
      FrameLayout startNmUpTv = ViewBindings.findChildViewById(rootView, id);
      if (startNmUpTv == null) {
        break missingId;
      }

      id = R.id.startNumEt;
      EditText startNumEt = ViewBindings.findChildViewById(rootView, id);
      if (startNumEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tableNmTitleTv;
      TextView tableNmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tableNmTitleTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when every one of the 27 lookups returned a non-null view.
      return new FragmentBatchAddTableBinding((ConstraintLayout) rootView, areaTitleTv, cancelBtn,
          endFlagEt, endNmDownTv, endNmTitleTv, endNmUpTv, endNumEt, hzTitleTv, jumpDineTv,
          jumpSelectLl, jumpTakeoutTv, jumpTitleTv, nameQzEt, no13Tv, noFourTv, noSevenTv,
          notNumTitleTv, qzTqzTitleTv, seatNmEt, selectAreaTv, startNmDownTv, startNmTitleTv,
          startNmUpTv, startNumEt, submitBtn, tableNmTitleTv, titleBar);
    }
    // The resource name includes package and type, for example "com.talvatia.pay.saas:id/cancelBtn"
    // when cancelBtn is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lost a required ID fails at bind time instead
    // of leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
