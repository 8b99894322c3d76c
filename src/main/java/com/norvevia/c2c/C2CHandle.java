package com.norvevia.c2c;

import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class C2CHandle {

    private static final String LOG_TAG = C2CHandle.class.getSimpleName();

    private boolean mLogEnabled;

    /**
     * These wrappers gate only Java-side logging through mLogEnabled. They are independent of the
     * native showDebugMessage setting.
     */
    private void d(String msg) {
        if (mLogEnabled) Log.d(LOG_TAG, msg);
    }

    private void i(String msg) {
        if (mLogEnabled) Log.i(LOG_TAG, msg);
    }

    private void w(String msg) {
        if (mLogEnabled) Log.w(LOG_TAG, msg);
    }

    private void e(String msg) {
        if (mLogEnabled) Log.e(LOG_TAG, msg);
    }

    /*
     * Load ntil c2c library.
     */
    static {
        // Runs once at class initialization. Every native method in this class needs this library,
        // and if it cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("ntil-android-c2c");
    }

    private static C2CHandle c2cHandle;
    /**
     * Copy-on-write, so dispatch loops iterate a snapshot and never throw
     * ConcurrentModificationException when listeners change during dispatch. Each add or remove
     * copies the whole set.
     */
    private CopyOnWriteArraySet<C2CListener> listenerSet = new CopyOnWriteArraySet<>();

    public static final String VERSION = "2.1.6";

    public static final int BUILD = 2160001;

    public static final int DEV_CODE = 16004261;

    /**
     * These hold the same values as the StreamCommandCallback constants. Keep both in step.
     */
    public static final int RTP_COMMAND_MESSAGE = 0x80;
    public static final int RTP_COMMAND_ACK = 0x81;
    public static final int RTP_COMMAND_ERROR = 0x82;
    public static final int RTP_COMMAND_TIMEOUT = 0x83;

    /**
     * The mode of network to transmit RTP command
     */
    public static final int NETWORK_MODE_UDP = 0;
    public static final int NETWORK_MODE_TCP = 1;
    public static final int NETWORK_MODE_UDP_RELAY = 2;

    /**
     * Media transmission mode
     */
    public static final int TRANS_MODE_P2P = 0;
    public static final int TRANS_MODE_RELAY = 1;
    public static final int TRANS_MODE_LAN = 2;
    public static final int TRANS_MODE_UDP_RELAY = 3;
    public static final int TRANS_MODE_NONE = -1;

    public static final int RECV_BY_RTP = 0;

    public static final int RECV_BY_PROTOCOL = 1;

    /* Audio type */
    @Deprecated
    public static final int G711_U = 0;
    @Deprecated
    public static final int PCM_8K = 4;
    @Deprecated
    public static final int ADPCM = 5;
    @Deprecated
    public static final int PCM_11K = 6;
    @Deprecated
    public static final int PCM_16K = 7;
    @Deprecated
    public static final int G711_A = 8;
    @Deprecated
    public static final int G711_16 = 9;
    @Deprecated
    public static final int ADPCM_11K = 10;
    @Deprecated
    public static final int ADPCM_16K = 11;
    @Deprecated
    public static final int G729 = 18;
    @Deprecated
    public static final int AAC = 96;

    /* Image and video type */
    @Deprecated
    public static final int JPG = 26;
    @Deprecated
    public static final int MPEG4 = 30;
    @Deprecated
    public static final int H263 = 34;
    @Deprecated
    public static final int H264 = 35;
    /**
     * Same value as JPG above.
     */
    @Deprecated
    public static final int JPEG = 26;

    /**
     * Video frame types
     */
    public static final int FRAME_TYPE_P = 0;
    public static final int FRAME_TYPE_I = 1;
    public static final int FRAME_TYPE_IDR = 2;

    /**
     * Alert types for {@link #sendAlert(String, int, String)}
     */
    public static final int ALERT_TYPE_MOTION = 1;
    public static final int ALERT_TYPE_AUDIO = 2;

    /**
     * QoS strictness levels for {@link #setStrictnessOfQoS(int, int)}
     */
    public static final int QOS_STRICTEST = 0;
    public static final int QOS_STRICT = 1;
    public static final int QOS_DEFAULT = 2;
    public static final int QOS_LOOSE = 3;
    public static final int QOS_LOOSEST = 4;

    public interface StreamCommandCallback {

        /**
         * These mirror the C2CHandle RTP_COMMAND_* constants and are the event codes passed to
         * receiveCommandStream.
         */
        int RTP_COMMAND_MESSAGE = 0x80;
        int RTP_COMMAND_ACK = 0x81;
        int RTP_COMMAND_ERROR = 0x82;
        int RTP_COMMAND_TIMEOUT = 0x83;

        /**
         * This callback method is used to receive command.
         * @param lineId Which media line id receive stream command
         * @param event
         * 0x80 : RTP_COMMAND_MESSAGE</br>
         * 0x81 : RTP_COMMAND_ACK</br>
         * 0x82 : RTP_COMMAND_ERROR</br>
         * 0x83 : RTP_COMMAND_TIMEOUT</br>
         * @param tag Receives the packet tag
         * @param message Receives the command message
         * @return String Returns the ACK message
         * @see C2CHandle#sendCommandByRtp(int, String, String)
         */
        String receiveCommandStream(int lineId, int event, String tag, String message);
    }

    /**
     * Extends PayloadType so implementations can compare the type argument against payload codes
     * without qualification.
     */
    public interface MediaStreamCallback extends PayloadType {

        /**
         * These hold the same values as C2CHandle.FRAME_TYPE_*.
         */
        int FRAME_TYPE_P = 0;
        int FRAME_TYPE_I = 1;
        int FRAME_TYPE_IDR = 0x02;

        /**
         * This callback method is used to receive media stream data.
         * @param lineId Which media line id would receive stream data
         * @param data Receive the array frame data buffer
         * @param dataLen Receive the array frame data size
         * @param type Receive the video payload type, please review the interface {@link PayloadType}
         * @param timestamp Receive the timestamp
         * @param frameRate Receive the frame rate
         * @param frameType Receive the frame type
         * @param frameSeq Receive the frame sequence
         */
        void receiveVideoStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameRate, int frameType, int frameSeq);

        void receiveAudioStream(int lineId, byte[] data, int dataLen, int type, int timestamp, int frameSeq);
    }

    public interface StreamStateCallback {

        /**
         * When stream become to start, trigger the media stream callback
         * @param line
         */
        void onStreamStart(int line);

        /**
         * When stream become to stop, trigger the media stream callback
         * @param line
         */
        void onStreamStop(int line);
    }

    /**
     * This interface defines all C2C Library event messages.
     */
    public interface Message {

        /*
         * Registration events
         */
        int C2C_REGISTERING = 0x01;
        int C2C_REGISTER_AGAIN = 0x02;
        int C2C_REGISTER_DONE = 0x03;
        int C2C_REGISTER_FAIL = 0x04;

        /*
        * Call events
        */

        /**
         * Informs of the particular results while starting a call to a remote.
         */
        int C2C_OUTGOING_STATE = 0x05;

        /**
         * Informs that starting a call has failed.
         */
        int C2C_OUTGOING_ERROR = 0x06;

        /**
         * Informs of the particular results while receiving a call from a remote.
         */
        int C2C_INCOMING_STATE = 0x07;

        /**
         * Informs that receiving a call has failed.
         */
        int C2C_INCOMING_ERROR = 0x08;

        /**
         * Receives a remote user's response to an call.
         */
        int C2C_REMOTE_RSP = 0x09;

        /*
        * Media events
        */
        int C2C_P2P_MODE = 0x0A;
        int C2C_RELAY_MODE = 0x0B;

        /*
        * Exceptions events
        */
        int C2C_RECV_404 = 0x0C;
        int C2C_RECV_BUSY = 0x0D;
        int C2C_NOANSWER = 0x0E;
        int C2C_PACKET_LOSS = 0x0F;
        int C2C_CALL_TERMINATED = 0x10;
        int C2C_CONNECT_TIMEOUT = 0x11;

        /*
         * LAN scan events
         */
        int C2C_LAN_SCAN_TIMEOUT = 0x12;
        int C2C_LAN_SCAN_ERROR = 0x13;

        /*
        * Transferring messages
        */
        int C2C_COMMAND_MESSAGE = 0x14;
        int C2C_COMMAND_ERROR = 0x15;
        int C2C_COMMAND_ACK = 0x16;

        /*
        * QoS events
        */
        int C2C_QOS_LEVEL_DOWN = 0x17;
        int C2C_QOS_LEVEL_UP = 0x18;

        /*
         * Registration events
         */
        int C2C_LOGOUT_BY_SVR = 0x19;

        int C2C_RELEASE_DONE = 0x1A;
        int C2C_RELEASE_FAIL = 0x1B;

        /*
         * Notification events
         */
        int C2C_RECV_ALERT = 0x1C;

        int C2C_SETUP_DONE = 0x1D;
        int C2C_SETUP_ERROR = 0x1E;
        int C2C_RECV_4XX = 0x1F;

        int C2C_ARDT_DONE = 0x20;
        int C2C_ARDT_FAIL = 0x21;

        int C2C_RELEASE_REQ = 0x22;

        int C2C_ARDT_REQ = 0x23;

        int C2C_REQ_CANCELED = 0x24;

        /* Information message */
        int C2C_INFO_MSG = 0x25;
        int C2C_INFO_ACK = 0x26;

        /* Byte message */
        int C2C_BYTE_MESSAGE = 0x27;
        int C2C_BYTE_ERROR = 0x28;
        int C2C_BYTE_ACK = 0x29;

        int C2C_CONNECT_STATE = 0x2A;
        int C2C_CONNECT_ERROR = 0x2B;
        int C2C_CONNECT_P2P = 0x2C;
        int C2C_CONNECT_RELAY = 0x2D;

        int C2C_NOTIFY_DONE = 0x2E;
        int C2C_NOTIFY_ERROR = 0x2F;
        int C2C_SERVICE_READY = 0x30;

        int C2C_COMMAND_PROCESS = 0x31;
        int C2C_BYTE_PROCESS = 0x32;

        int C2C_LOGOUT_DONE = 0x33;
        int C2C_LOGOUT_FAIL = 0x34;

        /* Stop or invalid message */
        int C2C_INFO_ERROR = 0x35;
    }

    /**
     * This interface defines the sub-step description about
     * C2C Library event messages.
     */
    public interface SubEvent {

        /**
         * Sub-event codes run from 0 to 34. Zero is success, and onMessage skips the sub-event
         * lookup for it.
         */
        int C2C_SUCCESS = 0;
        int C2C_ERROR_OCCUR = 1;
        int C2C_UNAUTHORIZED = 2;
        int C2C_INVALID_ACCOUNT = 3;
        int C2C_SRV_DISCONNECT = 4;
        int C2C_SRV_NO_RESP = 5;
        int C2C_NEED_AUTH = 6;
        int C2C_PROCESSING = 7;
        int C2C_REMOTE_BUSY = 8;
        int C2C_REMOTE_UNREACHED = 9;
        int C2C_REMOTE_NO_RESP = 10;
        int C2C_LOCAL_BUSY = 11;
        int C2C_MESSAGE_TOO_LARGE = 12;
        int C2C_FORBIDDEN = 13;
        int C2C_TIMEOUT = 14;
        int C2C_RELAY_FAIL = 15;
        int C2C_RELAY_NO_RESP = 16;
        int C2C_UNAVAILABLE = 17;
        int C2C_INVALID_ARGS = 18;
        int C2C_INVALID_STATE = 19;
        int C2C_SOCKET_ERROR = 20;
        int C2C_STARTUP_FAIL = 21;
        int C2C_GET_INFO_FAIL = 22;
        int C2C_NOT_ALLOWED = 23;
        int C2C_BAD_FORMAT = 24;
        int C2C_OUT_OF_MEMORY = 25;
        int C2C_INVALID_FRAME = 26;
        int C2C_BUFFER_OVERFLOW = 27;
        int C2C_REDIRECT = 28;
        int C2C_OP_DENIED = 29;
        int C2C_NO_RESOURCE = 30;
        int C2C_SVR_FAIL = 31;
        int C2C_TRYING = 32;
        int C2C_OP_PENDING = 33;
        int C2C_PENDING_TIMEOUT = 34;
    }

    public interface PayloadType {
        /* Audio type */
        int G711_U = 0;
        int PCM_8K = 4;
        int ADPCM = 5;
        int PCM_11K = 6;
        int PCM_16K = 7;
        int G711_A = 8;
        int G711_16 = 9;
        int ADPCM_11K = 10;
        int ADPCM_16K = 11;
        int G729 = 18;

        /* Audio MPEG4 */
        int AAC = 96;

        /* Image type */
        int JPG = 26;

        /* Video MPEG4 */
        int MPEG4 = 30;

        /* Video type */
        int H263 = 34;
        int H264 = 35;

        /**
         * JPEG is an alias of JPG, and both are 26, so a switch on payload type cannot have a case
         * for each.
         */
        int JPEG = 26;
    }

    /**
     * Extends Message and SubEvent so implementations can use event and sub-event codes
     * unqualified.
     */
    public interface ProtocolMessageCallback extends Message, SubEvent {
        /**
         * This callback method is used to receive message.
         * @param lineId Which media line id receive message
         * @param event Receive the event code
         * @param subEvent Receive the sub-event code
         * @param bundle Receive the data bundle, contain all parameter below
         */
        Object receiveProtocolMessage(int lineId, int event, int subEvent, Bundle bundle);
    }

    private boolean mLocalAuthenticationEnabled;

    private ProtocolMessageCallback mProtocolMessageCallback;
    private StreamCommandCallback mStreamCommandCallback;
    private StreamStateCallback mStreamStateCallback;
    private MediaStreamCallback mMediaStreamCallback;

    /**
     * Nothing in this class calls this private method. Like the other private callbacks further
     * down, it is reached from the native library through JNI, so its name and parameter list must
     * stay as they are. It turns the positional objParams into named Bundle entries for the
     * registered ProtocolMessageCallback and returns that callback's result. It returns null when
     * no callback is set.
     */
    private Object ProtocolMessageCallback(int lineId, int event, int subEvent, Object... objParams) {
        if (mProtocolMessageCallback != null) {
            Bundle bundle = new Bundle();
            // Each branch reads fixed positions, so objParams must hold at least as many elements
            // as its branch reads: two for C2C_REGISTER_DONE, four for the incoming and processing
            // outgoing states, and six for C2C_RELEASE_DONE. A shorter array throws
            // ArrayIndexOutOfBoundsException. A null array, or an event with no branch, reaches
            // the callback as an empty Bundle.
            if (objParams != null) {
                if (Message.C2C_REGISTER_DONE == event) {
                    // Null strings become "" and null numbers become Integer.MIN_VALUE, so a
                    // receiver can tell a missing number from a real zero. The (int) casts unbox,
                    // so every numeric slot must hold an Integer.
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("token", (objParams[1] == null ? "" : (String) objParams[1]));
                } else if ((Message.C2C_OUTGOING_STATE == event) && (SubEvent.C2C_PROCESSING == subEvent)) {
                    // Only the C2C_PROCESSING sub-event of an outgoing state carries call details.
                    // Any other outgoing sub-event gets an empty Bundle.
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("localId", (objParams[1] == null ? "" : (String) objParams[1]));
                    bundle.putInt("authLevel", (objParams[2] == null ? Integer.MIN_VALUE : (int) objParams[2]));
                    bundle.putString("customInfo", (objParams[3] == null ? "" : (String) objParams[3]));
                } else if (Message.C2C_INCOMING_STATE == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("localId", (objParams[1] == null ? "" : (String) objParams[1]));
                    bundle.putInt("authLevel", (objParams[2] == null ? Integer.MIN_VALUE : (int) objParams[2]));
                    bundle.putString("customInfo", (objParams[3] == null ? "" : (String) objParams[3]));
                } else if (Message.C2C_RELEASE_DONE == event) {
                    bundle.putInt("socket", (objParams[0] == null ? Integer.MIN_VALUE : (int) objParams[0]));
                    bundle.putInt("mode", (objParams[1] == null ? Integer.MIN_VALUE : (int) objParams[1]));
                    bundle.putInt("relayCalleePort", (objParams[2] == null ? Integer.MIN_VALUE : (int) objParams[2]));
                    bundle.putInt("relayCallerPort", (objParams[3] == null ? Integer.MIN_VALUE : (int) objParams[3]));
                    bundle.putString("peerIPAddr", (objParams[4] == null ? "" : (String) objParams[4]));
                    bundle.putInt("peerPort", (objParams[5] == null ? Integer.MIN_VALUE : (int) objParams[5]));
                } else if (Message.C2C_COMMAND_MESSAGE == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("msg", (objParams[1] == null ? "" : (String) objParams[1]));
                } else if (Message.C2C_COMMAND_ERROR == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                } else if (Message.C2C_COMMAND_ACK == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("msg", (objParams[1] == null ? "" : (String) objParams[1]));
                } else if (Message.C2C_RECV_ALERT == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putString("msg", (objParams[1] == null ? "" : (String) objParams[1]));
                    bundle.putString("appendix", (objParams[2] == null ? "" : (String) objParams[2]));
                } else if (Message.C2C_BYTE_ERROR == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                } else if (Message.C2C_BYTE_MESSAGE == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    // Byte payloads go into the Bundle as given, with no null replacement and no
                    // separate length entry.
                    bundle.putByteArray("msg", (byte[]) objParams[1]);
                } else if (Message.C2C_BYTE_ACK == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putByteArray("msg", (byte[]) objParams[1]);
                } else if (Message.C2C_SETUP_DONE == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    bundle.putInt("type", (objParams[1] == null ? Integer.MIN_VALUE : (int) objParams[1]));
                } else if (Message.C2C_SETUP_ERROR == event) {
                    bundle.putString("peerId", (objParams[0] == null ? "" : (String) objParams[0]));
                    // The error code is added only for C2C_ERROR_OCCUR. Other setup-error
                    // sub-events carry just peerId.
                    if (SubEvent.C2C_ERROR_OCCUR == subEvent) {
                        bundle.putInt("error", (objParams[1] == null ? Integer.MIN_VALUE : (int) objParams[1]));
                    }
                }
            }

            d("[ProtocolMessageCallback] callback to 'receiveProtocolMessage' method");
            return mProtocolMessageCallback.receiveProtocolMessage(lineId, event, subEvent, bundle);
        }
        return null;
    }

    /**
     * The string returned by receiveCommandStream is the ACK message handed back to the native
     * caller. It is null when no command callback is set.
     */
    private String StreamCommandCallback(int line, int event, String tag, String message) {
        if (mStreamCommandCallback != null) {
            d("[StreamCommandCallback] callback to 'receiveCommandStream' method");
            return mStreamCommandCallback.receiveCommandStream(line, event, tag, message);
        }
        return null;
    }

    private void StreamStartCallback(int line) {
        if (mStreamStateCallback != null) {
            d("[StreamStartCallback] callback to 'onStreamStart' method");
            mStreamStateCallback.onStreamStart(line);
        }
    }

    private void StreamCloseCallback(int line) {
        if (mStreamStateCallback != null) {
            d("[StreamCloseCallback] callback to 'onStreamStop' method");
            mStreamStateCallback.onStreamStop(line);
        }
    }

    private void VideoStreamCallback(int line, byte[] data, int length, int type, int stamp, int rate, int frameType, int frameSeq) {
        if (mMediaStreamCallback != null) {
            d("[VideoStreamCallback] callback to 'receiveVideoStream' method");
            mMediaStreamCallback.receiveVideoStream(line, data, length, type, stamp, rate, frameType, frameSeq);
        }
    }

    private void AudioStreamCallback(int line, byte[] data, int length, int type, int stamp, int frameSeq) {
        if (mMediaStreamCallback != null) {
            d("[AudioStreamCallback] callback to 'receiveAudioStream' method");
            mMediaStreamCallback.receiveAudioStream(line, data, length, type, stamp, frameSeq);
        }
    }

    /**
     * Lazily creates the single instance on first use. The constructor is private, so this is the
     * only way to obtain a handle.
     */
    public static C2CHandle getInstance() {
        if (c2cHandle == null) c2cHandle = new C2CHandle();
        return c2cHandle;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        if (logEnabled) {mLogEnabled = true; i("enabled the log to print.");}
        else {i("disabled the log to print"); mLogEnabled = false;}
    }

    /**
     * Initializes the C2C Library.
     * It needs to be called in order to use the Library,
     * and must be called before calling the {@link #enableLocalAuthentication(boolean)}
     * API or any call-related APIs.
     *
     * @return the result code
     *
     * @see #initialize(String, String, String)
     * @see #initialize(C2CInitInfo)
     * @see #deInitialize()
     */
    public int initialize() {
        // Passes empty strings rather than null, so the native side receives real Java strings for
        // server, account and password.
        int ret = _initialize("", "", "");
        i(String.format("initialize without parameters, return = %d", ret));
        return ret;
    }

    /**
     * Initializes the C2C Library, and configures a set of authentication
     * (server, account, password).
     * It needs to be called in order to use the Library,
     * and must be called before calling the {@link #enableLocalAuthentication(boolean)}
     * API or any call-related APIs.
     *
     * @param server
     * The address of the register server
     *
     * @param account
     * The account of the registered user
     *
     * @param password
     * The password of the registered user
     *
     * @return the result code
     *
     * @see #initialize()
     * @see #initialize(C2CInitInfo)
     */
    public int initialize(String server, String account, String password) {
        int ret = _initialize(server, account, password);

        // The password is masked in the log. Server and account are written as given.
        i(String.format("initialize, return = %d, server = %s, account = %s, password = ***", ret, server, account));

        return ret;
    }

    /**
     * Initializes the C2C Library in the method of detailed initial configuration.
     * It needs to be called in order to use the Library,
     * and must be called before calling the {@link #enableLocalAuthentication(boolean)}
     * API or any call-related APIs.
     *
     * @param init
     * The initial info object, which include basic initialize configuration.
     * All configuration for init object, please review {@link C2CInitInfo}
     *
     * @return the result code
     *
     * @throws NullPointerException : If the passing object is null or
     * the C2CAVBufferSetup object is null
     *
     * @see #initialize(String, String, String)
     * @see #initialize()
     * @see C2CInitInfo
     */
    public int initialize(C2CInitInfo init) throws NullPointerException {
        // Both checks run before _initialize2, so the native side never receives a null init or a
        // null avBufferSetup.
        if (init == null)
            throw new NullPointerException("C2CInitInfo could not is null");

        C2CAVBufferSetup avBufferSetup = init.avBufferSetup;
        if (avBufferSetup == null)
            throw new NullPointerException("C2CAVBufferSetup could not is null");

        // Logging happens after the native call, so the log line always includes its return code.
        // The password is masked.
        int ret = _initialize2(init);

        StringBuilder msg = new StringBuilder("initialized");
        msg.append(", return = ").append(ret);
        msg.append("\n>> max line = ").append(init.getMaxLine());
        msg.append("\n>> server = ").append(init.serverAddr);
        msg.append("\n>> account = ").append(init.regAccount);
        msg.append("\n>> password = ***");
        msg.append("\n>> max video frames = ").append(avBufferSetup.getMaxVideoFrames());
        msg.append(", max video size = ").append(avBufferSetup.getMaxVideoSize());
        msg.append("\n>> max audio frames = ").append(avBufferSetup.getMaxAudioFrames());
        msg.append(", max audio size = ").append(avBufferSetup.getMaxAudioSize());

        i(msg.toString());

        return ret;
    }

    /**
     * This API is deprecated, it was replaced by {@link #initialize(C2CInitInfo)}
     *
     * @deprecated This API is deprecated, it was replaced by {@link #initialize(C2CInitInfo)}
     * @see #initialize(C2CInitInfo)
     */
    @Deprecated
    public int initialize2(C2CInitInfo init) {
        // Delegates, so the same null checks and NullPointerException apply.
        return initialize(init);
    }

    /**
     * De-initializes the C2C Library.
     * It needs to be called in order to stop the Library.
     *
     * @return the result code
     *
     * @see #initialize(String, String, String)
     * @see #initialize(C2CInitInfo)
     */
    public int deInitialize() {
        int ret = _deInitialize();

        i(new StringBuilder("deInitialized, return = ").append(ret).toString());

        return ret;
    }

    /**
     * Sets the local authentication of the C2C Library.
     *
     * @param authAccount
     * The account that client should perform for registered server
     * @param authPassword
     * The password that client should perform for registered server
     * @param authId
     * The identity of the local authentication
     *
     * @return the result code
     *
     * @see #initialize(String, String, String)
     * @see #initialize(C2CInitInfo)
     */
    public int setLocalAuthentication(String authAccount, String authPassword, int authId) {
        int ret = _setLocalAuthentication(authAccount, authPassword, authId);

        i(new StringBuilder("set local authentication, return = ").append(ret)
                .append(", account = ").append(authAccount)
                .append(", password = ***")
                .append(", id = ").append(authId).toString());

        return ret;
    }

    /**
     * Checks whether the local authentication is enabled or not.
     *
     * @return true means "enabled", and false means "disabled".
     * @see #setLocalAuthenticationEnabled(boolean)
     */
    public boolean isLocalAuthenticationEnabled() {
        return mLocalAuthenticationEnabled;
    }

    /**
     * Enables or disables the local authentication.
     *
     * @param enable
     * true means "enables", and false means "disables".
     * @see #isLocalAuthenticationEnabled()
     * @see #setLocalAuthentication(String, String, int)
     */
    public void setLocalAuthenticationEnabled(boolean enable) {
        // The native call runs first. mLocalAuthenticationEnabled then records the requested
        // value. The native method returns nothing, so isLocalAuthenticationEnabled reports the
        // last request, not a confirmed state.
        _enableLocalAuthentication(enable);
        mLocalAuthenticationEnabled = enable;
        i(new StringBuilder("set local authentication enabled is ").append(enable).toString());
    }

    /**
     * This API is deprecated, it was replaced by {@link #setLocalAuthenticationEnabled(boolean)}
     * @param enable : means "enables", and false means "disables".
     * @deprecated This API is deprecated, it was replaced by {@link #setLocalAuthenticationEnabled(boolean)}
     * @see #setLocalAuthenticationEnabled(boolean)
     */
    @Deprecated
    public void enableLocalAuthentication(boolean enable) {
        // Delegates, so the cached flag is updated the same way.
        setLocalAuthenticationEnabled(enable);
    }

    /**
     * Starts a register process with a given set of authentication (server, account, password).
     *
     * @param server
     * The address of the register server
     *
     * @param account
     * The account of the registered user
     *
     * @param password
     * The password of the registered user
     *
     * @return the result code
     *
     * @see #startRegisterProcess(String, String, String, String)
     * @see #initialize(String, String, String)
     * @see #initialize(C2CInitInfo)
     * @see #startConnection(String, String, String)
     * @see #startConnection(String, String, String, String)
     */
    public int startRegisterProcess(String server, String account, String password) {
        int ret = _startRegisterProcess(server, account, password);

        i(new StringBuilder("start register process, server = ").append(server)
                .append(", account = ").append(account)
                .append(", password = ***").toString());

        return ret;
    }

    /**
     * Starts a register process with a given set of authentication (server, account, password).
     *
     * @param server
     * The address of the register server
     *
     * @param account
     * The account of the registered user
     *
     * @param password
     * The password of the registered user
     *
     * @param token
     * The custom extend information, can also be used to store tokens
     *
     * @return the result code
     *
     * @see #startRegisterProcess(String, String, String)
     * @see #initialize(String, String, String)
     * @see #initialize(C2CInitInfo)
     * @see #startConnection(String, String, String)
     * @see #startConnection(String, String, String, String)
     */
    public int startRegisterProcess(String server, String account, String password, String token) {
        int ret = _startRegisterProcess2(server, account, password, token);

        i(new StringBuilder("start register process, server = ").append(server)
                .append(", account = ").append(account)
                .append(", password = ***")
                .append(", token = ***").toString());

        return ret;
    }

    /**
     * Terminates the connection of the line for audio and video communication.
     *
     * @param lineId
     * The line id
     *
     * @return the result code
     *
     * @see #startConnection(String, String, String, String)
     */
    public int terminateConnection(int lineId) {
        int ret = _terminateConnection(lineId);

        i(new StringBuilder("terminate connection, return = ").append(ret)
                .append(", lineId = ").append(lineId).toString());

        return ret;
    }

    /**
     * Starts a connection with a given set of authentication (server, account, password).
     *
     * @param peerId
     * The user id of a remote
     *
     * @param authAccount
     * The account that client should perform for registered server
     *
     * @param authPassword
     * The password that client should perform for registered server
     *
     * @return the result code
     *
     * @see #startConnection(String, String, String, String)
     * @see #startConnection(String, String, String, String, boolean)
     */
    public int startConnection(String peerId, String authAccount, String authPassword) {
        // Defaults to no call message and no forced relay.
        return startConnection(peerId, authAccount, authPassword, null, false);
    }

    /**
     * Starts a connection with a given set of authentication (server, account, password).
     *
     * @param peerId
     * The user id of a remote
     *
     * @param authAccount
     * The account that client should perform for registered server
     *
     * @param authPassword
     * The password that client should perform for registered server
     *
     * @param callMsg
     * The information contains the call purposes and such
     *
     * @return the result code
     *
     * @see #startConnection(String, String, String)
     * @see #startConnection(String, String, String, String, boolean)
     */
    public int startConnection(String peerId, String authAccount, String authPassword, String callMsg) {
        return startConnection(peerId, authAccount, authPassword, callMsg, false);
    }

    /**
     * Starts a call with a given set of authorization (account, password).
     *
     * @param peerId
     * The user id of a remote
     *
     * @param authAccount
     * The account that client should perform for registered server
     *
     * @param authPassword
     * The password that client should perform for registered server
     *
     * @param callMsg
     * The information containing the call purposes and such
     *
     * @param isRelay
     * switch for enforcing Relay mode
     *
     * @return the result code
     *
     * @see #startConnection(String, String, String)
     * @see #startConnection(String, String, String, String)
     */
    public int startConnection(String peerId, String authAccount, String authPassword, String callMsg, boolean isRelay) {
        // isRelay selects a separate native entry point. Both branches log the same fields with
        // the password masked.
        if (isRelay) {
            int ret = _startConnectionEnforceRelay(peerId, authAccount, authPassword, callMsg);

            StringBuilder msg = new StringBuilder("start connection enforce relay");
            msg.append("\n>> return = ").append(ret);
            msg.append("\n>> peerId = ").append(peerId);
            msg.append("\n>> account = ").append(authAccount);
            msg.append("\n>> password = ***");
            msg.append("\n>> message = ").append(callMsg);

            i(msg.toString());

            return ret;
        } else {
            int ret = _startConnection(peerId, authAccount, authPassword, callMsg);

            StringBuilder msg = new StringBuilder("start connection");
            msg.append("\n>> return = ").append(ret);
            msg.append("\n>> peerId = ").append(peerId);
            msg.append("\n>> authAccount = ").append(authAccount);
            msg.append("\n>> authPassword = ***");
            msg.append("\n>> callMsg = ").append(callMsg);

            i(msg.toString());

            return ret;
        }

    }

    /**
     * 可以透過此 API 來取得 UID 值.
     *
     * @return Returns the result of UID String
     * @see #getAuthLevel(int)
     * @see #initialize()
     */
    public String getRegistrationUID(String suffix, String domain) {
        String uid = _getRegistrationUID(suffix, domain);
        i(new StringBuilder("get registration uid = ").append(uid)
                .append(", suffix = ").append(suffix)
                .append(", domain = ").append(domain).toString());
        return uid;
    }

    /**
     * 可以透過此 API 來取得特定 UID 的連線密碼.
     *
     * @param registrationUid The registration UID
     *
     * @return Returns The result of password String
     *
     * @see #startRegisterProcess(String, String, String)
     * @see #startRegisterProcess(String, String, String, String)
     * @see #initialize(String, String, String)
     */
    public String getRegistrationPassword(String registrationUid) {
        String pwd = _getRegistrationPassword(registrationUid);
        // Only the uid is logged. The returned password is masked.
        i(new StringBuilder("get registration password = ***")
                .append(", uid = ").append(registrationUid).toString());
        return pwd;
    }

    /**
     * 取得 Auth 認證資訊.
     *
     * @param lineId
     * The line ID
     *
     * @see #getRegistrationPassword(String)
     * @see #getRegistrationUID(String, String)
     */
    public int getAuthLevel(int lineId) {
        return _getAuthLevel(lineId);
    }

    /**
     * 刷新registry refresh
     */
    public int refreshRegisterProcess() {
        return _refreshRegisterProcess();
    }

    /**
     * 具 Push Notification的能力
     *
     * @param obj 要註冊 Push Notification 的物件
     * @param rc code
     */
    public int setNotificationByProvider(String obj, int rc) {
        // obj is checked before the native call, and a null obj throws NullPointerException. rc is
        // passed on unchecked.
        if (obj == null) throw new NullPointerException("obj is null");

        return _setNotificationByProvider(obj, rc);
    }

    /**
     * 推送 notification 給指定的 user.
     *
     * @param peerId The subscribe uid which to receive push notification
     * @param pushObj 要 Push Notification 的物件
     * @param timeout The notification type
     * @param appendix The appendix information is the information to deliver to the called party
     *
     * @return Error code
     */
    public int sendNotification2DesignatedUser(String peerId, String pushObj, int timeout, String appendix) {
        return _sendNotification2DesignatedUser(peerId, pushObj, timeout, appendix);
    }

    private native int _initialize(String svr, String acc, String pwd);

    private native int _initialize2(C2CInitInfo init);

    private native int _deInitialize();

    private native int _setLocalAuthentication(String account, String password, int requestID);

    private native void _enableLocalAuthentication(boolean enable);

    private native int _startRegisterProcess(String svr, String acc, String pwd);

    private native int _startRegisterProcess2(String svr, String acc, String pwd, String token);

    private native int _terminateConnection(int id);

    private native void _streamingCallback();

    private native int _sendCommandByRtp(int line, String tag, String command, boolean resend);

    private native int _sendCommandByProtocol(String peerId, String loginAccount, String loginPwd, String command);

    private native int _sendCommandByProtocolViaConnection(int line, String command);

    private native int _sendByteCommand(String peerId, String loginAccount, String loginPasswd, byte[] command, int size);

    private native int _sendByteCommandViaConnection(int line, byte[] command, int size);

    private native int _getAuthLevel(int line);

    private native int _refreshRegisterProcess();

    private native int _setNotificationByProvider(String obj, int rc);

    private native int _startConnection(String peerId, String authAcc, String authPwd, String info);

    private native int _startConnectionEnforceRelay(String peerId, String authAcc, String authPwd, String info);

    private native String _getRegistrationUID(String suffix, String domain);

    private native String _getRegistrationPassword(String uid);

    private native int _setNotification(String uid, String obj, int rc);

    private native int _setC2CNotification(String uid, String obj, int rc);

    private native int _setNotification2(String uid, String obj, int rc, String appendix);

    private native int _setC2CNotification2(String uid, String obj, int rc, String appendix);

    private native int _queryNotification(String uid, String obj);

    private native int _resetAllNotification();

    private native int _sendNotification2DesignatedUser(String peerId, String pushObj, int timeout, String appendix);

    /*
    For sending AV data
     */
    public native int videoPutInData(int line, byte[] data, int size, int type, int timeStamp, int frameRate, int extra1, int extra2, int extra3, int extra4);

    public native int audioPutInData(int line, byte[] data, int size, int type, int timeStamp, int extra1, int extra2);

    public native int getMaxSupportedMediaLine();

    @Deprecated
    private native int sendCommandByRtp_StringArgs(int line, String uuid, String command);

    @Deprecated
    private native int sendCommandByRtp_ByteArgs(int line, int type, byte[] command, int size);

    private native int sendCommandByProtocol_StringArgs(String peerId, String loginAccount, String loginPasswd, String command);

    private native int sendCommandByProtocol_ByteArgs(String peerId, String loginAccount, String loginPasswd, int type, byte[] command, int size);

    private native int sendCommandByProtocolViaConnection_StringArgs(int line, String command);

    private native int sendCommandByProtocolViaConnection_ByteArgs(int line, int type, byte[] command, int size);

    /**
     * 此 API 透過協定層傳送 byte command.
     *
     * @param peerId : 推送給 peerId 的 user
     * @param loginAccount : 目前 registration 的 uid
     * @param loginPasswd : 目前 registration 的 password
     * @param command : The data for sending
     * @param size : The size of array data
     *
     * @see #sendByteCommandViaConnection(int, byte[], int)
     * @see #sendCommandByRtp(int, String, String, boolean)
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendCommandByProtocolViaConnection(int, String)
     */
    public int sendByteCommand(String peerId, String loginAccount, String loginPasswd, byte[] command, int size)
            throws NullPointerException {
        // All checks run before the native call. The native side therefore never sees a null
        // peerId or command, or a size outside 0 to command.length.
        if (peerId == null) {
            String msg = "sendByteCommand : peerId is null";
            e(msg);
            throw new NullPointerException(msg);
        }

        // Missing credentials are not treated as an error here. A null account or password is
        // replaced by "" and only logged as a warning, while a null peerId or command throws.
        if (loginAccount == null) {
            w("sendByteCommand : account is null");
            loginAccount = "";
        }

        if (loginPasswd == null) {
            w("sendByteCommand : password is null");
            loginPasswd = "";
        }

        if (command == null) {
            String msg = "sendByteCommand : cmdMsg is null";
            e(msg);
            throw new NullPointerException(msg);
        }

        if (size < 0) {
            String msg = new StringBuilder("sendByteCommand : cmdSize is negative, cmdSize = ").append(size).toString();
            e(msg);
            throw new IllegalArgumentException(msg);
        }

        // size may equal command.length but not exceed it. With a 10-byte array, size 10 sends the
        // whole array and size 11 throws IndexOutOfBoundsException before anything is sent.
        if (size > command.length) {
            String msg = new StringBuilder("sendByteCommand : cmdMsg size over cmdMsg array, array length = ")
                    .append(command.length)
                    .append(", cmdSize = ")
                    .append(size).toString();
            e(msg);
            throw new IndexOutOfBoundsException(msg);
        }

        int ret = _sendByteCommand(peerId, loginAccount, loginPasswd, command, size);
        d(new StringBuilder("send byte command, return = ").append(ret)
                .append(", peerId = ").append(peerId)
                .append(", account = ").append(loginAccount)
                .append(", password = ***")
                .append(", cmdSize = ").append(size).toString());
        return ret;
    }

    /**
     * 此 API 透過已存在 connection 的 line 傳送 byte command.
     *
     * @param line : current connection line
     * @param command : The data for sending
     * @param length : The size of array data
     *
     * @see #sendByteCommand(String, String, String, byte[], int)
     * @see #sendCommandByRtp(int, String, String, boolean)
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendCommandByProtocolViaConnection(int, String)
     */
    public int sendByteCommandViaConnection(int line, byte[] command, int length) {
        // The arguments go to the native side without the null and size checks that
        // sendByteCommand performs.
        int ret = _sendByteCommandViaConnection(line, command, length);
        d(new StringBuilder("send byte command via connection, return = ").append(ret)
                .append(", line = ").append(line)
                .append(", cmdSize = ").append(length).toString());
        return ret;
    }

    /**
     * 取得最大可接受的 Feedback packet size.
     *
     * @see #getMaxRtpCommandSize()
     * @see #getMaxByteCommandSize()
     *
     * @see #sendCommandByRtp(int, String, String)
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    public native int getMaxValidFeedbackSize();

    /**
     * 取得最大可傳送 String RTP command.
     *
     * @return The max size of String RTP command
     *
     * @see #getMaxValidFeedbackSize()
     * @see #getMaxByteCommandSize()
     *
     * @see #sendCommandByRtp(int, String, String)
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    public native int getMaxRtpCommandSize();

    /**
     * 取得最大可傳送 byte array command.
     *
     * @return The max size of byte command
     *
     * @see #getMaxValidFeedbackSize()
     * @see #getMaxRtpCommandSize()
     *
     * @see #sendCommandByRtp(int, String, String)
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    public native int getMaxByteCommandSize();

    /**
     * 設定封包遺失的 callback 的時長
     *
     * @param dur 時長
     */
    public native int setPacketLossEventTriggerDuration(int dur);

    /**
     * @deprecated This API is deprecated.
     */
    @Deprecated
    public native int releaseSocketControl(int line);

    /**
     * 設定是否顯示 Log
     *
     * @param enable enable or disable show debug message
     *
     * @see #initialize()
     * @see #initialize(String, String, String)
     */
    public native boolean showDebugMessage(boolean enable);

    /**
     * 設定 socket 緩衝區大小
     *
     * @param size 設定大小
     *
     * @see #getDefaultSocketBufferSize()
     */
    public native int setDefaultSocketBufferSize(int size);

    /**
     * 取得 socket 緩衝區大小
     *
     * @return socket 緩衝區的大小值.
     *
     * @see #setDefaultSocketBufferSize(int)
     */
    public native int getDefaultSocketBufferSize();

    /**
     * 重置 buffer 內 video/audio 資料.
     *
     * @param line The line to reset
     */
    public native void mediaBufferReset(int line);

    private native String getVersionString();

    public native boolean isRegistrationDone();

    public native int redoRegistration();

    public native int queryTransmissionMode(int line);

    public native int getReferenceRandomString(int length, String key, int times);

    public native int setRegistrationPollingMode(int mode);

    public native long getCurrentTimestamps();

    /**
     * 設定優先使用 TCP relay
     *
     * @param enable 開啟或關閉 TCP relay 優先
     *
     * @see #isRegistrationDone()
     * @see #redoRegistration()
     */
    public native int setTcpRelayFirst(boolean enable);

    /**
     * 停止所有 media session
     *
     * @see #mediaBufferReset(int)
     */
    public native void stopAllMediaSession();

    /**
     * 停止目標 media session
     *
     * @param line media line
     *
     * @see #mediaBufferReset(int)
     */
    public native void stopMediaSession(int line);

    /**
     * 確認是否存在任一 line 來傳送 media
     *
     * @return True 表示有, False 是沒有
     *
     * @see #isMediaSessionAlive(int)
     */
    public native boolean isAnyMediaSessionAlive();

    /**
     * 確認是否存在此 line 來傳送 media
     *
     * @return True 表示有, False 是沒有
     *
     * @see #isAnyMediaSessionAlive()
     */
    public native boolean isMediaSessionAlive(int line);

    /**
     * 傳送警示給對方
     *
     * @param peerId 呼叫對象
     * @param type motion: {@link #ALERT_TYPE_MOTION}, audio: {@link #ALERT_TYPE_AUDIO}
     * @param forwardMsg 轉傳給對方的訊息
     */
    public native int sendAlert(String peerId, int type, String forwardMsg);

    /**
     * Delegates with a null appendix, so the three-argument native call is used.
     */
    public int setNotification(String uid, String obj, int rc) {
        return setNotification(uid, obj, rc, null);
    }

    public int setC2CNotification(String uid, String obj, int rc) {
        return setC2CNotification(uid, obj, rc, null);
    }

    public int setNotification(String uid, String obj, int rc, String appendix) {
        // uid must be non-null and rc must be zero or greater. obj is passed on unchecked.
        if (uid == null)
            throw new NullPointerException("'notifyId' can not be null");

        if (rc < 0)
            throw new IllegalArgumentException("'code' can not be negative value");

        // Both branches below overwrite this.
        int ret = Integer.MIN_VALUE;

        // A null appendix selects the three-argument native call. Any non-null appendix goes to
        // the appendix variant.
        if (appendix == null)
            ret = _setNotification(uid, obj, rc);
        else
            ret = _setNotification2(uid, obj, rc, appendix);

        return ret;
    }

    public int setC2CNotification(String uid, String obj, int rc, String appendix) {
        if (uid == null)
            throw new NullPointerException("'notifyId' can not be null");

        if (rc < 0)
            throw new IllegalArgumentException("'code' can not be negative value");

        int ret = Integer.MIN_VALUE;

        // Same appendix rule as setNotification: null selects the three-argument native call.
        if (appendix == null)
            ret = _setC2CNotification(uid, obj, rc);
        else
            ret = _setC2CNotification2(uid, obj, rc, appendix);

        return ret;
    }

    /**
     * 確認 uid 是否已成功被註冊
     */
    public int queryNotification(String uid, String obj) {
        return _queryNotification(uid, obj);
    }

    /**
     * 清除所有主動註冊的 uid 資料
     *
     * @see #queryNotification(String, String)
     */
    public int resetAllNotification() {
        return _resetAllNotification();
    }

    /**
     * 透過 RTP 傳送 String command 給對方
     *
     * @param line         media line ID
     * @param msgTag       The message tag
     * @param commandMsg   The real message command to be transferred to the remote subscriber
     * @param enableRspmsg Whether the command is resent
     *
     * @see StreamCommandCallback#receiveCommandStream(int, int, String, String)
     * @see #getMaxRtpCommandSize()
     */
    public int sendCommandByRtp(int line, String msgTag, String commandMsg, boolean enableRspmsg) {
        // The length of commandMsg is not checked here against getMaxRtpCommandSize.
        return _sendCommandByRtp(line, msgTag, commandMsg, enableRspmsg);
    }

    /**
     * This API is deprecated, it will replace by {@link #sendCommandByRtp(int, String, String, boolean)}.
     *
     * @deprecated This API is deprecated, it will replace by {@link #sendCommandByRtp(int, String, String, boolean)}.
     * @see #sendCommandByRtp(int, String, String, boolean)
     */
    @Deprecated
    public int sendCommandByRtp(int lineId, String uuid, String command) {
        return sendCommandByRtp_StringArgs(lineId, uuid, command);
    }

    /**
     * This API is deprecated.
     *
     * @deprecated This API is deprecated, it will replace by {@link #sendByteCommandViaConnection(int, byte[], int)}.
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    @Deprecated
    public int sendCommandByRtp(int lineId, int type, byte[] command, int size) {
        return sendCommandByRtp_ByteArgs(lineId, type, command, size);
    }

    /**
     * 透過協定層傳送 string 資料.
     *
     * @param peerId     The peer ID to be conveyed
     * @param loginAcc   Your account ID
     * @param loginPwd   Your password
     * @param commandMsg The real message command to be transferred to the remote subscriber
     *
     * @see #sendCommandByProtocolViaConnection(int, String)
     *
     * @see #sendCommandByRtp(int, String, String, boolean)
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    public int sendCommandByProtocol(String peerId, String loginAcc, String loginPwd, String commandMsg) {
        // mUseVersion2 is set only by enableVersion2 and is never cleared. Once enabled, every
        // later call takes the _sendCommandByProtocol path.
        if (mUseVersion2) {
            return _sendCommandByProtocol(peerId, loginAcc, loginPwd, commandMsg);
        } else {
            return sendCommandByProtocol_StringArgs(peerId, loginAcc, loginPwd, commandMsg);
        }
    }

    /**
     * This API is deprecated, it will replace by {@link #sendByteCommand(String, String, String, byte[], int)}.
     *
     * @deprecated This API is deprecated, it will replace by {@link #sendByteCommand(String, String, String, byte[], int)}.
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    @Deprecated
    public int sendCommandByProtocol(String peerId, String loginAccount, String loginPasswd, int type, byte[] command, int size) {
        return sendCommandByProtocol_ByteArgs(peerId, loginAccount, loginPasswd, type, command, size);
    }

    /**
     * 透過已存在 connection 的 line 傳送 string 資料
     *
     * @param line The line opened via startConnection.
     * @param command The real message command to be transferred to the remote subscriber
     *
     * @see #sendCommandByProtocol(String, String, String, String)
     *
     * @see #sendCommandByRtp(int, String, String, boolean)
     * @see #sendByteCommand(String, String, String, byte[], int)
     */
    public int sendCommandByProtocolViaConnection(int line, String command) {
        // Same switch as sendCommandByProtocol, chosen by the same flag.
        if (mUseVersion2) {
            return _sendCommandByProtocolViaConnection(line, command);
        } else {
            return sendCommandByProtocolViaConnection_StringArgs(line, command);
        }
    }

    /**
     * This API is deprecated, it will replace by {@link #sendByteCommandViaConnection(int, byte[], int)}.
     *
     * @deprecated This API is deprecated, it will replace by {@link #sendByteCommandViaConnection(int, byte[], int)}.
     * @see #sendCommandByProtocolViaConnection(int, String)
     */
    @Deprecated
    public int sendCommandByProtocolViaConnection(int line, int type, byte[] command, int size) {
        return sendCommandByProtocolViaConnection_ByteArgs(line, type, command, size);
    }

    /**
     * 動態發出命令給對方
     *
     * @param channel 傳入 RTPChannel 或 ProtocolChannel 類別, 查看 channel code 用以判斷傳送方式
     * @param command 傳入 StringCommand 或 ByteArrayCommand 類別, 查看 command structure 用以判斷傳送方式
     */
    @Deprecated
    public int sendCommand(C2CChannel channel, C2CCommand command) throws RuntimeException {
        RTPChannel rtpChannel = null;
        ProtocolChannel protocolChannel = null;

        StringCommand strCmd = null;
        ByteArrayCommand byteCmd = null;

        if (channel instanceof RTPChannel) rtpChannel = (RTPChannel) channel;
        else if (channel instanceof ProtocolChannel) protocolChannel = (ProtocolChannel) channel;
        else throw new ClassCastException("Could not find \"Channel\" class, you must implement the \"Channel\" class.");

        if (command instanceof StringCommand) strCmd = (StringCommand) command;
        else if (command instanceof ByteArrayCommand) byteCmd = (ByteArrayCommand) command;
        else throw new ClassCastException("Could not find \"Command\" class, you must implement the \"Command\" class.");

        // Channel code 1 expects an RTPChannel, and codes 2 and 3 a ProtocolChannel. Structure 1
        // expects a StringCommand and 2 a ByteArrayCommand. The instanceof checks above only
        // choose a class and leave the variable for the other class null, so the reported code and
        // the actual class must agree.
        int channelCode = channel.getChannel();
        int structure = command.getCommandStructure();

        if (C2CChannel.RTP == channelCode) {
            // RTP routes to the deprecated RTP overloads, which take no resend flag.
            if (structure == C2CCommand.DATA_TYPE_STRING) return sendCommandByRtp(rtpChannel.getLine(), strCmd.getTag(), strCmd.getCommand());
            else if (structure == C2CCommand.DATA_TYPE_BYTE_ARRAY) return sendCommandByRtp(rtpChannel.getLine(), byteCmd.getDataType(), byteCmd.getData(), byteCmd.getLength());
            else throw new IllegalArgumentException("Could not find the command identification, you must define the command type");
        } else if (C2CChannel.Protocol == channelCode) {
            if (structure == C2CCommand.DATA_TYPE_STRING)
                return sendCommandByProtocol(protocolChannel.getPeerId(), protocolChannel.getLoginAccount(), protocolChannel.getLoginPassword(), strCmd.getCommand());
            else if (structure == C2CCommand.DATA_TYPE_BYTE_ARRAY)
                return sendCommandByProtocol(protocolChannel.getPeerId(), protocolChannel.getLoginAccount(), protocolChannel.getLoginPassword(), byteCmd.getDataType(), byteCmd.getData(), byteCmd.getLength());
            else throw new IllegalArgumentException("Could not find the command identification, you must define the command type");
        } else if (C2CChannel.ProtocolViaConnection == channelCode) {
            if (structure == C2CCommand.DATA_TYPE_STRING)
                return sendCommandByProtocolViaConnection(protocolChannel.getLine(), strCmd.getCommand());
            else if (structure == C2CCommand.DATA_TYPE_BYTE_ARRAY)
                return sendCommandByProtocolViaConnection(protocolChannel.getLine(), byteCmd.getDataType(), byteCmd.getData(), byteCmd.getLength());
            else throw new IllegalArgumentException("Could not find the command identification, you must define the command type");
        } else throw new IllegalArgumentException("Could not find the channel identification, you must define the channel type");
    }

    /**
     * This API is deprecated, it will replace by {@link #startConnection(String, String, String)}.
     *
     * @see #startConnection(String, String, String)
     */
    @Deprecated
    public int prepareGetResource(String peerId, String authAcc, String authPwd) {
        // Uses a fixed call message and a direct, non-relay connection.
        return startConnection(peerId, authAcc, authPwd, "p=2;");
    }

    /**
     * This API is deprecated, it will replace by {@link #sendCommandByProtocolViaConnection(int, String)}.
     *
     * @see #sendCommandByProtocolViaConnection(int, String)
     */
    @Deprecated
    public int startGetResource(int line, String resourceName) {
        // The resource name is sent as a plain string command on the line.
        return sendCommandByProtocolViaConnection(line, resourceName);
    }

    /**
     * 取得目前的版本.
     *
     * @return 目前的版本字串.
     */
    public String getSDKVersion() {
        return getVersionString();
    }

    @Deprecated
    public String getModuleVersion() {
        // Returns the Java-side VERSION constant, not the native library's string that
        // getSDKVersion returns.
        return VERSION;
    }

    /**
     * 接收請求.
     */
    public native int acceptCurrentRequest(int line);

    /**
     * 拒絕請求.
     */
    public native int rejectCurrentRequest(int line);

    /**
     * 設定 QoS 檢查的嚴格程度.
     *
     * @param line line
     * @param strictness {@link #QOS_STRICTEST} 到 {@link #QOS_LOOSEST}
     */
    public native int setStrictnessOfQoS(int line, int strictness);

    /**
     * 設定低頻寬模式.
     *
     * @param line The specific line
     * @param lowBW true 表示開啟, false 為關閉
     */
    public native int setLowBandwidthMode(int line, boolean lowBW);

    /**
     * 開啟 extension 功能.
     *
     * @deprecated This API is deprecated.
     * @see #enableVersion2()
     */
    @Deprecated
    public native void enableExtension();

    private native void _enableVersion2();

    private boolean mUseVersion2 = false;

    /**
     * 用以啟用 version2 support
     *
     * @see #sendCommandByProtocol(String, String, String, String)
     * @see #sendCommandByProtocolViaConnection(int, String)
     *
     * @see #setProtocolMessageCallback(ProtocolMessageCallback)
     * @see #setStreamCommandCallback(StreamCommandCallback)
     */
    public void enableVersion2() {
        // The Java flag is set before the native call. Nothing in this class turns version 2 off
        // again.
        mUseVersion2 = true;
        _enableVersion2();
    }

    /**
     * 設定 ProtocolMessageCallback function
     *
     * @param callback
     *
     * @see #setStreamStateCallback(StreamStateCallback)
     * @see #setStreamCommandCallback(StreamCommandCallback)
     */
    public void setProtocolMessageCallback(ProtocolMessageCallback callback) {
        // Replaces any earlier callback. With null, the dispatcher returns null without building a
        // Bundle.
        mProtocolMessageCallback = callback;
    }

    /**
     * 設定 StreamCommandCallback function
     *
     * @param callback
     *
     * @see #setStreamStateCallback(StreamStateCallback)
     * @see #setProtocolMessageCallback(ProtocolMessageCallback)
     */
    public void setStreamCommandCallback(StreamCommandCallback callback) {
        mStreamCommandCallback = callback;
    }

    /**
     * 設定 StreamStateCallback function
     *
     * @param callback
     *
     * @see #setProtocolMessageCallback(ProtocolMessageCallback)
     * @see #setStreamCommandCallback(StreamCommandCallback)
     */
    public void setStreamStateCallback(StreamStateCallback callback) {
        // The callback is stored before _streamingCallback runs. The native call is made on every
        // call to this setter, including when callback is null.
        mStreamStateCallback = callback;
        _streamingCallback();
    }

    /**
     * Sets the media stream callback functions.
     * @param callback
     */
    public void setMediaStreamCallback(MediaStreamCallback callback) {
        mMediaStreamCallback = callback;
    }

    public void enableCSBCLib() {
        _enableCSBCLib();
    }

    private native void _enableCSBCLib();

    private C2CHandle() {
    }

    /**
     * 將自訂 listener class 新增給 callback event.
     *
     * @param listener 自我實現 C2CListener().
     *
     * @see C2CListener
     * @see #removeListener(C2CListener)
     */
    public synchronized void addListener(C2CListener listener) {
        // Set semantics apply. Adding a listener that is already present (by equals) has no
        // effect, and removing one that is absent does nothing.
        listenerSet.add(listener);
    }

    /**
     * 撤銷自訂 listener class.
     *
     * @param listener 自我實現 C2CListener().
     *
     * @see C2CListener
     * @see #addListener(C2CListener)
     */
    public synchronized void removeListener(C2CListener listener) {
        listenerSet.remove(listener);
    }

    /**
     * 確認是否有被註冊監聽事件.
     *
     * @param listener the listener which was created for C2C event
     *
     * @return true 已註冊, false 無註冊
     *
     * @see C2CListener
     * @see #addListener(C2CListener)
     */
    public synchronized boolean isAddedListener(C2CListener listener) {
        // Membership is decided by equals, like the set itself.
        return listenerSet.contains(listener);
    }

    /* ****************************************************************************** */
    /* ******************************** C2C callback ******************************** */
    /* ****************************************************************************** */

    private void onMessage(int line, int stage, int reason) {
        // This is a linear scan with no early exit, so if two constants share a value, the last
        // one in declaration order wins. stage must match some C2CEvent value before setLine is
        // called on the result.
        C2CEvent c2CEvent = null;

        for (C2CEvent event : C2CEvent.values())
            if (event.intValue() == stage) c2CEvent = event;

        c2CEvent.setLine(line);

        C2CSubEvent c2CSubEvent = null;

        // A zero reason skips the lookup and, like a non-zero reason with no matching code,
        // passes null to setSubEvent.
        if (reason != 0) {
            for (C2CSubEvent subEvent : C2CSubEvent.values())
                if (subEvent.code == reason) c2CSubEvent = subEvent;
        }

        c2CEvent.setSubEvent(c2CSubEvent);

        callbackEvent(c2CEvent);
    }

    private void onAudioFrame(int line, byte[] data, int length, int type, int timestamp, int sequence) {
        // An audio payload code with no matching constant falls back to UNKNOWN.
        com.norvevia.c2c.PayloadType pt = com.norvevia.c2c.PayloadType.UNKNOWN;

        for (com.norvevia.c2c.PayloadType temp : com.norvevia.c2c.PayloadType.values())
            if (temp.code == type) pt = temp;

        MediaFrame mediaFrame = new BaseAudioFrame(line, data, length, pt, timestamp, sequence);

        // This loop is not synchronized. Frame delivery iterates a snapshot of the copy-on-write
        // set, so a listener added or removed during the loop takes effect from the next frame on.
        // An exception from one listener ends the loop for that frame.
        for (Iterator<C2CListener> it = listenerSet.iterator(); it.hasNext();) {
            C2CListener listener = it.next();
            listener.receiveAudio(mediaFrame);
        }
    }

    private void onVideoStreamProcess(int line, byte[] data, int length, int type, int timestamp, int frameRate, int frameType, int sequence) {
        com.norvevia.c2c.PayloadType pt = com.norvevia.c2c.PayloadType.UNKNOWN;

        for (com.norvevia.c2c.PayloadType temp : com.norvevia.c2c.PayloadType.values())
            if (temp.code == type) pt = temp;

        MediaFrame mediaFrame = new BaseVideoFrame(line, data, length, frameType, pt, timestamp, sequence, frameRate);

        for (Iterator<C2CListener> it = listenerSet.iterator(); it.hasNext();) {
            C2CListener listener = it.next();
            listener.receiveVideo(mediaFrame);
        }
    }

    private void onRecvRtpStringCommand(int line, int type, String uuid, String command) {
        // The RTP path keeps uuid as the command tag. The protocol paths build the command without
        // a tag and record the sender's peerId on the channel instead.
        RTPChannel rtpChannel = new RTPChannel(line);
        StringCommand cmd = new StringCommand(uuid, command);
        cmd.setCommandType(type);
        callbackCommand(rtpChannel, cmd);
    }

    private void onRecvRtpByteCommand(int line, int type, int dataType, byte[] data, int size) {
        RTPChannel rtpChannel = new RTPChannel(line);
        C2CCommand command = new ByteArrayCommand(type, dataType, data, size);
        callbackCommand(rtpChannel, command);
    }

    private void onRecvProtocolStringCommand(int line, int type, String peerId, String command) {
        ProtocolChannel channel = new ProtocolChannel(line, peerId);
        StringCommand cmd = new StringCommand(command);
        cmd.setCommandType(type);
        callbackCommand(channel, cmd);
    }

    private void onRecvProtocolByteCommand(int line, int type, String peerId, int dataType, byte[] data, int size) {
        ProtocolChannel channel = new ProtocolChannel(line, peerId);
        C2CCommand command = new ByteArrayCommand(type, dataType, data, size);
        callbackCommand(channel, command);
    }

    /**
     * Push notifications are always delivered as C2C_RECV_ALERT with the packet attached, whatever
     * the packet holds.
     */
    private void ProtocolMessageNotification(int line, String peerId, String pushObj) {
        C2CEvent c2CEvent = C2CEvent.C2C_RECV_ALERT;
        c2CEvent.setLine(line);
        c2CEvent.setNotificationPacket(new NotificationPacket(line, peerId, pushObj));
        c2CEvent.setSubEvent(null);

        callbackEvent(c2CEvent);
    }

    /**
     * Dispatch depends on the runtime class of obj. Any other class, and null, is dropped without
     * an event.
     */
    private void callback_C2CObject(int line, Object obj, int reason, int subReason) {
        if (obj instanceof C2CCallInfo) {
            C2CEvent c2CEvent = null;

            for (C2CEvent event : C2CEvent.values())
                if (reason == event.intValue()) c2CEvent = event;

            c2CEvent.setLine(line);

            // Only C2C_PROCESSING is copied as a sub-event. Any other subReason clears it.
            c2CEvent.setSubEvent(C2CSubEvent.C2C_PROCESSING.code == subReason ? C2CSubEvent.C2C_PROCESSING : null);

            c2CEvent.setCallInfo((C2CCallInfo) obj);

            callbackEvent(c2CEvent);
        } else if (obj instanceof C2CResourceInfo) {
            C2CEvent c2CEvent = C2CEvent.C2C_RELEASE_DONE;
            c2CEvent.setLine(line);
            c2CEvent.setResourceInfo((C2CResourceInfo) obj);
            c2CEvent.setSubEvent(null);

            callbackEvent(c2CEvent);
        } else if (obj instanceof C2CExtraInfo) {
            C2CEvent c2CEvent = C2CEvent.C2C_REGISTER_DONE;
            c2CEvent.setLine(line);
            c2CEvent.setExtraInfo((C2CExtraInfo) obj);
            c2CEvent.setSubEvent(null);

            callbackEvent(c2CEvent);
        }
    }

    /**
     * Listener callbacks run while holding this handle's lock. addListener, removeListener and
     * isAddedListener on other threads therefore wait until every listener has returned. The same
     * thread may still call them from inside a callback because the lock is reentrant. An
     * exception from one listener ends the loop, so later listeners miss that event.
     */
    private synchronized void callbackEvent(C2CEvent event) {
        for (Iterator<C2CListener> it = listenerSet.iterator(); it.hasNext();) {
            C2CListener listener = it.next();
            listener.receiveMessage(event);
        }
    }

    private synchronized void callbackCommand(C2CChannel channel, C2CCommand command) {
        for (Iterator<C2CListener> it = listenerSet.iterator(); it.hasNext();) {
            C2CListener listener = it.next();
            listener.receiveCommand(channel, command);
        }
    }
}
