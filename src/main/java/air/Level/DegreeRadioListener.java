/*
 * Sets the activity's degree flag from the radio button and commits it to preferences under
 * "isDegree" so it persists.
 */
package air.Level;

import android.widget.CompoundButton;

class DegreeRadioListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	DegreeRadioListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.isDegree = checked;
		activity.prefsEditor.putBoolean("isDegree", checked).commit();
	}
}
