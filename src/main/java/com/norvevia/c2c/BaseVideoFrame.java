package com.norvevia.c2c;

public final class BaseVideoFrame implements MediaFrame {
	private static final long serialVersionUID = 2708017079482370416L;
	/**
	 * Always overwritten by the constructor; -1 is never seen by callers.
	 */
	private int line = -1;
	private PayloadType payloadType;
	private byte[] data;
	private int length;
	private int frameType;
	private int timestamp;
	private int frameId;
	private int fps;

	/**
	 * Constant for Base video P frame
	 */
	public static final int FRAME_TYPE_P 	= 0;
	/**
	 * Constant for Base video I frame
	 */
	public static final int FRAME_TYPE_I 	= 1;
	/**
	 * Constant for Base video IDR frame
	 */
	public static final int FRAME_TYPE_IDR 	= 2;
	
	/**
	 * The array is stored by reference, so later writes by the caller show through getData().
	 * length is kept apart from data.length and is not checked against it.
	 */
	public BaseVideoFrame(int line, byte[] data, int length, int frameType, PayloadType payloadType, int timestamp, int frameId, int fps) {
		this.line = line;
		this.data = data;
		this.length = length;
		// Any int is accepted; the FRAME_TYPE constants are not enforced here.
		this.frameType = frameType;
		this.payloadType = payloadType;
		this.timestamp = timestamp;
		this.frameId = frameId;
		this.fps = fps;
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
	 * Get video payload type
	 * 
	 * @return  PayloadType for video frame
	 */
	public PayloadType getPayloadType() {
		return payloadType;
	}

	/**
	 * Get the video frame data
	 * 
	 * @return video frame data or null if not set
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
	 * Get frame type
	 * 
	 * @return Frame type in {@link #FRAME_TYPE_I}, {@link #FRAME_TYPE_IDR}, {@link #FRAME_TYPE_P}
	 */
	public int getFrameType() {
		return frameType;
	}
	
	/**
	 * Get timestamp
	 * 
	 * @return Timestamp of the video frame
	 */
	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * Get frame ID
	 * 
	 * @return Frame ID of the video frame
	 */
	public int getFrameId() {
		return frameId;
	}
	
	/**
	 * Returns the fps value as given to the constructor.
	 */
	public int getFPS() {
		return fps;
	}
}
