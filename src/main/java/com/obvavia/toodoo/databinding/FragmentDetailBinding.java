/*
 * Binds the fragment_detail layout's views to typed, non-null fields, so callers can reach each
 * widget without calling findViewById themselves. A caller either inflates the layout through one
 * of the two inflate overloads, both of which end in bind, or passes an already inflated root
 * straight to bind. bind resolves every required child by resource ID in a fixed order and builds
 * the binding only once all of them are found. Otherwise it throws, naming the first missing ID.
 * The instance holds nothing beyond the final view references, so it stays meaningful only while
 * that view tree does.
 */
package com.obvavia.toodoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavia.toodoo.R;

public final class FragmentDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. Its type is LinearLayout because bind casts
   * the root to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonStatus;

  @NonNull
  public final Spinner catSpinner;

  @NonNull
  public final TextView catSpinnerLabel;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView dueLabel;

  @NonNull
  public final EditText editDueDate;

  @NonNull
  public final EditText editDueTime;

  @NonNull
  public final EditText editTextDesc;

  @NonNull
  public final EditText editTextStatus;

  @NonNull
  public final EditText editTextTaskName;

  @NonNull
  public final TextView modifiedDate;

  @NonNull
  public final RadioGroup prio;

  @NonNull
  public final RadioButton prioHigh;

  @NonNull
  public final TextView prioLabel;

  @NonNull
  public final RadioButton prioLow;

  @NonNull
  public final RadioButton prioMedium;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView taskDescLabel;

  @NonNull
  public final TextView taskNamelabel;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor itself only stores the references.
   */
  private FragmentDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonDelete, @NonNull Button buttonSave, @NonNull Button buttonStatus,
      @NonNull Spinner catSpinner, @NonNull TextView catSpinnerLabel,
      @NonNull TextView createDate, @NonNull TextView dueLabel, @NonNull EditText editDueDate,
      @NonNull EditText editDueTime, @NonNull EditText editTextDesc,
      @NonNull EditText editTextStatus, @NonNull EditText editTextTaskName,
      @NonNull TextView modifiedDate, @NonNull RadioGroup prio, @NonNull RadioButton prioHigh,
      @NonNull TextView prioLabel, @NonNull RadioButton prioLow,
      @NonNull RadioButton prioMedium, @NonNull TextView statusLabel,
      @NonNull TextView taskDescLabel, @NonNull TextView taskNamelabel) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonStatus = buttonStatus;
    this.catSpinner = catSpinner;
    this.catSpinnerLabel = catSpinnerLabel;
    this.createDate = createDate;
    this.dueLabel = dueLabel;
    this.editDueDate = editDueDate;
    this.editDueTime = editDueTime;
    this.editTextDesc = editTextDesc;
    this.editTextStatus = editTextStatus;
    this.editTextTaskName = editTextTaskName;
    this.modifiedDate = modifiedDate;
    this.prio = prio;
    this.prioHigh = prioHigh;
    this.prioLabel = prioLabel;
    this.prioLow = prioLow;
    this.prioMedium = prioMedium;
    this.statusLabel = statusLabel;
    this.taskDescLabel = taskDescLabel;
    this.taskNamelabel = taskNamelabel;
  }

  /**
   * Returns the root view given to bind, the top of the tree whose descendants the public fields
   * point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * The caller must then add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, even when attachToParent is true. The parent is
   * still passed so the root receives layout params suited to it. Attaching happens afterwards
   * through addView, before bind runs. A null parent with attachToParent true fails with a
   * NullPointerException at addView, so true must be paired with a real container.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Each child is searched for by ID below rootView, and the results become the public fields. The
   * root itself is never matched against an ID. It must be a LinearLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, with id still holding the ID just tried. For example, if buttonCancel and
    // buttonDelete resolve but buttonSave does not, the break leaves id at R.id.buttonSave, and
    // the exception names that resource.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonStatus;
      Button buttonStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonStatus == null) {
        break missingId;
      }

      id = R.id.catSpinner;
      Spinner catSpinner = ViewBindings.findChildViewById(rootView, id);
      if (catSpinner == null) {
        break missingId;
      }

      id = R.id.catSpinnerLabel;
      TextView catSpinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (catSpinnerLabel == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.dueLabel;
      TextView dueLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueLabel == null) {
        break missingId;
      }

      id = R.id.editDueDate;
      EditText editDueDate = ViewBindings.findChildViewById(rootView, id);
      if (editDueDate == null) {
        break missingId;
      }

      id = R.id.editDueTime;
      EditText editDueTime = ViewBindings.findChildViewById(rootView, id);
      if (editDueTime == null) {
        break missingId;
      }

      id = R.id.editTextDesc;
      EditText editTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (editTextDesc == null) {
        break missingId;
      }

      id = R.id.editTextStatus;
      EditText editTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (editTextStatus == null) {
        break missingId;
      }

      id = R.id.editTextTaskName;
      EditText editTextTaskName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTaskName == null) {
        break missingId;
      }

      id = R.id.modifiedDate;
      TextView modifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (modifiedDate == null) {
        break missingId;
      }

      // prio and its three radio buttons are resolved independently. Each is looked up by its own
      // ID below the root, and nothing checks that the buttons sit inside the RadioGroup.
      id = R.id.prio;
      RadioGroup prio = ViewBindings.findChildViewById(rootView, id);
      if (prio == null) {
        break missingId;
      }

      id = R.id.prioHigh;
      RadioButton prioHigh = ViewBindings.findChildViewById(rootView, id);
      if (prioHigh == null) {
        break missingId;
      }

      id = R.id.prioLabel;
      TextView prioLabel = ViewBindings.findChildViewById(rootView, id);
      if (prioLabel == null) {
        break missingId;
      }

      id = R.id.prioLow;
      RadioButton prioLow = ViewBindings.findChildViewById(rootView, id);
      if (prioLow == null) {
        break missingId;
      }

      id = R.id.prioMedium;
      RadioButton prioMedium = ViewBindings.findChildViewById(rootView, id);
      if (prioMedium == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.taskDescLabel;
      TextView taskDescLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskDescLabel == null) {
        break missingId;
      }

      id = R.id.taskNamelabel;
      TextView taskNamelabel = ViewBindings.findChildViewById(rootView, id);
      if (taskNamelabel == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views, so every field of the
      // new binding is set.
      return new FragmentDetailBinding((LinearLayout) rootView, buttonCancel, buttonDelete,
          buttonSave, buttonStatus, catSpinner, catSpinnerLabel, createDate, dueLabel,
          editDueDate, editDueTime, editTextDesc, editTextStatus, editTextTaskName, modifiedDate,
          prio, prioHigh, prioLabel, prioLow, prioMedium, statusLabel, taskDescLabel,
          taskNamelabel);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, so the
    // message shows a readable resource name rather than a bare integer. This call itself throws
    // Resources.NotFoundException if the ID maps to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so a caller that catches it can tell the
    // cause only from this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
