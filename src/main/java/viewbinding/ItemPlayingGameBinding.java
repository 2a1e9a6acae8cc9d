/*
 * Binds one in-progress game row, exposing an edit-note button, a favorite button, date, level and
 * seconds labels, and a SmallFreezeSudokuBoardView under a ConstraintLayout root. inflate builds
 * the row from item_playing_game and delegates to bind. bind resolves seven children in a fixed
 * order and throws a NullPointerException naming the first absent id. The constructor only
 * assigns, so non-null fields rest on the checks in bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.view.SmallFreezeSudokuBoardView;

import androidx.viewbinding.ViewBindings;

public final class ItemPlayingGameBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button editNote;

  @NonNull
  public final ImageButton favorite;

  @NonNull
  public final TextView lastDate;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView seconds;

  /**
   * The SmallFreezeSudokuBoardView under playing_game_small_board; the binding keeps just the
   * reference.
   */
  @NonNull
  public final SmallFreezeSudokuBoardView smallBoard;

  /**
   * Stores every received view except infoContainer, which has no field.
   */
  public ItemPlayingGameBinding(@NonNull ConstraintLayout rootView, @NonNull Button editNote,
      @NonNull ImageButton favorite, @NonNull LinearLayout infoContainer,
      @NonNull TextView lastDate, @NonNull TextView level, @NonNull TextView seconds,
      @NonNull SmallFreezeSudokuBoardView smallBoard) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.favorite = favorite;
    this.lastDate = lastDate;
    this.level = level;
    this.seconds = seconds;
    this.smallBoard = smallBoard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row's own ConstraintLayout, which bind casts, while keeping the parent's
    // layout parameters; addView then attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playing_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayingGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Order matters for the error: with playing_game_favorite and playing_game_level both absent,
    // only playing_game_favorite is named.
    missingId: {
      id = R.id.playing_game_edit_note;
      Button editNote = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.playing_game_favorite;
      ImageButton favorite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      // playing_game_info_container has to exist for bind to succeed, even though the binding
      // exposes no field for it.
      id = R.id.playing_game_info_container;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.playing_game_last_date;
      TextView lastDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastDate == null) {
        break missingId;
      }

      id = R.id.playing_game_level;
      TextView level = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.playing_game_seconds;
      TextView seconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.playing_game_small_board;
      SmallFreezeSudokuBoardView smallBoard =
          (SmallFreezeSudokuBoardView) ViewBindings.findChildViewById(rootView, id);
      if (smallBoard == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all seven lookups, so ClassCastException can arise only
      // once every child is present.
      return new ItemPlayingGameBinding((ConstraintLayout) rootView, editNote, favorite,
          infoContainer, lastDate, level, seconds, smallBoard);
    }
    // Resolves the recorded id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
