package com.norvevia.c2c;

import java.io.Serializable;

/**
 * C2CAVBufferSetup is a class for describing the A/V buffer setting. App can give some buffer I/O flow control in this class.
 */
public final class C2CAVBufferSetup implements Serializable {
	/**
	 * Changing this breaks reading back instances serialized with the current value.
	 */
	private static final long serialVersionUID = 5250209969920558243L;
 
	private int maxVideoFrames;
	private int maxVideoSize;
	private int maxAudioFrames;
	private int maxAudioSize;
	private int maxVideoFramesInSec;

	/**
	 * Constructs a C2CAVBufferSetup which sets all values to default.
	 */
	public C2CAVBufferSetup() {
		// All limits default to 0.
		this(0,0,0,0,0);
	}

	/**
	 * Constructs a C2CAVBufferSetup by specific max A/V frame and max A/V buffer size. If setting invalid value, the value will be set to 0.
	 * 
	 * @param maxVideoFrames Max number of video in buffer, greater or equivalent 0 will be accepted.
	 * @param maxVideoSize Max size of video in buffer, greater or equivalent 0 will be accepted.
	 * @param maxAudioFrames Max number of audio in buffer, greater or equivalent 0 will be accepted.
	 * @param maxAudioSize Max size of audio in buffer, greater or equivalent 0 will be accepted.
	 * @param maxVideoFramesInSec Max number of video in second buffer, greater or equivalent 0 will be accepted
	 */
	public C2CAVBufferSetup(int maxVideoFrames,int maxVideoSize,int maxAudioFrames,int maxAudioSize,int maxVideoFramesInSec) {
		// Goes through the setters so negative arguments are clamped here too.
		setMaxVideoFrames(maxVideoFrames);
		setMaxVideoSize(maxVideoSize);
		setMaxAudioFrames(maxAudioFrames);
		setMaxAudioSize(maxAudioSize);
		setMaxVideoFramesInSec(maxVideoFramesInSec);
	}

	public int getMaxVideoFrames() {
		return maxVideoFrames;
	}

	public void setMaxVideoFrames(int maxVideoFrames) {
		// Negative values clamp to 0, e.g. -5 becomes 0; there is no upper bound. The other
		// setters follow the same rule.
		if (maxVideoFrames < 0)
			this.maxVideoFrames = 0;
		else
			this.maxVideoFrames = maxVideoFrames;
	}

	public int getMaxVideoSize() {
		return maxVideoSize;
	}

	public void setMaxVideoSize(int maxVideoSize) {
		if (maxVideoSize < 0)
			this.maxVideoSize = 0;
		else
			this.maxVideoSize = maxVideoSize;
	}

	public int getMaxAudioFrames() {
		return maxAudioFrames;
	}

	public void setMaxAudioFrames(int maxAudioFrames) {
		if (maxAudioFrames < 0)
			this.maxAudioFrames = 0;
		else
			this.maxAudioFrames = maxAudioFrames;
	}

	public int getMaxAudioSize() {
		return maxAudioSize;
	}

	public void setMaxAudioSize(int maxAudioSize) {
		if (maxAudioSize < 0)
			this.maxAudioSize = 0;
		else
			this.maxAudioSize = maxAudioSize;
	}
	
	public int getMaxVideoFramesInSec() {
		return maxVideoFramesInSec;
	}

	public void setMaxVideoFramesInSec(int maxVideoFramesInSec) {
		if (maxVideoFramesInSec < 0)
			this.maxVideoFramesInSec = 0;
		else
			this.maxVideoFramesInSec = maxVideoFramesInSec;
	}
	
	public String toString() {
		// The header has no trailing newline, so the first field is printed on the same line.
		String str = ">> C2CAVBufferSetup <<";
		str += ">> Max Video Frames = " + maxVideoFrames + "\n";
		str += ">> Max Video Size = " + maxVideoSize + "\n";
		str += ">> Max Audio Frames = " + maxAudioFrames + "\n";
		str += ">> Max Audio Size = " + maxAudioSize + "\n";
		str += ">> Max Video Frames in second = " + maxVideoFramesInSec + "\n";
		return str;
	}
}
