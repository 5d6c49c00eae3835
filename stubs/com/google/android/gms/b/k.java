// Plain stand-in for the analytics tracker (obfuscated, not served by any registry): keeps the hits it is sent.
package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k {

	public final String trackingId;

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	k(String trackingId) {
		this.trackingId = trackingId;
	}

	public synchronized void a(Map<String, String> hit) {
		hits.add(hit);
	}

	public synchronized List<Map<String, String>> a() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
