/*
 * Wraps the solver number row without looking up any children. bind checks the root for null,
 * casts it, and uses it for both fields.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SolverNumbersBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout controlNumbers;

  /**
   * Parameters come in the order controlNumbers then rootView, the reverse of the field order;
   * bind passes the same view to both, so the order only matters to other callers.
   */
  public SolverNumbersBinding(@NonNull LinearLayout controlNumbers, @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.controlNumbers = controlNumbers;
  }

  @NonNull
  public static SolverNumbersBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is attempted.
    Objects.requireNonNull(rootView, "rootView");
    return new SolverNumbersBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
