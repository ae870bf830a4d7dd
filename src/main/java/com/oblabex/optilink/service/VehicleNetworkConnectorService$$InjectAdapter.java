/*
 * Lets Dagger create and fill a VehicleNetworkConnectorService. attach looks up the bindings for
 * the message bus and the trailer model, and getDependencies reports both as member-injection
 * dependencies. get and injectMembers then copy their values into the service's public fields.
 * attach must run before get or injectMembers, since both read the bindings it sets.
 */
package com.oblabex.optilink.service;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<VehicleNetworkConnectorService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Linking to dependencies ("injections").
 * </ul>
 */
public final class VehicleNetworkConnectorService$$InjectAdapter extends Binding<VehicleNetworkConnectorService> {
  private Binding<MessageBus> bus;
  private Binding<TrailerInfoModel> trailerInfoModel;

  // Explicit no-arg constructor to suppress generation by compilers.
  public VehicleNetworkConnectorService$$InjectAdapter() {
    // The first key names the service type and the second names its field injection; false marks
    // the binding as not a singleton, and the class is given as the requirer.
    super("com.oblabex.optilink.service.VehicleNetworkConnectorService", "members/com.oblabex.optilink.service.VehicleNetworkConnectorService", false, VehicleNetworkConnectorService.class);
  }

  @Override public final void attach(Linker linker) {
    // Each request names the service class as the one needing the dependency and loads through
    // this adapter's class loader.
    bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", VehicleNetworkConnectorService.class, getClass().getClassLoader());
    trailerInfoModel = (Binding<TrailerInfoModel>) linker.requestBinding("com.oblabex.optilink.contract.TrailerInfoModel", VehicleNetworkConnectorService.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as member injections, because the service is built with its
    // no-argument constructor and receives these values through fields.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(trailerInfoModel);
  }

  @Override public final VehicleNetworkConnectorService get() {
    // The constructor already calls OblabexApp.injectMembers on itself; the fields are then set
    // again from the bindings here.
    VehicleNetworkConnectorService result = new VehicleNetworkConnectorService();
    injectMembers(result);
    return result;
  }

  @Override public final void injectMembers(VehicleNetworkConnectorService object) {
    // Each get() is read at injection time, so the service holds whatever instance the bindings
    // hand out at that moment.
    object.bus = bus.get();
    object.trailerInfoModel = trailerInfoModel.get();
  }
}
