/*
 * Holds the peer ID, local ID, auth level and custom info of a call. Only code in this package can
 * build or fill it, through the constructors and setters, while callers read it through the public
 * getters.
 */
package com.norvevia.c2c;

import java.io.Serializable;

/**
 * @deprecated Please use {@link C2CEvent#getExtraInfo()} to get the extra information
 */
@Deprecated
public class C2CCallInfo implements Serializable {
	private static final long serialVersionUID = -623695839778216891L;
	private String peerId;
	private String localId;
	private int authLevel;
	private String customInfo;

	C2CCallInfo() {
	}

	C2CCallInfo(String peerId, String localId, int authLevel, String customInfo) {
		this.peerId = peerId;
		this.localId = localId;
		this.authLevel = authLevel;
		this.customInfo = customInfo;
	}

	/**
	 * Returns an empty string in place of null; getLocalId and getCustomInfo do the same, so
	 * callers need no null check.
	 */
	public String getPeerId() {
		if(peerId == null)
			return "";
		return peerId;
	}

	void setPeerId(String peerId) {
		this.peerId = peerId;
	}

	public String getLocalId() {
		if(localId == null)
			return "";
		return localId;
	}

	void setLocalId(String localId) {
		this.localId = localId;
	}

	public int getAuthLevel() {
		return authLevel;
	}

	void setAuthLevel(int authLevel) {
		this.authLevel = authLevel;
	}

	public String getCustomInfo() {
		if(customInfo == null)
			return "";
		return customInfo;
	}

	void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	@Override
	public String toString() {
		// Reads the fields directly, so an unset ID prints as "null" here even though its getter
		// returns an empty string.
		String str = "Class : C2CCallInfo";
		str += "\n>> Peer ID = " + peerId;
		str += "\n>> Local ID = " + localId;
		str += "\n>> AuthLevel = " + authLevel;
		str += "\n>> Custom Info = " + customInfo;
		return str;
	}
}
