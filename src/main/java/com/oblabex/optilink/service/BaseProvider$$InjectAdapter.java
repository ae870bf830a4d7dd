/*
 * Supplies a members-only injection binding for BaseProvider: the constructor registers it under a
 * decoded members key with no provide key, attach asks the Linker for one binding per injected
 * BaseProvider field, getDependencies reports those same bindings as member dependencies, and
 * injectMembers hands off to injectFields, which copies each binding's value into the matching
 * field. attach must run before injectMembers or injectFields, because until then every binding
 * field is null. Every key comes from decodeString reading its own slice of the shared
 * encodedChars table, and the static counters, updated on each call, pick the switch branch each
 * method takes.
 */
package com.oblabex.optilink.service;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Holds one Binding per injected BaseProvider field, 23 in all; they stay null until attach fills
 * them, and getDependencies and injectFields read them in the same order attach writes them.
 */
public final class BaseProvider$$InjectAdapter extends Binding<BaseProvider> {
    // Opaque-predicate counters: oddCounter always stays odd, evenCounter always stays even.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    /**
     * Keys sit in back-to-back slices of this table, each call's offset being the previous offset
     * plus its length, e.g. 0+47=47 and 47+38=85, so the last key (offset 1014, length 46) needs
     * at least 1060 entries.
     */
    private static char[] encodedChars = {};
    /**
     * Multiplied by each character's index in decodeString; only the low 16 bits of each masked
     * value survive the cast to char.
     */
    private static long decodeKey = -922868233979329985L;
    private Binding<AxleLoadModel> axleLoadBinding;
    private Binding<BounceControlModel> bounceControlBinding;
    private Binding<BrakeReleaseModel> brakeReleaseBinding;
    private Binding<MessageBus> busBinding;
    private Binding<CommunicationStabilityModel> communicationStabilityBinding;
    private Binding<DiagnosisModel> diagnosisBinding;
    private Binding<FinisherBrakeModel> finisherBrakeBinding;
    private Binding<FunctionRepository> functionRepositoryBinding;
    private Binding<GenericioFCFOneModel> genericioFcfOneBinding;
    private Binding<GenericioFCFTwoModel> genericioFcfTwoBinding;
    private Binding<GenericioModel> genericioBinding;
    private Binding<ImmobilizerModel> immobilizerBinding;
    private Binding<LiftAxleModel> liftAxleBinding;
    private Binding<ObserveTrailerDataModel> observeTrailerDataBinding;
    private Binding<ODRDataModel> odrDataBinding;
    private Binding<OptiLevelModel> optiLevelBinding;
    private Binding<OptiTireModel> optiTireBinding;
    private Binding<PairingModel> pairingBinding;
    private Binding<SafetyCheckModel> safetyCheckBinding;
    private Binding<SteeringAxleModel> steeringAxleBinding;
    private Binding<TailGuardModel> tailGuardBinding;
    private Binding<TiltAlertModel> tiltAlertBinding;
    private Binding<TrailerInfoModel> trailerInfoBinding;

    public BaseProvider$$InjectAdapter() {
        // Passes no provide key, a members key decoded from the first 47 table entries, false for
        // singleton and BaseProvider.class as the source that requires it, so this binding only
        // injects into instances built elsewhere.
        super(null, decodeString(47, (char) 0, 0).intern(), false, BaseProvider.class);
    }

    @Override
    public final void attach(Linker linker) {
        int zero = 2 % 2;
        // With oddCounter odd, step is even (e.g. 1+89=90), and reducing mod 128 keeps the parity,
        // so evenCounter gets an even value.
        int step = oddCounter + 89;
        evenCounter = step % 128;
        if (step % 2 != 0) {
        }
        // Each request names BaseProvider.class as the requester and this adapter's class loader
        // for loading the key's binding; intern gives one canonical String instance per key text.
        this.busBinding = (Binding<MessageBus>) linker.requestBinding(decodeString(38, (char) 0, 47).intern(), BaseProvider.class, getClass().getClassLoader());
        // A nonzero key char is mixed into every decoded character of this key; keys decoded with
        // (char) 0 rely on the index-times-decodeKey term alone.
        this.functionRepositoryBinding = (Binding<FunctionRepository>) linker.requestBinding(decodeString(46, '\u7854', 85).intern(), BaseProvider.class, getClass().getClassLoader());
        this.finisherBrakeBinding = (Binding<FinisherBrakeModel>) linker.requestBinding(decodeString(46, (char) 0, 131).intern(), BaseProvider.class, getClass().getClassLoader());
        this.axleLoadBinding = (Binding<AxleLoadModel>) linker.requestBinding(decodeString(41, '\u71da', 177).intern(), BaseProvider.class, getClass().getClassLoader());
        this.optiLevelBinding = (Binding<OptiLevelModel>) linker.requestBinding(decodeString(42, (char) 0, 218).intern(), BaseProvider.class, getClass().getClassLoader());
        this.liftAxleBinding = (Binding<LiftAxleModel>) linker.requestBinding(decodeString(41, '\u5ca9', 260).intern(), BaseProvider.class, getClass().getClassLoader());
        this.optiTireBinding = (Binding<OptiTireModel>) linker.requestBinding(decodeString(41, '\ud07f', 301).intern(), BaseProvider.class, getClass().getClassLoader());
        this.trailerInfoBinding = (Binding<TrailerInfoModel>) linker.requestBinding(decodeString(44, (char) 0, 342).intern(), BaseProvider.class, getClass().getClassLoader());
        this.tiltAlertBinding = (Binding<TiltAlertModel>) linker.requestBinding(decodeString(42, '\ue0a5', 386).intern(), BaseProvider.class, getClass().getClassLoader());
        this.brakeReleaseBinding = (Binding<BrakeReleaseModel>) linker.requestBinding(decodeString(45, '\u0943', 428).intern(), BaseProvider.class, getClass().getClassLoader());
        this.tailGuardBinding = (Binding<TailGuardModel>) linker.requestBinding(decodeString(42, (char) 0, 473).intern(), BaseProvider.class, getClass().getClassLoader());
        this.immobilizerBinding = (Binding<ImmobilizerModel>) linker.requestBinding(decodeString(44, '\u4ed0', 515).intern(), BaseProvider.class, getClass().getClassLoader());
        // Longest key in the list: 55 chars from offset 559, ending exactly where the next key
        // starts at 614.
        this.communicationStabilityBinding = (Binding<CommunicationStabilityModel>) linker.requestBinding(decodeString(55, '\u9429', 559).intern(), BaseProvider.class, getClass().getClassLoader());
        this.diagnosisBinding = (Binding<DiagnosisModel>) linker.requestBinding(decodeString(42, '\u7ab7', 614).intern(), BaseProvider.class, getClass().getClassLoader());
        this.genericioBinding = (Binding<GenericioModel>) linker.requestBinding(decodeString(42, '\ub3fc', 656).intern(), BaseProvider.class, getClass().getClassLoader());
        this.genericioFcfOneBinding = (Binding<GenericioFCFOneModel>) linker.requestBinding(decodeString(48, '\u96c8', 698).intern(), BaseProvider.class, getClass().getClassLoader());
        this.genericioFcfTwoBinding = (Binding<GenericioFCFTwoModel>) linker.requestBinding(decodeString(48, '\ud1c7', 746).intern(), BaseProvider.class, getClass().getClassLoader());
        this.steeringAxleBinding = (Binding<SteeringAxleModel>) linker.requestBinding(decodeString(45, '\u256b', 794).intern(), BaseProvider.class, getClass().getClassLoader());
        this.pairingBinding = (Binding<PairingModel>) linker.requestBinding(decodeString(40, (char) 0, 839).intern(), BaseProvider.class, getClass().getClassLoader());
        this.odrDataBinding = (Binding<ODRDataModel>) linker.requestBinding(decodeString(40, '\ubb1f', 879).intern(), BaseProvider.class, getClass().getClassLoader());
        this.observeTrailerDataBinding = (Binding<ObserveTrailerDataModel>) linker.requestBinding(decodeString(51, '\ue768', 919).intern(), BaseProvider.class, getClass().getClassLoader());
        this.safetyCheckBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decodeString(44, '\u1be4', 970).intern(), BaseProvider.class, getClass().getClassLoader());
        this.bounceControlBinding = (Binding<BounceControlModel>) linker.requestBinding(decodeString(46, (char) 0, 1014).intern(), BaseProvider.class, getClass().getClassLoader());
        int current;
        try {
            current = evenCounter;
        } catch (Exception e) {
            throw e;
        }
        // evenCounter is even here, so next is odd (e.g. 90+31=121) and the '3' case returns,
        // leaving oddCounter odd for the next call.
        int next = current + 31;
        oddCounter = next % 128;
        switch (next % 2 == 0 ? '.' : '3') {
            case '3':
                return;
            default:
                try {
                    int trap = 52 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Reports only member dependencies, all 23 attached bindings, and leaves the first set
     * untouched because this binding never constructs a BaseProvider; called before attach it
     * would add nulls.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> memberBindings) {
        int zero = 2 % 2;
        int step = oddCounter + 53;
        evenCounter = step % 128;
        if (step % 2 != 0) {
        }
        memberBindings.add(this.busBinding);
        memberBindings.add(this.functionRepositoryBinding);
        memberBindings.add(this.finisherBrakeBinding);
        memberBindings.add(this.axleLoadBinding);
        memberBindings.add(this.optiLevelBinding);
        memberBindings.add(this.liftAxleBinding);
        memberBindings.add(this.optiTireBinding);
        memberBindings.add(this.trailerInfoBinding);
        memberBindings.add(this.tiltAlertBinding);
        memberBindings.add(this.brakeReleaseBinding);
        memberBindings.add(this.tailGuardBinding);
        memberBindings.add(this.immobilizerBinding);
        memberBindings.add(this.communicationStabilityBinding);
        memberBindings.add(this.diagnosisBinding);
        memberBindings.add(this.genericioBinding);
        memberBindings.add(this.genericioFcfOneBinding);
        memberBindings.add(this.genericioFcfTwoBinding);
        memberBindings.add(this.steeringAxleBinding);
        memberBindings.add(this.pairingBinding);
        memberBindings.add(this.odrDataBinding);
        memberBindings.add(this.observeTrailerDataBinding);
        memberBindings.add(this.safetyCheckBinding);
        memberBindings.add(this.bounceControlBinding);
        // evenCounter is even, so next is odd and the 'O' case returns.
        int next = evenCounter + 37;
        oddCounter = next % 128;
        switch (next % 2 == 0 ? 'V' : 'O') {
            case 'O':
                return;
            default:
                try {
                    int trap = 1 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Receives an already constructed BaseProvider; evenCounter is even, so step is odd, the
     * selector yields 0 and case 0 calls injectFields once and breaks.
     */
    @Override
    public final void injectMembers(BaseProvider baseProvider) {
        int zero = 2 % 2;
        int step = evenCounter + 3;
        oddCounter = step % 128;
        switch (step % 2 == 0 ? 1 : 0) {
            case 0:
                injectFields(baseProvider);
                break;
            default:
                injectFields(baseProvider);
                try {
                    ((BaseProvider$$InjectAdapter) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Writes the fields directly, which works because BaseProvider declares them package-private
     * in this same package; every call asks each binding for its value again.
     */
    public final void injectFields(BaseProvider baseProvider) {
        int zero = 2 % 2;
        int step = oddCounter + 125;
        evenCounter = step % 128;
        if (step % 2 != 0) {
        }
        try {
            // A binding left null by a missing attach makes this line throw NullPointerException
            // before any field is set.
            baseProvider.bus = this.busBinding.get();
            baseProvider.functionRepository = this.functionRepositoryBinding.get();
            baseProvider.finisherBrakeModel = this.finisherBrakeBinding.get();
            baseProvider.axleLoadModel = this.axleLoadBinding.get();
            baseProvider.optiLevelModel = this.optiLevelBinding.get();
            baseProvider.liftAxleModel = this.liftAxleBinding.get();
            baseProvider.optiTireModel = this.optiTireBinding.get();
            baseProvider.trailerInfoModel = this.trailerInfoBinding.get();
            baseProvider.tiltAlertModel = this.tiltAlertBinding.get();
            baseProvider.brakeReleaseModel = this.brakeReleaseBinding.get();
            baseProvider.tailGuardModel = this.tailGuardBinding.get();
            baseProvider.immobilizerModel = this.immobilizerBinding.get();
            baseProvider.communicationStabilityModel = this.communicationStabilityBinding.get();
            baseProvider.diagnosisModel = this.diagnosisBinding.get();
            baseProvider.genericioModel = this.genericioBinding.get();
            baseProvider.genericioFCFOneModel = this.genericioFcfOneBinding.get();
            baseProvider.genericioFCFTwoModel = this.genericioFcfTwoBinding.get();
            baseProvider.steeringAxleModel = this.steeringAxleBinding.get();
            baseProvider.pairingModel = this.pairingBinding.get();
            baseProvider.odrDataModel = this.odrDataBinding.get();
            baseProvider.observeTrailerDataModel = this.observeTrailerDataBinding.get();
            baseProvider.safetyCheckModel = this.safetyCheckBinding.get();
            baseProvider.bounceControlModel = this.bounceControlBinding.get();
            // oddCounter is odd, so next is even (e.g. 121+97=218) and the 'V' case returns.
            int next = oddCounter + 97;
            evenCounter = next % 128;
            switch (next % 2 != 0 ? 'O' : 'V') {
                case 'V':
                    return;
                default:
                    try {
                        ((BaseProvider$$InjectAdapter) null).superHashCode();
                        return;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // Decodes an obfuscated binding key from encodedChars.
    private static String decodeString(int length, char key, int offset) {
        try {
            int zero = 2 % 2;
            // evenCounter is even, so step is odd and the '0' case starts decoding at index 0,
            // filling the whole array.
            int step = evenCounter + 11;
            oddCounter = step % 128;
            char[] chars;
            int index;
            switch (step % 2 == 0 ? 'A' : '0') {
                case '0':
                    chars = new char[length];
                    index = 0;
                    break;
                default:
                    chars = new char[length];
                    index = 1;
                    break;
            }
            while (true) {
                // Loops until index reaches length; a length of zero returns an empty String at
                // once.
                switch (index < length ? '*' : 31) {
                    case '*':
                        int inner = oddCounter + 3;
                        evenCounter = inner % 128;
                        if (inner % 2 != 0) {
                        }
                        try {
                            // Output char i is encodedChars[offset + i] XOR (i * decodeKey XOR
                            // key), cut to 16 bits; at i = 0 the product is 0, so the first char
                            // is masked by key alone, and with a (char) 0 key it is copied as
                            // stored.
                            chars[index] = (char) ((int) (encodedChars[offset + index] ^ ((((long) index) * decodeKey) ^ ((long) key))));
                            index++;
                            int zeroAgain = 2 % 2;
                        } catch (Exception e) {
                            throw e;
                        }
                        continue;
                    default:
                        return new String(chars);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, such as an offset past the end of encodedChars, leaves through rethrow
            // as the same Throwable, not wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause, and the
     * RuntimeException return type lets callers write throw rethrow(...), though the method itself
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
