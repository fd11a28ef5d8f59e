package com.sound.player;

/**
 * Told by SoundPlayer when a sound or a list of sounds has ended.
 */
public interface SoundListener {

	/**
	 * @param source the SoundPlayer that played
	 * @param success false when a sound of the list could not be opened or played
	 */
	public void onSoundDone(Object source, boolean success);
}
