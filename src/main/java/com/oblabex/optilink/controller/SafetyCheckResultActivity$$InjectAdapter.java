/*
 * Builds SafetyCheckResultActivity instances for Dagger's runtime linker and fills their injected
 * members. attach asks the linker for the SafetyCheckModel binding and for the BaseActivity
 * members binding. getDependencies reports both as member-injection dependencies. get and
 * injectMembers route into createInstance and injectInstance, which read those bindings, so attach
 * must run first or the binding fields are still null.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.BlockMixer;

/**
 * This class is a Dagger adapter.
 */
public final class SafetyCheckResultActivity$$InjectAdapter extends Binding {
    private static int stateCounterC = 0;
    private static int stateCounterD = 1;
    private static char xorKey = 53239;

    private Binding<SafetyCheckModel> safetyCheckModelBinding;
    private Binding<BaseActivity> baseActivityBinding;

    public SafetyCheckResultActivity$$InjectAdapter() {
        // Both binding keys come from decryptString and are interned; false is the singleton flag,
        // so each get builds a new activity.
        super(decryptString((char) 59811, new char[]{}, new char[]{}, new char[]{}, 237455353).intern(),
                decryptString((char) 0, new char[]{}, new char[]{}, new char[]{}, 889240895).intern(),
                false, SafetyCheckResultActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        safetyCheckModelBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decryptString((char) 53934, new char[]{}, new char[]{}, new char[]{}, 0).intern(), SafetyCheckResultActivity.class, getClass().getClassLoader());
        // This supertype binding injects only BaseActivity's own members, which injectInstance
        // delegates to after setting this class's field.
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decryptString((char) 0, new char[]{}, new char[]{}, new char[]{}, 0).intern(), SafetyCheckResultActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Nothing goes into the first set because the activity is built with a no-argument
        // constructor and needs only member injection.
        injectMembersBindings.add(safetyCheckModelBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    @Override
    public final Object get() {
        return createInstance();
    }

    @Override
    public final void injectMembers(Object object) {
        injectInstance((SafetyCheckResultActivity) object);
    }

    public final SafetyCheckResultActivity createInstance() {
        SafetyCheckResultActivity result = new SafetyCheckResultActivity();
        injectInstance(result);
        return result;
    }

    public final void injectInstance(SafetyCheckResultActivity object) {
        // The field is assigned directly, which works because safetyCheckModel is package-private
        // in the same package.
        object.safetyCheckModel = safetyCheckModelBinding.get();
        baseActivityBinding.injectMembers(object);
    }

    /**
     * The two state arrays are cloned so the caller's arrays stay untouched; key and shift seed
     * the clones before BlockMixer.mixBlock advances them for each position.
     */
    private static String decryptString(char key, char[] cipher, char[] rot1, char[] rot2, int shift) {
        char[] entRot1 = rot1.clone();
        char[] entRot2 = rot2.clone();
        entRot1[0] ^= key;
        entRot2[2] += shift;
        char[] entropy = new char[cipher.length];

        for (int i = 0; i < entropy.length; i++) {
            BlockMixer.mixBlock(entRot1, entRot2, i);
            // Position i reads state slot (i + 3) % 4, so i = 0 uses slot 3, i = 1 uses slot 0,
            // and the pattern repeats every four characters.
            entropy[i] = (char) (cipher[i] ^ entRot1[(i + 3) % 4] ^ xorKey);
        }

        return new String(entropy);
    }
}
