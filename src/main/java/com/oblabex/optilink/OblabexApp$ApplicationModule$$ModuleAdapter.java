/*
 * Describes OblabexApp.ApplicationModule to Dagger 1 ahead of time, so the object graph can be
 * built without reading the module's annotations by reflection. The outer adapter lists the
 * classes that may be member-injected, and getBindings registers one nested ProvidesBinding per
 * @Provides method under the fully qualified name of the interface it supplies. Each nested
 * binding keeps the module instance, asks the Linker for the MessageBus binding in attach, reports
 * it in getDependencies and forwards get to the matching module method. attach must run before
 * get, or the bus field is still null.
 */
package com.oblabex.optilink;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.BrakeReleaseModel;
import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.contract.FinisherBrakeModel;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.GenericioFCFOneModel;
import com.oblabex.optilink.contract.GenericioFCFTwoModel;
import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.contract.OptiTireModel;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Dagger 1 finds this class by appending $$ModuleAdapter to the module's binary name, so the class
 * name must keep tracking OblabexApp.ApplicationModule exactly or the graph will not find its
 * bindings.
 */
public final class OblabexApp$ApplicationModule$$ModuleAdapter extends ModuleAdapter<OblabexApp.ApplicationModule> {
  private static final String[] INJECTS = {
      "members/com.oblabex.optilink.controller.DashboardActivity",
      "members/com.oblabex.optilink.controller.EditShortcutActivity",
      "members/com.oblabex.optilink.controller.AxleLoadActivity",
      "members/com.oblabex.optilink.controller.OptiLevelActivity",
      "members/com.oblabex.optilink.controller.FinisherBrakeActivity",
      "members/com.oblabex.optilink.controller.AxleLiftActivity",
      "members/com.oblabex.optilink.controller.OptiTireActivity",
      "members/com.oblabex.optilink.service.DemoNetworkProvider",
      "members/com.oblabex.optilink.service.LVNProvider",
      "members/com.oblabex.optilink.controller.TiltAlertActivity",
      "members/com.oblabex.optilink.controller.TailGuardActivity",
      "members/com.oblabex.optilink.controller.TrailerInfoActivity",
      "members/com.oblabex.optilink.controller.BrakeReleaseActivity",
      "members/com.oblabex.optilink.controller.ConnectionSetupVehicleListActivity",
      "members/com.oblabex.optilink.controller.ShowMeYourTrailerActivity",
      "members/com.oblabex.optilink.service.VehicleNetworkConnectorService",
      "members/com.oblabex.optilink.controller.ConnectionSetupAddVehicleActivity",
      "members/com.oblabex.optilink.controller.ConnectionSetupAddVehicleAboveQVersionActivity",
      "members/com.oblabex.optilink.controller.ConnectionSetupResultActivity",
      "members/com.oblabex.optilink.controller.ConnectionSetupWifiNotActivatedActivity",
      "members/com.oblabex.optilink.controller.ImmobilizerActivity",
      "members/com.oblabex.optilink.controller.DisclaimerActivity",
      "members/com.oblabex.optilink.controller.DiagnosisActivity",
      "members/com.oblabex.optilink.controller.DiagnosisDetailActivity",
      "members/com.oblabex.optilink.controller.AppSettingsActivity",
      "members/com.oblabex.optilink.controller.GenericioActivity",
      "members/com.oblabex.optilink.controller.PairingActivity",
      "members/com.oblabex.optilink.controller.PairingResultActivity",
      "members/com.oblabex.optilink.controller.ODRDataActivity",
      "members/com.oblabex.optilink.controller.HexDumpReadActivity",
      "members/com.oblabex.optilink.controller.BrakeLinearWearActivity",
      "members/com.oblabex.optilink.controller.SteeringAxleActivity",
      "members/com.oblabex.optilink.controller.VersionInfoActivity",
      "members/com.oblabex.optilink.controller.ImmobilizerPinChangeActivity",
      "members/com.oblabex.optilink.controller.ImmobilizerPUKChangeActivity",
      "members/com.oblabex.optilink.controller.ObserveTrailerDataActivity",
      "members/com.oblabex.optilink.controller.ObserveTrailerDataResultActivity",
      "members/com.oblabex.optilink.controller.GenericIOFCFOneActivity",
      "members/com.oblabex.optilink.controller.GenericIOFCFTwoActivity",
      "members/com.oblabex.optilink.controller.SafetyLockGeneratorActivity",
      "members/com.oblabex.optilink.controller.BounceControlActivity",
      "members/com.oblabex.optilink.controller.SafetyCheckResultActivity",
      "members/com.oblabex.optilink.controller.ErrorResultActivity",
      "members/com.oblabex.optilink.service.NotificationService",
  };

  /**
   * Left empty because the module asks for no static field injection, so Dagger injects no static
   * members on its behalf.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * No other modules are pulled in, so every binding the graph resolves for this module has to
   * come from getBindings below.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public OblabexApp$ApplicationModule$$ModuleAdapter() {
    // Arguments in Dagger 1 order: module class, injectable keys, static injections, overrides =
    // false so these bindings may not replace others under the same key, includes, complete = true
    // so every dependency must be satisfiable inside this module, and library = true to match
    // library = true on the annotation, which lets the graph hold providers that no injection site
    // uses without failing validation.
    super(OblabexApp.ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, OblabexApp.ApplicationModule module) {
    // Registration order does not decide creation order; the Linker resolves dependencies by key,
    // so MessageBus being first is not required.
    map.contributeProvidesBinding("com.oblabex.optilink.contract.MessageBus", new ProvidesBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.FunctionRepository", new ProvidesTilesProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.MessageRepository", new ProvidesMessagesProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.FinisherBrakeModel", new ProvidesFinisherBrakeProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.AxleLoadModel", new ProvidesAxleLoadProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.OptiLevelModel", new ProvidesOptiLevelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.LiftAxleModel", new ProvidesLiftAxleProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.OptiTireModel", new ProvidesOptiTireModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.TiltAlertModel", new ProvidesTiltAlertModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.TrailerInfoModel", new ProvidesTrailerInfoModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.TailGuardModel", new ProvidesTailGuardModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.BrakeReleaseModel", new ProvidesBrakeReleaseModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.ImmobilizerModel", new ProvidesImmobilizerModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.DiagnosisModel", new ProvidesDiagnosisModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.GenericioModel", new ProvidesGenericioModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.PairingModel", new ProvidesPairingModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.ODRDataModel", new ProvidesHexDumpModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.SteeringAxleModel", new ProvidesSteeringAxleModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.CommunicationStabilityModel", new ProvidesCommunicationStabilityModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.ObserveTrailerDataModel", new ProvidesObserveTrailerDataModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.GenericioFCFOneModel", new ProvidesGenericioFCFOneModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.GenericioFCFTwoModel", new ProvidesGenericioFCFTwoModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.SafetyCheckModel", new ProvidesSafetyCheckModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblabex.optilink.contract.BounceControlModel", new ProvidesBounceControlModelProvidesAdapter(module));
  }

  /**
   * Creates a module through its no-argument constructor, for cases where Dagger needs a module
   * instance it was not handed.
   */
  @Override public OblabexApp.ApplicationModule newModule() {
    return new OblabexApp.ApplicationModule();
  }

  /**
   * Supplies the MessageBus that every other provider in this adapter depends on. It needs nothing
   * itself, so it overrides neither attach nor getDependencies, and get only calls providesBus.
   */
  public static final class ProvidesBusProvidesAdapter extends ProvidesBinding<MessageBus> {
    private final OblabexApp.ApplicationModule module;

    public ProvidesBusProvidesAdapter(OblabexApp.ApplicationModule module) {
      // The true argument marks the binding as singleton, so Dagger keeps the first MessageBusImpl
      // returned and hands that same instance to every model. The last two arguments name the
      // module and method behind this binding, as shown in Dagger's descriptions of it.
      super("com.oblabex.optilink.contract.MessageBus", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesBus");
      this.module = module;
      // Marking the binding as library lets the graph contain it even when no injection site asks
      // for a MessageBus directly.
      setLibrary(true);
    }

    @Override public MessageBus get() {
      return module.providesBus();
    }
  }

  /**
   * Backs providesTiles, which returns the FunctionRepository as a ShortcutRepository built on the
   * shared bus. Every adapter below repeats this shape and differs only in key, module method and
   * return type.
   */
  public static final class ProvidesTilesProvidesAdapter extends ProvidesBinding<FunctionRepository> {
    private final OblabexApp.ApplicationModule module;
    /**
     * Filled in by attach. It holds the Linker's binding for MessageBus rather than a bus, so the
     * bus itself is fetched only when get runs.
     */
    private Binding<MessageBus> bus;

    public ProvidesTilesProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.FunctionRepository", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesTiles");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the MessageBus key on behalf of ApplicationModule and resolves classes through
      // this adapter's class loader. The unchecked cast relies on that key naming MessageBus, and
      // the Linker finishes linking the requested binding before the graph serves this one.
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the bus lets Dagger check the graph and detect cycles. Nothing goes into
      // injectMembersBindings, because a provider method has no injected fields of its own.
      getBindings.add(bus);
    }

    @Override public FunctionRepository get() {
      // Because the singleton flag is set, Dagger calls this at most once per graph and reuses the
      // returned repository for every later request.
      return module.providesTiles(bus.get());
    }
  }

  /**
   * Follows the FunctionRepository adapter exactly, for providesMessages, which wraps the shared
   * bus in a MessageRepositoryImpl.
   */
  public static final class ProvidesMessagesProvidesAdapter extends ProvidesBinding<MessageRepository> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesMessagesProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.MessageRepository", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesMessages");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public MessageRepository get() {
      return module.providesMessages(bus.get());
    }
  }

  /**
   * Binds FinisherBrakeModel to the FinisherBrakeController that providesFinisherBrake builds from
   * the shared bus.
   */
  public static final class ProvidesFinisherBrakeProvidesAdapter extends ProvidesBinding<FinisherBrakeModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesFinisherBrakeProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.FinisherBrakeModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesFinisherBrake");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key is the same literal in every attach. A typo in one of them would leave that
      // model's bus binding unresolved when linking, instead of sharing the bus.
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public FinisherBrakeModel get() {
      return module.providesFinisherBrake(bus.get());
    }
  }

  /**
   * Binds AxleLoadModel; providesAxleLoad returns an AxleLoadController over the same bus.
   */
  public static final class ProvidesAxleLoadProvidesAdapter extends ProvidesBinding<AxleLoadModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesAxleLoadProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.AxleLoadModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesAxleLoad");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // If the bus were left out here, Dagger's graph checks would not see this model's dependency
      // on it, even though get would still reach it.
      getBindings.add(bus);
    }

    @Override public AxleLoadModel get() {
      return module.providesAxleLoad(bus.get());
    }
  }

  /**
   * Binds OptiLevelModel through providesOptiLevel, whose result is a DrivingLevelModel.
   */
  public static final class ProvidesOptiLevelProvidesAdapter extends ProvidesBinding<OptiLevelModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesOptiLevelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.OptiLevelModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesOptiLevel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public OptiLevelModel get() {
      return module.providesOptiLevel(bus.get());
    }
  }

  /**
   * LiftAxleModel comes from providesLiftAxle as a LiftAxleModelImpl. The key names the interface,
   * not the implementation, so injection sites must declare the field as LiftAxleModel.
   */
  public static final class ProvidesLiftAxleProvidesAdapter extends ProvidesBinding<LiftAxleModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesLiftAxleProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.LiftAxleModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesLiftAxle");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public LiftAxleModel get() {
      return module.providesLiftAxle(bus.get());
    }
  }

  /**
   * Binds OptiTireModel. Unlike the other models, providesOptiTireModel also passes a fixed second
   * argument, 3, to TireModelImpl, and that value goes into the single shared instance.
   */
  public static final class ProvidesOptiTireModelProvidesAdapter extends ProvidesBinding<OptiTireModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesOptiTireModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.OptiTireModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesOptiTireModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public OptiTireModel get() {
      // Each call would build a fresh TireModelImpl, but the singleton wrapper keeps only the
      // first result.
      return module.providesOptiTireModel(bus.get());
    }
  }

  /**
   * TiltAlertModel is served by the TiltAlertStore that providesTiltAlertModel creates.
   */
  public static final class ProvidesTiltAlertModelProvidesAdapter extends ProvidesBinding<TiltAlertModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesTiltAlertModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.TiltAlertModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesTiltAlertModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public TiltAlertModel get() {
      return module.providesTiltAlertModel(bus.get());
    }
  }

  /**
   * Binds TrailerInfoModel to the TrailerModel returned by providesTrailerInfoModel.
   */
  public static final class ProvidesTrailerInfoModelProvidesAdapter extends ProvidesBinding<TrailerInfoModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesTrailerInfoModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.TrailerInfoModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesTrailerInfoModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public TrailerInfoModel get() {
      return module.providesTrailerInfoModel(bus.get());
    }
  }

  /**
   * TailGuardModel resolves to a TailGuardController created by providesTailGuardModel.
   */
  public static final class ProvidesTailGuardModelProvidesAdapter extends ProvidesBinding<TailGuardModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesTailGuardModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.TailGuardModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesTailGuardModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public TailGuardModel get() {
      return module.providesTailGuardModel(bus.get());
    }
  }

  /**
   * Binds BrakeReleaseModel through providesBrakeReleaseModel, which yields a
   * BrakeReleaseModelImpl.
   */
  public static final class ProvidesBrakeReleaseModelProvidesAdapter extends ProvidesBinding<BrakeReleaseModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesBrakeReleaseModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.BrakeReleaseModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesBrakeReleaseModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public BrakeReleaseModel get() {
      return module.providesBrakeReleaseModel(bus.get());
    }
  }

  /**
   * ImmobilizerModel is provided as an ImmobilizerController by providesImmobilizerModel. One
   * instance serves both the main immobilizer screen and the PIN and PUK change screens listed in
   * INJECTS, if they inject it.
   */
  public static final class ProvidesImmobilizerModelProvidesAdapter extends ProvidesBinding<ImmobilizerModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesImmobilizerModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.ImmobilizerModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesImmobilizerModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public ImmobilizerModel get() {
      return module.providesImmobilizerModel(bus.get());
    }
  }

  /**
   * Binds DiagnosisModel; providesDiagnosisModel returns a DiagnosisModelImpl.
   */
  public static final class ProvidesDiagnosisModelProvidesAdapter extends ProvidesBinding<DiagnosisModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesDiagnosisModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.DiagnosisModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesDiagnosisModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public DiagnosisModel get() {
      return module.providesDiagnosisModel(bus.get());
    }
  }

  /**
   * GenericioModel is backed by the BusModel that providesGenericioModel builds.
   */
  public static final class ProvidesGenericioModelProvidesAdapter extends ProvidesBinding<GenericioModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesGenericioModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.GenericioModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesGenericioModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public GenericioModel get() {
      return module.providesGenericioModel(bus.get());
    }
  }

  /**
   * Binds PairingModel; providesPairingModel returns an anonymous subclass of PairingDataModel
   * rather than a plain PairingDataModel.
   */
  public static final class ProvidesPairingModelProvidesAdapter extends ProvidesBinding<PairingModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesPairingModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.PairingModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesPairingModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public PairingModel get() {
      // The object returned has as its runtime class the anonymous subclass declared inside
      // ApplicationModule.
      return module.providesPairingModel(bus.get());
    }
  }

  /**
   * The key is ODRDataModel while the method is providesHexDumpModel. Both strings have to stay as
   * they are: the key to match injection sites, the method name to match the module. The module
   * returns an anonymous MessageBusDataModel subclass.
   */
  public static final class ProvidesHexDumpModelProvidesAdapter extends ProvidesBinding<ODRDataModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesHexDumpModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.ODRDataModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesHexDumpModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public ODRDataModel get() {
      // Calls providesHexDumpModel even though the binding is registered under ODRDataModel.
      return module.providesHexDumpModel(bus.get());
    }
  }

  /**
   * Binds SteeringAxleModel to the SteeringAxleStore from providesSteeringAxleModel.
   */
  public static final class ProvidesSteeringAxleModelProvidesAdapter extends ProvidesBinding<SteeringAxleModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesSteeringAxleModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.SteeringAxleModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesSteeringAxleModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public SteeringAxleModel get() {
      return module.providesSteeringAxleModel(bus.get());
    }
  }

  /**
   * CommunicationStabilityModel resolves through providesCommunicationStabilityModel to a
   * CommunicationStabilityModelImpl on the shared bus.
   */
  public static final class ProvidesCommunicationStabilityModelProvidesAdapter extends ProvidesBinding<CommunicationStabilityModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesCommunicationStabilityModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.CommunicationStabilityModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesCommunicationStabilityModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public CommunicationStabilityModel get() {
      return module.providesCommunicationStabilityModel(bus.get());
    }
  }

  /**
   * Binds ObserveTrailerDataModel to the TrailerDataModel built by
   * providesObserveTrailerDataModel.
   */
  public static final class ProvidesObserveTrailerDataModelProvidesAdapter extends ProvidesBinding<ObserveTrailerDataModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesObserveTrailerDataModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.ObserveTrailerDataModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesObserveTrailerDataModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public ObserveTrailerDataModel get() {
      return module.providesObserveTrailerDataModel(bus.get());
    }
  }

  /**
   * GenericioFCFOneModel is supplied by providesGenericioFCFOneModel as a TireStatusModel.
   */
  public static final class ProvidesGenericioFCFOneModelProvidesAdapter extends ProvidesBinding<GenericioFCFOneModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesGenericioFCFOneModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.GenericioFCFOneModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesGenericioFCFOneModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public GenericioFCFOneModel get() {
      return module.providesGenericioFCFOneModel(bus.get());
    }
  }

  /**
   * Binds GenericioFCFTwoModel; providesGenericioFCFTwoModel builds a GenericioFcfTwoController.
   */
  public static final class ProvidesGenericioFCFTwoModelProvidesAdapter extends ProvidesBinding<GenericioFCFTwoModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesGenericioFCFTwoModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.GenericioFCFTwoModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesGenericioFCFTwoModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public GenericioFCFTwoModel get() {
      return module.providesGenericioFCFTwoModel(bus.get());
    }
  }

  /**
   * SafetyCheckModel comes from providesSafetyCheckModel as a SafetyCheckModelImpl.
   */
  public static final class ProvidesSafetyCheckModelProvidesAdapter extends ProvidesBinding<SafetyCheckModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesSafetyCheckModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.SafetyCheckModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesSafetyCheckModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public SafetyCheckModel get() {
      return module.providesSafetyCheckModel(bus.get());
    }
  }

  /**
   * The last binding registered in getBindings: BounceControlModel, created by
   * providesBounceControlModel as a BounceControlModelImpl.
   */
  public static final class ProvidesBounceControlModelProvidesAdapter extends ProvidesBinding<BounceControlModel> {
    private final OblabexApp.ApplicationModule module;
    private Binding<MessageBus> bus;

    public ProvidesBounceControlModelProvidesAdapter(OblabexApp.ApplicationModule module) {
      super("com.oblabex.optilink.contract.BounceControlModel", true, "com.oblabex.optilink.OblabexApp.ApplicationModule", "providesBounceControlModel");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<MessageBus>) linker.requestBinding("com.oblabex.optilink.contract.MessageBus", OblabexApp.ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public BounceControlModel get() {
      // Like every get in this adapter, it evaluates bus.get() first, so the shared MessageBusImpl
      // is created on demand if no earlier model has forced it yet.
      return module.providesBounceControlModel(bus.get());
    }
  }
}
