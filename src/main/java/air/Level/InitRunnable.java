/*
 * Binds the activity, as its ServiceConnection, to RemoteService within this app's own package;
 * BIND_AUTO_CREATE starts the service if it is not already running.
 */
package air.Level;

import android.content.Context;
import android.content.Intent;

import com.remote.service.binder.RemoteService;

class InitRunnable implements Runnable {

	LevelerActivity activity;

	InitRunnable(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bindService(new Intent(RemoteService.class.getName()).setPackage(activity.getPackageName()), activity, Context.BIND_AUTO_CREATE);
	}
}
