/*
 * Wraps the fragment_send_table_code_to_email layout in a typed holder for its LinearLayout root,
 * a TitleBarView, an EditText and two TextViews. inflate creates the tree and calls bind. bind
 * finds the four children by id and returns a holder whose fields are all non-null, or throws for
 * the first child it cannot find.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.TitleBarView;

/** Holds the views of fragment_send_table_code_to_email (written as the view-binding build step would). */
public final class FragmentSendTableCodeToEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Typed as EditText, so callers can read the typed text directly; the view under this id must be
   * an EditText.
   */
  @NonNull
  public final EditText sendEmailEt;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView sendEmailTv;

  private FragmentSendTableCodeToEmailBinding(@NonNull LinearLayout rootView, @NonNull TitleBarView titleBar, @NonNull EditText sendEmailEt, @NonNull TextView hintTv, @NonNull TextView sendEmailTv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.sendEmailEt = sendEmailEt;
    this.hintTv = hintTv;
    this.sendEmailTv = sendEmailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendTableCodeToEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendTableCodeToEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the addView below,
    // which throws if parent is null and attach is true.
    View root = inflater.inflate(R.layout.fragment_send_table_code_to_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendTableCodeToEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sendEmailEt;
      EditText sendEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailEt == null) {
        break missingId;
      }

      id = R.id.hintTv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.sendEmailTv;
      TextView sendEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailTv == null) {
        break missingId;
      }

      // All four lookups passed by this point; the root must still be a LinearLayout, or this cast
      // throws.
      return new FragmentSendTableCodeToEmailBinding((LinearLayout) rootView, titleBar, sendEmailEt, hintTv, sendEmailTv);
    }
    // Reached only by a break, with id set to the first missing child, e.g. R.id.hintTv if the
    // title bar and the EditText were found but hintTv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
