/*
 * Shows the baby names saved as favourites for one gender screen and lets the user narrow that
 * list by zodiac sign, by first letter or by typed text. onCreate reads the gender, finds the
 * views, builds the sign and letter chip rows, then loads favourites from DatabaseHelper into
 * names. names is the shared source list: every filter builds a fresh list from it and hands it to
 * nameAdapter, which the RecyclerView shows through a native ad wrapper. Gender also picks the
 * background, status bar and chip highlight colours.
 */
package com.ut.babynamesbook.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.babynamesbook.MainApplication;
import com.ut.babynamesbook.R;
import com.ut.babynamesbook.adapter.AlphabetAdapter;
import com.ut.babynamesbook.adapter.FavoritesAdapter;
import com.ut.babynamesbook.adapter.RashiAdapter;
import com.ut.babynamesbook.ads.nativead.NativeAdAdapter;
import com.ut.babynamesbook.data.ZodiacData;
import com.ut.babynamesbook.database.DatabaseHelper;
import com.ut.babynamesbook.model.AlphabetLetter;
import com.ut.babynamesbook.model.BabyName;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {

    ImageView backImage, likeImage;
    /**
     * Holds the GENDER intent extra; the code acts on exactly "Boy", "Girl" or lowercase "both",
     * and any other value leaves the default colours and no name adapter.
     */
    String gender;
    DatabaseHelper dbHelper;
    FavoritesAdapter nameAdapter;
    /**
     * Full favourites list for this screen after the gender filter; filters read it and never
     * change it, so clearing a filter can show it again.
     */
    ArrayList<BabyName> names;
    AlphabetAdapter alphabetAdapter;
    RashiAdapter rashiAdapter;
    RecyclerView recyclerView, alphabetRecyclerView, rashiRecyclerView;

    RelativeLayout mainLayout;
    TextView emptyText, titleText;
    SearchView searchView;

    /**
     * Data for the two horizontal chip rows: one entry per sign from ZodiacData.loadSigns and one
     * per letter in ZodiacData.alphabet.
     */
    ArrayList<AlphabetLetter> alphabetList, rashiList;

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backImage = findViewById(R.id.img_back);
        emptyText = findViewById(R.id.txt_empty);
        titleText = findViewById(R.id.txt_title);
        likeImage = findViewById(R.id.img_like);
        searchView = findViewById(R.id.searchview);
        mainLayout = findViewById(R.id.main_layout);
        rashiRecyclerView = findViewById(R.id.rashi_recylerview);
        alphabetRecyclerView = findViewById(R.id.alphabet_recylerview);

        // The SearchView's inner text field is looked up by the appcompat id search_src_text so
        // its text and hint can be recoloured white.
        EditText searchedit = searchView.findViewById(R.id.search_src_text);
        searchedit.setTextColor(getResources().getColor(android.R.color.white));
        searchedit.setHintTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Context.getColor and Window.setStatusBarColor need newer API levels than the plain resource
     * calls, hence the NewApi suppression.
     */
    @SuppressLint("NewApi")
    private void initAdapters() {
        rashiList = ZodiacData.loadSigns();

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The chip listeners read names and nameAdapter when tapped, not when built, so this
        // method can run before loadFavorites has filled them.
        rashiAdapter = new RashiAdapter(this, rashiList, new RashiAdapter.OnRashiClickListener() {
            @Override
            public void onItemClick(String rashiName) {
                filterByRashi(rashiName);
            }
        });

        rashiRecyclerView.setLayoutManager(linearLayoutManager);
        rashiRecyclerView.setAdapter(rashiAdapter);
        // colorPrimary is the default highlight; the gender branches below replace it for "Boy"
        // and "Girl" screens.
        rashiAdapter.setSelectedColor(getResources().getColor(R.color.colorPrimary));

        alphabetList = new ArrayList<>();
        for (int i = 0; i < ZodiacData.alphabet.length; i++) {
            alphabetList.add(new AlphabetLetter(ZodiacData.alphabet[i]));
        }

        LinearLayoutManager alphabetLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        alphabetAdapter = new AlphabetAdapter(this, alphabetList, new AlphabetAdapter.OnAlphabetClickListener() {
            @Override
            public void onItemClick(String letter) {
                // Case-insensitive prefix match: tapping "A" keeps a name saved as "ab..." and one
                // saved as "Ab..." alike.
                ArrayList<BabyName> cNames = new ArrayList<>();
                for (BabyName name : names) {
                    if (name.getName().toLowerCase().startsWith(letter.toLowerCase())) {
                        cNames.add(name);
                    }
                }
                // The toast appears on an empty match, but the empty list is still passed on, so
                // the screen shows no names.
                if (cNames.size() == 0) {
                    Toast.makeText(FavoriteActivity.this, "Not Data Found", Toast.LENGTH_SHORT).show();
                }

                nameAdapter.setNames(cNames);

            }
        });

        alphabetRecyclerView.setLayoutManager(alphabetLayoutManager);
        alphabetRecyclerView.setAdapter(alphabetAdapter);


        // Gender strings are compared case-sensitively, so "both" must arrive lowercase for the
        // primary colour to be applied.
        if (gender.equals("Boy")) {
            mainLayout.setBackgroundColor(getColor(R.color.male_color));
            getWindow().setStatusBarColor(getResources().getColor(R.color.male_color));
            alphabetAdapter.setSelectedColor(getResources().getColor(R.color.male_color));
            rashiAdapter.setSelectedColor(getResources().getColor(R.color.male_color));
        } else if (gender.equals("Girl")) {
            mainLayout.setBackgroundColor(getColor(R.color.girl_color));
            getWindow().setStatusBarColor(getResources().getColor(R.color.girl_color));
            alphabetAdapter.setSelectedColor(getResources().getColor(R.color.girl_color));
            rashiAdapter.setSelectedColor(getResources().getColor(R.color.girl_color));
        } else if (gender.equals("both")) {
            mainLayout.setBackgroundColor(getColor(R.color.colorPrimary));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            alphabetAdapter.setSelectedColor(getResources().getColor(R.color.colorPrimary));
            rashiAdapter.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Hides the letter row while a sign filter is active; it is shown again by the "All" chip or
     * by closing search.
     */
    public void hideAlphabetList() {
        if (alphabetRecyclerView.getVisibility() == View.VISIBLE) {
            alphabetRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches each favourite's lower-cased name against the first letters listed for the chosen
     * sign label, which must equal the label text exactly. Example: with "सिंह/Leo" a name "Tara"
     * becomes "tara", starts with "t" and is kept. Because the checks are plain prefixes, one name
     * can match several signs, such as "tara" under both Leo and Libra.
     */
    public void filterByRashi(String rashiName) {
        ArrayList<BabyName> cNames = new ArrayList<>();
        // "All" copies every favourite and brings the letter row back.
        if (rashiName.equals("All")) {
            alphabetRecyclerView.setVisibility(View.VISIBLE);
            for (BabyName name : names) {
                cNames.add(name);
            }
        } else if (rashiName.equals("मेष/Aries")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("a") || nName.startsWith("l") || nName.startsWith("e")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("वृष/Taurus")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("b") || nName.startsWith("v") || nName.startsWith("u")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("मिथुन/Gemini")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                // A name starting "kh" passes here through the "k" check as well as under
                // Capricorn.
                if (nName.startsWith("k") || nName.startsWith("chh") || nName.startsWith("gh")) {
                    cNames.add(name);
                }
            }
        } else if (rashiName.equals("कर्क/Cancer")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("d") || nName.startsWith("h")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("सिंह/Leo")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("m") || nName.startsWith("t")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("कन्या/Virgo")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("p") || nName.startsWith("th") || nName.startsWith("n")) {
                    cNames.add(name);
                }
            }
        } else if (rashiName.equals("तुला/Libra")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("r") || nName.startsWith("t")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("वृश्चिक/Scorpio")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("n") || nName.startsWith("y")) {
                    cNames.add(name);
                }
            }
        } else if (rashiName.equals("धनु/Sagittarius")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("bh") || nName.startsWith("dh") || nName.startsWith("ph")) {
                    cNames.add(name);
                }
            }
        } else if (rashiName.equals("मकर/Capricorn")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("kh") || nName.startsWith("j")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("कुंभ/Aquarius")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("g") || nName.startsWith("s") || nName.startsWith("sh")) {
                    cNames.add(name);
                }
            }

        } else if (rashiName.equals("मीन/Pisces")) {
            hideAlphabetList();
            for (BabyName name : names) {
                String nName = name.getName().toLowerCase();
                if (nName.startsWith("d") || nName.startsWith("ch") || nName.startsWith("jh") || nName.startsWith("th")) {
                    cNames.add(name);
                }
            }
        } else {
            // An unrecognised label returns early, leaving both the shown list and the letter row
            // as they were.
            return;
        }

        // Replaces only what the list shows; names itself stays whole for later filters.
        nameAdapter.setNames(cNames);
    }

    @SuppressLint("NewApi")
    public void loadFavorites() {
        // names is rebuilt on every call, so calling this again rereads the database instead of
        // appending.
        names = new ArrayList<>();
        Cursor cursor = dbHelper.getFavorites();
        // With no favourites stored, nameAdapter is never created; the alphabet and rashi lists
        // are hidden then, and search leaves the empty screen as it is.
        if (cursor.getCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rashiRecyclerView.setVisibility(View.GONE);
            alphabetRecyclerView.setVisibility(View.GONE);
        } else {
            // The visibility calls repeat for every row but only matter once, to swap the empty
            // message for the lists.
            while (cursor.moveToNext()) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rashiRecyclerView.setVisibility(View.VISIBLE);
                alphabetRecyclerView.setVisibility(View.VISIBLE);

                // Columns are read by position: 0 id, 1 name, 2 meaning, 3 gender.
                // Changing the favourites query's column order breaks this mapping.
                String name = cursor.getString(1);
                String meaning = cursor.getString(2);
                String gender = cursor.getString(3);
                BabyName favName = new BabyName(name, meaning, gender);

                // A "Boy" screen keeps rows whose gender column is exactly "Boy"; a "both" screen
                // keeps every row regardless of that column.
                if (gender.equals(this.gender) || this.gender.equals("both")) {
                    names.add(favName);
                }
                // A new layout manager, FavoritesAdapter and ad wrapper are built on each pass
                // over the same names list; the set attached after the last row is the one left on
                // the RecyclerView.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                NativeAdAdapter adAdapter;
                if (this.gender.equals("Boy")) {
                    // The screen's gender is passed to the adapter, so a removal refreshes the list
                    // screen this one was opened from.
                    nameAdapter = new FavoritesAdapter(this, names, this.gender, getColor(R.color.male_color));
                } else if (this.gender.equals("Girl")) {
                    nameAdapter = new FavoritesAdapter(this, names, this.gender, getColor(R.color.girl_color));
                } else if (this.gender.equals("both")) {
                    nameAdapter = new FavoritesAdapter(this, names, this.gender, getColor(R.color.colorPrimary));
                }
                recyclerView.setLayoutManager(layoutManager);

                // The RecyclerView is given this wrapper, while filters call setNames on
                // nameAdapter, which the wrapper was built around.
                NativeAdAdapter.NativeAdAdapterBuilder builder = NativeAdAdapter.NativeAdAdapterBuilder
                        .create(getString(R.string.natives), nameAdapter, "custom");
                builder.setAdInterval(6);
                adAdapter = builder.build();
                recyclerView.setAdapter(adAdapter);
            }
        }
        // Closed on both the empty and non-empty paths, after every row has been read.
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the slide-out animation to the normal back behaviour, which the toolbar back arrow
        // also goes through.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.both_activity);
        // gender must be set before initAdapters, which reads it to choose colours, and before
        // loadFavorites, which filters by it.
        gender = getIntent().getStringExtra("GENDER");
        findViews();
        initAdapters();
        titleText.setText("Favorite Baby Name");
        likeImage.setVisibility(View.GONE);
        // The database helper must exist before loadFavorites queries it.
        dbHelper = new DatabaseHelper(this);
        loadFavorites();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the back arrow and title while the search field is open, and the close
                // listener restores them.
                backImage.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                backImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                // Rebuilds the rashi and alphabet adapters from scratch, so any highlighted chip
                // returns to its unselected state, and the name list shows every favourite again.
                initAdapters();
                // With no favourites there is no list, and the alphabet list stays hidden.
                if (nameAdapter == null) {
                    return false;
                }
                nameAdapter.setNames(names);
                if (alphabetRecyclerView.getVisibility() == View.GONE) {
                    alphabetRecyclerView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // With no favourites stored there is no list to filter.
                if (nameAdapter == null) {
                    return false;
                }
                // startsWith("") is true, so clearing the text shows every favourite again; typing
                // "ka" keeps only names whose lower-cased form begins with "ka".
                String query = s.toLowerCase();
                ArrayList<BabyName> cNames = new ArrayList<>();
                for (BabyName name : names) {
                    if (name.getName().toLowerCase().startsWith(query)) {
                        cNames.add(name);
                    }
                }
                // Search always starts from the full names list, so typed text replaces any letter
                // or sign filter instead of narrowing it.
                nameAdapter.setNames(cNames);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because the list already follows each change of
                // text.
                return false;
            }
        });

        //show banner ad
        TextView loadingText = findViewById(R.id.tv_banner_loading);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is placed in ad_view_container, with tv_banner_loading passed along as its
        // loading label.
        MainApplication.getInstance().showBanner(this, adContainer, loadingText);
    }
}
