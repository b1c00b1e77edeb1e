// Stand-in for the voice-note SDK's player (not served by any registry): it hands the file to
// android.media.MediaPlayer and tells the shared listener when playback ends.
package com.gauss.audio;

import android.media.MediaPlayer;

public class AudioPlayer {

	public static PlaybackListener listener;

	private final String path;
	private MediaPlayer player;

	public AudioPlayer(String path) {
		this.path = path;
	}

	public void play() {
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
				if (listener != null) {
					listener.onFinished();
				}
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
