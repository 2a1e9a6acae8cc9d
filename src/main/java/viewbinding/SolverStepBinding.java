/*
 * Binds the solver's step area: enable-edit, next-step and previous-step buttons, a nested hint
 * panel and a step-button group, all under a LinearLayout root. bind finds the three buttons, then
 * the hint panel's root, which it hands straight to HintStrategyBinding.bind. The button group is
 * looked up only afterwards, so an incomplete hint panel is reported before a missing group.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class SolverStepBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonSolverNextStep;

  @NonNull
  public final HintStrategyBinding solverHint;

  @NonNull
  public final LinearLayout solverStepButtonGroup;

  public SolverStepBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSolverEnableEdit,
      @NonNull Button buttonSolverNextStep, @NonNull Button buttonSolverPreviousStep,
      @NonNull HintStrategyBinding solverHint,
      @NonNull LinearLayout solverStepButtonGroup) {
    this.rootView = rootView;
    this.buttonSolverNextStep = buttonSolverNextStep;
    this.solverHint = solverHint;
    this.solverStepButtonGroup = solverStepButtonGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolverStepBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            Button buttonSolverEnableEdit = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_enable_edit);
            if (buttonSolverEnableEdit == null) break missingId;

            Button buttonSolverNextStep = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_next_step);
            if (buttonSolverNextStep == null) break missingId;

            Button buttonSolverPreviousStep = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_solver_previous_step);
            if (buttonSolverPreviousStep == null) break missingId;

            // Only the hint panel's root is checked here; its nine inner views are checked by the
            // nested bind.
            View solverHint = ViewBindings.findChildViewById(rootView, id = R.id.solver_hint);
            if (solverHint == null) break missingId;

            // HintStrategyBinding.bind throws a NullPointerException naming the first of its nine
            // views that is missing, stopping this bind before the button group is searched.
            HintStrategyBinding solverHintBinding = HintStrategyBinding.bind(solverHint);

            LinearLayout solverStepButtonGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.solver_step_button_group);
            if (solverStepButtonGroup == null) break missingId;

            // The root is cast last, after all lookups and the nested bind succeed.
            return new SolverStepBinding((LinearLayout) rootView, buttonSolverEnableEdit, buttonSolverNextStep, buttonSolverPreviousStep, solverHintBinding, solverStepButtonGroup);
        }
    // For example, with every button and the hint panel present but solver_step_button_group
    // absent, id holds that group's id when the message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
