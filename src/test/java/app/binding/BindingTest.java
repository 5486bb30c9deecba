/*
 * Checks that the view bindings fail fast when a view they require is absent: bind throws a
 * NullPointerException whose message names the missing id in the form package:id/name.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pokemoneasytool.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void bindingALayoutThatLacksARequiredViewNamesTheMissingId() {
        Context context = RuntimeEnvironment.getApplication();
        // The button row is inflated with no parent, and its layout has no view with the id
        // version.
        View buttonRow = ItemRecyclerviewBtnBinding.inflate(LayoutInflater.from(context), null, false)
                .getRootView();
        // Binding that row as a footer must therefore fail, and the message must name version.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ItemRecyclerviewFootBinding.bind(buttonRow));
        assertEquals("Missing required view with ID: com.pokemoneasytool.connect:id/version",
                e.getMessage());

        // A bare ConstraintLayout with only a RecyclerView carrying rvContent lacks the memo view,
        // so the missing id reported is tvMemo.
        ConstraintLayout main = new ConstraintLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.rvContent);
        main.addView(list);
        e = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(main));
        assertEquals("Missing required view with ID: com.pokemoneasytool.connect:id/tvMemo",
                e.getMessage());
    }
}
