// Stand-in for the remote AIDL service interface (not served by any registry).
package com.remote.service.binder;

import android.os.IInterface;

public interface RemoteService extends IInterface {
	String DESCRIPTOR = "com.remote.service.binder.RemoteService";
}
