/*
 * Inflates the single-button row layout used by the list's data and settings rows and exposes its
 * button, throwing with the resource name when the button is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pokemoneasytool.connect.R;

public final class ItemRecyclerviewBtnBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  private ItemRecyclerviewBtnBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ItemRecyclerviewBtnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.item_recyclerview_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecyclerviewBtnBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Assumes the row's root is a ConstraintLayout; any other root type makes this cast throw.
      return new ItemRecyclerviewBtnBinding((ConstraintLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
