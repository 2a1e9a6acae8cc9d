/*
 * Binds the in-progress games screen: a list, a selector row and the spinners playingGameOrder and
 * playingGameType, all under a FrameLayout root. inflate builds the layout and bind looks up the
 * list, the order spinner, the selector and the type spinner in that order. A binding is returned
 * only when all four exist. rootView and playingGameRootLayout hold the same view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class PlayingGameBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout playingGameRootLayout;

  @NonNull
  public final Spinner playingGameOrder;

  @NonNull
  public final Spinner playingGameType;

  public PlayingGameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playingGameRootLayout, @NonNull RecyclerView playingGameList,
      @NonNull Spinner playingGameOrder, @NonNull LinearLayout playingGameSelector,
      @NonNull Spinner playingGameType) {
    this.rootView = rootView;
    this.playingGameRootLayout = playingGameRootLayout;
    this.playingGameOrder = playingGameOrder;
    this.playingGameType = playingGameType;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives correct layout parameters from parent while leaving the add to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.fragment_playing_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayingGameBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            // The cast sits inside the labelled block but is not covered by any break. A root of
            // another class throws ClassCastException before the list is searched.
            FrameLayout playingGameRootLayout = (FrameLayout) rootView;
            RecyclerView playingGameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.playing_game_list);
            if (playingGameList == null) break missingId;

            Spinner playingGameOrder = (Spinner) ViewBindings.findChildViewById(rootView, id = R.id.playing_game_order);
            if (playingGameOrder == null) break missingId;

            // The selector is looked up between the two spinners. If only the type spinner is
            // missing, the list, the order spinner and the selector have all been found and id
            // ends at R.id.playing_game_type.
            LinearLayout playingGameSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.playing_game_selector);
            if (playingGameSelector == null) break missingId;

            Spinner playingGameType = (Spinner) ViewBindings.findChildViewById(rootView, id = R.id.playing_game_type);
            if (playingGameType == null) break missingId;

            // The root is cast again for the rootView slot, so both root parameters receive the
            // same view.
            return new PlayingGameBinding((FrameLayout) rootView, playingGameRootLayout, playingGameList, playingGameOrder, playingGameSelector, playingGameType);
        }
    // The message names the single id that failed, even if later views in the sequence are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
