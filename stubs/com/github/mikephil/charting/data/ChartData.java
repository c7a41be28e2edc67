package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ChartData (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no registry
 * here serves. Holds the data sets of a chart and the value range they span.
 */
public class ChartData<T extends LineDataSet> {

    private final List<T> dataSets = new ArrayList<>();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    /**
     * A null set is added here and then fails in the range pass, while MPAndroidChart ignores a
     * null set.
     */
    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * An index out of range throws here, while MPAndroidChart returns null.
     */
    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Recomputes the range after the entries of a data set were replaced.
     */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T dataSet : dataSets) {
            for (Entry entry : dataSet.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
