/*
 * Binds one filter-option row, laid out as a LinearLayout holding a CheckBox and a TextView.
 * inflate reads filteroption_item_c and passes the view to bind, which finds filterItemCheckBox
 * and then filterItemText and exposes the root both through getRoot() and as filterLine. If either
 * child is missing, binding stops with a NullPointerException naming it, so a returned binding has
 * all three fields non-null.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FilteroptionItemCBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox filterItemCheckBox;

  @NonNull
  public final TextView filterItemText;

  @NonNull
  public final LinearLayout filterLine;

  private FilteroptionItemCBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox filterItemCheckBox, @NonNull TextView filterItemText,
      @NonNull LinearLayout filterLine) {
    this.rootView = rootView;
    this.filterItemCheckBox = filterItemCheckBox;
    this.filterItemText = filterItemText;
    this.filterLine = filterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteroptionItemCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteroptionItemCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filteroption_item_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteroptionItemCBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries id out to the error path, so the message names the first
    // child not found; it names filterItemText, for example, when the CheckBox exists but the text
    // view does not.
    missingId: {
      id = R.id.filterItemCheckBox;
      CheckBox filterItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (filterItemCheckBox == null) {
        break missingId;
      }

      id = R.id.filterItemText;
      TextView filterItemText = ViewBindings.findChildViewById(rootView, id);
      if (filterItemText == null) {
        break missingId;
      }

      // filterLine is the root, cast only after both lookups have succeeded.
      LinearLayout filterLine = (LinearLayout) rootView;

      return new FilteroptionItemCBinding((LinearLayout) rootView, filterItemCheckBox,
          filterItemText, filterLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
