/*
 * Wires a DashboardActivity into a Dagger 1 object graph. The constructor registers the binding's
 * keys, attach asks the Linker for one Binding per injected model plus one for BaseActivity, and
 * getDependencies reports those same bindings so the graph can link them. Creating an activity
 * through get or createInstance builds it with the no-argument constructor, then calls inject,
 * which fills each model field from its binding and passes the object to the BaseActivity binding.
 * attach must run before getDependencies, get, injectMembers or inject, because until then every
 * binding field is null. Every string key comes from decode reading slices of one shared char
 * table, and two static counters are shared by all instances.
 */
package com.oblabex.optilink.controller;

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
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Deze adapter inject de modellen naar de activities
 * 
 *
 */
public final class DashboardActivity$$InjectAdapter extends Binding<DashboardActivity> {
  // Counters that drive the branch checks in the methods below.
  private static int branchState = 0;
  private static int branchSeed = 1;
  // Encoded characters and key used by decode().
  private static char[] encodedChars = {};
  private static long decodeKey = -3825002837216296499L;

  /**
   * Each of these fields holds the Linker's binding for one model type that DashboardActivity
   * receives, and all of them stay null until attach assigns them.
   */
  private Binding<AxleLoadModel> axleLoadModel;
  private Binding<LiftAxleModel> liftAxleModel;
  private Binding<FinisherBrakeModel> finisherBrakeModel;
  private Binding<OptiLevelModel> optiLevelModel;
  private Binding<TiltAlertModel> tiltAlertModel;
  private Binding<OptiTireModel> optiTireModel;
  private Binding<TailGuardModel> tailGuardModel;
  private Binding<TrailerInfoModel> trailerInfoModel;
  private Binding<ImmobilizerModel> immobilizerModel;
  private Binding<BrakeReleaseModel> brakeReleaseModel;
  private Binding<DiagnosisModel> diagnosisModel;
  private Binding<GenericioModel> genericioModel;
  private Binding<BounceControlModel> bounceControlModel;
  private Binding<ODRDataModel> odrDataModel;
  private Binding<SteeringAxleModel> steeringAxleModel;
  private Binding<GenericioFCFOneModel> genericioFCFOneModel;
  private Binding<GenericioFCFTwoModel> genericioFCFTwoModel;
  private Binding<SafetyCheckModel> safetyCheckModel;
  /**
   * Binding for BaseActivity, used only to fill the fields DashboardActivity inherits, after its
   * own fields are set.
   */
  private Binding<BaseActivity> supertype;

  /**
   * Passes the provide key and the members key to Binding, with false marking it as not a
   * singleton so each get builds a new activity, and DashboardActivity.class as the object that
   * requires it.
   */
  public DashboardActivity$$InjectAdapter() {
    // The two keys come from adjacent slices of encodedChars: 47 chars from offset 0, then 55
    // chars from offset 47, which is why the first key read in attach starts at offset 102.
    super(decode('\u1814', 47, 0).intern(), decode('\0', 55, 47).intern(), false, DashboardActivity.class);
  }

  /**
   * Returns a fully injected activity by delegating to createInstance, which both constructs and
   * injects it.
   */
  @Override public DashboardActivity get() {
    int step = branchSeed + 111;
    // Taking each sum modulo 128 keeps both counters within 0 to 127; they are static, so calls on
    // any instance or thread change the same values.
    branchState = step % 128;
    DashboardActivity result = createInstance();
    int next = branchSeed + 11;
    branchState = next % 128;
    if (next % 2 != 0) {
      // Deliberately throws a NullPointerException on this branch.
      int length = ((Object[]) null).length;
    }
    return result;
  }

  /**
   * Called by the Linker while linking; it must run before any injection, because inject reads
   * every field assigned here.
   */
  @Override public void attach(Linker linker) {
    int step = branchSeed + 29;
    branchState = step % 128;

    // Each request reads the next slice of encodedChars: this one takes 41 chars from offset 102,
    // ending just before 143, where the next key begins; lengths then chain on up to offset 885
    // for the supertype key.
    axleLoadModel = (Binding<AxleLoadModel>)linker.requestBinding(decode('\u268d', 41, 102).intern(), DashboardActivity.class, getClass().getClassLoader());
    liftAxleModel = (Binding<LiftAxleModel>)linker.requestBinding(decode('\u2ba6', 41, 143).intern(), DashboardActivity.class, getClass().getClassLoader());
    finisherBrakeModel = (Binding<FinisherBrakeModel>)linker.requestBinding(decode('\0', 46, 184).intern(), DashboardActivity.class, getClass().getClassLoader());
    optiLevelModel = (Binding<OptiLevelModel>)linker.requestBinding(decode('\u4937', 42, 230).intern(), DashboardActivity.class, getClass().getClassLoader());
    tiltAlertModel = (Binding<TiltAlertModel>)linker.requestBinding(decode('\u4258', 42, 272).intern(), DashboardActivity.class, getClass().getClassLoader());
    optiTireModel = (Binding<OptiTireModel>)linker.requestBinding(decode('\0', 41, 314).intern(), DashboardActivity.class, getClass().getClassLoader());
    tailGuardModel = (Binding<TailGuardModel>)linker.requestBinding(decode('\0', 42, 355).intern(), DashboardActivity.class, getClass().getClassLoader());
    trailerInfoModel = (Binding<TrailerInfoModel>)linker.requestBinding(decode('\u639a', 44, 397).intern(), DashboardActivity.class, getClass().getClassLoader());
    immobilizerModel = (Binding<ImmobilizerModel>)linker.requestBinding(decode('\u2d56', 44, 441).intern(), DashboardActivity.class, getClass().getClassLoader());
    brakeReleaseModel = (Binding<BrakeReleaseModel>)linker.requestBinding(decode('\0', 45, 485).intern(), DashboardActivity.class, getClass().getClassLoader());
    diagnosisModel = (Binding<DiagnosisModel>)linker.requestBinding(decode('\0', 42, 530).intern(), DashboardActivity.class, getClass().getClassLoader());
    genericioModel = (Binding<GenericioModel>)linker.requestBinding(decode('\ubc03', 42, 572).intern(), DashboardActivity.class, getClass().getClassLoader());
    bounceControlModel = (Binding<BounceControlModel>)linker.requestBinding(decode('\0', 46, 614).intern(), DashboardActivity.class, getClass().getClassLoader());
    odrDataModel = (Binding<ODRDataModel>)linker.requestBinding(decode('\u5494', 40, 660).intern(), DashboardActivity.class, getClass().getClassLoader());
    steeringAxleModel = (Binding<SteeringAxleModel>)linker.requestBinding(decode('\0', 45, 700).intern(), DashboardActivity.class, getClass().getClassLoader());
    genericioFCFOneModel = (Binding<GenericioFCFOneModel>)linker.requestBinding(decode('\0', 48, 745).intern(), DashboardActivity.class, getClass().getClassLoader());
    genericioFCFTwoModel = (Binding<GenericioFCFTwoModel>)linker.requestBinding(decode('\uc366', 48, 793).intern(), DashboardActivity.class, getClass().getClassLoader());
    safetyCheckModel = (Binding<SafetyCheckModel>)linker.requestBinding(decode('\0', 44, 841).intern(), DashboardActivity.class, getClass().getClassLoader());
    // The two extra flags say the BaseActivity binding need not have injectable members and is a
    // library binding, so linking does not fail if BaseActivity has nothing to inject.
    supertype = (Binding<BaseActivity>)linker.requestBinding(decode('\0', 50, 885).intern(), DashboardActivity.class, getClass().getClassLoader(), false, true);

    int next = branchState + 37;
    branchSeed = next % 128;
    if (next % 2 == 0) {
      // Deliberately throws an ArithmeticException on this branch.
      int quotient = 45 / 0;
    }
  }

  /**
   * Adds all nineteen bindings to injectMembersBindings and none to getBindings, because the
   * activity is built with a no-argument constructor and only its fields need them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    int step = branchSeed + 11;
    branchState = step % 128;
    injectMembersBindings.add(axleLoadModel);
    injectMembersBindings.add(liftAxleModel);
    injectMembersBindings.add(finisherBrakeModel);
    injectMembersBindings.add(optiLevelModel);
    injectMembersBindings.add(tiltAlertModel);
    injectMembersBindings.add(optiTireModel);
    injectMembersBindings.add(tailGuardModel);
    injectMembersBindings.add(trailerInfoModel);
    injectMembersBindings.add(immobilizerModel);
    injectMembersBindings.add(brakeReleaseModel);
    injectMembersBindings.add(diagnosisModel);
    injectMembersBindings.add(genericioModel);
    injectMembersBindings.add(bounceControlModel);
    injectMembersBindings.add(odrDataModel);
    injectMembersBindings.add(steeringAxleModel);
    injectMembersBindings.add(genericioFCFOneModel);
    injectMembersBindings.add(genericioFCFTwoModel);
    injectMembersBindings.add(safetyCheckModel);
    injectMembersBindings.add(supertype);
    int next = branchSeed + 121;
    branchState = next % 128;
    if (next % 2 != 0) {
      // Deliberately throws a NullPointerException on this branch.
      int length = ((Object[]) null).length;
    }
  }

  /**
   * Fills the fields of an activity that already exists through inject, instead of constructing a
   * new one as get does.
   */
  @Override public void injectMembers(DashboardActivity object) {
    int step = branchState + 55;
    branchSeed = step % 128;
    inject(object);
    if (step % 2 == 0) {
      // Deliberately throws a NullPointerException on this branch.
      ((DashboardActivity$$InjectAdapter) null).hashCode();
    }
  }

  /**
   * Builds the activity with its no-argument constructor and fills its fields before returning it,
   * so callers never receive an uninjected instance.
   */
  public final DashboardActivity createInstance() {
    DashboardActivity activity = new DashboardActivity();
    inject(activity);
    int step = branchSeed + 23;
    branchState = step % 128;
    return activity;
  }

  public final void inject(DashboardActivity object) {
    int step = branchState + 119;
    branchSeed = step % 128;
    // Each model comes from its own binding's get, so whether an instance is shared or newly
    // created depends on that binding, not on this adapter.
    object.axleLoadModel = axleLoadModel.get();
    object.liftAxleModel = liftAxleModel.get();
    object.finisherBrakeModel = finisherBrakeModel.get();
    object.optiLevelModel = optiLevelModel.get();
    object.tiltAlertModel = tiltAlertModel.get();
    object.optiTireModel = optiTireModel.get();
    object.tailGuardModel = tailGuardModel.get();
    object.trailerInfoModel = trailerInfoModel.get();
    object.immobilizerModel = immobilizerModel.get();
    object.brakeReleaseModel = brakeReleaseModel.get();
    object.diagnosisModel = diagnosisModel.get();
    object.genericioModel = genericioModel.get();
    object.bounceControlModel = bounceControlModel.get();
    object.odrDataModel = odrDataModel.get();
    object.steeringAxleModel = steeringAxleModel.get();
    object.genericioFCFOneModel = genericioFCFOneModel.get();
    object.genericioFCFTwoModel = genericioFCFTwoModel.get();
    object.safetyCheckModel = safetyCheckModel.get();
    // Runs after the subclass fields are set so the BaseActivity binding fills the inherited
    // fields on the same object; it needs supertype from attach.
    supertype.injectMembers(object);
    int next = branchState + 91;
    branchSeed = next % 128;
  }

  // Decodes length characters of encodedChars starting at offset with the given key.
  private static String decode(char key, int length, int offset) {
    int step = branchState + 63;
    branchSeed = step % 128;
    // The output has exactly length chars and reads encodedChars[offset] through
    // encodedChars[offset + length - 1], so offset plus length must not exceed the table's size.
    char[] result = new char[length];
    for (int index = 0; index < length; index++) {
      int next = branchState + 73;
      branchSeed = next % 128;
      // Each char is XORed with index times decodeKey and with key, and the cast keeps only the
      // low 16 bits; at index 0 the product is zero, so only key affects the first char.
      result[index] = (char) (int) ((long) encodedChars[offset + index] ^ (long) index * decodeKey ^ key);
    }
    // Every caller interns the result, so repeated keys share one String instance.
    return new String(result);
  }

}
