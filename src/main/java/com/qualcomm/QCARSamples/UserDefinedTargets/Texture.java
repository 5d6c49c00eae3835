/*
 * Loads an image asset or a bitmap into a width, a height and a packed RGBA byte array. If the
 * asset cannot be read, an error is logged and null is returned.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

class Texture {
	int width, height;
	byte[] data;

	static Texture loadFromAsset(String name, AssetManager assets) {
		try (InputStream in = assets.open(name)) {
			return loadFromBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			DebugLog.error("Failed to load texture " + name);
			return null;
		}
	}

	// RGBA bytes from the bitmap's ARGB pixels
	static Texture loadFromBitmap(Bitmap bitmap) {
		Texture t = new Texture();
		t.width = bitmap.getWidth();
		t.height = bitmap.getHeight();
		// The row stride equals the width, so rows are packed with no padding.
		int[] pixels = new int[t.width * t.height];
		bitmap.getPixels(pixels, 0, t.width, 0, 0, t.width, t.height);
		t.data = new byte[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			// Each ARGB int is split with shifts, and the byte cast keeps the low 8 bits. For
			// example, 0x80FF0000 gives the bytes FF, 00, 00, 80.
			t.data[i * 4] = (byte) (pixels[i] >> 16);
			t.data[i * 4 + 1] = (byte) (pixels[i] >> 8);
			t.data[i * 4 + 2] = (byte) pixels[i];
			t.data[i * 4 + 3] = (byte) (pixels[i] >>> 24);
		}
		return t;
	}
}
