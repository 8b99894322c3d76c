package com.norvevia.c2c;

/**
 * NotificationPacket holds a push notification which is attached to {@link C2CEvent#C2C_RECV_ALERT}
 */
public class NotificationPacket {
	private int line;
	private String peerId;
	private String pushObj;

	NotificationPacket(int line, String peerId, String pushObj) {
		this.line = line;
		this.peerId = peerId;
		this.pushObj = pushObj;
	}

	public int getLine() {
		return line;
	}

	public String getPeerId() {
		return peerId;
	}

	public String getPushObj() {
		return pushObj;
	}
}
