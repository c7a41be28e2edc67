/*
 * Loads the water reminder preferences into the settings view and stores each change the user
 * makes. viewIsReady creates UserPrefs and the default SharedPreferences from the view's context,
 * then pushes every stored option to the view. Each setter writes one key with apply, and some
 * also recompute the meal-interval warning. Drink amounts are kept as one semicolon-separated
 * string and are formatted for the chosen unit type before display.
 */
package app.water.settings;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Locale;

import app.meal.DailyChecker;
import app.meal.UserPrefs;

import mvp.BasePresenter;

/**
 * Copies water reminder preferences into the view and writes user changes back. Both fields are
 * set only in viewIsReady, so no other method may run before it.
 */
public class WaterSettingsPresenterImpl extends BasePresenter implements WaterSettingsPresenter {
    private SharedPreferences preferences;
    private UserPrefs userPrefs;

    /**
     * "150;250" splits to ["150", "250"]. An empty stored value yields one empty part, which makes
     * Double.valueOf in buildWaterCountText throw NumberFormatException.
     */
    private static String[] splitValues(String value) {
        String[] parts = value.split(";");
        return parts;
    }

    private String buildWaterCountText() {
        // The null check keeps "150" as the fallback even if getString hands back null.
        String counts = "150";
        String string = this.preferences.getString("water_count", "150");
        if (string != null) {
            counts = string;
        }
        String unitType = this.preferences.getString("unit_type_water", "0");
        String text;
        // Type 0 shows whole numbers, and every other type takes the scaled branch. A stored type
        // that is not numeric makes parseInt throw.
        if (Integer.parseInt(unitType != null ? unitType : "0") == 0) {
            text = "";
            for (String part : splitValues(counts)) {
                if (text.equals("")) {
                    // "%.0f" rounds half up, so "150;250.6" shows as "150, 251". Digits follow the
                    // default locale.
                    text = String.format(Locale.getDefault(), "%.0f", Double.valueOf(part));
                } else {
                    text = text + ", " + String.format(Locale.getDefault(), "%.0f", Double.valueOf(part));
                }
            }
        } else {
            text = "";
            for (String part : splitValues(counts)) {
                // values are scaled for the second unit type
                double converted = Double.parseDouble(part) / 1000.0 * 33.333333333333;
                if (text.equals("")) {
                    text = String.format(Locale.getDefault(), "%.02f", Double.valueOf(converted));
                } else {
                    text = text + ", " + String.format(Locale.getDefault(), "%.02f", Double.valueOf(converted));
                }
            }
        }
        return text;
    }

    private void pushAfterMinutes() {
        ((WaterSettingsView) getView()).setAfterTime(this.preferences.getInt("water_after", 15));
    }

    private void pushWaterOn() {
        ((WaterSettingsView) getView()).setWaterOn(this.preferences.getBoolean("water_on", true));
    }

    private void pushBeforeMinutes() {
        ((WaterSettingsView) getView()).setBeforeTime(this.preferences.getInt("water_before", 15));
    }

    private void pushBeforeBreakfast() {
        ((WaterSettingsView) getView()).setBreakfastOption(this.preferences.getBoolean("water_before_breakfast", false));
    }

    private void pushWaterCount() {
        // Sends the unit type along with the text so the view can label the amounts.
        String waterCountText = buildWaterCountText();
        String string = this.preferences.getString("unit_type_water", "0");
        int unitType = Integer.parseInt(string != null ? string : "0");
        ((WaterSettingsView) getView()).setWaterCount(waterCountText, unitType);
    }

    private void pushDailyCount() {
        String string = this.preferences.getString("unit_type_water", "0");
        int unitType = Integer.parseInt(string != null ? string : "0");
        ((WaterSettingsView) getView()).setDailyCount(unitType, this.preferences.getString("water_count_daily", "2.5"));
    }

    private void pushIntervalMinutes() {
        ((WaterSettingsView) getView()).setIntervalTime(this.preferences.getInt("water_interval", 45));
    }

    /**
     * Reads the same water_on key as pushWaterOn but sets the switch's checked state instead.
     */
    private void pushSwitchChecked() {
        ((WaterSettingsView) getView()).setSwitchChecked(this.preferences.getBoolean("water_on", true));
    }

    private void pushStopAfter100() {
        ((WaterSettingsView) getView()).setStopAfter100View(this.preferences.getBoolean("water_stop_after_100", false));
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setBeforeBreakfast(boolean enabled) {
        // apply changes the in-memory preferences at once and writes them to disk later, so the
        // setters return without waiting.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("water_before_breakfast", enabled);
        edit.apply();
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void refreshWaterCount() {
        ((WaterSettingsView) getView()).setWaterCountText(buildWaterCountText());
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setWaterEnabled(boolean enabled) {
        // Stores the flag first, then updates the view, recomputes the warning and hands the flag
        // to a DailyChecker built for UserPrefs' today value.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("water_on", enabled);
        edit.apply();
        ((WaterSettingsView) getView()).setWaterOn(enabled);
        ((WaterSettingsView) getView()).setWarningVisible(!this.userPrefs.waterFitsMealInterval());
        new DailyChecker(getView().getContext(), this.userPrefs.getToday()).setEnabled(enabled);
    }

    @Override
    public void viewIsReady() {
        // Both fields are created here from the view's context, so every other method depends on
        // this having run.
        this.userPrefs = new UserPrefs(getView().getContext());
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getView().getContext());
        // pushWaterOn and pushSwitchChecked both read water_on, feeding two separate view setters.
        pushWaterOn();
        pushSwitchChecked();
        pushBeforeMinutes();
        pushAfterMinutes();
        pushIntervalMinutes();
        pushWaterCount();
        pushDailyCount();
        pushBeforeBreakfast();
        pushStopAfter100();
        ((WaterSettingsView) getView()).setWarningVisible(!this.userPrefs.waterFitsMealInterval());
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setBeforeMinutes(int minutes) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("water_before", minutes);
        edit.apply();
        ((WaterSettingsView) getView()).setWarningVisible(!this.userPrefs.waterFitsMealInterval());
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setIntervalMinutes(int minutes) {
        // Unlike the before and after setters, changing the interval leaves the warning as it is.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("water_interval", minutes);
        edit.apply();
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setDailyWaterCount(String count) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("water_count_daily", count);
        edit.apply();
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setStopAfter100(boolean enabled) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("water_stop_after_100", enabled);
        edit.apply();
    }

    @Override // app.water.settings.WaterSettingsPresenter
    public void setAfterMinutes(int minutes) {
        SharedPreferences.Editor edit = this.preferences.edit();
        // As in setBeforeMinutes, the warning is recomputed after storing, because the after-meal
        // gap feeds the interval check.
        edit.putInt("water_after", minutes);
        edit.apply();
        ((WaterSettingsView) getView()).setWarningVisible(!this.userPrefs.waterFitsMealInterval());
    }
}
