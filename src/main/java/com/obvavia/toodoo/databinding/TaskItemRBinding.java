/*
 * Binds the views of the task_item_r layout to typed fields so callers can reach each child
 * without repeated lookups. The inflate methods build the layout from its resource, optionally
 * attach it to a parent, and pass the root to bind. bind looks up the seven children by id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names it.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class TaskItemRBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catName;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout datetime;

  @NonNull
  public final ImageView imagePrio;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final LinearLayout taskcat;

  @NonNull
  public final TextView timeOrYear;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private TaskItemRBinding(@NonNull LinearLayout rootView, @NonNull TextView catName,
      @NonNull TextView date, @NonNull LinearLayout datetime, @NonNull ImageView imagePrio,
      @NonNull TextView taskName, @NonNull LinearLayout taskcat, @NonNull TextView timeOrYear) {
    this.rootView = rootView;
    this.catName = catName;
    this.date = date;
    this.datetime = datetime;
    this.imagePrio = imagePrio;
    this.taskName = taskName;
    this.taskcat = taskcat;
    this.timeOrYear = timeOrYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemRBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.task_item_r, parent, false);
    // Callers passing true must also pass a non-null parent, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemRBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Any break leaves this block before the return, so control falls through to the error for the
    // last id tried.
    missingId: {
      id = R.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.datetime;
      LinearLayout datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.imagePrio;
      ImageView imagePrio = ViewBindings.findChildViewById(rootView, id);
      if (imagePrio == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskcat;
      LinearLayout taskcat = ViewBindings.findChildViewById(rootView, id);
      if (taskcat == null) {
        break missingId;
      }

      id = R.id.timeOrYear;
      TextView timeOrYear = ViewBindings.findChildViewById(rootView, id);
      if (timeOrYear == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TaskItemRBinding((LinearLayout) rootView, catName, date, datetime, imagePrio,
          taskName, taskcat, timeOrYear);
    }
    // getResourceName turns the numeric id into its package, type and entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
