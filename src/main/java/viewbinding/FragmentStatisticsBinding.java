/*
 * Wraps the statistics screen's inflated view tree and exposes its list, selector and killer label
 * as final fields. Callers either build the tree through inflate, which hands the new view to
 * bind, or pass an existing tree straight to bind. bind looks up every required child in a fixed
 * order and constructs the binding only once all of them are found. If any child is absent, it
 * throws a NullPointerException naming the first missing id, so a binding returned by bind never
 * holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentStatisticsBinding {
  /**
   * The layout's top-level view: the very object bind received, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView statisticsList;

  @NonNull
  public final TextView statisticsKiller;

  @NonNull
  public final LinearLayout statisticsSelector;

  /**
   * Only assigns fields and does no lookup or check, so code that calls it directly instead of
   * going through bind must supply the views itself.
   */
  public FragmentStatisticsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClearAllFinished,
      @NonNull LinearLayout root, @NonNull RecyclerView statisticsList,
      @NonNull TextView statisticsClassic, @NonNull TextView statisticsDiagonal,
      @NonNull TextView statisticsJigsaw, @NonNull TextView statisticsKiller,
      @NonNull LinearLayout statisticsSelector) {
    this.rootView = rootView;
    this.statisticsList = statisticsList;
    this.statisticsKiller = statisticsKiller;
    this.statisticsSelector = statisticsSelector;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters for the new view while returning the
    // layout's own root rather than the parent, which is the view bind expects; attaching is then
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    // parent is dereferenced when attaching, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw, with id still holding the failing lookup.
    missingId: {
      id = R.id.button_clear_all_finished;
      Button buttonClearAllFinished = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonClearAllFinished == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      // Lookup order decides which id gets reported: if list_statistics and statistics_killer are
      // both absent, the message names list_statistics only.
      id = R.id.list_statistics;
      RecyclerView statisticsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsList == null) {
        break missingId;
      }

      id = R.id.statistics_classic;
      TextView statisticsClassic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsClassic == null) {
        break missingId;
      }

      id = R.id.statistics_diagonal;
      TextView statisticsDiagonal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsDiagonal == null) {
        break missingId;
      }

      id = R.id.statistics_jigsaw;
      TextView statisticsJigsaw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsJigsaw == null) {
        break missingId;
      }

      id = R.id.statistics_killer;
      TextView statisticsKiller = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsKiller == null) {
        break missingId;
      }

      id = R.id.statistics_selector;
      LinearLayout statisticsSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statisticsSelector == null) {
        break missingId;
      }

      return new FragmentStatisticsBinding((LinearLayout) rootView, buttonClearAllFinished, root,
          statisticsList, statisticsClassic, statisticsDiagonal, statisticsJigsaw, statisticsKiller,
          statisticsSelector);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
