/*
 * Picks an activity class from an intent and runs it through Robolectric's setup up to the resumed
 * state. It then walks the content view depth-first, printing visible text, hints, progress and
 * loaded web pages.
 */
package com.ralsaria.pflotsh.storm_a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher does, or the activity named by -Dactivity (a
 * class name, or one beginning with "." in the app's package), and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp [-Dactivity=.MeteoSafeActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("activity");
        // Without the property the launcher intent is used; otherwise a leading dot gets the
        // package name put in front, so .MeteoSafeActivity becomes that package followed by
        // .MeteoSafeActivity.
        Intent intent = activity == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, activity.startsWith(".") ? context.getPackageName() + activity : activity);
        // An unknown name fails in forName, and a class that is not an Activity fails in
        // asSubclass with a ClassCastException.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + screen.getClass().getName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private void print(View view) {
        // A hidden view hides its children too, so the walk stops here for the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too; an empty one prints its hint in
            // parentheses, and one with neither text nor hint prints nothing.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
            }
        } else if (view instanceof ProgressBar) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax());
        } else if (view instanceof WebView) {
            // WebView is itself a ViewGroup, so it has to be tested before that branch, or its
            // children would be walked instead of its URL being printed.
            System.out.println("WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
