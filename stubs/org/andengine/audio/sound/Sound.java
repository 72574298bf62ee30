/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.audio.sound;

/** No audio device here: a play is counted at the volume it was asked at. */
public class Sound {
	private float mVolume = 1;
	private int mPlayCount;
	private float mLastPlayedVolume;

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void play() {
		this.mPlayCount++;
		this.mLastPlayedVolume = this.mVolume;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public float getLastPlayedVolume() {
		return this.mLastPlayedVolume;
	}
}
