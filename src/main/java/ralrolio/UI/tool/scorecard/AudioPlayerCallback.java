/*
 * Called by the audio player when a clip ends; it stops playback so the button animation resets.
 */
package ralrolio.UI.tool.scorecard;

import com.gauss.audio.PlaybackListener;

final class AudioPlayerCallback implements PlaybackListener {
	final AudioDialog owner;

	AudioPlayerCallback(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinished() {
		this.owner.stopPlayback();
	}
}
