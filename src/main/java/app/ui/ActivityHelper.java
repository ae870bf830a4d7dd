package app.ui;

/**
 * What the connector service offers the screens bound to it (VehicleNetworkConnectorService
 * implements it; its LocalBinder hands it out): the provider it drives and the Wi-Fi link setup.
 */
public interface ActivityHelper {

    void setWifiLink(AppService wifiLink);

    AppService getWifiLink();

    void setConnecting(boolean connecting);

    void connect();

    void disableWifi();

    void setAutoReconnect(boolean autoReconnect);

    boolean isAutoReconnect();
}
