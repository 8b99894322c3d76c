/*
 * Carries the network resources of a connection: a socket number, a network mode, relay ports and
 * the peer's address and port. Only code in this package can fill it, through the constructors and
 * setters, while callers read it through public getters. Nothing is checked on the way in, and the
 * no-argument constructor leaves every number at 0 and the address null.
 */
package com.norvevia.c2c;

import java.io.Serializable;

/**
 * @deprecated Please use {@link C2CEvent#getExtraInfo()} to get the extra information
 */
@Deprecated
public class C2CResourceInfo implements Serializable {
	/**
	 * Constant for network mode UDP
	 */
	public static final int NETWORK_MODE_UDP = 0;
	/**
	 * Constant for network mode TCP
	 */
	public static final int NETWORK_MODE_TCP = 1;
	
	private static final long serialVersionUID = 3469641301689405927L;
	private int socket;
	/**
	 * Matched by value against NETWORK_MODE_UDP or NETWORK_MODE_TCP; neither the constructor nor
	 * setMode limits it to those two.
	 */
	private int mode;
	private int relayCalleePort;
	private int relayCallerPort;
	private String peerIPAddr;
	private int peerPort;
	
	C2CResourceInfo() {
	}
	
	C2CResourceInfo(int socket, int mode, int relayCalleePort, int relayCallerPort, String peerIPAddr, int peerPort) {
		this.socket = socket;
		this.mode = mode;
		this.relayCalleePort = relayCalleePort;
		this.relayCallerPort = relayCallerPort;
		this.peerIPAddr = peerIPAddr;
		this.peerPort = peerPort;
	}

	public int getSocket() {
		return socket;
	}

	void setSocket(int socket) {
		this.socket = socket;
	}

	public int getMode() {
		return mode;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	public int getRelayCalleePort() {
		return relayCalleePort;
	}

	void setRelayCalleePort(int relayCalleePort) {
		this.relayCalleePort = relayCalleePort;
	}

	public int getRelayCallerPort() {
		return relayCallerPort;
	}

	void setRelayCallerPort(int relayCallerPort) {
		this.relayCallerPort = relayCallerPort;
	}

	/**
	 * Unlike the getters of C2CCallInfo, this returns null when the address is unset rather than
	 * an empty string.
	 */
	public String getPeerIPAddr() {
		return peerIPAddr;
	}

	void setPeerIPAddr(String peerIPAddr) {
		this.peerIPAddr = peerIPAddr;
	}

	public int getPeerPort() {
		return peerPort;
	}

	void setPeerPort(int peerPort) {
		this.peerPort = peerPort;
	}
	
	/**
	 * Prints the mode as its raw number, not a constant name, and an unset address as "null"; the
	 * last line has no trailing newline.
	 */
	public String toString() {
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("Socket : "+socket+"\n");
		messageBuilder.append("Network Mode : "+mode+"\n");
		messageBuilder.append("Relay Callee Port : "+relayCalleePort+"\n");
		messageBuilder.append("Relay Caller Port : "+relayCallerPort+"\n");
		messageBuilder.append("Peer IP Address : "+peerIPAddr+"\n");
		messageBuilder.append("Peer Port : "+peerPort);
		return messageBuilder.toString();
	}
}
