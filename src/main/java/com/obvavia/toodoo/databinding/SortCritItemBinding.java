/*
 * Wraps the sort_crit_item layout, whose root TextView is itself the only bound view, so bind
 * needs no child lookups.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvavia.toodoo.R;

public final class SortCritItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, since bind derives both from one root.
   */
  @NonNull
  public final TextView sortItemText;

  private SortCritItemBinding(@NonNull TextView rootView, @NonNull TextView sortItemText) {
    this.rootView = rootView;
    this.sortItemText = sortItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortCritItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortCritItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_crit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child is searched for: the root is cast to TextView and used for both fields. A root of any
   * other class throws ClassCastException here.
   */
  @NonNull
  public static SortCritItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a NullPointerException with the message "rootView",
    // even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView sortItemText = (TextView) rootView;

    return new SortCritItemBinding((TextView) rootView, sortItemText);
  }
}
