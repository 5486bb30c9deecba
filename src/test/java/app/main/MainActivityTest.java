/*
 * Drives the launcher screen under Robolectric against a MockWebServer that serves the config
 * JSON. Each test enqueues one response, points the app.config.url system property at the server,
 * and sets up MainActivity. It then waits for the view model's fetch before checking the list
 * rows, the memo, the started intents and the update dialog. Rows are read by adapter position.
 * With the stub config, positions 0 to 2 are entries, 3 to 6 are the settings buttons and 7 is the
 * footer.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pokemoneasytool.connect.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// A screen tall enough that the list lays out every row.
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    /**
     * A new server is created with each test instance and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Serves the config, starts the app against it and waits until the config has arrived. */
    private void start(String config) throws Exception {
        server.enqueue(new MockResponse().setBody(config));
        // The property must be set before the activity is built, because onCreate starts the
        // fetch.
        System.setProperty("app.config.url", server.url("/file/apk/APP_URL.json").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This returns the view model the activity created, so the wait covers the very call
        // onCreate started.
        UpdateViewModelTest.awaitFetch(new ViewModelProvider(activity).get(UpdateViewModel.class));
    }

    private void startWithStub() throws Exception {
        start(UpdateViewModelTest.stub());
    }

    private TextView row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvContent);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. The h1000dp
        // screen keeps all eight rows laid out, so this dereference does not fail.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void startShowsTheEntriesTheSettingsTheFooterAndTheMemo() throws Exception {
        startWithStub();

        String[] labels = {"Example", "Example Docs", "Example Help",
                "開發者選項設定", "無障礙設定", "定位設定", "預設瀏覽器設定"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], row(i, R.id.button).getText().toString());
        }
        // The footer shows "v" plus the app's own version. That version is 1.0.1, for which no
        // update is offered.
        assertEquals("v1.0.1", row(7, R.id.version).getText().toString());
        assertEquals("Stand-in config served on this machine",
                ((TextView) activity.findViewById(R.id.tvMemo)).getText().toString());
    }

    @Test
    public void anEntryButtonOpensItsUrlAndOneWithoutANameIsLeftAsItWas() throws Exception {
        // The first entry has no name. The update version 1.0.1 is the app's own, so no dialog
        // covers the list.
        start("{\"data\":[{\"url\":\"https://example.com/none\"},"
                + "{\"name\":\"b\",\"url\":\"https://example.com/b\"}],"
                + "\"memo\":\"m\",\"update\":{\"version\":\"1.0.1\",\"url\":\"u\"}}");

        row(1, R.id.button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/b", intent.getDataString());

        // An unnamed entry gets an empty label, and clicking it starts no activity.
        assertEquals("", row(0, R.id.button).getText().toString());
        row(0, R.id.button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachSettingsButtonOpensItsScreen() throws Exception {
        startWithStub();

        String[] actions = {Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                Settings.ACTION_ACCESSIBILITY_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            // The settings rows begin at position 3 because the stub has three entries before
            // them.
            row(3 + i, R.id.button).performClick();
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void anotherVersionOffersTheUpdateWhichOpensItsUrl() throws Exception {
        startWithStub();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the button click to its listener through the main looper, so the looper
        // must be idled before the intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app-1.0.2.apk", intent.getDataString());
    }
}
