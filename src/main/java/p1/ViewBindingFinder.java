package p1;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Child lookup for the view binding classes: the view with the given id among the descendants of
 * rootView (rootView itself is not matched), or null when there is none.
 */
public final class ViewBindingFinder {
  private ViewBindingFinder() {
  }

  @Nullable
  public static View findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }

  /** The same lookup, under the name some binding classes call it by. */
  @Nullable
  public static View findRequiredView(View rootView, int id) {
    return findChildViewById(rootView, id);
  }
}
