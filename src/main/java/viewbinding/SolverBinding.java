/*
 * Binds the solver screen from a LinearLayout root. The screen holds a board section bound with
 * GameBoardBinding, the same class the game screen uses, plus a control container and three
 * sections that each have their own binding: control panel, numbers row and step area. bind checks
 * each section root and binds its contents right away, in the order board, container, control
 * panel, numbers, step area. The first missing view anywhere in that sequence stops the work. The
 * step area binds a hint panel in turn.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class SolverBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameBoardBinding board;

  @NonNull
  public final LinearLayout solverControlContainer;

  @NonNull
  public final SolverControlPanelBinding solverControlPanel;

  @NonNull
  public final SolverNumbersBinding solverNumbers;

  @NonNull
  public final SolverStepBinding solverStepContainer;

  public SolverBinding(@NonNull LinearLayout rootView, @NonNull GameBoardBinding board,
      @NonNull LinearLayout solverControlContainer,
      @NonNull SolverControlPanelBinding solverControlPanel,
      @NonNull SolverNumbersBinding solverNumbers,
      @NonNull SolverStepBinding solverStepContainer) {
    this.rootView = rootView;
    this.board = board;
    this.solverControlContainer = solverControlContainer;
    this.solverControlPanel = solverControlPanel;
    this.solverNumbers = solverNumbers;
    this.solverStepContainer = solverStepContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; the view is added below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_solver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolverBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            View board = ViewBindings.findChildViewById(rootView, id = R.id.solver_board);
            if (board == null) break missingId;

            // The board's inner views are bound here, before the control container is even
            // searched.
            GameBoardBinding boardBinding = GameBoardBinding.bind(board);

            // Kept as a plain LinearLayout field with no binding of its own, unlike the sections
            // around it.
            LinearLayout solverControlContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.solver_control_container);
            if (solverControlContainer == null) break missingId;

            View solverControlPanel = ViewBindings.findChildViewById(rootView, id = R.id.solver_control_panel);
            if (solverControlPanel == null) break missingId;

            // SolverControlPanelBinding.bind throws its own exception naming the first of its six
            // controls that is absent.
            SolverControlPanelBinding solverControlPanelBinding = SolverControlPanelBinding.bind(solverControlPanel);

            View solverNumbers = ViewBindings.findChildViewById(rootView, id = R.id.solver_numbers);
            if (solverNumbers == null) break missingId;

            // SolverNumbersBinding.bind does no child lookups, so this step succeeds whenever
            // solver_numbers exists and is a LinearLayout.
            SolverNumbersBinding solverNumbersBinding = SolverNumbersBinding.bind(solverNumbers);

            View solverStepContainer = ViewBindings.findChildViewById(rootView, id = R.id.solver_step_container);
            if (solverStepContainer == null) break missingId;

            // SolverStepBinding.bind checks its buttons and then binds the hint panel, so a
            // missing hint view surfaces from HintStrategyBinding with that view's id.
            SolverStepBinding solverStepContainerBinding = SolverStepBinding.bind(solverStepContainer);

            // The root cast comes last, after every section has been bound.
            return new SolverBinding((LinearLayout) rootView, boardBinding, solverControlContainer, solverControlPanelBinding, solverNumbersBinding, solverStepContainerBinding);
        }
    // Only lookups made directly in this method reach this line; failures inside nested binds
    // throw from those binds instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
