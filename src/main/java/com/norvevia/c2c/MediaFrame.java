package com.norvevia.c2c;

import java.io.Serializable;

/**
 * MediaFrame is a interface for describing the media frame. 
 * App can give some media frame to C2C engine for transmission.
 */
public interface MediaFrame extends Serializable{
	/**
	 * Getting what payload type it is
	 * 
	 * @return the payload type
	 */
	public PayloadType getPayloadType();
	
	/**
	 * Getting the data byte array from the frame
	 * 
	 * @return the data byte array
	 */
	public byte[] getData();

	/**
	 * Getting the length of the data
	 * 
	 * @return the length of the data
	 */
	public int getLength();
}
