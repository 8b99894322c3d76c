package com.norvevia.c2c;

import static com.norvevia.c2c.C2CHandle.Message.*;
import static com.norvevia.c2c.C2CHandle.SubEvent.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A stand-in for the native C2C engine (the library ntil-android-c2c), which cannot be had here.
 * It is a Robolectric shadow of C2CHandle: every native method is implemented below, as an
 * in-process loopback engine. The only peer it reaches is its own registered account, so both
 * ends of a call are lines of this same handle. Nothing goes over a network. Callbacks run at
 * once on the caller's thread, after the state is updated, so an app may call back into the
 * handle from inside one.
 */
@Implements(C2CHandle.class)
public class ShadowC2CHandle {
	private static final int MAX_RTP_COMMAND_SIZE = 1024;
	private static final int MAX_BYTE_COMMAND_SIZE = 8192;
	private static final int MAX_FEEDBACK_SIZE = 512;
	private static final SecureRandom RANDOM = new SecureRandom();

	@RealObject
	private C2CHandle real;

	private boolean initialized;
	private boolean registered;
	private String server;
	private String account;
	private String password;
	private String token;
	private int maxLines = C2CInitInfo.DEFAULT_LINE;
	private C2CAVBufferSetup avBufferSetup = new C2CAVBufferSetup();
	private Call[] lines = new Call[maxLines];

	private boolean localAuthEnabled;
	private String authAccount;
	private String authPassword;
	private int authId;

	private int pollingMode;
	private int packetLossDuration;
	private int socketBufferSize = 65536;
	private boolean tcpRelayFirst;
	private boolean debugMessage;
	private boolean version2;
	private boolean extension;
	private boolean csbcLib;
	private boolean streaming;

	private final Map<String, Subscription> subscriptions = new HashMap<>();

	/**
	 * One end of a call. Both ends point at each other through peer.
	 */
	private static class Call {
		int peer = -1;
		int authLevel;
		boolean enforceRelay;
		boolean waiting;
		boolean connected;
		boolean relay;
		boolean mediaAlive;
		boolean streamStarted;
		int qos = C2CHandle.QOS_DEFAULT;
		boolean lowBandwidth;
	}

	private static class Subscription {
		final String obj;
		final int rc;
		final String appendix;

		Subscription(String obj, int rc, String appendix) {
			this.obj = obj;
			this.rc = rc;
			this.appendix = appendix;
		}
	}

	/* ******************************** initialization ******************************** */

	@Implementation
	protected int _initialize(String svr, String acc, String pwd) {
		return initialize(svr, acc, pwd, C2CInitInfo.DEFAULT_LINE, new C2CAVBufferSetup());
	}

	@Implementation
	protected int _initialize2(C2CInitInfo init) {
		return initialize(init.getServerAddr(), init.getRegAccount(), init.getRegPassword(), init.getMaxLine(), init.getAVBufferSetup());
	}

	private int initialize(String svr, String acc, String pwd, int lineCount, C2CAVBufferSetup setup) {
		server = svr;
		account = acc;
		password = pwd;
		maxLines = lineCount;
		lines = new Call[lineCount];
		avBufferSetup = setup;
		initialized = true;
		return 0;
	}

	@Implementation
	protected int _deInitialize() {
		if (!initialized)
			return C2C_INVALID_STATE;
		for (int line = 0; line < lines.length; line++)
			if (lines[line] != null)
				_terminateConnection(line);
		registered = false;
		initialized = false;
		return 0;
	}

	/* ******************************** registration ******************************** */

	@Implementation
	protected int _startRegisterProcess(String svr, String acc, String pwd) {
		return register(svr, acc, pwd, null);
	}

	@Implementation
	protected int _startRegisterProcess2(String svr, String acc, String pwd, String token) {
		return register(svr, acc, pwd, token);
	}

	private int register(String svr, String acc, String pwd, String tok) {
		if (!initialized)
			return C2C_INVALID_STATE;
		server = svr;
		account = acc;
		password = pwd;
		token = tok;
		registered = false;
		fire(-1, C2C_REGISTERING, C2C_SUCCESS);
		if (acc == null || acc.isEmpty() || pwd == null || pwd.isEmpty())
			return fail(-1, C2C_REGISTER_FAIL, C2C_INVALID_ACCOUNT);
		registered = true;
		registerDone();
		return 0;
	}

	private void registerDone() {
		fireObject(-1, new C2CExtraInfo(account, token), C2C_REGISTER_DONE, C2C_SUCCESS, account, token);
	}

	@Implementation
	protected int _refreshRegisterProcess() {
		if (!registered)
			return C2C_INVALID_STATE;
		registerDone();
		return 0;
	}

	@Implementation
	protected int redoRegistration() {
		fire(-1, C2C_REGISTER_AGAIN, C2C_SUCCESS);
		return register(server, account, password, token);
	}

	@Implementation
	protected boolean isRegistrationDone() {
		return registered;
	}

	@Implementation
	protected int setRegistrationPollingMode(int mode) {
		pollingMode = mode;
		return 0;
	}

	@Implementation
	protected String _getRegistrationUID(String suffix, String domain) {
		return String.format("%016x", RANDOM.nextLong()) + (suffix == null ? "" : suffix) + "@" + (domain == null ? "" : domain);
	}

	@Implementation
	protected String _getRegistrationPassword(String uid) {
		if (uid == null)
			return null;
		StringBuilder pwd = new StringBuilder();
		for (byte b : Arrays.copyOf(sha256(uid), 8))
			pwd.append(String.format("%02x", b));
		return pwd.toString();
	}

	@Implementation
	protected int _setLocalAuthentication(String acc, String pwd, int requestID) {
		authAccount = acc;
		authPassword = pwd;
		authId = requestID;
		return 0;
	}

	@Implementation
	protected void _enableLocalAuthentication(boolean enable) {
		localAuthEnabled = enable;
	}

	/* ******************************** calls ******************************** */

	@Implementation
	protected int _startConnection(String peerId, String authAcc, String authPwd, String info) {
		return connect(peerId, authAcc, authPwd, info, false);
	}

	@Implementation
	protected int _startConnectionEnforceRelay(String peerId, String authAcc, String authPwd, String info) {
		return connect(peerId, authAcc, authPwd, info, true);
	}

	private int connect(String peerId, String authAcc, String authPwd, String info, boolean enforceRelay) {
		if (!registered)
			return C2C_INVALID_STATE;
		int caller = freeLine();
		if (caller < 0)
			return C2C_NO_RESOURCE;
		Call outgoing = lines[caller] = new Call();
		outgoing.enforceRelay = enforceRelay;
		fireObject(caller, new C2CCallInfo(peerId, account, 0, info), C2C_OUTGOING_STATE, C2C_PROCESSING, peerId, account, 0, info);

		if (!account.equals(peerId)) {
			lines[caller] = null;
			fire(caller, C2C_RECV_404, C2C_REMOTE_UNREACHED);
		} else if (localAuthEnabled && !(equal(authAcc, authAccount) && equal(authPwd, authPassword))) {
			lines[caller] = null;
			fire(caller, C2C_OUTGOING_ERROR, C2C_UNAUTHORIZED);
		} else if (freeLine() < 0) {
			lines[caller] = null;
			fire(caller, C2C_RECV_BUSY, C2C_LOCAL_BUSY);
		} else {
			int callee = freeLine();
			Call incoming = lines[callee] = new Call();
			int authLevel = localAuthEnabled ? authId : 0;
			outgoing.peer = callee;
			outgoing.authLevel = authLevel;
			incoming.peer = caller;
			incoming.authLevel = authLevel;
			incoming.waiting = true;
			fireObject(callee, new C2CCallInfo(account, peerId, authLevel, info), C2C_INCOMING_STATE, C2C_SUCCESS, account, peerId, authLevel, info);
		}
		return 0;
	}

	@Implementation
	protected int acceptCurrentRequest(int line) {
		Call incoming = call(line);
		if (incoming == null || !incoming.waiting)
			return C2C_INVALID_ARGS;
		int caller = incoming.peer;
		Call outgoing = lines[caller];
		boolean relay = outgoing.enforceRelay || tcpRelayFirst;
		for (Call end : new Call[] { outgoing, incoming }) {
			end.waiting = false;
			end.connected = true;
			end.relay = relay;
			end.mediaAlive = true;
			end.streamStarted = streaming;
		}
		int mode = relay ? C2C_RELAY_MODE : C2C_P2P_MODE;
		fire(caller, mode, C2C_SUCCESS);
		fire(line, mode, C2C_SUCCESS);
		if (streaming) {
			call("StreamStartCallback", from(int.class, caller));
			call("StreamStartCallback", from(int.class, line));
		}
		return 0;
	}

	@Implementation
	protected int rejectCurrentRequest(int line) {
		Call incoming = call(line);
		if (incoming == null || !incoming.waiting)
			return C2C_INVALID_ARGS;
		int caller = incoming.peer;
		lines[caller] = null;
		lines[line] = null;
		fire(caller, C2C_RECV_BUSY, C2C_REMOTE_BUSY);
		return 0;
	}

	@Implementation
	protected int _terminateConnection(int id) {
		Call end = call(id);
		if (end == null)
			return C2C_INVALID_ARGS;
		int[] ends = { id, end.peer };
		Call[] calls = { end, lines[end.peer] };
		lines[id] = null;
		lines[end.peer] = null;
		for (int i = 0; i < ends.length; i++) {
			fire(ends[i], C2C_CALL_TERMINATED, C2C_SUCCESS);
			if (calls[i].streamStarted)
				call("StreamCloseCallback", from(int.class, ends[i]));
		}
		return 0;
	}

	@Implementation
	protected int _getAuthLevel(int line) {
		Call end = call(line);
		return end == null ? -1 : end.authLevel;
	}

	@Implementation
	protected int queryTransmissionMode(int line) {
		Call end = connected(line);
		if (end == null)
			return C2CHandle.TRANS_MODE_NONE;
		return end.relay ? C2CHandle.TRANS_MODE_RELAY : C2CHandle.TRANS_MODE_P2P;
	}

	@Implementation
	protected int releaseSocketControl(int line) {
		Call end = connected(line);
		if (end == null)
			return fail(line, C2C_RELEASE_FAIL, C2C_INVALID_ARGS);
		int mode = end.relay ? C2CHandle.NETWORK_MODE_TCP : C2CHandle.NETWORK_MODE_UDP;
		fireObject(line, new C2CResourceInfo(-1, mode, 0, 0, "127.0.0.1", 0), C2C_RELEASE_DONE, C2C_SUCCESS, -1, mode, 0, 0, "127.0.0.1", 0);
		return 0;
	}

	/* ******************************** commands ******************************** */

	@Implementation
	protected int sendCommandByProtocol_StringArgs(String peerId, String loginAccount, String loginPasswd, String command) {
		int ret = reachByProtocol(peerId, C2C_COMMAND_ERROR);
		return ret != 0 ? ret : sendString(-1, -1, command);
	}

	@Implementation
	protected int _sendCommandByProtocol(String peerId, String loginAccount, String loginPwd, String command) {
		return sendCommandByProtocol_StringArgs(peerId, loginAccount, loginPwd, command);
	}

	@Implementation
	protected int sendCommandByProtocolViaConnection_StringArgs(int line, String command) {
		int ret = reachViaConnection(line, C2C_COMMAND_ERROR);
		return ret != 0 ? ret : sendString(line, lines[line].peer, command);
	}

	@Implementation
	protected int _sendCommandByProtocolViaConnection(int line, String command) {
		return sendCommandByProtocolViaConnection_StringArgs(line, command);
	}

	private int sendString(int line, int far, String command) {
		call("onRecvProtocolStringCommand", from(int.class, far), from(int.class, StringCommand.CMD_MESSAGE), from(String.class, account), from(String.class, command));
		Object reply = protocolMessage(far, C2C_COMMAND_MESSAGE, C2C_SUCCESS, account, command);
		String ack = reply instanceof String ? cut((String) reply) : null;
		call("onRecvProtocolStringCommand", from(int.class, line), from(int.class, StringCommand.CMD_ACK), from(String.class, account), from(String.class, ack));
		protocolMessage(line, C2C_COMMAND_ACK, C2C_SUCCESS, account, ack);
		return 0;
	}

	@Implementation
	protected int sendCommandByProtocol_ByteArgs(String peerId, String loginAccount, String loginPasswd, int type, byte[] command, int size) {
		int ret = reachByProtocol(peerId, C2C_COMMAND_ERROR);
		return ret != 0 ? ret : sendTypedBytes(-1, -1, type, command, size);
	}

	@Implementation
	protected int sendCommandByProtocolViaConnection_ByteArgs(int line, int type, byte[] command, int size) {
		int ret = reachViaConnection(line, C2C_COMMAND_ERROR);
		return ret != 0 ? ret : sendTypedBytes(line, lines[line].peer, type, command, size);
	}

	private int sendTypedBytes(int line, int far, int type, byte[] command, int size) {
		if (invalid(command, size))
			return fail(line, C2C_COMMAND_ERROR, C2C_INVALID_ARGS, account);
		if (size > MAX_BYTE_COMMAND_SIZE)
			return fail(line, C2C_COMMAND_ERROR, C2C_MESSAGE_TOO_LARGE, account);
		call("onRecvProtocolByteCommand", from(int.class, far), from(int.class, StringCommand.CMD_MESSAGE), from(String.class, account),
				from(int.class, type), from(byte[].class, Arrays.copyOf(command, size)), from(int.class, size));
		return 0;
	}

	@Implementation
	protected int _sendByteCommand(String peerId, String loginAccount, String loginPasswd, byte[] command, int size) {
		int ret = reachByProtocol(peerId, C2C_BYTE_ERROR);
		return ret != 0 ? ret : sendBytes(-1, -1, command, size);
	}

	@Implementation
	protected int _sendByteCommandViaConnection(int line, byte[] command, int size) {
		int ret = reachViaConnection(line, C2C_BYTE_ERROR);
		return ret != 0 ? ret : sendBytes(line, lines[line].peer, command, size);
	}

	private int sendBytes(int line, int far, byte[] command, int size) {
		if (invalid(command, size))
			return fail(line, C2C_BYTE_ERROR, C2C_INVALID_ARGS, account);
		if (size > MAX_BYTE_COMMAND_SIZE)
			return fail(line, C2C_BYTE_ERROR, C2C_MESSAGE_TOO_LARGE, account);
		byte[] bytes = Arrays.copyOf(command, size);
		call("onRecvProtocolByteCommand", from(int.class, far), from(int.class, StringCommand.CMD_MESSAGE), from(String.class, account),
				from(int.class, C2CCommand.DATA_TYPE_BYTE_ARRAY), from(byte[].class, bytes), from(int.class, size));
		Object reply = protocolMessage(far, C2C_BYTE_MESSAGE, C2C_SUCCESS, account, bytes);
		byte[] ack = reply instanceof byte[] ? (byte[]) reply : null;
		if (ack != null && ack.length > MAX_FEEDBACK_SIZE)
			ack = Arrays.copyOf(ack, MAX_FEEDBACK_SIZE);
		protocolMessage(line, C2C_BYTE_ACK, C2C_SUCCESS, account, ack);
		return 0;
	}

	@Implementation
	protected int _sendCommandByRtp(int line, String tag, String command, boolean resend) {
		Call end = connected(line);
		if (end == null) {
			streamCommand(line, C2CHandle.RTP_COMMAND_ERROR, tag, command);
			return C2C_INVALID_ARGS;
		}
		if (command != null && command.length() > MAX_RTP_COMMAND_SIZE)
			return C2C_MESSAGE_TOO_LARGE;
		call("onRecvRtpStringCommand", from(int.class, end.peer), from(int.class, StringCommand.CMD_MESSAGE), from(String.class, tag), from(String.class, command));
		String reply = streamCommand(end.peer, C2CHandle.RTP_COMMAND_MESSAGE, tag, command);
		if (resend && reply != null) {
			reply = cut(reply);
			streamCommand(line, C2CHandle.RTP_COMMAND_ACK, tag, reply);
			call("onRecvRtpStringCommand", from(int.class, line), from(int.class, StringCommand.CMD_ACK), from(String.class, tag), from(String.class, reply));
		}
		return 0;
	}

	@Implementation
	protected int sendCommandByRtp_StringArgs(int line, String uuid, String command) {
		return _sendCommandByRtp(line, uuid, command, true);
	}

	@Implementation
	protected int sendCommandByRtp_ByteArgs(int line, int type, byte[] command, int size) {
		Call end = connected(line);
		if (end == null) {
			streamCommand(line, C2CHandle.RTP_COMMAND_ERROR, null, null);
			return C2C_INVALID_ARGS;
		}
		if (invalid(command, size))
			return C2C_INVALID_ARGS;
		if (size > MAX_RTP_COMMAND_SIZE)
			return C2C_MESSAGE_TOO_LARGE;
		call("onRecvRtpByteCommand", from(int.class, end.peer), from(int.class, StringCommand.CMD_MESSAGE), from(int.class, type),
				from(byte[].class, Arrays.copyOf(command, size)), from(int.class, size));
		return 0;
	}

	@Implementation
	protected int getMaxRtpCommandSize() {
		return MAX_RTP_COMMAND_SIZE;
	}

	@Implementation
	protected int getMaxByteCommandSize() {
		return MAX_BYTE_COMMAND_SIZE;
	}

	@Implementation
	protected int getMaxValidFeedbackSize() {
		return MAX_FEEDBACK_SIZE;
	}

	/**
	 * Checks a send by protocol to peerId; 0 when it reaches this engine's own account.
	 */
	private int reachByProtocol(String peerId, int errorEvent) {
		if (!registered)
			return C2C_INVALID_STATE;
		if (!account.equals(peerId))
			return fail(-1, errorEvent, C2C_REMOTE_UNREACHED, peerId);
		return 0;
	}

	/**
	 * Checks a send over the connection of line; 0 when the line is connected.
	 */
	private int reachViaConnection(int line, int errorEvent) {
		if (connected(line) == null)
			return fail(line, errorEvent, C2C_INVALID_ARGS, account);
		return 0;
	}

	/* ******************************** media ******************************** */

	@Implementation
	protected int videoPutInData(int line, byte[] data, int size, int type, int timeStamp, int frameRate, int extra1, int extra2, int extra3, int extra4) {
		Call end = media(line);
		if (end == null)
			return C2C_INVALID_STATE;
		if (avBufferSetup.getMaxVideoSize() > 0 && size > avBufferSetup.getMaxVideoSize())
			return C2C_BUFFER_OVERFLOW;
		for (String callback : new String[] { "onVideoStreamProcess", "VideoStreamCallback" })
			call(callback, from(int.class, end.peer), from(byte[].class, data), from(int.class, size), from(int.class, type),
					from(int.class, timeStamp), from(int.class, frameRate), from(int.class, extra1), from(int.class, extra2));
		return 0;
	}

	@Implementation
	protected int audioPutInData(int line, byte[] data, int size, int type, int timeStamp, int extra1, int extra2) {
		Call end = media(line);
		if (end == null)
			return C2C_INVALID_STATE;
		if (avBufferSetup.getMaxAudioSize() > 0 && size > avBufferSetup.getMaxAudioSize())
			return C2C_BUFFER_OVERFLOW;
		for (String callback : new String[] { "onAudioFrame", "AudioStreamCallback" })
			call(callback, from(int.class, end.peer), from(byte[].class, data), from(int.class, size), from(int.class, type),
					from(int.class, timeStamp), from(int.class, extra1));
		return 0;
	}

	@Implementation
	protected void stopMediaSession(int line) {
		Call end = media(line);
		if (end == null)
			return;
		end.mediaAlive = false;
		if (end.streamStarted) {
			end.streamStarted = false;
			call("StreamCloseCallback", from(int.class, line));
		}
	}

	@Implementation
	protected void stopAllMediaSession() {
		for (int line = 0; line < lines.length; line++)
			stopMediaSession(line);
	}

	@Implementation
	protected boolean isMediaSessionAlive(int line) {
		return media(line) != null;
	}

	@Implementation
	protected boolean isAnyMediaSessionAlive() {
		for (int line = 0; line < lines.length; line++)
			if (media(line) != null)
				return true;
		return false;
	}

	/**
	 * Frames are handed on at once, so no buffer is held to reset.
	 */
	@Implementation
	protected void mediaBufferReset(int line) {
	}

	@Implementation
	protected int getMaxSupportedMediaLine() {
		return maxLines;
	}

	@Implementation
	protected int setStrictnessOfQoS(int line, int strictness) {
		Call end = call(line);
		if (end == null || strictness < C2CHandle.QOS_STRICTEST || strictness > C2CHandle.QOS_LOOSEST)
			return C2C_INVALID_ARGS;
		end.qos = strictness;
		return 0;
	}

	@Implementation
	protected int setLowBandwidthMode(int line, boolean lowBW) {
		Call end = call(line);
		if (end == null)
			return C2C_INVALID_ARGS;
		end.lowBandwidth = lowBW;
		return 0;
	}

	/* ******************************** settings ******************************** */

	@Implementation
	protected int setPacketLossEventTriggerDuration(int dur) {
		if (dur < 0)
			return C2C_INVALID_ARGS;
		packetLossDuration = dur;
		return 0;
	}

	@Implementation
	protected int setDefaultSocketBufferSize(int size) {
		if (size <= 0)
			return C2C_INVALID_ARGS;
		socketBufferSize = size;
		return 0;
	}

	@Implementation
	protected int getDefaultSocketBufferSize() {
		return socketBufferSize;
	}

	@Implementation
	protected int setTcpRelayFirst(boolean enable) {
		tcpRelayFirst = enable;
		return 0;
	}

	@Implementation
	protected boolean showDebugMessage(boolean enable) {
		debugMessage = enable;
		return debugMessage;
	}

	@Implementation
	protected void _enableVersion2() {
		version2 = true;
	}

	@Implementation
	protected void enableExtension() {
		extension = true;
	}

	@Implementation
	protected void _enableCSBCLib() {
		csbcLib = true;
	}

	@Implementation
	protected void _streamingCallback() {
		streaming = true;
	}

	/* ******************************** notifications ******************************** */

	@Implementation
	protected int _setNotification(String uid, String obj, int rc) {
		return subscribe(uid, obj, rc, null);
	}

	@Implementation
	protected int _setNotification2(String uid, String obj, int rc, String appendix) {
		return subscribe(uid, obj, rc, appendix);
	}

	@Implementation
	protected int _setC2CNotification(String uid, String obj, int rc) {
		return subscribe(uid, obj, rc, null);
	}

	@Implementation
	protected int _setC2CNotification2(String uid, String obj, int rc, String appendix) {
		return subscribe(uid, obj, rc, appendix);
	}

	@Implementation
	protected int _setNotificationByProvider(String obj, int rc) {
		return subscribe(account, obj, rc, null);
	}

	private int subscribe(String uid, String obj, int rc, String appendix) {
		if (obj == null) {
			fire(-1, C2C_SETUP_ERROR, C2C_ERROR_OCCUR, uid, C2C_INVALID_ARGS);
			return C2C_INVALID_ARGS;
		}
		subscriptions.put(uid, new Subscription(obj, rc, appendix));
		fire(-1, C2C_SETUP_DONE, C2C_SUCCESS, uid, rc);
		return 0;
	}

	@Implementation
	protected int _queryNotification(String uid, String obj) {
		Subscription subscription = subscriptions.get(uid);
		return subscription != null && subscription.obj.equals(obj) ? 0 : C2C_INVALID_ACCOUNT;
	}

	@Implementation
	protected int _resetAllNotification() {
		subscriptions.clear();
		return 0;
	}

	@Implementation
	protected int _sendNotification2DesignatedUser(String peerId, String pushObj, int timeout, String appendix) {
		if (!subscriptions.containsKey(peerId))
			return fail(-1, C2C_NOTIFY_ERROR, C2C_REMOTE_UNREACHED);
		alert(pushObj, appendix);
		fire(-1, C2C_NOTIFY_DONE, C2C_SUCCESS);
		return 0;
	}

	@Implementation
	protected int sendAlert(String peerId, int type, String forwardMsg) {
		if (!registered || !account.equals(peerId))
			return C2C_REMOTE_UNREACHED;
		alert(forwardMsg, String.valueOf(type));
		return 0;
	}

	/**
	 * This engine is the subscriber, so a push it sends arrives here.
	 */
	private void alert(String pushObj, String appendix) {
		call("ProtocolMessageNotification", from(int.class, -1), from(String.class, account), from(String.class, pushObj));
		protocolMessage(-1, C2C_RECV_ALERT, C2C_SUCCESS, account, pushObj, appendix);
	}

	/* ******************************** misc ******************************** */

	@Implementation
	protected String getVersionString() {
		return "C2C engine stand-in (loopback) for C2CHandle " + C2CHandle.VERSION;
	}

	@Implementation
	protected int getReferenceRandomString(int length, String key, int times) {
		if (length < 1 || length > 9 || key == null || times < 1)
			return -1;
		int value = ByteBuffer.wrap(sha256(key + "/" + times)).getInt() & Integer.MAX_VALUE;
		return value % (int) Math.pow(10, length);
	}

	@Implementation
	protected long getCurrentTimestamps() {
		return System.currentTimeMillis();
	}

	/* ******************************** helpers ******************************** */

	private Call call(int line) {
		return line >= 0 && line < lines.length ? lines[line] : null;
	}

	private Call connected(int line) {
		Call end = call(line);
		return end != null && end.connected ? end : null;
	}

	private Call media(int line) {
		Call end = call(line);
		return end != null && end.mediaAlive ? end : null;
	}

	private int freeLine() {
		for (int line = 0; line < lines.length; line++)
			if (lines[line] == null)
				return line;
		return -1;
	}

	private static boolean invalid(byte[] command, int size) {
		return command == null || size < 0 || size > command.length;
	}

	private String cut(String reply) {
		return reply.length() > MAX_FEEDBACK_SIZE ? reply.substring(0, MAX_FEEDBACK_SIZE) : reply;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object call(String method, ClassParameter<?>... params) {
		return ReflectionHelpers.callInstanceMethod(real, method, params);
	}

	/**
	 * Fires event with subEvent and returns subEvent as the result code.
	 */
	private int fail(int line, int event, int subEvent, Object... params) {
		fire(line, event, subEvent, params);
		return subEvent;
	}

	private void fire(int line, int event, int subEvent, Object... params) {
		call("onMessage", from(int.class, line), from(int.class, event), from(int.class, subEvent));
		protocolMessage(line, event, subEvent, params);
	}

	private void fireObject(int line, Object obj, int event, int subEvent, Object... params) {
		call("callback_C2CObject", from(int.class, line), from(Object.class, obj), from(int.class, event), from(int.class, subEvent));
		protocolMessage(line, event, subEvent, params);
	}

	private Object protocolMessage(int line, int event, int subEvent, Object... params) {
		return call("ProtocolMessageCallback", from(int.class, line), from(int.class, event), from(int.class, subEvent), from(Object[].class, params));
	}

	private String streamCommand(int line, int event, String tag, String message) {
		return (String) call("StreamCommandCallback", from(int.class, line), from(int.class, event), from(String.class, tag), from(String.class, message));
	}
}
