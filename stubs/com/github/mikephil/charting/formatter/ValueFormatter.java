package com.github.mikephil.charting.formatter;

/**
 * Stand-in for ValueFormatter (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no
 * registry here serves. Turns an axis value into its label.
 */
public abstract class ValueFormatter {

    /**
     * Abstract here, while MPAndroidChart's default returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
