/*
 * Binds one help card whose CardView root holds a text label and a WebView. inflate builds the
 * card from item_help and passes it to bind. bind finds both children and throws a
 * NullPointerException naming the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHelpBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView helpContent;

  /**
   * The WebView under help_video; this binding configures nothing on it and only stores the
   * reference.
   */
  @NonNull
  public final WebView helpVideo;

  public ItemHelpBinding(@NonNull CardView rootView, @NonNull TextView helpContent,
      @NonNull WebView helpVideo) {
    this.rootView = rootView;
    this.helpContent = helpContent;
    this.helpVideo = helpVideo;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the card's CardView root, which bind casts, while still
    // applying the parent's layout parameters.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // help_content is looked up before help_video, so when both are absent the error names
    // help_content.
    missingId: {
      id = R.id.help_content;
      TextView helpContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      id = R.id.help_video;
      WebView helpVideo = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (helpVideo == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found.
      return new ItemHelpBinding((CardView) rootView, helpContent, helpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
