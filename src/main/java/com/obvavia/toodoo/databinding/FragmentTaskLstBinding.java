/*
 * Binds the fragment_task_lst layout, rooted at a ConstraintLayout, to five typed fields: three
 * text views, a RecyclerView and a LinearLayout. Both inflate overloads end in bind. bind looks up
 * the five children by ID in order and builds the binding only if none is missing; otherwise it
 * throws with the name of the first absent ID.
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

public final class FragmentTaskLstBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. Its ConstraintLayout type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView middle0;

  @NonNull
  public final RecyclerView taskListInFragment;

  @NonNull
  public final TextView taskLstHeader;

  @NonNull
  public final TextView taskLstNumTasks;

  @NonNull
  public final LinearLayout tasksOverview;

  private FragmentTaskLstBinding(@NonNull ConstraintLayout rootView, @NonNull TextView middle0,
      @NonNull RecyclerView taskListInFragment, @NonNull TextView taskLstHeader,
      @NonNull TextView taskLstNumTasks, @NonNull LinearLayout tasksOverview) {
    this.rootView = rootView;
    this.middle0 = middle0;
    this.taskListInFragment = taskListInFragment;
    this.taskLstHeader = taskLstHeader;
    this.taskLstNumTasks = taskLstNumTasks;
    this.tasksOverview = tasksOverview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation only. Attaching is a separate addView step
   * taken when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentTaskLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskLstBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // id is updated before each lookup so that a break carries the failing ID out of the block. If
    // taskListInFragment is missing, for example, id equals R.id.taskListInFragment when the error
    // path runs.
    missingId: {
      id = R.id.middle0;
      TextView middle0 = ViewBindings.findChildViewById(rootView, id);
      if (middle0 == null) {
        break missingId;
      }

      id = R.id.taskListInFragment;
      RecyclerView taskListInFragment = ViewBindings.findChildViewById(rootView, id);
      if (taskListInFragment == null) {
        break missingId;
      }

      id = R.id.taskLstHeader;
      TextView taskLstHeader = ViewBindings.findChildViewById(rootView, id);
      if (taskLstHeader == null) {
        break missingId;
      }

      id = R.id.taskLstNumTasks;
      TextView taskLstNumTasks = ViewBindings.findChildViewById(rootView, id);
      if (taskLstNumTasks == null) {
        break missingId;
      }

      id = R.id.tasksOverview;
      LinearLayout tasksOverview = ViewBindings.findChildViewById(rootView, id);
      if (tasksOverview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentTaskLstBinding((ConstraintLayout) rootView, middle0, taskListInFragment,
          taskLstHeader, taskLstNumTasks, tasksOverview);
    }
    // The resource name replaces the raw integer in the message. getResourceName throws if the ID
    // names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
