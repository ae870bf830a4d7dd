/*
 * Builds and member-injects GenericioActivity for the Dagger 1 runtime. attach asks the Linker for
 * four bindings, keyed by strings that decode produces: three models and the BaseActivity
 * supertype. It must run before get, createInstance, injectMembers or injectInto, because those
 * methods read the binding fields it fills. getDependencies reports the same four bindings to the
 * graph. The static counters flowIndex and flowSeed are shared and rewritten by every method.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.CharPermutation;

/** {@link dagger.internal.Binding} for {@link GenericioActivity} members.  */
public final class GenericioActivity$$InjectAdapter extends Binding

{

  // Control-flow counters; on some parities a deliberate fault is raised.
  private static int flowIndex = 0;
  private static int flowSeed = 1;
  /**
   * cipherKey seeds the permutation in decode and is also multiplied by each character offset to
   * form the mask.
   */
  private static long cipherKey = 5930131563534401611L;
  /**
   * These four bindings stay null until attach runs.
   */
  private Binding<GenericioModel> genericioModel;
  private Binding<AxleLoadModel> axleModel;
  private Binding<SafetyCheckModel> safetyCheckModel;
  private Binding<BaseActivity> supertype;

  // Decodes an encoded binding key; the first four characters seed the rest.
  private static String decode(char[] encoded) {
    // After the permutation, the first four characters act only as seeds and are left out of the
    // result.
    char[] chars = CharPermutation.permute(cipherKey, encoded);
    int index = 4;
    flowSeed = (flowIndex + 111) % 128;
    while (index < chars.length) {
      flowIndex = (flowSeed + 69) % 128;
      int offset = index - 4;
      long mask = offset * cipherKey;
      int seedIndex = index % 4;
      // The cast to char keeps the low 16 bits of the mask. For example, at index 4 the offset is
      // 0, so the mask is 0 and only chars[0] is XORed in.
      chars[index] = (char) (chars[index] ^ chars[seedIndex] ^ mask);
      ++index;
    }
    String decoded = new String(chars, 4, chars.length - 4);
    return decoded;
  }


  public GenericioActivity$$InjectAdapter() {
    // The last two arguments mark this binding as not a singleton and give GenericioActivity as
    // the class that requires it.
    super(decode(new char[] {  }).intern(), decode(new char[] {  }).intern(), false, GenericioActivity.class);
  }

  @Override
  public final void attach(Linker linker) {
    flowSeed = (flowIndex + 101) % 128;
    genericioModel = (Binding<GenericioModel>) linker.requestBinding(decode(new char[] {  }).intern(), GenericioActivity.class, getClass().getClassLoader());
    axleModel = (Binding<AxleLoadModel>) linker.requestBinding(decode(new char[] {  }).intern(), GenericioActivity.class, getClass().getClassLoader());
    safetyCheckModel = (Binding<SafetyCheckModel>) linker.requestBinding(decode(new char[] {  }).intern(), GenericioActivity.class, getClass().getClassLoader());
    // The supertype binding is requested with two extra flags, false and true, which the three
    // model requests leave out.
    supertype = (Binding<BaseActivity>) linker.requestBinding(decode(new char[] {  }).intern(), GenericioActivity.class, getClass().getClassLoader(), false, true);
    flowIndex = (flowSeed + 23) % 128;
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    flowIndex = (flowSeed + 89) % 128;
    // All four go into the members-injection set. getBindings stays empty because the no-argument
    // constructor needs nothing.
    injectMembersBindings.add(genericioModel);
    injectMembersBindings.add(axleModel);
    injectMembersBindings.add(safetyCheckModel);
    injectMembersBindings.add(supertype);
    int exitStep = flowIndex + 95;
    flowSeed = exitStep % 128;
    if (exitStep % 2 == 0) {
      int fault = ((Object[]) null).length;
    }
  }

  @Override
  public final Object get() {
    flowIndex = (flowSeed + 23) % 128;
    GenericioActivity activity = createInstance();
    flowSeed = (flowIndex + 9) % 128;
    return activity;
  }

  public final GenericioActivity createInstance() {
    // The injected fields are still null inside the constructor, because injectInto fills them
    // only afterwards.
    GenericioActivity activity = new GenericioActivity();
    injectInto(activity);
    flowSeed = (flowIndex + 97) % 128;
    return activity;
  }

  @Override
  public final void injectMembers(Object object) {
    flowSeed = (flowIndex + 63) % 128;
    // Passing an object that is not a GenericioActivity throws ClassCastException here.
    injectInto((GenericioActivity) object);
    int exitStep = flowSeed + 89;
    flowIndex = exitStep % 128;
    if (exitStep % 2 != 0) {
      int fault = 79 / 0;
    }
  }

  public final void injectInto(GenericioActivity object) {
    flowSeed = (flowIndex + 89) % 128;
    object.genericioModel = genericioModel.get();
    object.axleModel = axleModel.get();
    object.safetyCheckModel = safetyCheckModel.get();
    // The supertype runs last, so BaseActivity's own injected fields are filled after this class's
    // fields.
    supertype.injectMembers(object);
    flowSeed = (flowIndex + 73) % 128;
  }

}
