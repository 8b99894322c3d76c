package com.norvevia.c2c;

/**
 * C2CListener is implemented by app to receive events, commands and media frames from C2C engine.
 * 
 * @see C2CHandle#addListener(C2CListener)
 */
public interface C2CListener {
	/**
	 * Receives an event of C2C engine
	 * 
	 * @param event the event with its information
	 */
	public void receiveMessage(C2CEvent event);

	/**
	 * Receives a command from remote
	 * 
	 * @param channel the channel which the command came through
	 * @param command the command
	 */
	public void receiveCommand(C2CChannel channel, C2CCommand command);

	/**
	 * Receives an audio frame
	 * 
	 * @param frame the audio frame
	 */
	public void receiveAudio(MediaFrame frame);

	/**
	 * Receives a video frame
	 * 
	 * @param frame the video frame
	 */
	public void receiveVideo(MediaFrame frame);
}
