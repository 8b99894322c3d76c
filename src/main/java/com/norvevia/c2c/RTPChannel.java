/*
 * A channel that always reports the RTP channel type and carries the call line it was made for.
 */
package com.norvevia.c2c;

public class RTPChannel implements C2CChannel {

	private static final long serialVersionUID = 6401937362810427315L;

	private int line = -1;

	public RTPChannel(int line) {
		this.line = line;

	}

	public int getChannel() {
		return C2CChannel.RTP;
	}

	public int getLine() {
		return line;
	}

}
