// Plain stand-in for the analytics service (obfuscated, not served by any registry): hands out trackers.
package com.google.android.gms.b;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class c {

	private static c instance;

	private final Context context;

	private c(Context context) {
		this.context = context;
	}

	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c(context.getApplicationContext());
		}
		return instance;
	}

	public k a(String trackingId) {
		return new k(trackingId);
	}

	/** Reads the tracking id (string "ga_trackingId") from an xml resource. */
	public k a(int xmlResource) {
		String id = null;
		try (XmlResourceParser parser = context.getResources().getXml(xmlResource)) {
			for (int e = parser.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlResourceParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					id = parser.nextText();
				}
			}
		} catch (Exception ex) {
			throw new IllegalArgumentException("Unreadable tracker configuration", ex);
		}
		return a(id);
	}
}
