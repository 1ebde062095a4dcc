/*
 * Binds the categories screen: a ConstraintLayout root holding a RecyclerView catList, a
 * LinearLayout header and three TextViews (TextNumTasks, categoriesOverview, middle0). inflate
 * reads fragment_categories and passes the view to bind. bind looks up each of the five children
 * by id in turn and returns a binding only if all are found. No field holds the root, so getRoot()
 * is the only way to reach it.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TextNumTasks;

  @NonNull
  public final RecyclerView catList;

  @NonNull
  public final LinearLayout categoriesHeader;

  @NonNull
  public final TextView categoriesOverview;

  @NonNull
  public final TextView middle0;

  private FragmentCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextNumTasks, @NonNull RecyclerView catList,
      @NonNull LinearLayout categoriesHeader, @NonNull TextView categoriesOverview,
      @NonNull TextView middle0) {
    this.rootView = rootView;
    this.TextNumTasks = TextNumTasks;
    this.catList = catList;
    this.categoriesHeader = categoriesHeader;
    this.categoriesOverview = categoriesOverview;
    this.middle0 = middle0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break reports the right view; with catList missing,
    // binding stops right after TextNumTasks is found and the message names catList.
    missingId: {
      id = R.id.TextNumTasks;
      TextView TextNumTasks = ViewBindings.findChildViewById(rootView, id);
      if (TextNumTasks == null) {
        break missingId;
      }

      id = R.id.catList;
      RecyclerView catList = ViewBindings.findChildViewById(rootView, id);
      if (catList == null) {
        break missingId;
      }

      id = R.id.categoriesHeader;
      // findChildViewById's generic return is cast to the declared type on assignment, so a view
      // with this id that is not a LinearLayout fails with ClassCastException rather than the
      // missing-view message.
      LinearLayout categoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeader == null) {
        break missingId;
      }

      id = R.id.categoriesOverview;
      TextView categoriesOverview = ViewBindings.findChildViewById(rootView, id);
      if (categoriesOverview == null) {
        break missingId;
      }

      id = R.id.middle0;
      TextView middle0 = ViewBindings.findChildViewById(rootView, id);
      if (middle0 == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after all five lookups pass.
      return new FragmentCategoriesBinding((ConstraintLayout) rootView, TextNumTasks, catList,
          categoriesHeader, categoriesOverview, middle0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
