/*
 * Decodes incoming lift-axle response frames and writes their values into the lift-axle and
 * axle-load models passed to the constructor. `log` accepts a frame only if its second byte equals
 * the first session-header byte. It then drops the first two bytes and requires the op code
 * `OP_2`. It matches the next two bytes against one command's code to pick a single handler, and
 * returns true only when a handler ran. Handlers read the frame's last byte as the state: -1 means
 * unknown and 1 means on.
 */
package app.ui;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class AxleLoadProcessor extends ResponseHandler {

	@Override
	public final boolean log(final int level, final byte[] message) {
		boolean consumed = false;
		// A header mismatch returns false without touching either model; the frame must hold at
		// least two bytes for this read.
		if (message[1] != LVNProvider.SESSION_HEADER[0]) {
			return consumed;
		}
		// `temp` drops the two header bytes, so `temp[0]` is the op code and `temp[1]` and
		// `temp[2]` identify the command; a matching frame therefore needs at least five bytes in
		// all.
		final byte[] temp = new byte[message.length - 2];
		System.arraycopy(message, 2, temp, 0, message.length - 2);
		if (temp[0] == SwitchState.OpCodes.OP_2) {
			// Only bytes 1 and 2 of each command code are compared, not byte 0, and the first
			// matching branch wins, so the order of these branches decides which handler runs if
			// two commands share those bytes.
			if (AxleLiftCommand.LIFTAXLE_1_STATE.code[1] == temp[1] && AxleLiftCommand.LIFTAXLE_1_STATE.code[2] == temp[2]) {
				this.processLiftAxle1State(temp);
				consumed = true;
			} else if (AxleLiftCommand.LIFTAXLE_2_STATE.code[1] == temp[1] && AxleLiftCommand.LIFTAXLE_2_STATE.code[2] == temp[2]) {
				this.processLiftAxle2State(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_OPTI_LOAD_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_OPTI_LOAD_STATE.code[2] == temp[2]) {
				this.processAxleLiftOptiLoadState(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_OPTI_TURN_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_OPTI_TURN_STATE.code[2] == temp[2]) {
				this.processAxleLiftOptiTurnState(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_TRACTION_HELP_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_TRACTION_HELP_STATE.code[2] == temp[2]) {
				this.processAxleLiftTractionHelpState(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_LIFTAXLE_1_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_LIFTAXLE_1_STATE.code[2] == temp[2]) {
				this.processAxleLiftAxle1State(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_LIFTAXLE_2_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_LIFTAXLE_2_STATE.code[2] == temp[2]) {
				this.processAxleLiftAxle2State(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_OPTI_TURN_AUTOMATIC_REQUEST_STATE.code[2] == temp[2]) {
				this.processAxleLiftAutomaticLock(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_OPTI_LOAD_AUTOMATIC_REQUEST_STATE.code[2] == temp[2]) {
				this.processAxleLiftAutomaticTimeout(temp);
				consumed = true;
			} else if (AxleLiftCommand.AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_STATE.code[1] == temp[1] && AxleLiftCommand.AXLELIFT_TRACTION_HELP_AUTOMATIC_REQUEST_STATE.code[2] == temp[2]) {
				this.processAxleLiftAutomaticSpeed(temp);
				consumed = true;
			}
		}
		return consumed;
	}

	/** Last byte: -1 means unknown (null), 1 means true, anything else false. */
	private final static Boolean parseTriState(final byte[] input) {
		Boolean b;
		if (input[input.length - 1] == -1) {
			b = null;
		} else {
			b = input[input.length - 1] == 1;
		}
		return b;
	}

	/**
	 * Marks every axle entry of type 2 or 4 as overloaded when the value is 1 and clears that flag
	 * otherwise. It flags the lift as enabled when the known lift limit differs from the new
	 * value, then stores the value as the lift target, with -1 stored as null.
	 */
	private final void processLiftAxle1State(final byte[] message) {
		logger.debug("Processed LiftAxle LIFTAXLE_1_STATE: "
				+ ByteFormatter.format(message));
		// The signed byte widens to int, so a trailing 0xFF arrives as -1 and matches the unknown
		// case below.
		final int value = message[message.length - 1];
		this.axleLoadModel.setAxleEnabled(true);
		for (final AxleState entry : this.axleLoadModel.getAxleEntries()) {
			if (entry.getType() != 2 && entry.getType() != 4) {
				continue;
			}
			entry.setOverloaded(value == 1);
			logger.debug("Processed LiftAxle  lifted axle 1: "
					+ entry.getType());
		}
		// The null check must come first because comparing the `Boolean` with a boolean unboxes
		// it. For example, a limit of false and a value of 1 sets lift enabled; a limit of null
		// skips the check.
		if (null != this.liftAxleModel.getLiftLimit()
				&& this.liftAxleModel.getLiftLimit() != (value == 1)) {
			this.axleLoadModel.setLiftEnabled(true);
		}
		if (value == -1) {
			this.liftAxleModel.setLiftTarget(null);
		} else {
			this.liftAxleModel.setLiftTarget(value == 1);
		}
		this.axleLoadModel.getAxleState();
	}

	/**
	 * Mirrors `processLiftAxle1State` for axle types 3 and 5, comparing against the lift state and
	 * storing the value as lift held.
	 */
	private final void processLiftAxle2State(final byte[] message) {
		logger.debug("Processed LiftAxle LIFTAXLE_2_STATE: "
				+ ByteFormatter.format(message));
		final int value = message[message.length - 1];
		this.axleLoadModel.setAxleEnabled(true);
		for (final AxleState entry : this.axleLoadModel.getAxleEntries()) {
			if (entry.getType() != 3 && entry.getType() != 5) {
				continue;
			}
			entry.setOverloaded(value == 1);
			logger.debug("Processed LiftAxle  lifted axle 2: "
					+ entry.getType());
		}
		if (null != this.liftAxleModel.getLiftState()
				&& this.liftAxleModel.getLiftState() != (value == 1)) {
			this.axleLoadModel.setLiftEnabled(true);
		}
		if (value == -1) {
			this.liftAxleModel.setLiftHeld(null);
		} else {
			this.liftAxleModel.setLiftHeld(value == 1);
		}
		this.axleLoadModel.getAxleState();
	}

	private final void processAxleLiftOptiLoadState(final byte[] message) {
		logger.debug("Processed LiftAxle AXLELIFT_OPTI_LOAD_STATE: "
				+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		// Opti-load writes slot 1; opti-turn and traction help below write slots 0 and 2.
		this.liftAxleModel.setLiftStateAt(1, state);
	}

	private final void processAxleLiftOptiTurnState(final byte[] message) {
		logger.debug("Processed LiftAxle AXLELIFT_OPTI_TURN_STATE: "
				+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		this.liftAxleModel.setLiftStateAt(0, state);
	}

	private final void processAxleLiftTractionHelpState(final byte[] message) {
		logger.debug("Processed LiftAxle AXLELIFT_TRACTION_HELP_STATE: "
				+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		this.liftAxleModel.setLiftStateAt(2, state);
	}

	/**
	 * Does nothing while the lift entry list is empty. Otherwise, for each axle entry of type 2 or
	 * 4, it sets the selected flag and mirrors it onto lift entries of the same type, marking them
	 * connected unless the value is -1. A value of -1 also removes one lift entry of type 2 or 4
	 * per matching axle entry. For example, axle entries of types 2 and 4 with value -1 remove up
	 * to two lift entries.
	 */
	private final void processAxleLiftAxle1State(final byte[] message) {
		logger.debug("Processed LiftAxle AXLELIFT_LIFTAXLE_1_STATE: "
				+ ByteFormatter.format(message));
		if (this.liftAxleModel.getLiftEntries().size() > 0) {
			final int value = message[message.length - 1];
			for (final AxleState entry : this.axleLoadModel.getAxleEntries()) {
				if (entry.getType() != 2 && entry.getType() != 4) {
					continue;
				}
				entry.setSelected(value == 1);
				if (value == -1) {
					for (final AxleState entry2 : this.liftAxleModel
							.getLiftEntries()) {
						if (entry2.getType() != 2 && entry2.getType() != 4) {
							continue;
						}

						// The `break` right after the removal stops this loop from going on over
						// the list it just changed.
						this.liftAxleModel.getLiftEntries().remove(entry2);
						break;
					}
				}
				for (final AxleState entry2 : this.liftAxleModel
						.getLiftEntries()) {
					if (entry2.getType() == entry.getType()) {
						entry2.setSelected(value == 1);
						entry2.setConnected(value != -1);
					}
				}
			}
			// The pending flag is set after all entries, true only for value 1, so -1 and 0 both
			// clear it.
			this.liftAxleModel.setLiftPending(value == 1);
		}
	}

	/**
	 * Mirrors `processAxleLiftAxle1State` for axle types 3 and 5 and ends by setting the
	 * lift-active flag instead of the pending flag.
	 */
	private final void processAxleLiftAxle2State(final byte[] message) {
		logger.debug("Processed LiftAxle AXLELIFT_LIFTAXLE_2_STATE: "
				+ ByteFormatter.format(message));
		if (this.liftAxleModel.getLiftEntries().size() > 0) {
			final int value = message[message.length - 1];
			for (final AxleState entry : this.axleLoadModel.getAxleEntries()) {
				if (entry.getType() != 3 && entry.getType() != 5) {
					continue;
				}
				entry.setSelected(value == 1);
				if (value == -1) {
					for (final AxleState entry2 : this.liftAxleModel
							.getLiftEntries()) {
						if (entry2.getType() != 3 && entry2.getType() != 5) {
							continue;
						}
						this.liftAxleModel.getLiftEntries().remove(entry2);
						break;
					}
				}
				for (final AxleState entry2 : this.liftAxleModel
						.getLiftEntries()) {
					if (entry2.getType() == entry.getType()) {
						entry2.setSelected(value == 1);
						entry2.setConnected(value != -1);
					}
				}
			}
			this.liftAxleModel.setLiftActive(value == 1);
		}
	}

	private final void processAxleLiftAutomaticLock(final byte[] message) {
		logger.debug(
				"Processed LiftAxle OPTI_TURN_AUTOMATIC_REQUEST_STATE: "
						+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		// The opti-turn automatic request state is stored as the lift lock flag; the next two
		// handlers store the opti-load and traction-help request states as the timeout and speed
		// flags.
		this.liftAxleModel.setLiftLocked(state);
	}

	private final void processAxleLiftAutomaticTimeout(final byte[] message) {
		logger.debug(
				"Processed LiftAxle OPTI_LOAD_AUTOMATIC_REQUEST_STATE: "
						+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		this.liftAxleModel.setLiftTimeout(state);
	}

	private final void processAxleLiftAutomaticSpeed(final byte[] message) {
		logger.debug(
				"Processed LiftAxle TRACTION_HELP_AUTOMATIC_REQUEST_STATE: "
						+ ByteFormatter.format(message));
		final Boolean state = parseTriState(message);
		this.liftAxleModel.setLiftSpeed(state);
	}

	private final LiftAxleModel liftAxleModel;
	private final AxleLoadModel axleLoadModel;

	/**
	 * The given logger goes to the superclass; the two models are kept for the life of this
	 * processor and written by every handler.
	 */
	public AxleLoadProcessor(final Logger sessionContext,
			final LiftAxleModel liftAxleModel, final AxleLoadModel axleLoadModel) {
		super(sessionContext);
		this.liftAxleModel = liftAxleModel;
		this.axleLoadModel = axleLoadModel;
	}

	/**
	 * Level checks are fixed: trace reports enabled, info and debug report disabled, whatever the
	 * logger's own setup.
	 */
	@Override
	public final boolean isTraceEnabled() {
		return true;
	}

	@Override
	public final boolean isInfoEnabled() {
		return false;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

}
