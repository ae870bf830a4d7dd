/*
 * Injects dependencies into a BaseActivity through Dagger's runtime graph. The constructor
 * registers this binding under a key string, and attach asks the Linker for one binding per
 * dependency. getDependencies reports those bindings, and injectMembers copies each binding's
 * instance into the matching field of the activity. attach must run before injectMembers, because
 * every Binding field stays null until then. Every key string comes from decode, which reads a
 * slice of the static encodedChars table, while the shared static counters opaqueCounter and
 * opaqueState decide which branch each method takes.
 */
package com.oblabex.optilink.controller;

import androidx.fragment.app.FragmentActivity;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding {
  // Counters that drive the branch choices in this class and in decode().
  private static int opaqueCounter = 0;

  private static int opaqueState = 1;

  /**
   * Source table for decode. Each call reads length entries starting at its offset, so the last
   * key, at offset 663 with length 46, needs at least 709 entries.
   */
  private static char[] encodedChars = {};

  /**
   * Multiplied by the character position in decode and mixed into each character, so equal table
   * entries at different positions give different characters.
   */
  private static long decodeKey = -905733623659558756L;

  /**
   * Each Binding field is set by attach, and its get() supplies the value that injectMembers
   * assigns to the same-named field of BaseActivity.
   */
  private Binding<MessageBus> bus;

  private Binding<FunctionRepository> functionRepository;

  private Binding<MessageRepository> messages;

  private Binding<TrailerInfoModel> trailerInfoModel;

  private Binding<AxleLoadModel> axleLoadModel;

  private Binding<OptiTireModel> optiTireModel;

  private Binding<TailGuardModel> tailGuardModel;

  private Binding<DiagnosisModel> diagnosisModel;

  private Binding<PairingModel> pairingModel;

  private Binding<ODRDataModel> odrDataModel;

  private Binding<ImmobilizerModel> immobilizerModel;

  private Binding<SafetyCheckModel> safetyCheckModel;

  private Binding<ObserveTrailerDataModel> observeTrailerDataModel;

  private Binding<CommunicationStabilityModel> communicationStabilityModel;

  /**
   * Binding for the superclass FragmentActivity. It supplies no field value and only runs member
   * injection declared higher in the class hierarchy.
   */
  private Binding<FragmentActivity> supertype;

  public BaseActivity$$InjectAdapter() {
    // Passes null as the first key with NOT_SINGLETON, so this binding is registered only by the
    // decoded members key.
    super(null, decode('\0', 0, 50).intern(), NOT_SINGLETON, BaseActivity.class);
  }

  @Override public final void attach(Linker linker) {
    opaqueState = (opaqueCounter + 53) % 128;
    // Keys come from consecutive slices of encodedChars, because each offset equals the previous
    // offset plus its length. For example, 0 + 50 = 50 and 50 + 38 = 88, so no two keys share
    // table entries. BaseActivity.class is named as the requirer, and this class's loader resolves
    // the key.
    bus = (Binding<MessageBus>) linker.requestBinding(decode('\0', 50, 38).intern(), BaseActivity.class, getClass().getClassLoader());
    functionRepository = (Binding<FunctionRepository>) linker.requestBinding(decode('\ud2c5', 88, 46).intern(), BaseActivity.class, getClass().getClassLoader());
    messages = (Binding<MessageRepository>) linker.requestBinding(decode('\0', 134, 45).intern(), BaseActivity.class, getClass().getClassLoader());
    trailerInfoModel = (Binding<TrailerInfoModel>) linker.requestBinding(decode('\uf6c7', 179, 44).intern(), BaseActivity.class, getClass().getClassLoader());
    axleLoadModel = (Binding<AxleLoadModel>) linker.requestBinding(decode('\uda04', 223, 41).intern(), BaseActivity.class, getClass().getClassLoader());
    optiTireModel = (Binding<OptiTireModel>) linker.requestBinding(decode('\u2a85', 264, 41).intern(), BaseActivity.class, getClass().getClassLoader());
    tailGuardModel = (Binding<TailGuardModel>) linker.requestBinding(decode('\0', 305, 42).intern(), BaseActivity.class, getClass().getClassLoader());
    diagnosisModel = (Binding<DiagnosisModel>) linker.requestBinding(decode('\0', 347, 42).intern(), BaseActivity.class, getClass().getClassLoader());
    pairingModel = (Binding<PairingModel>) linker.requestBinding(decode('\u391b', 389, 40).intern(), BaseActivity.class, getClass().getClassLoader());
    odrDataModel = (Binding<ODRDataModel>) linker.requestBinding(decode('\u5bca', 429, 40).intern(), BaseActivity.class, getClass().getClassLoader());
    immobilizerModel = (Binding<ImmobilizerModel>) linker.requestBinding(decode('\u58a6', 469, 44).intern(), BaseActivity.class, getClass().getClassLoader());
    safetyCheckModel = (Binding<SafetyCheckModel>) linker.requestBinding(decode('\u7f22', 513, 44).intern(), BaseActivity.class, getClass().getClassLoader());
    observeTrailerDataModel = (Binding<ObserveTrailerDataModel>) linker.requestBinding(decode('\0', 557, 51).intern(), BaseActivity.class, getClass().getClassLoader());
    communicationStabilityModel = (Binding<CommunicationStabilityModel>) linker.requestBinding(decode('\u3c51', 608, 55).intern(), BaseActivity.class, getClass().getClassLoader());
    // Unlike the earlier requests, this one passes two extra flags, false and true. In Dagger's
    // Linker these mark the supertype binding as not required to have injections and as
    // library-provided.
    supertype = (Binding<FragmentActivity>) linker.requestBinding(decode('\u68de', 663, 46).intern(), BaseActivity.class, getClass().getClassLoader(), false, true);
    opaqueState = (opaqueCounter + 41) % 128;
  }

  /**
   * Adds all fifteen bindings to injectMembersBindings and none to getBindings, so the graph
   * checks them only as member-injection dependencies.
   */
  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    opaqueState = (opaqueCounter + 87) % 128;
    injectMembersBindings.add(bus);
    injectMembersBindings.add(functionRepository);
    injectMembersBindings.add(messages);
    injectMembersBindings.add(trailerInfoModel);
    injectMembersBindings.add(axleLoadModel);
    injectMembersBindings.add(optiTireModel);
    injectMembersBindings.add(tailGuardModel);
    injectMembersBindings.add(diagnosisModel);
    injectMembersBindings.add(pairingModel);
    injectMembersBindings.add(odrDataModel);
    injectMembersBindings.add(immobilizerModel);
    injectMembersBindings.add(safetyCheckModel);
    injectMembersBindings.add(observeTrailerDataModel);
    injectMembersBindings.add(communicationStabilityModel);
    injectMembersBindings.add(supertype);
    int step = opaqueCounter + 65;
    opaqueState = step % 128;
    if (step % 2 == 0) {
      // Dereferences null and throws a NullPointerException.
      ((BaseActivity$$InjectAdapter) null).superHashCode();
    }
  }

  /**
   * Entry point for untyped calls. The cast throws ClassCastException for any object that is not a
   * BaseActivity.
   */
  @Override public final void injectMembers(Object object) {
    opaqueState = (opaqueCounter + 33) % 128;
    injectMembers((BaseActivity) object);
    int step = opaqueCounter + 117;
    opaqueState = step % 128;
    if (step % 2 == 0) {
      // Dereferences null and throws a NullPointerException.
      ((BaseActivity$$InjectAdapter) null).superHashCode();
    }
  }

  /**
   * Fills the fields in declaration order, calling get() once per field on every injection. If
   * attach has not run, the first bus.get() throws a NullPointerException.
   */
  public final void injectMembers(BaseActivity object) {
    opaqueCounter = (opaqueState + 39) % 128;
    object.bus = bus.get();
    object.functionRepository = functionRepository.get();
    object.messages = messages.get();
    object.trailerInfoModel = trailerInfoModel.get();
    object.axleLoadModel = axleLoadModel.get();
    object.optiTireModel = optiTireModel.get();
    object.tailGuardModel = tailGuardModel.get();
    object.diagnosisModel = diagnosisModel.get();
    object.pairingModel = pairingModel.get();
    object.odrDataModel = odrDataModel.get();
    object.immobilizerModel = immobilizerModel.get();
    object.safetyCheckModel = safetyCheckModel.get();
    object.observeTrailerDataModel = observeTrailerDataModel.get();
    object.communicationStabilityModel = communicationStabilityModel.get();
    // Runs after BaseActivity's own fields are set, so FragmentActivity-level members are injected
    // last.
    supertype.injectMembers(object);
    opaqueCounter = (opaqueState + 121) % 128;
  }

  // Decodes an obfuscated string of the given length from encodedChars, starting at offset.
  private static String decode(char key, int offset, int length) {
    opaqueState = (opaqueCounter + 97) % 128;
    char[] result = new char[length];
    int index = 0;
    while (index < length) {
      int loopStep = opaqueState + 27;
      opaqueCounter = loopStep % 128;
      // opaqueState is never written inside the loop, so this parity test gives the same result on
      // every iteration and the whole string goes through one branch.
      if (loopStep % 2 != 0) {
        long encoded = encodedChars[offset << index];
        result[index] = (char) (int) (encoded * ((long) index - decodeKey) / key);
        index += 61;
      } else {
        long encoded = encodedChars[offset + index];
        // Each character is the table entry XORed with index times decodeKey and with key, then
        // cut to its low 16 bits. At index 0 the product is zero, so the first character is just
        // the table entry XORed with key.
        result[index] = (char) (int) (encoded ^ (long) index * decodeKey ^ key);
        index++;
      }
    }
    // new String copies result, so the array built here is not shared with the caller.
    String decoded = new String(result);
    int endStep = opaqueState + 63;
    opaqueCounter = endStep % 128;
    if (endStep % 2 != 0) {
      // Dereferences null and throws a NullPointerException.
      int unusedLength = ((Object[]) null).length;
    }
    // Callers intern the returned text, so repeated keys resolve to one String instance.
    return decoded;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
