/*
 * Drives one whole session through C2CHandle from an app's side: it attaches a listener and two
 * callbacks, then runs each API step in turn and prints each result code by its sub-event name.
 * Events, commands and frames reach the listener while the step that caused them is still running.
 * That is why callLine, set by the outgoing-state event during startConnection, can be read right
 * after that call. The protocol callback answers command and byte messages, and its return value
 * comes back to the sender as the acknowledgement. The steps keep the order a session needs:
 * initialize, register, call, use the line, terminate, de-initialize.
 */
package com.norvevia.c2c.example;

import com.norvevia.c2c.BaseVideoFrame;
import com.norvevia.c2c.ByteArrayCommand;
import com.norvevia.c2c.C2CChannel;
import com.norvevia.c2c.C2CCommand;
import com.norvevia.c2c.C2CEvent;
import com.norvevia.c2c.C2CHandle;
import com.norvevia.c2c.C2CInitInfo;
import com.norvevia.c2c.C2CListener;
import com.norvevia.c2c.C2CUtils;
import com.norvevia.c2c.MediaFrame;
import com.norvevia.c2c.StringCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's part in a short run of the C2C library: initialize, register, call its own account,
 * send a command and bytes over the connection, one video and one audio frame, a notification,
 * terminate and de-initialize. Robolectric is the Android host, and the engine is the stand-in
 * in stubs/. Run it with: mvn -q test -Dtest=C2CExample
 */
@RunWith(RobolectricTestRunner.class)
public class C2CExample {
	private static final String ACCOUNT = "door-cam@example.test";

	private final C2CHandle handle = C2CHandle.getInstance();
	/**
	 * Stays -1 until an outgoing-state event reports the caller's line; if the call never fires
	 * that event, the later steps run on line -1.
	 */
	private int callLine = -1;

	private final C2CListener listener = new C2CListener() {
		public void receiveMessage(C2CEvent event) {
			// Only events that carry a sub-event get the " / " suffix, so hasSubEvent is checked
			// before getSubEvent is read.
			String sub = event.hasSubEvent() ? " / " + event.getSubEvent() : "";
			System.out.println("event " + C2CUtils.getMainEventConstantName(event.intValue()) + sub + " on line " + event.getLine());
			if (event == C2CEvent.C2C_OUTGOING_STATE)
				callLine = event.getLine();
			if (event == C2CEvent.C2C_REGISTER_DONE)
				System.out.println("  registered as " + event.getExtraInfo().getPeerId() + ", token " + event.getExtraInfo().getToken());
			if (event == C2CEvent.C2C_RECV_ALERT)
				System.out.println("  notification from " + event.getNotificationPacket().getPeerId() + ": " + event.getNotificationPacket().getPushObj());
			// Calling its own account makes this same handle see the incoming side as well.
			// Accepting it here, inside the callback, is what connects the line that the later
			// steps use.
			if (event == C2CEvent.C2C_INCOMING_STATE) {
				System.out.println("  incoming call from " + event.getCallInfo().getPeerId() + " (" + event.getCallInfo().getCustomInfo() + "), accepting");
				handle.acceptCurrentRequest(event.getLine());
			}
		}

		public void receiveCommand(C2CChannel channel, C2CCommand command) {
			if (command instanceof StringCommand) {
				StringCommand cmd = (StringCommand) command;
				// A StringCommand is either an ack coming back for something this side sent, or a
				// message from the far end.
				System.out.println("command " + (cmd.getCommandType() == StringCommand.CMD_ACK ? "ack" : "message") + " on channel " + channel.getChannel() + ": " + cmd.getCommand());
			} else {
				// Any command that is not a StringCommand is taken to be a ByteArrayCommand; any
				// other C2CCommand type would throw ClassCastException here.
				System.out.println("byte command on channel " + channel.getChannel() + ": " + ((ByteArrayCommand) command).getLength() + " bytes");
			}
		}

		public void receiveAudio(MediaFrame frame) {
			System.out.println("audio frame " + frame.getPayloadType() + ", " + frame.getLength() + " bytes");
		}

		public void receiveVideo(MediaFrame frame) {
			// Video frames are cast to BaseVideoFrame because getFrameId and getLine are read from
			// the concrete class.
			BaseVideoFrame video = (BaseVideoFrame) frame;
			System.out.println("video frame " + video.getPayloadType() + " on line " + video.getLine() + ", " + video.getLength() + " bytes, frame " + video.getFrameId());
		}
	};

	/**
	 * Returning a value answers a message. A String becomes the command ack and a byte[] the byte
	 * ack, while null answers nothing. For "open door" the ack reads "done: open door". For the
	 * 3-byte send the ack is the single byte 3, which the C2C_BYTE_ACK branch then prints.
	 */
	private final C2CHandle.ProtocolMessageCallback protocol = (line, event, subEvent, bundle) -> {
		if (event == C2CHandle.Message.C2C_COMMAND_MESSAGE)
			return "done: " + bundle.getString("msg");
		if (event == C2CHandle.Message.C2C_BYTE_MESSAGE)
			return new byte[] { (byte) bundle.getByteArray("msg").length };
		if (event == C2CHandle.Message.C2C_BYTE_ACK)
			System.out.println("byte ack: " + bundle.getByteArray("msg")[0]);
		return null;
	};

	/**
	 * Gets the raw arguments of each frame, alongside the MediaFrame the listener receives; both
	 * printers only log the type and timing.
	 */
	private final C2CHandle.MediaStreamCallback media = new C2CHandle.MediaStreamCallback() {
		public void receiveVideoStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameRate, int frameType, int frameSeq) {
			System.out.println("media stream: video type " + type + " at " + timestamp + ", " + frameRate + " fps");
		}

		public void receiveAudioStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameSeq) {
			System.out.println("media stream: audio type " + type + " at " + timestamp);
		}
	};

	@Test
	public void run() {
		handle.addListener(listener);
		handle.setProtocolMessageCallback(protocol);
		handle.setMediaStreamCallback(media);
		System.out.println("engine: " + handle.getSDKVersion());

		// Two lines are enough here, because the self-call takes one line for the caller and one
		// for the callee.
		print("initialize", handle.initialize(new C2CInitInfo(2, "127.0.0.1", ACCOUNT, "pw", null)));
		print("register", handle.startRegisterProcess("127.0.0.1", ACCOUNT, "pw", "push-token-1"));
		print("call", handle.startConnection(ACCOUNT, null, null, "live view"));
		// Copied after startConnection has returned, when the outgoing-state event has already
		// stored the caller's line.
		int line = callLine;
		print("command", handle.sendCommandByProtocolViaConnection(line, "open door"));
		print("bytes", handle.sendByteCommandViaConnection(line, new byte[] { 1, 2, 3 }, 3));
		print("video", handle.videoPutInData(line, new byte[] { 0, 0, 0, 1, 0x65 }, 5, C2CHandle.PayloadType.H264, 3000, 15, C2CHandle.FRAME_TYPE_I, 1, 0, 0));
		print("audio", handle.audioPutInData(line, new byte[160], 160, C2CHandle.PayloadType.G711_U, 160, 1, 0));
		// Subscribing the own account first is what lets the notification below be delivered back
		// here as a C2C_RECV_ALERT event.
		print("subscribe", handle.setNotification(ACCOUNT, "push-token-1", 0));
		print("notify", handle.sendNotification2DesignatedUser(ACCOUNT, "someone at the door", 30, null));
		// Terminating from the caller's line ends both ends of the self-call.
		print("terminate", handle.terminateConnection(line));
		print("deInitialize", handle.deInitialize());
		handle.removeListener(listener);
	}

	/**
	 * Result codes are printed by sub-event constant name; a code with no named constant, such as
	 * -1, prints as its digits.
	 */
	private static void print(String step, int ret) {
		System.out.println("-> " + step + " returned " + C2CUtils.getSubEventConstantName(ret));
	}
}
