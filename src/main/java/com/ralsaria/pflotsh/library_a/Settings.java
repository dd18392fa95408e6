package com.ralsaria.pflotsh.library_a;

/**
 * App-wide settings.
 */
public class Settings {
    /**
     * True when temperatures are in Celsius, false for Fahrenheit.
     */
    public static boolean useCelsius = true;
}
