/*
 * Builds the control-panel holder from two included sub-layouts. bind finds the root view of each
 * include by id below the panel root and hands it to that binding's own bind, so the nested
 * lookups search only inside that include. A missing include id ends the search with a
 * NullPointerException that names it. A view missing inside the control-buttons include is
 * reported by ControlButtonsBinding.bind instead, with that view's id.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the game's control panel: the number pad (the same layout the solver binds with
 * SolverNumbersBinding) and the input-mode buttons with the mark-colour panel.
 */
public final class GameControlPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SolverNumbersBinding controlPanelNumbers;

  @NonNull
  public final ControlButtonsBinding controlButtonsAndColorMark;

  public GameControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull SolverNumbersBinding controlPanelNumbers,
      @NonNull ControlButtonsBinding controlButtonsAndColorMark) {
    this.rootView = rootView;
    this.controlPanelNumbers = controlPanelNumbers;
    this.controlButtonsAndColorMark = controlButtonsAndColorMark;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameControlPanelBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            View controlPanelNumbers = ViewBindings.findChildViewById(rootView, id = R.id.control_panel_numbers);
            if (controlPanelNumbers == null) break missingId;

            SolverNumbersBinding controlPanelNumbersBinding = SolverNumbersBinding.bind(controlPanelNumbers);

            View controlButtonsAndColorMark = ViewBindings.findChildViewById(rootView, id = R.id.control_buttons_and_color_mark);
            if (controlButtonsAndColorMark == null) break missingId;

            ControlButtonsBinding controlButtonsAndColorMarkBinding = ControlButtonsBinding.bind(controlButtonsAndColorMark);

            // rootView is cast to LinearLayout, so bind must be given the panel's root layout; any
            // other view type throws ClassCastException here, after both nested bindings have
            // already been built.
            return new GameControlPanelBinding((LinearLayout) rootView, controlPanelNumbersBinding, controlButtonsAndColorMarkBinding);
        }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
