/*
 * Buffers lifecycle calls made before a delegate exists and replays them in order once it arrives.
 * Calls that carry work for the delegate go through the private queueing method. It runs the work
 * at once when the delegate field is set. Otherwise it queues the work, merges any bundle into a
 * saved copy and asks the subclass for the delegate. The callback built in the constructor sets
 * the field, replays the queue and drops the saved copy. Other calls either forward directly or
 * trim queued actions from a stage onward.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

/**
 * Holds lifecycle calls until the delegate has been created, then replays them on it.
 */
public abstract class zza<T extends LifecycleDelegate> {

    /**
     * A lifecycle call waiting for the delegate; ॱ() gives the lifecycle stage it belongs to.
     */
    interface zza_2 {

        /**
         * Implementations here ignore the argument and read the delegate field, which the callback
         * sets before replaying.
         */
        void ˊ(LifecycleDelegate delegate);

        /**
         * Stages used here are 0 for creation, 1 for the bundle call, 2 for view creation and 5
         * for the call queued by ˋ(); trimming compares against these numbers.
         */
        int ॱ();
    }

    /**
     * Pending actions in call order, created on the first queued action.
     */
    private LinkedList<zza_2> ˋ;
    /**
     * Merged copy of the bundles passed while the delegate was missing, so state can still be
     * saved; cleared once the delegate arrives.
     */
    private Bundle ˎ;
    /**
     * Null until the subclass passes the delegate to the callback.
     */
    T ॱ;
    private final zzf<T> ˊ;

    public zza() {
        ˊ = new zzf<T>() {
            @Override
            public void ˋ(T delegate) {
                // The field is set before replay, so replayed actions can read it and later calls
                // run directly instead of queueing.
                zza.this.ॱ = delegate;
                for (zza_2 pendingAction : zza.this.ˋ) {
                    pendingAction.ˊ(zza.this.ॱ);
                }
                // Clearing after the loop makes each queued action run once; the delegate now
                // holds the state, so the merged bundle is dropped.
                zza.this.ˋ.clear();
                zza.this.ˎ = null;
            }
        };
    }

    // Runs the action at once if the delegate exists, else queues it and asks for the delegate.
    private void ˊ(Bundle bundle, zza_2 pendingAction) {
        if (ॱ != null) {
            pendingAction.ˊ(ॱ);
            return;
        }
        if (ˋ == null) {
            ˋ = new LinkedList();
        }
        ˋ.add(pendingAction);
        if (bundle != null) {
            // The first bundle is cloned so the saved copy is separate from the caller's bundle,
            // and later ones are merged over it: keys a,b then b,c leave a, the second b, and c.
            if (ˎ == null) {
                ˎ = (Bundle) bundle.clone();
            } else {
                ˎ.putAll(bundle);
            }
        }
        // The request is repeated for every call queued before the delegate arrives.
        ˎ(ˊ);
    }

    /**
     * Fills the layout with the Google Play services error message and, when there is one,
     * a button that starts its resolution.
     */
    public static void ˎ(FrameLayout errorView) {
        Context context = errorView.getContext();
        // This status code drives both texts and the intent started by the button.
        int digIsGooglePlayServiceAvaibalable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        String digGPSErrorTitleText = com.google.android.gms.common.internal.zzg.ˋ(context, digIsGooglePlayServiceAvaibalable, GooglePlayServicesUtil.zzaf(context));
        String digButtonText = com.google.android.gms.common.internal.zzg.ˋ(context, digIsGooglePlayServiceAvaibalable);
        LinearLayout linearLayout = new LinearLayout(errorView.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        errorView.addView(linearLayout);
        TextView textView = new TextView(errorView.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(digGPSErrorTitleText);
        linearLayout.addView(textView);
        // With no button text only the message is shown.
        if (digButtonText != null) {
            Button actionBarButton = new Button(context);
            actionBarButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            actionBarButton.setText(digButtonText);
            linearLayout.addView(actionBarButton);
            actionBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    context.startActivity(GooglePlayServicesUtil.zzbj(digIsGooglePlayServiceAvaibalable));
                }
            });
        }
    }

    // Drops queued actions from the given lifecycle stage onwards.
    private void ˎ(int state) {
        // Only the tail is checked, so a lower stage at the end stops the loop even if a higher
        // one sits earlier.
        while (!ˋ.isEmpty() && ˋ.getLast().ॱ() >= state) {
            ˋ.removeLast();
        }
    }

    protected abstract void ˎ(zzf<T> onDelegateReady);

    public View ˎ(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        ˊ(savedInstanceState, new zza_2() {
            @Override
            public void ˊ(LifecycleDelegate delegate) {
                frameLayout.removeAllViews();
                // If the delegate already exists this runs inside the queueing call, before the
                // null check below, so no placeholder is added.
                frameLayout.addView(zza.this.ॱ.ˎ(inflater, container, savedInstanceState));
            }

            @Override
            public int ॱ() {
                return 2;
            }
        });
        // The frame shows the placeholder until the queued action replaces it with the delegate's
        // view.
        if (ॱ == null) {
            ˋ(frameLayout);
        }
        return frameLayout;
    }

    // Shown while the delegate is not available.
    protected void ˋ(FrameLayout frameLayout) {
        ˎ(frameLayout);
    }

    public void ˏ(final Bundle bundle) {
        ˊ(bundle, new zza_2() {
            @Override
            public void ˊ(LifecycleDelegate delegate) {
                zza.this.ॱ.ˎ(bundle);
            }

            @Override
            public int ॱ() {
                return 1;
            }
        });
    }

    public void ʻ() {
        if (ॱ != null) {
            ॱ.ॱॱ();
        }
    }

    public void ॱ() {
        if (ॱ != null) {
            ॱ.ˎ();
        } else {
            // Removes queued stages 1 and up from the tail: a queue of stages 0, 1, 2 becomes just
            // 0.
            ˎ(1);
        }
    }

    public T ˊ() {
        return ॱ;
    }

    public void ˎ(final Activity activity, final Bundle bundle, final Bundle bundle2) {
        ˊ(bundle2, new zza_2() {
            @Override
            public void ˊ(LifecycleDelegate delegate) {
                zza.this.ॱ.ˎ(activity, bundle, bundle2);
            }

            @Override
            public int ॱ() {
                return 0;
            }
        });
    }

    public void ˎ() {
        if (ॱ != null) {
            ॱ.ˏ();
        } else {
            // Drops a trailing stage-5 action, the pending ˋ() call.
            ˎ(5);
        }
    }

    public void ˋ() {
        ˊ(null, new zza_2() {
            @Override
            public void ˊ(LifecycleDelegate delegate) {
                zza.this.ॱ.ˊ();
            }

            @Override
            public int ॱ() {
                return 5;
            }
        });
    }

    public void ˊ(Bundle outState) {
        if (ॱ != null) {
            ॱ.ॱ(outState);
        } else if (ˎ != null) {
            outState.putAll(ˎ);
        }
    }

    public void ˏ() {
        if (ॱ != null) {
            ॱ.ॱ();
        } else {
            // Removes view creation and later stages from the tail: stages 0, 1, 2, 5 become 0, 1.
            ˎ(2);
        }
    }
}
