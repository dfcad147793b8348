package com.ut.babynamesbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.babynamesbook.activity.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Walks the app as a user would: starts screens from their buttons, reads and taps list rows. */
final class Screens {
    private Screens() {
    }

    /** Taps a button on the home screen and starts the screen it asked for. */
    static Activity openFromHome(int button) throws Exception {
        // setup runs the full create, start and resume sequence.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(button).performClick();
        return follow(home);
    }

    /** Starts the screen that the given one asked for last. */
    static Activity follow(Activity from) throws Exception {
        // Takes the intent off the queue, so a later call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen class comes from the intent's component.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        layOut(activity);
        return activity;
    }

    /** Lays the screen out large enough for every row and chip to be on it. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Far larger than any list here, so the RecyclerView creates a child for every row and
        // each child's index equals its row position.
        root.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 4000, 8000);
    }

    /** The names the list shows, top to bottom; an ad slot shows as "ad". */
    static List<String> names(Activity activity) {
        layOut(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
            // Ad slots have no name view, so they count as "ad".
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }

    static View row(Activity activity, String name) {
        // The row index is used as the child index, which holds only because layOut keeps every
        // row on screen.
        int position = names(activity).indexOf(name);
        if (position < 0) {
            throw new AssertionError("no row " + name);
        }
        return ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(position);
    }

    /** Taps the chip with this label in the sign bar or the letter bar. */
    static void tap(Activity activity, int bar, String label) {
        layOut(activity);
        RecyclerView chips = activity.findViewById(bar);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView text = chips.getChildAt(i).findViewById(R.id.txt_rashi_name);
            // Labels must match exactly, including case.
            if (text.getText().toString().equals(label)) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + label);
    }
}
