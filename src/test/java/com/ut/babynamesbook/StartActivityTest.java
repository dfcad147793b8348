/*
 * Starts the home screen while Backend.serve supplies tab-separated records, waits for the update
 * check, and checks the buttons, banner ad, stored version and privacy link, update dialog,
 * settings menu and exit dialog. A record holds a package name, a version, a privacy link and a
 * developer id. A record for another package leaves the stored values as they were. What the check
 * stores in the "version" preferences decides, at the next start, whether the update dialog
 * appears.
 */
package com.ut.babynamesbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdView;
import com.ut.babynamesbook.activity.MaleActivity;
import com.ut.babynamesbook.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * This app's record: its package, version 4.6, a privacy link, and the developer id used by
     * the more-apps menu item.
     */
    static final String RECORD = "com.ut.babynamesbook\t4.6\thttps://privacy.example/names\tNamesStudio";

    private SharedPreferences versionPrefs() {
        // Mode 0 is MODE_PRIVATE; these are the preferences the update check writes and the next
        // start reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("version", 0);
    }

    private StartActivity start() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without this wait, the network call and its main-thread callback could still be pending
        // when the assertions run.
        Backend.awaitUpdateCheck();
        return home;
    }

    @Test
    public void homeShowsTheThreeListsAndBoyOpensBoyNames() throws Exception {
        Backend.serve(RECORD);
        StartActivity home = start();
        assertEquals("Boy", ((Button) home.findViewById(R.id.btn_boy)).getText().toString());
        assertEquals("Girl", ((Button) home.findViewById(R.id.btn_girl)).getText().toString());
        assertEquals("Both", ((Button) home.findViewById(R.id.btn_both)).getText().toString());
        FrameLayout banner = home.findViewById(R.id.ad_view_container);
        // The banner's AdView is the container's last child.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);

        home.findViewById(R.id.btn_boy).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MaleActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateCheckStoresTheBackendsAnswerAndTheNextStartOffersTheUpdate() throws Exception {
        Backend.serve(RECORD);
        StartActivity first = start();
        assertEquals("4.6", versionPrefs().getString("versionname", null));
        assertEquals("https://privacy.example/names", versionPrefs().getString("privacy_policy", null));
        // The first start only just stored 4.6, so no update is offered yet: the dialog depends on
        // a value stored by an earlier start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // The second start reads the stored 4.6, which is newer than the app's own version, and
        // shows the update dialog.
        StartActivity second = start();
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update Available", ((TextView) update.findViewById(R.id.title_text)).getText().toString());
        // Confirm opens the app's store page, and cancel then closes the dialog.
        update.findViewById(R.id.confirm_button).performClick();
        assertEquals("market://details?id=com.ut.babynamesbook",
                shadowOf(second).getNextStartedActivity().getData().toString());
        update.findViewById(R.id.cancel_button).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void updateCheckKeepsStoredValuesWhenTheBackendDoesNotKnowTheApp() throws Exception {
        Backend.serve("com.other.app\t9.0\thttps://privacy.example/other\tOther");
        // Stored before the start, so the test can show that a record without this app's package
        // leaves them in place; commit writes them at once.
        versionPrefs().edit().putString("versionname", "4.5").putString("privacy_policy", "kept").commit();
        start();
        assertEquals("4.5", versionPrefs().getString("versionname", null));
        assertEquals("kept", versionPrefs().getString("privacy_policy", null));
        // 4.5 is not newer than the app's 4.5: no update dialog
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // nor is a stored version that is not a number
        versionPrefs().edit().putString("versionname", "4.6.1").commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutTheBackendsAnswerThePrivacyLinkIsTheStoredOne() throws Exception {
        Backend.serve("com.other.app\t9.0\thttps://privacy.example/other\tOther");
        // privacyPolicyUrl is static and outlives an activity, so it is cleared before each start
        // to make the menu fall back to the stored link.
        StartActivity.privacyPolicyUrl = null;
        StartActivity home = start();
        // With no matching record and nothing stored, the privacy item starts no activity.
        assertNull(menuItem(home, 3));

        StartActivity.privacyPolicyUrl = null;
        versionPrefs().edit().putString("privacy_policy", "https://privacy.example/stored").commit();
        home = start();
        assertEquals("https://privacy.example/stored", menuItem(home, 3).getData().toString());
    }

    private Intent menuItem(StartActivity home, int position) {
        home.findViewById(R.id.btn_setting).performClick();
        // The settings button opens a popup whose content is a ListView, and the item is clicked
        // on that list by position.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(items).performItemClick(position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void settingsMenuSharesRatesAndOpensTheBackendsLinks() throws Exception {
        Backend.serve(RECORD);
        StartActivity home = start();

        // Menu positions are 0 share, 1 rate, 2 more apps by the record's developer id, and 3
        // privacy link.
        Intent share = menuItem(home, 0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ut.babynamesbook"));
        assertEquals("market://details?id=com.ut.babynamesbook", menuItem(home, 1).getData().toString());
        assertEquals("https://play.google.com/store/apps/developer?id=NamesStudio", menuItem(home, 2).getData().toString());
        assertEquals("https://privacy.example/names", menuItem(home, 3).getData().toString());
    }

    @Test
    public void backShowsTheExitDialogWhoseChoicesWork() throws Exception {
        Backend.serve(RECORD);
        StartActivity home = start();

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No closes the exit dialog and leaves the home screen running.
        exit.findViewById(R.id.txt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txt_rateus).performClick();
        assertEquals("market://details?id=com.ut.babynamesbook",
                shadowOf(home).getNextStartedActivity().getData().toString());
        exit.findViewById(R.id.txt_yes).performClick();
        // Yes finishes the home screen.
        assertTrue(home.isFinishing());
    }
}
