/*
 * Holds typed references to the thirteen views of the control-button layout. bind looks each one
 * up by id below the given root, in a fixed order, and builds the holder only when all of them are
 * found. The first lookup that returns null ends the search, and the id assigned last is turned
 * into a resource name for the NullPointerException message. The constructor only stores its
 * arguments and does not look anything up.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the input-mode buttons and the mark-colour panel of the game's control panel.
 */
public final class ControlButtonsBinding {
  /**
   * Found as a child of the view passed to bind, never as that view itself, because
   * findChildViewById searches below the view it is given.
   */
  @NonNull
  public final LinearLayout controlButtons;

  /**
   * Looked up on its own, like colorMark01 to colorMark04; bind does not check that those buttons
   * sit inside this layout.
   */
  @NonNull
  public final LinearLayout colorMark;

  @NonNull
  public final ImageButton colorMark01;

  @NonNull
  public final ImageButton colorMark02;

  @NonNull
  public final ImageButton colorMark03;

  @NonNull
  public final ImageButton colorMark04;

  @NonNull
  public final ToggleButton multipleCellMode;

  @NonNull
  public final ToggleButton noteMode;

  @NonNull
  public final ToggleButton highlightMode;

  @NonNull
  public final ToggleButton gameSelectionMode;

  /**
   * A separate ToggleButton from multipleCellMode, with its own id; this class binds the two
   * independently and does not link their checked states, and the same holds for the other
   * InMarkColor toggles.
   */
  @NonNull
  public final ToggleButton multipleCellModeInMarkColor;

  @NonNull
  public final ToggleButton highlightModeInMarkColor;

  @NonNull
  public final ToggleButton noteModeInMarkColor;

  public ControlButtonsBinding(@NonNull LinearLayout controlButtons,
      @NonNull LinearLayout colorMark,
      @NonNull ImageButton colorMark01,
      @NonNull ImageButton colorMark02,
      @NonNull ImageButton colorMark03,
      @NonNull ImageButton colorMark04,
      @NonNull ToggleButton multipleCellMode,
      @NonNull ToggleButton noteMode,
      @NonNull ToggleButton highlightMode,
      @NonNull ToggleButton gameSelectionMode,
      @NonNull ToggleButton multipleCellModeInMarkColor,
      @NonNull ToggleButton highlightModeInMarkColor,
      @NonNull ToggleButton noteModeInMarkColor) {
    this.controlButtons = controlButtons;
    this.colorMark = colorMark;
    this.colorMark01 = colorMark01;
    this.colorMark02 = colorMark02;
    this.colorMark03 = colorMark03;
    this.colorMark04 = colorMark04;
    this.multipleCellMode = multipleCellMode;
    this.noteMode = noteMode;
    this.highlightMode = highlightMode;
    this.gameSelectionMode = gameSelectionMode;
    this.multipleCellModeInMarkColor = multipleCellModeInMarkColor;
    this.highlightModeInMarkColor = highlightModeInMarkColor;
    this.noteModeInMarkColor = noteModeInMarkColor;
  }

  /**
   * Returns a holder only if all thirteen ids resolve under rootView; each cast assumes the id
   * names a view of the declared widget type, and a mismatch throws ClassCastException rather than
   * the NullPointerException below.
   */
  @NonNull
  public static ControlButtonsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the throw can read it; each lookup assigns it
        // inline, so after a break it holds the id that failed.
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            // Lookups follow field order, so if control_buttons and note_mode are both absent, the
            // message names control_buttons, the first one tried.
            LinearLayout controlButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.control_buttons);
            if (controlButtons == null) break missingId;

            LinearLayout colorMark = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.color_mark);
            if (colorMark == null) break missingId;

            ImageButton colorMark01 = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.color_mark_01);
            if (colorMark01 == null) break missingId;

            ImageButton colorMark02 = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.color_mark_02);
            if (colorMark02 == null) break missingId;

            ImageButton colorMark03 = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.color_mark_03);
            if (colorMark03 == null) break missingId;

            ImageButton colorMark04 = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.color_mark_04);
            if (colorMark04 == null) break missingId;

            ToggleButton multipleCellMode = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.multiple_cell_mode);
            if (multipleCellMode == null) break missingId;

            ToggleButton noteMode = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.note_mode);
            if (noteMode == null) break missingId;

            // The field highlightMode is read from id button_highlight, the one id here that does
            // not match its field name.
            ToggleButton highlightMode = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.button_highlight);
            if (highlightMode == null) break missingId;

            ToggleButton gameSelectionMode = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.game_selection_mode);
            if (gameSelectionMode == null) break missingId;

            // The three mark-colour toggles come last, so a missing one is reported only after
            // every view before it has resolved.
            ToggleButton multipleCellModeInMarkColor = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.multiple_cell_mode_in_mark_color);
            if (multipleCellModeInMarkColor == null) break missingId;

            ToggleButton highlightModeInMarkColor = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.highlight_mode_in_mark_color);
            if (highlightModeInMarkColor == null) break missingId;

            ToggleButton noteModeInMarkColor = (ToggleButton) ViewBindings.findChildViewById(rootView, id = R.id.note_mode_in_mark_color);
            if (noteModeInMarkColor == null) break missingId;

            // Reached only when no check broke out. The constructor's arguments are checked by
            // type alone, so swapping two ToggleButtons here would still compile but bind the
            // wrong views.
            return new ControlButtonsBinding(controlButtons, colorMark, colorMark01, colorMark02, colorMark03, colorMark04, multipleCellMode, noteMode, highlightMode, gameSelectionMode, multipleCellModeInMarkColor, highlightModeInMarkColor, noteModeInMarkColor);
        }
    // Reached only through break missingId; getResourceName gives the failed id in
    // package:type/name form, for example ending in id/note_mode.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
