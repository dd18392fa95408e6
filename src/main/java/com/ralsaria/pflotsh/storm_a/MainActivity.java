/*
 * Sets up the inherited maps screen with image counts of 18 and 12, a menu key, the radar image
 * type and a version name, all before the base onCreate runs.
 */
package com.ralsaria.pflotsh.storm_a;

import android.os.Bundle;

import com.ralsaria.pflotsh.library_a.MapsActivity;

public class MainActivity extends MapsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setNrOfFutureAndHistoryImages(18,12);

        setMenu("pflotshstorm");
        setImageType("radar");
        setVersionName("3.10.7");
        super.onCreate(savedInstanceState);
    }
}
