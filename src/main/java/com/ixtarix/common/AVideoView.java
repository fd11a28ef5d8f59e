/*
 * Plays the video whose path comes in the launching intent's extras, with a MediaController
 * attached, and then shows the base class's banner ads. Touching the video switches between pause
 * and play. When playback ends, the controller is shown again for twenty seconds.
 */
package com.ixtarix.common;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class AVideoView  extends AdActivity {

	public static String EXTRA_PATH = "path";
	MediaController controller;

	private VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(com.ixtarix.fr.R.layout.video_view);

		videoView = (VideoView) findViewById(com.ixtarix.fr.R.id.surface_view);

		Bundle extras = getIntent().getExtras();
		String p = extras.getString(EXTRA_PATH);
		// An empty path skips the whole video setup, but showAds below still runs.
		if (!"".equals(p)) {

			videoView.setVideoPath(p);
			controller = new MediaController(this);
			videoView.setMediaController(controller);
			videoView.start();
			videoView.setOnCompletionListener(new CompletionListener());

			videoView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					togglePlayback();
					// Returning false leaves the event unconsumed, so VideoView's own touch
					// handling still runs after the toggle.
					return false;
				}
			});

		}
		showAds();
	}

	void togglePlayback() {
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
	}

	class CompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {

			// The timeout is in milliseconds, so 20000 keeps the controller visible for 20
			// seconds.
			controller.show(20000);

		}

	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void initViews() {
		
	}
	/**
	 * Empty, so the base onCreate loads no stored ad ids here, and the static ids keep whatever
	 * values they already hold.
	 */
	@Override
	protected void loadPreferences() {
		
	}
	@Override
	protected void savePreferences() {
		
	}
}
