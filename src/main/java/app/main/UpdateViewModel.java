/*
 * Fetches a JSON configuration over HTTP and publishes its parts through three LiveData fields:
 * the entry list, the memo text and, only when the reported version differs from the built-in one,
 * the update URL. checkUpdate starts the request, request enqueues it on the lazily created shared
 * client, and the callback runs on an OkHttp worker thread, which is why results are published
 * with postValue.
 */
package app.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpdateViewModel extends AndroidViewModel {

    private MutableLiveData<String> updateUrl = new MutableLiveData<>();
    private MutableLiveData<String> memo = new MutableLiveData<>();
    private MutableLiveData<JSONArray> appList = new MutableLiveData<>();
    private OkHttpClient client;

    public UpdateViewModel(Application application) {
        super(application);
    }

    /**
     * An address the builder rejects is swallowed and no call is made, so the callback never runs.
     */
    private void request(String url, Callback callback) {
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("Accept", "application/json")
                    .build();
        } catch (Exception ignored) {}

        if (request != null) {
            getClient().newCall(request).enqueue(callback);
        }
    }

    public final MutableLiveData<JSONArray> getAppList() {
        return this.appList;
    }

    /**
     * Synchronized so concurrent callers share one lazily built client instead of each creating
     * one.
     */
    public final synchronized OkHttpClient getClient() {
        if (this.client == null) {
            this.client = new OkHttpClient();
        }

        return this.client;
    }

    public final void checkUpdate() {
        request(System.getProperty("app.config.url", "https://appconfig.example/file/apk/APP_URL.json"), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is dropped without posting anything.
                if (response.code() == 200) {

                    try {
                        ResponseBody body = response.body();
                        JSONObject object = new JSONObject(body != null ? body.string() : null);

                        JSONArray data = object.getJSONArray("data");
                        // Values are posted in order as they parse, so if memo or update is
                        // missing, the list has already gone out and the later fields are never
                        // posted.
                        appList.postValue(data);

                        getMemo().postValue(object.getString("memo"));

                        JSONObject update = object.getJSONObject("update");
                        // Plain string inequality: any reported version other than the built-in
                        // one, an older one included, posts the update URL. A match posts nothing
                        // and leaves updateUrl unset.
                        if (!"1.0.1".equals(update.getString("version"))) {
                            getUpdateUrl().postValue(update.getString("url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                response.close();
            }

            // Request failures are ignored.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    public final MutableLiveData<String> getMemo() {
        return this.memo;
    }

    public final MutableLiveData<String> getUpdateUrl() {
        return this.updateUrl;
    }
}
