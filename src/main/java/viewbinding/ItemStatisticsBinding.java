/*
 * Binds one statistics row of five labels (average, maximum and minimum time, finish count and
 * level) under a LinearLayout root. inflate builds the row from item_statistics and hands it to
 * bind. bind finds each label by id in order and throws a NullPointerException naming the first
 * missing one.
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

import androidx.viewbinding.ViewBindings;

public final class ItemStatisticsBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The label under statistics_avg_time; the binding stores it and sets no text.
   */
  @NonNull
  public final TextView avgTime;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView maxTime;

  @NonNull
  public final TextView minTime;

  public ItemStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView avgTime,
      @NonNull TextView finish, @NonNull TextView level, @NonNull TextView maxTime,
      @NonNull TextView minTime) {
    this.rootView = rootView;
    this.avgTime = avgTime;
    this.finish = finish;
    this.level = level;
    this.maxTime = maxTime;
    this.minTime = minTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row itself rather than the parent, while applying the parent's layout
    // parameters; attaching when requested requires a non-null parent.
    View root = inflater.inflate(R.layout.item_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Labels are looked up in the order avg, finish, level, max, min; if max and min are both
    // missing, the error names statistics_max_time.
    missingId: {
      id = R.id.statistics_avg_time;
      TextView avgTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avgTime == null) {
        break missingId;
      }

      id = R.id.statistics_finish;
      TextView finish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.statistics_level;
      TextView level = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.statistics_max_time;
      TextView maxTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxTime == null) {
        break missingId;
      }

      id = R.id.statistics_min_time;
      TextView minTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five labels are found.
      return new ItemStatisticsBinding((LinearLayout) rootView, avgTime, finish, level, maxTime,
          minTime);
    }
    // The recorded id's resource name is placed into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
