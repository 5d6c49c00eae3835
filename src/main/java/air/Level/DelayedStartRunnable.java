/*
 * A deferred start-up step: it applies offsets, the whole and decimal values and progress,
 * releases resources, then shows first-time tips.
 */
package air.Level;

class DelayedStartRunnable implements Runnable {

	LevelerActivity activity;

	DelayedStartRunnable(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyOffsets();
		activity.applyWholeAndDecimal();
		activity.applyProgress();
		activity.releaseResources();
		activity.showFirstTimeTips();
	}
}
