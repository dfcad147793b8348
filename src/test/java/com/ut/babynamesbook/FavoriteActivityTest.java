/*
 * Drives the favourites screen the way a user reaches it, through the heart in the Both list's
 * header, and checks its empty state, sign, letter and search filters, copy, detail, share and
 * back. Favourites are written straight into the database before the screen opens, so what it
 * shows comes from stored rows rather than from hearts tapped in a list. The last test calls
 * DatabaseHelper directly to pin down what add, look-up, list and delete return.
 */
package com.ut.babynamesbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.ut.babynamesbook.database.DatabaseHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourites screen as the Both screen's heart opens it, and the database behind it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * Built on the application context, so it opens the same favorites.db file the screens read
     * and write.
     */
    private final DatabaseHelper favourites = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private Activity openFavorites() throws Exception {
        Activity both = Screens.openFromHome(R.id.btn_both);
        // This is the heart in the Both screen's header, found on the activity itself, not the
        // heart inside a row.
        both.findViewById(R.id.img_like).performClick();
        return Screens.follow(both);
    }

    private void likeAll() {
        // Stores every boy and every girl name under its own gender, so the favourites cover the
        // Both list's 33 names.
        for (String name : NameListTest.BOYS) {
            favourites.addFavorite(name, "meaning of " + name, "Boy");
        }
        for (String name : NameListTest.GIRLS) {
            favourites.addFavorite(name, "meaning of " + name, "Girl");
        }
    }

    @Test
    public void withoutFavouritesTheScreenSaysSoAndSearchLeavesItSo() throws Exception {
        Activity screen = openFavorites();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview).getVisibility());

        SearchView search = screen.findViewById(R.id.searchview);
        search.findViewById(R.id.search_button).performClick();
        search.setQuery("a", false);
        // The first close tap clears the query and the second collapses the search view.
        search.findViewById(R.id.search_close_btn).performClick();
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty).getVisibility());
        // With nothing stored, the letter bar stays hidden even after the search closes.
        assertEquals(View.GONE, screen.findViewById(R.id.alphabet_recylerview).getVisibility());
    }

    @Test
    public void backLeavesWithTheSlideBackAnimation() throws Exception {
        Activity screen = openFavorites();
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void signLetterAndSearchFilterTheFavourites() throws Exception {
        likeAll();
        Activity screen = openFavorites();
        NameListTest.assertSigns(screen, NameListTest.both());

        Screens.tap(screen, R.id.alphabet_recylerview, "K");
        // Only Karan and Kavya start with K, one of each gender, so the letter filter here spans
        // both genders.
        assertEquals(Arrays.asList("Karan", "Kavya"), Screens.names(screen));
        Screens.tap(screen, R.id.alphabet_recylerview, "Q");
        // No stored name starts with Q, so the screen shows a toast and an empty list.
        assertEquals("Not Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Screens.names(screen));

        SearchView search = screen.findViewById(R.id.searchview);
        search.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.txt_title).getVisibility());
        // The mixed-case query still finds Bhavesh and Bhavya, so the match ignores case.
        search.setQuery("bH", false);
        assertEquals(Arrays.asList("Bhavesh", "Bhavya"), Screens.names(screen));
        search.findViewById(R.id.search_close_btn).performClick();
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void copyAndDetailWorkOnAFavourite() throws Exception {
        favourites.addFavorite("Tara", "Star", "Girl");
        Activity screen = openFavorites();

        Screens.row(screen, "Tara").findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService("clipboard");
        assertEquals("Name :- Tara\nMeaning :- Star", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This screen's copy toast reads "Copy", unlike the list screens' own copy toast.
        assertEquals("Copy", ShadowToast.getTextOfLatestToast());

        Screens.row(screen, "Tara").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Star", ((TextView) detail.findViewById(R.id.txt_meaning)).getText().toString());
        detail.findViewById(R.id.rl_share).performClick();
        // Share starts a chooser, and the send intent wrapped inside it carries the name and
        // meaning.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Name :- Tara\nMeaning :- Star", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void databaseAddsFindsListsAndDeletesByName() {
        assertTrue(favourites.addFavorite("Uma", "Splendour", "Girl"));
        assertTrue(favourites.getFavorite("Uma").moveToFirst());
        assertFalse(favourites.getFavorite("Riya").moveToFirst());

        Cursor all = favourites.getFavorites();
        assertTrue(all.moveToFirst());
        assertEquals(Arrays.asList("Uma", "Splendour", "Girl"),
                Arrays.asList(all.getString(1), all.getString(2), all.getString(3)));
        all.close();

        assertEquals(Integer.valueOf(1), favourites.deleteFavorite("Uma"));
        // The second delete finds no row left and returns 0.
        assertEquals(Integer.valueOf(0), favourites.deleteFavorite("Uma"));
        assertEquals(0, favourites.getFavorites().getCount());
    }
}
