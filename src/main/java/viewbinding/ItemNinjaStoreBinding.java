/*
 * Binds one store entry: a description, an image, a price button and a stay-tuned label under a
 * RelativeLayout root. inflate builds the entry from item_ninja_store and passes it to bind. bind
 * resolves five children in order and throws a NullPointerException naming the first one it cannot
 * find. A returned binding therefore means every listed id was present in the tree.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavel.samuraisudoku.R;

import androidx.viewbinding.ViewBindings;

public final class ItemNinjaStoreBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * A Button rather than a TextView, found under iap_price.
   */
  @NonNull
  public final Button price;

  @NonNull
  public final TextView stayTuned;

  /**
   * Only assigns the views it stores and performs no lookup or null check of its own.
   */
  public ItemNinjaStoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull RelativeLayout imageGroup, @NonNull Button price,
      @NonNull TextView stayTuned) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.price = price;
    this.stayTuned = stayTuned;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNinjaStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the entry's RelativeLayout rather than the parent, while still using
    // the parent's layout parameters; attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ninja_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNinjaStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups stop at the first null; if both iap_image and iap_price are missing, only iap_image
    // is reported.
    missingId: {
      id = R.id.iap_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iap_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // iap_image_group must be present for bind to succeed, even though the binding gets no field
      // for it.
      id = R.id.iap_image_group;
      RelativeLayout imageGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.iap_price;
      Button price = (Button) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.iap_stay_tuned;
      TextView stayTuned = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stayTuned == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after all children resolve.
      return new ItemNinjaStoreBinding((RelativeLayout) rootView, description, image, imageGroup,
          price, stayTuned);
    }
    // The failing id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
