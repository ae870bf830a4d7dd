/*
 * Dagger binding that creates SteeringAxleActivity and fills its two injected model fields. The
 * linker first calls attach, which requests bindings for both field types and for the BaseActivity
 * supertype's members. getDependencies then reports those three bindings, and get builds an
 * activity and runs injectMembers on it. Every key string is rebuilt at runtime by unscramble from
 * one shared static char table.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SteeringAxleActivity$$InjectAdapter extends Binding<SteeringAxleActivity> {
    private static char[] scrambledKey = {};
    private static long keyMask = 2316738986079445514L;
    private Binding<SafetyCheckModel> safetyCheckModel;
    private Binding<SteeringAxleModel> steeringAxleModel;
    private Binding<BaseActivity> supertype;

    public SteeringAxleActivity$$InjectAdapter() {
        // The two rebuilt keys serve as this binding's provide key and members key; false makes
        // the binding non-singleton, so each get returns a new activity.
        super(unscramble(50, '\uc70c', 0).intern(), unscramble(58, '\ue3df', 50).intern(), false, SteeringAxleActivity.class);
    }

    @Override // dagger.internal.Binding
    public final void attach(Linker linker) {
        this.safetyCheckModel = (Binding<SafetyCheckModel>) linker.requestBinding(unscramble(44, '\0', 108).intern(), SteeringAxleActivity.class, getClass().getClassLoader());
        this.steeringAxleModel = (Binding<SteeringAxleModel>) linker.requestBinding(unscramble(45, '\ua502', 152).intern(), SteeringAxleActivity.class, getClass().getClassLoader());
        // The two extra flags let the supertype link as a members-only binding even if
        // BaseActivity has no injectable fields of its own.
        this.supertype = (Binding<BaseActivity>) linker.requestBinding(unscramble(50, '\u74a8', 197).intern(), SteeringAxleActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set because this adapter injects only fields and passes no
        // constructor arguments.
        injectMembersBindings.add(this.safetyCheckModel);
        injectMembersBindings.add(this.steeringAxleModel);
        injectMembersBindings.add(this.supertype);
    }

    @Override // dagger.internal.Binding
    public final SteeringAxleActivity get() {
        SteeringAxleActivity steeringAxleActivity = new SteeringAxleActivity();
        // Relies on attach having run first; before that the field bindings are null.
        injectMembers(steeringAxleActivity);
        return steeringAxleActivity;
    }

    @Override // dagger.MembersInjector
    public final void injectMembers(SteeringAxleActivity object) {
        object.safetyCheckModel = this.safetyCheckModel.get();
        object.steeringAxleModel = this.steeringAxleModel.get();
        // The subclass fields are assigned first, then the supertype binding injects
        // BaseActivity's members into the same object.
        this.supertype.injectMembers(object);
    }

    /**
     * Reads length chars starting at offset; callers use 0, 50, 108, 152 and 197 with lengths 50,
     * 58, 44, 45 and 50, so the segments sit back to back up to index 247.
     */
    private static String unscramble(int length, char xorKey, int offset) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // Each char is the table entry XOR keyMask times index XOR xorKey, cut to 16 bits; at
            // index 0 the product is zero, so only xorKey applies.
            chars[index] = (char) ((int) (scrambledKey[offset + index] ^ (keyMask * ((long) index)) ^ ((long) xorKey)));
            index++;
        }
        return new String(chars);
    }
}
