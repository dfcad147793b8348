/*
 * Lists baby names with their meanings and lets the user favourite, copy or open each one. Each
 * bind queries DatabaseHelper for that name to pick the heart icon and colours the divider by the
 * gender string given at construction. It then wires three handlers: the heart toggles the
 * database row and the icon, the copy button puts the name and meaning on the system clipboard,
 * and the row opens a detail dialog with a share action. setNames swaps in a copy of a new list
 * and redraws everything.
 */
package com.ut.babynamesbook.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.babynamesbook.R;
import com.ut.babynamesbook.database.DatabaseHelper;
import com.ut.babynamesbook.model.BabyName;

import java.util.ArrayList;

public class BabyNameAdapter extends RecyclerView.Adapter<BabyNameAdapter.BabyNameViewHolder> {
    Context context;
    DatabaseHelper favoritesDb;
    String gender;
    ArrayList<BabyName> names;

    /**
     * The list is kept by reference, so edits the caller makes to it appear only after a notify;
     * setNames copies instead.
     */
    public BabyNameAdapter(Context context, ArrayList<BabyName> names, String gender) {
        this.context = context;
        this.names = names;
        this.gender = gender;
        this.favoritesDb = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    /**
     * Builds a fresh untitled, cancelable dialog on every call. Any exception while building or
     * showing it is printed and swallowed, so the caller never sees an error.
     */
    public void showNameDetail(final String name, final String meaning) {
        try {
            Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.name_detail_dialog);
            ((TextView) dialog.findViewById(R.id.txt_name)).setText(name);
            ((TextView) dialog.findViewById(R.id.txt_meaning)).setText(meaning);
            ((RelativeLayout) dialog.findViewById(R.id.rl_share)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share text uses the same "Name :- / Meaning :- " layout as the copy
                    // button, and the chooser lets the user pick the receiving app.
                    String shareBody = "Name :- " + name + "\nMeaning :- " + meaning;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    BabyNameAdapter.this.context.startActivity(Intent.createChooser(sharingIntent, "share"));
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(BabyNameViewHolder holder, int position) {
        final BabyName babyName = this.names.get(position);
        Cursor c = null;
        try {
            // A cursor with a first row marks the name as a favourite and gets the filled heart;
            // an empty cursor gets the outline heart. If the query throws, the icon is left as it
            // was.
            c = this.favoritesDb.getFavorite(babyName.getName());
            if (c.moveToFirst()) {
                holder.likeButton.setImageResource(R.drawable.ic_action_like_black_fill);
            } else {
                holder.likeButton.setImageResource(R.drawable.ic_action_like_black);
            }
        } catch (Exception e) {
        } finally {
            // Closes the cursor whichever branch ran, so each bind releases its query.
            c.close();
        }
        holder.nameText.setText(babyName.getName());
        holder.meaningText.setText(babyName.getMeaning());
        holder.meaningText.setSelected(true);
        // Matching is exact and case-sensitive: "Boy", "both" and "Girl" each pick a colour, and
        // any other value leaves the divider's current colour.
        if (this.gender.equals("Boy")) {
            holder.dividerView.setBackgroundColor(this.context.getColor(R.color.male_color));
        }
        if (this.gender.equals("both")) {
            holder.dividerView.setBackgroundColor(this.context.getColor(R.color.colorPrimary));
        }
        if (this.gender.equals("Girl")) {
            holder.dividerView.setBackgroundColor(this.context.getColor(R.color.girl_color));
        }
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastMsg;
                String name = babyName.getName();
                // The toggle asks the database for the current state rather than reading the icon:
                // a present row is deleted and an absent one is inserted. The icon changes only
                // when the database call reports success.
                if (BabyNameAdapter.this.favoritesDb.isFavorite(name)) {
                    if (BabyNameAdapter.this.favoritesDb.deleteFavorite(name) > 0) {
                        holder.likeButton.setImageResource(R.drawable.ic_action_like_black);
                        toastMsg = "Name removed to favorites";
                    } else {
                        toastMsg = "Unable to delete";
                    }
                } else if (BabyNameAdapter.this.favoritesDb.addFavorite(name, babyName.getMeaning(), babyName.getCategory())) {
                    holder.likeButton.setImageResource(R.drawable.ic_action_like_black_fill);
                    toastMsg = "Name added to favorites";
                } else {
                    toastMsg = "Unable to add";
                }
                Toast.makeText(BabyNameAdapter.this.context, toastMsg, Toast.LENGTH_LONG).show();
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Honeycomb the older text-only clipboard API is used; newer versions set a
                // plain-text ClipData. Both copy the text currently shown in the row's views.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ((ClipboardManager) BabyNameAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText("Name :- " + holder.nameText.getText() + "\nMeaning :- " + holder.meaningText.getText());
                } else {
                    ((android.content.ClipboardManager) BabyNameAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text label", "Name :- " + holder.nameText.getText() + "\nMeaning :- " + holder.meaningText.getText()));
                }
                Toast.makeText(BabyNameAdapter.this.context, "Name copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the item from names at the position captured when the row was bound.
                BabyName babyName = BabyNameAdapter.this.names.get(position);
                BabyNameAdapter.this.showNameDetail(babyName.getName(), babyName.getMeaning());
            }
        });
    }

    @Override
    public BabyNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BabyNameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.baby_name_adapter, parent, false));
    }

    /**
     * Copies the given list into a new ArrayList, so later edits to the caller's list do not reach
     * the adapter, then redraws every row.
     */
    public void setNames(ArrayList<BabyName> names) {
        this.names = new ArrayList<>();
        this.names.addAll(names);
        notifyDataSetChanged();
    }

    public class BabyNameViewHolder extends RecyclerView.ViewHolder {
        ImageView copyButton;
        View dividerView;
        ImageView likeButton;
        TextView meaningText;
        TextView nameText;

        public BabyNameViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.copyButton = (ImageView) itemView.findViewById(R.id.img_copy);
            this.likeButton = (ImageView) itemView.findViewById(R.id.img_like);
            this.dividerView = itemView.findViewById(R.id.veiw);
            this.meaningText = (TextView) itemView.findViewById(R.id.txt_meaning);
        }
    }
}
