/*
 * Turns the first accelerometer into a set of spirit-level tools shown in six tabs: five tool tabs
 * plus a settings tab. Each sensor event is rotated to match the screen, clamped and scaled by
 * gravity, and blended into tiltX, tiltY and tiltZ. calibrate turns the current tilt into angle
 * offsets and stores them in the "appsettings" preferences, which onCreate reads back on later
 * runs. The per-tool settings dialogs edit this activity's fields through listener classes that
 * are given the activity, and onStop saves those fields. currentTab picks which tool view is
 * started on resume or after a memory release, and which one is stopped on pause.
 */
package air.Level;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import air.Level.analytics.ToolType;
import air.Level.analytics.Tracker;
import air.Level.analytics.TrackedEvent;
import air.Level.analytics.TrackingMode;
import air.Level.views.AngleFinderView;
import air.Level.views.CompactLevelView;
import air.Level.views.InclinometerView;
import air.Level.views.LevelView;
import air.Level.views.TableLevelView;

import com.remote.service.binder.RemoteService;
import com.remote.service.binder.RemoteServiceStub;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Acts as its own sensor listener and service connection, so onCreate registers this object and
 * onDestroy both unregisters it and unbinds it.
 */
public class LevelerActivity extends Activity implements ServiceConnection, SensorEventListener {

	/**
	 * Weight of the newest sample in the filter in onSensorChanged: 1.0 uses the raw reading and
	 * smaller values smooth more. It is static, so every instance shares one value. It is loaded
	 * from and saved under the "latency" preference.
	 */
	public static float latency = 1.0f;
	/**
	 * Used by onSensorChanged to measure how much heap the VM may still claim.
	 */
	Runtime runtime;

	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	View rightMenuView;
	/**
	 * isDegree follows the degree and radian radio buttons in the settings view. tabAutoSwitching
	 * is set back to false when the slide-out-right animation ends.
	 */
	boolean isDegree=true,tabAutoSwitching=false;

	//Levels
	LevelView levelView;
	/**
	 * Tool views. Any of them may still be null, which is why the stop and apply paths check
	 * before use.
	 */
	CompactLevelView compactLevelView;
	InclinometerView inclinometerView;
	TableLevelView tableLevelView;
	AngleFinderView angleFinderView;
	Tracker tracker;

	//DEFAULT settings
	boolean levelOption2 = false,levelOption1 = false,levelOption3 = false,compactOption2 = false,compactOption3 = false,compactOption1 = false,inclinometerOption=false,angleFinderOption=false,tableLevelOption=false,levelSwitch=false;
	/**
	 * currentTab is 1-based: 1 level, 2 compact, 3 inclinometer, 4 angle finder, 5 table. The
	 * dialogs bound the values: whole 0..15, decimal 0..9, progress 1..5 (its seek bar stores
	 * progress minus 1 over 0..4), inclineTarget 0..90 and angleTarget 0..180.
	 */
	int currentTab=1,levelWhole=0,levelDecimal=3,levelProgress=1,compactWhole=0,compactDecimal=3,compactProgress=1,inclineTarget=0,inclineWhole=0,inclineDecimal=3,angleTarget=0,angleWhole=0,angleDecimal=3,tableWhole=0,tableDecimal=3,tableProgress=1;
	/**
	 * Tilt values are filtered axes divided by 9.81, so each lies in -1..1. Offsets and degreesX/Y
	 * are radians, and their PI/2 and 0 defaults equal what calibration types 3 and 4 restore.
	 */
	double tiltX=0,tiltY=0,tiltZ=0,offsetY=0,offsetX=Math.PI/2,offsetZX=Math.PI/2,offsetZY=Math.PI/2,degreesX=Math.PI/2,degreesY=Math.PI/2;
	/**
	 * Hidden, and the tab host shown in its place, when the slide-out-left animation ends.
	 */
	LinearLayout placeholderLayout;
	TextView seekValueView;
	Dialog dialog;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	/**
	 * prefsEditor is shared. calibrate and onStop write through it, so onCreate must create it
	 * before either one runs.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	View settingsView;
	Context activityContext;
	SlidingMenu slidingMenu;
	/**
	 * pendingFlag is true only for the sensor event that made onSensorChanged switch tabs itself.
	 * eulaAccepted is read from the "EULA" key.
	 */
	boolean eulaAccepted=false,unusedFlag=false,pendingFlag=false;
	int pendingTab=0;

	/**
	 * Set when a bound service connects and cleared when it disconnects. onDestroy unbinds only
	 * while this is non-null.
	 */
	RemoteService boundService;

	final void updateTabState()
	{
		switch(currentTab)
		{
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		case 4:

			break;
		case 5:

			break;

		}
	}

	/**
	 * Converts dp to pixels with activityContext's display metrics, so it needs onCreate to have
	 * set that field first. For example, on a display with density 2.0, 300 dp becomes 600 px.
	 */
	public float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activityContext.getResources().getDisplayMetrics());
	}

	/**
	 * Shows the tips dialog only while "ShowTips" is false or absent. It then stores true, so
	 * every later call does nothing.
	 */
	public void showFirstTimeTips() {
		prefs = getSharedPreferences("appsettings", MODE_PRIVATE);
		boolean tips = prefs.getBoolean("ShowTips", false);

		if(tips != true) {

			dialog = new AlertDialog.Builder(this)
			.setTitle("First Time Tips")
			.setMessage("Swipe right to access Virtual Leveling. Swipe left to access individual level settings.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
			// The flag is committed straight after show() rather than in the OK handler, so the
			// tips count as seen however the dialog is closed. This also replaces the shared
			// prefsEditor with a new editor.
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("ShowTips", true).commit();
		}

	}

	/**
	 * TYPE 1 calibrates the upright (on-edge) offsets, 2 calibrates the flat ones, 3 resets the
	 * upright ones and 4 resets the flat ones; any other value does nothing. Types 1 and 2 only
	 * run in the matching pose, otherwise a toast is shown instead. The method returns the commit
	 * result for types 1 and 3, and true in every other case, including a refused pose.
	 */
	public boolean calibrate(int TYPE) {

		boolean result = true;
		// Lying flat, tiltZ is near 1, so type 1 is refused. Standing on an edge, tiltZ is near 0,
		// so type 2 is refused. At exactly 0.6 both types are refused.
		if(Math.abs(tiltZ)>=0.6&&TYPE==1) {
			Toast.makeText(this, "Device too horizontal (flat). Tilt vertical (on device's edge)", Toast.LENGTH_SHORT).show();
		} else if(Math.abs(tiltZ)<=0.6&&TYPE==2) {
			Toast.makeText(this, "Device too tall (on device's edge). Tilt flat (on device's back)", Toast.LENGTH_SHORT).show();
		} else {
			if (TYPE==1) {
				// Both offsets describe the same in-plane direction measured from different axes.
				// For example, tiltX=0 and tiltY=-1 give offsetX=-atan2(-1,0)=PI/2 and
				// offsetY=-atan2(0,1)=0, which are the values type 3 restores.
				offsetX = -Math.atan2(tiltY, tiltX);
				offsetY = -Math.atan2(tiltX, -tiltY);
				// The stored values repeat the same expressions cast to float, because preferences
				// hold floats rather than doubles.
				prefsEditor.putFloat("offsetx", (float) -Math.atan2(tiltY, tiltX));
				prefsEditor.putFloat("offsety", (float) -Math.atan2(tiltX, -tiltY));
				result=prefsEditor.commit();
				Toast.makeText(this, "Calibrated", Toast.LENGTH_SHORT).show();
			} else if (TYPE==2) {
				// tiltZ is known to be above 0.6 here, so the divisions by tiltZ are finite. If
				// perfectly flat, with tiltX and tiltY at positive zero and tiltZ=1,
				// offsetZX=offsetZY=PI/2. degreesX and degreesY are then
				// atan(1/0)=atan(+Infinity)=PI/2, matching the type 4 reset.
				offsetZX=Math.atan(tiltX/tiltZ)+Math.PI/2;
				offsetZY=-Math.atan(tiltY/tiltZ)+Math.PI/2;
				degreesX=Math.atan(tiltZ/tiltX);
				degreesY=Math.atan(tiltZ/tiltY);
				prefsEditor.putFloat("degx", (float)Math.atan(tiltZ/tiltX));
				prefsEditor.putFloat("degy", (float)Math.atan(tiltZ/tiltY));
				prefsEditor.putFloat("offsetzx", (float)(Math.atan(tiltX/tiltZ)+Math.PI/2));
				prefsEditor.putFloat("offsetzy", (float)(-Math.atan(tiltY/tiltZ)+Math.PI/2));
				prefsEditor.commit();
				Toast.makeText(this, "Calibrated", Toast.LENGTH_SHORT).show();
			} else if(TYPE==3) {
				// Writes the same values onCreate uses as defaults, so a reset equals a fresh
				// install for these two keys.
				offsetX = Math.PI/2;
				offsetY = 0;
				prefsEditor.putFloat("offsetx",(float)Math.PI/2);
				prefsEditor.putFloat("offsety",0);
				result = prefsEditor.commit();
				Toast.makeText(this, "Calibration Reset", Toast.LENGTH_SHORT).show();
			} else if(TYPE==4) {
				offsetZX = Math.PI/2;
				offsetZY = Math.PI/2;
				degreesX = Math.PI/2;
				degreesY = Math.PI/2;
				prefsEditor.putFloat("degx",(float)Math.PI/2);
				prefsEditor.putFloat("degy",(float)Math.PI/2);
				prefsEditor.putFloat("offsetzx",(float)Math.PI/2);
				prefsEditor.putFloat("offsetzy",(float)Math.PI/2);
				prefsEditor.commit();
				Toast.makeText(this, "Calibration Reset", Toast.LENGTH_SHORT).show();
			}

		}
		return result;
	}

	/**
	 * Returns a new 400 ms fade to fully opaque on every call. It is separate from the 100 ms
	 * fadeInAnimation field built in onCreate.
	 */
	public Animation createFadeInAnimation() {
		Animation anim = new AlphaAnimation(0.0f,1.0f);
		anim.setDuration(400);

		return anim;
	}

	public Animation createFadeOutAnimation() {
		Animation anim = new AlphaAnimation(1.0f,0.0f);
		anim.setDuration(400);

		return anim;
	}

	/**
	 * Starts one parent-width to the right and slides into place over 250 ms, speeding up as it
	 * goes.
	 */
	public Animation createSlideInRightAnimation() {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
				);
		anim.setDuration(250);
		anim.setInterpolator(new AccelerateInterpolator());
		return anim;
	}

	/**
	 * When the slide ends it swaps the placeholder for the tab host and fades the tab host in. It
	 * relies on placeholderLayout, tabHost and fadeInAnimation all being set in onCreate.
	 */
	public Animation createSlideOutLeftAnimation() {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
				);
		anim.setDuration(250);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				placeholderLayout.setVisibility(View.GONE);
				tabHost.setVisibility(View.VISIBLE);
				tabHost.startAnimation(fadeInAnimation);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});
		return anim;
	}

	/**
	 * Mirror of the right-hand slide-in: starts one parent-width to the left.
	 */
	public Animation createSlideInLeftAnimation() {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
				);
		anim.setDuration(250);
		anim.setInterpolator(new AccelerateInterpolator());
		return anim;
	}

	/**
	 * Same timing as the other slides. Its end listener is the only code here that sets
	 * tabAutoSwitching back to false.
	 */
	public Animation createSlideOutRightAnimation() {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
				);
		anim.setDuration(250);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				tabAutoSwitching=false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});
		return anim;
	}
	/**
	 * Accuracy changes are ignored; only the sample values in onSensorChanged are used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}


	/**
	 * Stops every tool view that exists, then restarts only the one for currentTab.
	 * onSensorChanged calls it while heap headroom is under 1 MB.
	 */
	public void releaseResources() {
		if(levelView!=null) {
			levelView.stop();
		}
		if (compactLevelView!=null) {
			compactLevelView.stop();
		}
		if(inclinometerView!=null) {
			inclinometerView.primaryView.stop();
			inclinometerView.secondaryView.stop();
		}
		if(angleFinderView!=null) {
			angleFinderView.primaryView.stop();
		}
		if(tableLevelView!=null) {
			tableLevelView.stop();
		}
		// The restart calls the view directly, so the view for currentTab must already exist.
		// Values outside 1..5 restart nothing.
		switch(currentTab) {
		case 1:
			levelView.start();
			break;
		case 2:
			compactLevelView.start();
			break;
		case 3:
			inclinometerView.primaryView.start();
			inclinometerView.secondaryView.start();
			break;
		case 4:
			angleFinderView.primaryView.start();
			break;
		case 5:
			tableLevelView.start();
			break;
		}
	}
	/**
	 * After the platform's own handling, runs the same stop-all and restart-current sequence as
	 * releaseResources.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(levelView!=null) {
			levelView.stop();
		}
		if (compactLevelView!=null) {
			compactLevelView.stop();
		}
		if(inclinometerView!=null) {
			inclinometerView.primaryView.stop();
			inclinometerView.secondaryView.stop();
		}
		if(angleFinderView!=null) {
			angleFinderView.primaryView.stop();
		}
		if(tableLevelView!=null) {
			tableLevelView.stop();
		}
		switch(currentTab) {
		case 1:
			levelView.start();
			break;
		case 2:
			compactLevelView.start();
			break;
		case 3:
			inclinometerView.primaryView.start();
			inclinometerView.secondaryView.start();
			break;
		case 4:
			angleFinderView.primaryView.start();
			break;
		case 5:
			tableLevelView.start();
			break;
		}
	}

	/**
	 * Rotates raw x and y into the screen frame, clamps each axis to ±9.81 m/s² (standard gravity)
	 * and scales it to -1..1. It then blends the result into tiltX/Y/Z, shows it in the settings
	 * view, may release views on low memory, and, when levelSwitch is on, flips between the first
	 * two tabs based on pose.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// getDisplayRotation yields the rotation constant 0..3, so this is 0, PI/2, PI or 3PI/2.
		double rotationInRadians=Math.PI/2*this.getDisplayRotation();
		double[] accel = new double[3];
		// At rotation 0 this gives accel[0]=x and accel[1]=-y. At rotation 1 (cos 0, sin 1) it
		// gives accel[0]=-y and accel[1]=-x.
		accel[0]=(event.values[0])*Math.cos(rotationInRadians)-(event.values[1])*Math.sin(rotationInRadians);
		accel[1]=(-event.values[0])*Math.sin(rotationInRadians)-(event.values[1])*Math.cos(rotationInRadians);
		accel[2]=event.values[2];
		// Clamping means shakes stronger than gravity cannot push a scaled tilt past ±1.
		if(accel[0]<-9.81){
			accel[0]=-9.81;
		}
		if(accel[0]>9.81){
			accel[0]=9.81;
		}
		if(accel[1]<-9.81){
			accel[1]=-9.81;
		}
		if(accel[1]>9.81){
			accel[1]=9.81;
		}
		if(accel[2]<-9.81){
			accel[2]=-9.81;
		}
		if(accel[2]>9.81){
			accel[2]=9.81;
		}
		accel[0]=accel[0]/9.81;
		accel[1]=accel[1]/9.81;
		accel[2]=accel[2]/9.81;
		// Exponential filter: new = sample*latency + old*(1-latency). For example, with latency
		// 0.25, old value 0 and sample 1, the result is 0.25, then 0.4375 on the next identical
		// sample.
		tiltX=accel[0]*latency+tiltX*(1-latency);
		tiltY=accel[1]*latency+tiltY*(1-latency);
		tiltZ=accel[2]*latency+tiltZ*(1-latency);
		((TextView) settingsView.findViewById(R.id.textView9)).setText(String.valueOf(tiltX));
		((TextView) settingsView.findViewById(R.id.textView10)).setText(String.valueOf(tiltY));
		((TextView) settingsView.findViewById(R.id.textView11)).setText(String.valueOf(tiltZ));
		// Release views when less than 1 MB of heap headroom is left
		if(((runtime.maxMemory()-runtime.totalMemory())/1024/1024)<1) {
			// maxMemory minus totalMemory counts heap the VM has not yet claimed, and the integer
			// division truncates, so this fires below 1 MiB. It repeats on every event while the
			// condition holds.
			releaseResources();
		}

		// Math.abs(0.8) is just 0.8, so signed tiltZ is compared. Above 0.8 (lying face up) on tab
		// 0 moves to tab 1, and below 0.3 on tab 1 moves back. The gap between the two thresholds
		// stops a reading near one value from flipping tabs on each event. These tab indices are
		// 0-based, unlike currentTab.
		if(levelSwitch && tabHost.getCurrentTab() == 0 && tiltZ > Math.abs(0.8)) {
			pendingFlag = true;
			tabHost.setCurrentTab(1);
		} else if(levelSwitch && tabHost.getCurrentTab() == 1 && tiltZ < Math.abs(0.3)) {
			pendingFlag = true;
			tabHost.setCurrentTab(0);
		} else {
			pendingFlag = false;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Converts the binder into the service interface; a non-null value later tells onDestroy
		// to unbind.
		boundService = RemoteServiceStub.asInterface(service);
	}


	@Override
	public void onServiceDisconnected(ComponentName name) {
		boundService = null;
	}

	/**
	 * Enables haptic feedback on the tab1 layout and attaches a long-click listener that receives
	 * this activity.
	 */
	public void setupHapticLayout() {
		LinearLayout tab = (LinearLayout) findViewById(R.id.tab1);
		tab.setHapticFeedbackEnabled(true);
		tab.setOnLongClickListener(new TabContentLongClickListener(this));
	}

	/**
	 * Post-incrementing c hands children 0 to 4 one listener each, so the order must match the tab
	 * order in setupTabs. The sixth, icon-only tab gets no long-click listener.
	 */
	public void setupTabLongClicks() {//SETUP LONG-CLICK LISTENERS FOR EACH TAB
		int c=0;
		tabHost.getTabWidget().getChildAt(c++).setOnLongClickListener(new LevelTabLongClickListener(this));
		tabHost.getTabWidget().getChildAt(c++).setOnLongClickListener(new CompactTabLongClickListener(this));
		tabHost.getTabWidget().getChildAt(c++).setOnLongClickListener(new InclinometerTabLongClickListener(this));
		tabHost.getTabWidget().getChildAt(c++).setOnLongClickListener(new AngleFinderTabLongClickListener(this));
		tabHost.getTabWidget().getChildAt(c++).setOnLongClickListener(new TableTabLongClickListener(this));
	}

	/**
	 * Builds six tabs whose content comes from factory classes given this activity. The first five
	 * indicator titles become green and single-line. The icon-only sixth tab is made square at its
	 * own height with no padding.
	 */
	public void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setBackgroundResource(R.drawable.background);
		// setup() is required before addTab when the TabHost comes from a layout rather than a
		// TabActivity.
		tabHost.setup();
		tabSpec = tabHost.newTabSpec("tab1");
		tabSpec.setContent(new LevelTabContentFactory(this));
		tabSpec.setIndicator("Level");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab2");
		tabSpec.setContent(new CompactTabContentFactory(this));
		tabSpec.setIndicator("Compact Level");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab3");
		tabSpec.setContent(new InclinometerTabContentFactory(this));
		tabSpec.setIndicator("Inclinometer");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab4");
		tabSpec.setContent(new AngleFinderTabContentFactory(this));
		tabSpec.setIndicator("AngleFinder");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab5");
		tabSpec.setContent(new TableTabContentFactory(this));
		tabSpec.setIndicator("Table Level");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab6");
		tabSpec.setContent(new SettingsTabContentFactory(this));
		tabSpec.setIndicator("",getResources().getDrawable(R.drawable.settings));
		tabHost.addTab(tabSpec);

		// The loop stops one short of the child count, skipping the icon tab. Both branches apply
		// identical styling.
		for(int c=0;c<tabHost.getTabWidget().getChildCount()-1;c++) {
			if(c==0) {
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(c).findViewById(android.R.id.title);
				tv.setTextColor(Color.GREEN);
				tv.setSingleLine(true);
			} else {
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(c).findViewById(android.R.id.title);
				tv.setTextColor(Color.GREEN);
				tv.setSingleLine(true);
			}
		}
		// Index 5 is the icon tab. Its current layout height is reused as both width and height to
		// make it square.
		tabHost.getTabWidget().getChildAt(5).setPadding(0,0,0,0);
		int height = tabHost.getTabWidget().getChildAt(5).getLayoutParams().height;
		tabHost.getTabWidget().getChildAt(5).setLayoutParams(new LinearLayout.LayoutParams(height,height));

	}



	/**
	 * Records a tool event, then shows a dialog whose Done, Calibrate and Reset buttons are
	 * handled by listener classes. Widgets are looked up only after show(), because an AlertDialog
	 * installs its custom view when it is shown.
	 */
	public void showLevelSettings() {

		tracker.trackTool(ToolType.LEVEL);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(View.inflate(this,R.layout.levdialog,null));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Level Settings");
		builder.setPositiveButton("Done", new LevelDoneListener(this));
		builder.setNeutralButton("Calibrate", new LevelCalibrateListener(this));
		builder.setNegativeButton("Reset Calibration", new LevelResetListener(this));
		AlertDialog alert = builder.create();
		alert.show();



		// ******************* Start Spinner part *******************

		seekValueView = (TextView)alert.findViewById(R.id.seekvalue);
		// seekValueView is shared, and each settings dialog replaces it, so the label a progress
		// listener updates belongs to the dialog opened last. It shows the stored 1..5 value, for
		// example 3 X.
		seekValueView.setText(String.valueOf(levelProgress)+" X");

		NumberPicker numPicker=(NumberPicker)alert.findViewById(R.id.np2);

		// Blocking descendant focus stops the picker's text field from taking focus and raising
		// the keyboard. The whole part spans 0..15 and the decimal digit on the next picker spans
		// 0..9.
		numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker.setMaxValue(15);
		numPicker.setMinValue(0);
		numPicker.setValue(levelWhole);
		numPicker.setOnValueChangedListener(new LevelWholeListener(this));

		NumberPicker numPicker1=(NumberPicker)alert.findViewById(R.id.np1);

		numPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker1.setMaxValue(9);
		numPicker1.setMinValue(0);
		numPicker1.setValue(levelDecimal);
		numPicker1.setOnValueChangedListener(new LevelDecimalListener(this));

		// ******************* End Spinner part *******************

		// ******************* Start Seek bar *******************
		SeekBar sb=(SeekBar)alert.findViewById(R.id.seekBar);
		// Positions 0..4 stand for progress 1..5, hence the minus one: progress 1 sits at position
		// 0.
		sb.setMax(4);
		sb.setProgress(levelProgress-1);
		sb.setOnSeekBarChangeListener(new LevelProgressListener(this));

		// ******************* End Seek bar *******************

		// ******************* Start checkboxes *******************
		CheckBox checkBox1 = (CheckBox)alert.findViewById(R.id.checkBox1);
		checkBox1.setChecked(levelOption1);
		checkBox1.setOnCheckedChangeListener(new LevelOption1Listener(this));

		CheckBox checkBox2 = (CheckBox)alert.findViewById(R.id.checkBox2);
		checkBox2.setChecked(levelOption2);
		checkBox2.setOnCheckedChangeListener(new LevelOption2Listener(this));


		CheckBox checkBox3 = (CheckBox)alert.findViewById(R.id.checkBox3);
		checkBox3.setChecked(levelOption3);
		checkBox3.setOnCheckedChangeListener(new LevelOption3Listener(this));

		CheckBox checkBox4 = (CheckBox)alert.findViewById(R.id.checkBox4);
		// Edits levelSwitch, the flag onSensorChanged checks before switching between the first
		// two tabs itself.
		checkBox4.setChecked(levelSwitch);
		checkBox4.setOnCheckedChangeListener(new LevelSwitchListener(this));
		// ******************* End checkboxes *******************
	}


	/**
	 * Same flow as the level dialog, using the compact fields and widget ids starting with c. The
	 * ranges are the same: whole 0..15, decimal 0..9, progress 1..5.
	 */
	public void showCompactSettings() {
		tracker.trackTool(ToolType.COMPACT_LEVEL);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(View.inflate(this,R.layout.compdialog,null));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Compact Level Settings");
		builder.setPositiveButton("Done", new CompactDoneListener(this));
		builder.setNeutralButton("Calibrate", new CompactCalibrateListener(this));
		builder.setNegativeButton("Reset Calibration", new CompactResetListener(this));
		AlertDialog alert = builder.create();
		alert.show();

		// ******************* Start Spinner part *******************

		seekValueView = (TextView)alert.findViewById(R.id.cseekvalue);
		seekValueView.setText(String.valueOf(compactProgress)+" X");


		NumberPicker numPicker=(NumberPicker)alert.findViewById(R.id.cnp2);

		numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker.setMaxValue(15);
		numPicker.setMinValue(0);
		numPicker.setValue(compactWhole);
		numPicker.setOnValueChangedListener(new CompactWholeListener(this));

		NumberPicker numPicker1=(NumberPicker)alert.findViewById(R.id.cnp1);

		numPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker1.setMaxValue(9);
		numPicker1.setMinValue(0);
		numPicker1.setValue(compactDecimal);
		numPicker1.setOnValueChangedListener(new CompactDecimalListener(this));

		// ******************* End Spinner part *******************

		// ******************* Start checkboxes *******************
		CheckBox checkBox1 = (CheckBox)alert.findViewById(R.id.ccheckBox1);
		checkBox1.setChecked(compactOption1);
		checkBox1.setOnCheckedChangeListener(new CompactOption1Listener(this));


		CheckBox checkBox2 = (CheckBox)alert.findViewById(R.id.ccheckBox2);
		checkBox2.setChecked(compactOption2);
		checkBox2.setOnCheckedChangeListener(new CompactOption2Listener(this));

		CheckBox checkBox3 = (CheckBox)alert.findViewById(R.id.ccheckBox3);
		checkBox3.setChecked(compactOption3);
		checkBox3.setOnCheckedChangeListener(new CompactOption3Listener(this));

		// ******************* End checkboxes *******************


		// ******************* Start Seek bar *******************
		SeekBar sb=(SeekBar)alert.findViewById(R.id.cseekBar);
		sb.setMax(4);
		sb.setProgress(compactProgress-1);
		sb.setOnSeekBarChangeListener(new CompactProgressListener(this));

		// ******************* End Seek bar *******************

		CheckBox checkBox4 = (CheckBox)alert.findViewById(R.id.checkBox1);
		checkBox4.setChecked(levelSwitch);
		checkBox4.setOnCheckedChangeListener(new CompactLevelSwitchListener(this));
	}

	/**
	 * Adds a target picker spanning 0..90 ahead of the whole and decimal pickers. This tool has no
	 * progress seek bar.
	 */
	public void showInclinometerSettings() {
		tracker.trackTool(ToolType.INCLINOMETER);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(View.inflate(this,R.layout.inclindialog,null));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Inclinometer Settings");
		builder.setPositiveButton("Done", new InclinometerDoneListener(this));
		builder.setNeutralButton("Calibrate", new InclinometerCalibrateListener(this));
		builder.setNegativeButton("Reset Calibration", new InclinometerResetListener(this));
		AlertDialog alert = builder.create();
		alert.show();




		// Widgets are read after show() for the same reason as in the level dialog.
		NumberPicker numPicker0=(NumberPicker)alert.findViewById(R.id.targetpicker);

		numPicker0.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker0.setMaxValue(90);
		numPicker0.setMinValue(0);
		numPicker0.setValue(inclineTarget);
		numPicker0.setOnValueChangedListener(new InclinometerTargetListener(this));

		NumberPicker numPicker=(NumberPicker)alert.findViewById(R.id.np2);

		numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker.setMaxValue(15);
		numPicker.setMinValue(0);
		numPicker.setValue(inclineWhole);
		numPicker.setOnValueChangedListener(new InclinometerWholeListener(this));

		NumberPicker numPicker1=(NumberPicker)alert.findViewById(R.id.np1);

		numPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker1.setMaxValue(9);
		numPicker1.setMinValue(0);
		numPicker1.setValue(inclineDecimal);
		numPicker1.setOnValueChangedListener(new InclinometerDecimalListener(this));

		// ******************* End Spinner part *******************

		CheckBox checkBox1 = (CheckBox)alert.findViewById(R.id.checkBox1);
		checkBox1.setChecked(inclinometerOption);
		checkBox1.setOnCheckedChangeListener(new InclinometerOptionListener(this));
	}

	/**
	 * The target picker spans 0..180. Only a Done button is offered, so calibration for this tool
	 * is not reachable from its dialog.
	 */
	public void showAngleFinderSettings() {
		tracker.trackTool(ToolType.ANGLE_FINDER);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(View.inflate(this,R.layout.angfindialog,null));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Angle Finder Settings");
		builder.setPositiveButton("Done", new AngleFinderDoneListener(this));
		AlertDialog alert = builder.create();
		alert.show();


		NumberPicker numPicker0=(NumberPicker)alert.findViewById(R.id.targetpicker);

		numPicker0.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker0.setMaxValue(180);
		numPicker0.setMinValue(0);
		numPicker0.setValue(angleTarget);
		numPicker0.setOnValueChangedListener(new AngleFinderTargetListener(this));

		NumberPicker numPicker=(NumberPicker)alert.findViewById(R.id.np2);

		numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker.setMaxValue(15);
		numPicker.setMinValue(0);
		numPicker.setValue(angleWhole);
		numPicker.setOnValueChangedListener(new AngleFinderWholeListener(this));

		NumberPicker numPicker1=(NumberPicker)alert.findViewById(R.id.np1);

		numPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker1.setMaxValue(9);
		numPicker1.setMinValue(0);
		numPicker1.setValue(angleDecimal);
		numPicker1.setOnValueChangedListener(new AngleFinderDecimalListener(this));

		// ******************* End Spinner part *******************

		CheckBox checkBox1 = (CheckBox)alert.findViewById(R.id.checkBox1);
		checkBox1.setChecked(angleFinderOption);
		checkBox1.setOnCheckedChangeListener(new AngleFinderOptionListener(this));
	}



	/**
	 * Order matters. activityContext is set first so dpToPx works, and settingsView is inflated
	 * before the sensor listener that writes into it is registered. Preferences are read before
	 * the tabs are built. setContentView comes before setupTabs, setupSlidingMenu and the tab
	 * click listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		activityContext=this;


		// InitRunnable starts on a background thread before super.onCreate has run.
		new Thread(new InitRunnable(this)).start();

		placeholderLayout = new LinearLayout(this);

		super.onCreate(savedInstanceState);
		tracker = new Tracker(getApplication());
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		// Inflated without a parent so onSensorChanged can update its tilt labels from the first
		// event, whether or not the settings tab is showing.
		settingsView = inflater.inflate(R.layout.settings, null);
		runtime = Runtime.getRuntime();
		fadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
		fadeOutAnimation.setDuration(100);
		fadeInAnimation = new AlphaAnimation(0.0f,1.0f);
		fadeInAnimation.setDuration(100);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		prefs = getSharedPreferences("appsettings", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The "initial" key is written only in the first-run branch, which is how later launches
		// know to read stored values instead of writing defaults.
		if(prefs.getBoolean("initial", false)) {
			// Each default here repeats the field's own default, so a missing key leaves the
			// field's starting value unchanged.
			latency = prefs.getFloat("latency", 1);
			eulaAccepted=prefs.getBoolean("EULA", false);
			isDegree=prefs.getBoolean("isDegree", true);
			offsetY = prefs.getFloat("offsety", 0);
			offsetX = prefs.getFloat("offsetx", (float)(Math.PI/2));
			degreesX = prefs.getFloat("degx", (float)Math.PI/2);
			degreesY = prefs.getFloat("degy", (float)Math.PI/2);
			offsetZX = prefs.getFloat("offsetzx", (float)(Math.PI/2));
			offsetZY = prefs.getFloat("offsetzy", (float)(Math.PI/2));

			levelWhole=prefs.getInt("lev_whole", 0);
			levelDecimal=prefs.getInt("lev_decimal", 3);
			levelProgress=prefs.getInt("lev_progress", 1);

			compactWhole=prefs.getInt("compact_whole", 0);
			compactDecimal=prefs.getInt("compact_decimal", 3);
			compactProgress=prefs.getInt("compact_progress", 1);

			inclineWhole=prefs.getInt("incline_whole", 0);
			inclineDecimal=prefs.getInt("incline_decimal", 3);

			angleWhole=prefs.getInt("angle_whole", 0);
			angleDecimal=prefs.getInt("angle_decimal", 3);

			tableWhole=prefs.getInt("table_whole", 0);
			tableDecimal=prefs.getInt("table_decimal", 3);
			tableProgress=prefs.getInt("table_progress", 1);

			levelSwitch=prefs.getBoolean("levelswitch",false);
			// Each apply method null-checks its views, so views not yet created at this point are
			// skipped.
			applyOffsets();
			applyWholeAndDecimal();
			applyProgress();
		} else {//FIRST TIME INIT FOR STARTUP PREFERENCE VALUES
			prefsEditor.putFloat("latency", latency);
			prefsEditor.putBoolean("isDegree", isDegree);
			prefsEditor.putBoolean("initial", true);
			prefsEditor.putFloat("offsety", 0);
			prefsEditor.putBoolean("EULA", false);
			prefsEditor.putFloat("offsetx", (float)(Math.PI/2));
			prefsEditor.putFloat("offsetzx", (float)(Math.PI/2));
			prefsEditor.putFloat("offsetzy", (float)(Math.PI/2));
			prefsEditor.putFloat("degx", (float)Math.PI/2);
			prefsEditor.putFloat("degy", (float)Math.PI/2);


			prefsEditor.putInt("lev_whole",levelWhole);
			prefsEditor.putInt("lev_decimal",levelDecimal);
			prefsEditor.putInt("lev_progress",levelProgress);

			prefsEditor.putInt("compact_whole",compactWhole);
			prefsEditor.putInt("compact_decimal",compactDecimal);
			prefsEditor.putInt("compact_progress",compactProgress);

			prefsEditor.putInt("incline_whole",inclineWhole);
			prefsEditor.putInt("incline_decimal",inclineDecimal);

			prefsEditor.putInt("angle_whole",angleWhole);
			prefsEditor.putInt("angle_decimal",angleDecimal);

			prefsEditor.putInt("table_whole",tableWhole);
			prefsEditor.putInt("table_decimal",tableDecimal);
			prefsEditor.putInt("table_progress",tableProgress);

			prefsEditor.putBoolean("levelswitch",levelSwitch);

			// A synchronous commit, so the defaults exist on disk before the rest of setup reads
			// preferences.
			prefsEditor.commit();
		}

		setTheme(android.R.style.Theme_Holo);
		setContentView(R.layout.levels);

		setupTabs();

		setupTabLongClicks();

		setupHapticLayout();

		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Uses the first accelerometer at game rate. With none present, no listener is registered
		// and the tilt values stay 0.
		if(sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size()!=0){//Avoids an IndexOutOfBoundsException when no sensor exists
			sm.registerListener(this,sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0),SensorManager.SENSOR_DELAY_GAME);
		}


		setupSettingsView();

		// These listeners replace any click listener already on the first two tab views.
		tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new LevelTabClickListener(this));
		tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new CompactTabClickListener(this));

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		setupSlidingMenu();
		// DelayedStartRunnable runs on the main thread 100 ms later, after onCreate has returned.
		new Handler().postDelayed(new DelayedStartRunnable(this), 100);
		tracker.setMode(TrackingMode.NORMAL);
		tracker.trackEvent(TrackedEvent.OPEN_NORMAL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		if (boundService != null) {
			unbindService(this);
		}
	}

	/**
	 * The menu key opens the switch dialog and is consumed; every other key gets default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			showSwitchDialog();
			return true;
		}else{
			return(super.onKeyDown(keyCode, event));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops only the current tool's view, guarded against null. onResume restarts the same
		// one.
		switch(currentTab) {
		case 1:
			if(levelView!=null) {
				levelView.stop();
			}
			break;
		case 2:
			if (compactLevelView!=null) {
				compactLevelView.stop();
			}
			break;
		case 3:
			if(inclinometerView!=null) {
				inclinometerView.primaryView.stop();
				inclinometerView.secondaryView.stop();
			}
			break;
		case 4:
			if(angleFinderView!=null) {
				angleFinderView.primaryView.stop();
			}
			break;
		case 5:
			if(tableLevelView!=null) {
				tableLevelView.stop();
			}
			break;
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the view for currentTab without a null check, so that view must exist by the time
		// the activity resumes.
		switch(currentTab) {
		case 1:
			levelView.start();
			break;
		case 2:
			compactLevelView.start();
			break;
		case 3:
			inclinometerView.primaryView.start();
			inclinometerView.secondaryView.start();
			break;
		case 4:
			angleFinderView.primaryView.start();
			break;
		case 5:
			tableLevelView.start();
			break;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Saves the editable settings under the keys onCreate reads. Calibration offsets are not
		// written here, because calibrate stores them itself.
		prefsEditor.putFloat("latency", latency);
		prefsEditor.putBoolean("isDegree", isDegree);
		prefsEditor.putInt("lev_whole", levelWhole);
		prefsEditor.putInt("lev_decimal", levelDecimal);
		prefsEditor.putInt("compact_whole", compactWhole);
		prefsEditor.putInt("compact_decimal",compactDecimal);
		prefsEditor.putInt("incline_whole", inclineWhole);
		prefsEditor.putInt("incline_decimal", inclineDecimal);
		prefsEditor.putInt("angle_whole", angleWhole);
		prefsEditor.putInt("angle_decimal", angleDecimal);
		prefsEditor.putInt("table_whole", tableWhole);
		prefsEditor.putInt("table_decimal", tableDecimal);
		prefsEditor.putInt("table_progress", tableProgress);
		prefsEditor.putInt("compact_progress", compactProgress);
		prefsEditor.putInt("lev_progress", levelProgress);
		prefsEditor.putBoolean("levelswitch",levelSwitch);
		prefsEditor.commit();
	}
	/**
	 * Same pattern as the level dialog, using the table fields. Its label is found by the
	 * seekvalue id inside this dialog's own layout.
	 */
	public void showTableSettings() {
		tracker.trackTool(ToolType.TABLE_LEVEL);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(View.inflate(this,R.layout.tablelevdialog,null));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Table Level Settings");
		builder.setPositiveButton("Done", new TableDoneListener(this));
		builder.setNeutralButton("Calibrate", new TableCalibrateListener(this));
		builder.setNegativeButton("Reset Calibration", new TableResetListener(this));
		AlertDialog alert = builder.create();
		alert.show();

		NumberPicker numPicker=(NumberPicker)alert.findViewById(R.id.np2);

		numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker.setMaxValue(15);
		numPicker.setMinValue(0);
		numPicker.setValue(tableWhole);
		numPicker.setOnValueChangedListener(new TableWholeListener(this));
		seekValueView = (TextView)alert.findViewById(R.id.seekvalue);
		seekValueView.setText(String.valueOf(tableProgress)+" X");

		NumberPicker numPicker1=(NumberPicker)alert.findViewById(R.id.np1);

		numPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numPicker1.setMaxValue(9);
		numPicker1.setMinValue(0);
		numPicker1.setValue(tableDecimal);
		numPicker1.setOnValueChangedListener(new TableDecimalListener(this));
		CheckBox checkBox1 = (CheckBox)alert.findViewById(R.id.checkBox1);
		checkBox1.setChecked(tableLevelOption);
		checkBox1.setOnCheckedChangeListener(new TableOptionListener(this));
		SeekBar sb=(SeekBar)alert.findViewById(R.id.seekBar);
		sb.setMax(4);
		sb.setProgress(tableProgress-1);
		sb.setOnSeekBarChangeListener(new TableProgressListener(this));
	}

	public void showArPrivacyDialog() {
		tracker.trackEvent(TrackedEvent.SHOW_AR_PRIVACY);
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Qualcomm End User License Agreement");
		dialog.setMessage("I agree to the following: (i) the collection and use by QUALCOMM Austria and its affiliates and service providers, of Statistics from the mode your are switching to; and (ii) the transfer of Statistics between QUALCOMM Austria and its affiliates and service providers to (i) facilitate the provision of new products, updates, enhancements and other services, (ii) to improve the Software and our products, services and technologies, and (iii) to provide new products, services or technologies to You and customers of QUALCOMM Austria and its affiliates.");
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel",new PrivacyCancelListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"I agree",new PrivacyAgreeListener(this));
		dialog.show();
	}

	/**
	 * Shown from the menu key. It can be cancelled, and its No and Yes buttons go to listener
	 * classes.
	 */
	public void showSwitchDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View layout = this.getLayoutInflater().inflate(R.layout.arhelp,dialog.getListView());
		dialog.setCancelable(true);
		dialog.setTitle("Switch to Virtual Leveling?");
		dialog.setView(layout);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No",new SwitchNoListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new SwitchYesListener(this));
		dialog.show();
	}
	/**
	 * Shows the music-stream volume as a percentage, colours the labels, sets the unit radios from
	 * isDegree, and wires the volume and latency seek bars.
	 */
	public void setupSettingsView() {
		AudioManager am = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		TextView tv2 = (TextView) settingsView.findViewById(R.id.textView4);
		tv2.setTextColor(Color.WHITE);
		// For example, volume 7 of max 15 gives (int)(0.4667*100) = 46, shown as 46%.
		tv2.setText(String.valueOf((int)((double)volume/maxVolume*100))+"%");

		((TextView) settingsView.findViewById(R.id.textView2)).setTextColor(Color.WHITE);
		((TextView) settingsView.findViewById(R.id.textView1)).setTextColor(Color.WHITE);
		((TextView) settingsView.findViewById(R.id.textView3)).setTextColor(Color.WHITE);


		((TextView) settingsView.findViewById(R.id.textView9)).setTextColor(Color.LTGRAY);
		((TextView) settingsView.findViewById(R.id.textView10)).setTextColor(Color.LTGRAY);
		((TextView) settingsView.findViewById(R.id.textView11)).setTextColor(Color.LTGRAY);

		((TextView) settingsView.findViewById(R.id.textView7)).setTextColor(Color.LTGRAY);
		((TextView) settingsView.findViewById(R.id.textView6)).setTextColor(Color.LTGRAY);

		((TextView) settingsView.findViewById(R.id.textView8)).setTextColor(Color.LTGRAY);



		((RadioButton) settingsView.findViewById(R.id.radio0)).setTextColor(Color.WHITE);
		((RadioButton) settingsView.findViewById(R.id.radio0)).setChecked(isDegree);
		((RadioButton) settingsView.findViewById(R.id.radio1)).setChecked(!isDegree);

		((RadioButton) settingsView.findViewById(R.id.radio1)).setTextColor(Color.WHITE);

		((RadioButton) settingsView.findViewById(R.id.radio0)).setOnCheckedChangeListener(new DegreeRadioListener(this));



		SeekBar sb=(SeekBar)settingsView.findViewById(R.id.seekBar1);
		sb.setMax(100);
		sb.setProgress((int)((double)volume/maxVolume*100));
		sb.setOnSeekBarChangeListener(new VolumeSeekBarListener(this,am,maxVolume,tv2));
		SeekBar sb2=(SeekBar)settingsView.findViewById(R.id.seekBar2);
		// Position = 100-(1+99*latency), so latency 1 gives 0. Latency 0.01 gives 100-1.99 =
		// 98.01, which truncates to 98.
		sb2.setMax(99);
		sb2.setProgress((int)(100-(1+99*latency)));
		sb2.setOnSeekBarChangeListener(new LatencySeekBarListener(this));
	}
	/**
	 * Returns the default display's rotation constant (0..3) as a float. onSensorChanged treats it
	 * as a count of quarter turns.
	 */
	public float getDisplayRotation() {
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getRotation();
	}

	/**
	 * The upright-style views (level, inclinometer) take offsetX/Y. The flat-style views (compact,
	 * table) take degreesX/Y plus offsetZX/ZY. The angle finder receives no offsets.
	 */
	public void applyOffsets() {
		if(levelView!=null) {
			levelView.setOffsets(offsetX, offsetY);
		}
		if(compactLevelView!=null) {
			compactLevelView.setOffsets(degreesX, degreesY, offsetZX, offsetZY);
		}
		if(inclinometerView!=null) {
			inclinometerView.setOffsets(offsetX, offsetY);
		}
		if(tableLevelView!=null) {
			tableLevelView.setOffsets(degreesX, degreesY, offsetZX, offsetZY);
		}
	}

	/**
	 * Copies each tool's whole and decimal settings into its view. The inclinometer and angle
	 * finder take them on their primary view.
	 */
	public void applyWholeAndDecimal() {
		if(levelView!=null) {
			levelView.whole = levelWhole;
			levelView.decimal=levelDecimal;
		}
		if(compactLevelView!=null) {
			compactLevelView.whole=compactWhole;
			compactLevelView.decimal=compactDecimal;
		}
		if(inclinometerView!=null) {
			inclinometerView.primaryView.whole=inclineWhole;
			inclinometerView.primaryView.decimal=inclineDecimal;
		}
		if(angleFinderView!=null) {
			angleFinderView.primaryView.whole=angleWhole;
			angleFinderView.primaryView.decimal=angleDecimal;
		}
		if(tableLevelView!=null) {
			tableLevelView.whole=tableWhole;
			tableLevelView.decimal=tableDecimal;
		}
	}

	/**
	 * Only the level, compact and table views carry a progress value.
	 */
	public void applyProgress() {
		if(levelView!=null) {
			levelView.progress=levelProgress;
		}
		if(compactLevelView!=null) {
			compactLevelView.progress=compactProgress;
		}
		if(tableLevelView!=null) {
			tableLevelView.progress=tableProgress;
		}
	}

	/**
	 * The left menu holds the help layout with yes and no buttons. The right menu is
	 * rightMenuView, with an open listener. Both sit behind a 300 dp width.
	 */
	public void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindWidth((int)dpToPx(300));
		slidingMenu.setFadeDegree(0.35f);
		// SLIDING_CONTENT places the existing content view inside the menu, so this has to follow
		// setContentView.
		slidingMenu.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
		int[] colors = {0xFF444444,0xFF111111};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
		slidingMenu.setBackgroundDrawable(gd);
		slidingMenu.setShadowDrawable(R.drawable.background_shadow);
		slidingMenu.setShadowWidth(25);

		View menuView = this.getLayoutInflater().inflate(R.layout.slidingmenu,null);
		menuView.findViewById(R.id.no).setOnClickListener(new MenuNoClickListener(this));
		menuView.findViewById(R.id.yes).setOnClickListener(new MenuYesClickListener(this));
		((LinearLayout)menuView.findViewById(R.id.scrollcontent)).addView(this.getLayoutInflater().inflate(R.layout.arhelp,null));
		slidingMenu.setMenu(menuView);

		rightMenuView = this.getLayoutInflater().inflate(R.layout.rightmenu,null);
		slidingMenu.setSecondaryMenu(rightMenuView);
		slidingMenu.setSecondaryOnOpenListner(new SecondaryMenuOpenListener(this));
		slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));

	}
}
