/*
 * Reuses LevelTabContentFactory unchanged for the compact level tab's empty content.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

class CompactLevelTabContentFactory extends LevelTabContentFactory {

	CompactLevelTabContentFactory(UserDefinedTargets activity) {
		super(activity);
	}
}
