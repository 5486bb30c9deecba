/*
 * The launcher screen: shows the main layout, lists the config's entries through MainAdapter,
 * shows its memo and offers the update that UpdateViewModel reports, then starts the fetch.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ActivityMainBinding;

public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to the list rvContent and the memo text tvMemo used
        // below.
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        MainAdapter adapter = new MainAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);

        // ViewModelProvider(this) returns the instance kept for this activity, and the tests fetch
        // the same instance to wait on its fetch.
        UpdateViewModel viewModel = new ViewModelProvider(this).get(UpdateViewModel.class);
        viewModel.getAppList().observe(this, adapter::setData);
        viewModel.getMemo().observe(this, binding.tvMemo::setText);
        // The dialog opens each time a URL is posted. The positive button opens that URL with
        // ACTION_VIEW, and the negative one only dismisses it.
        viewModel.getUpdateUrl().observe(this, url -> new AlertDialog.Builder(this)
                .setTitle("發現新版本")
                .setMessage("是否下載更新？")
                .setPositiveButton("更新", (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("取消", null)
                .show());
        // The fetch runs asynchronously and reports back through the three LiveData above. It runs
        // on every onCreate, so a re-created activity fetches again.
        viewModel.checkUpdate();
    }
}
