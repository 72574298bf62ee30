/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.audio.music;

/** No audio device here: keeps volume, looping and whether it plays. */
public class Music {
	private float mVolume = 1;
	private boolean mLooping;
	private boolean mPlaying;

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
	}
}
