/*
 * Binds one bookmark row of a list, holding its delete and restore buttons, its name and number
 * labels, and a SmallFreezeSudokuBoardView. inflate creates the row from the item_bookmark layout
 * and passes it to bind, or an existing row can be handed to bind directly. bind resolves the five
 * children in order and throws a NullPointerException naming the first one it cannot find. Nothing
 * is cached: each call to bind performs the full set of lookups again.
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

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.view.SmallFreezeSudokuBoardView;

import androidx.viewbinding.ViewBindings;

public final class ItemBookmarkBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton bookmarkDelete;

  @NonNull
  public final TextView bookmarkName;

  @NonNull
  public final TextView bookmarkNumber;

  @NonNull
  public final Button bookmarkRestore;

  /**
   * Holds the SmallFreezeSudokuBoardView found under item_bookmark_small_board; the binding only
   * stores the reference.
   */
  @NonNull
  public final SmallFreezeSudokuBoardView smallBoard;

  public ItemBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton bookmarkDelete, @NonNull TextView bookmarkName,
      @NonNull TextView bookmarkNumber, @NonNull Button bookmarkRestore,
      @NonNull SmallFreezeSudokuBoardView smallBoard) {
    this.rootView = rootView;
    this.bookmarkDelete = bookmarkDelete;
    this.bookmarkName = bookmarkName;
    this.bookmarkNumber = bookmarkNumber;
    this.bookmarkRestore = bookmarkRestore;
    this.smallBoard = smallBoard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout parameters; with false the returned view is the row
    // itself, and addView attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each null lookup breaks to the throw after this block; for example, with only
    // item_bookmark_restore missing, the first three lookups succeed and the error names
    // item_bookmark_restore.
    missingId: {
      id = R.id.item_bookmark_delete;
      ImageButton bookmarkDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDelete == null) {
        break missingId;
      }

      id = R.id.item_bookmark_name;
      TextView bookmarkName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkName == null) {
        break missingId;
      }

      id = R.id.item_bookmark_number;
      TextView bookmarkNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkNumber == null) {
        break missingId;
      }

      id = R.id.item_bookmark_restore;
      Button bookmarkRestore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRestore == null) {
        break missingId;
      }

      id = R.id.item_bookmark_small_board;
      SmallFreezeSudokuBoardView smallBoard =
          (SmallFreezeSudokuBoardView) ViewBindings.findChildViewById(rootView, id);
      if (smallBoard == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new ItemBookmarkBinding((LinearLayout) rootView, bookmarkDelete, bookmarkName,
          bookmarkNumber, bookmarkRestore, smallBoard);
    }
    // getResourceName turns the recorded id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
