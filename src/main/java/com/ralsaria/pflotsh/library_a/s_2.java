package com.ralsaria.pflotsh.library_a;

/**
 * App-wide settings.
 */
public class s_2 {
    /**
     * True when temperatures are in Celsius, false for Fahrenheit.
     */
    public static boolean d = true;
}
