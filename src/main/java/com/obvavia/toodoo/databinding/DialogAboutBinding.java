/*
 * Binds the about dialog's layout: a LinearLayout root holding four TextViews (aboutHeader,
 * aboutHeader2, by, version). bind checks the TextViews in that order and stops at the first one
 * not found, throwing with that view's resource name. dialogAbout is not looked up, because it is
 * the root itself.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutHeader;

  @NonNull
  public final TextView aboutHeader2;

  @NonNull
  public final TextView by;

  @NonNull
  public final LinearLayout dialogAbout;

  @NonNull
  public final TextView version;

  private DialogAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutHeader,
      @NonNull TextView aboutHeader2, @NonNull TextView by, @NonNull LinearLayout dialogAbout,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutHeader = aboutHeader;
    this.aboutHeader2 = aboutHeader2;
    this.by = by;
    this.dialogAbout = dialogAbout;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent, if given, only provides layout parameters; attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aboutHeader;
      TextView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.aboutHeader2;
      TextView aboutHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader2 == null) {
        break missingId;
      }

      id = R.id.by;
      TextView by = ViewBindings.findChildViewById(rootView, id);
      if (by == null) {
        break missingId;
      }

      // dialogAbout needs no lookup because it is the root view; the cast throws
      // ClassCastException if the root is some other type, before version is checked.
      LinearLayout dialogAbout = (LinearLayout) rootView;

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new DialogAboutBinding((LinearLayout) rootView, aboutHeader, aboutHeader2, by,
          dialogAbout, version);
    }
    // Reached only through a break, so id still holds the id assigned just before the failed
    // search; it is R.id.by, for example, when by is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
