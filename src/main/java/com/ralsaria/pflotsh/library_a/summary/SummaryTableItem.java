/*
 * Holds one summary-table row type (given by type) for one day (dayNum): a 3×24 grid of integers
 * indexed by row and hour, plus a precipitation sum, a highest-set hour and a per-hour model
 * number for each row. Callers fill it through setVal, setModelEnd and addPrec. getWeatherIcon
 * then scans a list of items, keeps those with the same dayNum, and turns their grids into two
 * icon name strings and a day's min and max temperature. A stored value of 999 marks an hour with
 * no data, and both getWeatherIcon and hasData skip it.
 */
package com.ralsaria.pflotsh.library_a.summary;

import android.graphics.Color;

import com.ralsaria.pflotsh.library_a.Settings;

import java.util.ArrayList;
import java.util.Calendar;

public class SummaryTableItem {


    /**
     * A value of 999 means no data for that hour; an int array starts at 0, so hours never set
     * read as 0, not as missing.
     */
    int[][] values = new int[3][24]; //[row][hour]
    int[][] usedModel = new int[3][24]; // model used per row and hour
    /**
     * Starts at 0 and only ever rises, because setModelEnd keeps the largest hourOfDay it has
     * seen.
     */
    int[] modelend = new int[3];  // highest hour set per row
    public Boolean isShown = false;
    public int dayNum;
    double[] precsum = new double[]{0, 0, 0};
    public String dayStr;
    public Calendar cal;
    public Type type;
    public String iconName;
    public String icon2Name;
    public float mintemp;
    public float maxtemp;
    /**
     * These start at extreme values so the first precipitation sum read in getWeatherIcon replaces
     * both; getWeatherIcon does not reset them, so they carry over between calls.
     */
    double minprec = 9.9999999E06, maxprec = -9.9999999E06;
    double sunrise, sunset;
    boolean hasSuperHD;
    double precipitation24hMin, precipitation24hMax;

    public enum Type {
        SUNCLOUD, SNOW, THUNDERSTORM, HUMIDITY, GUSTS, FOG,
        HISTOGRAMS, HISTOGRAM_PROB, HEADER;

    }

    /**
     * modelIndex must be 0 to 2; sums add up across calls.
     */
    public void addPrec(int modelIndex, double precipitation) {
        precsum[modelIndex] += precipitation;
    }

    public int getModelEnd(int row) {
        return modelend[row];
    }

    public double getPrecSum(int row) {
        return precsum[row];
    }

    public int getTemperatureColor(double val) {
        // When Settings.useCelsius is false, the input is converted from Fahrenheit to Celsius, so the
        // thresholds below are in Celsius.
        if (!Settings.useCelsius) val = (val - 32.0) / 1.8;
        // Values above 80 and values at or below -99.8 get alpha 0, so they draw fully
        // transparent. Example: 86 °F becomes (86 - 32) / 1.8 = 30, which lands in the 29.5 band.
        if (val > 80) {
            return Color.argb(0, 115, 12, 98);
        }
        if (val > 41.5) {
            return Color.argb(255, 115, 15, 98);
        }
        if (val >= 38.5) {
            return Color.argb(255, 115, 3, 71);
        }
        if (val >= 35.5) {
            return Color.argb(255, 147, 1, 33);
        }

        if (val >= 32.5) {
            return Color.argb(255, 206, 14, 5);
        }
        if (val >= 29.5) {
            return Color.argb(255, 242, 29, 17);
        }
        if (val >= 26.5) {
            return Color.argb(255, 255, 102, 1);
        }
        if (val >= 23.5) {
            return Color.argb(255, 253, 201, 12);
        }
        if (val >= 20.5) {
            return Color.argb(255, 192, 202, 95);
        }
        if (val >= 17.5) {
            return Color.argb(255, 135, 177, 83);
        }
        if (val >= 14.5) {
            return Color.argb(255, 43, 122, 87);
        }
        if (val >= 11.5) {
            return Color.argb(255, 30, 106, 81);
        }
        if (val >= 8.5) {
            return Color.argb(255, 26, 99, 117);
        }
        if (val >= 5.5) {
            return Color.argb(255, 35, 113, 143);
        }
        if (val >= 2.5) {
            return Color.argb(255, 80, 131, 178);
        }
        if (val >= -0.5) {
            return Color.argb(255, 64, 107, 159);
        }
        if (val >= -3.5) {
            return Color.argb(255, 18, 69, 126);
        }
        if (val >= -6.5) {
            return Color.argb(255, 16, 60, 106);
        }

        if (val >= -9.5) {
            return Color.argb(255, 14, 59, 96);
        }
        if (val >= -12.5) {
            return Color.argb(255, 13, 48, 86);
        }
        if (val > -99.8) {
            return Color.argb(255, 7, 27, 50);
        }
        return Color.argb(0, 7, 27, 50);
    }

    public int getVal(int i, int j) {
        return values[i][j];
    }

    /**
     * For each item whose dayNum matches this one, every hour that is not 999 is checked according
     * to that item's type, and each match sets a marker letter. Example: one snowy hour in a SNOW
     * item and one value of 7 in a SUNCLOUD item give iconName "xxppx" and icon2Name "xxs".
     */
    public String getWeatherIcon(ArrayList<SummaryTableItem> stil) {
        mintemp = 999;
        maxtemp = -999;
        // Unset parts keep their "x" placeholders, so each part of the name has a fixed length.
        String precStr = "x", sunshineStr = "x", suspectSnow = "x", suspectSnow2 = "x", cloudyStr = "xx", rainStr = "xx";


        for (int i = 0; i < stil.size(); i++) {
            SummaryTableItem sti = stil.get(i);
            if (sti.dayNum == dayNum) {
                for (int j = 0; j < 3; j++) {
                    for (int h = 0; h < 24; h++) {
                        if (sti.getVal(j, h) == 999) continue;
                        switch (sti.type) {
                            case GUSTS:
                                if (sti.getVal(j, h) > 0)
                                    suspectSnow2 = "g";
                                break;
                            case SNOW:
                                if (sti.getVal(j, h) > 0)
                                    suspectSnow = "s";
                                break;
                            case THUNDERSTORM:
                                if (sti.getVal(j, h) > 0)
                                    precStr = "l";
                                break;
                            case SUNCLOUD:
                                // The value -1 or -2 sets "cx" only while the string is still
                                // "xx", so a "cc" set by a value below -2 is never downgraded.
                                if (sti.getVal(j, h) == -1 || sti.getVal(j, h) == -2)
                                    if (cloudyStr == "xx") cloudyStr = "cx";
                                if (sti.getVal(j, h) < -2) cloudyStr = "cc";
                                if (sti.getVal(j, h) == 5 || sti.getVal(j, h) == 6)
                                    if (rainStr == "xx")
                                        rainStr = "px"; // pp overwrites
                                if (sti.getVal(j, h) == 7 || sti.getVal(j, h) == 8)
                                    rainStr = "pp";
                                if (sti.getVal(j, h) == 1 || sti.getVal(j, h) == 2)
                                    sunshineStr = "s";
                                // The row's precipitation sum is read only at hour 0, and only if
                                // that hour is not 999, because the continue above skips it.
                                if (h == 0) {
                                    double prec = sti.getPrecSum(j);
                                    if (prec < minprec)
                                        minprec = prec;
                                    if (prec > maxprec) maxprec = prec;
                                }
                                break;

                            case HISTOGRAMS:
                                // Only row 0 of a HISTOGRAMS item counts as temperature, stored in
                                // tenths: 153 and 287 give 15.3 and 28.7. With no such data, the
                                // result is 99.9 and -99.9.
                                if (j == 0) {
                                    if (sti.getVal(j, h) < mintemp) mintemp = sti.getVal(j, h);
                                    if (sti.getVal(j, h) > maxtemp) maxtemp = sti.getVal(j, h);
                                }
                                break;
                        }


                    }
                }
            }
        }

        iconName = cloudyStr + rainStr + sunshineStr; // cc => clouds;  pp => rain ; s => sunny


        icon2Name = precStr + suspectSnow2 + suspectSnow;
        mintemp = (float) (mintemp / 10.0);
        maxtemp = (float) (maxtemp / 10.0);
        return iconName;
    }

    /**
     * Returns a bit mask over the 24 hours of one row, ignoring 999: add 1 if any value is
     * positive, 2 if any is negative, and 4 if any is above 4. Example: values {6, -1, 999, 0…}
     * give 1 + 2 + 4 = 7.
     */
    public int hasData(int tagh) { // if negative data or positive data
        int pos = 0, neg = 0, aboveFour = 0;
        for (int i = 0; i < 24; i++) {
            if (values[tagh][i] > 0 && values[tagh][i] != 999) pos++;
            if (values[tagh][i] < 0 && values[tagh][i] != 999) neg++;
            if (values[tagh][i] > 4 && values[tagh][i] != 999) aboveFour++;
        }
        int toret = 0;
        if (pos != 0) toret += 1;
        if (neg != 0) toret += 2;
        if (aboveFour != 0) toret += 4;
        return toret;

    }

    public void setModelEnd(int tagh, int hourOfDay, int model) {  // model 0 = superhd
        if (hourOfDay > modelend[tagh]) modelend[tagh] = hourOfDay;

        // Once set, hasSuperHD is never cleared.
        if (model == 0) hasSuperHD = true;
        usedModel[tagh][hourOfDay] = model;
    }

    public void setVal(int tagh, int hourOfDay, int val) {
        values[tagh][hourOfDay] = val;

    }

    @Override
    public String toString() {
        // Prints the type and day, then each of the three rows as 24 comma-separated values in
        // braces.
        String toret = "\n" + type.toString() + " Daynum: " + dayNum + "\n";
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 24; j++) {
                if (j == 0) toret += "{";
                toret += getVal(i, j);
                if (j == 23) toret += "}\n";
                else
                    toret += ",";
            }
        }
        return toret;
    }
}
