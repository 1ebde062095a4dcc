/*
 * Binds one filter-option row built from a RadioButton and a TextView inside a LinearLayout root,
 * which is also exposed as filterLine. inflate reads filteroption_item_r and hands the view to
 * bind. bind locates filterItemRadio and then filterItemText, returning a binding only when both
 * exist and otherwise throwing a NullPointerException that names the absent view by its resource
 * name.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FilteroptionItemRBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton filterItemRadio;

  @NonNull
  public final TextView filterItemText;

  @NonNull
  public final LinearLayout filterLine;

  private FilteroptionItemRBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton filterItemRadio, @NonNull TextView filterItemText,
      @NonNull LinearLayout filterLine) {
    this.rootView = rootView;
    this.filterItemRadio = filterItemRadio;
    this.filterItemText = filterItemText;
    this.filterLine = filterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteroptionItemRBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteroptionItemRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters; when attachToParent is true
    // the view is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.filteroption_item_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteroptionItemRBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterItemRadio;
      RadioButton filterItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRadio == null) {
        break missingId;
      }

      id = R.id.filterItemText;
      TextView filterItemText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemText == null) {
        break missingId;
      }

      // The root is reused as filterLine; a root that is not a LinearLayout throws
      // ClassCastException here, after both lookups.
      LinearLayout filterLine = (LinearLayout) rootView;

      return new FilteroptionItemRBinding((LinearLayout) rootView, filterItemRadio, filterItemText,
          filterLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
