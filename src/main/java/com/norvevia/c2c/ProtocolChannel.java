/*
 * Describes one C2C channel, fixed when built: each constructor picks the channel kind and fills a
 * line, a line with a peer id, or a peer id with login credentials, and the getters return these
 * unchanged.
 */
package com.norvevia.c2c;

public class ProtocolChannel implements C2CChannel {

	private static final long serialVersionUID = -3867375236156742477L;

	private int channel;

	/**
	 * Stays -1 when built from a peer id and login credentials, because only the two line-taking
	 * constructors set it.
	 */
	private int line = -1;

	private String peerId;

	private String loginAccount;

	private String loginPassword;

	public ProtocolChannel(int line) {
		this.line = line;
		// Only this constructor sets ProtocolViaConnection; the other two set Protocol.
		this.channel = C2CChannel.ProtocolViaConnection;

	}

	/**
	 * Package-private, so only same-package code can make a line-bound Protocol channel; its login
	 * fields stay null.
	 */
	ProtocolChannel(int line, String peerId) {
		this.line = line;
		this.peerId = peerId;
		this.channel = C2CChannel.Protocol;

	}

	public ProtocolChannel(String peerId, String loginAccount, String loginPassword) {
		this.peerId = peerId;
		this.loginAccount = loginAccount;
		this.loginPassword = loginPassword;
		this.channel = C2CChannel.Protocol;

	}

	public int getChannel() {
		return channel;
	}

	public int getLine() {
		return line;
	}

	public String getPeerId() {
		return this.peerId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

}
