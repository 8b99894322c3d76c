package com.norvevia.c2c;

public final class BaseAudioFrame implements MediaFrame {
	private static final long serialVersionUID = 4387301265207733419L;
	private int line = -1;
	private PayloadType payloadType;
	private byte[] data;
	private int length;
	private int timestamp;
	private int frameId;

	public BaseAudioFrame(int line, byte[] data, int length, PayloadType payloadType, int timestamp, int frameId) {
		this.line = line;
		this.data = data;
		this.length = length;
		this.payloadType = payloadType;
		this.timestamp = timestamp;
		this.frameId = frameId;
	}

	/**
	 * Get the line number.
	 * 
	 * @return Line number
	 */
	public int getLine() {
		return line;
	}

	/**
	 * Get audio payload type
	 * 
	 * @return  PayloadType for audio frame
	 */
	public PayloadType getPayloadType() {
		return payloadType;
	}

	/**
	 * Get the audio frame data
	 * 
	 * @return audio frame data or null if not set
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Get the data length
	 * 
	 * @return Length of the data
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Get timestamp
	 * 
	 * @return Timestamp of the audio frame
	 */
	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * Get frame ID
	 * 
	 * @return Frame ID (sequence) of the audio frame
	 */
	public int getFrameId() {
		return frameId;
	}
}
