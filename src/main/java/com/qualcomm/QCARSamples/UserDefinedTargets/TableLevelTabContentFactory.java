/*
 * Reuses LevelTabContentFactory unchanged for the table level tab's empty content.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

class TableLevelTabContentFactory extends LevelTabContentFactory {

	TableLevelTabContentFactory(UserDefinedTargets activity) {
		super(activity);
	}
}
