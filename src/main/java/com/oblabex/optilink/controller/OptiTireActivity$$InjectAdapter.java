/*
 * Dagger binding that creates and injects OptiTireActivity. attach asks the linker for the model
 * binding and for the BaseActivity binding, and getDependencies reports both as member-injection
 * dependencies. get and injectMembers then set the activity's model field and hand the rest to the
 * parent binding. The binding keys passed to the base constructor and to the linker are built at
 * run time by decodeString from the static character table. attach must run before any injection,
 * because injectActivity dereferences both bindings it assigns.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.OptiTireModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OptiTireActivity$$InjectAdapter extends Binding {

  private static char[] encodedChars = new char[0x0];
  public OptiTireActivity$$InjectAdapter() {
    // The false argument tells Dagger's Binding constructor this binding is not a singleton, so
    // each get builds a new activity.
    super(decodeString(new int[]{}, new byte[]{}, true).intern(), decodeString(new int[]{}, new byte[]{}, true).intern(), false, OptiTireActivity.class);
  }

  private Binding<OptiTireModel> optiTireModel;
  private Binding<BaseActivity> supertype;

  @Override
  public final void attach(Linker linker) {
    int[] encodingKey = {};
    byte[] encodedTable = {};
    optiTireModel = (Binding<OptiTireModel>) linker.requestBinding(decodeString(encodingKey, encodedTable, false).intern(), OptiTireActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding(decodeString(new int[]{}, new byte[]{}, true).intern(), OptiTireActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both bindings are reported only as members-injection dependencies; the first set is left
    // untouched.
    injectMembersBindings.add(optiTireModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public final Object get() {
    OptiTireActivity result = newActivity();
    return result;
  }

  /**
   * Returns a newly-created {@link OptiTireActivity} with its members injected.
   */
  public final OptiTireActivity newActivity() {
    OptiTireActivity result = new OptiTireActivity();
    injectActivity(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    injectActivity((OptiTireActivity) object);
  }

  public final void injectActivity(OptiTireActivity activity) {
    // The model field is set first, then the supertype binding injects the fields declared in
    // BaseActivity.
    activity.optiTireModel = optiTireModel.get();
    supertype.injectMembers(activity);
  }

  // Decodes a key from the shared character table: offset, length, shift and rotation come from the key array.
  private static String decodeString(int[] encodingKey, byte[] encodedTable, boolean reverse) {
    // The key array holds, in order, the start offset into encodedChars, the length, a value
    // subtracted from every char, and a left-rotation count.
    int i = encodingKey[0];
    int n = encodingKey[1];
    int m = encodingKey[2];
    int x = encodingKey[3];

    char chars[] = new char[n];
    System.arraycopy(encodedChars, i, chars, 0, n);

    char originalChars[] = new char[n];
    char v = 0;
    // Each output char is twice the stored char, plus one where the table byte is 1, minus the
    // previous output char (0 for the first); e.g. stored {3,4} with table {1,0} gives 7, then
    // 8-7=1.
    for (int ii = 0; ii < n; ii++) {
      if (encodedTable[ii] == 1)
        originalChars[ii] = (char) ((chars[ii] << 1) + 1 - v);
      else
        originalChars[ii] = (char) ((chars[ii] << 1) - v);
      v = originalChars[ii];
    }

    // Rotates left by x; with n=3 and x=1, [a,b,c] becomes [b,c,a]. The temp copy is needed
    // because the two arraycopy calls would otherwise overwrite chars the second call still has to
    // read.
    if (x > 0) {
      char temp[] = new char[n];
      System.arraycopy(originalChars, 0, temp, 0, n);
      System.arraycopy(temp, 0, originalChars, n - x, x);
      System.arraycopy(temp, x, originalChars, 0, n - x);
    }

    if (reverse) {
      char reversed[] = new char[n];
      for (int ii = 0; ii < n; ii++) {
        reversed[ii] = originalChars[n - ii - 1];
      }
      originalChars = reversed;
    }

    // m is subtracted from every char only when positive, after rotation and optional reversal.
    if (m > 0) {
      for (int ii = 0; ii < n; ii++) {
        originalChars[ii] -= m;
      }
    }
    return new String(originalChars);
  }
}
