package com.norvevia.c2c;

import java.io.Serializable;

/**
 * C2CChannel is a interface for describing the channel. 
 * App can give some channel for transmission.
 */
public interface C2CChannel extends Serializable {
	/**
	 * C2CChannel.RTP is a constant for channel type
	 */
	public static final int RTP = 1;
	/**
	 * C2CChannel.Protocol is a constant for channel type
	 */
	public static final int Protocol = 2;
	/**
	 * C2CChannel.ProtocolViaConnection is a constant for channel type
	 */
	public static final int ProtocolViaConnection = 3;
	
	/**
	 * Getting what channel it is
	 * 
	 * @return the channel
	 */
	public int getChannel();
}
