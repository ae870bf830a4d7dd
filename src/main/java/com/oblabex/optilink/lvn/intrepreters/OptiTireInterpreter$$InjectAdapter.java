/*
 * Supplies member injection for OptiTireInterpreter through Dagger. attach resolves the MessageBus
 * binding and the BaseInterpreter members binding. injectMembers then fills the bus field before
 * handing the inherited members to the superclass binding, so attach must run before any
 * injection.
 */
package com.oblabex.optilink.lvn.intrepreters;

import com.oblabex.optilink.contract.MessageBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import common.BaseInterpreter;

public final class OptiTireInterpreter$$InjectAdapter extends Binding {

    /**
     * Stays null until attach resolves it, as does the superclass binding below.
     */
    private Binding<MessageBus> busBinding;
    private Binding<BaseInterpreter> superBinding;

    /** Injects the members of {@code member} using this binding's dependencies. */
    @Override
    public final void injectMembers(Object member) {
        OptiTireInterpreter objectToInject = (OptiTireInterpreter)member;
        objectToInject.bus = busBinding.get();
        superBinding.injectMembers(objectToInject);
    }

    public OptiTireInterpreter$$InjectAdapter() {
        // Registered only under the members key, with no provides key and not as a singleton.
        super(null, "members/com.oblabex.optilink.lvn.intrepreters.OptiTireInterpreter", false, OptiTireInterpreter.class);
    }

    /** Links the bindings for this class with those of {@code linker}. */
    @Override
    public final void attach(Linker linker) {
        busBinding = (Binding<MessageBus>)linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OptiTireInterpreter.class, getClass().getClassLoader());
        superBinding = (Binding<BaseInterpreter>)linker.requestBinding("members/com.oblabex.optilink.lvn.intrepreters.BaseInterpreter", OptiTireInterpreter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both are listed as member-injection dependencies; getBindings stays empty because no
        // constructor binding exists here.
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(superBinding);
    }

}
