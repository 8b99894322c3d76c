package com.norvevia.c2c;

/**
 * This class is kind of a notification object used to notify app what events are occurred in the C2C engine
 */
public enum C2CEvent
{
	C2C_REGISTERING(1, "Registering"),
	C2C_REGISTER_AGAIN(2, "Register Again"),
	C2C_REGISTER_DONE(3, "Register Done"),
	/**
	 * The info text is a display label and does not always match the constant name, as here.
	 */
	C2C_REGISTER_FAIL(4, "Wait Server Response"),
    C2C_OUTGOING_STATE(5, "Connect Network"),
    C2C_OUTGOING_ERROR(6, "Please Retry"),
    C2C_INCOMING_STATE(7, "Incoming State"),
    C2C_INCOMING_ERROR(8, "Incoming Error"),
    C2C_REMOTE_RSP(9, "Search Best Route"),
    C2C_P2P_MODE(10, "Remote Answered (P2P)"),
    C2C_RELAY_MODE(11, "Remote Answered (Relay)"),
    C2C_RECV_404(12, "Remote Offline"),
    C2C_RECV_BUSY(13, "Remote Busy"),
    C2C_NOANSWER(14, "No Response"),
    C2C_PACKET_LOSS(15, "Packet Loss"),
    C2C_CALL_TERMINATED(16, "Disconnect"),
    C2C_CONNECT_TIMEOUT(17, "Connect Timeout"),
    C2C_LAN_SCAN_TIMEOUT(18, "Lan Scan Timeout"),
    C2C_LAN_SCAN_ERROR(19, "Lan Scan Error"),
    C2C_COMMAND_MESSAGE(20, "Command Message"),
    C2C_COMMAND_ERROR(21, "Command Error"),
    C2C_COMMAND_ACK(22, "Command Ack"),
    C2C_QOS_LEVEL_DOWN(23, "Qos Level Down"),
    C2C_QOS_LEVEL_UP(24, "Qos Level Up"),
    C2C_LOGOUT_BY_SVR(25, "Logout By Server"),
    C2C_RELEASE_DONE(26, "Release Done"),
    C2C_RELEASE_FAIL(27, "Release Fail"),
    C2C_RECV_ALERT(28, "Recv Alert"),
    C2C_SETUP_DONE(29, "Setup Done"),
    C2C_SETUP_ERROR(30, "Setup Error"),
    C2C_RECV_4XX(31, "Recv 4xx"),
    C2C_ARDT_DONE(32, "ARDT Done"),
    C2C_ARDT_FAIL(33, "ARDT Fail"),
    C2C_RELEASE_REQ(34, "Release Request"),
    C2C_ARDT_REQ(35, "ARDT Request"),
    C2C_REQ_CANCELED(36, "Request Canceled"),
    C2C_INFO_MSG(37, "Information Message"),
    C2C_INFO_ACK(38, "Information ACK"),
    C2C_BYTE_MESSAGE(39, "Byte Message"),
    C2C_BYTE_ERROR(40, "Byte Error"),
    C2C_BYTE_ACK(41, "Byte ACK"),
    C2C_CONNECT_STATE(42, "Connect State"),
    C2C_CONNECT_ERROR(43, "Connect Error"),
    C2C_CONNECT_P2P(44, "Connect P2P"),
    C2C_CONNECT_RELAY(45, "Connect Relay"),
    C2C_NOTIFY_DONE(46, "Notify Done"),
    C2C_NOTIFY_ERROR(47, "Notify Error"),
    C2C_SERVICE_READY(48, "Service Ready"),
    C2C_COMMAND_PROCESS(49, "Command Process"),
    C2C_BYTE_PROCESS(50, "Byte Process"),
	C2C_LOGOUT_DONE(51, "Logout Done"),
	C2C_LOGOUT_FAIL(52, "Logout Fail"),
	/**
	 * Codes run from 1 to 53 with no gaps. C2CUtils names only codes 1 to 45.
	 */
	C2C_INFO_ERROR(53, "Info Error");

	/**
	 * Both intValue() and getCode() return this.
	 */
	private int code;
	private String info;
	
//---------------------------------------------------------
//   Below are information carried along with this event
//---------------------------------------------------------
	private int line = -1;
	/**
	 * Set anew with each event, null where the event carries none. A null argument makes the
	 * matching has method return false.
	 */
	private C2CSubEvent subEvent;
	private NotificationPacket notificationPacket;
	private C2CResourceInfo resourceInfo;
	private C2CCallInfo callInfo;
	private C2CExtraInfo extraInfo;
	
	/**
     * Return the integer constant of C2CEvent which is used internally in C2C engine
	 * 
	 * @return Integer constant of C2CEvent
	 */
	public int intValue() {
		return code;
	}

	/**
	 * @deprecated Please use {@link #intValue()} instead
	 */
	@Deprecated
	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * The code must stay unique and in step with C2CUtils.getMainEventConstantName.
	 */
	C2CEvent(int code,String info) {
		this.code=code;
		this.info=info;
	}

	/**
	 * Return the line number of this event occurs
	 * 
	 * @return Line number
	 */
	public int getLine() {
		return line;
	}

	/**
	 * -1 is the default until this is called.
	 */
	void setLine(int line) {
		this.line = line;
	}

	/**
	 * Whether a sub event is attached to this event
	 * 
	 * @return Does this event has sub event
	 */
	public boolean hasSubEvent() {
		if(subEvent != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Return the sub event of this event
	 * 
	 * @return Return C2CSubEvent, or return <code>null</code> if it is not existed
	 */
	public C2CSubEvent getSubEvent() {
		return subEvent;
	}

	void setSubEvent(C2CSubEvent subEvent) {
		this.subEvent = subEvent;
	}

	public boolean hasNotificationPacket() {
		if(notificationPacket != null)
			return true;
		else
			return false;
	}
	
	public NotificationPacket getNotificationPacket() {
		return notificationPacket;
	}
	
	void setNotificationPacket(NotificationPacket notificationPacket) {
		this.notificationPacket = notificationPacket;
	}
	
	public boolean hasResourceInfo() {
		if(resourceInfo != null)
			return true;
		else
			return false;
	}

	public C2CResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	void setResourceInfo(C2CResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public boolean hasCallInfo() {
		if(callInfo != null)
			return true;
		else
			return false;
	}

	public C2CCallInfo getCallInfo() {
		return callInfo;
	}

	void setCallInfo(C2CCallInfo callInfo) {
		this.callInfo = callInfo;
	}
	
	public boolean hasExtraInfo() {
		if(extraInfo != null)
			return true;
		else
			return false;
	}
	
	public C2CExtraInfo getExtraInfo() {
		return extraInfo;
	}
	
	void setExtraInfo(C2CExtraInfo extraInfo) {
		this.extraInfo = extraInfo;
	}
	
}
