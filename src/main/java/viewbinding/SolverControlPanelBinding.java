/*
 * Binds the solver control panel below a LinearLayout root: erase and finish-input buttons, an X
 * switch with its group and label, and a selection-mode toggle. There is no inflate; SolverBinding
 * supplies the root found under solver_control_panel. bind looks up six children in a fixed order.
 * The root itself is cast and stored as solverControlPanelRoot, so that field and the
 * constructor's rootView argument are the same view.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class SolverControlPanelBinding {
  @NonNull
  public final SwitchCompat buttonSolverIsX;

  @NonNull
  public final ToggleButton buttonSolverSelectionMode;

  @NonNull
  public final LinearLayout solverControlPanelRoot;

  public SolverControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSolverErase, @NonNull Button buttonSolverFinishInput,
      @NonNull SwitchCompat buttonSolverIsX, @NonNull LinearLayout buttonSolverIsXGroup,
      @NonNull TextView buttonSolverIsXLabel, @NonNull ToggleButton buttonSolverSelectionMode,
      @NonNull LinearLayout solverControlPanelRoot) {
    this.buttonSolverIsX = buttonSolverIsX;
    this.buttonSolverSelectionMode = buttonSolverSelectionMode;
    this.solverControlPanelRoot = solverControlPanelRoot;
  }

  @NonNull
  public static SolverControlPanelBinding bind(@NonNull View rootView) {
        // Records the id of each lookup as it runs, so a break leaves it on the failing one.
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            Button buttonSolverErase = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_erase);
            if (buttonSolverErase == null) break missingId;

            Button buttonSolverFinishInput = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_finish_input);
            if (buttonSolverFinishInput == null) break missingId;

            // Cast to AppCompat's SwitchCompat, which is not a subclass of the platform Switch. A
            // platform Switch with this id would therefore throw ClassCastException rather than
            // break out.
            SwitchCompat buttonSolverIsX = (SwitchCompat) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_is_x);
            if (buttonSolverIsX == null) break missingId;

            // The group and label are each looked up from the root on their own, so either one
            // missing is reported under its own id.
            LinearLayout buttonSolverIsXGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_is_x_group);
            if (buttonSolverIsXGroup == null) break missingId;

            TextView buttonSolverIsXLabel = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_is_x_label);
            if (buttonSolverIsXLabel == null) break missingId;

            ToggleButton buttonSolverSelectionMode = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_selection_mode);
            if (buttonSolverSelectionMode == null) break missingId;

            // The root is cast only after all six lookups succeed, so missing children are
            // reported ahead of a wrong root class.
            LinearLayout solverControlPanelRoot = (LinearLayout) rootView;
            return new SolverControlPanelBinding(solverControlPanelRoot, buttonSolverErase, buttonSolverFinishInput, buttonSolverIsX, buttonSolverIsXGroup, buttonSolverIsXLabel, buttonSolverSelectionMode, solverControlPanelRoot);
        }
    // For example, if only button_solver_selection_mode is missing, the other five were found and
    // the message names that toggle's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
