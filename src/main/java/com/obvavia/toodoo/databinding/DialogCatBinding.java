/*
 * Binds the category dialog layout, exposing its message TextView, the EditText for a category
 * name, and the root LinearLayout twice, as getRoot() and as dialogCat. inflate reads dialog_cat
 * and defers to bind. bind checks catMessage and then editTextCatName; the first missing one ends
 * binding with a NullPointerException naming it.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class DialogCatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catMessage;

  @NonNull
  public final LinearLayout dialogCat;

  @NonNull
  public final EditText editTextCatName;

  private DialogCatBinding(@NonNull LinearLayout rootView, @NonNull TextView catMessage,
      @NonNull LinearLayout dialogCat, @NonNull EditText editTextCatName) {
    this.rootView = rootView;
    this.catMessage = catMessage;
    this.dialogCat = dialogCat;
    this.editTextCatName = editTextCatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCatBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out to the shared error path with id still
    // set to the view being sought.
    missingId: {
      id = R.id.catMessage;
      TextView catMessage = ViewBindings.findChildViewById(rootView, id);
      if (catMessage == null) {
        break missingId;
      }

      // dialogCat is the root itself, so it is cast rather than searched for.
      LinearLayout dialogCat = (LinearLayout) rootView;

      id = R.id.editTextCatName;
      EditText editTextCatName = ViewBindings.findChildViewById(rootView, id);
      if (editTextCatName == null) {
        break missingId;
      }

      return new DialogCatBinding((LinearLayout) rootView, catMessage, dialogCat, editTextCatName);
    }
    // Turns the failing id into its resource name for the message; the name ends in
    // id/editTextCatName, for example, when that EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
