/*
 * Turns the three text fields of the weight dialog into stored records, and turns stored records
 * back into text. saveWeights swaps commas for dots and validates weight, goal and height with
 * validateWeight and parseGrowth, which post any error to the view. It then converts pounds to
 * kilograms and upserts today's weight plus two body values, type 0 for the goal and type 1 for
 * the height. loadWeights reads the latest stored values and formats them for the units in the
 * preferences unit_type_weight and unit_type_grow, where 1 means pounds or feet. Both methods rely
 * on the repository, view and preferences set in attachView.
 */
package weight;

import model.WeightRecord;
import model.BodyValue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.meal.db.MealDbHelper;

import com.veltezo.meal.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates the dialog text, converts it to kilograms and centimeters, and stores one set of
 * records per day, keyed by the date string.
 */
public class WeightDialogPresenterImpl implements WeightDialogPresenter {

    /**
     * Set from MealDbHelper.getInstance in attachView. Like view and preferences, it is null
     * before that call.
     */
    private MealDbHelper repository;
    private WeightDialogView view;
    /**
     * Default shared preferences, read for the unit choices, which are stored as the strings "0"
     * or "1".
     */
    private SharedPreferences preferences;

    /**
     * Parse the height field
     * @param value The field string value
     * @param type The measure unit selected
     */
    private double parseGrowth(String value, int type) {
        // Both parts default to "0", so a feet-only entry such as 5' converts as 5 feet 0 inches.
        String feet = "0";
        String inches = "0";
        double wValue;
        // Any type other than 0 takes the feet branch. saveWeights passes only 0 or 1.
        if (type == 0) {
            // CM is selected
            // No valid input is empty
            if (value.matches("")) {
                String error = (String) view.hostContext().getText(R.string.weight_not_empty);
                view.showGrowError(error);
                // -1 is the failure marker. saveWeights tests grow == -1, so every error path must
                // show its message and return exactly -1.
                return -1;
            }
            // Only numbers are accepted
            if (!value.matches("[0-9]+(\\.[0-9]+)?")) {
                // Anything that is not digits with an optional fraction lands here. .5, 172. and
                // -5 fail, while 172.5 does not.
                String error = (String) view.hostContext().getText(R.string.weight_incorrect);
                view.showGrowError(error);
                return -1;
            }

            // Growth Should be between 100 and 299 cm
            if (Double.parseDouble(value) < 100) {
                // 99.9 fails here while 100 passes. The upper check then lets 299.99 through and
                // rejects 300.
                String error = (String) view.hostContext().getText(R.string.grow_more_zero);
                view.showGrowError(error);
                return -1;
            }
            if (Double.parseDouble(value) >= 300) {
                String error = (String) view.hostContext().getText(R.string.weight_too_more);
                view.showGrowError(error);
                return -1;
            }
            // Parsed once more after the checks. The earlier parses only decide the range.
            wValue = Double.parseDouble(value);


        } else {
            //Foot is selected
            // Set while none of the accepted formats has matched yet
            boolean unmatched = false;

            // The four patterns together accept 5', 5'6'', 5'6, 5' 6 and 5' 6''. Inches default to
            // 0 when absent.
            Pattern regEx = Pattern.compile("(\\d+)'((\\d+)'')?"); // Feet with optional inches in quotes
            // The patterns are tried in order, and the first whole match sets feet and inches.
            // matches needs the entire string to fit, so a trailing character outside a pattern
            // fails that pattern.
            Matcher m = regEx.matcher(value);
            if (!m.matches()) {
                unmatched = true;
            } else {
                // Group 1 is always present after a match, so only the inch group can be null, as
                // with 5' alone.
                feet = (m.group(1) != null) ? m.group(1) : "0";
                inches = (m.group(3) != null) ? m.group(3) : "0";
            }

            if (unmatched) {
                //Only numbers and ' are accepted
                regEx = Pattern.compile("(\\d+)'((\\d+))?"); // Feet with optional inches without quotes
                // This pattern takes 5'6, with the inches right after the apostrophe and no
                // closing quotes.
                m = regEx.matcher(value);
                if (!m.matches()) {
                    unmatched = true;
                } else {
                    unmatched = false;
                    feet = (m.group(1) != null) ? m.group(1) : "0";
                    inches = (m.group(3) != null) ? m.group(3) : "0";
                }
            }

            if (unmatched) {
                //Only numbers and ' are accepted
                regEx = Pattern.compile("(\\d+)' ((\\d+))?"); // Feet, a space and optional inches without quotes
                // This pattern needs exactly one space after the apostrophe. 5' 6 passes, and so
                // does 5' followed by one space and no inches. Two spaces fail.
                m = regEx.matcher(value);
                if (!m.matches()) {
                    unmatched = true;
                } else {
                    unmatched = false;
                    feet = (m.group(1) != null) ? m.group(1) : "0";
                    inches = (m.group(3) != null) ? m.group(3) : "0";
                }
            }
            if (unmatched) {
                // Feet, a space and optional inches in quotes
                regEx = Pattern.compile("(\\d+)' ((\\d+)'')?");
                m = regEx.matcher(value);
                if (!m.matches()) {
                    // Rejected only after all four patterns fail, with the same message the
                    // centimeter branch uses for bad text.
                    String error = (String) view.hostContext().getText(R.string.weight_incorrect);
                    view.showGrowError(error);
                    return -1;
                }
                feet = (m.group(1) != null) ? m.group(1) : "0";
                inches = (m.group(3) != null) ? m.group(3) : "0";
            }

            // Inches must be 0 to 11. 5'12'' is rejected rather than carried into feet.
            if (Integer.parseInt(inches) >= 12) {
                String error = (String) view.hostContext().getText(R.string.weight_too_more_inches);
                view.showGrowError(error);
                return -1;
            }
            // 6'0'' becomes 182.88 cm here. The low check below works in total inches instead:
            // 3'2'' is 38 inches and passes, while 3'1'' is 37 and fails.
            wValue = toCentimeters(feet, inches);
            // Growth should be at least 3'2'' and below 300 cm
            if (Double.parseDouble(feet) * 12 + Double.parseDouble(inches) < 38) {
                String error = (String) view.hostContext().getText(R.string.grow_more_zero_foot);
                view.showGrowError(error);
                return -1;
            }
            // The feet path shares the centimeter ceiling. 9'10'' is 299.72 cm and passes, while
            // 9'11'' is 302.26 cm and fails.
            if (wValue >= 300) {
                String error = (String) view.hostContext().getText(R.string.weight_too_more);
                view.showGrowError(error);
                return -1;
            }
        }
        // Centimeters for both units, which is the value saveWeights stores as the height.
        return wValue;
    }

    /**
     * Accepts plain decimals above 0 and below 499, so 498.9 passes and 499 fails. The error goes
     * to the goal field when wanted is true, and nothing is shown on success.
     */
    private boolean validateWeight(String input, boolean wanted) {
        // Each branch only picks a message. The single reporting step at the end sends it to one
        // of the two fields.
        String error = "";
        if (input.matches("")) {
            error = (String) view.hostContext().getText(R.string.weight_not_empty);
        } else {
            if (!input.matches("[0-9]+(\\.[0-9]+)?")) {
                error = (String) view.hostContext().getText(R.string.weight_incorrect);
            } else {
                // After the format check a value can only be 0 or positive, so the equality test
                // catches 0, 0.0 and 000 alike.
                if (Double.parseDouble(input) == 0) {
                    error = (String) view.hostContext().getText(R.string.weight_more_zero);
                } else if (Double.parseDouble(input) >= 499) {
                    error = (String) view.hostContext().getText(R.string.weight_too_more);
                } else {
                    return true;
                }
            }
        }
        if (wanted) {
            view.showWantedWeightError(error);
        } else view.showWeightError(error);
        return false;
    }

    /**
     * Convert a value to centimeters
     *
     * @param foot The foot component of Height
     * @param inch The inches component of Height
     */
    private double toCentimeters(String foot, String inch) {
        // An empty or null part counts as 0, so ("5", null) gives 152.4.
        double feetValue = 0.0;
        double inchValue = 0.0;
        // Centimeters per inch and per foot: 5 ft 6 in = 152.4 + 15.24 = 167.64 cm.
        double inches = 2.54;
        double feet = 30.48;

        try {
            if (foot != null && foot.trim().length() != 0) {
                feetValue = Double.parseDouble(foot);
            }
        } catch (NumberFormatException ex) {
            // An unparsable foot part gives 0 in total, while an unparsable inch part only drops
            // the inches.
            return 0.0;
        }
        try {
            if (inch != null && inch.trim().length() != 0) {
                inchValue = Double.parseDouble(inch);
            }
        } catch (NumberFormatException ex) {
            inchValue = 0.0;
        }
        // ("6", "2") gives 182.88 + 5.08 = 187.96 cm.
        return feetValue * feet + inchValue * inches;
    }


    @Override
    public void attachView(WeightDialogView weightView) {
        view = weightView;
        // Both need the view's context, which is why attachView has to come first.
        repository = MealDbHelper.getInstance(view.hostContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(view.hostContext());
    }

    @Override
    public void saveWeights(String weightInput, String wantedWeightInput, String growthInput) {

        // Every field is validated before deciding, so all invalid fields show their errors
        // together.
        boolean saved = true;
        // value is read only when saved stays true, which requires the weight to have validated.
        double value = 0.0;
        double wantedValue = 0.0;
        double grow = 0.0;

        // Accept a comma as the decimal separator
        weightInput = weightInput.replace(',', '.');
        // The weight field is required, so an empty entry fails here, unlike goal and height.
        if (validateWeight(weightInput,false)) {
            value = Double.parseDouble(weightInput);
        } else {
            saved = false;
        }

        // An empty goal or height is allowed and stored as 0, which loadWeights treats as not set.
        if (!wantedWeightInput.matches("")) {
            // The comma swap runs only on non-empty input, so "72,5" is checked as 72.5.
            wantedWeightInput = wantedWeightInput.replace(',', '.');
            if (validateWeight(wantedWeightInput, true)) {
                wantedValue = Double.parseDouble(wantedWeightInput);
            } else {
                saved = false;
            }
        }

        if (!growthInput.matches("")) {

            // The unit preference is stored as a string and parsed as an int. Any value other than
            // 1 falls to the centimeter branch.
            int growthType = Integer.parseInt(preferences.getString("unit_type_grow", "0"));
            if (growthType == 1) {
                grow = parseGrowth(growthInput, 1);
            } else {
                // Only centimeters take a comma as the decimal separator. The feet format has no
                // decimals.
                growthInput = growthInput.replace(',', '.');
                grow = parseGrowth(growthInput, 0);
            }
            // Only -1 marks failure. parseGrowth never returns it for a real height, because its
            // smallest accepted value is 96.52 cm (3'2'').
            if (grow == -1) saved = false;
        }

        // Nothing is written unless every field passed, so one bad field leaves today's stored
        // records unchanged.
        if (saved) {

            // Weights are stored in kilograms, so 220.46 lb becomes about 100 kg.
            int unitType = Integer.parseInt(preferences.getString("unit_type_weight", "0"));

            //Convert weight to the metric system if needed, value is stored in kilograms
            if (unitType == 1) {  // Pound selected
                //Convert pounds to kg
                value = value / 2.20462233022720;
                // An empty goal stays 0 after division, so the not-set marker survives the
                // conversion. The height is not touched here because it is already in centimeters.
                wantedValue = wantedValue / 2.20462233022720;
            }

            // The date is the device's current local day.
            Date date = Calendar.getInstance().getTime();
            // The yyyy-MM-dd string is the key for the day's records, so saving again on the same
            // day updates instead of adding.
            String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            // Reports added unless a weight row already existed. The goal and height upserts do
            // not change the message.
            int messageId = R.string.dialog_weight_added;

            // Save the weight for today
            WeightRecord savedWeight = repository.getWeightByDate(dateString);

            // Id 0 means no record exists for this date yet.
            if (savedWeight.getId() != 0) {
                // Only the weight is replaced. The stored record keeps its id and date.
                savedWeight.setWeight(value);
                repository.updateWeight(savedWeight);
                messageId = R.string.dialog_weight_updated;
            } else {
                repository.insertWeight(new WeightRecord(value, dateString));
            }
            //Weight goal
            BodyValue savedGoal = repository.getBodyValue(dateString,0);

            // The second argument of getBodyValue and of BodyValue is the type: 0 for the goal
            // here and 1 for the height below.
            if (savedGoal.getId() != 0) {
                savedGoal.setValue(wantedValue);
                repository.updateBodyValue(savedGoal);
            } else {
                repository.saveBodyValue(new BodyValue(wantedValue, dateString,0));
            }

            BodyValue savedGrowth = repository.getBodyValue(dateString,1);

            if (savedGrowth.getId() != 0) {
                savedGrowth.setValue(grow);
                repository.updateBodyValue(savedGrowth);
            } else {
                repository.saveBodyValue(new BodyValue(grow, dateString,1));
            }
            // Shown only on success. Failed fields have already shown their own errors.
            view.showSavedMessage(messageId);
        }
    }

    @Override
    public void loadWeights() {
        // Shows the latest weight, the goal and the height in the chosen display units. Any
        // exception leaves all three fields empty.
        int unitType = Integer.parseInt(preferences.getString("unit_type_weight", "0"));
        // Units are read on every load, so a changed setting shows on the next load without the
        // stored data being converted.
        int growType = Integer.parseInt(preferences.getString("unit_type_grow", "0"));
        String value = "";
        String wantedValue = "";
        String growValue = "";
        try {
            // Values are converted only for display here, the reverse of what saveWeights does.
            WeightRecord profile = repository.getMaxDateWeight();
            double weightValue;
            if (profile.getId() != 0) {
                weightValue = profile.getWeight();
                if (unitType == 1) {
                    // 80 kg shows as 176.37 lb.
                    weightValue = profile.getWeight() * 2.20462233022720;
                }
                // Two decimals in the default locale, so some locales show a comma. saveWeights
                // turns it back into a dot.
                value = String.format(Locale.getDefault(), "%.02f", weightValue);
            }

            // Weight Goal
            BodyValue goalRecord = repository.getLatestBodyValueOfType(0);
            // A stored 0 means the field was left empty, so it is shown empty.
            if (goalRecord.getId() != 0 && (goalRecord.getValue() != 0)) {
                weightValue = goalRecord.getValue();
                if (unitType == 1) {
                    weightValue = goalRecord.getValue() * 2.20462233022720;
                }
                wantedValue = String.format(Locale.getDefault(), "%.02f", weightValue);
            }


            BodyValue growthRecord = repository.getLatestBodyValueOfType(1);
            // The height uses its own unit preference, so the weight can be shown in pounds while
            // the height is in centimeters.
            if (growthRecord.getId() != 0 && growthRecord.getValue() != 0) {
                weightValue = growthRecord.getValue();
                if (growType == 1) {
                    // Inches are floored, so 170 cm (66.93 in) shows as 5'6''.
                    growValue = formatFeetInches(weightValue);
                } else {
                    growValue = String.format(Locale.getDefault(), "%.02f", weightValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
            wantedValue = "";
            growValue = "";
        }
        // The units are passed with the strings so that the view knows which units the values are
        // in.
        view.showValues(unitType,growType,value,wantedValue,growValue);
    }

    /**
     * Format the height in cm to feet and inches
     * @param growth The Height in cm
     */
    public String formatFeetInches(double growth) {
        int feet;
        int inches;

        if (String.valueOf(growth) == null || String.valueOf(growth).trim().length() == 0) {
            feet = 0;
            inches = 0;
        } else {
            double totalInches = growth / 2.54;

            // 190 cm is 74.80 inches, which gives 6 feet and floor(2.80) = 2 inches.
            feet = (int) Math.floor(totalInches / 12.0);
            inches = (int) Math.floor(totalInches - (feet * 12));
        }
        // %d'%d'' prints the quotes literally, so the output reads like 6'2''.
        return String.format(Locale.getDefault(), "%d'%d''", feet, inches);
    }
}
