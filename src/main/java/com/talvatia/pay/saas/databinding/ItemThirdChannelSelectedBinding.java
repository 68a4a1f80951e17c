/*
 * Binds the item_third_channel_selected layout: a RelativeLayout root holding the ImageView
 * deleteBtn, the LinearLayout infoLl and the TextViews nameTv and subTv. inflate creates the tree
 * and hands its root to bind. bind looks up each required child by id and builds an immutable
 * binding. A missing child stops binding with a NullPointerException naming that id.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class ItemThirdChannelSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView subTv;

  private ItemThirdChannelSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull LinearLayout infoLl, @NonNull TextView nameTv,
      @NonNull TextView subTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.infoLl = infoLl;
    this.nameTv = nameTv;
    this.subTv = subTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdChannelSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdChannelSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind. Any
    // attaching is a separate addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_third_channel_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdChannelSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named below.
    int id;
    // Lookups run in the order deleteBtn, infoLl, nameTv, subTv, and the first null ends the
    // block. With infoLl absent, id is left at R.id.infoLl, the message names infoLl, and nameTv
    // and subTv are not searched.
    missingId: {
      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.infoLl;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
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

      // The cast requires the bound root to be a RelativeLayout. Binding a view of another type
      // throws ClassCastException here, even after every child lookup has succeeded.
      return new ItemThirdChannelSelectedBinding((RelativeLayout) rootView, deleteBtn, infoLl,
          nameTv, subTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
