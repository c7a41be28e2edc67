package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for LineChart (MPAndroidChart, com.github.PhilJay:MPAndroidChart), which no registry
 * here serves. A plain View that keeps the data it is given and draws each data set as a
 * polyline in its colour, x across the axis range (or the data's), y across the data's range.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored: nothing here reads this flag or the pinch-zoom one, so the view has no touch,
     * drag or zoom handling, while MPAndroidChart uses both for its gestures.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws after the data changed.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank, while MPAndroidChart draws its no-data text instead.
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        float xSpan = xMax > xMin ? xMax - xMin : 1f;
        float ySpan = yMax > yMin ? yMax - yMin : 1f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet dataSet : data.getDataSets()) {
            List<Entry> values = dataSet.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry entry = values.get(i);
                float x = getPaddingLeft() + (entry.getX() - xMin) / xSpan * width;
                float y = getPaddingTop() + height - (entry.getY() - yMin) / ySpan * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(dataSet.getColor());
            paint.setStrokeWidth(dataSet.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }
}
