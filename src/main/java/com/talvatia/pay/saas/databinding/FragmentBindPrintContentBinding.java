/*
 * Binds the fragment_bind_print_content layout's LinearLayout root and five required child views
 * to final fields. inflate creates the layout and passes its root to bind. bind looks up each ID
 * in a fixed order, then either builds the binding or throws naming the first missing ID.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.TitleBarView;

/**
 * Instances come only from bind, so each field holds a view that was found non-null.
 */
public final class FragmentBindPrintContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final TextView tabLocalTv;

  @NonNull
  public final LinearLayout tabStripLl;

  @NonNull
  public final TextView tabThirdTv;

  /**
   * Three parameters are plain views of different types but tabLocalTv and tabThirdTv are both
   * TextView, so swapping them in bind would compile and silently exchange the two tabs.
   */
  private FragmentBindPrintContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TitleBarView includeTitleBarLayout,
      @NonNull TextView tabLocalTv, @NonNull LinearLayout tabStripLl,
      @NonNull TextView tabThirdTv) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.tabLocalTv = tabLocalTv;
    this.tabStripLl = tabStripLl;
    this.tabThirdTv = tabThirdTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindPrintContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent: attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentBindPrintContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_bind_print_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the final cast throws ClassCastException after all five
   * lookups succeed.
   */
  @NonNull
  public static FragmentBindPrintContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being looked up, so the message after the block names the first
    // missing view, for example "com.talvatia.pay.saas:id/tabStripLl".
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.include_title_bar_layout;
      // Typed as TitleBarView, so a view of another class under this ID throws ClassCastException
      // here instead of yielding null.
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.tabLocalTv;
      TextView tabLocalTv = ViewBindings.findChildViewById(rootView, id);
      if (tabLocalTv == null) {
        break missingId;
      }

      id = R.id.tabStripLl;
      LinearLayout tabStripLl = ViewBindings.findChildViewById(rootView, id);
      if (tabStripLl == null) {
        break missingId;
      }

      id = R.id.tabThirdTv;
      TextView tabThirdTv = ViewBindings.findChildViewById(rootView, id);
      if (tabThirdTv == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views.
      return new FragmentBindPrintContentBinding((LinearLayout) rootView, fragmentContainer,
          includeTitleBarLayout, tabLocalTv, tabStripLl, tabThirdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
