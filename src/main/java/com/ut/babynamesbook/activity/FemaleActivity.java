/*
 * Shows the girl names from a bundled JSON asset and lets the user narrow them by zodiac sign, by
 * first letter, or by a submitted search. onCreate binds the views, builds the zodiac and alphabet
 * strips, loads the names into allNames and puts the name adapter inside a native-ad adapter.
 * Every filter builds a new list from allNames and passes it to nameAdapter.setNames, so allNames
 * always keeps the full girl list. bindViews must run before setupLists and loadNames because both
 * use the bound views, and loadNames must run before any filter because the filters read allNames
 * and nameAdapter.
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

public class FemaleActivity extends AppCompatActivity {

     SearchView searchView;

     BabyNameAdapter nameAdapter;
    RecyclerView nameList, zodiacRecycler, alphabetRecycler;

    RashiAdapter zodiacAdapter;
    AlphabetAdapter alphabetAdapter;
     /**
      * letters holds one entry per character in ZodiacData.alphabet; zodiacs holds the sign
      * entries from ZodiacData.loadSigns.
      */
     ArrayList<AlphabetLetter> letters, zodiacs;

     /**
      * Every Girl row from the asset, filled once in loadNames; the filters only read it, and
      * closing the search puts it back on screen.
      */
     ArrayList<BabyName> allNames;
     RelativeLayout mainLayout;
     ImageView backButton, likeButton;
     TextView titleText;
    /**
     * Set in onCreate to the most recently created instance, so it stays null until the first
     * onCreate.
     */
    public static  FemaleActivity instance;

    public static FemaleActivity getInstance(){
        return instance;
    }

    /**
     * Must run after setContentView. The search box's inner text field is reached through the
     * support library's search_src_text id so its text and hint can be turned white.
     */
    private void bindViews(){
        nameList = findViewById(R.id.recyclerview);
        backButton= findViewById(R.id.img_back);
        likeButton= findViewById(R.id.img_like);
        mainLayout= findViewById(R.id.main_layout);
        titleText= findViewById(R.id.txt_title);
        searchView=findViewById(R.id.searchview);
        zodiacRecycler=findViewById(R.id.rashi_recylerview);
        alphabetRecycler=findViewById(R.id.alphabet_recylerview);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(android.R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Builds both horizontal strips. It also runs on search close, where new adapters replace the
     * old ones and drop whatever sign or letter was selected.
     */
    private void setupLists() {
        zodiacs = ZodiacData.loadSigns();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // A tapped sign passes its label to filterByZodiac, which compares it against fixed label
        // strings.
        zodiacAdapter = new RashiAdapter(this, zodiacs, rashi -> {
            filterByZodiac(rashi);
        });
        zodiacRecycler.setLayoutManager(linearLayoutManager);
        zodiacRecycler.setAdapter(zodiacAdapter);

        zodiacAdapter.setSelectedColor(getResources().getColor(R.color.girl_color));

        letters = new ArrayList<>();
        for (int i = 0; i < ZodiacData.alphabet.length; i++) {
            letters.add(new AlphabetLetter(ZodiacData.alphabet[i]));
        }
        LinearLayoutManager alphabetLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Case-insensitive prefix match over allNames: the letter "A" keeps both "Aarti" and
        // "aditi".
        alphabetAdapter = new AlphabetAdapter(this, letters, new AlphabetAdapter.OnAlphabetClickListener() {
            @Override
            public void onItemClick(String letter) {
                ArrayList<BabyName> filteredNames = new ArrayList<>();
                for(BabyName n: allNames){
                    if(n.getName().toLowerCase().startsWith(letter.toLowerCase())){
                        filteredNames.add(n);
                    }
                }
                // The empty list is still passed below, so the screen clears instead of keeping
                // the previous results.
                if(filteredNames.size()==0){

                    Toast.makeText(FemaleActivity.this, "Not Data Found", Toast.LENGTH_SHORT).show();
                }

                nameAdapter.setNames(filteredNames);
            }
        });
        alphabetAdapter.setSelectedColor(getResources().getColor(R.color.girl_color));
        alphabetRecycler.setLayoutManager(alphabetLayoutManager);
        alphabetRecycler.setAdapter(alphabetAdapter);
    }

    /**
     * Redraws the current data without refiltering; nameAdapter only exists once loadNames has
     * succeeded.
     */
    public void refreshNames() {
      nameAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the asset, keeps only Girl rows, then wires up the list. If parsing throws, the
     * adapter setup below is skipped and allNames keeps whatever rows were added before the error.
     */
    public void loadNames() {
        try {
            allNames = new ArrayList<>();
            // The asset is expected to hold a "rows" array. Each row is itself an array of [name,
            // meaning, gender], in that order.
            JSONObject obj = new JSONObject(readAssetJson());
            JSONArray rowsArray = obj.getJSONArray("rows");
            for (int i = 0, count = rowsArray.length(); i < count; i++) {
                JSONArray row = rowsArray.getJSONArray(i);

                // The name is taken through toString(), so a non-string value in the first column
                // is still accepted; meaning and gender use getString.
                String name = row.get(0).toString();
                String meaning = row.getString(1);
                String gender = row.getString(2);

                BabyName bn=new BabyName(name, meaning, gender);
                // The comparison is exact and case-sensitive, so a row whose gender reads "Boy" or
                // "girl" is not kept.
                if (gender.equals("Girl")) {
                    allNames.add(bn);
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            nameAdapter = new BabyNameAdapter(this, allNames, "Girl");
            nameList.setLayoutManager(linearLayoutManager);
            String adUnitId=getString(R.string.natives);
            // The RecyclerView gets the ad wrapper, with an interval of 6 set on the builder,
            // while the filters update nameAdapter directly underneath it.
            NativeAdAdapter.NativeAdAdapterBuilder builder = NativeAdAdapter.NativeAdAdapterBuilder.create(adUnitId,  nameAdapter, "custom");
            builder.setAdInterval(6);
            NativeAdAdapter nativeAdAdapter = builder.build();
            nameList.setAdapter(nativeAdAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the letter strip while a specific sign is active; choosing "All" or closing the search
     * shows it again.
     */
    public void hideAlphabet() {
        if(alphabetRecycler.getVisibility()==View.VISIBLE) {
            alphabetRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8; on
     * an IOException it returns null.
     */
    public String readAssetJson() {
        String json = null;
        try {
            String ASSET_NAME = "babyname.json";
            InputStream is = this.getAssets().open(ASSET_NAME);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Maps each known sign label to fixed lowercase name prefixes. A name can match several signs:
     * "Tanvi" shows under both Leo and Libra through "t", and "Bhavya" under Taurus ("b") and
     * Sagittarius ("bh"). An unknown label returns early and leaves the list unchanged.
     */
    public void filterByZodiac(String rashi) {

        ArrayList<BabyName> filterednames=new ArrayList<>();

        // "All" copies every name and brings the letter strip back.
        if (rashi.equals("All")) {

            alphabetRecycler.setVisibility(View.VISIBLE);
            for(BabyName n: allNames){
                filterednames.add(n);
            }
        } else if (rashi.equals("मेष/Aries")) {
            hideAlphabet();
            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("a") || name.startsWith("l") || name.startsWith("e")){
                    filterednames.add(n);
                }
            }
        } else if (rashi.equals("वृष/Taurus")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("b") || name.startsWith("v") || name.startsWith("u")){
                    filterednames.add(n);
                }
            }
        } else if (rashi.equals("मिथुन/Gemini")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                // With Gemini, "Kavya" matches "k" and "Chhaya" matches "chh".
                if(name.startsWith("k") || name.startsWith("chh") || name.startsWith("gh")){
                    filterednames.add(n);
                }
            }
        }else if (rashi.equals("कर्क/Cancer")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("d") || name.startsWith("h")){
                    filterednames.add(n);
                }
            }
        } else if (rashi.equals("सिंह/Leo")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("m") || name.startsWith("t")){
                    filterednames.add(n);
                }
            }
        } else if (rashi.equals("कन्या/Virgo")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("p") || name.startsWith("th") || name.startsWith("n")){
                    filterednames.add(n);
                }
            }
        }else if (rashi.equals("तुला/Libra")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("r") || name.startsWith("t")){
                    filterednames.add(n);
                }
            }
        } else if (rashi.equals("वृश्चिक/Scorpio")) {
            hideAlphabet();
            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("n") || name.startsWith("y")){
                    filterednames.add(n);
                }
            }
        }else if (rashi.equals("धनु/Sagittarius")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("bh") || name.startsWith("dh") || name.startsWith("ph")){
                    filterednames.add(n);
                }
            }
        }else if (rashi.equals("मकर/Capricorn")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                if(name.startsWith("kh") || name.startsWith("j")){
                    filterednames.add(n);
                }
            }
        }else if (rashi.equals("कुंभ/Aquarius")) {
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                // Any name starting with "sh" already matches "s", so "Shreya" is counted once
                // either way.
                if(name.startsWith("g") || name.startsWith("s") || name.startsWith("sh")){
                    filterednames.add(n);
                }
            }
        }else if(rashi.equals("मीन/Pisces")){
            hideAlphabet();

            for(BabyName n: allNames){
                String name=n.getName().toLowerCase();
                // Pisces shares "d" with Cancer and "th" with Virgo, so those names appear under
                // both signs.
                if(name.startsWith("d") || name.startsWith("ch") || name.startsWith("jh") || name.startsWith("th")){
                    filterednames.add(n);
                }
            }

        }else{
            // Unknown sign: keep the current list unchanged
            return;
        }

    // Only reached after a known label matched, because the unknown case has already returned.
    nameAdapter.setNames(filterednames);

    }

    /**
     * Plays the slide-out animation after the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // SuppressLint NewApi covers setStatusBarColor and getColor(int) below, which need newer
        // API levels than the older getResources().getColor form.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.both_activity);
        // Assigned before the views exist, so a caller going through getInstance during onCreate
        // gets an activity whose lists are not set up yet.
        instance = this;
        getWindow().setStatusBarColor(getResources().getColor(R.color.girl_color));
        bindViews();
        setupLists();
        titleText.setText("Baby Girl Name");
        mainLayout.setBackgroundColor(getColor(R.color.girl_color));
        loadNames();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed already finishes the activity and plays the exit animation; the
                // finish call after it changes nothing visible.
                onBackPressed();
                FemaleActivity.this.finish();
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favorites opens with the GENDER extra set to "Girl".
                startActivity(new Intent(FemaleActivity.this, FavoriteActivity.class).putExtra("GENDER", "Girl"));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // While the search box is open, the back button and title are hidden to make room for it.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                backButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                // The lists are rebuilt from scratch, so any zodiac or letter selection goes back
                // to the adapters' initial state when the search closes. Returning false leaves
                // SearchView's own close handling in place. The name list shows every name again.
                setupLists();
                nameAdapter.setNames(allNames);
                // A sign filter may have hidden the letter strip; it comes back here because the
                // full list is shown again.
                if(alphabetRecycler.getVisibility()==View.GONE){
                    alphabetRecycler.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filters only when the query is submitted, using a lowercase prefix match: "Pri"
                // keeps "Priya" and "priti". Returning false leaves SearchView's default submit
                // handling in place.
                String name = query.toLowerCase();
                ArrayList<BabyName> filterednames=new ArrayList<>();
                for(BabyName n: allNames){
                    if(n.getName().toLowerCase().startsWith(name)){
                        filterednames.add(n);
                    }
                }
                nameAdapter.setNames(filterednames);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone never filters the list; only a submitted query does.
                return false;
            }
        });


        // The banner ad is loaded through the application-wide helper, which receives the
        // container and the loading label.
        TextView tv_banner_loading = findViewById(R.id.tv_banner_loading);
        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        MainApplication.getInstance().showBanner(this, ad_view_container, tv_banner_loading);
    }

}
