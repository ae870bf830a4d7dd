/*
 * Exposes a framework Fragment through the zzc.zza interface by forwarding each call to the
 * wrapped fragment. The activity, resources and view leave as zzd values built by zze.ˋ. Incoming
 * zzd values are unpacked with zze.ˎ and cast to View. Target and parent fragments go through the
 * same static factory, so a missing one comes back as null.
 */
package com.google.android.gms.dynamic;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Adapts a framework Fragment to the zzc.zza interface.
 */
public final class zzb extends zzc.zza {

    /**
     * Holds no other state, so every query reflects the fragment's current values.
     */
    private Fragment ˊ;

    private zzb(Fragment fragment) {
        this.ˊ = fragment;
    }

    /**
     * Returning null for a null fragment lets the target and parent getters pass absence straight
     * through.
     */
    public static zzb ˊ(Fragment fragment) {
        return fragment != null ? new zzb(fragment) : null;
    }

    @Override
    public final int ˎ() {
        return ˊ.getId();
    }

    @Override
    public final Bundle ˋ() {
        return ˊ.getArguments();
    }

    @Override
    public final boolean ʼ() {
        return ˊ.getUserVisibleHint();
    }

    @Override
    public final zzd ˏ() {
        return zze.ˋ(ˊ.getActivity());
    }

    @Override
    public final zzd ॱ() {
        return zze.ˋ(ˊ.getResources());
    }

    @Override
    public final boolean ˋॱ() {
        return ˊ.isAdded();
    }

    @Override
    public final boolean ˊॱ() {
        return ˊ.isDetached();
    }

    @Override
    public final boolean ˏॱ() {
        return ˊ.isHidden();
    }

    @Override
    public final boolean ͺ() {
        return ˊ.isInLayout();
    }

    @Override
    public final boolean ॱˋ() {
        return ˊ.isRemoving();
    }

    @Override
    public final boolean ʻॱ() {
        return ˊ.isResumed();
    }

    @Override
    public final boolean ʻ() {
        return ˊ.getRetainInstance();
    }

    @Override
    public final boolean ॱᐝ() {
        return ˊ.isVisible();
    }

    @Override
    public final void ˎ(boolean isDisplay) {
        ˊ.setHasOptionsMenu(isDisplay);
    }

    @Override
    public final void ॱ(boolean IsVisible) {
        ˊ.setMenuVisibility(IsVisible);
    }

    @Override
    public final void ˏ(boolean retain) {
        ˊ.setRetainInstance(retain);
    }

    @Override
    public final void ˊ(boolean isVisible) {
        ˊ.setUserVisibleHint(isVisible);
    }

    @Override
    public final void ˊ(Intent intent) {
        ˊ.startActivity(intent);
    }

    @Override
    public final void ॱ(Intent intent, int requestCode) {
        ˊ.startActivityForResult(intent, requestCode);
    }

    @Override
    public final zzd ॱˊ() {
        return zze.ˋ(ˊ.getView());
    }

    @Override
    public final int ʽ() {
        return ˊ.getTargetRequestCode();
    }

    @Override
    public final zzc ॱॱ() {
        // Null when no target fragment is set.
        return ˊ(ˊ.getTargetFragment());
    }

    @Override
    public final String ᐝ() {
        return ˊ.getTag();
    }

    @Override
    public final void ˏ(zzd view) {
        // The cast throws ClassCastException if the unpacked value is not a View.
        View view2 = (View) zze.ˎ(view);
        ˊ.registerForContextMenu(view2);
    }

    @Override
    public final void ˊ(zzd view) {
        View view2 = (View) zze.ˎ(view);
        // Uses the same unpacking and cast as registration, so the same value undoes it.
        ˊ.unregisterForContextMenu(view2);
    }

    @Override
    public final zzc ˊ() {
        // Null when the fragment has no parent fragment.
        return ˊ(ˊ.getParentFragment());
    }
}
