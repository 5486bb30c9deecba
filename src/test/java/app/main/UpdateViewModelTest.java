/*
 * Tests UpdateViewModel's config fetch against a MockWebServer. Each test enqueues a response,
 * calls checkUpdate, waits for the HTTP call and then reads the three LiveData values. A 200 body
 * posts its data array and memo, plus the update URL for the stub's version but not for 1.0.1. A
 * 404, an unparsable address or a missing memo leaves the later values unposted. The helpers stub
 * and awaitFetch are shared with MainActivityTest.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateViewModelTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The view model is built directly on the Robolectric application, outside any activity.
     */
    private final UpdateViewModel viewModel = new UpdateViewModel(RuntimeEnvironment.getApplication());

    @Before
    public void pointTheFetchAtTheServer() {
        // checkUpdate reads this property, so it is set before each test.
        System.setProperty("app.config.url", server.url("/file/apk/APP_URL.json").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static String stub() throws IOException {
        // The relative path is resolved against the test's working directory.
        return new String(Files.readAllBytes(Paths.get("stubs/APP_URL.json")), "UTF-8");
    }

    /** Waits until the view model's fetch has run its callback, then delivers what it posted. */
    static void awaitFetch(UpdateViewModel viewModel) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about 5 s), while the client's dispatcher still has
        // a call running. It then idles the main looper so that values posted from the callback
        // thread reach the LiveData.
        for (int i = 0; i < 500 && viewModel.getClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fetch(int code, String body) throws InterruptedException {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        viewModel.checkUpdate();
        awaitFetch(viewModel);
    }

    @Test
    public void fetchPostsTheEntriesTheMemoAndTheUpdateUrl() throws Exception {
        fetch(200, stub());

        RecordedRequest request = server.takeRequest();
        assertEquals("/file/apk/APP_URL.json", request.getPath());
        assertEquals("application/json", request.getHeader("Accept"));
        // The stub's data array holds three entries, the first named Example.
        assertEquals(3, viewModel.getAppList().getValue().length());
        assertEquals("Example", viewModel.getAppList().getValue().getJSONObject(0).getString("name"));
        assertEquals("Stand-in config served on this machine", viewModel.getMemo().getValue());
        assertEquals("https://example.com/app-1.0.2.apk", viewModel.getUpdateUrl().getValue());
    }

    @Test
    public void theBuiltInVersionPostsNoUpdateUrl() throws Exception {
        fetch(200, "{\"data\":[],\"memo\":\"m\",\"update\":{\"version\":\"1.0.1\",\"url\":\"u\"}}");

        assertEquals("m", viewModel.getMemo().getValue());
        assertNull(viewModel.getUpdateUrl().getValue());
    }

    @Test
    public void anotherStatusOrABadAddressPostsNothing() throws Exception {
        fetch(404, "{\"data\":[],\"memo\":\"m\",\"update\":{\"version\":\"2\",\"url\":\"u\"}}");
        // After the 404 leaves everything null, an address that cannot be parsed must post nothing
        // either. Only the main looper is idled for it.
        System.setProperty("app.config.url", "not an address");
        viewModel.checkUpdate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(viewModel.getAppList().getValue());
        assertNull(viewModel.getMemo().getValue());
        assertNull(viewModel.getUpdateUrl().getValue());
    }

    @Test
    public void aBodyWithoutMemoPostsTheEntriesAndNothingAfter() throws Exception {
        // Without memo, the entries are still posted, but the update URL is not, even for version
        // 2.
        fetch(200, "{\"data\":[{\"name\":\"a\",\"url\":\"b\"}],\"update\":{\"version\":\"2\",\"url\":\"u\"}}");

        assertEquals(1, viewModel.getAppList().getValue().length());
        assertNull(viewModel.getMemo().getValue());
        assertNull(viewModel.getUpdateUrl().getValue());
    }
}
