/*
 * Shows the full baby-name list from a bundled JSON asset and lets the user narrow it by zodiac
 * sign, by first letter or by a typed prefix. onCreate binds the views and builds the sign and
 * letter strips. It then calls loadNames, which parses the asset into names and wraps the list
 * adapter in a native-ad adapter. Every filter builds a fresh sublist from names and hands it to
 * nameAdapter.setNames, leaving names itself intact. Closing the search restores the full list and
 * rebuilds the strips, while the banner comes from the shared application object.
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

public class BothActivity extends AppCompatActivity {

    /**
     * Static handle set in onCreate. getInstance returns null until the activity has been created.
     */
    public static BothActivity instance;

    RecyclerView nameRecycler;
    ImageView backButton;
    ImageView likeButton;
    RelativeLayout mainLayout;
    TextView titleText;
    SearchView searchView;
    RecyclerView signRecycler;
    RecyclerView alphabetRecycler;

    BabyNameAdapter nameAdapter;

    /**
     * The full list parsed from the asset. Filters read it but never replace it, so it is the
     * source for every reset.
     */
    ArrayList<BabyName> names;
    ArrayList<AlphabetLetter> signList;
    ArrayList<AlphabetLetter> alphabetList;
    RashiAdapter signAdapter;

    AlphabetAdapter alphabetAdapter;
    private void initViews(){
        nameRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        backButton = (ImageView) findViewById(R.id.img_back);
        likeButton = (ImageView) findViewById(R.id.img_like);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        titleText = (TextView) findViewById(R.id.txt_title);
        searchView = (SearchView) findViewById(R.id.searchview);
        signRecycler = (RecyclerView) findViewById(R.id.rashi_recylerview);
        alphabetRecycler = (RecyclerView) findViewById(R.id.alphabet_recylerview);
        // Looks up the SearchView's inner text field by this id so its text and hint can be made
        // white.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(android.R.color.white));
        editText.setHintTextColor(getResources().getColor(android.R.color.white));
    }
    public static BothActivity getInstance() {
        return instance;
    }
    /**
     * Each sign tap goes to filterByZodiac with the sign's label, so the labels from
     * ZodiacData.loadSigns must exactly match the strings compared there.
     */
    private void setupLists() {
        signList = ZodiacData.loadSigns();
        LinearLayoutManager signLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        signAdapter = new RashiAdapter(this, signList, new RashiAdapter.OnRashiClickListener() {
            @Override
            public void onItemClick(String zodiac) {
                filterByZodiac(zodiac);
            }
        });
        signRecycler.setLayoutManager(signLayoutManager);
        signRecycler.setAdapter(signAdapter);
        signAdapter.setSelectedColor(getResources().getColor(R.color.colorPrimary));


        // Adds one letter entry for each ZodiacData.alphabet element, A through Z.
        alphabetList = new ArrayList<>();
        for (int i = 0; i < ZodiacData.alphabet.length; i++) {
            alphabetList.add(new AlphabetLetter(ZodiacData.alphabet[i]));

        }
        LinearLayoutManager alphabetLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        alphabetAdapter = new AlphabetAdapter(this, alphabetList, new AlphabetAdapter.OnAlphabetClickListener() {
            @Override
            public void onItemClick(String alphabet) {
                ArrayList<BabyName> alphabetNames = new ArrayList<>();

                for (BabyName babyName : names) {

                    // Ignores case on both sides, so letter "B" matches names starting with "b" or
                    // "B".
                    if (babyName.getName().toLowerCase().startsWith(alphabet.toLowerCase())) {
                        alphabetNames.add(babyName);
                    }
                }
                // An empty result still replaces the list, so the user sees an empty list along
                // with the toast.
                if (alphabetNames.size() == 0) {
                    Toast.makeText(BothActivity.this, "Not Data Found", Toast.LENGTH_SHORT).show();
                }
                nameAdapter.setNames(alphabetNames);

            }
        });
        alphabetAdapter.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        alphabetRecycler.setLayoutManager(alphabetLayoutManager);
        alphabetRecycler.setAdapter(alphabetAdapter);
    }

    /**
     * Only redraws from nameAdapter's current data, without re-filtering or reloading.
     */
    public void refreshNames() {
        nameAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds names from the asset, then creates the list adapter and installs it inside the
     * native-ad wrapper. nameAdapter exists only after this runs, so every filter callback depends
     * on it having finished.
     */
    public void loadNames() {

        try {
            names = new ArrayList<>();

            // A parse error here is caught below and skips all adapter setup, so the list is left
            // without an adapter.
            JSONObject nameObj = new JSONObject(readNamesJson());

            try {
                // Expects {"rows": [[name, meaning, gender], ...]}. The first three cells of each
                // row become one BabyName, and any extra cells are ignored.
                JSONArray rowArray = nameObj.getJSONArray("rows");
                for (int i = 0; i < rowArray.length(); i++) {

                    JSONArray jArray = rowArray.getJSONArray(i);

                    String name = jArray.get(0).toString();
                    String meaning = jArray.getString(1);
                    String gender = jArray.getString(2);

                    BabyName bName = new BabyName(name, meaning, gender);

                    // No gender filtering happens here: every parsed row is added, whatever its
                    // gender cell holds.
                    names.add(bName);

                }


                LinearLayoutManager nameLayoutManager = new LinearLayoutManager(this);
                nameAdapter = new BabyNameAdapter(this, names, "both");
                nameRecycler.setLayoutManager(nameLayoutManager);

                // Wraps the name list and inserts a native ad every 6 items
                NativeAdAdapter.NativeAdAdapterBuilder builder = NativeAdAdapter.NativeAdAdapterBuilder.create(getString(R.string.natives), nameAdapter, "custom");
                builder.setAdInterval(6);
                NativeAdAdapter nativeAdAdapter = builder.build();

                // The RecyclerView gets the wrapper, not nameAdapter, while later setNames calls
                // still go straight to nameAdapter.
                nameRecycler.setAdapter(nativeAdAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every sign except "All" calls this. Within filterByZodiac, "All" is the only branch that
     * shows the letter strip again.
     */
    public void hideAlphabet() {
        if (alphabetRecycler.getVisibility() == View.VISIBLE) {
            alphabetRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns
     * null if opening or reading fails.
     */
    public String readNamesJson() {
        String json = null;
        try {
            InputStream inputStream = getAssets().open("babyname.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Each sign matches the names that begin with its syllables
    public void filterByZodiac(String sign) {
        // Each branch lowercases the name and tests its prefixes, so a name can match more than
        // one sign. For example, a name starting "th" passes Virgo and Pisces, and also Leo and
        // Libra, since both of those test "t".
        ArrayList<BabyName> zodiacNames = new ArrayList<>();
        // "All" copies every name and brings back the letter strip that the other signs hide.
        if (sign.equals("All")) {
            alphabetRecycler.setVisibility(View.VISIBLE);
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                zodiacNames.add(babyName);
            }

        } else if (sign.equals("मेष/Aries")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("a") || name.startsWith("l") || name.startsWith("e")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("वृष/Taurus")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("b") || name.startsWith("v") || name.startsWith("u")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("मिथुन/Gemini")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("k") || name.startsWith("chh") || name.startsWith("gh")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("कर्क/Cancer")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("d") || name.startsWith("h")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("सिंह/Leo")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("m") || name.startsWith("t")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("कन्या/Virgo")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("p") || name.startsWith("th") || name.startsWith("n")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("तुला/Libra")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("r") || name.startsWith("t")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("वृश्चिक/Scorpio")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("n") || name.startsWith("y")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("धनु/Sagittarius")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("bh") || name.startsWith("dh") || name.startsWith("ph")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("मकर/Capricorn")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("kh") || name.startsWith("j")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("कुंभ/Aquarius")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("g") || name.startsWith("s") || name.startsWith("sh")) {
                    zodiacNames.add(babyName);
                }
            }

        } else if (sign.equals("मीन/Pisces")) {
            hideAlphabet();
            zodiacNames = new ArrayList<>();
            for (BabyName babyName : names) {
                String name = babyName.getName().toLowerCase();
                if (name.startsWith("d") || name.startsWith("ch") || name.startsWith("jh") || name.startsWith("th")) {
                    zodiacNames.add(babyName);
                }
            }

        } else {
            // For an unknown label, the method returns without touching the list or the letter
            // strip.
            return;
        }


            // Replaces the shown rows with the fresh sublist. Unlike the letter filter, an empty
            // sublist just empties the view with no toast.
            nameAdapter.setNames(zodiacNames);




    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with the right-slide pair.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.both_activity);
        instance=this;
        // Views must be bound before setupLists and loadNames, which use the RecyclerViews.
        initViews();


        setupLists();

        titleText.setText("Baby Name");
        // Context.getColor(int) needs API 23, which the NewApi suppression on this method covers.
        mainLayout.setBackgroundColor(getColor(R.color.colorPrimary));

        loadNames();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the back path with its slide animation, then finish closes this screen.
                onBackPressed();
                finish();
            }
        });


        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the favourites screen with GENDER set to "both" and slides it in from the
                // side.
                startActivity(new Intent(BothActivity.this, FavoriteActivity.class).putExtra("GENDER", "both"));
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);

            }
        });


        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and title stay hidden while the search field is open and come
                // back in onClose.
                backButton.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                backButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);

                // Rebuilds both strips with new adapters, then puts the full names list back.
                setupLists();
                nameAdapter.setNames(names);

                if (alphabetRecycler.getVisibility() == View.GONE) {
                    alphabetRecycler.setVisibility(View.VISIBLE);
                }

                // Returning false lets the SearchView carry out its default close behaviour.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Matches the prefix regardless of case, so "ka" keeps names starting with "Ka" or
                // "ka". Only submitting filters the list; typing alone changes nothing.
                String searchText = query.toLowerCase();
                ArrayList<BabyName> searchNames = new ArrayList<>();

                for (BabyName name : names) {
                    if (name.getName().toLowerCase().startsWith(searchText)) {
                        searchNames.add(name);
                    }
                }

                nameAdapter.setNames(searchNames);


                // Returning false lets the SearchView perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });


        TextView tv_banner_loading = (TextView) findViewById(R.id.tv_banner_loading);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Needs MainApplication.onCreate to have run so that getInstance is set. The loading text
        // view is the one that fades while the banner loads.
        MainApplication.getInstance().showBanner(BothActivity.this, adContainer, tv_banner_loading);
    }
}
