/*
 * Reuses LevelTabContentFactory unchanged for the inclinometer tab's empty content.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

class InclinometerTabContentFactory extends LevelTabContentFactory {

	InclinometerTabContentFactory(UserDefinedTargets activity) {
		super(activity);
	}
}
