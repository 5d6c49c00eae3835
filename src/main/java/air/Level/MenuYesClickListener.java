package air.Level;

import android.content.Intent;
import android.view.View;

import com.qualcomm.QCARSamples.UserDefinedTargets.UserDefinedTargets;

class MenuYesClickListener implements View.OnClickListener {

	LevelerActivity activity;

	MenuYesClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without acceptance the privacy dialog shows; PrivacyAgreeListener then calls this again.
		if(activity.eulaAccepted) {
			// The settings tab (6) hands no tool: Virtual Leveling then opens on its first one.
			Intent intent = new Intent(activity, UserDefinedTargets.class);
			// currentTab is one-based, so only 1 to 5 name a tool.
			if(activity.currentTab <= 5) {
				intent.putExtra("tab", activity.currentTab);
			}
			activity.startActivity(intent);
		} else {
			activity.showArPrivacyDialog();
		}
	}
}
