/*
 * Runs each check once per list screen, Boy, Girl and Both, using the screen's home button, its
 * background colour resource and the names it should list in order. Expected rows are built from
 * these names: startingWith keeps the names that a sign or letter filter should leave, and withAds
 * inserts the "ad" markers that Screens.names reports for ad slots. This lets an expected list be
 * compared row for row with what the RecyclerView shows. The name lists, the sign table and
 * assertSigns are shared with the favourites tests.
 */
package com.ut.babynamesbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ut.babynamesbook.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Boy, Girl and Both screens, each opened from its home screen button. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NameListTest {
    /**
     * Sixteen boy names in list order. Together with the 17 girl names they make the 33 names of
     * the Both screen.
     */
    static final List<String> BOYS = Arrays.asList("Aarav", "Bhavesh", "Chetan", "Dhruv", "Gaurav", "Harsh",
            "Jay", "Karan", "Manav", "Nikhil", "Pranav", "Rahul", "Sahil", "Tarun", "Varun", "Yash");
    static final List<String> GIRLS = Arrays.asList("Ananya", "Bhavya", "Charu", "Diya", "Esha", "Gauri",
            "Hema", "Jhanvi", "Kavya", "Meera", "Nisha", "Priya", "Riya", "Sneha", "Tara", "Uma", "Yamini");
    /** Each sign and the first letters of its names. */
    static final Map<String, String[]> SIGNS = new LinkedHashMap<>();

    static {
        // Prefixes are lowercase because startingWith lowercases each name before matching. Some
        // signs share a prefix: t for Leo and Libra, d for Cancer and Pisces, n for Virgo and
        // Scorpio. So one name can appear under more than one sign, and t also catches names
        // starting with th.
        SIGNS.put("मेष/Aries", new String[]{"a", "l", "e"});
        SIGNS.put("वृष/Taurus", new String[]{"b", "v", "u"});
        SIGNS.put("मिथुन/Gemini", new String[]{"k", "chh", "gh"});
        SIGNS.put("कर्क/Cancer", new String[]{"d", "h"});
        SIGNS.put("सिंह/Leo", new String[]{"m", "t"});
        SIGNS.put("कन्या/Virgo", new String[]{"p", "th", "n"});
        SIGNS.put("तुला/Libra", new String[]{"r", "t"});
        SIGNS.put("वृश्चिक/Scorpio", new String[]{"n", "y"});
        SIGNS.put("धनु/Sagittarius", new String[]{"bh", "dh", "ph"});
        SIGNS.put("मकर/Capricorn", new String[]{"kh", "j"});
        SIGNS.put("कुंभ/Aquarius", new String[]{"g", "s", "sh"});
        SIGNS.put("मीन/Pisces", new String[]{"d", "ch", "jh", "th"});
    }

    /**
     * Each row holds a screen label, a home button, a background colour resource and the expected
     * names; the label only names the run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {"Boy", R.id.btn_boy, R.color.male_color, BOYS},
                {"Girl", R.id.btn_girl, R.color.girl_color, GIRLS},
                {"Both", R.id.btn_both, R.color.colorPrimary, both()}});
    }

    static List<String> both() {
        // Boys first, then girls, in a fresh list, the order the Both screen shows them.
        List<String> all = new ArrayList<>(BOYS);
        all.addAll(GIRLS);
        return all;
    }

    private final int button;
    private final int color;
    private final List<String> expected;

    public NameListTest(String screen, int button, int color, List<String> expected) {
        this.button = button;
        this.color = color;
        this.expected = expected;
    }

    /** The expected names with ad slots after every 6. */
    static List<String> withAds(List<String> names) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            rows.add(names.get(i));
            // Matches NativeAdAdapter at interval 6: an ad follows indexes 5, 11, 17 and so on. So
            // 16 boys give 18 rows, 33 names give 38 rows, and exactly 12 names also end in an ad.
            if (i % 6 == 5) {
                rows.add("ad");
            }
        }
        return rows;
    }

    static List<String> startingWith(List<String> all, String... prefixes) {
        List<String> names = new ArrayList<>();
        for (String name : all) {
            for (String prefix : prefixes) {
                if (name.toLowerCase().startsWith(prefix)) {
                    names.add(name);
                    // The break adds a name only once when it matches two prefixes of the same
                    // sign, such as s and sh.
                    break;
                }
            }
        }
        return names;
    }

    @Test
    public void listShowsTheScreensNamesInItsColourWithAnAdSlotAfterEverySix() throws Exception {
        Activity screen = Screens.openFromHome(button);
        // Screens.names lays the list out large, so every row, ad slots included, is a child of
        // the RecyclerView here.
        assertEquals(withAds(expected), Screens.names(screen));
        int colour = screen.getColor(color);
        assertEquals(colour, ((ColorDrawable) screen.findViewById(R.id.main_layout).getBackground()).getColor());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Child 6 is the seventh row, the first ad slot. Its AdView is the slot's last child
        // because NativeAdAdapter adds it after inflating the slot.
        FrameLayout adSlot = (FrameLayout) list.getChildAt(6);
        assertTrue(adSlot.getChildAt(adSlot.getChildCount() - 1) instanceof AdView);

        // the row after an ad slot opens its own name
        Screens.row(screen, expected.get(6)).performClick();
        // expected.get(6) sits at row 7, just past the ad. Seeing its own name in the dialog shows
        // that row 7 maps back to item 6.
        assertEquals(expected.get(6), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void eachSignKeepsTheNamesWithItsPrefixesAndAllRestoresTheList() throws Exception {
        assertSigns(Screens.openFromHome(button), expected);
    }

    /** Taps every sign, then "All", on a screen that lists these names. */
    static void assertSigns(Activity screen, List<String> all) {
        // Each sign is tapped on its own and compared with the full list filtered by that sign
        // alone, so a new sign replaces the previous filter rather than narrowing it. The letter
        // bar stays hidden while a sign is chosen.
        for (Map.Entry<String, String[]> sign : SIGNS.entrySet()) {
            Screens.tap(screen, R.id.rashi_recylerview, sign.getKey());
            assertEquals(sign.getKey(), withAds(startingWith(all, sign.getValue())), Screens.names(screen));
            assertEquals(View.GONE, screen.findViewById(R.id.alphabet_recylerview).getVisibility());
        }
        // All brings back every name with its ad slots and shows the letter bar again.
        Screens.tap(screen, R.id.rashi_recylerview, "All");
        assertEquals(withAds(all), Screens.names(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.alphabet_recylerview).getVisibility());
    }

    @Test
    public void letterKeepsItsNamesAndALetterWithoutNamesSaysSo() throws Exception {
        Activity screen = Screens.openFromHome(button);
        Screens.tap(screen, R.id.alphabet_recylerview, "K");
        // withAds is not used here because no list has six names starting with k, so no ad slot
        // can appear.
        assertEquals(startingWith(expected, "k"), Screens.names(screen));

        Screens.tap(screen, R.id.alphabet_recylerview, "Q");
        assertEquals("Not Data Found", ShadowToast.getTextOfLatestToast());
        // No name starts with Q, so the toast appears and the list empties.
        assertTrue(Screens.names(screen).isEmpty());
    }

    @Test
    public void searchKeepsNamesStartingWithTheQueryAndClosingRestoresTheHeader() throws Exception {
        Activity screen = Screens.openFromHome(button);
        // Leo is chosen first, yet the expected search result is taken from all of the screen's
        // names. On the Boy and Both screens, Rahul lies outside Leo, so the query is matched
        // against the full list.
        Screens.tap(screen, R.id.rashi_recylerview, "सिंह/Leo");
        SearchView search = screen.findViewById(R.id.searchview);
        search.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_title).getVisibility());

        // The expectation uses the lowercase "ra" for the mixed-case query, so the match ignores
        // case.
        search.setQuery("rA", true);
        assertEquals(startingWith(expected, "ra"), Screens.names(screen));

        // Kept so the check below can show that closing the search gives the sign bar a new
        // adapter.
        RecyclerView.Adapter<?> signs = ((RecyclerView) screen.findViewById(R.id.rashi_recylerview)).getAdapter();
        search.findViewById(R.id.search_close_btn).performClick();
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.alphabet_recylerview).getVisibility());
        assertTrue(signs != ((RecyclerView) screen.findViewById(R.id.rashi_recylerview)).getAdapter());
    }

    static int icon(View row) {
        // getCreatedFromResId tells which heart drawable the row's like icon was made from.
        return shadowOf(((ImageView) row.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartAddsTheNameToFavouritesAndTakesItOut() throws Exception {
        Activity screen = Screens.openFromHome(button);
        String name = expected.get(0);
        // Opened on the activity's context, so it reads the same database the screen writes.
        DatabaseHelper favourites = new DatabaseHelper(screen);

        Screens.row(screen, name).findViewById(R.id.img_like).performClick();
        assertEquals("Name added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.getFavorite(name).moveToFirst());
        assertEquals(R.drawable.ic_action_like_black_fill, icon(Screens.row(screen, name)));

        Screens.row(screen, name).findViewById(R.id.img_like).performClick();
        // The removal toast on this screen reads "Name removed to favorites", not the favourites
        // screen's "Removed from favorite".
        assertEquals("Name removed to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites.getFavorite(name).getCount());
        assertEquals(R.drawable.ic_action_like_black, icon(Screens.row(screen, name)));
    }

    @Test
    public void copyPutsTheNameAndMeaningOnTheClipboard() throws Exception {
        Activity screen = Screens.openFromHome(button);
        Screens.row(screen, expected.get(0)).findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard");
        String meaning = ((TextView) Screens.row(screen, expected.get(0)).findViewById(R.id.txt_meaning)).getText().toString();
        assertEquals("Name :- " + expected.get(0) + "\nMeaning :- " + meaning,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Name copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapShowsTheNameWhoseShareSendsItThroughAChooser() throws Exception {
        Activity screen = Screens.openFromHome(button);
        String name = expected.get(1);
        Screens.row(screen, name).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        String meaning = ((TextView) detail.findViewById(R.id.txt_meaning)).getText().toString();
        assertEquals(name, ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(meaning.length() > 0);

        detail.findViewById(R.id.rl_share).performClick();
        // Share starts a chooser rather than the send intent itself; the send intent rides in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Name :- " + name + "\nMeaning :- " + meaning, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesWithTheSlideBackAnimation() throws Exception {
        Activity screen = Screens.openFromHome(button);
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
        // Back finishes the screen with the right_in and right_out slide pair.
        assertEquals(R.anim.right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }
}
