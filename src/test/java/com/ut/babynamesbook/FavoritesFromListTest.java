/*
 * Checks, for each of the Boy, Girl and Both screens, that hearts tapped in the list show up on
 * the favourites screen opened from that screen's header. Favourites there are limited to the
 * screen's gender, and unliking one on the favourites screen updates both screens. Each parameter
 * row gives a screen label, its home button, two names to like and the sorted names the favourites
 * screen should show.
 */
package com.ut.babynamesbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ut.babynamesbook.activity.FavoriteActivity;
import com.ut.babynamesbook.database.DatabaseHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favourites opened from the heart in the header of the Boy, Girl and Both screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FavoritesFromListTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Karan and Kavya come from the rows stored at the start of the test, so Boy expects
        // Karan, Girl expects Kavya and Both expects the two of them.
        return Arrays.asList(new Object[][]{
                {"Boy", R.id.btn_boy, Arrays.asList("Aarav", "Bhavesh"), Arrays.asList("Aarav", "Bhavesh", "Karan")},
                {"Girl", R.id.btn_girl, Arrays.asList("Ananya", "Bhavya"), Arrays.asList("Ananya", "Bhavya", "Kavya")},
                {"Both", R.id.btn_both, Arrays.asList("Aarav", "Ananya"), Arrays.asList("Aarav", "Ananya", "Karan", "Kavya")}});
    }

    private final int button;
    private final List<String> liked;
    private final List<String> shown;

    public FavoritesFromListTest(String screen, int button, List<String> liked, List<String> shown) {
        this.button = button;
        this.liked = liked;
        this.shown = shown;
    }

    @Test
    public void favouritesListTheScreensLikedNamesAndRemovingOneRefreshesTheList() throws Exception {
        // a favourite of each gender stored before: a screen's favourites show those of its gender
        DatabaseHelper favourites = new DatabaseHelper(RuntimeEnvironment.getApplication());
        favourites.addFavorite("Kavya", "Poetry", "Girl");
        favourites.addFavorite("Karan", "Skilful", "Boy");
        Activity list = Screens.openFromHome(button);
        for (String name : liked) {
            Screens.row(list, name).findViewById(R.id.img_like).performClick();
        }

        list.findViewById(R.id.img_like).performClick();
        Activity favorites = Screens.follow(list);
        assertTrue(favorites instanceof FavoriteActivity);
        List<String> names = Screens.names(favorites);
        // Sorted into natural order so the check ignores row order; each shown list is written
        // alphabetically to match.
        names.sort(null);
        assertEquals(shown, names);

        // Unliking the first liked name on the favourites screen must drop it from that list while
        // the second name stays.
        Screens.row(favorites, liked.get(0)).findViewById(R.id.img_like).performClick();
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(!Screens.names(favorites).contains(liked.get(0)));
        assertTrue(Screens.names(favorites).contains(liked.get(1)));

        // The list screen, still open beneath, now shows an empty heart for the removed name and a
        // filled heart for the kept one.
        assertEquals(R.drawable.ic_action_like_black, NameListTest.icon(Screens.row(list, liked.get(0))));
        assertEquals(R.drawable.ic_action_like_black_fill, NameListTest.icon(Screens.row(list, liked.get(1))));
    }
}
