/*
 * Dagger adapter that builds PairingActivity objects and fills their injected members. attach must
 * run first, because it resolves the PairingModel binding and the BaseActivity members binding
 * that getDependencies reports and injectFields reads. get and newInstance construct the activity
 * and then inject it, while injectMembers only injects an existing object. Binding keys are not
 * literals but are built at run time by decodeName from slices of the shared keyChars table.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.PairingModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link PairingActivity} instances and injects their members.
 */
public final class PairingActivity$$InjectAdapter extends Binding {
  /**
   * Shared character table; decodeName copies its input slice from here, starting at metadata[0].
   */
  private static char[] keyChars = {};
  private Binding<PairingModel> pairingModelBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public PairingActivity$$InjectAdapter() {
    // The third argument false means the binding is not a singleton, so each get call builds a new
    // activity.
    super(decodeName(new int[]{}, new byte[]{}, true).intern(), decodeName(new int[]{}, new byte[]{}, false).intern(), false, PairingActivity.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   */
  @Override
  public final void attach(Linker linker) {
    pairingModelBinding = (Binding<PairingModel>) linker
            .requestBinding(decodeName(new int[]{}, new byte[]{}, true).intern(),
                    PairingActivity.class, getClass().getClassLoader());
    // Resolves the supertype's members binding, which injectFields uses to fill the fields
    // inherited from BaseActivity.
    baseActivityBinding = (Binding<BaseActivity>) linker
            .requestBinding(decodeName(new int[]{}, new byte[]{}, false).intern(),
                    PairingActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both bindings are members-injection dependencies only; construction needs none because
    // PairingActivity is built with its no-argument constructor.
    injectMembersBindings.add(pairingModelBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public final Object get() {
    return newInstance();
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((PairingActivity) object);
  }

  /**
   * Creates a new activity and injects its fields.
   */
  public final PairingActivity newInstance() {
    PairingActivity result = new PairingActivity();
    injectFields(result);
    return result;
  }

  /**
   * Injects the activity's own fields, then those of its supertype.
   */
  public final void injectFields(PairingActivity object) {
    // attach must have run first, or both binding fields are still null here.
    object.pairingModel = pairingModelBinding.get();
    baseActivityBinding.injectMembers(object);
  }

  // Decodes an encrypted key string stored in keyChars.
  private static String decodeName(int[] metadata, byte[] transformations, boolean cleanTransit) {
    int length = metadata[0];
    int additionalSteps = metadata[1];

    int reserved = metadata[2];

    int finalTransform = metadata[3];

    char[] characters = keyChars;
    char[] decoded = new char[additionalSteps];
    System.arraycopy(characters, length, decoded, 0, additionalSteps);

    char[] stepOne = new char[additionalSteps];

    char delta = (char)0;
    for (int k = 0; k < additionalSteps; ++k) {
      // Each char is doubled, plus the flag bit from transformations, minus the previous output
      // char, so every step depends on the one before; for input 3, flag 1 and delta 0 the output
      // is 7.
      if (transformations[k] == 1) {
        stepOne[k] = (char)(((decoded[k] << 1) + 1) - delta);
      } else {
        stepOne[k] = (char)((decoded[k] << 1) - delta);
      }

      delta = stepOne[k];
    }

    if (finalTransform > 0) {
      char[] buffer = new char[additionalSteps];

      System.arraycopy(stepOne, 0, buffer, 0, additionalSteps);

      // Rotates left by finalTransform: with five chars abcde and finalTransform 2, the first two
      // land at the end and the result is cdeab.
      System.arraycopy(buffer, 0, stepOne, additionalSteps - finalTransform, finalTransform);

      System.arraycopy(buffer, finalTransform, stepOne, 0, additionalSteps - finalTransform);
    }

    char[] stepTwo = stepOne;
    // Reversal is chosen by cleanTransit; the constructor and attach each pass true for one key
    // and false for the other.
    if (cleanTransit) {
      char[] stepThree = new char[additionalSteps];

      for (int m = 0; m < additionalSteps; ++m) {
        stepThree[m] = stepOne[additionalSteps - m - 1];
      }

      stepTwo = stepThree;
    }

    // Each char is lowered by metadata[2], but only when that value is positive.
    if (reserved > 0) {
      for (int m = 0; m < additionalSteps; ++m) {
        stepTwo[m] = (char) (stepTwo[m] - metadata[2]);
      }
    }

    return new String(stepTwo);
  }
}
