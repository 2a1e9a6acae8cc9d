/*
 * Binds the help screen, whose layout needs a single RecyclerView with the id help_list under a
 * FrameLayout root. inflate creates the layout and defers to bind, which stops with an exception
 * if the list is absent.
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

public final class HelpBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView helpList;

  public HelpBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView helpList) {
    this.rootView = rootView;
    this.helpList = helpList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent only lends layout parameters; adding the view happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first child view that is missing.
        missingId: {
            RecyclerView helpList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.help_list);
            if (helpList == null) break missingId;

            // The root cast comes after the lookup, so a missing list is reported before a root
            // that is not a FrameLayout would fail the cast.
            return new HelpBinding((FrameLayout) rootView, helpList);
        }
    // Reached only when help_list is missing, since it is the single lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
