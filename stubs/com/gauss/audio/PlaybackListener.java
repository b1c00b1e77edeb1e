// Stand-in for the voice-note SDK's playback callback (not served by any registry).
package com.gauss.audio;

public interface PlaybackListener {
	void onFinished();
}
