/*
 * Finds the game menu's controls below a given root view and wraps them for callers. There is no
 * inflate; GameBinding supplies the root it found under the id game_pause_save. bind looks up nine
 * views in a fixed order: seven image buttons, one toggle and one frame container. A binding is
 * returned only when every one of them exists and the root is a LinearLayout.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class GameMenuBinding {
  @NonNull
  public final ImageButton buttonBookmark;

  @NonNull
  public final ImageButton buttonGenerateAllCandidate;

  @NonNull
  public final ImageButton buttonPauseResume;

  @NonNull
  public final ImageButton buttonResetBoard;

  /**
   * A ToggleButton rather than an ImageButton, so it carries a checked state that callers can read
   * or set.
   */
  @NonNull
  public final ToggleButton buttonViewCandidate;

  /**
   * The frame found under the id container_button_killer_calculator. Its field name differs from
   * that id, so search by the id when editing the layout.
   */
  @NonNull
  public final FrameLayout killerCalculatorContainerButton;

  public GameMenuBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton buttonBookmark,
      @NonNull ImageButton buttonExitGame, @NonNull ImageButton buttonGenerateAllCandidate,
      @NonNull ImageButton buttonKillerCalculator, @NonNull ImageButton buttonMore,
      @NonNull ImageButton buttonPauseResume, @NonNull ImageButton buttonResetBoard,
      @NonNull ToggleButton buttonViewCandidate,
      @NonNull FrameLayout killerCalculatorContainerButton) {
    this.buttonBookmark = buttonBookmark;
    this.buttonGenerateAllCandidate = buttonGenerateAllCandidate;
    this.buttonPauseResume = buttonPauseResume;
    this.buttonResetBoard = buttonResetBoard;
    this.buttonViewCandidate = buttonViewCandidate;
    this.killerCalculatorContainerButton = killerCalculatorContainerButton;
  }

  @NonNull
  public static GameMenuBinding bind(@NonNull View rootView) {
        // Set inside each lookup, so after a break it holds the id of the first absent control.
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            ImageButton buttonBookmark = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_bookmark);
            if (buttonBookmark == null) break missingId;

            ImageButton buttonExitGame = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_exit_game);
            if (buttonExitGame == null) break missingId;

            ImageButton buttonGenerateAllCandidate = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_generate_all_candidate);
            if (buttonGenerateAllCandidate == null) break missingId;

            ImageButton buttonKillerCalculator = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_killer_calculator);
            if (buttonKillerCalculator == null) break missingId;

            ImageButton buttonMore = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_more);
            if (buttonMore == null) break missingId;

            ImageButton buttonPauseResume = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_pause_resume);
            if (buttonPauseResume == null) break missingId;

            ImageButton buttonResetBoard = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.button_reset_board);
            if (buttonResetBoard == null) break missingId;

            // This is the only lookup cast to ToggleButton. A view with this id of another class
            // throws ClassCastException here instead of breaking out.
            ToggleButton buttonViewCandidate = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.button_view_candidate);
            if (buttonViewCandidate == null) break missingId;

            FrameLayout killerCalculatorContainerButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.container_button_killer_calculator);
            if (killerCalculatorContainerButton == null) break missingId;

            // The root is cast only after all nine lookups succeed, so a missing child is reported
            // before a root of the wrong class would fail the cast.
            return new GameMenuBinding((LinearLayout) rootView, buttonBookmark, buttonExitGame, buttonGenerateAllCandidate, buttonKillerCalculator, buttonMore, buttonPauseResume, buttonResetBoard, buttonViewCandidate, killerCalculatorContainerButton);
        }
    // For example, if button_more is absent, the bookmark, exit, generate-all and
    // killer-calculator buttons were found, id is R.id.button_more, and the message names that
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
