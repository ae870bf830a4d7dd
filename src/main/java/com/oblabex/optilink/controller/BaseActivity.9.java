package com.oblabex.optilink.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.squareup.otto.Subscribe;
import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.oblabex.optilink.contract.ObserveTrailerDataModel;
import com.oblabex.optilink.contract.PairingModel;
import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.DemoNetworkProvider;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import app.ui.ActivityHelper;
import app.ui.ConnectionEvent;
import app.ui.CounterHolder;
import app.ui.DashboardNavigationEvent;
import app.ui.DisconnectIfActiveTask;
import app.ui.IntHolder2;
import app.ui.ModeSwitchCommand;
import app.ui.ModelSource;
import app.ui.NavigationDrawerFragment;
import app.ui.ResourceIds;
import app.ui.RsaKeyUtil;
import app.ui.ShutdownTask;
import app.ui.StartupTask;
import app.ui.SyncTask;

public abstract class BaseActivity extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
		ModelSource {

	@Inject
	public MessageBus bus;

	@Inject
	public PairingModel pairingModel;

	@Inject
	public
	MessageRepository messages;

	@Inject
	public TrailerInfoModel trailerInfoModel;

	@Inject
	public ObserveTrailerDataModel observeTrailerDataModel;
	
	protected ActivityHelper navigator;
	
	public AlertDialog dialog;

	@Inject CommunicationStabilityModel communicationStabilityModel;
	
	/**
	 * Static, so one timer of each kind is shared by every activity instance.
	 */
	public static Timer refreshTimer;

	public static Timer pollTimer;

	public static boolean demoActive;

	public static boolean connectionPending;

	public static boolean isReady;

	private final int fragmentContainerId;

	private final int retryLimit;

	public static final int MAX_RETRY_COUNT = 2;

	private boolean serviceBound;

	// while set, the worker threads keep retrying their connector command
	boolean keepSending;

	private NavigationDrawerFragment presenter;

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	

	class BusEventRouter {
		private final MessageBus messageBus;
		private final ExecutorService executor;

		public BusEventRouter(MessageBus bus) {
			this.messageBus = bus;
			// A cached pool runs submitted tasks concurrently, so tasks submitted back to back,
			// such as startup then sync or the two mode switches, have no guaranteed order of
			// completion.
			this.executor = Executors.newCachedThreadPool();
		}

		public void register() {
			messageBus.register(this);
		}

		public void unregister() {
			messageBus.unregister(this);
		}

		@Subscribe
		public void onConnectionStatus(ResourceIds statusChange) {

			// Values 2, 4, 6, 8 and 9 all reset the connection; only 2 also hides the progress
			// dialog.
			switch (statusChange.value) {
			case 2:

				resetConnection(false);
				hideProgressDialog();
				break;
			case 4:

				resetConnection(false);
				break;
			case 6:

				resetConnection(false);
				break;
			case 7:

				// remember the timestamp of the trailer
				trailerInfoModel.saveTrailerTimestamp(
						System.currentTimeMillis(),
						BaseActivity.this.getApplicationContext());
				// A reset is requested only when the connector is enabled and available but not
				// ready. Any other combination just shows the button.
				if (getConnector().isEnabled()
						&& !(getConnector().isReady())
						&& getConnector().isAvailable()) {

					getConnector().requestReset();

				} else {

					getAxleLoadButton(BaseActivity.this).setVisibility(
							View.VISIBLE);
				}

				break;

			case 8:

				resetConnection(false);
				break;

			case 9:

				resetConnection(false);

				break;

			case 10:

				
				getStatusToast(BaseActivity.this).setText(
						getString(R.string.status_change_update));
				getStatusToast(BaseActivity.this).show();
				break;

			case 13:

				// Stays true when there is no connector, so the icon then shows the enabled state.
				boolean enabled = true;
				if (getConnector() != null) {
					if (getConnector().isEnabled()) {

						enabled = true;
					} else {

						enabled = false;
					}
				}

				
					// The status icon is left unchanged while the screen is a DemoNetworkProvider.
					if (!(OblabexApp.getScreen() instanceof DemoNetworkProvider))
						getAxleLoadButton(BaseActivity.this).setImageDrawable(
								getResources().getDrawable(
										getStatusIconId(BaseActivity.this,
												enabled)));

				break;
			case 19:

				hideProgressDialog();
				updateNavigationIcon(OblabexApp.getScreen().isEnabled(),
						(OblabexApp.getScreen().isReady() && pairingModel
								.getPairingPriority() == 5));
				break;
			case 20:

				if (!(getCurrentActivity() instanceof ConnectionSetupResultActivity)
						&& !(getCurrentActivity() instanceof PairingActivity)
						&& !(getCurrentActivity() instanceof PairingResultActivity)
						&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

					// All worker loops read the one keepSending field, so a success in any of them
					// sets it false and ends every loop that is still retrying. A failing call is
					// retried straight away with no pause.
					keepSending = true;
					if (getConnector().isAvailable()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().requestState();
										keepSending = false;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();
					}

					try {
						// This 200 ms pause blocks the thread delivering the event and only spaces
						// the two thread starts. An interruption is swallowed and the settings
						// request still follows.
						Thread.sleep(200);
					} catch (Exception e) {

					}

					keepSending = true;
					if (getConnector().isAvailable()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().requestSettings();
										keepSending = false;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();
					}

					getAxleLoadButton(BaseActivity.this).setVisibility(
							View.VISIBLE);
				}

				break;
			case 21:

				// On these screens the handler returns at once, which also skips the check after
				// the switch.
				if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
						|| getCurrentActivity() instanceof ConnectionSetupVehicleListActivity
						|| getCurrentActivity() instanceof ConnectionSetupResultActivity
						|| getCurrentActivity() instanceof PairingActivity
						|| getCurrentActivity() instanceof PairingResultActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataResultActivity
						|| getCurrentActivity() instanceof ErrorResultActivity)

					return;
				else {

					// The progress dialog and retry reset happen only while the screen is not
					// enabled.
					if (!OblabexApp.getScreen().isEnabled()) {
						showProgressDialog();
						resetRetryState(BaseActivity.this);
					}
				}

				break;
			default:
				break;
			}
			// Runs after the switch, so value 7 gets both the case 7 handling and this block. The
			// pairing name is read from the "privateKey" entry of the "optiLinkKeyGenerator"
			// preferences after the key pair is generated; a missing entry yields "".
			if (statusChange.value == 7) {

				pairingModel.setPairingKey(RsaKeyUtil
						.generateKeyPair(getCurrentActivity()));
				SharedPreferences sharedPrefs = getCurrentActivity()
						.getSharedPreferences("optiLinkKeyGenerator",
								Context.MODE_PRIVATE);
				pairingModel.setPairingName(sharedPrefs.getString("privateKey",
						""));

				if (getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity
						|| getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity
						|| getCurrentActivity() instanceof ConnectionSetupVehicleListActivity
						|| getCurrentActivity() instanceof ConnectionSetupResultActivity
						|| getCurrentActivity() instanceof PairingActivity
						|| getCurrentActivity() instanceof ShowMeYourTrailerActivity
						|| getCurrentActivity() instanceof ObserveTrailerDataActivity
						|| getCurrentActivity() instanceof ErrorResultActivity) {

					connectionPending = false;

				} else {
					clearRetryState(BaseActivity.this);

					// connectionPending only goes from false to true here, and only when the
					// connector reports ready.
					if (!(connectionPending)) {
						if (getConnector().isReady()) {

							connectionPending = true;

						}
					}

					keepSending = true;

					// The connecting flag is set before the open thread starts, and only when the
					// connector is not yet available.
					if (!(getConnector().isAvailable())) {

						setConnectingFlag(BaseActivity.this, true);
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (keepSending) {
									try {

										getConnector().openConnection();
										keepSending = false;

									} catch (Exception e) {
										System.out.println("Exception caught : "
												+ e);

									}
								}

							}

						}).start();

					}

					// These run whether or not an open was started above.
					setRetryCount(BaseActivity.this, 0);
					setPendingAction(BaseActivity.this, true);

					// No dialog is shown on a finishing activity, since its window may already be
					// going away.
					if (!(isFinishing())) {
						showProgressDialog();

					}
				}

			}

		}

		@Subscribe
		public void onObserveTrailerData(IntHolder2 holder) {

			if (!(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				if (!(observeTrailerDataModel.isObserving())) {
					// not currently observing trailer data
					if (!(observeTrailerDataModel.isConnected())) {

						// the device is not connected
						setConnectingFlag(BaseActivity.this, false);
						demoActive = true;

						if (navigator != null) {
							if (navigator.isNavigatorReady()) {
								if (getConnector() != null) {
									executor.submit(new StartupTask(
											(BaseActivity) getCurrentActivity()));

									navigator.setNavigationEnabled(false);
								}
							}

						}

					} else {
						setPendingAction(BaseActivity.this, true);

						// check whether a trailer name is set

						if (TextUtils.isEmpty(observeTrailerDataModel
								.getTrailerName())) {

							// The request code differs only by whether the pairing result screen
							// is current: 12 there, 10 elsewhere.
							if (getCurrentActivity() instanceof PairingResultActivity) {

								launchActivity(BaseActivity.this,
										ObserveTrailerDataActivity.class,

										12);

							} else {

								launchActivity(BaseActivity.this,
										ObserveTrailerDataActivity.class,

										10);

							}

						} else {
							if (!(observeTrailerDataModel.isObserving())) {

								if (isDemoMode(BaseActivity.this)) {

									if (getConnector() != null) {
										if (getConnector().isEnabled()) {

											keepSending = true;
											new Thread(new Runnable() {
												@Override
												public void run() {
													while (keepSending) {
														try {

															// String.getBytes() uses the platform default
															// charset, which is UTF-8 on Android.
															getConnector()
																	.send(
																			observeTrailerDataModel
																					.getTrailerName()
																					.getBytes());
															keepSending = false;
														} catch (Exception e) {
															System.out
																	.println("Exception caught : "
																			+ e);

														}
													}

												}
											}).start();
										}

									}

								}

							}

						}
					}

				} else {

					// Strengths 0 and 1 are handled alike. 3 restarts only in demo mode, and 2 or
					// any other value does nothing.
					switch (observeTrailerDataModel.getSignalStrength()) {

					case 0:
						setPendingAction(BaseActivity.this, true);
						if (getCurrentActivity() instanceof PairingResultActivity) {
							launchActivity(BaseActivity.this,
									ObserveTrailerDataActivity.class,
									12);

						} else {

							launchActivity(BaseActivity.this,
									ObserveTrailerDataActivity.class,
									10);

						}

						break;
					case 1:
						setPendingAction(BaseActivity.this, true);

						if (getCurrentActivity() instanceof PairingResultActivity) {
							launchActivity(BaseActivity.this,
									ObserveTrailerDataActivity.class,
									12);

						} else {

							launchActivity(BaseActivity.this,
									ObserveTrailerDataActivity.class,
									10);

						}

						break;

					case 3:
						if (isDemoMode(BaseActivity.this)) {

							setConnectingFlag(BaseActivity.this, false);
							demoActive = true;

							if (navigator != null) {
								if (navigator.isNavigatorReady()) {
									if (getConnector() != null) {
										executor.submit(new StartupTask(
												(BaseActivity) getCurrentActivity()));

										navigator.setNavigationEnabled(false);
									}
								}

							}
						}

						break;
					case 2:

						break;

					}

				}

			}

		}

		@Subscribe
		public void onCommunicationEvent(ConnectionEvent localState) {

			if (!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				// Code -1 resets the connection, 16 shows or clears progress depending on link
				// quality, and 17 starts and syncs. Other codes are ignored.
				if (localState.code == -1) {

					resetConnection(false);
				} else if (localState.code == 16) {

					if (communicationStabilityModel.getLinkQuality() == 2) {
						showProgressDialog();
						setConnectionState(BaseActivity.this, 2);

					} else {

						hideProgressDialog();
						messages.clearMessages();

						trailerInfoModel.loadTrailerTimestamp(
								OblabexApp.getTimestamp(),
								getCurrentActivity());

						// Shutdown is submitted only when the stored state was 2, and the state is
						// set to 0 right after. One entry into state 2 therefore leads to at most
						// one shutdown from this path.
						if (getConnectionState(BaseActivity.this) == 2) {

							if (getConnector() != null) {
								executor.submit(new ShutdownTask(
										(BaseActivity) getCurrentActivity()));
							}

						}
						setConnectionState(BaseActivity.this, 0);

					}

				} else if (localState.code == 17) {
					executor.submit(new StartupTask(
							(BaseActivity) getCurrentActivity()));
					executor.submit(new SyncTask(
							(BaseActivity) getCurrentActivity()));

				}

			}

		}

		@Subscribe
		public void onVehicleEvent(DashboardNavigationEvent event) {
			if (!(getCurrentActivity() instanceof ConnectionSetupAddVehicleActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupAddVehicleAboveQVersionActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupVehicleListActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupWifiNotActivatedActivity)
					&& !(getCurrentActivity() instanceof ConnectionSetupResultActivity)
					&& !(getCurrentActivity() instanceof PairingActivity)
					&& !(getCurrentActivity() instanceof PairingResultActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataActivity)
					&& !(getCurrentActivity() instanceof ObserveTrailerDataResultActivity)
					&& !(getCurrentActivity() instanceof ErrorResultActivity)) {

				executor.submit(new ShutdownTask(
						(BaseActivity) getCurrentActivity()));

			}
		}

		@Subscribe
		public void onPairingEvent(CounterHolder onCounter) {

			// Pairing events are ignored unless a connection is pending or the pairing result
			// screen is showing.
			if (connectionPending
					|| (getCurrentActivity() instanceof PairingResultActivity)) {

				if (onCounter.value == 17) {

					if (pairingModel.getPairingPriority() == 5) {

						if (isIdle()) {
							getAxleLoadButton(BaseActivity.this).setVisibility(
									View.VISIBLE);

							setRetryCount(BaseActivity.this, 0);
							demoActive = true;
							if (navigator != null) {
								if (navigator.isNavigatorReady()) {
									if (getConnector() != null) {
										executor.submit(new StartupTask(
												(BaseActivity) getCurrentActivity()));

										navigator.setNavigationEnabled(false);
									}
								}

							}
						}

					} else if (pairingModel.getPairingPriority() == 0) {

						boolean connectionEnabled = demoActive;

						if(!(demoActive)){

							if (getConnector() != null) {

								if (getConnector().isReady()
										&& getConnector().isAvailable()
										&& !(getCurrentActivity() instanceof PairingResultActivity)) {

									executor.submit(new ModeSwitchCommand(
											BaseActivity.this,
											2));
									// This pause only spaces the two submissions; if the first
									// mode switch runs longer than 200 ms, both can be running at
									// once.
									try {
										Thread.sleep(200);
									} catch (Exception e) {

									}
									executor.submit(new ModeSwitchCommand(
											BaseActivity.this,
											8));

								}

								setRetryCount(
										BaseActivity.this,
										getRetryCount(BaseActivity.this) + 1);
								// With MAX_RETRY_COUNT at 2 the loss dialog appears on the third
								// counted event (counts 1 and 2 pass silently, 3 triggers it), or
								// at once on the pairing result screen. The count is then zeroed,
								// so the next cycle starts from 1 again.
								if (getRetryCount(BaseActivity.this) == (MAX_RETRY_COUNT + 1)
										|| (getCurrentActivity() instanceof PairingResultActivity)) {

									demoActive = false;

									getConnector().setAutoRestart(false);

									saveRecord();

									setRetryCount(BaseActivity.this, 0);

									new AlertDialog.Builder(
											getCurrentActivity())
											.setTitle(
													getString(R.string.onboarding_connect_lost_pairing_title))
											.setMessage(
													getString(R.string.onboarding_connect_lost_pairing_message))
											.setPositiveButton(
													R.string.alert_dialog_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int id) {

															executor.submit(new DisconnectIfActiveTask(
																	BaseActivity.this));

														}

													}).show();

								}
							}
						} else {
							// When demoActive is already set, the loss dialog is shown on the
							// first event without counting retries. The connecting flag is also
							// set here, which the counted path does not do.
							if (getConnector() != null) {

								

								demoActive = false;
								setConnectingFlag(BaseActivity.this, true);
								getConnector().setAutoRestart(false);

								saveRecord();

								setRetryCount(BaseActivity.this, 0);

								new AlertDialog.Builder(getCurrentActivity())
										.setTitle(
												getString(R.string.onboarding_connect_lost_pairing_title))
										.setMessage(
												getString(R.string.onboarding_connect_lost_pairing_message))
										.setPositiveButton(
												R.string.alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {

														executor.submit(new DisconnectIfActiveTask(
																BaseActivity.this));

													}

												}).show();

							}
						}

					}

				}

			}

		}

		/**
		 * With false, the navigation is hidden but left enabled. With true, navigation is reset
		 * and demo is marked active, but only when no retry is pending and a navigator exists.
		 */
		private void resetConnection(boolean pendingAction) {

			updateNavigationIcon(false, false);
			setPendingFlag(BaseActivity.this, false);

			if (isIdle()) {

				getAxleLoadButton(BaseActivity.this).setVisibility(View.VISIBLE);

			}

			if (pendingAction) {
				if (!(isRetryPending(BaseActivity.this))) {
					if (navigator != null) {
						navigator.resetNavigation();

						setDemoActive(BaseActivity.this, true);
						hideProgressDialog();
					}

				}
			} else {

				if (navigator != null) {

					navigator.setNavigationVisible(pendingAction);
					navigator.setNavigationEnabled(!(pendingAction));

				}

			}
		}

	}

	/**
	 * TimerTask.run executes on the Timer's background thread, so the tick is handed to
	 * runOnMainThread before it touches the activity.
	 */
	public class RefreshTask extends TimerTask {

		@Override
		public void run() {

			runOnMainThread(new Runnable() {

				@Override
				public void run() {

					onRefreshTick(BaseActivity.this);

				}
			});

		}
	}
}
