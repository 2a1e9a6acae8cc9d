/*
 * Binds a hint panel below a LinearLayout root. The panel has apply, detail and hide controls,
 * next and previous step buttons, a progress bar, a strategy text, a scroll container and a group
 * of step buttons. There is no inflate: GameBinding binds this class from game_hint_control and
 * SolverStepBinding binds it from solver_hint, so one class serves both screens. bind checks nine
 * views in a fixed order and returns only when every one exists.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class HintStrategyBinding {
  @NonNull
  public final ToggleButton hideButton;

  @NonNull
  public final TextView hintStrategy;

  /**
   * Found directly by its own id from the root, not by going through the scroll container.
   */
  @NonNull
  public final LinearLayout stepButtonsGroup;

  public HintStrategyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton applyHintButton, @NonNull ImageButton detailButton,
      @NonNull ToggleButton hideButton, @NonNull ImageButton stepNextButton,
      @NonNull ImageButton stepPreviousButton, @NonNull ProgressBar hintProgressBar,
      @NonNull TextView hintStrategy, @NonNull ScrollView stepButtonScrollContainer,
      @NonNull LinearLayout stepButtonsGroup) {
    this.hideButton = hideButton;
    this.hintStrategy = hintStrategy;
    this.stepButtonsGroup = stepButtonsGroup;
  }

  @NonNull
  public static HintStrategyBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so a break leaves it on the first missing view.
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            ImageButton applyHintButton = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_strategy_apply_hint);
            if (applyHintButton == null) break missingId;

            ImageButton detailButton = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_strategy_detail);
            if (detailButton == null) break missingId;

            // Third lookup. If apply and detail were found but the hide toggle is missing, id
            // stays at R.id.button_strategy_hide and the remaining six views are not searched.
            ToggleButton hideButton = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.button_strategy_hide);
            if (hideButton == null) break missingId;

            ImageButton stepNextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_strategy_step_next);
            if (stepNextButton == null) break missingId;

            ImageButton stepPreviousButton = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_strategy_step_previous);
            if (stepPreviousButton == null) break missingId;

            ProgressBar hintProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id = R.id.hint_progress_bar);
            if (hintProgressBar == null) break missingId;

            TextView hintStrategy = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.hint_strategy);
            if (hintStrategy == null) break missingId;

            // The scroll container and the step-button group are each searched from the root
            // independently, so either one missing breaks out under its own id.
            ScrollView stepButtonScrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id = R.id.strategy_step_button_group_scroll_container);
            if (stepButtonScrollContainer == null) break missingId;

            LinearLayout stepButtonsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.strategy_step_buttons_group);
            if (stepButtonsGroup == null) break missingId;

            return new HintStrategyBinding((LinearLayout) rootView, applyHintButton, detailButton, hideButton, stepNextButton, stepPreviousButton, hintProgressBar, hintStrategy, stepButtonScrollContainer, stepButtonsGroup);
        }
    // The exception propagates to whichever outer bind called this one, so a screen binding fails
    // with the hint panel's inner id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
