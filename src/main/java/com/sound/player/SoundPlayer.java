/*
 * Keeps a queue of raw ids and at most one live MediaPlayer. playAll empties both and refills the
 * queue, and playNext starts the first id that opens, then moves on from the completion or error
 * callback. When the queue is empty, playNext tells the listener once. stop and release drop the
 * queue without telling the listener.
 */
package com.sound.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Vector;

/**
 * Plays raw sound resources one after another through MediaPlayer. A new play replaces what is
 * playing; the listener hears when the list ends.
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private final Context context;
	private SoundListener listener = null;
	private MediaPlayer player = null;
	private final Vector<Integer> queue = new Vector<Integer>();
	private boolean failed = false;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void setListener(SoundListener listener) {
		this.listener = listener;
	}

	public void play(int resId) {
		Vector<Integer> ids = new Vector<Integer>();
		ids.add(resId);
		playAll(ids);
	}

	/**
	 * Copies the list, so the caller may change its own afterwards. Ids of 0 or less are skipped.
	 */
	public void playAll(Vector<Integer> resIds) {
		stop();
		queue.addAll(resIds);
		failed = false;
		playNext();
	}

	private void playNext() {
		freePlayer();
		while (!queue.isEmpty()) {
			int resId = queue.remove(0);
			// Ids of 0 or less are skipped without marking the list failed.
			if (resId <= 0) {
				continue;
			}
			MediaPlayer mp = null;
			try {
				mp = MediaPlayer.create(context, resId);
				if (mp != null) {
					mp.setOnCompletionListener(this);
					mp.setOnErrorListener(this);
					mp.start();
					player = mp;
					return;
				}
			} catch (Exception ex) {
				if (mp != null) {
					mp.release();
				}
			}
			// Reached when create returns null or throws; the list goes on but reports failure.
			// For ids 5, 0 and 7 where 7 fails, 5 plays and the listener then gets false.
			failed = true;
		}
		if (listener != null) {
			listener.onSoundDone(this, !failed);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Callbacks from a player already released or replaced are ignored.
		if (mp == player) {
			playNext();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp == player) {
			failed = true;
			playNext();
		}
		// Returning true tells MediaPlayer the error is handled, so it does not also call
		// onCompletion.
		return true;
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Stops the sound and drops the rest of the list.
	 */
	public void stop() {
		queue.clear();
		freePlayer();
	}

	public void release() {
		stop();
	}

	private void freePlayer() {
		if (player != null) {
			MediaPlayer mp = player;
			player = null;
			mp.release();
		}
	}
}
