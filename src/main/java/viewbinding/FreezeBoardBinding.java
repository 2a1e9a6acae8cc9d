/*
 * Collects the three coordinate strips and the board view of a frozen sudoku board from a view
 * tree that already exists. There is no inflate, so the caller supplies a root that already
 * contains these children; MysteriousReelDetailBinding does this with its embedded board. bind
 * looks up the four views in a fixed order and stops at the first one that is absent.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView;

import androidx.viewbinding.ViewBindings;

public final class FreezeBoardBinding {
  @NonNull
  public final LinearLayout freezeBoardCoordinateColumn;

  @NonNull
  public final LinearLayout freezeBoardCoordinateRowLeft;

  @NonNull
  public final LinearLayout freezeBoardCoordinateRowRight;

  @NonNull
  public final FreezeSudokuBoardView freezeSudokuBoard;

  public FreezeBoardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout freezeBoardCoordinateColumn,
      @NonNull LinearLayout freezeBoardCoordinateRowLeft,
      @NonNull LinearLayout freezeBoardCoordinateRowRight,
      @NonNull FreezeSudokuBoardView freezeSudokuBoard) {
    this.freezeBoardCoordinateColumn = freezeBoardCoordinateColumn;
    this.freezeBoardCoordinateRowLeft = freezeBoardCoordinateRowLeft;
    this.freezeBoardCoordinateRowRight = freezeBoardCoordinateRowRight;
    this.freezeSudokuBoard = freezeSudokuBoard;
  }

  @NonNull
  public static FreezeBoardBinding bind(@NonNull View rootView) {
        // Assigned inside each lookup expression, so after a break it still names the view that
        // was not found.
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            // Lookups run column, left row, right row, then board. If the left row is missing, the
            // column has already been found, id equals R.id.freeze_board_coordinate_row_left, and
            // the last two views are never searched.
            LinearLayout freezeBoardCoordinateColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.freeze_board_coordinate_column);
            if (freezeBoardCoordinateColumn == null) break missingId;

            LinearLayout freezeBoardCoordinateRowLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.freeze_board_coordinate_row_left);
            if (freezeBoardCoordinateRowLeft == null) break missingId;

            LinearLayout freezeBoardCoordinateRowRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.freeze_board_coordinate_row_right);
            if (freezeBoardCoordinateRowRight == null) break missingId;

            // Cast to the app's FreezeSudokuBoardView, so a view with this id but another class
            // throws ClassCastException instead of breaking out to the missing-view message.
            FreezeSudokuBoardView freezeSudokuBoard = (FreezeSudokuBoardView) ViewBindings.findChildViewById(rootView, id = R.id.freeze_sudoku_board);
            if (freezeSudokuBoard == null) break missingId;

            return new FreezeBoardBinding((LinearLayout) rootView, freezeBoardCoordinateColumn, freezeBoardCoordinateRowLeft, freezeBoardCoordinateRowRight, freezeSudokuBoard);
        }
    // The message joins the fixed prefix with the resource name of whichever id was assigned last
    // before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
