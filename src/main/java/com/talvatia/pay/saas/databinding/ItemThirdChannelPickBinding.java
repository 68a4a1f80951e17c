/*
 * Binds the item_third_channel_pick layout to typed fields: a LinearLayout root with an ImageView
 * checkIv and the TextViews nameTv and subTv. Callers can then reach those children without their
 * own lookups. Both inflate overloads build the view tree and pass its root to bind. bind can also
 * wrap a tree inflated elsewhere, as long as it holds all three ids.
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

public final class ItemThirdChannelPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView subTv;

  private ItemThirdChannelPickBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIv,
      @NonNull TextView nameTv, @NonNull TextView subTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.nameTv = nameTv;
    this.subTv = subTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdChannelPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdChannelPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is what bind needs; parent still supplies the root's layout params. Attaching
    // is done by hand, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_third_channel_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdChannelPickBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.subTv;
      TextView subTv = ViewBindings.findChildViewById(rootView, id);
      if (subTv == null) {
        break missingId;
      }

      return new ItemThirdChannelPickBinding((LinearLayout) rootView, checkIv, nameTv, subTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is the first lookup that failed. For example, if checkIv
    // is found but nameTv is not, id still holds R.id.nameTv and subTv is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
