/*
 * Binds the filter dialog layout, whose root is a ConstraintLayout holding a RecyclerView of
 * filter options and a TextView hint. inflate reads dialog_filter and passes the result to bind.
 * bind casts the root to obtain dialogFilter, then looks up filterDialogRecycler and swipeHint in
 * that order. A binding is returned only when both lookups succeed; otherwise a
 * NullPointerException carries the missing view's resource name.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogFilter;

  @NonNull
  public final RecyclerView filterDialogRecycler;

  @NonNull
  public final TextView swipeHint;

  private DialogFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogFilter, @NonNull RecyclerView filterDialogRecycler,
      @NonNull TextView swipeHint) {
    this.rootView = rootView;
    this.dialogFilter = dialogFilter;
    this.filterDialogRecycler = filterDialogRecycler;
    this.swipeHint = swipeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    // An attachToParent of true requires a non-null parent; false leaves attaching to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than the missing-view message; dialogFilter and getRoot() return the same view.
      ConstraintLayout dialogFilter = (ConstraintLayout) rootView;

      id = R.id.filterDialogRecycler;
      RecyclerView filterDialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterDialogRecycler == null) {
        break missingId;
      }

      id = R.id.swipeHint;
      TextView swipeHint = ViewBindings.findChildViewById(rootView, id);
      if (swipeHint == null) {
        break missingId;
      }

      return new DialogFilterBinding((ConstraintLayout) rootView, dialogFilter,
          filterDialogRecycler, swipeHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
