/*
 * Checks SummaryTableItem through its public fields and methods: the daily icon and temperatures
 * found across items of several types and days, the data flags of a row, temperature colours in
 * either unit, and the model-end and precipitation accumulators.
 */
package com.ralsaria.pflotsh.library_a.summary;

import android.graphics.Color;

import com.ralsaria.pflotsh.library_a.Settings;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SummaryTableItemTest {

    /** An item whose hours hold 999 (no value) but for the first hours of row 0. */
    private static SummaryTableItem item(SummaryTableItem.Type type, int day, int... row0) {
        SummaryTableItem item = new SummaryTableItem();
        item.type = type;
        item.dayNum = day;
        for (int row = 0; row < 3; row++) {
            for (int hour = 0; hour < 24; hour++) {
                // Every row and hour is set, so no cell keeps a default; only row 0's first hours
                // take the given values.
                item.setVal(row, hour, row == 0 && hour < row0.length ? row0[hour] : 999);
            }
        }
        return item;
    }

    @Test
    public void weatherIconAndTemperaturesComeFromTheSameDay() {
        SummaryTableItem sun = item(SummaryTableItem.Type.SUNCLOUD, 1, -3, 7, 1);
        SummaryTableItem otherDay = item(SummaryTableItem.Type.SUNCLOUD, 2, -1, 5);
        ArrayList<SummaryTableItem> items = new ArrayList<>(Arrays.asList(sun, otherDay,
                item(SummaryTableItem.Type.THUNDERSTORM, 1, 1),
                item(SummaryTableItem.Type.GUSTS, 1, 2),
                item(SummaryTableItem.Type.SNOW, 1, 0),
                item(SummaryTableItem.Type.HISTOGRAMS, 1, 215, -35),
                item(SummaryTableItem.Type.HISTOGRAMS, 2, 999)));

        // Only the day-1 items of the other types are expected to shape this day's icon and
        // temperatures.
        assertEquals("ccpps", sun.getWeatherIcon(items));
        assertEquals("lgx", sun.icon2Name);
        assertEquals(-3.5f, sun.mintemp, 0.001);
        assertEquals(21.5f, sun.maxtemp, 0.001);

        // Day 2's histogram item holds only 999, and that day is expected to come out with a
        // minimum of 99.9 above a maximum of -99.9.
        assertEquals("cxpxx", otherDay.getWeatherIcon(items));
        assertEquals("xxx", otherDay.icon2Name);
        assertEquals(99.9f, otherDay.mintemp, 0.001);
        assertEquals(-99.9f, otherDay.maxtemp, 0.001);
        assertTrue(sun.toString().startsWith("\nSUNCLOUD Daynum: 1\n{-3,7,1,999,"));
    }

    @Test
    public void hasDataFlagsIgnoreNoValue() {
        // Two values give 7 and one gives 1, so the result is a set of flags, not a count; 999
        // adds nothing.
        assertEquals(7, item(SummaryTableItem.Type.SUNCLOUD, 1, 5, -1).hasData(0));
        assertEquals(1, item(SummaryTableItem.Type.SUNCLOUD, 1, 3).hasData(0));
        assertEquals(0, item(SummaryTableItem.Type.SUNCLOUD, 1).hasData(0));
    }

    @Test
    public void temperatureColorThresholdsInCelsiusOrFahrenheit() {
        SummaryTableItem item = new SummaryTableItem();
        // The colour changes between 20.4 and 20.5 degrees Celsius, and 81 gives a fully
        // transparent colour.
        assertEquals(Color.argb(255, 192, 202, 95), item.getTemperatureColor(20.5));
        assertEquals(Color.argb(255, 135, 177, 83), item.getTemperatureColor(20.4));
        assertEquals(0, Color.alpha(item.getTemperatureColor(81)));
        // The unit is a static setting shared by all tests, so the finally block sets Celsius back
        // even when an assertion fails.
        Settings.useCelsius = false;
        try {
            // In Fahrenheit, 69.8 is 21 degrees Celsius and 68 is 20, on the same two sides of the
            // threshold.
            assertEquals(Color.argb(255, 192, 202, 95), item.getTemperatureColor(69.8));
            assertEquals(Color.argb(255, 135, 177, 83), item.getTemperatureColor(68));
        } finally {
            Settings.useCelsius = true;
        }
    }

    @Test
    public void modelEndKeepsHighestHourAndPrecipitationAddsUp() {
        SummaryTableItem item = new SummaryTableItem();
        // The lower end hour given later does not replace 10.
        item.setModelEnd(1, 10, 2);
        item.setModelEnd(1, 5, 0);
        assertEquals(10, item.getModelEnd(1));
        item.addPrec(2, 1.5);
        item.addPrec(2, 0.25);
        // 1.5 + 0.25 is exact in binary, so the sum can be compared with no tolerance.
        assertEquals(1.75, item.getPrecSum(2), 0.0);
    }
}
