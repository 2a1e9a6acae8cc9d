/*
 * Collects the three coordinate-label layouts and the SudokuBoardView found below a root view.
 * bind looks them up in field order, stops at the first missing one and names it in a
 * NullPointerException; otherwise it passes all four to the constructor, which only stores them.
 * The root view itself is not kept, so this holder has no getRoot.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.view.SudokuBoardView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the playing board with its coordinate labels, included by fragment_game and fragment_solver.
 */
public final class GameBoardBinding {
  @NonNull
  public final LinearLayout coordinateColumn;

  @NonNull
  public final LinearLayout coordinateRowLeft;

  @NonNull
  public final LinearLayout coordinateRowRight;

  @NonNull
  public final SudokuBoardView sudokuBoardView;

  public GameBoardBinding(@NonNull LinearLayout coordinateColumn,
      @NonNull LinearLayout coordinateRowLeft, @NonNull LinearLayout coordinateRowRight,
      @NonNull SudokuBoardView sudokuBoardView) {
    this.coordinateColumn = coordinateColumn;
    this.coordinateRowLeft = coordinateRowLeft;
    this.coordinateRowRight = coordinateRowRight;
    this.sudokuBoardView = sudokuBoardView;
  }

  /**
   * The cast assumes the layout declares sudoku_board_view as a SudokuBoardView, and each
   * coordinate id as a LinearLayout; a view of another type throws ClassCastException instead of
   * reaching the missing-view message.
   */
  @NonNull
  public static GameBoardBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            LinearLayout coordinateColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.coordinate_column);
            if (coordinateColumn == null) break missingId;

            LinearLayout coordinateRowLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.coordinate_row_left);
            if (coordinateRowLeft == null) break missingId;

            LinearLayout coordinateRowRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.coordinate_row_right);
            if (coordinateRowRight == null) break missingId;

            SudokuBoardView sudokuBoardView = (SudokuBoardView) ViewBindings.findChildViewById(rootView, id = R.id.sudoku_board_view);
            if (sudokuBoardView == null) break missingId;

            return new GameBoardBinding(coordinateColumn, coordinateRowLeft, coordinateRowRight, sudokuBoardView);
        }
    // id holds the value assigned last, which is the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
