/*
 * Binds the fragment_sortcriteria layout, whose root is a ConstraintLayout, to typed fields for
 * three buttons, a LinearLayout, four text views and a RecyclerView. inflate builds the view tree
 * and passes its root to bind. bind resolves all nine children by ID in a fixed order and
 * constructs the binding only after every lookup succeeds. The first ID that resolves to nothing
 * ends the search and is reported in a thrown exception.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FragmentSortcriteriaBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class. getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBackFromSortCrit;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDefault;

  @NonNull
  public final LinearLayout buttonsCancelSave;

  @NonNull
  public final TextView headerSortCrit;

  @NonNull
  public final TextView middle1;

  @NonNull
  public final TextView middle2;

  /**
   * Only the RecyclerView itself is bound. Nothing in this class attaches an adapter or layout
   * manager to it.
   */
  @NonNull
  public final RecyclerView sortCritList;

  @NonNull
  public final TextView sortHint;

  private FragmentSortcriteriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBackFromSortCrit, @NonNull Button buttonCancel,
      @NonNull Button buttonDefault, @NonNull LinearLayout buttonsCancelSave,
      @NonNull TextView headerSortCrit, @NonNull TextView middle1, @NonNull TextView middle2,
      @NonNull RecyclerView sortCritList, @NonNull TextView sortHint) {
    this.rootView = rootView;
    this.buttonBackFromSortCrit = buttonBackFromSortCrit;
    this.buttonCancel = buttonCancel;
    this.buttonDefault = buttonDefault;
    this.buttonsCancelSave = buttonsCancelSave;
    this.headerSortCrit = headerSortCrit;
    this.middle1 = middle1;
    this.middle2 = middle2;
    this.sortCritList = sortCritList;
    this.sortHint = sortHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortcriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs the root's layout params during inflation. When attachToParent is
   * true, the root is added with addView afterwards, and parent must then be non-null.
   */
  @NonNull
  public static FragmentSortcriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sortcriteria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found by ID somewhere below rootView. The cast at the end requires the root
   * itself to be a ConstraintLayout.
   */
  @NonNull
  public static FragmentSortcriteriaBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Breaking out leaves id at the ID of the lookup that failed, which the code after the block
    // reports. If buttonsCancelSave is absent, for instance, the message names
    // R.id.buttonsCancelSave, even though the three buttons looked up before it were found.
    missingId: {
      id = R.id.buttonBackFromSortCrit;
      Button buttonBackFromSortCrit = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackFromSortCrit == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonDefault;
      Button buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.buttonsCancelSave;
      LinearLayout buttonsCancelSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonsCancelSave == null) {
        break missingId;
      }

      id = R.id.headerSortCrit;
      TextView headerSortCrit = ViewBindings.findChildViewById(rootView, id);
      if (headerSortCrit == null) {
        break missingId;
      }

      id = R.id.middle1;
      TextView middle1 = ViewBindings.findChildViewById(rootView, id);
      if (middle1 == null) {
        break missingId;
      }

      id = R.id.middle2;
      TextView middle2 = ViewBindings.findChildViewById(rootView, id);
      if (middle2 == null) {
        break missingId;
      }

      id = R.id.sortCritList;
      RecyclerView sortCritList = ViewBindings.findChildViewById(rootView, id);
      if (sortCritList == null) {
        break missingId;
      }

      id = R.id.sortHint;
      TextView sortHint = ViewBindings.findChildViewById(rootView, id);
      if (sortHint == null) {
        break missingId;
      }

      return new FragmentSortcriteriaBinding((ConstraintLayout) rootView, buttonBackFromSortCrit,
          buttonCancel, buttonDefault, buttonsCancelSave, headerSortCrit, middle1, middle2,
          sortCritList, sortHint);
    }
    // Converts the integer ID into its package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
