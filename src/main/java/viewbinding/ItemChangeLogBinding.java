/*
 * Binds one change-log entry row, exposing a detail label and a version label beneath a
 * LinearLayout root. inflate builds the row from item_change_log and passes it to bind. bind finds
 * both labels by id and throws a NullPointerException naming the first missing one.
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

public final class ItemChangeLogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView changeLogDetail;

  @NonNull
  public final TextView changeLogVersion;

  public ItemChangeLogBinding(@NonNull LinearLayout rootView, @NonNull TextView changeLogDetail,
      @NonNull TextView changeLogVersion) {
    this.rootView = rootView;
    this.changeLogDetail = changeLogDetail;
    this.changeLogVersion = changeLogVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row itself rather than the parent, while still using the parent's layout
    // parameters; attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_change_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The detail label is looked up first, so if both labels are missing the error names
    // text_change_log_detail.
    missingId: {
      id = R.id.text_change_log_detail;
      TextView changeLogDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLogDetail == null) {
        break missingId;
      }

      id = R.id.text_change_log_version;
      TextView changeLogVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLogVersion == null) {
        break missingId;
      }

      // Casting to LinearLayout happens last, after both labels are found.
      return new ItemChangeLogBinding((LinearLayout) rootView, changeLogDetail, changeLogVersion);
    }
    // The resource name of the last assigned id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
