package com.github.mikephil.charting.data;

/**
 * Stand-in for LineData (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no registry
 * here serves. The data of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {
}
