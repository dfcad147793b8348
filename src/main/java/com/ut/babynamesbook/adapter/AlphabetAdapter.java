/*
 * Backs a row of selectable letter cards in a RecyclerView. Each bound card shows an item's name.
 * The card whose position equals selectedPosition gets selectedColor with white text, and every
 * other card gets a fixed background with black text. A tap first passes the name to the listener,
 * then maps that name back to an index and redraws every row, so only one card stays highlighted.
 * selectedColor starts at 0, so callers should call setSelectedColor before the list is first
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

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder> {
    private final OnAlphabetClickListener listener;
    /**
     * Index of the highlighted card; it starts at 0, so the first item is drawn as selected before
     * any tap.
     */
    int selectedPosition = 0;
    int selectedColor;
    Context context;
    ArrayList<AlphabetLetter> items;

    public AlphabetAdapter(Context context, ArrayList<AlphabetLetter> items, OnAlphabetClickListener listener) {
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
    public void onBindViewHolder(AlphabetViewHolder holder, final int position) {
        holder.nameText.setText(this.items.get(position).getName());
        // Rebinding on every bind replaces the handler left on a recycled view, so a click always
        // reports the name now shown.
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
    public AlphabetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlphabetViewHolder(LayoutInflater.from(this.context).inflate(R.layout.alphabet_adapter, parent, false));
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Linear search by exact name that returns the first match. It returns 0 when no name matches,
     * so an unknown name moves the highlight to the first card.
     */
    private int findPositionByName(String name) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public interface OnAlphabetClickListener {
        void onItemClick(String letter);
    }

    public class AlphabetViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameText;

        public AlphabetViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_rashi_name);
            this.cardView = (CardView) itemView.findViewById(R.id.cardview);
        }

        public void bind(final String name, final OnAlphabetClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"NewApi"})
                public void onClick(View view) {
                    listener.onItemClick(name);
                    AlphabetAdapter.this.selectedPosition = AlphabetAdapter.this.findPositionByName(name);
                    // A full refresh is needed because both the previously and newly selected
                    // cards must repaint.
                    AlphabetAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
