/*
 * Starts the app's launcher screen and checks its frame slider, frame label and version text
 * against the values the screen is built with.
 */
package com.ralsaria.pflotsh.storm_a;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensRadarSliderOverHistoryAndFutureImages() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar slider = activity.findViewById(R.id.frameSlider);
        TextView label = activity.findViewById(R.id.frameLabel);
        // With MapsActivity's slider, a maximum of 30 and a start at 12 mean 12 history and 18
        // future images, and the label shows the position minus 12.
        assertEquals(30, slider.getMax());
        assertEquals(12, slider.getProgress());
        assertEquals("radar +0", label.getText().toString());
        slider.setProgress(0);
        assertEquals("radar -12", label.getText().toString());
        // 30 - 12 = 18, which %+d shows with an explicit plus sign.
        slider.setProgress(30);
        assertEquals("radar +18", label.getText().toString());
        assertEquals("3.10.7", ((TextView) activity.findViewById(R.id.versionText)).getText().toString());
    }
}
