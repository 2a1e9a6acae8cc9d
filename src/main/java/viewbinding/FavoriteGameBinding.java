/*
 * Holds typed references to the views of the favorite-game screen. inflate builds the layout and
 * passes its root to bind. bind checks that the required list exists below that root and then
 * wraps the root. The root frame layout also fills favoriteGameRootLayout, so both fields point at
 * one view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class FavoriteGameBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout favoriteGameRootLayout;

  public FavoriteGameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout favoriteGameRootLayout, @NonNull RecyclerView favoriteGameList) {
    this.rootView = rootView;
    this.favoriteGameRootLayout = favoriteGameRootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters, while the flag
    // below decides whether the view is actually added.
    View root = inflater.inflate(R.layout.fragment_favorite_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteGameBinding bind(@NonNull View rootView) {
        // The root is the view that favoriteGameRootLayout names, so this cast throws
        // ClassCastException if the layout's root is not a FrameLayout, before any lookup.
        FrameLayout favoriteGameRootLayout = (FrameLayout) rootView;

        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            RecyclerView favoriteGameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.favorite_game_list);
            if (favoriteGameList == null) break missingId;

            return new FavoriteGameBinding((FrameLayout) rootView, favoriteGameRootLayout, favoriteGameList);
        }
    // Reached only through the break, when id still holds R.id.favorite_game_list, so the message
    // ends with that id's full resource name in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
