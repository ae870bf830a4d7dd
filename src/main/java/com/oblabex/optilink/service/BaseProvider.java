/*
 * Abstract base for app services that get their function models, message bus and function
 * repository by field injection from inside their own constructor, then register themselves on
 * that bus; subclasses read the injected fields and the given SharedPreferences.
 */
package com.oblabex.optilink.service;

import android.content.SharedPreferences;

import com.oblabex.optilink.OblabexApp;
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

import javax.inject.Inject;

import app.ui.AppService;

public abstract class BaseProvider implements AppService {

    /**
     * Assigned last in the constructor, so it is still null while injection and bus registration
     * run.
     */
    protected final SharedPreferences preferences;
    @Inject MessageBus bus;
    @Inject FunctionRepository functionRepository;
    @Inject FinisherBrakeModel finisherBrakeModel;
    @Inject AxleLoadModel axleLoadModel;
    @Inject OptiLevelModel optiLevelModel;
    @Inject LiftAxleModel liftAxleModel;
    @Inject OptiTireModel optiTireModel;
    @Inject TrailerInfoModel trailerInfoModel;
    @Inject TiltAlertModel tiltAlertModel;
    @Inject BrakeReleaseModel brakeReleaseModel;
    @Inject TailGuardModel tailGuardModel;
    @Inject ImmobilizerModel immobilizerModel;
    @Inject CommunicationStabilityModel communicationStabilityModel;
    @Inject DiagnosisModel diagnosisModel;
    @Inject GenericioModel genericioModel;
    @Inject GenericioFCFOneModel genericioFCFOneModel;
    @Inject GenericioFCFTwoModel genericioFCFTwoModel;
    @Inject SteeringAxleModel steeringAxleModel;
    @Inject PairingModel pairingModel;
    @Inject ODRDataModel odrDataModel;
    @Inject ObserveTrailerDataModel observeTrailerDataModel;
    @Inject SafetyCheckModel safetyCheckModel;
    @Inject BounceControlModel bounceControlModel;
    public BaseProvider(SharedPreferences preferences) {
        // Must come first: bus is null until this call fills it, so register would throw. Running
        // in the superclass constructor, it sets these fields before any subclass field
        // initializer or constructor body.
        OblabexApp.injectMembers((Object) this);
        // Hands the bus an object whose subclass fields are not yet initialized.
        bus.register(this);

        this.preferences = preferences;
    }
}
