/*
 * Binds the fragment_filters layout's seven buttons and seven text views to typed, non-null
 * fields. The inflate overloads inflate the layout and hand the root to bind. bind looks up all
 * fourteen children by ID in a fixed order and builds the binding only when every one is present.
 * Any missing child stops the lookup at once and raises an exception naming that ID, so a partly
 * filled binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FragmentFiltersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to LinearLayout, so a layout with another
   * top-level class cannot be bound here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBackFromFilters;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonCatFilter;

  @NonNull
  public final Button buttonCompletion;

  @NonNull
  public final Button buttonDateFilter;

  @NonNull
  public final Button buttonDefault;

  @NonNull
  public final Button buttonPrioFilter;

  @NonNull
  public final TextView dummy1;

  @NonNull
  public final TextView middle1;

  @NonNull
  public final TextView middle2;

  @NonNull
  public final TextView xf1;

  @NonNull
  public final TextView xf2;

  @NonNull
  public final TextView xf3;

  @NonNull
  public final TextView xf4;

  /**
   * Called only from bind after every lookup has succeeded, so all fourteen fields are non-null
   * once construction ends.
   */
  private FragmentFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBackFromFilters, @NonNull Button buttonCancel,
      @NonNull Button buttonCatFilter, @NonNull Button buttonCompletion,
      @NonNull Button buttonDateFilter, @NonNull Button buttonDefault,
      @NonNull Button buttonPrioFilter, @NonNull TextView dummy1, @NonNull TextView middle1,
      @NonNull TextView middle2, @NonNull TextView xf1, @NonNull TextView xf2,
      @NonNull TextView xf3, @NonNull TextView xf4) {
    this.rootView = rootView;
    this.buttonBackFromFilters = buttonBackFromFilters;
    this.buttonCancel = buttonCancel;
    this.buttonCatFilter = buttonCatFilter;
    this.buttonCompletion = buttonCompletion;
    this.buttonDateFilter = buttonDateFilter;
    this.buttonDefault = buttonDefault;
    this.buttonPrioFilter = buttonPrioFilter;
    this.dummy1 = dummy1;
    this.middle1 = middle1;
    this.middle2 = middle2;
    this.xf1 = xf1;
    this.xf2 = xf2;
    this.xf3 = xf3;
    this.xf4 = xf4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no container layout params and is left detached
   * for the caller to place.
   */
  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to shape the root's layout params. Attaching is done
   * afterwards by addView, and only when attachToParent is true, in which case parent must not be
   * null.
   */
  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched for below rootView, never on rootView itself. Each found view becomes
   * the field of the same name.
   */
  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it just tried. For
    // example, if the first six buttons resolve but buttonPrioFilter does not, control skips the
    // constructor with id equal to R.id.buttonPrioFilter.
    missingId: {
      id = R.id.buttonBackFromFilters;
      Button buttonBackFromFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackFromFilters == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCatFilter;
      Button buttonCatFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonCatFilter == null) {
        break missingId;
      }

      id = R.id.buttonCompletion;
      Button buttonCompletion = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompletion == null) {
        break missingId;
      }

      id = R.id.buttonDateFilter;
      Button buttonDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateFilter == null) {
        break missingId;
      }

      id = R.id.buttonDefault;
      Button buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.buttonPrioFilter;
      Button buttonPrioFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrioFilter == null) {
        break missingId;
      }

      id = R.id.dummy1;
      TextView dummy1 = ViewBindings.findChildViewById(rootView, id);
      if (dummy1 == null) {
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

      id = R.id.xf1;
      TextView xf1 = ViewBindings.findChildViewById(rootView, id);
      if (xf1 == null) {
        break missingId;
      }

      id = R.id.xf2;
      TextView xf2 = ViewBindings.findChildViewById(rootView, id);
      if (xf2 == null) {
        break missingId;
      }

      id = R.id.xf3;
      TextView xf3 = ViewBindings.findChildViewById(rootView, id);
      if (xf3 == null) {
        break missingId;
      }

      id = R.id.xf4;
      TextView xf4 = ViewBindings.findChildViewById(rootView, id);
      if (xf4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentFiltersBinding((LinearLayout) rootView, buttonBackFromFilters,
          buttonCancel, buttonCatFilter, buttonCompletion, buttonDateFilter, buttonDefault,
          buttonPrioFilter, dummy1, middle1, middle2, xf1, xf2, xf3, xf4);
    }
    // The numeric ID becomes its full resource name for the message. This call itself throws if
    // the ID maps to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
