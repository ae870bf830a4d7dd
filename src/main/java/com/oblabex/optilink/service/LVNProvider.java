/*
 * Speaks to the gateway through one SocketClient at a time, and every outgoing byte array passes
 * through a single writer thread in call order. Replies land in a shared queue that a daemon
 * PacketDispatcher thread, started once in the constructor, drains into the response handlers. KWP
 * requests wait in kwpQueue with at most one outstanding, and the main-thread ackHandler releases
 * the next on the dispatcher's message 0. start() marks a session start, so the drain of that
 * queue posts a DashboardNavigationEvent. ConnectionEvents for port 8000 keep linkUp current and,
 * if allowed, trigger a reconnect on the writer thread.
 */
package com.oblabex.optilink.service;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.lvn.intrepreters.OptiTireInterpreter;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import app.ui.AxleLiftCommand;
import app.ui.AxleLoadMessageHandler;
import app.ui.AxleLoadProcessor;
import app.ui.BinaryFrame;
import app.ui.BounceControlCommand;
import app.ui.BounceControlHandler;
import app.ui.BrakeLiningWearHandler;
import app.ui.BrakeLiningWearStatus;
import app.ui.BrakeReleaseHandler;
import app.ui.BrakeRequestType;
import app.ui.CanFrame;
import app.ui.CanRequest;
import app.ui.CommunicationStabilityHandler;
import app.ui.ConnectionEvent;
import app.ui.DashboardNavigationEvent;
import app.ui.DataRequest;
import app.ui.DiagnosticCommand;
import app.ui.DtcReadHandler;
import app.ui.DtcRequest;
import app.ui.EncodedFrame;
import app.ui.FcfOneHandler;
import app.ui.FcfTwoHandler;
import app.ui.FinisherBrakeHandler;
import app.ui.FunctionsMessageType;
import app.ui.GenericIoCommand;
import app.ui.GenericIoResponseHandler;
import app.ui.GioFcf2Command;
import app.ui.GioFcfCommand;
import app.ui.HeaderedByteFrame;
import app.ui.ImmobilizerCommand;
import app.ui.ImmobilizerHandler;
import app.ui.KeyExchangeStep;
import app.ui.KwpFunctionsHandler;
import app.ui.ObserveCommand;
import app.ui.ObserveTrailerDataHandler;
import app.ui.OdrDataHandler;
import app.ui.OdrDataId;
import app.ui.OptiLevelMessageHandler;
import app.ui.PacketDispatcher;
import app.ui.PairingCommand;
import app.ui.PairingResponseHandler;
import app.ui.Payload;
import app.ui.ReadCommand;
import app.ui.ResponseHandler;
import app.ui.SafetyCheckResponseHandler;
import app.ui.ServiceCommand;
import app.ui.SocketClient;
import app.ui.SteeringAxleCommand;
import app.ui.SteeringAxleHandler;
import app.ui.SwitchState;
import app.ui.TailGuardHandler;
import app.ui.TiltAlertHandler;
import app.ui.TrailerMessageHandler;
import app.ui.VehicleStateRequest;
import common.CommandMessage88;

/**
 * The connector to the trailer's gateway: plain frames over TCP port 8000 (SocketClient), answers routed by
 * PacketDispatcher to the response handlers, which fill the models. CAN-IO requests (type 0x87) go out at
 * once; KWP requests (type 0x81) one at a time, the next when the dispatcher signals the reply (message 0).
 * The device host is the setting HOST_KEY; while it is unset, the trailer's access point: the gateway of the Wi-Fi
 * the service joined.
 */
public class LVNProvider extends BaseProvider {

	/** Channel of the brake ECU (TEBS). */
	public static final byte[] SESSION_HEADER = {0x21};
	/** Channel of the second ECU (ELEX). */
	public static final byte[] CHECKSUM_SEED = {0x22};
	/** Channel of the gateway itself. */
	public static final byte[] SESSION_FOOTER = {0x20};

	/**
	 * Name of the preferences file the provider's settings are expected in.
	 */
	public static final String PREFERENCES = "OblabexLVN_Preferences";
	/**
	 * Device host setting read by host() and isWifiMode(); a missing value means the Wi-Fi gateway
	 * is used.
	 */
	public static final String HOST_KEY = "OblabexLVN_Preferences_Host";
	/**
	 * Port of every socket this provider opens; onConnectionEvent also uses it to ignore other
	 * connections' events.
	 */
	public static final int PORT = 8000;

	/**
	 * Logger for connection problems such as an unset host.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(LVNProvider.class);

	/**
	 * Each new SocketClient fills this same queue, so the dispatcher thread keeps working across
	 * reconnects without being restarted.
	 */
	private final BlockingQueue<byte[]> receiveQueue = new LinkedBlockingQueue<>();
	/**
	 * Encoded KWP frames not yet written; it and kwpPending are only touched while holding this
	 * queue's monitor.
	 */
	private final ArrayDeque<byte[]> kwpQueue = new ArrayDeque<>();
	/**
	 * One thread keeps frames in the order they were requested and keeps socket writes and
	 * reconnects off the caller's thread.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	/**
	 * Runs on the main looper; the dispatcher sends message 0 once a KWP reply is handled, and
	 * other message codes are ignored.
	 */
	private final Handler ackHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 releases the next queued KWP frame, or ends the start phase when none is
			// left.
			if (msg.what == 0) sendNextKwp();
		}
	};
	/**
	 * Read without a lock from several threads, so each user first copies it to a local before
	 * checking for null.
	 */
	private volatile SocketClient client;
	/**
	 * True only after a heartbeat event; cleared on close and on error or ping events.
	 */
	private volatile boolean linkUp;
	/**
	 * True while a written KWP frame still waits for its reply signal, which holds back further
	 * KWP frames.
	 */
	private boolean kwpPending;
	/**
	 * Enables the reconnect on a ping event; it is on until setAutoRestart turns it off.
	 */
	private boolean autoRestart = true;
	/**
	 * Only reported back through isPairingEnabled; nothing here sends it.
	 */
	private boolean paired;
	/**
	 * Set by start() on the caller's thread and cleared on the main thread, hence volatile.
	 */
	private volatile boolean starting;

	public LVNProvider(SharedPreferences preferences) {
		// The models, the bus and the preferences used below come from the superclass.
		super(preferences);
		// Each handler gets its own logger and the models it fills, and the dispatcher passes
		// every reply to this list.
		List<ResponseHandler> handlers = Arrays.asList(
				new CommunicationStabilityHandler(log(CommunicationStabilityHandler.class), communicationStabilityModel, safetyCheckModel),
				new OptiLevelMessageHandler(log(OptiLevelMessageHandler.class), optiLevelModel, axleLoadModel),
				new AxleLoadMessageHandler(log(AxleLoadMessageHandler.class), axleLoadModel, liftAxleModel),
				new AxleLoadProcessor(log(AxleLoadProcessor.class), liftAxleModel, axleLoadModel),
				new BrakeReleaseHandler(log(BrakeReleaseHandler.class), brakeReleaseModel),
				new FinisherBrakeHandler(log(FinisherBrakeHandler.class), finisherBrakeModel),
				new BrakeLiningWearHandler(log(BrakeLiningWearHandler.class), trailerInfoModel),
				new BounceControlHandler(log(BounceControlHandler.class), bounceControlModel),
				new SteeringAxleHandler(log(SteeringAxleHandler.class), steeringAxleModel),
				new TiltAlertHandler(log(TiltAlertHandler.class), tiltAlertModel),
				new TailGuardHandler(log(TailGuardHandler.class), tailGuardModel),
				new ImmobilizerHandler(log(ImmobilizerHandler.class), immobilizerModel),
				new GenericIoResponseHandler(log(GenericIoResponseHandler.class), genericioModel),
				new FcfTwoHandler(log(FcfTwoHandler.class), genericioFCFTwoModel),
				new FcfOneHandler(log(FcfOneHandler.class), genericioFCFOneModel),
				new TrailerMessageHandler(log(TrailerMessageHandler.class), trailerInfoModel),
				new DtcReadHandler(log(DtcReadHandler.class), diagnosisModel),
				new KwpFunctionsHandler(log(KwpFunctionsHandler.class), functionRepository),
				new SafetyCheckResponseHandler(log(SafetyCheckResponseHandler.class), safetyCheckModel),
				new OdrDataHandler(log(OdrDataHandler.class), odrDataModel),
				new ObserveTrailerDataHandler(log(ObserveTrailerDataHandler.class), observeTrailerDataModel),
				new PairingResponseHandler(log(PairingResponseHandler.class), pairingModel),
				new OptiTireInterpreter(log(OptiTireInterpreter.class), optiTireModel));
		// The dispatcher gets the ack handler to signal KWP replies and takes frames from
		// receiveQueue.
		Thread dispatcher = new Thread(new PacketDispatcher(ackHandler, receiveQueue, handlers), "lvn-dispatcher");
		// A daemon thread does not keep the process alive when the app ends.
		dispatcher.setDaemon(true);
		dispatcher.start();
	}

	/**
	 * A logger named after the given class, used for the handlers and the socket client.
	 */
	private static Logger log(Class<?> type) {
		return LoggerFactory.getLogger(type);
	}

	// ---- link

	private String host() {
		// An explicit host setting wins; without one the gateway address of the joined Wi-Fi is
		// used.
		String host = preferences.getString(HOST_KEY, null);
		return host != null ? host : ConnectionHelper.getGatewayAddress(OblabexApp.getContext());
	}

	/** Opens the socket unless it is open; waits up to the connect timeout. */
	@Override
	public synchronized boolean tryConnect() {
		// Synchronized, so concurrent start, connect and reconnect calls cannot open two sockets;
		// an open socket returns true at once.
		if (isAvailable()) return true;
		String host = host();
		// Without a host nothing is opened and the failure is only logged.
		if (host == null) {
			LOG.warn("No device host set (" + HOST_KEY + ")");
			return false;
		}
		// Tears down any half-open client and empties the KWP queue before the new client is
		// created.
		closeConnection();
		SocketClient c = new SocketClient(host, PORT, bus, receiveQueue, null, log(SocketClient.class));
		// Published before the thread starts, so isAvailable and write see the new client as soon
		// as it connects.
		client = c;
		Thread t = new Thread(c, "lvn-socket");
		t.setDaemon(true);
		t.start();
		// Waits the socket's connect timeout plus 200 ms, checking every 20 ms; a 3000 ms timeout
		// gives a 3200 ms deadline, about 160 checks.
		long end = System.currentTimeMillis() + SocketClient.CONNECT_TIMEOUT_MS + 200;
		while (!c.isConnected() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the result then depends on whether the
				// socket connected.
				break;
			}
		}
		// On timeout the method returns false, while c stays the current client.
		if (!c.isConnected()) return false;
		// The first frame on a new socket is a ping on the gateway channel; linkUp stays false
		// until a heartbeat event arrives.
		send(new CommandMessage88(SESSION_FOOTER, ServiceCommand.PING_APP_TO_ECU.code));
		return true;
	}

	@Override
	public void closeConnection() {
		// Fields are cleared before the old socket is told to disconnect, so new writes already
		// find no client.
		SocketClient c = client;
		client = null;
		linkUp = false;
		// Clearing starting keeps an interrupted start from posting the dashboard navigation
		// later.
		starting = false;
		synchronized (kwpQueue) {
			// Frames queued for the old socket are dropped and the wait for a reply ends, so the
			// next link starts with an empty queue.
			kwpQueue.clear();
			kwpPending = false;
		}
		if (c != null) c.disconnect();
	}

	@Override public void openConnection() { tryConnect(); }
	@Override public void connect() { tryConnect(); }

	/** Without a host setting the device is the trailer's Wi-Fi gateway, reached after the service joins its network. */
	@Override public boolean isWifiMode() { return preferences.getString(HOST_KEY, null) == null; }
	/**
	 * Losing Wi-Fi closes the socket, which drops the link and any queued KWP frames.
	 */
	@Override public void onWifiDisabled() { closeConnection(); }
	@Override public void disconnect() { closeConnection(); }

	@Override
	public void reconnect() {
		// Closes first because tryConnect returns at once while a socket is open.
		closeConnection();
		tryConnect();
	}

	/**
	 * A start request runs the whole session start, including opening the link.
	 */
	@Override public void requestStart() { start(); }
	@Override public void requestStop() { closeConnection(); }
	@Override public void setAutoRestart(boolean on) { autoRestart = on; }
	@Override public void setPaired(boolean paired) { this.paired = paired; }

	@Subscribe
	public void onConnectionEvent(ConnectionEvent event) {
		// Several connections may post on the bus, so only events of port 8000 count here.
		if (event.port != PORT) return;
		if (event.code == SocketClient.HEARTBEAT_CODE) {
			// A heartbeat means the device answers; isEnabled and isReady depend on it.
			linkUp = true;
		} else if (event.code == -1 || event.code == 0 || event.code == SocketClient.PING_CODE) {
			linkUp = false;
			// Only the ping code reconnects, only while auto restart is on and a client still
			// exists, so an explicit close is never undone.
			if (event.code == SocketClient.PING_CODE && autoRestart && client != null) {
				// Runs on the writer thread, queued behind pending writes, so the event's thread
				// does not block in the connect wait.
				writer.execute(this::reconnect);
			}
		}
	}

	/** Socket open. */
	@Override
	public boolean isAvailable() {
		SocketClient c = client;
		// True from the moment the socket connects, before any heartbeat.
		return c != null && c.isConnected();
	}

	/** The device answers on the open socket. */
	@Override public boolean isEnabled() { return linkUp && isAvailable(); }

	/** The gateway reports the control connected (link monitored). */
	@Override public boolean isReady() { return isEnabled() && communicationStabilityModel.getLinkQuality() == 1; }
	/**
	 * Idle, connected and active all mean only whether the socket is open.
	 */
	@Override public boolean isIdle() { return !isAvailable(); }
	@Override public boolean isConnected() { return isAvailable(); }
	@Override public boolean isActive() { return isAvailable(); }
	/**
	 * Online and responding require the heartbeat as well, the same test as isEnabled.
	 */
	@Override public boolean isOnline() { return isEnabled(); }
	@Override public boolean isResponding() { return isEnabled(); }
	/**
	 * Link quality 2 counts as paused, whereas isReady needs quality 1.
	 */
	@Override public boolean isPaused() { return communicationStabilityModel.getLinkQuality() == 2; }
	/**
	 * Returns only the flag last passed to setPaired.
	 */
	@Override public boolean isPairingEnabled() { return paired; }

	@Override
	public boolean isTailGuardSupported() {
		// Supported only when function 2 is reported and enabled; a function not reported gives
		// false.
		return functionRepository.findFunctionById(2L) != null && functionRepository.findFunctionById(2L).isEnabled();
	}

	// ---- sending

	private void send(BinaryFrame frame) {
		// Every frame type ends as raw bytes on the writer thread.
		write(frame.toBytes());
	}

	private void write(final byte[] bytes) {
		final SocketClient c = client;
		// Without a client the bytes are dropped; otherwise they go to the client captured at call
		// time, even if a reconnect replaces it before the write runs.
		if (c != null) writer.execute(() -> c.sendPlain(bytes));
	}

	/** A CAN-IO request to the brake ECU. */
	private void can(byte[] command) {
		// CAN-IO frames are written at once and never wait in the KWP queue.
		send(new HeaderedByteFrame(SESSION_HEADER, command));
	}

	/** A CAN-IO request to the second ECU (ELEX), which runs the reversing aid. */
	private void elex(byte[] command) {
		// Used only for the reversing aid's requests.
		send(new HeaderedByteFrame(CHECKSUM_SEED, command));
	}

	private void gateway(byte[] command) {
		// The gateway channel carries the ping, the key exchange, the ODR reads and the pairing
		// steps.
		send(new HeaderedByteFrame(SESSION_FOOTER, command));
	}

	/**
	 * The frame is queued under the lock and written at once only when no KWP reply is awaited.
	 */
	private void kwp(byte[] channel, byte[] request) {
		synchronized (kwpQueue) {
			kwpQueue.add(new EncodedFrame(channel, request).toBytes());
			// For example, requestFunctions queues three frames: the first is written now, and the
			// others follow on the next two message-0 signals.
			if (!kwpPending) sendNextKwp();
		}
	}

	/**
	 * Called from kwp and from the ack handler; it writes at most one frame per call.
	 */
	private void sendNextKwp() {
		byte[] next;
		synchronized (kwpQueue) {
			next = kwpQueue.poll();
			// kwpPending tracks whether a frame went out, so an empty queue lets the next kwp call
			// write immediately.
			kwpPending = next != null;
			// Writing inside the lock keeps the KWP frames in the order they were queued.
			if (next != null) write(next);
		}
		// the start's reads are answered: the session data are there (the screens move on)
		if (next == null && starting) {
			starting = false;
			// Posted once per start, because starting is cleared first.
			bus.post(new DashboardNavigationEvent());
		}
	}

	/**
	 * Returns a copy of a followed by b, or a copy of a alone when b is null; {1,2} with {3} gives
	 * {1,2,3}.
	 */
	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + (b == null ? 0 : b.length));
		if (b != null) System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Override
	public void send(byte[] data) {
		// The observe password code is put before the caller's data, and the frame goes to the
		// brake channel.
		send(new Payload(SESSION_HEADER, concat(ObserveCommand.OBSERVE_TRAILER_DATA_PASSWORD.code, data)));
	}

	@Override
	public void sendWithHeader(byte[] payload) {
		// Builds the same frame as send(byte[]).
		send(new Payload(SESSION_HEADER, concat(ObserveCommand.OBSERVE_TRAILER_DATA_PASSWORD.code, payload)));
	}

	@Override
	public void requestTrailerProtectionStatus() {
		// The protection status request is sent without the password prefix.
		send(new Payload(SESSION_HEADER, ObserveCommand.OBSERVE_TRAILER_DATA_PROTECTION_STATUS.code));
	}

	// ---- session start: functions, trailer data, configuration

	/** Opens the link if needed (without Wi-Fi mode nothing else does), then reads what the screens start from. */
	@Override
	public void start() {
		// No link means no reads; the caller learns this only because no session data arrive.
		if (!tryConnect()) return;
		// Set before the first KWP request, so the drain of the queue marks the end of these
		// reads.
		starting = true;
		requestFunctions();
		refreshTrailerInfo();
		// These CAN reads go out at once, ahead of the KWP reads still waiting for their replies.
		can(DataRequest.CONFIG_VEHICLE_TYPE.requestBytes);
		can(DataRequest.CONFIG_AXLE.requestBytes);
		refreshSafetyCheck();
	}

	@Override
	public void requestFunctions() {
		kwp(SESSION_HEADER, FunctionsMessageType.GET_FUNCTIONS_REQUEST.code);
		kwp(SESSION_HEADER, FunctionsMessageType.GET_SUBSYSTEM_AVAILABILITY.code);
		// The third function request goes to the second ECU's channel rather than the brake ECU's.
		kwp(CHECKSUM_SEED, FunctionsMessageType.GET_SUBSYSTEM_FUNCTIONS_REQUEST.code);
	}

	@Override public void refreshFunctions() { requestFunctions(); }

	@Override
	public void refreshTrailerInfo() {
		// The four identification reads are KWP requests, answered one after another through the
		// queue.
		kwp(SESSION_HEADER, DiagnosticCommand.OBLABEX_PRODUCTION_DATA.payload);
		kwp(SESSION_HEADER, DiagnosticCommand.OBLABEX_TRAILER_DIAGNOSTIC_ID.payload);
		kwp(SESSION_HEADER, DiagnosticCommand.OBLABEX_SOFTWARE_VERSION_ECU.payload);
		kwp(SESSION_HEADER, DiagnosticCommand.VEHICLE_DATA.payload);
		// The lining wear and mileage reads are CAN-IO requests, so they do not wait for the KWP
		// replies above.
		can(BrakeLiningWearStatus.BRAKE_LINING_WEAR_STATUS.payload);
		sendVehicleMileageAndPressure();
	}

	@Override public void requestTrailerData() { refreshTrailerInfo(); }

	@Override
	public void sendVehicleMileageAndPressure() {
		// Mileage is read as two words, high then low, plus the reservoir pressure.
		can(DiagnosticCommand.VEHICLE_MILEAGE_HIGH_WORD.payload);
		can(DiagnosticCommand.VEHICLE_MILEAGE_LOW_WORD.payload);
		can(DiagnosticCommand.VEHICLE_RESERVOIR_PRESSURE.payload);
	}

	// ---- safety check (key exchange with the gateway)

	@Override public void refreshSafetyCheck() { gateway(KeyExchangeStep.SEED_KEY_REQUEST.payload); }
	@Override public void requestSafetyResult() { refreshSafetyCheck(); }
	/**
	 * The key bytes computed from the seed follow the validation step code; null bytes send the
	 * step code alone.
	 */
	@Override public void applySafetyCheckBytes(byte[] bytes) { gateway(concat(KeyExchangeStep.VALIDATING_CONTROL_KEY.payload, bytes)); }

	// ---- axle load and lift axles

	@Override public void refreshAxleLoad() { for (DataRequest r : DataRequest.values()) can(r.requestBytes); }
	/**
	 * Reads every DataRequest, the same as refreshAxleLoad.
	 */
	@Override public void requestLevelData() { refreshAxleLoad(); }

	@Override
	public void pollSlow() {
		// The slow poll reads only the sums, the total and the lift axle status, not the
		// individual axles.
		can(DataRequest.SUM.requestBytes);
		can(DataRequest.TOTAL.requestBytes);
		can(DataRequest.STATUS_LIFT_AXLE.requestBytes);
	}

	/**
	 * Each of these five methods reads a single axle load; stopAll and startAll read axles 4 and 5
	 * and send nothing else.
	 */
	@Override public void pollSlowA() { can(DataRequest.AXLE_1_LOAD.requestBytes); }
	@Override public void pollSlowB() { can(DataRequest.AXLE_3_LOAD.requestBytes); }
	@Override public void pollSecondAxleLoad() { can(DataRequest.AXLE_2_LOAD.requestBytes); }
	@Override public void stopAll() { can(DataRequest.AXLE_4_LOAD.requestBytes); }
	@Override public void startAll() { can(DataRequest.AXLE_5_LOAD.requestBytes); }

	@Override
	public void refreshLiftAxle() {
		// Only commands with a 3-byte code are sent during this refresh; longer codes are skipped.
		for (AxleLiftCommand c : AxleLiftCommand.values())
			if (c.code.length == 3) can(c.code);
	}

	/**
	 * Resetting the session only re-reads the lift axle state.
	 */
	@Override public void resetSession() { refreshLiftAxle(); }

	/**
	 * One helper for every paired command: true sends the start or enable code, false the stop or
	 * disable code.
	 */
	private void lift(boolean on, AxleLiftCommand start, AxleLiftCommand stop) {
		can((on ? start : stop).code);
	}

	/**
	 * Lift and lower go out as single requests with no stop counterpart here.
	 */
	@Override public void sendLiftRequest2() { can(AxleLiftCommand.LIFTAXLE_REQUEST_LIFT.code); }
	@Override public void sendLowerRequest() { can(AxleLiftCommand.LIFTAXLE_REQUEST_LOWER.code); }

	@Override
	public void sendLoadRequest(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_OPTI_LOAD_REQUEST_START, AxleLiftCommand.AXLELIFT_OPTI_LOAD_REQUEST_STOP);
	}

	@Override
	public void sendTurnRequest(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_OPTI_TURN_REQUEST_START, AxleLiftCommand.AXLELIFT_OPTI_TURN_REQUEST_STOP);
	}

	@Override
	public void sendTractionHelpRequest(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_TRACTION_HELP_REQUEST_START, AxleLiftCommand.AXLELIFT_TRACTION_HELP_REQUEST_STOP);
	}

	@Override
	public void setLiftAxleOption(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_ENABLE, AxleLiftCommand.AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_DISABLE);
	}

	@Override
	public void setLiftAxleLocked(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_ENABLE, AxleLiftCommand.AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_DISABLE);
	}

	@Override
	public void setLiftAxleAuto(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_ENABLE, AxleLiftCommand.AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_DISABLE);
	}

	@Override
	public void sendLiftAxle1(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_LIFTAXLE_1_ON_REQUEST, AxleLiftCommand.AXLELIFT_LIFTAXLE_1_OFF_REQUEST);
	}

	@Override
	public void sendLiftAxle2(boolean on) {
		lift(on, AxleLiftCommand.AXLELIFT_LIFTAXLE_2_ON_REQUEST, AxleLiftCommand.AXLELIFT_LIFTAXLE_2_OFF_REQUEST);
	}

	// ---- ride height

	@Override
	public void refreshOptiLevel() {
		// The same 3-byte filter as refreshLiftAxle, applied to the ride height requests.
		for (CanRequest r : CanRequest.values())
			if (r.frame.length == 3) can(r.frame);
	}

	/**
	 * One step of the whole chassis; cancelRampTask ends it.
	 */
	@Override public void stepOptiUp() { can(CanRequest.LIFT_REQUEST.frame); }
	@Override public void stepOptiDown() { can(CanRequest.LOWER_REQUEST.frame); }

	@Override
	public void cancelRampTask() {
		// Both stops are sent, so the caller need not know which direction is moving.
		can(CanRequest.LIFT_REQUEST_STOP.frame);
		can(CanRequest.LOWER_REQUEST_STOP.frame);
	}

	/**
	 * stopOptiLevel sends the same stop request.
	 */
	@Override public void flushOptiLevel() { can(CanRequest.STOP_REQUEST.frame); }
	@Override public void stopOptiLevel() { flushOptiLevel(); }
	/**
	 * Always stores into memory level 1; onOptiLevelChanged can choose level 2.
	 */
	@Override public void commitOptiLevel() { can(CanRequest.MEMORY_LEVEL_1_SET.frame); }

	/** Activates the level of the given name (the names OptiLevelMessageHandler reports). */
	@Override
	public void selectOptiEntry(String item) {
		// Names are compared exactly; an unknown name or null gives no request.
		CanRequest r = "DRIVING LEVEL".equals(item) ? CanRequest.DRIVING_LEVEL_REQUEST
				: "DRIVING LEVEL 1".equals(item) ? CanRequest.DRIVING_LEVEL_1_ACTIVATE
				: "DRIVING LEVEL 2".equals(item) ? CanRequest.DRIVING_LEVEL_2_ACTIVATE
				: "DRIVING LEVEL 3".equals(item) ? CanRequest.DRIVING_LEVEL_3_ACTIVATE
				: "DRIVING LEVEL 4".equals(item) ? CanRequest.DRIVING_LEVEL_4_ACTIVATE
				: "UNLOAD LEVEL".equals(item) ? CanRequest.UNLOADING_LEVEL_ACTIVATE
				: "MEMORY 1".equals(item) ? CanRequest.MEMORY_LEVEL_1_ACTIVATE
				: "MEMORY 2".equals(item) ? CanRequest.MEMORY_LEVEL_2_ACTIVATE : null;
		if (r != null) can(r.frame);
	}

	/** Stores the current height into the named memory level. */
	@Override
	public void onOptiLevelChanged(String eventName) {
		// Any name other than "MEMORY 2", null included, stores into memory level 1.
		can(("MEMORY 2".equals(eventName) ? CanRequest.MEMORY_LEVEL_2_SET : CanRequest.MEMORY_LEVEL_1_SET).frame);
	}

	// one side at a time (OptiLevelActivity's held moves and their stops)
	@Override public void runAction2() { can(CanRequest.LIFT_FRONT_RIGHT_REQUEST.frame); }
	/**
	 * Starts and stops pair up as 2 with 8 (lift front right), 3 with 9 (lift rear left), 4 with
	 * 11 (lower rear left) and 5 with 7 (lower front right).
	 */
	@Override public void runAction3() { can(CanRequest.LIFT_REAR_LEFT_REQUEST.frame); }
	@Override public void runAction4() { can(CanRequest.LOWER_REAR_LEFT_REQUEST.frame); }
	@Override public void runAction5() { can(CanRequest.LOWER_FRONT_RIGHT_REQUEST.frame); }
	@Override public void runAction7() { can(CanRequest.LOWER_FRONT_RIGHT_REQUEST_STOP.frame); }
	@Override public void runAction8() { can(CanRequest.LIFT_FRONT_RIGHT_REQUEST_STOP.frame); }
	@Override public void runAction9() { can(CanRequest.LIFT_REAR_LEFT_REQUEST_STOP.frame); }
	@Override public void runAction11() { can(CanRequest.LOWER_REAR_LEFT_REQUEST_STOP.frame); }

	// ---- brake release, steering axle, tilt, tail guard, bounce control

	@Override public void pollFast() { refreshBrakeRelease(); }

	@Override
	public void refreshBrakeRelease() {
		// The release state and the brake pressure are read together on each fast poll.
		can(BrakeRequestType.BRAKE_RELEASE_STATE.requestBytes);
		can(BrakeRequestType.BRAKE_PRESSURE_REQUEST.requestBytes);
	}

	@Override public void requestBrakeData() { refreshBrakeRelease(); }
	/**
	 * startCommunication sends the brake release request itself, which requestBrakeRelease reuses.
	 */
	@Override public void startCommunication() { can(BrakeRequestType.BRAKE_RELEASE_REQUEST.requestBytes); }
	@Override public void requestBrakeRelease() { startCommunication(); }

	// finisher brake: on/off, a pressure step and the new pressure read back
	@Override
	public void setPowerState(boolean on) {
		// true switches the finisher brake on, false off; the new state arrives through the
		// handler.
		can((on ? BrakeRequestType.FINISHER_BRAKE_ON : BrakeRequestType.FINISHER_BRAKE_OFF).requestBytes);
	}

	/**
	 * Each step is followed by a read of the state and pressure, written after it by the same
	 * writer thread.
	 */
	@Override public void increaseFinisherBrake() { can(BrakeRequestType.FINISHER_BRAKE_UP.requestBytes); refreshFinisherBrake(); }
	@Override public void decreaseFinisherBrake() { can(BrakeRequestType.FINISHER_BRAKE_DOWN.requestBytes); refreshFinisherBrake(); }

	@Override
	public void refreshFinisherBrake() {
		can(BrakeRequestType.FINISHER_BRAKE_STATE.requestBytes);
		can(BrakeRequestType.FINISHER_BRAKE_PRESSURE.requestBytes);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// true locks the steering axle, false unlocks it.
		can((enabled ? SteeringAxleCommand.STEERING_AXLE_LOCK : SteeringAxleCommand.STEERING_AXLE_UNLOCK).commandBytes);
	}

	@Override public void setSteeringAxle(boolean on) { setEnabled(on); }
	@Override public void refreshSteeringAxle() { can(SteeringAxleCommand.STEERING_AXLE_LOCK_STATE.commandBytes); }
	@Override public void requestSteeringData() { refreshSteeringAxle(); }

	@Override
	public void sendActualValueRequest() {
		// The tilt alert reads both the actual and the maximum value.
		can(ReadCommand.ACTUAL_VALUE.commandBytes);
		can(ReadCommand.MAX_VALUE.commandBytes);
	}

	@Override public void refreshTiltAlert() { sendActualValueRequest(); }
	@Override public void requestTiltData() { sendActualValueRequest(); }
	@Override public void requestStatusUpdate() { refreshTailGuard(); }

	@Override
	public void refreshTailGuard() {
		// Every vehicle state request except those whose first byte is OP_3 is sent to the second
		// ECU.
		for (VehicleStateRequest r : VehicleStateRequest.values())
			if (r.requestBytes[0] != SwitchState.OpCodes.OP_3) elex(r.requestBytes);
	}

	/** The obstacle distances (TailGuardActivity's fast poll). */
	@Override
	public void poll() {
		// The three distances, left, middle and right, are read as separate requests in that
		// order.
		elex(VehicleStateRequest.DISTANCE_LEFT.requestBytes);
		elex(VehicleStateRequest.DISTANCE_MIDDLE.requestBytes);
		elex(VehicleStateRequest.DISTANCE_RIGHT.requestBytes);
	}

	/** Whether the reversing aid is active (TailGuardActivity's status poll). */
	@Override public void pollStatus() { elex(VehicleStateRequest.TAILGUARD_STATE.requestBytes); }

	@Override public void requestTailGuardData() { refreshTailGuard(); }
	/**
	 * runDiagnostics sends the reversing aid's off request.
	 */
	@Override public void runDiagnostics() { elex(VehicleStateRequest.OFF_REQUEST.requestBytes); }
	@Override public void refreshBounceControl() { can(BounceControlCommand.BOUNCE_CONTROL_STATE.bytes); }
	@Override public void requestBounceData() { refreshBounceControl(); }

	@Override
	public void setBounceControl(boolean on) {
		// true activates bounce control, false deactivates it.
		can((on ? BounceControlCommand.BOUNCE_CONTROL_REQUEST_ACTIVATE : BounceControlCommand.BOUNCE_CONTROL_REQUEST_DEACTIVATE).bytes);
	}

	// ---- generic IO (and its FCF channels)

	@Override
	public void refreshGenericio() {
		// The six state and type reads go out at once as CAN-IO frames.
		can(GenericIoCommand.GIO_FCF_DIGITAL_STATE.payload);
		can(GenericIoCommand.GIO_FCF_DIGITAL_OUTPUT_STATE.payload);
		can(GioFcfCommand.GIO_FCF_1_STATE.payload);
		can(GioFcfCommand.GIO_FCF_1_TYPE.payload);
		can(GioFcf2Command.GIO_FCF_2_STATE.bytes);
		can(GioFcf2Command.GIO_FCF_2_TYPE.bytes);
		// The three switch names are KWP reads, answered in turn through the queue.
		kwp(SESSION_HEADER, GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_NAME.payload);
		kwp(SESSION_HEADER, GioFcfCommand.GIO_FCF_1_DIGITAL_SWITCH_NAME.payload);
		kwp(SESSION_HEADER, GioFcf2Command.GIO_FCF_2_DIGITAL_SWITCH_NAME.bytes);
	}

	@Override public void requestGenericioData() { refreshGenericio(); }

	/** A CAN-IO request given as bytes (the GIO FCF rocker and push button requests). */
	@Override public void sendData(byte[] data) { can(data); }

	@Override
	public void setGenericMode(boolean on) {
		// true activates the switch, false deactivates it; the FCF 1 and FCF 2 savers below follow
		// the same pattern.
		can((on ? GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_ACTIVATE : GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_DEACTIVATE).payload);
	}

	@Override
	public void saveFcfOneSettings(boolean on) {
		can((on ? GioFcfCommand.GIO_FCF_1_SWITCH_REQUEST_ACTIVATE : GioFcfCommand.GIO_FCF_1_SWITCH_REQUEST_DEACTIVATE).payload);
	}

	@Override
	public void saveFcfTwoMode(boolean on) {
		can((on ? GioFcf2Command.GIO_FCF_2_SWITCH_REQUEST_ACTIVATE : GioFcf2Command.GIO_FCF_2_SWITCH_REQUEST_DEACTIVATE).bytes);
	}

	// ---- immobilizer

	@Override
	public void requestImmobilizerState() {
		// The state and the restriction timer are read together.
		can(ImmobilizerCommand.IMMOBILIZER_STATE.code);
		can(ImmobilizerCommand.IMMOBILIZER_RESTRICTED_TIMER.code);
	}

	@Override public void refreshImmobilizer() { requestImmobilizerState(); }
	@Override public void requestImmobilizerData() { requestImmobilizerState(); }

	/** Locks, or unlocks when immobilized, with the entered PIN. */
	@Override
	public void toggleImmobilizer(byte[] pin) {
		// With a learned key the PIN goes with the unlock request, otherwise with the lock
		// request; a null PIN sends the code alone.
		kwp(SESSION_HEADER, concat((immobilizerModel.isKeyLearned() ? ImmobilizerCommand.IMMOBILIZER_UNLOCK_REQUEST
				: ImmobilizerCommand.IMMOBILIZER_LOCK_REQUEST).code, pin));
	}

	@Override
	public void sendPinChange(byte[] pins) {
		// The old and new PIN bytes are appended to the request as given.
		kwp(SESSION_HEADER, concat(ImmobilizerCommand.IMMOBILIZER_SET_PIN_BY_OLD_PIN_REQUEST.code, pins));
	}

	@Override
	public void sendPukChange(byte[] puks) {
		// The PUK and new PIN bytes are appended to the request as given.
		kwp(SESSION_HEADER, concat(ImmobilizerCommand.IMMOBILIZER_SET_PIN_BY_PUK_REQUEST.code, puks));
	}

	// ---- diagnosis (KWP DTC reads; DiagnosisModelImpl posts the DTCs whose status to read)

	@Override
	public void initializeDiagnosis() {
		// The model is started before the DTC list request is queued.
		diagnosisModel.startDiagnosis();
		kwp(SESSION_HEADER, DtcRequest.DTC_REQUEST.payload);
	}

	@Override public void refreshDiagnosis() { initializeDiagnosis(); }
	@Override public void requestErrorLog() { initializeDiagnosis(); }

	@Subscribe
	public void onCanFrame(CanFrame frame) {
		// Every CanFrame posted on the bus with data queues a DTC status request for those bytes;
		// frames without data are ignored.
		if (frame.data != null) kwp(SESSION_HEADER, concat(DtcRequest.DTC_STATUS_REQUEST.payload, frame.data));
	}

	// ---- ODR recorder and tires

	@Override public void startOdrSampling() { gateway(OdrDataId.ODR_DATA_HEX_DUMP_STATUS.pattern); }
	/**
	 * Refreshing asks for the recorder status again, the same as starting a read.
	 */
	@Override public void refreshOdrData() { startOdrSampling(); }
	/**
	 * Sent when ODRDataActivity receives event 1, the status answer that starts the read.
	 */
	@Override public void requestOdrData() { gateway(OdrDataId.ODR_DATA_START_HEX_DUMP_READ.pattern); }

	// ---- pairing (PairingActivity: mode N is PairingCommand N, 12 starts; the own public key and the key to
	// validate go with theirs; the client status is read on the screen's slow poll)

	@Override public void setMode0() { gateway(concat(PairingCommand.PAIRING_SET_PUBLIC_KEY.bytes, pairingModel.getPairingData())); }
	/**
	 * setMode0 sends the own pairing data and setMode2 the key to validate, each after its command
	 * code.
	 */
	@Override public void setMode1() { gateway(PairingCommand.PAIRING_SET_SYMMETRIC_KEY.bytes); }
	@Override public void setMode2() { gateway(concat(PairingCommand.PAIRING_SET_VALIDATE_KEY.bytes, pairingModel.getPairingKey())); }
	@Override public void setMode3() { gateway(PairingCommand.PAIRING_GET_TOTAL_TIMER.bytes); }
	@Override public void setMode4() { gateway(PairingCommand.PAIRING_GET_TOTAL_HOLD_TIMER.bytes); }
	@Override public void setMode5() { gateway(PairingCommand.PAIRING_BRAKE_REFERENCE_PRESSURE.bytes); }
	@Override public void setMode6() { gateway(PairingCommand.PAIRING_BRAKE_TOLERANCE.bytes); }
	@Override public void setMode7() { gateway(PairingCommand.PAIRING_GET_BRAKE_PRESSURE.bytes); }
	/**
	 * setMode8 reads the client status, which requestSlowPoll repeats.
	 */
	@Override public void setMode8() { gateway(PairingCommand.PAIRING_GET_CLIENT_STATUS.bytes); }
	@Override public void setMode9() { gateway(PairingCommand.PAIRING_GET_PAIRING_TYPE.bytes); }
	@Override public void setMode10() { gateway(PairingCommand.PAIRING_START.bytes); }
	@Override public void setMode11() { gateway(PairingCommand.PAIRING_STOP.bytes); }
	/**
	 * setMode12 sends the same start command as setMode10.
	 */
	@Override public void setMode12() { setMode10(); }
	@Override public void requestSlowPoll() { setMode8(); }

	// ---- no device request known for these

	/** The session goes on after its start (ShutdownTask: trailer number confirmed, session read, link back). */
	@Override public void shutdown() { }

	/** Tire readings arrive unasked, as the tire module's CAN frames. */
	@Override public void refreshOptiTire() { }
	/**
	 * These overrides send nothing on this connector; calling them has no effect.
	 */
	@Override public void requestTpmsData() { }
	@Override public void balanceAxleLoads() { }
	@Override public void rebalanceAxleLoads() { }
	@Override public void setLiftAxleMode(boolean on) { }
	@Override public void setLiftAxleFlag(boolean on) { }
	@Override public void setAxleLoadMode(boolean on) { }
	@Override public void swapAxleLoads(boolean on) { }
	@Override public void setSteeringAxleFlag(boolean on) { }
	@Override public void startBrakeReleasePoller() { }
	@Override public void setPairingMode() { }
	@Override public void setPairingStage() { }
	@Override public void randomizePairingCode() { }
	@Override public void setPairingTimeout() { }
	@Override public void stepPairingValue() { }
	@Override public void setPairingLevel() { }
	@Override public void resetPairingOffset() { }
	@Override public void setPairingActive() { }
	@Override public void setPairingLocked() { }
	@Override public void runPairingSequence() { }
	/**
	 * ODRDataActivity calls this on events 4 and 7, and here nothing happens.
	 */
	@Override public void rampOdrValue() { }
	@Override public void setNotificationsEnabled(boolean on) { }
	@Override public void handleAxleLoadResponse(byte[] data) { }
	@Override public void handleLiftAxleResponse(byte[] data) { }
	@Override public void handleDiagnosisResponse(byte[] data) { }
	@Override public void requestPairingInfo() { }
	@Override public void requestPairingResult() { }
	@Override public void requestPairingStatus() { }
	@Override public void requestModuleInfo() { }
	@Override public void clearErrorLog() { }
	@Override public void requestCharacteristics() { }
	@Override public void requestReset() { }
	@Override public void stopTailGuard() { }
	@Override public void stopTiltAlert() { }
	@Override public void stopImmobilizer() { }
	@Override public void stopOdrData() { }
	@Override public void stopOptiTire() { }
	@Override public void stopPairing() { }
	@Override public void stopDiagnosis() { }
	@Override public void stopSafetyCheck() { }
	@Override public void stopBrakeRelease() { }
	@Override public void stopLiftAxle() { }
	@Override public void stopAxleLoad() { }
	@Override public void stopFinisherBrake() { }
	@Override public void stopGenericio() { }
	@Override public void stopBounceControl() { }
	@Override public void stopSteeringAxle() { }
	@Override public void stopTrailerInfo() { }
}
