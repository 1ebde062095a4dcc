/*
 * Holds the two TextViews of one category row, catName and numTasks, beneath a LinearLayout root.
 * inflate builds the view from the cat_item_r layout and passes it to bind. bind looks up each
 * child by id and throws a named exception if either is absent, so a returned binding has both
 * fields set.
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

public final class CatItemRBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catName;

  @NonNull
  public final TextView numTasks;

  private CatItemRBinding(@NonNull LinearLayout rootView, @NonNull TextView catName,
      @NonNull TextView numTasks) {
    this.rootView = rootView;
    this.catName = catName;
    this.numTasks = numTasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatItemRBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatItemRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cat_item_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatItemRBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so a break leaves id naming the view that
    // was not found; a missing numTasks, for example, puts R.id.numTasks in the message.
    missingId: {
      id = R.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      id = R.id.numTasks;
      TextView numTasks = ViewBindings.findChildViewById(rootView, id);
      if (numTasks == null) {
        break missingId;
      }

      return new CatItemRBinding((LinearLayout) rootView, catName, numTasks);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
