/*
 * Numeric date entry built from day, month and year EditTexts, which are styled, filtered and read
 * back as a java.util.Date. The mode attribute chooses day-month-year or month-year, and
 * month-year hides the day field. The view is the fields' text watcher, focus listener and input
 * filter. Focus changes record focusedField and restyle the strokes, filter uses focusedField to
 * cap day and month while typing, and losing focus pads or expands what was typed. getDate
 * validates and builds a date, getDateString formats it, and setDate writes one back without
 * change notifications.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import change.DateChangeHandler;

import app.callbacks2.AttrIds;
import app.dispatch.PayloadDispatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.LogHolder;

public class CustomDatePicker extends LinearLayout implements TextWatcher,
        View.OnFocusChangeListener, InputFilter {

    /**
     * Field that last gained focus; filter range-checks a field only while it is this one, and
     * losing focus unhighlights it.
     */
    public EditText focusedField;
    public EditText daysField;
    public EditText monthsField;
    public EditText yearsField;

    /**
     * When null, edits notify no one.
     */
    public MarkerCallback changeListener;

    public static final int PICKER_MODE_DMY = 1;
    public static final int PICKER_MODE_MY = 2;

    /**
     * Read from the first attribute in AttrIds.hintAttrs with a default of 0, which matches
     * neither mode constant; in that case all three fields stay shown.
     */
    public final int mode;

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,

                AttrIds.hintAttrs,

                0, 0);
        // Recycled in finally so the TypedArray is released even if the read throws.
        try {
            mode = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }

        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_date_picker, this);

        daysField = (EditText) v.findViewById(R.id.custom_date_picker_days);
        monthsField = (EditText) v.findViewById(R.id.custom_date_picker_months);
        yearsField = (EditText) v.findViewById(R.id.custom_date_picker_years);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        List<Drawable> backgrounds = Arrays.asList(daysField.getBackground(),
                monthsField.getBackground(),
                yearsField.getBackground());

        // Each background must be a GradientDrawable or the cast throws. Density is cut to an int
        // before doubling, so at density 2.75 the stroke is 4 px.
        for (Drawable dt : backgrounds) {
            GradientDrawable drawable = (GradientDrawable) dt;
            int strokeWidth = (int) displayMetrics.density * 2;
            int strokeColor = PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.button);
            drawable.setStroke(strokeWidth, strokeColor);
        }

        daysField.addTextChangedListener(this);
        monthsField.addTextChangedListener(this);
        yearsField.addTextChangedListener(this);

        daysField.setOnFocusChangeListener(this);
        monthsField.setOnFocusChangeListener(this);
        yearsField.setOnFocusChangeListener(this);

        // Filters run in array order, so this view's range check comes before the length cap of 2
        // characters for day and month and 4 for year.
        daysField.setFilters(new InputFilter[]{this, new InputFilter.LengthFilter(2)});
        monthsField.setFilters(new InputFilter[]{this, new InputFilter.LengthFilter(2)});
        yearsField.setFilters(new InputFilter[]{this, new InputFilter.LengthFilter(4)});

        // In month-year mode the day field leaves the layout and its space goes to months and
        // years, weighted 40 to 60.
        if (mode == PICKER_MODE_MY) {
            daysField.setVisibility(View.GONE);
            LinearLayout.LayoutParams monthsParams = (LinearLayout.LayoutParams) monthsField.getLayoutParams();
            monthsParams.weight = 0.40f;
            monthsField.setLayoutParams(monthsParams);
            LinearLayout.LayoutParams yearsParams = (LinearLayout.LayoutParams) yearsField.getLayoutParams();
            yearsParams.weight = 0.60f;
            yearsField.setLayoutParams(yearsParams);
        }
    }

    /**
     * Pads only 1 to 9, so 7 becomes "07", while 0 stays "0" and 12 stays "12".
     */
    public static void setPaddedValue(EditText field, int value) {
        if (value > 0 && value < 10) {
            field.setText("0" + value);
        } else {
            field.setText(String.valueOf(value));
        }
    }

    // True when the field text after this edit, at its real position, would go above maxValue.
    private static boolean exceedsAfterEdit(CharSequence source, int start, int end, Spanned dest,
                                            int dstart, int dend, int maxValue) {
        // Rebuilds the text as it would be after the edit, so typing 5 after "3" gives "35", which
        // is above 31 and is rejected.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        try {
            return Integer.parseInt(result) > maxValue;
        } catch (NumberFormatException e) {
            // Text that does not parse as an int is let through rather than rejected.
            return false;
        }
    }

    public final void highlightField(EditText field, boolean highlight) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        GradientDrawable drawable = (GradientDrawable) field.getBackground();
        // The focused field gets a stroke of three times the truncated density and the others two,
        // all in the theme's button color.
        int strokeWidth = (int) displayMetrics.density * (highlight ? 3 : 2);
        int strokeColor = PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.button);
        drawable.setStroke(strokeWidth, strokeColor);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Fires for any edit to any field, including the setText calls made while handling focus
        // loss. It does not fire during setDate, which detaches the watchers first.
        if (changeListener != null) {
            ((DateChangeHandler) changeListener).notifyChanged();
        }
    }

    /**
     * Focuses the day field when it is visible and the month field otherwise, placing the cursor
     * after the existing text so typing appends.
     */
    public final void focusVisibleField() {
        if (daysField.getVisibility() == VISIBLE) {
            daysField.requestFocus();
            daysField.setSelection(daysField.getText().length());
            focusedField = daysField;
        } else {
            monthsField.requestFocus();
            monthsField.setSelection(monthsField.getText().length());
            focusedField = monthsField;
        }
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Returning null tells the framework to keep the source as typed, and returning "" drops
        // it.
        CharSequence filtered = null;
        // Only input that starts with a digit is checked, so deletions, which have an empty
        // source, pass untouched.
        if (!source.toString().equals("") &&
                source.charAt(0) >= '0' && source.charAt(0) <= '9') {
            // Only typing into the focused day or month field is checked; setText passes another dest.
            if (focusedField == daysField && dest == daysField.getText()) {
                if (exceedsAfterEdit(source, start, end, dest, dstart, dend, 31)) {
                    filtered = "";
                }
            } else if (focusedField == monthsField && dest == monthsField.getText()) {
                if (exceedsAfterEdit(source, start, end, dest, dstart, dend, 12)) {
                    filtered = "";
                }
            }
        }

        return filtered;
    }

    public Date getDate() {
        boolean isValid = true;
        // Day-month-year needs all three fields non-blank, no "0" or "00" day or month, and
        // lengths of exactly 2, 2 and 4. Month-year needs a 2-digit month and a 4-digit year. A
        // failed check returns null without setting the error outline.
        if (mode == PICKER_MODE_DMY) {
            isValid = !CommonUtils.isBlankString(yearsField.getText().toString()) &&
                    !CommonUtils.isBlankString(monthsField.getText().toString()) &&
                    !CommonUtils.isBlankString(daysField.getText().toString());
        }
        if (mode == PICKER_MODE_DMY) {
            if (daysField.getText().toString().equals("0") ||
                    daysField.getText().toString().equals("00") ||
                    monthsField.getText().toString().equals("0") ||
                    monthsField.getText().toString().equals("00")) {
                isValid = false;
            }
        } else if (mode == PICKER_MODE_MY) {
            if (CommonUtils.isBlankString(yearsField.getText().toString()) ||
                    CommonUtils.isBlankString(monthsField.getText().toString())) {
                isValid = false;
            }
        }

        if (mode == PICKER_MODE_DMY) {
            if (monthsField.getText().toString().equals("0") ||
                    monthsField.getText().toString().equals("00")) {
                isValid = false;
            }
        }

        if (mode == PICKER_MODE_DMY) {
            if (yearsField.getText().toString().length() != 4 ||
                    monthsField.getText().toString().length() != 2 ||
                    daysField.getText().toString().length() != 2) {
                isValid = false;
            }
        }

        if (mode == PICKER_MODE_MY) {
            if (yearsField.getText().toString().length() != 4 ||
                    monthsField.getText().toString().length() != 2) {
                isValid = false;
            }
        }

        if (!isValid) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        // Non-lenient, so an impossible date such as day 31 in month 04 throws in getTime instead
        // of rolling over into the next month.
        calendar.setLenient(false);

        try {
            if (mode == PICKER_MODE_DMY) {
                // Only date fields are set, so the time of day stays as it was when getInstance
                // was called.
                calendar.set(Calendar.DATE, Integer.parseInt(daysField.getText().toString()));
            } else {
                // Month-year dates fall on the first of the month.
                calendar.set(Calendar.DATE, 1);
            }
            // Calendar months count from zero, so "04" becomes 3.
            calendar.set(Calendar.MONTH, Integer.parseInt(monthsField.getText().toString()) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(yearsField.getText().toString()));
        } catch (NumberFormatException e) {
            // Non-numeric text marks all three fields with the error outline before returning
            // null.
            setError(true);
            return null;
        }

        try {
            // getTime is where the non-lenient calendar checks the fields and may throw.
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            setError(true);
            return null;
        }
    }

    public String getDateString() // for getting date
    {

        Date d = getDate();
        if (d == null) {
            return null;
        }
        // setDate parses with the same pattern, so a string from here can be passed back to it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        String s = sdf.format(d);
        return s;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus records the field and thickens only its stroke; the other two are reset to
        // normal width.
        if (hasFocus) {
            if (v == daysField) {
                focusedField = daysField;
                highlightField(daysField, true);
                highlightField(monthsField, false);
                highlightField(yearsField, false);
            } else if (v == monthsField) {
                focusedField = monthsField;
                highlightField(daysField, false);
                highlightField(monthsField, true);
                highlightField(yearsField, false);
            } else if (v == yearsField) {
                focusedField = yearsField;
                highlightField(daysField, false);
                highlightField(monthsField, false);
                highlightField(yearsField, true);
            }
        } else {
            // Focus loss unhighlights the last focused field before any padding or year expansion.
            if (focusedField != null) {
                highlightField(focusedField, false);
            }

            if (v == yearsField &&
                    (yearsField.getText() != null) &&
                    yearsField.getText().length() ==
                            2)
            {
                // expand a two-digit year to a full year
                int year = Integer.parseInt(yearsField.getText().toString());
                // Values below the current year's last two digits go to the 2000s and the rest to
                // the 1900s. With those digits at 25, "07" becomes 2007 and "40" becomes 1940.
                if (year < 100) {
                    if (year < Calendar.getInstance().get(Calendar.YEAR) % 100) {
                        year = year + 2000;
                    } else {
                        year = year + 1900;
                    }
                }

                // This notifies changeListener, since the watchers are still attached.
                yearsField.setText(String.valueOf(year));
                // Sends a complete date through setDate so day and month are rewritten
                // zero-padded. If the date is incomplete nothing else changes, and an invalid one
                // gets the error outline from getDate.
                String apiDate = getDateString();
                if (apiDate !=
                        null)
                {
                    setDate(apiDate);
                }
            } else if (v == monthsField &&
                    (monthsField.getText() != null) &&
                    monthsField.getText().length() == 1) {
                try {
                    int months = Integer.parseInt(monthsField.getText().toString());
                    // A single digit from 1 to 9 gets a leading zero, so "4" becomes "04", while
                    // "0" is left as it is.
                    setPaddedValue(monthsField, months);
                } catch (Exception e) {
                    // When parsing fails, the field keeps the text as typed.
                    LogHolder.logger.error(e, "Could not set months value");
                }
            } else if (v == daysField &&
                    (daysField.getText() != null) &&
                    daysField.getText().length() == 1) {
                try {
                    int days = Integer.parseInt(daysField.getText().toString());
                    setPaddedValue(daysField, days);
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Could not set days value");
                }
            }
        }
    }


    public void setDate(String apiDate) {
        // Watchers are detached so that rewriting the three fields does not notify changeListener;
        // they are reattached at the end.
        daysField.removeTextChangedListener(this);
        monthsField.removeTextChangedListener(this);
        yearsField.removeTextChangedListener(this);

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.ENGLISH);
            date = sdf.parse(apiDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // The day is written only when its field is shown, so month-year mode fills in just month
        // and year.
        if (daysField.getVisibility() ==
                VISIBLE)
        {
            setPaddedValue(daysField, cal.get(Calendar.DATE));
        }
        // Calendar months are zero-based, hence the +1 before padding.
        setPaddedValue(monthsField, cal.get(Calendar.MONTH) + 1);
        yearsField.setText(String.valueOf(cal.get(Calendar.YEAR)));

        daysField.addTextChangedListener(this);
        monthsField.addTextChangedListener(this);
        yearsField.addTextChangedListener(this);
    }

    /**
     * Unlike setEnabled, which only dims the strokes, this turns each field's own input and focus
     * on or off.
     */
    public void setEditable(boolean editable) {
        daysField.setEnabled(editable);
        monthsField.setEnabled(editable);
        yearsField.setEnabled(editable);

        daysField.setFocusable(editable);
        monthsField.setFocusable(editable);
        yearsField.setFocusable(editable);

        daysField.setFocusableInTouchMode(editable);
        monthsField.setFocusableInTouchMode(editable);
        yearsField.setFocusableInTouchMode(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        int color = PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.button);

        if (!enabled) {
            // Alpha 96 of 255, about 38 percent opacity, gives the disabled look.
            color = ColorUtils.setAlphaComponent(color, 96);
        }

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        List<Drawable> backgrounds = Arrays.asList(daysField.getBackground(),
                monthsField.getBackground(),
                yearsField.getBackground());

        for (Drawable dt : backgrounds) {
            GradientDrawable drawable = (GradientDrawable) dt;
            // Same truncated-density width as in the constructor.
            int strokeWidth = (int) displayMetrics.density * 2;
            drawable.setStroke(strokeWidth, color);
        }
    }

    /**
     * Swaps in new drawables rather than restyling the current ones, so strokes set earlier by
     * highlightField or setEnabled give way to the drawable resources.
     */
    public void setError(boolean isError) {
        if (isError) {
            daysField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_error_outline));
            monthsField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_error_outline));
            yearsField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_error_outline));
        } else {
            daysField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_focus_outline));
            monthsField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_focus_outline));
            yearsField.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_date_picker_picker_focus_outline));
        }
    }

    public EditText getmYears() {
        return yearsField;
    }

    public EditText getmMonths() {
        return monthsField;
    }

    public EditText getmDays() {
        return daysField;
    }

    /**
     * Stored as a MarkerCallback, but it must be a DateChangeHandler for the cast in
     * afterTextChanged to succeed.
     */
    public void setChangeListener(MarkerCallback dateChangeHandler) {
        this.changeListener = dateChangeHandler;
    }
}
