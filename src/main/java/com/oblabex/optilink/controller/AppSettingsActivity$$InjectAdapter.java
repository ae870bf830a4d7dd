/*
 * Dagger 1 binding that builds AppSettingsActivity and fills its injected fields. attach resolves
 * three bindings through the Linker, using keys that decodeName produces at runtime.
 * getDependencies reports those bindings as members-injection dependencies. get, createInstance
 * and injectMembers all end in injectFields, which sets the two model fields and then passes the
 * same object to the BaseActivity binding for its inherited members. attach must run before any
 * injection call, because the binding fields stay null until it does.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.TeaCipher;

public final class AppSettingsActivity$$InjectAdapter extends Binding<AppSettingsActivity> {
    /**
     * Four 16-bit key parts, always passed together, in this order, to every TeaCipher.decrypt
     * call in decodeName.
     */
    private static char keyPartA = '\u596a'; private static char keyPartB = '\u6b8d'; private static char keyPartC = '\u7132'; private static char keyPartD = '\u5246';
    private Binding<AxleLoadModel> axleLoadModelBinding;
    private Binding<TrailerInfoModel> trailerInfoModelBinding;
    private Binding<BaseActivity> baseBinding;

    public AppSettingsActivity$$InjectAdapter() {
        // Passes the provide key, the members key, a false singleton flag and the class that
        // requires this binding to the Dagger Binding constructor.
        super(decodeName(new char[]{}).intern(), decodeName(new char[]{}).intern(), false, AppSettingsActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.axleLoadModelBinding = (Binding<AxleLoadModel>) linker.requestBinding(decodeName(new char[]{}).intern(), AppSettingsActivity.class, this.getClass().getClassLoader());
        this.trailerInfoModelBinding = (Binding<TrailerInfoModel>) linker.requestBinding(decodeName(new char[]{}).intern(), AppSettingsActivity.class, this.getClass().getClassLoader());
        // Unlike the two model bindings, the base binding is requested with two extra boolean
        // flags; it is used only through injectMembers, never through get.
        this.baseBinding = (Binding<BaseActivity>) linker.requestBinding(decodeName(new char[]{}).intern(), AppSettingsActivity.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set and none into getBindings, because the
        // activity is created with a no-argument constructor and needs no constructor
        // dependencies.
        injectMembersBindings.add(axleLoadModelBinding);
        injectMembersBindings.add(trailerInfoModelBinding);
        injectMembersBindings.add(baseBinding);
    }

    @Override
    public final AppSettingsActivity get() {
        AppSettingsActivity result = createInstance(); return result;
    }

    public final AppSettingsActivity createInstance() {
        AppSettingsActivity target = new AppSettingsActivity(); injectFields(target); return target;
    }

    @Override
    public final void injectMembers(AppSettingsActivity target) {
        injectFields(target);
    }

    public final void injectFields(AppSettingsActivity target) {
        // The subclass's own fields are set first, then the base binding injects the members
        // inherited from BaseActivity into the same instance.
        target.axleLoadModel = axleLoadModelBinding.get(); target.trailerInfoModel = trailerInfoModelBinding.get(); baseBinding.injectMembers(target);
    }

    // Déchiffre la clé par blocs de deux caractères ; le premier caractère donne la longueur
    private static String decodeName(char[] fragment) { char[] result = new char[fragment.length]; char[] buffer = new char[2]; int j = 0;
        // Each pair of chars is one block that TeaCipher decrypts in place with the four key
        // parts. The fragment length must therefore be even, or fragment[j + 1] reads past the
        // end.
        while (j < fragment.length) { buffer[0] = fragment[j]; buffer[1] = fragment[j + 1]; TeaCipher.decrypt(buffer, keyPartA, keyPartB, keyPartC, keyPartD); result[j] = buffer[0]; result[j + 1] = buffer[1]; j += 2; }

        // The first decoded char holds the length, so the name is chars 1 to strLen. For example,
        // a first char of 5 yields result[1] through result[5], and any trailing padding is
        // dropped.
        int strLen = (int) result[0]; String decoded = new String(result, 1, strLen); return decoded;
    }
}
