/*
 * Renders AlphabetLetter items as selectable cards from the rashi_adapter layout. The card at
 * selectedPosition gets selectedColor with white text, and all others get a fixed background with
 * black text. A tap calls the OnRashiClickListener with the item's name, then looks that name up
 * to move selectedPosition and redraws the whole list, so a single card is highlighted at a time.
 * selectedColor is 0 until setSelectedColor is called, so it should be set before the list is
 * shown.
 */
package com.ut.babynamesbook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.babynamesbook.R;
import com.ut.babynamesbook.model.AlphabetLetter;

import java.util.ArrayList;

public class RashiAdapter extends RecyclerView.Adapter<RashiAdapter.RashiViewHolder> {
    private final OnRashiClickListener listener;
    int selectedColor;
    /**
     * Starts at 0, so the first item is drawn highlighted before any tap; with an empty list no
     * card is coloured.
     */
    int selectedPosition = 0;
    Context context;
    ArrayList<AlphabetLetter> items;

    public RashiAdapter(Context context, ArrayList<AlphabetLetter> items, OnRashiClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(RashiViewHolder holder, final int position) {
        holder.nameText.setText(this.items.get(position).getName());
        // Called on each bind, so a recycled view's click handler is replaced with one for the
        // item now at this position.
        holder.bind(this.items.get(position).getName(), this.listener);
        if (this.selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(this.selectedColor);
            holder.nameText.setTextColor(this.context.getColor(android.R.color.white));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            holder.nameText.setTextColor(this.context.getColor(android.R.color.black));
        }
    }

    @Override
    public RashiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RashiViewHolder(LayoutInflater.from(this.context).inflate(R.layout.rashi_adapter, parent, false));
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Returns the first index whose name equals the given one, or 0 if none matches, which moves
     * the highlight to the first card. Duplicate names always resolve to the earliest.
     */
    private int findPositionByName(String name) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public interface OnRashiClickListener {
        void onItemClick(String name);
    }

    public class RashiViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameText;

        public RashiViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_rashi_name);
            this.cardView = (CardView) itemView.findViewById(R.id.cardview);
        }

        public void bind(final String name, final OnRashiClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"NewApi"})
                public void onClick(View view) {
                    // The listener runs before the selection update, so it sees the old
                    // selectedPosition.
                    listener.onItemClick(name);
                    RashiAdapter.this.selectedPosition = RashiAdapter.this.findPositionByName(name);
                    RashiAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
