/*
 * Shows boy names read from a bundled JSON asset in a list with native ads placed among them, and
 * narrows that list by zodiac sign, by first letter or by a typed prefix. onCreate binds the
 * views, builds the sign and letter strips, then loads the names. Every filter builds a new list
 * from the full list field and passes it to the inner BabyNameAdapter through setNames, so the
 * full list itself is never changed. The alphabet strip is hidden while a specific sign is chosen,
 * and it comes back for "All" or when search closes. The static instance and the application's
 * maleActivity field both point at the most recently created activity.
 */
package com.ut.babynamesbook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ut.babynamesbook.data.ZodiacData;
import com.ut.babynamesbook.adapter.AlphabetAdapter;
import com.ut.babynamesbook.adapter.BabyNameAdapter;
import com.ut.babynamesbook.adapter.RashiAdapter;
import com.ut.babynamesbook.ads.nativead.NativeAdAdapter;
import com.ut.babynamesbook.model.AlphabetLetter;
import com.ut.babynamesbook.model.BabyName;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaleActivity extends AppCompatActivity {

    RelativeLayout rl_main;
    RecyclerView recyclerview;
    RecyclerView rv_sign;
    RecyclerView alphabetRecycler;
    /**
     * Every boy name from the asset, in file order. All filters read from this list and copy from
     * it. It is null until loadNames runs.
     */
    ArrayList<BabyName> list;
    /**
     * The inner name adapter, which is wrapped by the ad adapter that the RecyclerView actually
     * holds. Every filter and reloadNames go through this reference.
     */
    BabyNameAdapter adapter;
    ImageView imgBack, imgLike;
    TextView txtTitle;
    SearchView searchview;
    RashiAdapter adapterSign;
    /**
     * Sign entries from ZodiacData.loadSigns. Their names must match the labels compared in
     * filterByRashi.
     */
    ArrayList<AlphabetLetter> list_sign;
    AlphabetAdapter alphabetAdapter;
    ArrayList<AlphabetLetter> alphabetList;

    /**
     * Must run after setContentView, because every lookup targets the both_activity layout. The
     * search field's text and hint colours are set by reaching into the SearchView's internal
     * search_src_text view.
     */
    private void initViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgLike = (ImageView) findViewById(R.id.img_like);
        rl_main = (RelativeLayout) findViewById(R.id.main_layout);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        searchview = (SearchView) findViewById(R.id.searchview);
        rv_sign = (RecyclerView) findViewById(R.id.rashi_recylerview);
        alphabetRecycler = (RecyclerView) findViewById(R.id.alphabet_recylerview);
        EditText searchText = searchview.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(android.R.color.white));
        searchText.setHintTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Assigned in onCreate to the activity being created. It is null until a MaleActivity has been
     * created.
     */
    public static MaleActivity instance;

    public static MaleActivity getInstance() {
        return instance;
    }

    /**
     * Called from onCreate and again from the search close listener. Each call creates new lists
     * and adapters for both horizontal strips.
     */
    private void setupLists() {

        // Rashi List
        list_sign = ZodiacData.loadSigns();
        LinearLayoutManager layout = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        adapterSign = new RashiAdapter(this, list_sign, new RashiAdapter.OnRashiClickListener() {
            @Override
            public void onItemClick(String name) {
                // The clicked sign's name string goes to filterByRashi. A name that matches none
                // of its labels leaves the list unchanged.
                filterByRashi(name);
            }
        });
        adapterSign.setSelectedColor(getResources().getColor(R.color.male_color));
        rv_sign.setLayoutManager(layout);
        rv_sign.setAdapter(adapterSign);

        // Alphabet List
        alphabetList = new ArrayList<>();
        // One AlphabetLetter per entry of ZodiacData.alphabet, in the same order.
        for (int i = 0; i < ZodiacData.alphabet.length; i++) {
            alphabetList.add(new AlphabetLetter(ZodiacData.alphabet[i]));
        }

        LinearLayoutManager alphabetLayout = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        alphabetAdapter = new AlphabetAdapter(this, alphabetList, new AlphabetAdapter.OnAlphabetClickListener() {
            @Override
            public void onItemClick(String letter) {
                // The letter is matched as a case-insensitive prefix against the full list, so "A"
                // keeps both "Ajay" and "arun". The result is not combined with any sign or search
                // filter already applied.
                ArrayList<BabyName> filtered = new ArrayList<>();
                for (BabyName nameItem : list) {
                    String nameStr = nameItem.getName().toLowerCase();
                    String letterStr = letter.toLowerCase();
                    if (nameStr.startsWith(letterStr)) {
                        filtered.add(nameItem);
                    }
                }
                // An empty result shows a toast and is still passed on, so the list goes blank
                // instead of keeping its previous rows.
                if (filtered.size() == 0) {
                    Toast.makeText(MaleActivity.this, "Not Data Found", Toast.LENGTH_SHORT).show();
                }
                adapter.setNames(filtered);
            }
        });
        alphabetAdapter.setSelectedColor(getResources().getColor(R.color.male_color));
        alphabetRecycler.setLayoutManager(alphabetLayout);
        alphabetRecycler.setAdapter(alphabetAdapter);
    }

    /**
     * Only redraws the inner adapter's current data. It does not reread the asset or reapply a
     * filter, and it needs loadNames to have created adapter first.
     */
    public void reloadNames() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads each element of "rows" as an array by position: 0 is the name, 1 the meaning, 2 the
     * gender. A JSONException, such as a missing "rows" key or a short row, is printed. In that
     * case list keeps the rows read before the failure, and no adapter is created or attached.
     */
    public void loadNames() {
        try {
            list = new ArrayList<>();
            JSONObject json = new JSONObject(readNamesJson());
            JSONArray rows = json.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {

                JSONArray data = rows.getJSONArray(i);

                String name = data.get(0).toString();
                String meaning = data.getString(1);
                String gender = data.getString(2);

                BabyName babyName = new BabyName(name, meaning, gender);
                // The comparison is exact and case-sensitive, so "boy" or "Both" rows are dropped.
                // The same "Boy" string is passed to the adapter and to the favourites screen.
                if (gender.equals("Boy"))
                    list.add(babyName);
            }
            // The RecyclerView gets a vertical manager, and then the ad wrapper rather than the
            // name adapter directly.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            adapter = new BabyNameAdapter(this, list, "Boy");
            recyclerview.setLayoutManager(manager);
            NativeAdAdapter.NativeAdAdapterBuilder builder = NativeAdAdapter.NativeAdAdapterBuilder
                    .create(getString(R.string.natives), adapter, "custom");
            builder.setAdInterval(6);
            // The adapter field keeps the BabyNameAdapter so filters can call setNames on the inner
            // list while the wrapper stays attached.
            NativeAdAdapter nativeAdAdapter = builder.build();
            recyclerview.setAdapter(nativeAdAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hideAlphabet() {
        if (alphabetRecycler.getVisibility() == View.VISIBLE) {
            alphabetRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the babyname.json asset, sizes one buffer from available(), reads into it, and decodes
     * the bytes as UTF-8. An IOException is printed and null is returned.
     */
    public String readNamesJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("babyname.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Compares the clicked label with fixed strings whose part after the slash is the English sign
     * name. Each sign keeps names whose lowercase form starts with one of its prefixes. Prefixes
     * overlap, so a name can appear under several signs: "tara" passes Leo and Libra, and "dhruv"
     * passes Cancer ("d"), Sagittarius ("dh") and Pisces ("d").
     */
    public void filterByRashi(String rashi) {
        ArrayList<BabyName> filtered;
        // "All" copies every name and shows the alphabet strip again. Every other known sign hides
        // the strip first.
        if (rashi.equals("All")) {
            alphabetRecycler.setVisibility(View.VISIBLE);
            //All
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                filtered.add(nameItem);
            }

        } else if (rashi.equals("\u092e\u0947\u0937/Aries")) {
            // Aries
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("a") || str.startsWith("l") || str.startsWith("e")) {
                    filtered.add(nameItem);
                }
            }

        } else if (rashi.equals("\u0935\u0943\u0937/Taurus")) {
            // Taurus
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("b") || str.startsWith("v") || str.startsWith("u")) {
                    filtered.add(nameItem);
                }
            }

        } else if (rashi.equals("\u092e\u093f\u0925\u0941\u0928/Gemini")) {
            // Gemini
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                // "k" already matches names starting "kh", so those names also appear here as well
                // as under Capricorn.
                if (str.startsWith("k") || str.startsWith("chh") || str.startsWith("gh")) {
                    filtered.add(nameItem);
                }
            }

        } else if (rashi.equals("\u0915\u0930\u094d\u0915/Cancer")) {
            // Cancer
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("d") || str.startsWith("h")) {
                    filtered.add(nameItem);
                }
            }

        } else if (rashi.equals("\u0938\u093f\u0902\u0939/Leo")) {
            // Leo
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("m") || str.startsWith("t")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u0915\u0928\u094d\u092f\u093e/Virgo")) {
            // Virgo
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("p") || str.startsWith("th") || str.startsWith("n")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u0924\u0941\u0932\u093e/Libra")) {
            // Libra
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("r") || str.startsWith("t")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u0935\u0943\u0936\u094d\u091a\u093f\u0915/Scorpio")) {
            // Scorpio
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("n") || str.startsWith("y")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u0927\u0928\u0941/Sagittarius")) {
            // Sagittarius
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("bh") || str.startsWith("dh") || str.startsWith("ph")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u092e\u0915\u0930/Capricorn")) {
            // Capricorn
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("kh") || str.startsWith("j")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u0915\u0941\u0902\u092d/Aquarius")) {
            // Aquarius
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("g") || str.startsWith("s") || str.startsWith("sh")) {
                    filtered.add(nameItem);
                }
            }
        } else if (rashi.equals("\u092e\u0940\u0928/Pisces")) {
            // Pisces
            hideAlphabet();
            filtered = new ArrayList<>();
            for (BabyName nameItem : list) {
                String str = nameItem.getName().toLowerCase();
                if (str.startsWith("d") || str.startsWith("ch") || str.startsWith("jh") || str.startsWith("th")) {
                    filtered.add(nameItem);
                }
            }
        } else {
            // An unrecognised label returns here, before setNames. The name list and the alphabet
            // strip stay exactly as they were.
            return;
        }

        // Replaces only the inner adapter's data. The full list field still holds every name for
        // the next filter.
        adapter.setNames(filtered);

    }

    /**
     * Runs the default back handling, which finishes this activity, then applies the
     * right_in/right_out transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Order matters: initViews binds the views that setupLists and loadNames use. The search
     * listeners below read list and adapter, which loadNames creates. The NewApi suppression
     * covers the status-bar colour calls.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.both_activity);
        // Registers this activity on the application object and in the static field before any
        // views are set up.
        MainApplication.getInstance().maleActivity = this;
        instance = this;

        getWindow().setStatusBarColor(getResources().getColor(R.color.male_color));
        // Initialize Views
        initViews();

        // Set Lists of RashiList and AlphabetList
        setupLists();


        // Set Title
        txtTitle.setText("Baby Boy Name");
        // change background
        rl_main.setBackgroundColor(getColor(R.color.male_color));
        // load data in list
        loadNames();

        // Back Button Action
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same exit path as the system back key, slide transition included.
                onBackPressed();
                finish();
            }
        });
        // Like Button Action
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens favourites with the GENDER extra "Boy", the same gender string used when
                // the names were loaded.
                startActivity(new Intent(MaleActivity.this, FavoriteActivity.class).putExtra("GENDER", "Boy"));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);

            }
        });

        // Search Button Click Action
        searchview.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the search field hides the back arrow and the title to free space. The
                // close listener shows them again.
                imgBack.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
            }
        });

        // Close Search Action
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                imgBack.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.VISIBLE);
                // Rebuilding both adapters resets any highlighted sign or letter, and the name
                // list shows every name again.
                setupLists();
                // Restores the full list, undoing any sign, letter or search filter.
                adapter.setNames(list);
                if (alphabetRecycler.getVisibility() == View.GONE)
                    alphabetRecycler.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView run its default close behaviour, which
                // clears and collapses the field.
                return false;
            }
        });

        // Search Names by typed text
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ArrayList<BabyName> filtered = new ArrayList<>();
                String lower = query.toLowerCase();
                for (BabyName babyName : list) {
                    String nameStr = babyName.getName();
                    nameStr = nameStr.toLowerCase();
                    if (nameStr.startsWith(lower)) {
                        filtered.add(babyName);
                    }
                }
                adapter.setNames(filtered);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Banner Ad View
        TextView tvBannerLoading = (TextView) findViewById(R.id.tv_banner_loading);
        // The container and the loading label go to the application, which fills the container
        // with the banner.
        FrameLayout frameLayoutBanner = (FrameLayout) findViewById(R.id.ad_view_container);
        MainApplication.getInstance().showBanner(MaleActivity.this, frameLayoutBanner, tvBannerLoading);

    }
}
