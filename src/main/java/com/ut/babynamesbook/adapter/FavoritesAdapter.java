/*
 * Shows saved favourite names with heart, copy and detail actions, using the same row layout as
 * the main name list. The heart re-checks the database. A successful removal reloads the hosting
 * FavoriteActivity and then refreshes the male, female or combined screen chosen by the gender
 * string, so those lists update their hearts too. Adding back, copying and the share dialog work
 * as in the main list. The divider takes the single backgroundColor given at construction.
 */
package com.ut.babynamesbook.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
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
import com.ut.babynamesbook.activity.BothActivity;
import com.ut.babynamesbook.activity.FavoriteActivity;
import com.ut.babynamesbook.activity.FemaleActivity;
import com.ut.babynamesbook.activity.MaleActivity;
import com.ut.babynamesbook.database.DatabaseHelper;
import com.ut.babynamesbook.model.BabyName;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {
    /**
     * One colour applied to every row's divider; it is fixed in the constructor rather than chosen
     * per gender.
     */
    int backgroundColor;
    Context context;
    DatabaseHelper favoritesDb;
    String gender;
    ArrayList<BabyName> names;

    /**
     * The context must be a FavoriteActivity, because a successful removal casts it in order to
     * call loadFavorites.
     */
    public FavoritesAdapter(Context context, ArrayList<BabyName> names, String gender, int backgroundColor) {
        this.context = context;
        this.names = names;
        this.gender = gender;
        this.favoritesDb = new DatabaseHelper(context);
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    /**
     * Builds a new cancelable, untitled dialog on each tap with the name, the meaning and a share
     * button. Exceptions are printed and swallowed, so a failing dialog leaves the list usable.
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
                    String shareBody = "Name :- " + name + "\nMeaning :- " + meaning;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    FavoritesAdapter.this.context.startActivity(Intent.createChooser(sharingIntent, "share"));
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(FavoriteViewHolder holder, final int position) {
        final BabyName babyName = this.names.get(position);
        // isFavorite is queried on every bind, so each row shows the database state even if the
        // list came from an earlier read.
        if (this.favoritesDb.isFavorite(babyName.getName())) {
            holder.likeButton.setImageResource(R.drawable.ic_action_like_black_fill);
        } else {
            holder.likeButton.setImageResource(R.drawable.ic_action_like_black);
        }
        holder.nameText.setText(babyName.getName());
        holder.meaningText.setText(babyName.getMeaning());
        holder.meaningText.setSelected(true);
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastMsg;
                String name = babyName.getName();
                // The database decides the action, not the icon: a present row means delete and an
                // absent row means insert. The icon changes only when the database call succeeds.
                if (FavoritesAdapter.this.favoritesDb.isFavorite(name)) {
                    if (FavoritesAdapter.this.favoritesDb.deleteFavorite(name) > 0) {
                        holder.likeButton.setImageResource(R.drawable.ic_action_like_black);
                        toastMsg = "Removed from favorite";
                        // The toast is shown here because each branch below returns early and
                        // skips the shared toast at the end.
                        Toast.makeText(FavoritesAdapter.this.context, toastMsg, Toast.LENGTH_LONG).show();
                        ((FavoriteActivity) FavoritesAdapter.this.context).loadFavorites();
                        // Matching is exact: "Boy" refreshes the male screen and "Girl" the female
                        // screen. Any other value, including "both", refreshes the combined
                        // screen. Each screen is reached through its static getInstance.
                        if (FavoritesAdapter.this.gender.equals("Boy")) {
                            MaleActivity.getInstance().reloadNames();
                            return;
                        } else if (FavoritesAdapter.this.gender.equals("Girl")) {
                            FemaleActivity.getInstance().refreshNames();
                            return;
                        } else {
                            BothActivity.getInstance().refreshNames();
                            return;
                        }
                    }
                    // Reached only when deleteFavorite reports no removed rows.
                    toastMsg = "Unable to delete";
                } else if (FavoritesAdapter.this.favoritesDb.addFavorite(name, babyName.getMeaning(), babyName.getCategory())) {
                    holder.likeButton.setImageResource(R.drawable.ic_action_like_black_fill);
                    toastMsg = "Added to favorite";
                } else {
                    toastMsg = "Unable to add";
                }
                Toast.makeText(FavoritesAdapter.this.context, toastMsg, Toast.LENGTH_LONG).show();
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The variable is typed as the older text clipboard. The newer
                // android.content.ClipboardManager subclasses it, so both branches can assign to
                // it, and the newer one is cast back to set a ClipData.
                ClipboardManager clipboard;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    clipboard = (ClipboardManager) FavoritesAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText("Name :- " + holder.nameText.getText() + "\nMeaning :- " + holder.meaningText.getText());
                } else {
                    clipboard = (android.content.ClipboardManager) FavoritesAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ((android.content.ClipboardManager) clipboard).setPrimaryClip(ClipData.newPlainText("text label", "Name :- " + holder.nameText.getText() + "\nMeaning :- " + holder.meaningText.getText()));
                }
                // Confirms the copy with a short toast on both API paths.
                Toast.makeText(FavoritesAdapter.this.context, "Copy", Toast.LENGTH_SHORT).show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BabyName babyName = FavoritesAdapter.this.names.get(position);
                FavoritesAdapter.this.showNameDetail(babyName.getName(), babyName.getMeaning());
            }
        });
        // Set on every bind, so recycled rows never keep a divider colour from elsewhere.
        holder.dividerView.setBackgroundColor(this.backgroundColor);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(this.context).inflate(R.layout.baby_name_adapter, parent, false));
    }

    /**
     * Copies the given list into a new ArrayList, so later edits to the caller's list do not
     * change the adapter, then redraws all rows.
     */
    public void setNames(ArrayList<BabyName> names) {
        this.names = new ArrayList<>();
        this.names.addAll(names);
        notifyDataSetChanged();
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView copyButton;
        View dividerView;
        ImageView likeButton;
        TextView meaningText;
        TextView nameText;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.copyButton = (ImageView) itemView.findViewById(R.id.img_copy);
            this.likeButton = (ImageView) itemView.findViewById(R.id.img_like);
            this.dividerView = itemView.findViewById(R.id.veiw);
            this.meaningText = (TextView) itemView.findViewById(R.id.txt_meaning);
        }
    }
}
