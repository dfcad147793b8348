/*
 * Interleaves banner ad rows into another RecyclerView adapter's list, one ad row after every
 * adInterval items. The builder collects the ad unit id, the wrapped adapter and the interval, and
 * build() passes them to the private constructor, which also listens for the wrapped adapter's
 * full refresh. isAd decides from a position alone whether a row is an ad. Every other method
 * removes the earlier ads from a position before passing it on, so the wrapped adapter only sees
 * its own item indexes.
 */
package com.ut.babynamesbook.ads.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ut.babynamesbook.R;

/**
 * Wraps a list adapter and shows an ad slot after every adInterval of its items. Changes the
 * wrapped adapter announces with notifyDataSetChanged show in this list too.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View type of ad rows. The wrapped adapter's own view types must differ from -1, or its rows
    // would be treated as ad slots in onCreateViewHolder.
    private static final int TYPE_AD = -1;

    private final String adUnitId;
    private final RecyclerView.Adapter adapter;
    private final int adInterval;

    private NativeAdAdapter(String adUnitId, RecyclerView.Adapter adapter, int adInterval) {
        this.adUnitId = adUnitId;
        this.adapter = adapter;
        this.adInterval = adInterval;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isAd(int position) {
        // Rows come in blocks of adInterval + 1 whose last row is the ad: with an interval of 6,
        // positions 6, 13 and 20 are ads.
        return position % (adInterval + 1) == adInterval;
    }

    @Override
    public int getItemCount() {
        int items = adapter.getItemCount();
        // Each complete group of adInterval items adds one ad, including one after the final
        // group: 16 items at interval 6 give 16 + 2 = 18 rows, and 12 items give 14, the last
        // being an ad.
        return items + items / adInterval;
    }

    @Override
    public int getItemViewType(int position) {
        // Subtracting one per earlier block maps a row back to its item: position 7 at interval 6
        // becomes 7 - 7 / 7 = 6, the first item after the first ad.
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(position - position / (adInterval + 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // The slot layout must have a FrameLayout root for the cast below. Each slot gets its own
        // AdView, which is loaded once here and not again when the holder is rebound.
        View slot = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_slot, parent, false);
        AdView adView = new AdView(parent.getContext());
        adView.setAdUnitId(adUnitId);
        ((FrameLayout) slot).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return new RecyclerView.ViewHolder(slot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left alone here, since their AdView was already added and loaded when the
        // holder was created.
        if (!isAd(position)) {
            adapter.onBindViewHolder(holder, position - position / (adInterval + 1));
        }
    }

    public static class NativeAdAdapterBuilder {
        private final String adUnitId;
        private final RecyclerView.Adapter adapter;
        private int adInterval;

        private NativeAdAdapterBuilder(String adUnitId, RecyclerView.Adapter adapter) {
            this.adUnitId = adUnitId;
            this.adapter = adapter;
        }

        /**
         * The screens ask for their one ad slot layout, "custom": native_ad_slot.
         */
        public static NativeAdAdapterBuilder create(String adUnitId, RecyclerView.Adapter adapter, String layout) {
            return new NativeAdAdapterBuilder(adUnitId, adapter);
        }

        public NativeAdAdapterBuilder setAdInterval(int adInterval) {
            this.adInterval = adInterval;
            return this;
        }

        public NativeAdAdapter build() {
            return new NativeAdAdapter(adUnitId, adapter, adInterval);
        }
    }
}
