// Stand-in for the remote AIDL service's stub (not served by any registry): turns a binder into the interface.
package com.remote.service.binder;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteServiceStub {

	public static RemoteService asInterface(final IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(RemoteService.DESCRIPTOR);
		if (local instanceof RemoteService) {
			return (RemoteService) local;
		}
		// Only returns the binder; a generated AIDL proxy routes calls through transact.
		return new RemoteService() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
