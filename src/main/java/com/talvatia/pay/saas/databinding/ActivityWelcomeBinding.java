/*
 * Wraps the activity_welcome layout in a typed holder for its root LinearLayout, one ImageView and
 * one TextView. Both inflate methods end in bind, and callers may also call bind directly on an
 * existing root; bind looks up each child by id and only then builds the holder.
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

/** Holds the views of activity_welcome (written as the view-binding build step would). */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView appNameTv;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoIv, @NonNull TextView appNameTv) {
    this.rootView = rootView;
    this.logoIv = logoIv;
    this.appNameTv = appNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout parameters; attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, logoIv, appNameTv);
    }
    // Reached only through a break, with id still holding the first id whose lookup came back
    // null; for example, with logoIv found but appNameTv absent, the message ends with the
    // resource name of appNameTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
