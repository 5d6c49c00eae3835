/*
 * Reuses LevelTabContentFactory unchanged for the angle finder tab's empty content.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

class AngleFinderTabContentFactory extends LevelTabContentFactory {

	AngleFinderTabContentFactory(UserDefinedTargets activity) {
		super(activity);
	}
}
