/*
 * Binds the main game screen: the root frame layout plus four included sections, each wrapped in
 * its own binding class. bind finds each section's root by id and passes it straight to that
 * section's bind. Sections are therefore checked one after another, and a failure inside one
 * section's bind surfaces before later sections are looked up. The rootView and rootLayout fields
 * refer to the same view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class GameBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GameBoardBinding board;

  @NonNull
  public final GameControlPanelBinding controlPanel;

  @NonNull
  public final HintStrategyBinding hintControl;

  @NonNull
  public final GameMenuBinding pauseSave;

  @NonNull
  public final FrameLayout rootLayout;

  public GameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull GameBoardBinding board, @NonNull GameControlPanelBinding controlPanel,
      @NonNull HintStrategyBinding hintControl, @NonNull GameMenuBinding pauseSave) {
    this.rootView = rootView;
    this.board = board;
    this.controlPanel = controlPanel;
    this.hintControl = hintControl;
    this.pauseSave = pauseSave;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the parent only supplies layout parameters; adding the view is left
    // to the attachToParent check below.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of the wrong class fails with
        // ClassCastException ahead of the missing-view check.
        FrameLayout rootLayout = (FrameLayout) rootView;

        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            // Only the section root's presence is checked here; its inner views are checked by the
            // nested bind on the next step.
            View board = ViewBindings.findChildViewById(rootView, id = R.id.game_board);
            if (board == null) break missingId;

            GameBoardBinding boardBinding = GameBoardBinding.bind(board);

            View controlPanel = ViewBindings.findChildViewById(rootView, id = R.id.game_control_panel);
            if (controlPanel == null) break missingId;

            GameControlPanelBinding controlPanelBinding = GameControlPanelBinding.bind(controlPanel);

            View hintControl = ViewBindings.findChildViewById(rootView, id = R.id.game_hint_control);
            if (hintControl == null) break missingId;

            HintStrategyBinding hintControlBinding = HintStrategyBinding.bind(hintControl);

            View pauseSave = ViewBindings.findChildViewById(rootView, id = R.id.game_pause_save);
            if (pauseSave == null) break missingId;

            // GameMenuBinding.bind throws its own NullPointerException naming its first missing
            // control. An incomplete menu therefore stops here with that control's id rather than
            // R.id.game_pause_save.
            GameMenuBinding pauseSaveBinding = GameMenuBinding.bind(pauseSave);

            // rootLayout is passed twice, so the rootView and rootLayout fields both hold the root
            // view.
            return new GameBinding(rootLayout, rootLayout, boardBinding, controlPanelBinding, hintControlBinding, pauseSaveBinding);
        }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
