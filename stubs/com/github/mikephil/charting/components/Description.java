package com.github.mikephil.charting.components;

/**
 * Stand-in for Description (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no registry
 * here serves. The stand-in chart draws no description; it only keeps whether one is wanted.
 */
public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
