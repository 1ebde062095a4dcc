/*
 * Binds the search dialog layout: an EditText for the query, a case-sensitivity CheckBox, and a
 * RadioGroup nameOrDesc with three RadioButtons (nameOnly, nameDesc, descOnly). It also holds two
 * other TextViews and the root LinearLayout, which is exposed again as dialogSearch. inflate reads
 * dialog_search and hands the view to bind. bind looks up the eight children one after another and
 * throws on the first that cannot be found, so a returned binding never has a null field.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox caseSensitive;

  @NonNull
  public final RadioButton descOnly;

  @NonNull
  public final LinearLayout dialogSearch;

  @NonNull
  public final RadioButton nameDesc;

  @NonNull
  public final RadioButton nameOnly;

  @NonNull
  public final RadioGroup nameOrDesc;

  @NonNull
  public final TextView searchMessage;

  @NonNull
  public final TextView searchOptions;

  @NonNull
  public final EditText searchText;

  private DialogSearchBinding(@NonNull LinearLayout rootView, @NonNull CheckBox caseSensitive,
      @NonNull RadioButton descOnly, @NonNull LinearLayout dialogSearch,
      @NonNull RadioButton nameDesc, @NonNull RadioButton nameOnly,
      @NonNull RadioGroup nameOrDesc, @NonNull TextView searchMessage,
      @NonNull TextView searchOptions, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.caseSensitive = caseSensitive;
    this.descOnly = descOnly;
    this.dialogSearch = dialogSearch;
    this.nameDesc = nameDesc;
    this.nameOnly = nameOnly;
    this.nameOrDesc = nameOrDesc;
    this.searchMessage = searchMessage;
    this.searchOptions = searchOptions;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent serves only to compute layout parameters; the view is added to it below
    // when attachToParent is set, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of their ids, and id is reassigned before each search, so
    // the exception names whichever view fails first; if both nameDesc and searchText are absent,
    // only nameDesc is reported.
    missingId: {
      id = R.id.caseSensitive;
      CheckBox caseSensitive = ViewBindings.findChildViewById(rootView, id);
      if (caseSensitive == null) {
        break missingId;
      }

      id = R.id.descOnly;
      RadioButton descOnly = ViewBindings.findChildViewById(rootView, id);
      if (descOnly == null) {
        break missingId;
      }

      // dialogSearch is the root cast to LinearLayout, not a searched child; its place in the
      // sequence follows the alphabetical order of the fields.
      LinearLayout dialogSearch = (LinearLayout) rootView;

      id = R.id.nameDesc;
      RadioButton nameDesc = ViewBindings.findChildViewById(rootView, id);
      if (nameDesc == null) {
        break missingId;
      }

      id = R.id.nameOnly;
      RadioButton nameOnly = ViewBindings.findChildViewById(rootView, id);
      if (nameOnly == null) {
        break missingId;
      }

      id = R.id.nameOrDesc;
      // The RadioGroup and its three buttons are bound as separate fields; bind records no
      // selection, so which button is checked must be read from these views.
      RadioGroup nameOrDesc = ViewBindings.findChildViewById(rootView, id);
      if (nameOrDesc == null) {
        break missingId;
      }

      id = R.id.searchMessage;
      TextView searchMessage = ViewBindings.findChildViewById(rootView, id);
      if (searchMessage == null) {
        break missingId;
      }

      id = R.id.searchOptions;
      TextView searchOptions = ViewBindings.findChildViewById(rootView, id);
      if (searchOptions == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new DialogSearchBinding((LinearLayout) rootView, caseSensitive, descOnly, dialogSearch,
          nameDesc, nameOnly, nameOrDesc, searchMessage, searchOptions, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
