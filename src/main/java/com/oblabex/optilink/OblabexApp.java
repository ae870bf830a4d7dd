/*
 * Application subclass that owns the process-wide Dagger graph and a few static holders: the
 * application Context, the current AppService screen, a timestamp and a lazily created SLF4J
 * logger. The nested ApplicationModule builds every model as a singleton around one shared
 * MessageBus. Activities and services listed in its injects call injectMembers to receive those
 * models. On creation the app records itself as the context, loads a font from its assets and
 * writes it into a static Typeface field whose name is assembled at runtime from the byte table
 * and seed fields at the end of the class.
 */
package com.oblabex.optilink;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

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
import com.oblabex.optilink.controller.AppSettingsActivity;
import com.oblabex.optilink.controller.AxleLiftActivity;
import com.oblabex.optilink.controller.AxleLoadActivity;
import com.oblabex.optilink.controller.BounceControlActivity;
import com.oblabex.optilink.controller.BrakeLinearWearActivity;
import com.oblabex.optilink.controller.BrakeReleaseActivity;
import com.oblabex.optilink.controller.ConnectionSetupAddVehicleAboveQVersionActivity;
import com.oblabex.optilink.controller.ConnectionSetupAddVehicleActivity;
import com.oblabex.optilink.controller.ConnectionSetupResultActivity;
import com.oblabex.optilink.controller.ConnectionSetupVehicleListActivity;
import com.oblabex.optilink.controller.ConnectionSetupWifiNotActivatedActivity;
import com.oblabex.optilink.controller.DashboardActivity;
import com.oblabex.optilink.controller.DiagnosisActivity;
import com.oblabex.optilink.controller.DiagnosisDetailActivity;
import com.oblabex.optilink.controller.DisclaimerActivity;
import com.oblabex.optilink.controller.EditShortcutActivity;
import com.oblabex.optilink.controller.ErrorResultActivity;
import com.oblabex.optilink.controller.FinisherBrakeActivity;
import com.oblabex.optilink.controller.GenericIOFCFOneActivity;
import com.oblabex.optilink.controller.GenericIOFCFTwoActivity;
import com.oblabex.optilink.controller.GenericioActivity;
import com.oblabex.optilink.controller.HexDumpReadActivity;
import com.oblabex.optilink.controller.ImmobilizerActivity;
import com.oblabex.optilink.controller.ImmobilizerPUKChangeActivity;
import com.oblabex.optilink.controller.ImmobilizerPinChangeActivity;
import com.oblabex.optilink.controller.ODRDataActivity;
import com.oblabex.optilink.controller.ObserveTrailerDataActivity;
import com.oblabex.optilink.controller.ObserveTrailerDataResultActivity;
import com.oblabex.optilink.controller.OptiLevelActivity;
import com.oblabex.optilink.controller.OptiTireActivity;
import com.oblabex.optilink.controller.PairingActivity;
import com.oblabex.optilink.controller.PairingResultActivity;
import com.oblabex.optilink.controller.SafetyCheckResultActivity;
import com.oblabex.optilink.controller.SafetyLockGeneratorActivity;
import com.oblabex.optilink.controller.ShowMeYourTrailerActivity;
import com.oblabex.optilink.controller.SteeringAxleActivity;
import com.oblabex.optilink.controller.TailGuardActivity;
import com.oblabex.optilink.controller.TiltAlertActivity;
import com.oblabex.optilink.controller.TrailerInfoActivity;
import com.oblabex.optilink.controller.VersionInfoActivity;
import com.oblabex.optilink.service.DemoNetworkProvider;
import com.oblabex.optilink.service.LVNProvider;
import com.oblabex.optilink.service.VehicleNetworkConnectorService;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.lang.reflect.Field;

import javax.inject.Singleton;

import app.ui.TailGuardController;
import app.ui.AppService;
import app.ui.SteeringAxleStore;
import app.ui.TiltAlertStore;
import app.ui.TrailerModel;
import app.ui.MessageBusImpl;
import app.ui.LiftAxleModelImpl;
import app.ui.TrailerDataModel;
import com.oblabex.optilink.service.NotificationService;
import app.ui.AxleLoadController;
import app.ui.BounceControlModelImpl;
import app.ui.CommunicationStabilityModelImpl;
import app.ui.BrakeReleaseModelImpl;
import app.ui.DiagnosisModelImpl;
import app.ui.FinisherBrakeController;
import org.slf4j.LoggerFactory;
import app.ui.MessageBusDataModel;
import app.ui.DrivingLevelModel;
import app.ui.SafetyCheckModelImpl;
import app.ui.PairingDataModel;
import app.ui.TireModelImpl;
import app.ui.ShortcutRepository;
import app.ui.ImmobilizerController;
import app.ui.BusModel;
import app.ui.TireStatusModel;
import app.ui.GenericioFcfTwoController;
import app.ui.MessageRepositoryImpl;

public class OblabexApp extends Application {

    /**
     * Created when the class is initialized, before onCreate. Dagger reads the module at that
     * point but builds each singleton only when an injection first needs it. Because the graph is
     * static, there is one set of models per process.
     */
    private static final ObjectGraph objectGraph = ObjectGraph.create(new ApplicationModule());

    /**
     * Null until getLogger is first called.
     */
    private static org.slf4j.Logger logger;

    /**
     * Stays 0 until setTimestamp is called; this class never reads it itself.
     */
    private static long timestamp;

    /**
     * Holds whichever AppService was last passed to setScreen; null before that.
     */
    private static AppService screen = null;

    /** The application, once created (what needs the system services outside a screen). */
    private static Context context;

    /**
     * Returns null if called before onCreate has run, for example from a static initializer.
     */
    public static Context getContext() {
        return context;
    }

    public static void injectMembers(final Object object) {
        // The argument's runtime class must be one of the module's injects, otherwise Dagger
        // rejects the call at runtime. For listed classes, the @Inject fields are filled from the
        // shared singletons.
        objectGraph.inject(object);
    }

    /**
     * Returns null until setScreen has stored a screen.
     */
    public static AppService getScreen() {
        return screen;
    }

    /**
     * Overwrites the stored screen unconditionally, so passing null clears it.
     */
    public static void setScreen(AppService screen) {
        OblabexApp.screen = screen;
    }

    public static void setTimestamp(long timestamp) {
        OblabexApp.timestamp = timestamp;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    /**
     * The level is set to DEBUG only when the logger is first created, so a later change made
     * elsewhere is not undone by further calls.
     */
    public static org.slf4j.Logger getLogger() {
        // The cast below expects LoggerFactory to return a logback classic Logger.
        if (logger == null) {
            logger = LoggerFactory.getLogger(OblabexApp.class);
            ((Logger) logger).setLevel(Level.DEBUG);
        }
        return logger;
    }

    /**
     * Dagger only allows injectMembers for the classes listed here. A new Activity or Service that
     * calls OblabexApp.injectMembers must be added both here and to INJECTS in the module adapter.
     * library = true keeps unused providers from failing graph validation.
     */
    @Module(injects = {DashboardActivity.class, EditShortcutActivity.class, AxleLoadActivity.class, OptiLevelActivity.class, FinisherBrakeActivity.class, AxleLiftActivity.class, OptiTireActivity.class,
            DemoNetworkProvider.class, LVNProvider.class, TiltAlertActivity.class, TailGuardActivity.class, TrailerInfoActivity.class, BrakeReleaseActivity.class, ConnectionSetupVehicleListActivity.class,ShowMeYourTrailerActivity.class,VehicleNetworkConnectorService.class,
            ConnectionSetupAddVehicleActivity.class, ConnectionSetupAddVehicleAboveQVersionActivity.class, ConnectionSetupResultActivity.class, ConnectionSetupWifiNotActivatedActivity.class, ImmobilizerActivity.class,DisclaimerActivity.class, DiagnosisActivity.class, DiagnosisDetailActivity.class, AppSettingsActivity.class, GenericioActivity.class,
            PairingActivity.class, PairingResultActivity.class,ODRDataActivity.class, HexDumpReadActivity.class,BrakeLinearWearActivity.class,SteeringAxleActivity.class,VersionInfoActivity.class,ImmobilizerPinChangeActivity.class,ImmobilizerPUKChangeActivity.class,
    ObserveTrailerDataActivity.class,ObserveTrailerDataResultActivity.class,GenericIOFCFOneActivity.class,GenericIOFCFTwoActivity.class, SafetyLockGeneratorActivity.class, BounceControlActivity.class,
    SafetyCheckResultActivity.class, ErrorResultActivity.class, NotificationService.class}, library = true)
    public static class ApplicationModule {

       @Provides
        @Singleton
        MessageBus providesBus() {
            // Marked @Singleton, so every provider below receives this same bus. Returning a new
            // instance per call without the annotation would split the models onto separate buses.
            return new MessageBusImpl();
        }

       @Provides
       @Singleton
       FunctionRepository providesTiles(final MessageBus bus) {
            return new ShortcutRepository(bus);
       }

        @Provides
        @Singleton
        MessageRepository providesMessages(final MessageBus bus) {
            return new MessageRepositoryImpl(bus);
        }

        @Provides
        @Singleton
        FinisherBrakeModel providesFinisherBrake(final MessageBus bus) {
            return new FinisherBrakeController(bus);
        }

        @Provides
        @Singleton
        AxleLoadModel providesAxleLoad(final MessageBus bus) {
            return new AxleLoadController(bus);
        }

        @Provides
        @Singleton
        OptiLevelModel providesOptiLevel(final MessageBus bus) {
            return new DrivingLevelModel(bus);
        }

        @Provides
        @Singleton
        LiftAxleModel providesLiftAxle(final MessageBus bus) {
            return new LiftAxleModelImpl(bus);
        }

        @Provides
        @Singleton
        OptiTireModel providesOptiTireModel(final MessageBus bus) {
            // The literal 3 is passed on every creation; because the binding is a singleton, only
            // one TireModelImpl exists.
            return new TireModelImpl(bus, 3);
        }

        @Provides
        @Singleton
        TiltAlertModel providesTiltAlertModel(final MessageBus bus) {
            return new TiltAlertStore(bus);
        }

        @Provides
        @Singleton
        TrailerInfoModel providesTrailerInfoModel(final MessageBus bus) {
            return new TrailerModel(bus);
        }

        @Provides
        @Singleton
        TailGuardModel providesTailGuardModel(final MessageBus bus) {
            return new TailGuardController(bus);
        }

        @Provides
        @Singleton
        BrakeReleaseModel providesBrakeReleaseModel(final MessageBus bus) {
            return new BrakeReleaseModelImpl(bus);
        }

        @Provides
        @Singleton
        ImmobilizerModel providesImmobilizerModel(final MessageBus bus) {
            return new ImmobilizerController(bus);
        }

        @Provides
        @Singleton
        DiagnosisModel providesDiagnosisModel(final MessageBus bus) {
            return new DiagnosisModelImpl(bus);
        }

        @Provides
        @Singleton
        GenericioModel providesGenericioModel(final MessageBus bus) {
            return new BusModel(bus);
        }

        @Provides
        @Singleton
        PairingModel providesPairingModel(final MessageBus bus) {
            // The empty body makes an anonymous subclass, so the instance's runtime class is not
            // PairingDataModel itself, while its behaviour is inherited unchanged.
            return new PairingDataModel(bus) {
            };
        }

        @Provides
        @Singleton
        ODRDataModel providesHexDumpModel(final MessageBus bus) {
            // Also an anonymous subclass, here of MessageBusDataModel, handed out as ODRDataModel.
            return new MessageBusDataModel(bus) {
            };
        }

        @Provides
        @Singleton
        SteeringAxleModel providesSteeringAxleModel(final MessageBus bus) {
            return new SteeringAxleStore(bus);
        }

        @Provides
        @Singleton
        CommunicationStabilityModel providesCommunicationStabilityModel(final MessageBus bus) {
            return new CommunicationStabilityModelImpl(bus);
        }

        @Provides
        @Singleton
        ObserveTrailerDataModel providesObserveTrailerDataModel(final MessageBus bus) {
            return new TrailerDataModel(bus);
        }

        @Provides
        @Singleton
        GenericioFCFOneModel providesGenericioFCFOneModel(final MessageBus bus) {
            return new TireStatusModel(bus);
        }

        @Provides
        @Singleton
        GenericioFCFTwoModel providesGenericioFCFTwoModel(final MessageBus bus) {
            return new GenericioFcfTwoController(bus);
        }

        @Provides
        @Singleton
        SafetyCheckModel providesSafetyCheckModel(final MessageBus bus) {
            return new SafetyCheckModelImpl(bus);
        }

        @Provides
        @Singleton
        BounceControlModel providesBounceControlModel(final MessageBus bus) {
            return new BounceControlModelImpl(bus);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the rest of this method can already call
        // getContext.
        context = this;

        // Build the name of the Typeface field to replace from the encoded bytes.
        StringBuilder builder = new StringBuilder();
        // The name's length is derived from offset. In the special case of -1, the length is read
        // from the byte table instead and the start position shifts by one through extra.
        int length = offset - 68;
        int extra = 0;
        if (length == -1) {
            extra = 1;
            length = (byte) (fontNameBytes[seedB - 165572310] + offset);
        }

        if (length > 0) {
            // position indexes fontNameBytes and is decremented on every step, so table bytes are
            // consumed from higher to lower index.
            int position = -165572310 + length - 2 + seedB + extra;
            // The first character depends only on seedA; it seeds the running value that the loop
            // builds on.
            char ch = (char) (seedA - 183557780);
            builder.append(ch);
            for (int index = 1; index < length; index++) {
                // Each later character is the previous one plus the XOR of a table byte with the
                // mask, so every character depends on all earlier ones.
                ch = (char) ((fontNameBytes[position--] ^ 0xFFFFFF9B) + ch);
                builder.append(ch);
            }
        }
        String targetField = builder.toString().intern();
        // Created outside the try block, so any exception thrown while loading the asset is not
        // caught here.
        Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "robotoregular.ttf");

        try {
            // getDeclaredField searches only fields declared by Typeface itself, not inherited
            // ones.
            Field f = Typeface.class.getDeclaredField(targetField);
            // Needed because the target field need not be public.
            f.setAccessible(true);
            // The null target means the field is static, so the loaded font replaces that value
            // for every later reader in the process.
            f.set(null, robotoRegular);
        } catch (NoSuchFieldException e) {
            // Either failure is only printed; onCreate still returns normally and the field keeps
            // its previous value.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * offset, fontNameBytes, seedA and seedB are read only by onCreate. Each one feeds the name
     * computation, so changing any of them changes which field name is looked up.
     */
    private static int offset = 0x4D;
    private static byte[] fontNameBytes = {(byte) 0xFFFFFF99, (byte) 0xFFFFFF99, 0x6A, 0x66, (byte) 0xFFFFFF9F, (byte) 0xFFFFFF9A, 0x64, (byte) 0xFFFFFF99, 0x0};
    private static int seedA = 183557857;
    private static int seedB = 165572310;

}
