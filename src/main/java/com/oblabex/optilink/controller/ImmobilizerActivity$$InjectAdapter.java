/*
 * Supplies the dependency-injection binding that builds and fills in ImmobilizerActivity. attach
 * asks the linker for two bindings: one for the model field and one for the BaseActivity members.
 * getDependencies reports both as members-injection dependencies. createInstance and injectMembers
 * then use them, so attach must have run before either is called. Every binding key is a string
 * produced by decodeString.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.ImmobilizerModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.CharPermutation;

public final class ImmobilizerActivity$$InjectAdapter extends Binding {
  /**
   * Used twice by decodeString: as the permutation seed and as the multiplier in the per-index XOR
   * term.
   */
  private static long stringKey = 180205975606973421L;

  private Binding<ImmobilizerModel> immobilizerModelBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public ImmobilizerActivity$$InjectAdapter() {
    super(decodeString(new char[0]).intern(), decodeString(new char[0]).intern(), false, ImmobilizerActivity.class);
  }

  @Override public final void attach(Linker linker) {
    // Result is cast unchecked to the model binding; its get() later supplies the injected field.
    immobilizerModelBinding = (Binding<ImmobilizerModel>) linker.requestBinding(decodeString(new char[0]).intern(), ImmobilizerActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decodeString(new char[0]).intern(), ImmobilizerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public final void getDependencies(Set get, Set injectMembers) {
    // Both go only into the members set, since createInstance uses the no-argument constructor.
    injectMembers.add(immobilizerModelBinding);
    injectMembers.add(baseActivityBinding);
  }

  @Override public final Object get() {
    return createInstance();
  }

  @Override public final void injectMembers(Object object) {
    injectMembers((ImmobilizerActivity) object);
  }

  public final ImmobilizerActivity createInstance() {
    ImmobilizerActivity result = new ImmobilizerActivity();
    injectMembers(result);
    return result;
  }

  public final void injectMembers(ImmobilizerActivity object) {
    object.immobilizerModel = immobilizerModelBinding.get();
    // The model field is set first, then the BaseActivity binding injects the inherited members.
    baseActivityBinding.injectMembers(object);
  }

  // Reverses the key-based string obfuscation; the first four chars only seed the XOR.
  private static String decodeString(char[] internal) {
    // After permuting, each char from index 4 is XORed with one of the first four chars and (i -
    // 4) * stringKey, truncated to 16 bits. For example, index 5 uses internal[1] and 1 *
    // stringKey.
    internal = CharPermutation.permute(stringKey, internal);
    for (int i = 4; i < internal.length; i++) {
      internal[i] = (char) (int) (internal[i] ^ internal[i % 4] ^ (i - 4) * stringKey);
    }
    return new String(internal, 4, internal.length - 4);
  }
}
