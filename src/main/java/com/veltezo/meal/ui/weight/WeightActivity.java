/*
 * Shows the user's weight history as a line chart with a BMI readout for a selectable date period,
 * acting as the passive view of a WeightPresenter. onCreate binds the layout, attaches the
 * presenter, asks it to get ready and load the chart, and wires the previous/next buttons and the
 * weight-entry dialog. The presenter then calls back through the WeightView methods (setHasData,
 * setGraphScale, showWeightData, showDateRange, setNavigationEnabled), which fill the views bound
 * in onCreate. The period spinner, navigation buttons and a save in the weight dialog all route
 * back into the presenter, which in turn redraws through the same callbacks.
 */
package com.veltezo.meal.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.veltezo.meal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.binding.WeightBinding;

import weight.WeightDialogFragment;

import app.meal.DateAxisFormatter;

import app.weight.WeightPresenter;
import app.weight.WeightPresenterImpl;
import app.weight.WeightView;

/**
 * Holds no weight data itself; every value shown arrives as an argument from the presenter, and
 * the period list is the only state kept between callbacks.
 */
public class WeightActivity extends AppCompatActivity implements WeightView, WeightDialogFragment.OnWeightSavedListener {

    private WeightPresenter presenter;
    private WeightBinding binding;
    private TextView titleText;
    /**
     * Spinner values that line up position by position with the entries of the adapter built in
     * setGraphScale; it stays null until setGraphScale runs with a count above zero.
     */
    private List<String> periodValues = null;
    private TextView imtText;
    private TextView imtCategoryText;
    private TextView weightText;
    private ImageView weightIcon;
    private TextView periodDatesText;

    private LinearLayout imtCategoryLayout;
    private LinearLayout heightLayout;
    private LinearLayout desiredWeightLayout;
    private ImageView nextButton;
    private ImageView previousButton;
    private LinearLayout periodLayout;
    private LinearLayout periodOptionLayout;
    private Spinner periodSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WeightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter is created fresh on every onCreate and attached before any call into it,
        // so callbacks it makes from viewIsReady or loadChart have a view to reach.
        presenter = new WeightPresenterImpl();
        presenter.attachView(this);

        // All view fields are bound here, before viewIsReady, so any WeightView callback the
        // presenter triggers finds them set rather than null.
        titleText = binding.weightFirstTimeText;
        weightText = binding.weightFirstTimeWeight;
        weightIcon = binding.imageView2;
        imtCategoryLayout = binding.IMT;
        imtText = binding.IMTValue;
        imtCategoryText = binding.IMTAbout;
        heightLayout = binding.layoutGrow;
        desiredWeightLayout = binding.layoutWishWeight;

        periodLayout = binding.weightPeriod;
        periodOptionLayout = binding.weightPeriodSelect;
        periodSpinner = binding.spinnerWaterCountDaily;
        periodDatesText = binding.weightPeriodDates;
        nextButton = binding.nextButton;
        previousButton = binding.prevButton;

        presenter.viewIsReady();

        // Click listeners are attached before loadChart, so date navigation works as soon as the
        // chart is requested.
        setNavigationListeners();

        presenter.loadChart();

        binding.weight.setOnClickListener(this::openWeightDialog);
    }


    /**
     * Detaches on every destroy, but destroys the presenter only when the activity is really
     * finishing; on a configuration-change recreation isFinishing() is false and destroy is
     * skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detachView();

        if(isFinishing()) {
            presenter.destroy();
        }
    }

    /**
     * Picks one of three layouts: with chart data, the chart and the last weight are shown; with
     * no data and no weight, the chart, weight, icon and BMI block are hidden and a no-weight
     * title is shown; with no data but a weight, only the chart is hidden. updateBmi is called
     * with withText false, so in this method it changes none of the BMI, height or desired-weight
     * views.
     */
    @Override
    public void setHasData(boolean hasData, boolean hasWeight, double lastWeight, double height, double desiredWeight, int units) {
        if(hasData) {
            binding.chart.setVisibility(View.VISIBLE);
            titleText.setText(R.string.weight_last_weight);

            weightIcon.setVisibility(View.VISIBLE);
            // Only units == 1 swaps in the pound icon; any other value leaves whatever image the
            // icon already has.
            if(units == 1) {
                weightIcon.setImageResource(R.drawable.ic_weight_pound);
            }
            // Two decimals in the device locale, so 72.5 shows as "72.50", or "72,50" in locales
            // that use a decimal comma.
            weightText.setText(String.format(Locale.getDefault(), "%.02f", lastWeight));
            weightText.setVisibility(View.VISIBLE);

            updateBmi(lastWeight, height, desiredWeight, false);
        }
        else {
            binding.chart.setVisibility(View.GONE);
            if(!hasWeight) {
                titleText.setText(R.string.weight_no_weight);
                weightText.setVisibility(View.GONE);
                weightIcon.setVisibility(View.GONE);
                imtCategoryLayout.setVisibility(View.GONE);
            }
            else {
                titleText.setText(R.string.weight_last_weight);
                weightIcon.setVisibility(View.VISIBLE);
                if(units == 1) {
                    weightIcon.setImageResource(R.drawable.ic_weight_pound);
                }
                weightText.setText(String.format(Locale.getDefault(), "%.02f", lastWeight));
                weightText.setVisibility(View.VISIBLE);

                updateBmi(lastWeight, height, desiredWeight, false);
            }
        }
    }

    /**
     * Fills the period label from a format resource taking start then end; showDateRange writes
     * the same text the same way.
     */
    @Override
    public void showDateRangeChanged(String start, String end) {
        periodDatesText.setText(getString(R.string.weight_period_dates, start, end));
    }

    /**
     * Redraws the chart for the current period and refreshes the weight and BMI views. The first
     * call builds three line sets in a fixed order (main at index 0, tertiary at 1, secondary at
     * 2); later calls find that LineData and swap in new values by those indices, so the order in
     * the build branch and the update branch must stay the same.
     */
    @Override
    public void showWeightData(double lastWeight, double height, double desiredWeight, int units, ArrayList dataSeriesMain, ArrayList dataSeriesTertiary, ArrayList dataSeriesSecondary, Date startDate, Date endDate) {
        titleText.setText(R.string.weight_last_weight);

        weightIcon.setVisibility(View.VISIBLE);
        if(units == 1) {
            weightIcon.setImageResource(R.drawable.ic_weight_pound);
        }

        weightText.setText(String.format(Locale.getDefault(), "%.02f", lastWeight));
        weightText.setVisibility(View.VISIBLE);


        LineChart mChart = findViewById(R.id.chart);

        // enable scaling and dragging
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(true);
        mChart.getDescription().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-35f);
        xAxis.setValueFormatter(new DateAxisFormatter());
        // The axis range is given in epoch milliseconds from the two dates, so the entries' x
        // values must use that scale and DateAxisFormatter turns them back into labels.
        xAxis.setAxisMinimum(startDate.getTime());
        xAxis.setAxisMaximum(endDate.getTime());
        // Passing true forces exactly this many evenly spaced labels, one per main-series point;
        // with 7 points the axis shows 7 labels.
        xAxis.setLabelCount(dataSeriesMain.size(), true);

        // set data
        if(mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            try {
                ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(dataSeriesMain);
                // Index 1 (tertiary series) is refreshed only when desiredWeight is non-zero and
                // index 2 (secondary series) only when height is non-zero; otherwise those sets
                // keep their previous values.
                if(desiredWeight != 0) {
                    ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(dataSeriesTertiary);
                }
                if(height != 0) {
                    ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(dataSeriesSecondary);
                }

                // The data, the chart and the view must each be told of the change in this order,
                // or the chart keeps its cached bounds and draws the old values.
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Main series in red; value labels are hidden by the zero text size, and the fill is
            // white under a 1-pixel line with 3-pixel solid dots.
            LineDataSet dataSet = new LineDataSet(dataSeriesMain, getString(R.string.graph_red));
            dataSet.setDrawIcons(false);
            dataSet.setColor(getResources().getColor(R.color.colorListItemRed));
            dataSet.setCircleColor(getResources().getColor(R.color.colorListItemRed));
            dataSet.setFillColor(Color.WHITE);
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(3f);
            dataSet.setDrawCircleHole(false);
            dataSet.setValueTextSize(0f);
            dataSet.setDrawFilled(true);
            dataSet.setFormLineWidth(1f);
            dataSet.setFormSize(15.f);
            // Built from dataSeriesTertiary, so it becomes index 1, the set the update branch ties
            // to desiredWeight.
            LineDataSet dataSet2 = new LineDataSet(dataSeriesTertiary, getString(R.string.graph_green));
            dataSet2.setDrawIcons(false);
            dataSet2.setColor(getResources().getColor(R.color.colorListItemGreen));
            dataSet2.setCircleColor(getResources().getColor(R.color.colorListItemGreen));
            dataSet2.setFillColor(Color.WHITE);
            dataSet2.setLineWidth(1f);
            dataSet2.setCircleRadius(3f);
            dataSet2.setDrawCircleHole(false);
            dataSet2.setValueTextSize(0f);
            dataSet2.setDrawFilled(true);
            dataSet2.setFormLineWidth(1f);
            dataSet2.setFormSize(15.f);
            // Built from dataSeriesSecondary, so it becomes index 2, the set the update branch
            // ties to height.
            LineDataSet dataSet3 = new LineDataSet(dataSeriesSecondary, getString(R.string.graph_yellow));
            dataSet3.setDrawIcons(false);
            dataSet3.setColor(getResources().getColor(R.color.colorGold));
            dataSet3.setCircleColor(getResources().getColor(R.color.colorGold));
            dataSet3.setFillColor(Color.WHITE);
            dataSet3.setLineWidth(1f);
            dataSet3.setCircleRadius(3f);
            dataSet3.setDrawCircleHole(false);
            dataSet3.setValueTextSize(0f);
            dataSet3.setDrawFilled(true);
            dataSet3.setFormLineWidth(1f);
            dataSet3.setFormSize(15.f);

            // All three sets are always added, even when a series is empty, so the update branch
            // can rely on indices 0 to 2 existing.
            LineData data = new LineData();
            data.addDataSet(dataSet);
            data.addDataSet(dataSet2);
            data.addDataSet(dataSet3);
            mChart.setData(data);
        }

        // lastWeight is in pounds when units == 1; the BMI needs kilograms.
        updateBmi(units == 1 ? lastWeight / 2.2046223302272 : lastWeight, height, desiredWeight, true);
    }

    @Override
    public void showDateRange(String start, String end) {
        periodDatesText.setText(getString(R.string.weight_period_dates, start, end));
    }

    /**
     * Same steps as showWeightData, but the update branch has no try/catch, so a failed cast or
     * missing set index is thrown to the caller.
     */
    @Override
    public void showWeightDataForRange(double lastWeight, double height, double desiredWeight, int units, ArrayList dataSeriesMain, ArrayList dataSeriesTertiary, ArrayList dataSeriesSecondary, Date startDate, Date endDate) {
        titleText.setText(R.string.weight_last_weight);

        weightIcon.setVisibility(View.VISIBLE);
        if(units == 1) {
            weightIcon.setImageResource(R.drawable.ic_weight_pound);
        }

        weightText.setText(String.format(Locale.getDefault(), "%.02f", lastWeight));
        weightText.setVisibility(View.VISIBLE);


        LineChart mChart = findViewById(R.id.chart);

        // enable scaling and dragging
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(true);
        mChart.getDescription().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-35f);
        xAxis.setValueFormatter(new DateAxisFormatter());
        xAxis.setAxisMinimum(startDate.getTime());
        xAxis.setAxisMaximum(endDate.getTime());
        xAxis.setLabelCount(dataSeriesMain.size(), true);

        // set data
        if(mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(dataSeriesMain);
            if(desiredWeight != 0) {
                ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(dataSeriesTertiary);
            }
            if(height != 0) {
                ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(dataSeriesSecondary);
            }

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
        else {
            LineDataSet dataSet = new LineDataSet(dataSeriesMain, getString(R.string.graph_red));
            dataSet.setDrawIcons(false);
            dataSet.setColor(getResources().getColor(R.color.colorListItemRed));
            dataSet.setCircleColor(getResources().getColor(R.color.colorListItemRed));
            dataSet.setFillColor(Color.WHITE);
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(3f);
            dataSet.setDrawCircleHole(false);
            dataSet.setValueTextSize(0f);
            dataSet.setDrawFilled(true);
            dataSet.setFormLineWidth(1f);
            dataSet.setFormSize(15.f);
            LineDataSet dataSet2 = new LineDataSet(dataSeriesTertiary, getString(R.string.graph_green));
            dataSet2.setDrawIcons(false);
            dataSet2.setColor(getResources().getColor(R.color.colorListItemGreen));
            dataSet2.setCircleColor(getResources().getColor(R.color.colorListItemGreen));
            dataSet2.setFillColor(Color.WHITE);
            dataSet2.setLineWidth(1f);
            dataSet2.setCircleRadius(3f);
            dataSet2.setDrawCircleHole(false);
            dataSet2.setValueTextSize(0f);
            dataSet2.setDrawFilled(true);
            dataSet2.setFormLineWidth(1f);
            dataSet2.setFormSize(15.f);
            LineDataSet dataSet3 = new LineDataSet(dataSeriesSecondary, getString(R.string.graph_yellow));
            dataSet3.setDrawIcons(false);
            dataSet3.setColor(getResources().getColor(R.color.colorGold));
            dataSet3.setCircleColor(getResources().getColor(R.color.colorGold));
            dataSet3.setFillColor(Color.WHITE);
            dataSet3.setLineWidth(1f);
            dataSet3.setCircleRadius(3f);
            dataSet3.setDrawCircleHole(false);
            dataSet3.setValueTextSize(0f);
            dataSet3.setDrawFilled(true);
            dataSet3.setFormLineWidth(1f);
            dataSet3.setFormSize(15.f);

            LineData data = new LineData();
            data.addDataSet(dataSet);
            data.addDataSet(dataSet2);
            data.addDataSet(dataSet3);
            mChart.setData(data);
        }

        // lastWeight is in pounds when units == 1; the BMI needs kilograms.
        updateBmi(units == 1 ? lastWeight / 2.2046223302272 : lastWeight, height, desiredWeight, true);
    }

    /**
     * Sets up the period spinner: a count above zero shows the period row, count 1 uses the first
     * pair of string arrays and count 2 or more the second, and a non-zero type also shows the
     * option row. The presenter is told which variant set (1 or 2) was chosen. The selection
     * listener is attached whatever the count.
     */
    @Override
    public void setGraphScale(int count, int type) {
        if(count > 0) {
            periodLayout.setVisibility(View.VISIBLE);

            if(type != 0) {
                periodOptionLayout.setVisibility(View.VISIBLE);
            }

            if(count > 1) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.weight_period_variants_2, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                periodSpinner.setAdapter(adapter);

                periodValues = Arrays.asList(getResources().getStringArray(R.array.weight_period_variants_values_2));
                // The spinner's starting position is found by matching the type as text in the
                // values array; for example type 3 selects the entry whose value is "3", and a
                // type not in the array falls back to position 0.
                int position = periodValues.indexOf(String.valueOf(type));
                if(position == -1) {
                    position = 0;
                }
                // Passing false selects the item without animating the spinner.
                periodSpinner.setSelection(position, false);
                presenter.setPeriodVariants(2);
            }
            else {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.weight_period_variants_1, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                periodSpinner.setAdapter(adapter);

                periodValues = Arrays.asList(getResources().getStringArray(R.array.weight_period_variants_values_1));
                int position = periodValues.indexOf(String.valueOf(type));
                if(position == -1) {
                    position = 0;
                }
                periodSpinner.setSelection(position, false);
                presenter.setPeriodVariants(1);
            }
        }

        periodSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        // The position is read back from the spinner and used to index
                        // periodValues, so the values array must have at least as many items as
                        // the visible entries and hold only integer strings, or parsing throws
                        // NumberFormatException.
                        int position_spinner = parent.getSelectedItemPosition();
                        String periodValue = periodValues.get(position_spinner);
                        presenter.setGraphType(Integer.parseInt(periodValue));

                        // Value "0" hides the period option row and any other value shows it; the
                        // visibility checks only skip a set that would change nothing.
                        if(periodValue.equals("0")) {
                            if(periodOptionLayout.getVisibility() == View.VISIBLE) {
                                periodOptionLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            if(periodOptionLayout.getVisibility() == View.GONE) {
                                periodOptionLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                        // Do nothing.
                    }
                });
    }



    /**
     * Opens the dialog under the tag "dialogWeight"; a save in it reaches onSaved, which reloads
     * the chart.
     */
    private void openWeightDialog(View v) {
        WeightDialogFragment dialog = new WeightDialogFragment();
        dialog.show(getSupportFragmentManager(), "dialogWeight");
    }

    /**
     * Each button gets both its enabled state and a matching icon, accent when usable and grey
     * when not, so a disabled button also looks inactive.
     */
    @Override
    public void setNavigationEnabled(boolean hasPrevious, boolean hasNext) {

        if(hasPrevious) {
            previousButton.setEnabled(true);
            previousButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
        else {
            previousButton.setEnabled(false);
            previousButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }

        if(hasNext) {
            nextButton.setEnabled(true);
            nextButton.setImageResource(R.drawable.ic_navigate_next_accent_48dp);
        }
        else {
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.drawable.ic_navigate_next_grey_48dp);
        }
    }

    /**
     * true moves the date range forward; onPreviousClicked passes false to move it back.
     */
    private void onNextClicked(View view) {
        presenter.shiftDateRange(true);
    }

    private void onPreviousClicked(View view) {
        presenter.shiftDateRange(false);
    }

    private void setNavigationListeners() {
        nextButton.setOnClickListener((v) -> {
            onNextClicked(v);
        });

        previousButton.setOnClickListener((v) -> {
            onPreviousClicked(v);
        });
    }

    /**
     * Computes BMI as weight in kilograms divided by the square of height in metres, with height
     * taken in centimetres. With withText false it does nothing. A zero weight or height hides the
     * BMI block but still sets the height and desired-weight rows. A non-zero height shows the
     * height row, and a non-zero desiredWeight shows the desired-weight row.
     */
    private void updateBmi(double lastWeight, double height, double desiredWeight, boolean withText) {
        if(withText) {
            if (lastWeight != 0 && height != 0) {
                double heightMeters = height / 100;
                double bmi = lastWeight / (heightMeters * heightMeters);
                imtText.setText(String.format(Locale.getDefault(), "%.02f", bmi));
                int textId;
                // The else-if order makes each lower bound already true, so the ranges are: up to
                // 16, up to 18.5, up to 24.999, up to 30, up to 35, up to 40, then above. For
                // example, 22.86 falls in the third range and 24.9995 in the fourth.
                if (bmi <= 16.0) {
                    textId = R.string.imt_about_1;
                } else if (bmi > 16.0 && bmi <= 18.5) {
                    textId = R.string.imt_about_2;
                } else if (bmi > 18.5 && bmi <= 24.999) {
                    textId = R.string.imt_about_3;
                } else if (bmi > 24.999 && bmi <= 30.0) {
                    textId = R.string.imt_about_4;
                } else if (bmi > 30.0 && bmi <= 35.0) {
                    textId = R.string.imt_about_5;
                } else if (bmi > 35.0 && bmi <= 40.0) {
                    textId = R.string.imt_about_6;
                } else {
                    textId = R.string.imt_about_7;
                }

                imtCategoryText.setText(textId);
                imtCategoryLayout.setVisibility(View.VISIBLE);
                // Inside this branch height is known to be non-zero, so the height row is shown
                // here.
                if (height == 0) {
                    heightLayout.setVisibility(View.GONE);
                } else {
                    heightLayout.setVisibility(View.VISIBLE);
                }
                if (desiredWeight == 0) {
                    desiredWeightLayout.setVisibility(View.GONE);
                } else {
                    desiredWeightLayout.setVisibility(View.VISIBLE);
                }
            } else {
                imtCategoryLayout.setVisibility(View.GONE);
                if (height == 0) {
                    heightLayout.setVisibility(View.GONE);
                } else {
                    heightLayout.setVisibility(View.VISIBLE);
                }
                if (desiredWeight == 0) {
                    desiredWeightLayout.setVisibility(View.GONE);
                } else {
                    desiredWeightLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the activity itself, so the presenter gets an activity context it can use for
     * resources.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called after the weight dialog saves; reloading goes back through the presenter, which
     * redraws through the view callbacks above.
     */
    @Override
    public void onSaved() {
        presenter.loadChart();
    }
}
