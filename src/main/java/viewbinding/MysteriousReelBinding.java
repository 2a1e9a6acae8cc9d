/*
 * Binds the mysterious-reel list screen: a LinearLayout root, a RecyclerView and a FrameLayout
 * container. inflate builds the layout and hands it to bind. bind checks that both children exist,
 * list first, before wrapping the root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class MysteriousReelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listMysteriousReel;

  @NonNull
  public final FrameLayout listMysteriousReelContainer;

  public MysteriousReelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView listMysteriousReel,
      @NonNull FrameLayout listMysteriousReelContainer) {
    this.rootView = rootView;
    this.listMysteriousReel = listMysteriousReel;
    this.listMysteriousReelContainer = listMysteriousReelContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysteriousReelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent supply layout parameters without adding the view unless
    // the flag asks for it.
    View root = inflater.inflate(R.layout.fragment_mysterious_reel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysteriousReelBinding bind(@NonNull View rootView) {
        // Cast before the lookups, so a root of another class throws ClassCastException rather
        // than a missing-view exception.
        LinearLayout rootLayout = (LinearLayout) rootView;

        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            RecyclerView listMysteriousReel = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.list_mysterious_reel);
            if (listMysteriousReel == null) break missingId;

            // Searched from the root just like the list. If both are missing, the list's id is the
            // one reported, because its check breaks out first.
            FrameLayout listMysteriousReelContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.list_mysterious_reel_container);
            if (listMysteriousReelContainer == null) break missingId;

            // The same root fills both the rootView and rootLayout parameters.
            return new MysteriousReelBinding(rootLayout, rootLayout, listMysteriousReel, listMysteriousReelContainer);
        }
    // For example, with the list present but list_mysterious_reel_container missing, id holds
    // R.id.list_mysterious_reel_container when the message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
