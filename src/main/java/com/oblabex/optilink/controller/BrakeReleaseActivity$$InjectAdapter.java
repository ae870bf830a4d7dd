package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.BrakeReleaseModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BrakeReleaseActivity$$InjectAdapter extends Binding {
    private Binding<BrakeReleaseModel> brakeReleaseModel;
    private Binding<com.oblabex.optilink.controller.BaseActivity> supertype;

    /**
     * Creates the binding for {@link BrakeReleaseActivity}.
     */
    public BrakeReleaseActivity$$InjectAdapter() {
        super("com.oblabex.optilink.controller.BrakeReleaseActivity", "members/com.oblabex.optilink.controller.BrakeReleaseActivity", false, BrakeReleaseActivity.class);
    }

    /**
     * Requests the bindings this adapter depends on.
     *
     * @param linker the linker to use to retrieve bindings
     */
    @Override
    public final void attach(final Linker linker) {
        this.brakeReleaseModel = (Binding<BrakeReleaseModel>) linker.requestBinding("com.oblabex.optilink.contract.BrakeReleaseModel", BrakeReleaseActivity.class, this.getClass().getClassLoader());
        this.supertype = (Binding<com.oblabex.optilink.controller.BaseActivity>) linker.requestBinding("members/com.oblabex.optilink.controller.BaseActivity", BrakeReleaseActivity.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public final void injectMembers(Object members) {
        inject((BrakeReleaseActivity) members);
    }

    /**
     * Sets the injected fields of {@code members} and injects its supertype's members.
     *
     * @param members the activity to inject
     */
    public final void inject(BrakeReleaseActivity members) {
        members.brakeReleaseModel = brakeReleaseModel.get();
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
        injectMembersBindings.add(brakeReleaseModel);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new activity with its members injected.
     *
     * @return the injected activity
     */
    public final BrakeReleaseActivity newInstance() {
        BrakeReleaseActivity result = new BrakeReleaseActivity();
        inject(result);
        return result;
    }

    @Override
    public final Object get() {
        return newInstance();
    }
}
