/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.audio.sound;

/** No audio device here: it keeps its volume and counts its plays. */
public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
