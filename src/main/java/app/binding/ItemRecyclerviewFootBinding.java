/*
 * Inflates the footer row layout and exposes its version text view; bind throws a
 * NullPointerException naming the resource when that view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pokemoneasytool.connect.R;

public final class ItemRecyclerviewFootBinding {
  private final ConstraintLayout rootView;

  public final TextView version;

  private ItemRecyclerviewFootBinding(ConstraintLayout rootView,
      TextView version) {
    this.rootView = rootView;
    this.version = version;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ItemRecyclerviewFootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params unless
    // attachToParent calls for the explicit addView below.
    View root = inflater.inflate(R.layout.item_recyclerview_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecyclerviewFootBinding bind(View rootView) {
    // Only one view is required here, so a plain null check replaces the labeled block that the
    // other bindings use.
    int id = R.id.version;
    TextView version = ViewBindings.findChildViewById(rootView, id);
    if (version == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemRecyclerviewFootBinding((ConstraintLayout) rootView, version);
  }
}
