/*
 * Binds one favorite-game card, exposing its buttons, best-star container, date and seconds labels
 * and a SmallFreezeSudokuBoardView under a ConstraintLayout root. inflate creates the card from
 * item_favorite_game and delegates to bind. bind resolves all eight children in a fixed order, and
 * the first absent one aborts with a NullPointerException carrying its resource name. The
 * constructor only assigns, so the lookups and null checks in bind are what guarantee its result
 * has non-null fields.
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

public final class ItemFavoriteGameBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The button under button_favorite_continue_or_replay; this binding does not set its label or
   * action.
   */
  @NonNull
  public final Button continueOrReplay;

  @NonNull
  public final ImageButton favoriteDelete;

  @NonNull
  public final Button favoriteEditNote;

  /**
   * A LinearLayout rather than a single image, found under favorite_best_star.
   */
  @NonNull
  public final LinearLayout bestStar;

  @NonNull
  public final TextView lastDate;

  @NonNull
  public final TextView gameSeconds;

  /**
   * The SmallFreezeSudokuBoardView under favorite_game_small_board; the binding holds only the
   * reference.
   */
  @NonNull
  public final SmallFreezeSudokuBoardView gameSmallBoard;

  public ItemFavoriteGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueOrReplay, @NonNull ImageButton favoriteDelete,
      @NonNull Button favoriteEditNote, @NonNull LinearLayout bestStar,
      @NonNull LinearLayout dateSeconds, @NonNull TextView lastDate,
      @NonNull TextView gameSeconds, @NonNull SmallFreezeSudokuBoardView gameSmallBoard) {
    this.rootView = rootView;
    this.continueOrReplay = continueOrReplay;
    this.favoriteDelete = favoriteDelete;
    this.favoriteEditNote = favoriteEditNote;
    this.bestStar = bestStar;
    this.lastDate = lastDate;
    this.gameSeconds = gameSeconds;
    this.gameSmallBoard = gameSmallBoard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card's own ConstraintLayout, which is what bind
    // casts; addView then attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups run in this order and stop at the first null; for example, missing
    // favorite_best_star and favorite_game_seconds together reports only favorite_best_star.
    missingId: {
      id = R.id.button_favorite_continue_or_replay;
      Button continueOrReplay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueOrReplay == null) {
        break missingId;
      }

      id = R.id.button_favorite_delete;
      ImageButton favoriteDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (favoriteDelete == null) {
        break missingId;
      }

      id = R.id.button_favorite_edit_note;
      Button favoriteEditNote = (Button) ViewBindings.findChildViewById(rootView, id);
      if (favoriteEditNote == null) {
        break missingId;
      }

      id = R.id.favorite_best_star;
      LinearLayout bestStar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bestStar == null) {
        break missingId;
      }

      // favorite_date_seconds must be present for bind to succeed, even though the binding gets no
      // field for it.
      id = R.id.favorite_date_seconds;
      LinearLayout dateSeconds = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateSeconds == null) {
        break missingId;
      }

      id = R.id.favorite_game_last_date;
      TextView lastDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastDate == null) {
        break missingId;
      }

      id = R.id.favorite_game_seconds;
      TextView gameSeconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gameSeconds == null) {
        break missingId;
      }

      id = R.id.favorite_game_small_board;
      SmallFreezeSudokuBoardView gameSmallBoard =
          (SmallFreezeSudokuBoardView) ViewBindings.findChildViewById(rootView, id);
      if (gameSmallBoard == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every child is found, so a wrong root type surfaces
      // only when the children are all present.
      return new ItemFavoriteGameBinding((ConstraintLayout) rootView, continueOrReplay,
          favoriteDelete, favoriteEditNote, bestStar, dateSeconds, lastDate, gameSeconds,
          gameSmallBoard);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
