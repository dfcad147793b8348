/*
 * Launches the app's launcher activity under Robolectric and prints what a user would see on
 * screen. start() finds the launcher through the package manager and drives the activity through
 * setup(). It then prints the activity's view tree, the "version" preferences and any dialog still
 * showing. print() walks each tree depth-first.
 */
package com.ut.babynamesbook;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host, not a test (surefire does not pick it up by name): Robolectric
 * creates MainApplication and the manifest's launcher activity, which is then printed as a user
 * would see it. README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest declares no launcher, launcher is null and this throws; asSubclass
        // throws if the class is not an Activity.
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // Preferences are printed only after this call returns.
        Backend.awaitUpdateCheck();

        System.out.println("== " + app.getClass().getSimpleName() + " started " + home.getSimpleName());
        print(activity.getWindow().getDecorView());
        System.out.println("stored by the update check: " + app.getSharedPreferences("version", 0).getAll());
        // Null when no dialog was ever created; isShowing filters out one already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so children of a hidden group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so they print here under their own class name; an empty TextView
        // falls through silently.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("ImageView: " + view.getContentDescription());
        } else if (view.getClass().getName().startsWith("com.google.android.gms.ads")) {
            System.out.println(view.getClass().getSimpleName() + " (ads stand-in)");
        }
        // Recursion runs even after a match, so a labelled group still prints its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
