package com.norvevia.c2c;

import java.io.Serializable;

/**
 * C2CExtraInfo holds the extra information of an event, such as what the registration yields.
 */
public class C2CExtraInfo implements Serializable {
	private static final long serialVersionUID = -2150946833307592804L;
	private String peerId;
	private String token;

	C2CExtraInfo(String peerId, String token) {
		this.peerId = peerId;
		this.token = token;
	}

	public String getPeerId() {
		if(peerId == null)
			return "";
		return peerId;
	}

	public String getToken() {
		if(token == null)
			return "";
		return token;
	}
}
