// Stand-in for the voice-note SDK's recorder (not served by any registry). The app only stops a
// recorder it holds; nothing here records.
package com.gauss.audio;

public class AudioRecorder {

	public void stop() {
	}
}
