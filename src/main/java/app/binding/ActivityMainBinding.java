/*
 * Inflates the main screen layout and holds typed references to its list and memo text view,
 * throwing as soon as either is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pokemoneasytool.connect.R;

public final class ActivityMainBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvContent;

  public final TextView tvMemo;

  private ActivityMainBinding(ConstraintLayout rootView,
      RecyclerView rvContent, TextView tvMemo) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvMemo = tvMemo;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it is added by hand only when asked; parent
    // supplies layout params either way and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the missing ID, so
    // the exception names the first absent view.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvMemo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, rvContent, tvMemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
