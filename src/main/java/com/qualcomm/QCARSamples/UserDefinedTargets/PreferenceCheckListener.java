/*
 * Stores the inverse of the checkbox in the default shared preferences, so checking the box writes
 * show_preferences as false.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

// "Don't show again" checked: the instructions are not shown
class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final UserDefinedTargets activity;

	PreferenceCheckListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// commit() writes synchronously, so the value is saved before the handler returns.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("show_preferences", !isChecked).commit();
	}
}
