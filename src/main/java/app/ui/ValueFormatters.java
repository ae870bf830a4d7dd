/*
 * Turns model getters into DisplayValue pairs of a label and a nullable Boolean state.
 * TextFormatter builds the parking brake text, and ValueSource reuses it for the brake release
 * tile. Inside ValueSource, onOff turns a nullable Boolean into on, off or unknown text, and
 * fcfState decodes the generic I/O codes. gated keeps the label but clears the state to null
 * unless the SafetyCheckModel reports its safety as triggered. Every method is static and holds no
 * state.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.util.Locale;

/**
 * Turns model states into the short texts shown for the dashboard items and the brake release
 * screen.
 */
public final class ValueFormatters {

    private ValueFormatters() {
    }

    /**
     * Texts that several screens share.
     */
    public static final class TextFormatter {

        private TextFormatter() {
        }

        /**
         * The parking brake state; while released is unknown the text says so.
         */
        public static String format(Boolean released, Boolean applied, Resources res) {
            // A null released wins over applied. When released is false, applied chooses between
            // the applied text and the low-pressure text, and a null applied gives low pressure.
            if (released == null) return res.getString(R.string.unknown);
            if (released) return res.getString(R.string.vf_released);
            return res.getString(Boolean.TRUE.equals(applied) ? R.string.vf_applied : R.string.vf_low_pressure);
        }
    }

    /**
     * One value per dashboard function. Where the function needs a valid safety check to be
     * operated, the state is shown neutral while there is none.
     */
    public static final class ValueSource {

        private ValueSource() {
        }

        private static final String NONE = "--";

        /**
         * A null input gives the unknown text with a null state; otherwise the state repeats the
         * input, so FALSE gives the off text with FALSE.
         */
        private static DisplayValue onOff(Boolean on, Resources res) {
            if (on == null) return new DisplayValue(res.getString(R.string.unknown), null);
            return new DisplayValue(res.getString(on ? R.string.on : R.string.off), on);
        }

        /**
         * Only the state is gated. While isSafetyTriggered() is false, the label stays and the
         * state becomes null.
         */
        private static DisplayValue gated(DisplayValue value, SafetyCheckModel safety) {
            return safety.isSafetyTriggered() ? value : new DisplayValue(value.label, null);
        }

        /** 10 and 11 are the on and off states of the generic I/O functions. */
        private static Boolean fcfState(int state) {
            return state == 10 ? Boolean.TRUE : state == 11 ? Boolean.FALSE : null;
        }

        public static DisplayValue axleLoadValue(AxleLoadModel model, Resources res) {
            // getTotalLoad() is used as a status code here: 10 gives state FALSE, 5 gives TRUE and
            // anything else null. The label is the payload with the kilogram unit.
            int status = model.getTotalLoad();
            return new DisplayValue(ByteFormatter.format(model.getPayload(), res.getString(R.string.unit_kilogramm)),
                    status == 10 ? Boolean.FALSE : status == 5 ? Boolean.TRUE : null);
        }

        public static DisplayValue brakeReleaseValue(BrakeReleaseModel model, Resources res) {
            // The state is the inverse of released, so a released brake gives FALSE and an unknown
            // one null.
            Boolean released = model.isBrakeReleased();
            return new DisplayValue(TextFormatter.format(released, model.isBrakeApplied(), res),
                    released == null ? null : !released);
        }

        /** The brake lining wear state. */
        public static DisplayValue trailerInfoValue(TrailerInfoModel model, Resources res) {
            Boolean overflow = model.isTrailerRegistered();
            // Null shows the placeholder. True picks the exceeded text with state FALSE, and false
            // picks the not-exceeded text with TRUE.
            if (overflow == null) return new DisplayValue(NONE, null);
            return new DisplayValue(res.getString(overflow ? R.string.wear_limit_exceeded : R.string.wear_limit_not_exceeded), !overflow);
        }

        public static DisplayValue trailerInfoSummary(TrailerInfoModel model, Resources res) {
            String name = model.getTrailerAddress();
            return new DisplayValue(name == null || name.isEmpty() ? NONE : name, null);
        }

        public static DisplayValue finisherBrakeValue(FinisherBrakeModel model, SafetyCheckModel safety, Resources res) {
            // Not-ready is checked first and is not gated, so it shows the placeholder whatever
            // the safety check says.
            if (!model.isFinisherReady()) return new DisplayValue(NONE, null);
            Float ratio = model.getFinisherRatio();
            // Unless the brake is active and the ratio is known, the tile shows on/off text.
            // Otherwise it shows the pressure, so 2.46 becomes "2.5 bar", or "2,5 bar" in a comma
            // locale.
            if (!model.isFinisherActive() || ratio == null) return gated(onOff(model.isFinisherActive(), res), safety);
            return gated(new DisplayValue(String.format(Locale.getDefault(), "%.1f bar", ratio), Boolean.TRUE), safety);
        }

        public static DisplayValue immobilizerValue(ImmobilizerModel model, Resources res) {
            boolean immobilized = model.isKeyLearned();
            return new DisplayValue(res.getString(immobilized ? R.string.locked : R.string.active), !immobilized);
        }

        /** Whether a lift axle is raised. */
        public static DisplayValue axleLiftValue(AxleLoadModel axleModel, LiftAxleModel liftModel, SafetyCheckModel safety, Resources res) {
            int state = axleModel.getAxleIndex();
            // With no lift entries, or with axle index 0, the placeholder is returned ungated.
            if (liftModel.getLiftEntries().isEmpty() || state == 0) return new DisplayValue(NONE, null);
            // Only index 10 counts as raised; any other non-zero index shows lowered with FALSE.
            boolean raised = state == 10;
            return gated(new DisplayValue(res.getString(raised ? R.string.vf_raised : R.string.vf_lowered), raised), safety);
        }

        /** The actual height; a trailer with front and rear axles (type 2) shows both. */
        public static DisplayValue optiLevelValue(OptiLevelModel model, AxleLoadModel axleModel, SafetyCheckModel safety, Resources res) {
            String label = ByteUtils.formatValue(model.clampLevel(model.getLevel()), res, model.isLevelLocked());
            // Only a load limit of exactly 2 appends the clamped base level after a slash.
            if (axleModel.getLoadLimit() == 2) {
                label += " / " + ByteUtils.formatValue(model.clampLevel(model.getLevelBase()), res, model.isLevelLocked());
            }
            LabeledValue state = model.getLevelState();
            // The state is TRUE when the level state has a non-empty label and null otherwise; it
            // is never FALSE.
            return gated(new DisplayValue(label, state == null || state.label.isEmpty() ? null : Boolean.TRUE), safety);
        }

        /** 21 marks a problem in pressure, sensor count or temperature, 22 no data. */
        public static DisplayValue optiTireValue(OptiTireModel model, Resources res) {
            int state = model.getTireState(), count = model.getTireCount(), temperature = model.getTireTemperature();
            // A single 21 is enough to warn, and this check runs before the no-data check, so 21,
            // 22, 22 still warns.
            if (state == 21 || count == 21 || temperature == 21) return new DisplayValue(res.getString(R.string.vf_warning), Boolean.FALSE);
            // The placeholder needs all three readings at 22; a mix such as 22, 22, 0 shows OK.
            if (state == 22 && count == 22 && temperature == 22) return new DisplayValue(NONE, null);
            return new DisplayValue(res.getString(R.string.vf_ok), Boolean.TRUE);
        }

        public static DisplayValue tailGuardValue(TailGuardModel model, Resources res) {
            int state = model.getGuardState();
            if (state == 1) return new DisplayValue(res.getString(R.string.tailLiftUp), Boolean.TRUE);
            if (state == 0) return new DisplayValue(res.getString(R.string.vf_tail_lift_down), Boolean.FALSE);
            return new DisplayValue(NONE, null);
        }

        public static DisplayValue tiltAlertValue(TiltAlertModel model) {
            Double angle = model.getTiltAngle();
            if (angle == null) return new DisplayValue(NONE, null);
            // For example, 3.14 gives "3.1°" with one decimal; the state is the inverse of the
            // alarm flag.
            return new DisplayValue(String.format(Locale.getDefault(), "%.1f\u00b0", angle), !model.isTiltAlarm());
        }

        /** The number of stored faults. */
        public static DisplayValue diagnosisValue(DiagnosisModel model, Resources res) {
            Boolean fault = model.isFaultPresent();
            if (fault == null) return new DisplayValue(res.getString(R.string.unknown), null);
            // The label counts the stored messages, and the state is the inverse of the fault
            // flag.
            return new DisplayValue(String.valueOf(model.getDiagnosticMessages().size()), !fault);
        }

        /** Status 1 is on, 0 off, anything else unknown. */
        public static DisplayValue genericioValue(GenericioModel model, SafetyCheckModel safety) {
            int status = model.getStatus();
            String name = model.getName();
            // A null name still keeps the state derived from the status before gating.
            return gated(new DisplayValue(name == null ? NONE : name, status == 1 ? Boolean.TRUE : status == 0 ? Boolean.FALSE : null), safety);
        }

        /** The read progress of the operating data recorder in percent. */
        public static DisplayValue odrDataValue(double percent, Resources res) {
            // NaN and infinities give the placeholder. Otherwise 42.6 becomes "43 %" with a null
            // state, and only 100 or more gets TRUE.
            if (Double.isNaN(percent) || Double.isInfinite(percent)) return new DisplayValue(NONE, null);
            return new DisplayValue(String.format(Locale.getDefault(), "%.0f %%", percent), percent >= 100 ? Boolean.TRUE : null);
        }

        /** State 0 is on, 1 off, 2 unknown. */
        public static DisplayValue steeringAxleValue(SteeringAxleModel model, SafetyCheckModel safety, Resources res) {
            int state = model.getSteeringTrim();
            return gated(onOff(state == 0 ? Boolean.TRUE : state == 1 ? Boolean.FALSE : null, res), safety);
        }

        public static DisplayValue genericioFcfOneValue(GenericioFCFOneModel model, SafetyCheckModel safety) {
            String label = model.getLabel();
            return gated(new DisplayValue(label == null ? NONE : label, fcfState(model.getFcfValue())), safety);
        }

        public static DisplayValue genericioFcfTwoValue(GenericioFCFTwoModel model, SafetyCheckModel safety) {
            String label = model.getSecondaryLabel();
            // Works like the first FCF tile, but reads the secondary label and mode.
            return gated(new DisplayValue(label == null ? NONE : label, fcfState(model.getSecondaryMode())), safety);
        }

        /** The installed app version. */
        public static DisplayValue dashboardValue(Context context) {
            try {
                // Reads this app's own package. Any exception, such as a package lookup failure,
                // yields the placeholder.
                return new DisplayValue(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, null);
            } catch (Exception e) {
                return new DisplayValue(NONE, null);
            }
        }

        /** State 1 is on, 0 off, 3 unknown. */
        public static DisplayValue bounceControlValue(BounceControlModel model, SafetyCheckModel safety, Resources res) {
            int state = model.getBounceCount();
            // Codes are swapped against steeringAxleValue: 1 is on and 0 is off; any other code is
            // unknown.
            return gated(onOff(state == 1 ? Boolean.TRUE : state == 0 ? Boolean.FALSE : null, res), safety);
        }
    }
}
