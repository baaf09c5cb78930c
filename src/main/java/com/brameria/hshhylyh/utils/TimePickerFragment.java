/*
 * Shows a TimePickerDialog preset to the current time and writes the chosen time, zero-padded,
 * after a caller-given date prefix into a TextView. The two-argument constructor keeps the view
 * and the prefix in fields and also stores the view's id and the prefix in the arguments. When the
 * system has rebuilt the fragment through the empty constructor, onTimeSet finds the view again in
 * the hosting activity by that id.
 */
package com.brameria.hshhylyh.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

@SuppressLint({ "NewApi", "ValidFragment" })
public class TimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {
	private TextView editText;
	private String selectDate;

	public TimePickerFragment() {
	}

	@SuppressLint("ValidFragment")
	public TimePickerFragment(TextView editText, String selectDate) {
		this.editText = editText;
		this.selectDate = selectDate;
		// Kept in the arguments, so a picker that the system rebuilds still fills the same view.
		Bundle args = new Bundle();
		args.putInt("textViewId", editText.getId());
		args.putString("selectDate", selectDate);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute,
				DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Do something with the time chosen by the user
		Log.d("onTimeSet", "hourOfDay: " + hourOfDay + "Minute: " + minute);
		// The fields are null only after a rebuild through the no-argument constructor; the saved
		// id finds the view only if it is in the activity's current layout.
		if (editText == null && getArguments() != null) {
			editText = (TextView) getActivity().findViewById(getArguments().getInt("textViewId"));
			selectDate = getArguments().getString("selectDate");
		}
		String hourOfDay1 = hourOfDay + "";
		String minute1 = minute + "";
		// Single digits get a leading zero, so hour 7 and minute 5 produce selectDate followed by
		// " 07:05".
		if (hourOfDay <10) {
			hourOfDay1 = "0" + hourOfDay ;
		}
		if (minute<10) {
			minute1 = "0" + minute;
		}
		if (editText != null) {
			editText.setText(selectDate +" "+ hourOfDay1+":"+minute1);
		}
	}
}
