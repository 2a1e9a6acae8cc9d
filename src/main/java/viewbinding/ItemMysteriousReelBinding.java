/*
 * Binds one technique row, exposing a title, a description, two star containers, four tag labels,
 * their container and a SmallFreezeSudokuBoardView under a LinearLayout root. inflate builds the
 * row from item_mysterious_reel and hands it to bind. bind checks all ten children in a fixed
 * order and stops at the first absent one with a NullPointerException naming its resource. Only a
 * fully resolved tree yields a binding, and the constructor stores each received view in a field
 * with nothing left out.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.view.SmallFreezeSudokuBoardView;

import androidx.viewbinding.ViewBindings;

public final class ItemMysteriousReelBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The label under description_technique; the field name differs from the id.
   */
  @NonNull
  public final TextView description;

  /**
   * One of two star containers; levelStarsStart and levelStarsEnd come from the ids
   * level_stars_start and level_stars_end.
   */
  @NonNull
  public final LinearLayout levelStarsEnd;

  @NonNull
  public final LinearLayout levelStarsStart;

  /**
   * The SmallFreezeSudokuBoardView under small_board; this binding only stores the reference.
   */
  @NonNull
  public final SmallFreezeSudokuBoardView smallBoard;

  /**
   * The four tag labels follow, each bound to its own tag_technique_* id; techniqueTags is the
   * technique_tags container found separately.
   */
  @NonNull
  public final TextView tagTechniqueClassic;

  @NonNull
  public final TextView tagTechniqueJigsaw;

  @NonNull
  public final TextView tagTechniqueKiller;

  @NonNull
  public final TextView tagTechniqueX;

  @NonNull
  public final LinearLayout techniqueTags;

  @NonNull
  public final TextView titleTechnique;

  public ItemMysteriousReelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout levelStarsEnd,
      @NonNull LinearLayout levelStarsStart, @NonNull SmallFreezeSudokuBoardView smallBoard,
      @NonNull TextView tagTechniqueClassic, @NonNull TextView tagTechniqueJigsaw,
      @NonNull TextView tagTechniqueKiller, @NonNull TextView tagTechniqueX,
      @NonNull LinearLayout techniqueTags, @NonNull TextView titleTechnique) {
    this.rootView = rootView;
    this.description = description;
    this.levelStarsEnd = levelStarsEnd;
    this.levelStarsStart = levelStarsStart;
    this.smallBoard = smallBoard;
    this.tagTechniqueClassic = tagTechniqueClassic;
    this.tagTechniqueJigsaw = tagTechniqueJigsaw;
    this.tagTechniqueKiller = tagTechniqueKiller;
    this.tagTechniqueX = tagTechniqueX;
    this.techniqueTags = techniqueTags;
    this.titleTechnique = titleTechnique;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMysteriousReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the row itself is returned rather than the parent, which bind needs; addView
    // attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mysterious_reel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMysteriousReelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each failed lookup breaks here to the throw; if only tag_technique_killer is absent, the
    // first six succeed and the error names tag_technique_killer.
    missingId: {
      id = R.id.description_technique;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.level_stars_end;
      LinearLayout levelStarsEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (levelStarsEnd == null) {
        break missingId;
      }

      id = R.id.level_stars_start;
      LinearLayout levelStarsStart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (levelStarsStart == null) {
        break missingId;
      }

      // The id small_board has no item prefix, unlike the ids in the other item bindings.
      id = R.id.small_board;
      SmallFreezeSudokuBoardView smallBoard =
          (SmallFreezeSudokuBoardView) ViewBindings.findChildViewById(rootView, id);
      if (smallBoard == null) {
        break missingId;
      }

      id = R.id.tag_technique_classic;
      TextView tagTechniqueClassic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTechniqueClassic == null) {
        break missingId;
      }

      id = R.id.tag_technique_jigsaw;
      TextView tagTechniqueJigsaw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTechniqueJigsaw == null) {
        break missingId;
      }

      id = R.id.tag_technique_killer;
      TextView tagTechniqueKiller = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTechniqueKiller == null) {
        break missingId;
      }

      id = R.id.tag_technique_x;
      TextView tagTechniqueX = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTechniqueX == null) {
        break missingId;
      }

      id = R.id.technique_tags;
      LinearLayout techniqueTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (techniqueTags == null) {
        break missingId;
      }

      id = R.id.title_technique;
      TextView titleTechnique = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTechnique == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all ten lookups, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ItemMysteriousReelBinding((LinearLayout) rootView, description, levelStarsEnd,
          levelStarsStart, smallBoard, tagTechniqueClassic, tagTechniqueJigsaw, tagTechniqueKiller,
          tagTechniqueX, techniqueTags, titleTechnique);
    }
    // Turns the last recorded id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
