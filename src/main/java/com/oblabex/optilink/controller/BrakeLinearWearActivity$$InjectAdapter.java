package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BrakeLinearWearActivity$$InjectAdapter extends Binding {
    private static int charShift = 5;
    private Binding<TrailerInfoModel> trailerInfoModel;
    private Binding<com.oblabex.optilink.controller.BaseActivity> supertype;

    /**
     * Creates the binding for {@link BrakeLinearWearActivity}.
     */
    public BrakeLinearWearActivity$$InjectAdapter() {
        super(decode(new char[]{}, 105, 26, 53).intern(), decode(new char[]{}, 105, 48, 61).intern(), false, BrakeLinearWearActivity.class);
    }

    /**
     * Requests the bindings this adapter depends on.
     *
     * @param linker the linker to use to retrieve bindings
     */
    @Override
    public final void attach(final Linker linker) {
        this.trailerInfoModel = (Binding<TrailerInfoModel>) linker.requestBinding(decode(new char[]{}, 104, 23, 44).intern(), BrakeLinearWearActivity.class, this.getClass().getClassLoader());
        this.supertype = (Binding<com.oblabex.optilink.controller.BaseActivity>) linker.requestBinding(decode(new char[]{}, 105, 18, 50).intern(), BrakeLinearWearActivity.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public final void injectMembers(Object members) {
        inject((BrakeLinearWearActivity) members);
    }

    /**
     * Sets the injected fields of {@code members} and injects its supertype's members.
     *
     * @param members the activity to inject
     */
    public final void inject(BrakeLinearWearActivity members) {
        members.trailerInfoModel = trailerInfoModel.get();
        supertype.injectMembers(members);
    }

    /**
     * Adds the dependencies of this binding.
     *
     * @param getBindings           the bindings required directly by this binding
     * @param injectMembersBindings the bindings required for members-injection
     */
    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(trailerInfoModel);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new activity with its members injected.
     *
     * @return the injected activity
     */
    public final BrakeLinearWearActivity newInstance() {
        BrakeLinearWearActivity result = new BrakeLinearWearActivity();
        inject(result);
        return result;
    }

    @Override
    public final Object get() {
        BrakeLinearWearActivity result = newInstance();
        return result;
    }

    // Decodes an obfuscated binding key.
    private static String decode(char[] encoded, int offset, int rotation, int length) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (offset + encoded[i]);
            decoded[i] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        return new String(decoded);
    }
}
