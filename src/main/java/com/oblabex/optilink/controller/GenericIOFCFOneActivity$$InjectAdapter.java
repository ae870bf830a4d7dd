/*
 * Dagger binding that builds and fills in GenericIOFCFOneActivity instances. The linker first
 * calls attach() to look up bindings for the two model fields and for the BaseActivity members. It
 * then collects them through getDependencies(). After that, get() and newInstance() create an
 * activity and inject() copies both models into it before handing the rest of the injection to the
 * BaseActivity binding.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GenericIOFCFOneActivity$$InjectAdapter
extends Binding {
    private static int charOffset = 136;
    private static char[] charTable = {};
    /**
     * Members binding for BaseActivity, used only to inject the inherited fields once this class's
     * own fields are set.
     */
    private Binding<BaseActivity> supertype;
    private Binding<SafetyCheckModel> safetyCheckModel;
    private Binding<GenericioFCFOneModel> genericioFCFOneModel;

    @Override
    public final Object get() {
        GenericIOFCFOneActivity activity = newInstance();
        return activity;
    }

    @Override
    public final void injectMembers(Object object) {
        inject((GenericIOFCFOneActivity) object);
    }

    /**
     * The third argument is Dagger's singleton flag; passing false means each get() builds a new
     * activity.
     */
    public GenericIOFCFOneActivity$$InjectAdapter() {
        super(decode(new byte[]{}).intern(),
                decode(new byte[]{}).intern(), false,
                GenericIOFCFOneActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        // attach() must run before get(), newInstance() or inject(), because those dereference the
        // three bindings it assigns here.
        genericioFCFOneModel = (Binding<GenericioFCFOneModel>) linker.requestBinding(decode(new byte[]{}).intern(), GenericIOFCFOneActivity.class,
                getClass().getClassLoader());
        safetyCheckModel = (Binding<SafetyCheckModel>) linker.requestBinding(decode(new byte[]{}).intern(), GenericIOFCFOneActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding(decode(new byte[]{}).intern(), GenericIOFCFOneActivity.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(genericioFCFOneModel);
        injectMembersBindings.add(safetyCheckModel);
        injectMembersBindings.add(supertype);
    }

    public final GenericIOFCFOneActivity newInstance() {
        GenericIOFCFOneActivity activity = new GenericIOFCFOneActivity();
        inject(activity);
        return activity;
    }

    public final void inject(GenericIOFCFOneActivity activity) {
        activity.genericioFCFOneModel = genericioFCFOneModel.get();
        activity.safetyCheckModel = safetyCheckModel.get();
        // Subclass fields are set first, then the superclass binding fills the inherited fields on
        // the same object.
        supertype.injectMembers(activity);
    }

    // Decodes an obfuscated binding key from the character table.
    private static String decode(byte[] data) {
        char[] table = charTable;
        int offset = charOffset;
        int length = data.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Characters come out in reverse byte order: output position i reads byte length-1-i,
            // shifts it by 127 to index the table, then subtracts charOffset.
            chars[i] = (char) (table[data[length - 1 - i] + 127] - offset);
        }
        return new String(chars);
    }
}
