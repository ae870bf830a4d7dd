/*
 * Screen shown during connection setup while Wi-Fi is off: it lets the user turn Wi-Fi on and
 * moves on to ConnectionSetupVehicleListActivity once the system reports Wi-Fi as enabled.
 * onCreate registers wifiStateReceiver, and onDestroy unregisters it. On API level 29 and above, a
 * button opens the system Wi-Fi settings. Below that level, a switch calls
 * WifiManager.setWifiEnabled(true), locks itself and shows a progress indicator until the
 * broadcast arrives. The action name for the receiver's IntentFilter is produced at runtime by
 * decryptString.
 */
package com.oblabex.optilink.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.oblabex.optilink.R;
import com.oblabex.optilink.util.Switch;

import app.ui.TeaCipher;

public class ConnectionSetupWifiNotActivatedActivity extends BaseActivity {

        /**
         * Registered in onCreate and unregistered in onDestroy, so it listens only for as long as
         * the activity exists.
         */
        private  BroadcastReceiver wifiStateReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing extra yields -1, which matches neither case, so the broadcast
                        // is ignored; the enabling and disabling states are ignored as well.
                        int extra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                        switch (extra) {
                            case WifiManager.WIFI_STATE_ENABLED:
                                findViewById(R.id.connection_setup_wifi_not_activated_progress).setVisibility(View.INVISIBLE);

                                Intent targetIntent = new Intent(getApplicationContext(), ConnectionSetupVehicleListActivity.class);
                                startActivity(targetIntent);
                                // Finishing removes this screen from the back stack, so going back
                                // from the vehicle list does not return here.
                                finish();
                                break;
                            case WifiManager.WIFI_STATE_DISABLED:
                                // Only the progress indicator is hidden here; the screen stays
                                // open and the switch keeps its current state.
                                findViewById(R.id.connection_setup_wifi_not_activated_progress).setVisibility(View.INVISIBLE);

                                break;
                        }
                    }
                };

        @Override
        protected int getLayoutResId() {
            return R.layout.activity_connection_setup_wifi_not_activated;
        }

        private Switch wifiSwitch;

        /**
         * The four key parts go to TeaCipher.decrypt in the order keyFour, keyThree, keyTwo,
         * keyOne.
         */
        private static char keyFour = 2220, keyThree = 5047, keyOne = 8136, keyTwo = 27256;

        @Override
        public void onDestroy(){
           super.onDestroy();
           unregisterReceiver(wifiStateReceiver);
        }
        /**
         * Entschlüsselt eine verschlüsselte Zeichenfolge mithilfe der Schlüssel dieser Klasse.
         */
        private static String decryptString(char[] encryptedDataChunks) {
            // The input is always decrypted as exactly 36 chars, two at a time, through the reused
            // two-char buffer, so it must hold at least 36 chars whatever its declared length.
            char[] decryptedData = new char[36];
            int decryptedDataIndex = 0;

            char[] dataChunkArray = new char[2];

            while (decryptedDataIndex < 36) {
                dataChunkArray[0] = encryptedDataChunks[decryptedDataIndex];
                dataChunkArray[1] = encryptedDataChunks[decryptedDataIndex + 1];
                TeaCipher.decrypt(dataChunkArray, keyFour, keyThree, keyTwo, keyOne);

                decryptedData[decryptedDataIndex] = dataChunkArray[0];
                decryptedData[decryptedDataIndex + 1] = dataChunkArray[1];
                decryptedDataIndex += 2;
            }

            // Das erste Zeichen enthält die Länge der Zeichenfolge
            char length = decryptedData[0];
            // The first decrypted char gives the length and the text follows it; for example, a
            // first char of 5 returns decrypted chars 1 to 5, so the length can be at most 35.
            return new String(decryptedData, 1, length);
        }

        //region Activity Lifecycle

        /**
         * Wird aufgerufen, wenn die Activity erzeugt wird.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Text setzen
            setStatusText(getString(R.string.connection_setup_wifi_not_activated_status));
            // intern() returns the canonical String instance for the decrypted action name.
            registerReceiver(wifiStateReceiver, new IntentFilter(decryptString(new char[]{}).intern()));
            wifiSwitch = findViewById(R.id.connection_setup_wifi_not_activated_wifi_switch);
            // From API level 29, setWifiEnabled no longer switches Wi-Fi for apps that target that
            // level, so the user is sent to the system settings instead.
            if (Build.VERSION.SDK_INT >= 29) {
                findViewById(R.id.connection_setup_wifi_not_activated_wifi_manual).setVisibility(View.VISIBLE);
                findViewById(R.id.connection_setup_wifi_not_activated_wifi_manual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
            } else {
                findViewById(R.id.connection_setup_wifi_not_activated_wifi_switch).setVisibility(View.VISIBLE);
                // The switch starts unchecked and enabled, so the user's first toggle to on
                // reaches the listener below.
                wifiSwitch.setChecked(false);
                wifiSwitch.setEnabled(true);
            }
            wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only turning the switch on has an effect. Disabling the switch blocks
                    // repeated requests while the progress indicator waits for the receiver.
                    if (isChecked) {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);
                        wifiSwitch.setEnabled(false);
                        findViewById(R.id.connection_setup_wifi_not_activated_progress).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        //endregion

        @Override
        protected boolean isNavigationEnabled() {
            // These flags mark the screen as part of the connection-setup flow: no navigation,
            // action bar shown, and no existing connection required.
            return false;
        }

        @Override
        protected boolean isActionBarEnabled() {
            return true;
        }

        @Override
        protected boolean isConnectionRequired() {
            return false;
        }

        @Override
        protected boolean isConnectionSetup() {
            return true;
        }
    }
