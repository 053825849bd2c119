/*
 * Reuses the parent's date dialog and caps its picker at the current moment, so later dates cannot
 * be chosen.
 */
package br.com.evvedor.hub.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Birth date picker: a future date cannot be chosen.
 */
public class DayMonthYearBirthPickerDialog extends DayMonthYearPickerDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = (DatePickerDialog) super.onCreateDialog(savedInstanceState);
        // The cap is taken when the dialog is built.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }
}
