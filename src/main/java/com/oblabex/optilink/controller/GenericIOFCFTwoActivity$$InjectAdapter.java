/*
 * Dagger binding for GenericIOFCFTwoActivity. attach asks the linker for two field bindings and
 * for a binding that injects inherited members, and getDependencies reports all three as member
 * dependencies. get and injectMembers fill a new or a given activity through injectFields. attach
 * must run before any injection, because injectFields reads all three binding fields and they stay
 * null until then. Binding keys come from decodeString at construction and attach time, and every
 * method also moves two static counters shared by all instances.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.CharPermutation;

public final class GenericIOFCFTwoActivity$$InjectAdapter extends Binding {
    /**
     * Static counters, each set to the other counter (or itself) plus a constant, modulo 128, so
     * both stay in 0..127; their parity only chooses between branches.
     */
    private static int stateIndexA = 0;
    private static int stateIndexB = 1;
    /**
     * Seed passed to CharPermutation.permute and also mixed, multiplied by position, into each
     * decoded char.
     */
    private static long keySeed = -5587396107965459109L;
    private Binding<GenericioFCFTwoModel> modelBinding;
    private Binding<SafetyCheckModel> safetyCheckBinding;
    private Binding<BaseActivity> baseActivityBinding;

    public GenericIOFCFTwoActivity$$InjectAdapter() {
        // Arguments are the provide key, the members key, singleton false and the activity class
        // as the requiring object, so each get builds a fresh instance.
        super(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern(), false, GenericIOFCFTwoActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        int i = 2 % 2;
        int step = stateIndexB + 23;
        stateIndexA = step % 128;
        if (step % 2 != 0) {
        }
        this.modelBinding = (Binding<GenericioFCFTwoModel>) linker.requestBinding(decodeString(new char[]{}).intern(), GenericIOFCFTwoActivity.class, getClass().getClassLoader());
        this.safetyCheckBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decodeString(new char[]{}).intern(), GenericIOFCFTwoActivity.class, getClass().getClassLoader());
        // The two extra flags ask for a binding that need not have injections and may come from a
        // library; it injects the fields BaseActivity declares.
        this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decodeString(new char[]{}).intern(), GenericIOFCFTwoActivity.class, getClass().getClassLoader(), false, true);
        int nextStep = stateIndexB + 1;
        stateIndexA = nextStep % 128;
        switch (nextStep % 2 != 0 ? 5 : '<') {
            case 5:
                ((GenericIOFCFTwoActivity$$InjectAdapter) null).superHashCode();
                return;
            default:
                return;
        }
    }

    @Override
    public final void getDependencies(Set dependencies, Set memberDependencies) {
        int i = 2 % 2;
        int step = stateIndexB + 49;
        stateIndexA = step % 128;
        if (step % 2 != 0) {
        }
        // These go into memberDependencies and not dependencies, since the bindings feed field
        // injection rather than a constructor.
        memberDependencies.add(this.modelBinding);
        memberDependencies.add(this.safetyCheckBinding);
        memberDependencies.add(this.baseActivityBinding);
        int nextStep = stateIndexB + 55;
        stateIndexA = nextStep % 128;
        switch (nextStep % 2 != 0 ? 'N' : '\"') {
            case 'N':
                int zero = 83 / 0;
                return;
            default:
                return;
        }
    }

    @Override
    public final Object get() {
        int i = 2 % 2;
        int step = stateIndexB + 23;
        stateIndexA = step % 128;
        if (step % 2 != 0) {
        }
        // Returns a new, fully injected activity each call; nothing is cached.
        GenericIOFCFTwoActivity activity = createActivity();
        int nextStep = stateIndexB + 41;
        stateIndexA = nextStep % 128;
        if (nextStep % 2 != 0) {
        }
        return activity;
    }

    @Override
    public final void injectMembers(Object object) {
        int i = 2 % 2;
        int step = stateIndexA + 71;
        stateIndexB = step % 128;
        if (step % 2 == 0) {
        }
        // The cast throws ClassCastException for any object that is not a GenericIOFCFTwoActivity.
        injectFields((GenericIOFCFTwoActivity) object);
        int nextStep = stateIndexB + 63;
        stateIndexA = nextStep % 128;
        switch (nextStep % 2 != 0 ? 63 : 41) {
            case 41:
                return;
            default:
                int length = ((Object[]) null).length;
                return;
        }
    }

    public final GenericIOFCFTwoActivity createActivity() {
        int i = 2 % 2;
        GenericIOFCFTwoActivity genericIOFCFTwoActivity = new GenericIOFCFTwoActivity();
        injectFields(genericIOFCFTwoActivity);
        int step = stateIndexB + 71;
        stateIndexA = step % 128;
        if (step % 2 != 0) {
        }
        return genericIOFCFTwoActivity;
    }

    public final void injectFields(GenericIOFCFTwoActivity genericIOFCFTwoActivity) {
        int i = 2 % 2;
        int step = stateIndexA + 107;
        stateIndexB = step % 128;
        // Each branch assigns the two model fields before letting the base binding inject what
        // BaseActivity declares.
        switch (step % 2 == 0 ? 0 : 1) {
            case 0:
                genericIOFCFTwoActivity.genericioFCFTwoModel = this.modelBinding.get();
                genericIOFCFTwoActivity.safetyCheckModel = this.safetyCheckBinding.get();
                this.baseActivityBinding.injectMembers(genericIOFCFTwoActivity);
                int zero = 75 / 0;
                break;
            default:
                genericIOFCFTwoActivity.genericioFCFTwoModel = this.modelBinding.get();
                genericIOFCFTwoActivity.safetyCheckModel = this.safetyCheckBinding.get();
                this.baseActivityBinding.injectMembers(genericIOFCFTwoActivity);
                break;
        }
        int nextStep = stateIndexB + 111;
        stateIndexA = nextStep % 128;
        if (nextStep % 2 != 0) {
        }
    }

    private static String decodeString(char[] chars) {
        int i = 2 % 2;
        int step = stateIndexA + 87;
        stateIndexB = step % 128;
        char[] permute = CharPermutation.permute(keySeed, chars);
        // Indexes 0 to 3 stay as they are and act as a four-char key: each later char at index n
        // is XORed with permute[n % 4] and with (n - 4) * keySeed, cut to 16 bits, so for n = 5
        // that is permute[1] and keySeed's low 16 bits.
        for (int index = 4; index < permute.length; index++) {
            int loopStep = stateIndexB + 21;
            stateIndexA = loopStep % 128;
            permute[index] = (char) ((int) (((long) ((int) (((long) permute[index]) ^ ((long) permute[index % 4])))) ^ (((long) (index - 4)) * keySeed)));
        }
        // The four key chars are dropped, so the result holds permute.length - 4 chars.
        String str = new String(permute, 4, permute.length - 4);
        int nextStep = stateIndexA + 29;
        stateIndexB = nextStep % 128;
        if (nextStep % 2 == 0) {
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
