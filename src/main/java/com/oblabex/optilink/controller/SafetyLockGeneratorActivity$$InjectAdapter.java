/*
 * Dagger binding for the activity. The constructor registers its keys with the Binding base class.
 * attach asks the Linker for the message bus and safety model bindings, and getDependencies
 * reports them. get and injectMembers copy their values into the activity's fields. attach must
 * run before get or injectMembers, because both read the two bindings it sets.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SafetyLockGeneratorActivity$$InjectAdapter extends Binding<SafetyLockGeneratorActivity> {
  private Binding<MessageBus> busBinding;
  private Binding<SafetyCheckModel> modelBinding;

  public SafetyLockGeneratorActivity$$InjectAdapter() {
    super(decodeString(-11, 141146857, -261577689).intern(), decodeString(-3, 141146913, -261577679).intern(), false,
        SafetyLockGeneratorActivity.class);
  }

  @Override
  public final void attach(Linker linker) {

    busBinding = (Binding<MessageBus>) linker.requestBinding(decodeString(-30, 141146977, -261577689).intern(),
        SafetyLockGeneratorActivity.class, getClass().getClassLoader());

    modelBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decodeString(-24, 141147014, -261577689).intern(),
        SafetyLockGeneratorActivity.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These are listed as members-injection dependencies rather than get dependencies because they
    // are written into fields, not passed to a constructor.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(modelBinding);
  }

  @Override
  public final SafetyLockGeneratorActivity get() {
    // The activity's own constructor also calls OblabexApp.injectMembers, so the fields may
    // already be set before the injectMembers call below.
    SafetyLockGeneratorActivity result = new SafetyLockGeneratorActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(SafetyLockGeneratorActivity object) {

    object.bus = busBinding.get();
    object.safetyCheckModel = modelBinding.get();
  }

  // table and offsets used to decode obfuscated strings
  private static int decodeOffset = 68;
  private static byte[] encodedBytes = {};
  private static int charBias = 261577788;
  private static int indexBias = -141146857;

  // Decodes an obfuscated string; a length of -1 after biasing means the length is read from the table.
  private static String decodeString(int strLength, int incrementalBase, int startingCharValue) {
    StringBuilder sb = new StringBuilder();
    int count = decodeOffset + strLength;
    boolean lengthFromTable = count == -1;
    if (lengthFromTable) {
      count = (byte) (encodedBytes[indexBias + incrementalBase] + decodeOffset);
    }
    if (count > 0) {
      int position = incrementalBase + count - 2 + indexBias + (lengthFromTable ? 1 : 0);
      char c = (char) (charBias + startingCharValue);
      sb.append(c);
      for (int i = 1; i < count; i++) {
        c = (char) (encodedBytes[position--] + c);
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
