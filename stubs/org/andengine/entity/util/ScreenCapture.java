/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.andengine.entity.Entity;

/**
 * Attached to the scene, it takes the capture on the next frame. No GPU frame buffer to read here:
 * the PNG written has the asked size and holds a blank frame.
 */
public class ScreenCapture extends Entity {
	private volatile int mCaptureWidth;
	private volatile int mCaptureHeight;
	private volatile IScreenCaptureCallback mScreenCaptureCallback;
	private volatile String mFilePath;

	public void capture(final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mCaptureWidth = pCaptureWidth;
		this.mCaptureHeight = pCaptureHeight;
		this.mScreenCaptureCallback = pScreenCaptureCallback;
		this.mFilePath = pFilePath;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final String filePath = this.mFilePath;
		if (filePath == null) {
			return;
		}
		this.mFilePath = null;
		try (OutputStream out = new FileOutputStream(filePath)) {
			Bitmap.createBitmap(this.mCaptureWidth, this.mCaptureHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (final IOException e) {
			this.mScreenCaptureCallback.onScreenCaptureFailed(filePath, e);
			return;
		}
		this.mScreenCaptureCallback.onScreenCaptured(filePath);
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
