/*
 * Binds the detail screen for one mysterious-reel entry: an explanation text, a
 * further-information button and an embedded frozen board wrapped in FreezeBoardBinding. inflate
 * builds the layout; bind finds the button, the text and the board root in that order and then
 * binds the board's own children. A missing coordinate strip or board view therefore surfaces as
 * FreezeBoardBinding's exception, naming that inner id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class MysteriousReelDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonFurtherInformation;

  @NonNull
  public final TextView mysteriousReelDetailExplain;

  @NonNull
  public final FreezeBoardBinding mysteriousReelDetailFreezeBoard;

  public MysteriousReelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFurtherInformation, @NonNull LinearLayout mysteriousReelDetailRoot,
      @NonNull TextView mysteriousReelDetailExplain,
      @NonNull FreezeBoardBinding mysteriousReelDetailFreezeBoard) {
    this.rootView = rootView;
    this.buttonFurtherInformation = buttonFurtherInformation;
    this.mysteriousReelDetailExplain = mysteriousReelDetailExplain;
    this.mysteriousReelDetailFreezeBoard = mysteriousReelDetailFreezeBoard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysteriousReelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout parameters; attachToParent alone
    // decides whether it is added.
    View root = inflater.inflate(R.layout.fragment_mysterious_reel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysteriousReelDetailBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            Button buttonFurtherInformation = (Button) ViewBindings.findChildViewById(rootView, id = R.id.button_further_information);
            if (buttonFurtherInformation == null) break missingId;

            // This cast sits between lookups. If the button is found but the root is not a
            // LinearLayout, a ClassCastException escapes before the explanation text is searched.
            LinearLayout mysteriousReelDetailRoot = (LinearLayout) rootView;
            TextView mysteriousReelDetailExplain = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.mysterious_reel_detail_explain);
            if (mysteriousReelDetailExplain == null) break missingId;

            // Only the embedded board's root is checked here; its four inner views are checked by
            // the nested bind.
            View mysteriousReelDetailFreezeBoard = ViewBindings.findChildViewById(rootView, id = R.id.mysterious_reel_detail_freeze_board);
            if (mysteriousReelDetailFreezeBoard == null) break missingId;

            // FreezeBoardBinding.bind throws a NullPointerException naming the first missing strip
            // or board view, so this call can fail even after the board root was found.
            FreezeBoardBinding mysteriousReelDetailFreezeBoardBinding = FreezeBoardBinding.bind(mysteriousReelDetailFreezeBoard);
            // The root is passed twice, filling the rootView parameter and the detail-root
            // parameter with the same view.
            return new MysteriousReelDetailBinding(mysteriousReelDetailRoot, buttonFurtherInformation, mysteriousReelDetailRoot, mysteriousReelDetailExplain, mysteriousReelDetailFreezeBoardBinding);
        }
    // For example, if mysterious_reel_detail_explain is missing, the button was found, id holds
    // that text's id, and the board is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
