/*
 * Builds AxleLiftActivity instances for the Dagger 1 object graph and fills their injected fields.
 * attach asks the Linker for four bindings, keyed by strings that decode builds from byte arrays.
 * injectMembers then copies a value from each of the three model bindings into the activity's
 * fields and hands the same object to the BaseActivity binding for its inherited fields. get
 * builds an activity with its no-arg constructor and injects it. attach must run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AxleLiftActivity$$InjectAdapter extends Binding<AxleLiftActivity> {
    private Binding<AxleLoadModel> axleModelBinding;
    private static int decodeKey = 240;
    private Binding<BaseActivity> baseActivityBinding;
    private Binding<SafetyCheckModel> safetyCheckBinding;
    private static char[] charTable = {};
    private Binding<LiftAxleModel> liftAxleModelBinding;

    public AxleLiftActivity$$InjectAdapter() {
        super(decode(new byte[]{}).intern(), decode(new byte[]{}).intern(), false, AxleLiftActivity.class);
    }

    @Override
    public final void injectMembers(AxleLiftActivity axleLiftActivity) {
        axleLiftActivity.liftAxleModel = this.liftAxleModelBinding.get();
        axleLiftActivity.axleModel = this.axleModelBinding.get();
        axleLiftActivity.safetyCheckModel = this.safetyCheckBinding.get();
        // The base-class binding runs after this class's own three fields are set, so the
        // superclass members are filled on the same instance.
        this.baseActivityBinding.injectMembers(axleLiftActivity);
    }

    @Override
    public final AxleLiftActivity get() {
        AxleLiftActivity axleLiftActivity = new AxleLiftActivity();
        injectMembers(axleLiftActivity);
        return axleLiftActivity;
    }

    @Override
    public final void attach(Linker linker) {
        this.liftAxleModelBinding = (Binding<LiftAxleModel>) linker.requestBinding(decode(new byte[]{}).intern(), AxleLiftActivity.class, getClass().getClassLoader());
        this.axleModelBinding = (Binding<AxleLoadModel>) linker.requestBinding(decode(new byte[]{}).intern(), AxleLiftActivity.class, getClass().getClassLoader());
        this.safetyCheckBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decode(new byte[]{}).intern(), AxleLiftActivity.class, getClass().getClassLoader());
        // Unlike the three field bindings, the BaseActivity binding is requested with two extra
        // boolean flags.
        this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decode(new byte[]{}).intern(), AxleLiftActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // All four bindings go into the second set. The first set stays empty because get calls a
        // constructor that takes no arguments.
        set2.add(this.liftAxleModelBinding);
        set2.add(this.axleModelBinding);
        set2.add(this.safetyCheckBinding);
        set2.add(this.baseActivityBinding);
    }

    // Decodes an obfuscated key string by reversed lookup in the character table.
    private static String decode(byte[] bs) {
        // The bytes are read from last to first. Each byte plus 127 is an index into charTable,
        // and decodeKey is subtracted from the char found there. For a two-byte input {b0, b1},
        // the result is table[b1+127]-240 followed by table[b0+127]-240.
        char[] table = charTable;
        int offset = decodeKey;
        int length = bs.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[bs[length - 1 - i] + 127] - offset);
        }
        return new String(result);
    }
}
