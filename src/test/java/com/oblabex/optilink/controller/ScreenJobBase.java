package com.oblabex.optilink.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.service.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import app.ui.ActivityHelper;
import app.ui.AppService;
import app.ui.AppState;

/**
 * A screen's job as the app joins it: the screen object (attached, not created: BaseActivity.onCreate stops at a
 * hidden-string decode), its injected models, LVNProvider and the device stand-in.
 */
public abstract class ScreenJobBase extends StandIn {

    /** The screen with its models injected, bound to a connected LVNProvider. */
    <T extends BaseActivity> T screen(Class<T> type) throws Exception {
        connect();
        OblabexApp.setScreen(provider);
        T screen = Robolectric.buildActivity(type).get();
        OblabexApp.injectMembers(screen);
        screen.navigator = new ActivityHelper() {
            public void setWifiLink(AppService wifiLink) { }
            public AppService getWifiLink() { return provider; }
            public void setConnecting(boolean connecting) { }
            public void connect() { }
            public void disableWifi() { }
            public void setAutoReconnect(boolean autoReconnect) { }
            public boolean isAutoReconnect() { return false; }
        };
        Field bound = BaseActivity.class.getDeclaredField("serviceBound");
        bound.setAccessible(true);
        bound.setBoolean(screen, true);
        BaseActivity.demoActive = true;
        screen.safetyCheckModel.disarmSafety();
        return screen;
    }

    /** The screen opened the safety lock for the given result code. */
    static void assertSafetyLockOpened(BaseActivity screen, int resultCode) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SafetyLockGeneratorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(resultCode, AppState.StateHolder.RESULT_CODE);
    }
}
