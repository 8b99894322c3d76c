/*
 * Exercises C2CHandle end to end under Robolectric. One listener and one protocol callback record
 * what each event, command and frame carried. setUp clears the singleton so that each test gets a
 * new handle. The recorders are read by assertions right after each call: events in order as
 * name@line, the last Seen per event constant, the last Bundle per message code, and the
 * listener's channels, commands and frames in arrival order. Every call goes to the own account,
 * so the caller's line comes from the outgoing-state event and the callee's from the
 * incoming-state event. Tests that first play an earlier event check that its sub-event and object
 * are not carried into the later firing.
 */
package com.norvevia.c2c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class C2CHandleTest {
	private static final String ACCOUNT = "cam-01@c2c.test";
	private static final String PASSWORD = "secret";

	/**
	 * What a listener saw of an event when it came, since C2CEvent constants are reused.
	 */
	private static class Seen {
		final int line;
		final C2CSubEvent sub;
		final C2CCallInfo callInfo;
		final C2CExtraInfo extraInfo;
		final NotificationPacket packet;
		final C2CResourceInfo resourceInfo;

		/**
		 * Reads every getter inside the callback; reading them later would show whatever the next
		 * firing of the same constant set.
		 */
		Seen(C2CEvent event) {
			line = event.getLine();
			sub = event.getSubEvent();
			callInfo = event.getCallInfo();
			extraInfo = event.getExtraInfo();
			packet = event.getNotificationPacket();
			resourceInfo = event.getResourceInfo();
		}
	}

	/**
	 * Replaced in each setUp with a new instance.
	 */
	private C2CHandle handle;
	/**
	 * Each entry is name@line, so order and line can be checked together, for example
	 * "C2C_REGISTER_DONE@-1".
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * Keyed by constant, so only the latest firing of each event survives; tests read it right
	 * after the step that fired it.
	 */
	private final Map<C2CEvent, Seen> seen = new HashMap<>();
	/**
	 * Holds the last Bundle given to the protocol callback for each message code. A later message
	 * with the same code replaces it, which the two C2C_RECV_ALERT checks in the notification test
	 * depend on.
	 */
	private final Map<Integer, Bundle> bundles = new HashMap<>();
	/**
	 * Holds what the protocol callback returns for each message code. A code with no entry returns
	 * null, and then the ack's "msg" reads "" (see the first command test).
	 */
	private final Map<Integer, Object> replies = new HashMap<>();
	/**
	 * Each command adds its channel and then the command. So indexes 0 and 1 hold the first
	 * command and 2 and 3 hold its ack, while each frame adds one entry.
	 */
	private final List<Object> received = new ArrayList<>();
	private boolean acceptIncoming = true;

	private final C2CListener listener = new C2CListener() {
		public void receiveMessage(C2CEvent event) {
			events.add(event.name() + "@" + event.getLine());
			seen.put(event, new Seen(event));
			// Answering from inside receiveMessage means startConnection returns with the call
			// already accepted or rejected.
			if (event == C2CEvent.C2C_INCOMING_STATE) {
				if (acceptIncoming) handle.acceptCurrentRequest(event.getLine());
				else handle.rejectCurrentRequest(event.getLine());
			}
		}

		public void receiveCommand(C2CChannel channel, C2CCommand command) {
			received.add(channel);
			received.add(command);
		}

		public void receiveAudio(MediaFrame frame) {
			received.add(frame);
		}

		public void receiveVideo(MediaFrame frame) {
			received.add(frame);
		}
	};

	@Before
	public void setUp() {
		// Clears the private static singleton by reflection, so getInstance builds a new handle
		// for each test instead of reusing the previous one.
		ReflectionHelpers.setStaticField(C2CHandle.class, "c2cHandle", null);
		handle = C2CHandle.getInstance();
		handle.addListener(listener);
		// Records each bundle by message code and answers with the reply the test has put in
		// replies for that code, or null.
		handle.setProtocolMessageCallback((line, event, subEvent, bundle) -> {
			bundles.put(event, bundle);
			return replies.get(event);
		});
	}

	/**
	 * Both steps must return 0; every test that sends or calls starts here.
	 */
	private void register() {
		assertEquals(0, handle.initialize(new C2CInitInfo(4, "127.0.0.1", ACCOUNT, PASSWORD, null)));
		assertEquals(0, handle.startRegisterProcess("127.0.0.1", ACCOUNT, PASSWORD, "tok-7"));
	}

	/**
	 * Registers and calls the own account, which accepts; returns the caller's line.
	 */
	private int call() {
		register();
		assertEquals(0, handle.startConnection(ACCOUNT, null, null, "p=2;"));
		// The outgoing-state event fires on the caller's line; the callee's line comes from
		// calleeLine.
		return seen.get(C2CEvent.C2C_OUTGOING_STATE).line;
	}

	/**
	 * Plays the engine reporting event with a failure reason, before the step under test.
	 */
	private void earlierEvent(int event) {
		ReflectionHelpers.callInstanceMethod(handle, "onMessage", ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, event), ClassParameter.from(int.class, C2CHandle.SubEvent.C2C_TIMEOUT));
	}

	private int calleeLine() {
		return seen.get(C2CEvent.C2C_INCOMING_STATE).line;
	}

	@Test
	public void initializeAndDeInitialize() {
		// Clears the log first so that the counts below only see messages from this test.
		ShadowLog.clear();
		handle.setLogEnabled(true);
		// Six lines and a buffer setup of 1 to 5 go through the C2CInitInfo path. With logging on,
		// this produces the "max line = 6" message that is checked at the end.
		assertEquals(0, handle.initialize(new C2CInitInfo(6, "127.0.0.1", ACCOUNT, PASSWORD, new C2CAVBufferSetup(1, 2, 3, 4, 5))));
		assertEquals(0, handle.deInitialize());

		// Disabling twice in a row must still log the "disabled" message only once, as the count
		// of 1 checks.
		handle.setLogEnabled(false);
		handle.setLogEnabled(false);
		handle.initialize();
		long disabled = ShadowLog.getLogsForTag("C2CHandle").stream().filter(log -> log.msg.equals("disabled the log to print")).count();
		assertEquals(1, disabled);
		assertTrue(ShadowLog.getLogsForTag("C2CHandle").stream().anyMatch(log -> log.msg.startsWith("initialized, return = 0\n>> max line = 6")));
	}

	@Test
	public void registrationGivesExtraInfoAndBundle() {
		earlierEvent(C2CHandle.Message.C2C_REGISTER_DONE);
		// Drops the event from earlierEvent so that the list holds only what register fires.
		events.clear();
		register();
		// Registration events carry line -1 because they belong to no call.
		assertEquals(List.of("C2C_REGISTERING@-1", "C2C_REGISTER_DONE@-1"), events);
		// No sub-event here, although the earlier firing of the same constant left C2C_TIMEOUT.
		assertNull(seen.get(C2CEvent.C2C_REGISTER_DONE).sub);
		C2CExtraInfo extra = seen.get(C2CEvent.C2C_REGISTER_DONE).extraInfo;
		assertEquals(ACCOUNT, extra.getPeerId());
		assertEquals("tok-7", extra.getToken());
		// The same peer id and token also reach the protocol callback, under the bundle keys
		// "peerId" and "token".
		assertEquals(ACCOUNT, bundles.get(C2CHandle.Message.C2C_REGISTER_DONE).getString("peerId"));
		assertEquals("tok-7", bundles.get(C2CHandle.Message.C2C_REGISTER_DONE).getString("token"));
		assertTrue(handle.isRegistrationDone());

		// An empty password fails: the call returns C2C_INVALID_ACCOUNT, and a C2C_REGISTER_FAIL
		// event carries it as its sub-event.
		assertEquals(C2CHandle.SubEvent.C2C_INVALID_ACCOUNT, handle.startRegisterProcess("127.0.0.1", ACCOUNT, ""));
		assertEquals(C2CSubEvent.C2C_INVALID_ACCOUNT, seen.get(C2CEvent.C2C_REGISTER_FAIL).sub);
	}

	@Test
	public void acceptedCallStreamsAndTerminates() {
		List<String> streams = new ArrayList<>();
		handle.setStreamStateCallback(new C2CHandle.StreamStateCallback() {
			public void onStreamStart(int line) {
				streams.add("start@" + line);
			}

			public void onStreamStop(int line) {
				streams.add("stop@" + line);
			}
		});
		// Earlier, a call ended and a release came on a timeout, and an incoming call was processing.
		earlierEvent(C2CHandle.Message.C2C_CALL_TERMINATED);
		earlierEvent(C2CHandle.Message.C2C_RELEASE_DONE);
		ReflectionHelpers.callInstanceMethod(handle, "callback_C2CObject", ClassParameter.from(int.class, 1),
				ClassParameter.from(Object.class, new C2CCallInfo(ACCOUNT, ACCOUNT, 0, "")),
				ClassParameter.from(int.class, C2CHandle.Message.C2C_INCOMING_STATE), ClassParameter.from(int.class, C2CHandle.SubEvent.C2C_PROCESSING));
		register();
		// Auth level 3 is used below: the caller passes the same guest/pw pair, and the callee
		// then sees level 3 in its call info, its bundle and getAuthLevel.
		handle.setLocalAuthentication("guest", "pw", 3);
		handle.setLocalAuthenticationEnabled(true);
		assertTrue(handle.isLocalAuthenticationEnabled());
		assertEquals(0, handle.startConnection(ACCOUNT, "guest", "pw", "p=2;"));
		int caller = seen.get(C2CEvent.C2C_OUTGOING_STATE).line;
		int callee = calleeLine();

		// The outgoing event keeps C2C_PROCESSING as its sub-event, while the incoming one has
		// none.
		assertEquals(C2CSubEvent.C2C_PROCESSING, seen.get(C2CEvent.C2C_OUTGOING_STATE).sub);
		assertNull(seen.get(C2CEvent.C2C_INCOMING_STATE).sub);
		C2CCallInfo incoming = seen.get(C2CEvent.C2C_INCOMING_STATE).callInfo;
		assertEquals(ACCOUNT, incoming.getPeerId());
		assertEquals(3, incoming.getAuthLevel());
		assertEquals("p=2;", incoming.getCustomInfo());
		assertEquals(3, bundles.get(C2CHandle.Message.C2C_INCOMING_STATE).getInt("authLevel"));
		assertEquals(3, handle.getAuthLevel(callee));
		// P2P mode is reported on both lines, since this call is not forced through a relay.
		assertTrue(events.containsAll(List.of("C2C_P2P_MODE@" + caller, "C2C_P2P_MODE@" + callee)));
		// Both stream starts arrive during startConnection, the caller's before the callee's.
		assertEquals(List.of("start@" + caller, "start@" + callee), streams);

		// Releasing socket control on this P2P line reports UDP mode, and its bundle gives the
		// peer address 127.0.0.1.
		assertEquals(0, handle.releaseSocketControl(caller));
		assertEquals(C2CResourceInfo.NETWORK_MODE_UDP, seen.get(C2CEvent.C2C_RELEASE_DONE).resourceInfo.getMode());
		assertNull(seen.get(C2CEvent.C2C_RELEASE_DONE).sub);
		assertEquals("127.0.0.1", bundles.get(C2CHandle.Message.C2C_RELEASE_DONE).getString("peerIPAddr"));

		// Terminating from the caller's side fires C2C_CALL_TERMINATED on both lines.
		assertEquals(0, handle.terminateConnection(caller));
		assertTrue(events.containsAll(List.of("C2C_CALL_TERMINATED@" + caller, "C2C_CALL_TERMINATED@" + callee)));
		assertNull(seen.get(C2CEvent.C2C_CALL_TERMINATED).sub);
		// The stops follow the starts in the same caller-then-callee order.
		assertEquals(List.of("start@" + caller, "start@" + callee, "stop@" + caller, "stop@" + callee), streams);
	}

	@Test
	public void rejectedOrUnreachableCallEndsAtCaller() {
		// Makes the listener reject the next incoming call instead of accepting it.
		acceptIncoming = false;
		register();
		// The call itself still returns 0; the rejection shows only as a C2C_RECV_BUSY event with
		// the C2C_REMOTE_BUSY sub-event.
		assertEquals(0, handle.startConnection(ACCOUNT, null, null, null, true));
		assertEquals(C2CSubEvent.C2C_REMOTE_BUSY, seen.get(C2CEvent.C2C_RECV_BUSY).sub);

		// A peer other than the own account cannot be reached: the outgoing event names it, and a
		// C2C_RECV_404 follows on the same line.
		assertEquals(0, handle.prepareGetResource("nobody@c2c.test", null, null));
		assertEquals("nobody@c2c.test", seen.get(C2CEvent.C2C_OUTGOING_STATE).callInfo.getPeerId());
		assertTrue(events.contains("C2C_RECV_404@" + seen.get(C2CEvent.C2C_OUTGOING_STATE).line));
	}

	@Test
	public void stringCommandsByProtocolAndConnectionGetAcks() {
		int line = call();
		// Sent by protocol to the account, with no line. The far end's callback sees "status", and
		// since no reply is set, the ack carries "".
		assertEquals(0, handle.sendCommandByProtocol(ACCOUNT, ACCOUNT, PASSWORD, "status"));
		assertEquals("status", bundles.get(C2CHandle.Message.C2C_COMMAND_MESSAGE).getString("msg"));
		assertEquals("", bundles.get(C2CHandle.Message.C2C_COMMAND_ACK).getString("msg"));
		// Index 0 is the channel of the incoming command and index 1 the command itself.
		ProtocolChannel channel = (ProtocolChannel) received.get(0);
		assertEquals(C2CChannel.Protocol, channel.getChannel());
		assertEquals(ACCOUNT, channel.getPeerId());
		assertEquals("status", ((StringCommand) received.get(1)).getCommand());

		received.clear();
		replies.put(C2CHandle.Message.C2C_COMMAND_MESSAGE, "ok");
		handle.enableVersion2();
		// Sent over the call: the command arrives on the callee's line at indexes 0 and 1, and the
		// "ok" reply comes back as an ack on the caller's line at indexes 2 and 3.
		assertEquals(0, handle.startGetResource(line, "snapshot"));
		assertEquals(calleeLine(), ((ProtocolChannel) received.get(0)).getLine());
		StringCommand ack = (StringCommand) received.get(3);
		assertEquals(StringCommand.CMD_ACK, ack.getCommandType());
		assertEquals("ok", ack.getCommand());
		assertEquals(line, ((ProtocolChannel) received.get(2)).getLine());
		assertEquals("ok", bundles.get(C2CHandle.Message.C2C_COMMAND_ACK).getString("msg"));

		// An account other than the own one fails with C2C_REMOTE_UNREACHED, and the error bundle
		// names the peer that could not be reached.
		assertEquals(C2CHandle.SubEvent.C2C_REMOTE_UNREACHED, handle.sendCommandByProtocol("nobody", ACCOUNT, PASSWORD, "x"));
		assertEquals("nobody", bundles.get(C2CHandle.Message.C2C_COMMAND_ERROR).getString("peerId"));
	}

	@Test
	public void rtpCommandGetsAckFromStreamCommandCallback() {
		int line = call();
		List<String> stream = new ArrayList<>();
		// Returning "pong" for the incoming RTP message makes it come back as the ack on the
		// caller's line; null is returned for every other event.
		handle.setStreamCommandCallback((lineId, event, tag, message) -> {
			stream.add(event + "@" + lineId + ":" + message);
			return event == C2CHandle.RTP_COMMAND_MESSAGE ? "pong" : null;
		});
		assertEquals(0, handle.sendCommandByRtp(line, "t1", "ping", true));
		// The message is seen on the callee's line and then the ack on the caller's line, in that
		// order.
		assertEquals(List.of(C2CHandle.RTP_COMMAND_MESSAGE + "@" + calleeLine() + ":ping", C2CHandle.RTP_COMMAND_ACK + "@" + line + ":pong"), stream);
		RTPChannel channel = (RTPChannel) received.get(0);
		assertEquals(C2CChannel.RTP, channel.getChannel());
		// The tag "t1" stays with the command that the far end receives.
		assertEquals("t1", ((StringCommand) received.get(1)).getTag());
		assertEquals("pong", ((StringCommand) received.get(3)).getCommand());
	}

	@Test
	public void sendCommandDispatchesByChannelAndCommand() {
		int line = call();
		// An RTP channel with a StringCommand is sent as an RTP string command.
		assertEquals(0, handle.sendCommand(new RTPChannel(line), new StringCommand("t2", "zoom")));
		assertEquals(C2CChannel.RTP, ((C2CChannel) received.get(0)).getChannel());
		assertEquals("zoom", ((StringCommand) received.get(1)).getCommand());

		received.clear();
		// A protocol channel with a line and a ByteArrayCommand sends only the first 2 of the 3
		// bytes, keeps data type 7, and delivers them on the callee's line.
		assertEquals(0, handle.sendCommand(new ProtocolChannel(line), new ByteArrayCommand(7, new byte[] { 1, 2, 3 }, 2)));
		ByteArrayCommand bytes = (ByteArrayCommand) received.get(1);
		assertEquals(7, bytes.getDataType());
		assertArrayEquals(new byte[] { 1, 2 }, bytes.getData());
		assertEquals(calleeLine(), ((ProtocolChannel) received.get(0)).getLine());

		received.clear();
		// A protocol channel built from account and credentials sends without a line, as
		// sendCommandByProtocol does.
		assertEquals(0, handle.sendCommand(new ProtocolChannel(ACCOUNT, ACCOUNT, PASSWORD), new StringCommand("light on")));
		assertEquals("light on", ((StringCommand) received.get(1)).getCommand());

		received.clear();
		// A byte command over RTP keeps its data type, here 5.
		assertEquals(0, handle.sendCommand(new RTPChannel(line), new ByteArrayCommand(5, new byte[] { 9 }, 1)));
		assertEquals(5, ((ByteArrayCommand) received.get(1)).getDataType());
	}

	@Test
	public void byteCommandsReachFarEndAndAck() {
		int line = call();
		replies.put(C2CHandle.Message.C2C_BYTE_MESSAGE, new byte[] { 42 });
		// Sends 3 of the 4 bytes by protocol. The far end gets {1, 2, 3} typed as a byte array,
		// and the {42} reply returns as the byte ack.
		assertEquals(0, handle.sendByteCommand(ACCOUNT, null, null, new byte[] { 1, 2, 3, 4 }, 3));
		ByteArrayCommand command = (ByteArrayCommand) received.get(1);
		assertEquals(C2CCommand.DATA_TYPE_BYTE_ARRAY, command.getDataType());
		assertEquals(StringCommand.CMD_MESSAGE, command.getCommandType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, bundles.get(C2CHandle.Message.C2C_BYTE_MESSAGE).getByteArray("msg"));
		assertArrayEquals(new byte[] { 42 }, bundles.get(C2CHandle.Message.C2C_BYTE_ACK).getByteArray("msg"));

		received.clear();
		// Over the connection, the bytes arrive on the callee's line.
		assertEquals(0, handle.sendByteCommandViaConnection(line, new byte[] { 5, 6 }, 2));
		assertEquals(calleeLine(), ((ProtocolChannel) received.get(0)).getLine());
	}

	@Test
	public void framesReachListenersAndMediaStreamCallback() {
		int line = call();
		List<String> stream = new ArrayList<>();
		handle.setMediaStreamCallback(new C2CHandle.MediaStreamCallback() {
			public void receiveVideoStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameRate, int frameType, int frameSeq) {
				// Records line, raw type code and frame sequence, so the raw codes can be compared
				// with the frames' payload types.
				stream.add("video@" + lineId + ":" + type + "/" + frameSeq);
			}

			public void receiveAudioStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameSeq) {
				stream.add("audio@" + lineId + ":" + type + "/" + frameSeq);
			}
		});
		byte[] data = { 0, 0, 0, 1, 0x65 };
		assertEquals(0, handle.videoPutInData(line, data, 5, C2CHandle.PayloadType.H264, 900, 30, C2CHandle.FRAME_TYPE_I, 7, 0, 0));
		// Sends 4 of the 5 bytes as PCM_8K with frame id 8; the listener's frame reports a length
		// of 4.
		assertEquals(0, handle.audioPutInData(line, data, 4, C2CHandle.PayloadType.PCM_8K, 160, 8, 0));
		// Type 99 matches no payload constant, so the listener's frame reports UNKNOWN while the
		// media stream callback still gets 99.
		assertEquals(0, handle.videoPutInData(line, data, 5, 99, 933, 30, C2CHandle.FRAME_TYPE_P, 9, 0, 0));

		BaseVideoFrame video = (BaseVideoFrame) received.get(0);
		assertEquals(calleeLine(), video.getLine());
		assertEquals(PayloadType.H264, video.getPayloadType());
		assertEquals(C2CHandle.FRAME_TYPE_I, video.getFrameType());
		assertEquals(7, video.getFrameId());
		assertEquals(30, video.getFPS());
		BaseAudioFrame audio = (BaseAudioFrame) received.get(1);
		assertEquals(PayloadType.PCM_8K, audio.getPayloadType());
		assertEquals(8, audio.getFrameId());
		assertEquals(4, audio.getLength());
		assertEquals(PayloadType.UNKNOWN, ((MediaFrame) received.get(2)).getPayloadType());
		// 35 and 4 are the codes of H264 and PCM_8K; all three frames arrive on the callee's line,
		// in the order they were sent.
		assertEquals(List.of("video@" + calleeLine() + ":35/7", "audio@" + calleeLine() + ":4/8", "video@" + calleeLine() + ":99/9"), stream);
	}

	@Test
	public void notificationsAndAlertsArriveAsRecvAlert() {
		earlierEvent(C2CHandle.Message.C2C_RECV_ALERT);
		register();
		// The subscription for cam-02 is confirmed by C2C_SETUP_DONE, whose bundle names that uid.
		assertEquals(0, handle.setNotification("cam-02", "token-a", 0, "night"));
		assertEquals("cam-02", bundles.get(C2CHandle.Message.C2C_SETUP_DONE).getString("peerId"));
		assertEquals(0, handle.setC2CNotification("cam-01", "obj", 0));

		// Notifying cam-02 works because it was subscribed above. The push comes back to this
		// account as C2C_RECV_ALERT, with the sender as its peer and "front" as its appendix, then
		// C2C_NOTIFY_DONE follows on line -1.
		assertEquals(0, handle.sendNotification2DesignatedUser("cam-02", "door opened", 30, "front"));
		NotificationPacket packet = seen.get(C2CEvent.C2C_RECV_ALERT).packet;
		assertEquals(ACCOUNT, packet.getPeerId());
		assertEquals("door opened", packet.getPushObj());
		assertNull(seen.get(C2CEvent.C2C_RECV_ALERT).sub);
		assertEquals("front", bundles.get(C2CHandle.Message.C2C_RECV_ALERT).getString("appendix"));
		assertTrue(events.contains("C2C_NOTIFY_DONE@-1"));

		// An alert puts its type into the appendix as text; the test expects "1" for
		// ALERT_TYPE_MOTION.
		assertEquals(0, handle.sendAlert(ACCOUNT, C2CHandle.ALERT_TYPE_MOTION, "motion"));
		assertEquals("motion", bundles.get(C2CHandle.Message.C2C_RECV_ALERT).getString("msg"));
		assertEquals("1", bundles.get(C2CHandle.Message.C2C_RECV_ALERT).getString("appendix"));
		// A subscription by provider is made for the own account, so C2C_SETUP_DONE names ACCOUNT.
		assertEquals(0, handle.setNotificationByProvider("token-b", 1));
		assertEquals(ACCOUNT, bundles.get(C2CHandle.Message.C2C_SETUP_DONE).getString("peerId"));
	}

	@Test
	public void removedListenerGetsNothing() {
		assertTrue(handle.isAddedListener(listener));
		handle.removeListener(listener);
		assertFalse(handle.isAddedListener(listener));
		register();
		// Registration still fires its events, but a removed listener records none of them.
		assertTrue(events.isEmpty());
		assertNull(seen.get(C2CEvent.C2C_REGISTER_DONE));
	}

	@Test
	public void javaSideRejectsBadArguments() {
		// These checks throw in Java before anything reaches the engine.
		expect(NullPointerException.class, () -> handle.initialize(null));
		C2CInitInfo init = new C2CInitInfo("127.0.0.1", ACCOUNT, PASSWORD);
		// The buffer setup is set to null directly on the field; the constructors never leave it
		// null.
		init.avBufferSetup = null;
		expect(NullPointerException.class, () -> handle.initialize(init));

		expect(NullPointerException.class, () -> handle.sendByteCommand(null, "a", "p", new byte[1], 1));
		expect(NullPointerException.class, () -> handle.sendByteCommand(ACCOUNT, "a", "p", null, 1));
		// A negative size gives IllegalArgumentException, while a size of 11 past a 10-byte array
		// gives IndexOutOfBoundsException.
		expect(IllegalArgumentException.class, () -> handle.sendByteCommand(ACCOUNT, "a", "p", new byte[1], -1));
		expect(IndexOutOfBoundsException.class, () -> handle.sendByteCommand(ACCOUNT, "a", "p", new byte[10], 11));

		expect(NullPointerException.class, () -> handle.setNotification(null, "obj", 0));
		// A negative rc is rejected for both kinds of notification setup.
		expect(IllegalArgumentException.class, () -> handle.setNotification("cam-01", "obj", -1));
		expect(IllegalArgumentException.class, () -> handle.setC2CNotification("cam-01", "obj", -1));
		expect(NullPointerException.class, () -> handle.setNotificationByProvider(null, 0));
	}

	@Test
	public void sendCommandRejectsUnknownClassesAndCodes() {
		// Lambdas implement the interfaces but are not the library's classes, so sendCommand fails
		// with ClassCastException.
		C2CChannel foreignChannel = () -> C2CChannel.RTP;
		C2CCommand foreignCommand = () -> C2CCommand.DATA_TYPE_STRING;
		expect(ClassCastException.class, () -> handle.sendCommand(foreignChannel, new StringCommand("x")));
		expect(ClassCastException.class, () -> handle.sendCommand(new RTPChannel(0), foreignCommand));

		// Library classes overridden to report code 9 get past the cast but are rejected as
		// unknown with IllegalArgumentException, for each channel kind.
		ProtocolChannel unknownChannel = new ProtocolChannel(0) {
			public int getChannel() {
				return 9;
			}
		};
		ByteArrayCommand unknownCommand = new ByteArrayCommand(0, new byte[1], 1) {
			public int getCommandStructure() {
				return 9;
			}
		};
		expect(IllegalArgumentException.class, () -> handle.sendCommand(unknownChannel, new StringCommand("x")));
		expect(IllegalArgumentException.class, () -> handle.sendCommand(new RTPChannel(0), unknownCommand));
		expect(IllegalArgumentException.class, () -> handle.sendCommand(new ProtocolChannel(0), unknownCommand));
		expect(IllegalArgumentException.class, () -> handle.sendCommand(new ProtocolChannel("p", "a", "b"), unknownCommand));
	}

	/**
	 * Passes only when the thrown class equals type exactly, so a subclass fails; if nothing is
	 * thrown, control reaches fail.
	 */
	private static void expect(Class<? extends Throwable> type, Runnable action) {
		try {
			action.run();
		} catch (Throwable thrown) {
			assertEquals(type, thrown.getClass());
			return;
		}
		fail("expected " + type.getSimpleName());
	}
}
