/*
 * Wires a BounceControlActivity into a Dagger 1 object graph. The linker calls attach first, which
 * resolves bindings for the three injected models plus a members binding for BaseActivity. get and
 * injectMembers depend on those fields, so they must not run before attach. get builds a new
 * activity through newActivity, while injectMembers fills an existing one; both end in
 * injectFields, which copies each model into the activity and hands the superclass part to the
 * BaseActivity binding. The key strings given to Dagger are built at runtime by decodeString.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.BounceControlModel;
import com.oblabex.optilink.contract.SafetyCheckModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BounceControlActivity$$InjectAdapter extends Binding {
    // Counters kept at opposite parity; branches that fail on a parity check are never taken.
    private static int evenCounter = 0;
    /**
     * evenCounter is only ever assigned oddCounter plus an odd constant, and oddCounter only
     * evenCounter plus an odd constant, so after each mod 128 evenCounter stays even and
     * oddCounter stays odd.
     */
    private static int oddCounter = 1;
    private static char[] encodedStrings = {};
    private static long stringKey = -548029375068640233L;

    private Binding<BounceControlModel> bounceControlBinding;
    private Binding<AxleLoadModel> axleLoadBinding;
    private Binding<SafetyCheckModel> safetyCheckBinding;
    private Binding<BaseActivity> baseActivityBinding;

    public BounceControlActivity$$InjectAdapter() {
        // The Dagger 1 Binding arguments are the provide key, the members-injection key, not a
        // singleton, and the requiring class. The two keys come from back-to-back slices of the
        // table, indices 0 to 50 and 51 to 109.
        super(decodeString('\0', 0, 51).intern(), decodeString('\0', 51, 59).intern(), false, BounceControlActivity.class);
    }

    @Override
    public final Object get() {
        int sum = oddCounter + 105;
        evenCounter = sum % 128;
        BounceControlActivity result = newActivity();
        sum = oddCounter + 109;
        evenCounter = sum % 128;
        return result;
    }

    @Override
    public final void injectMembers(Object object) {
        int sum = oddCounter + 39;
        evenCounter = sum % 128;
        injectFields((BounceControlActivity) object);
        sum = oddCounter + 65;
        evenCounter = sum % 128;
        if (sum % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void attach(Linker linker) {
        int sum = oddCounter + 113;
        evenCounter = sum % 128;
        // The slices continue without gaps: 110+46=156, 156+41=197 and 197+44=241, so the four
        // keys cover indices 110 to 290.
        this.bounceControlBinding = (Binding<BounceControlModel>) linker.requestBinding(decodeString('\u2211', 110, 46).intern(), BounceControlActivity.class, getClass().getClassLoader());
        this.axleLoadBinding = (Binding<AxleLoadModel>) linker.requestBinding(decodeString('\u426a', 156, 41).intern(), BounceControlActivity.class, getClass().getClassLoader());
        this.safetyCheckBinding = (Binding<SafetyCheckModel>) linker.requestBinding(decodeString('\0', 197, 44).intern(), BounceControlActivity.class, getClass().getClassLoader());
        // The trailing flags mark this supertype binding as not needing injections and allowed to
        // come from a library; injectFields delegates BaseActivity's members to it.
        this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decodeString('\0', 241, 50).intern(), BounceControlActivity.class, getClass().getClassLoader(), false, true);
        sum = evenCounter + 107;
        oddCounter = sum % 128;
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        int sum = evenCounter + 53;
        oddCounter = sum % 128;
        injectMembersBindings.add(this.bounceControlBinding);
        injectMembersBindings.add(this.axleLoadBinding);
        injectMembersBindings.add(this.safetyCheckBinding);
        injectMembersBindings.add(this.baseActivityBinding);
        if (sum % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        sum = oddCounter + 125;
        evenCounter = sum % 128;
        if (sum % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final BounceControlActivity newActivity() {
        BounceControlActivity result = new BounceControlActivity();
        injectFields(result);
        int sum = evenCounter + 79;
        oddCounter = sum % 128;
        if (sum % 2 == 0) {
            ((BounceControlActivity$$InjectAdapter) null).hashCode();
        }
        return result;
    }

    public final void injectFields(BounceControlActivity activity) {
        int sum = evenCounter + 101;
        oddCounter = sum % 128;
        activity.bounceControlModel = this.bounceControlBinding.get();
        activity.axleModel = this.axleLoadBinding.get();
        activity.safetyCheckModel = this.safetyCheckBinding.get();
        // Runs after the activity's own fields are set, and needs attach to have run first,
        // because until then every binding field is null.
        this.baseActivityBinding.injectMembers(activity);
        sum = oddCounter + 25;
        evenCounter = sum % 128;
        if (sum % 2 != 0) {
            int i = 65 / 0;
        }
    }

    private static String decodeString(char key, int start, int length) {
        int sum = oddCounter + 41;
        evenCounter = sum % 128;
        char[] result = new char[length];
        // oddCounter is odd, so sum is even here and the loop starts at index 0, decoding every
        // character.
        int i = sum % 2 != 0 ? 1 : 0;
        while (i < length) {
            sum = oddCounter + 95;
            evenCounter = sum % 128;
            // Each output char is the source char XOR the low 16 bits of (i * stringKey XOR key);
            // at i = 0 the product is zero, so the mask is key alone.
            result[i] = (char) (encodedStrings[start + i] ^ (((long) i) * stringKey ^ key));
            i++;
        }
        String str = new String(result);
        sum = oddCounter + 11;
        evenCounter = sum % 128;
        return str;
    }
}
