/*
 * Drives a RecyclerView built from a JSON array: each array entry becomes a button that opens its
 * URL, followed by four fixed buttons that open system settings screens and a footer with a
 * version label. getItemCount and getItemViewType split positions into these three bands,
 * onCreateViewHolder builds a holder per band, and onBindViewHolder hands each holder its index.
 * The array in mData is the only shared state; setData swaps it and redraws everything, and URL
 * rows read it again when clicked.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import app.binding.ItemRecyclerviewBtnBinding;
import app.binding.ItemRecyclerviewFootBinding;

public final class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so only the settings rows and the footer show until setData supplies entries;
     * each entry is expected to be an object with name and url strings.
     */
    private JSONArray mData = new JSONArray();

    /**
     * Fires an ACTION_VIEW intent for the parsed address; the system picks the handling app, and
     * startActivity throws if no app can handle it.
     */
    private void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts the settings screen named by a Settings action constant, with no data or extras
     * attached.
     */
    private void openSettings(Context context, String action) {
        context.startActivity(new Intent(action));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UrlViewHolder) {
            ((UrlViewHolder) holder).bind(position);
        } else if (holder instanceof SettingsViewHolder) {
            // Settings holders get their index within the settings band: with three data entries,
            // position 5 becomes 5 - 3 = 2, the row bound to ACTION_LOCATION_SOURCE_SETTINGS.
            ((SettingsViewHolder) holder).bind(position - this.mData.length());
        } else if (holder instanceof VersionViewHolder) {
            ((VersionViewHolder) holder).bindVersion();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 0 and 1 inflate the same button layout and differ only in the holder class; type 2
        // uses the footer layout. Any other value means this method and getItemViewType are out of
        // step, and it throws.
        if (viewType == 0) {
            ItemRecyclerviewBtnBinding btnBinding = ItemRecyclerviewBtnBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new UrlViewHolder(btnBinding);
        } else if (viewType == 1) {
            ItemRecyclerviewBtnBinding btnBinding = ItemRecyclerviewBtnBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new SettingsViewHolder(btnBinding);
        } else if (viewType == 2) {
            ItemRecyclerviewFootBinding footBinding = ItemRecyclerviewFootBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new VersionViewHolder(footBinding);
        } else {
            throw new IllegalStateException("Error View Type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Data entries plus four settings rows plus one footer, so an empty array still yields
        // five rows.
        return this.mData.length() + 5;
    }

    // Data rows come first, then four settings rows, then the footer.
    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with three entries the count is 8 and position 7
        // returns 2.
        if (position == (getItemCount() - 1)) {
            return 2;
        }

        // Only the four positions just before the footer are settings rows: with a count of 8,
        // positions 3 to 6 fall through to type 1 and positions 0 to 2 return 0.
        if (position != (getItemCount() - 2) && position != (getItemCount() - 3) && position != (getItemCount() - 4) && position != (getItemCount() - 5)) {
            return 0;
        }

        return 1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(JSONArray data) {
        this.mData = data;
        // The caller's array is kept as is, not copied. Every row is rebound because a new length
        // moves the settings and footer positions too.
        notifyDataSetChanged();
    }

    public final class UrlViewHolder extends RecyclerView.ViewHolder {

        private final ItemRecyclerviewBtnBinding binding;

        public UrlViewHolder(ItemRecyclerviewBtnBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        /**
         * The label comes from the entry's name at bind time, but the click handler looks the
         * entry up again when tapped, so it opens the url at that index in the current mData. A
         * bind-time lookup failure is printed and the button is left as it was. The same failure
         * inside the click is rethrown unchecked.
         */
        public final void bind(final int position) {
            try {
                this.binding.button.setText(mData.getJSONObject(position).getString("name"));
                this.binding.button.setOnClickListener(view -> {
                    try {
                        openUrl(view.getContext(), mData.getJSONObject(position).getString("url"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final class SettingsViewHolder extends RecyclerView.ViewHolder {

        private final ItemRecyclerviewBtnBinding binding;

        public SettingsViewHolder(ItemRecyclerviewBtnBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        /**
         * Indexes 0 to 3 choose both the label and the settings action, and the two switches must
         * keep the same order so each label opens its own screen. Any other index matches neither
         * switch, so the text is left unchanged and a tap does nothing.
         */
        public final void bind(final int position) {
            switch (position) {
                case 0:
                    this.binding.button.setText("開發者選項設定");
                    break;
                case 1:
                    this.binding.button.setText("無障礙設定");
                    break;
                case 2:
                    this.binding.button.setText("定位設定");
                    break;
                case 3:
                    this.binding.button.setText("預設瀏覽器設定");
                    break;
            }
            this.binding.button.setOnClickListener(view -> {
                switch (position) {
                    case 0:
                        openSettings(view.getContext(),
                                Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        break;
                    case 1:
                        openSettings(view.getContext(),
                                Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        break;
                    case 2:
                        openSettings(view.getContext(),
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        break;
                    case 3:
                        openSettings(view.getContext(),
                                Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                        break;
                }
            });
        }
    }

    public final class VersionViewHolder extends RecyclerView.ViewHolder {

        private final ItemRecyclerviewFootBinding binding;

        public VersionViewHolder(ItemRecyclerviewFootBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        public final void bindVersion() {
            // This label is a literal separate from the version string checkUpdate compares with;
            // changing one leaves the other as it is.
            this.binding.version.setText("v1.0.1");
        }
    }
}
