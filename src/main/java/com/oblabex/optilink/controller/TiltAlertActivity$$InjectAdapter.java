/*
 * Dagger binding that builds TiltAlertActivity instances and fills their injected members.
 * attach() must run first, because it resolves the two bindings that get() and injectMembers()
 * read. get() calls the no-argument constructor and then injectMembers(). injectMembers() sets the
 * activity's own tiltAlertModel field and hands the same object to the base class's binding for
 * the members declared there.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.TiltAlertModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TiltAlertActivity$$InjectAdapter extends Binding<TiltAlertActivity> {
  private Binding<TiltAlertModel> tiltAlertModelBinding;
  private Binding<BaseActivity> baseActivityBinding;
  /**
   * Shared source for decode(); every decoded string is a slice of this array.
   */
  private static char[] encodedChars = {};

  // Decodes a string stored in encodedChars; params holds offset, length, shift and rotation
  private static String decode(int[] params, byte[] flags, boolean reverse) {
    int offset = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] source = encodedChars;
    char[] chars = new char[length];
    System.arraycopy(source, offset, chars, 0, length);
    if (flags != null) {
      char[] decoded = new char[length];
      char previous = '\0';
      for (int i = 0; i < length; i++) {
        if (flags[i] == 1) {
          decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
        } else {
          decoded[i] = (char) ((chars[i] << 1) - previous);
        }
        previous = decoded[i];
      }
      chars = decoded;
    }
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      System.arraycopy(copy, 0, chars, length - rotation, rotation);
      System.arraycopy(copy, rotation, chars, 0, length - rotation);
    }
    if (reverse) {
      char[] reversed = new char[length];
      for (int i = 0; i < length; i++) {
        reversed[i] = chars[length - i - 1];
      }
      chars = reversed;
    }
    if (shift > 0) {
      for (int i = 0; i < length; i++) {
        chars[i] -= params[2];
      }
    }
    return new String(chars);
  }

  public TiltAlertActivity$$InjectAdapter() {
    // The first two arguments are the provide key and the members key; false marks the binding as
    // not a singleton.
    super(decode(new int[]{}, new byte[]{}, true).intern(), decode(new int[]{}, new byte[]{}, false).intern(), false, TiltAlertActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public final void attach(Linker linker) {
    tiltAlertModelBinding = (Binding<TiltAlertModel>) linker.requestBinding(decode(new int[]{}, new byte[]{}, true).intern(), TiltAlertActivity.class, getClass().getClassLoader());
    // The supertype binding is only used through injectMembers(), never get(), so the base class's
    // members are filled on the same instance.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decode(new int[]{}, null, true).intern(), TiltAlertActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings go into the members set because neither is needed to construct the activity;
   * get() uses the no-argument constructor.
   */
  @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tiltAlertModelBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override public final TiltAlertActivity get() {
    TiltAlertActivity result = new TiltAlertActivity();
    injectMembers(result);
    return result;
  }

  @Override public final void injectMembers(TiltAlertActivity object) {
    object.tiltAlertModel = tiltAlertModelBinding.get();
    baseActivityBinding.injectMembers(object);
  }
}
