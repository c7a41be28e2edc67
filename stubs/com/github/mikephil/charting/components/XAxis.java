package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for XAxis (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no registry here
 * serves. Keeps the axis settings; the stand-in chart uses the minimum and maximum to place the
 * points and draws no labels.
 */
public class XAxis {

    /**
     * MPAndroidChart's enum also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private ValueFormatter valueFormatter;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * The count is kept as given, while MPAndroidChart clamps it to between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }
}
