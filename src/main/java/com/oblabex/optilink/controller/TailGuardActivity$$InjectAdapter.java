/*
 * Builds and injects TailGuardActivity instances for a Dagger-style linker. attach requests two
 * bindings: one for the model field and one for the members inherited from BaseActivity.
 * getDependencies reports both bindings as member-injection dependencies, and get and
 * injectMembers both fill an activity through injectActivity. attach must run before any
 * injection, because injectActivity reads both binding fields. Binding keys are built at run time
 * by decodeString, and every method also advances two static counters shared across the class.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.TailGuardModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.BlowfishCipher;

/**
 * Injection adapter for activity
 */
public final class TailGuardActivity$$InjectAdapter extends Binding
{
    /**
     * Resolved in attach; its value is assigned to the activity's tailGuardModel field.
     */
    private Binding<TailGuardModel> tailGuardModelBinding;
    /**
     * Requested with the extra false, true flags, and used to inject the members the activity
     * inherits from BaseActivity.
     */
    private Binding<BaseActivity> baseActivityBinding;
/**
 * Each update to sequenceIndex or sequenceStep takes a sum modulo 128, so both counters stay in
 * 0..127 and are rewritten by nearly every method here.
 */
private static int sequenceIndex = 0;
private static int sequenceStep = 1;
/**
 * Key array for BlowfishCipher; decodeString clones it on each call, so the cipher call never
 * works on this shared copy.
 */
private static int[] decodeKeys = {};

    @SuppressWarnings("unchecked")
    @Override
    public final void attach(Linker linker)
    {
        switch (2 % 2) {
        }
        sequenceIndex = (sequenceStep + 17) % 128;
        // The requested key is interned, so equal keys share one String instance.
        tailGuardModelBinding = (Binding<TailGuardModel>) linker.requestBinding(decodeString(42, new int[]{}).intern(), TailGuardActivity.class, getClass().getClassLoader());
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(decodeString(50, new int[]{}).intern(), TailGuardActivity.class, getClass().getClassLoader(), false, true);
        int next = sequenceIndex + 67;
        sequenceStep = next % 128;
        if (next % 2 == 0) {
            ((TailGuardActivity$$InjectAdapter) null).hashCode();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings)
    {
        switch (2 % 2) {
        }
        int next = sequenceIndex + 115;
        sequenceStep = next % 128;
        // Both bindings go into the members set and none into the get set, because they serve
        // field and superclass injection rather than constructor arguments.
        injectMembersBindings.add(tailGuardModelBinding);
        injectMembersBindings.add(baseActivityBinding);
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final Object get()
    {
        int step = 2 % 2;
        int next = sequenceIndex + 113;
        sequenceStep = next % 128;
        switch (next % 2 == 0 ? '.' : '[') {
        }
        // newActivity both constructs and injects the activity; get adds only counter updates
        // around it.
        TailGuardActivity tailGuardActivity = this.newActivity();
        step = sequenceStep + 21;
        sequenceIndex = step % 128;
        switch (step % 2 == 0 ? 'W' : ' ') {
        }
        return tailGuardActivity;
    }

    public final TailGuardActivity newActivity() {
        int step = 2 % 2;
        TailGuardActivity tailGuardActivity = new TailGuardActivity();
        this.injectActivity(tailGuardActivity);
        int next = sequenceIndex + 27;
        sequenceStep = next % 128;
        if (next % 2 == 0) {
            int quotient = 49 / 0;
        }
        return tailGuardActivity;
    }

    @Override
    public final void injectMembers(Object activity)
    {
        int step = 2 % 2;
        int next = sequenceStep + 11;
        sequenceIndex = next % 128;
        this.injectActivity((TailGuardActivity) activity);
        if (next % 2 != 0) {
            ((TailGuardActivity$$InjectAdapter) null).hashCode();
        }
    }

    public final void injectActivity(TailGuardActivity tailGuardActivity) {
        switch (2 % 2) {
        }
        sequenceIndex = (sequenceStep + 75) % 128;
        // The activity's own field is set first, then the base binding injects the inherited
        // members into the same instance.
        tailGuardActivity.tailGuardModel = tailGuardModelBinding.get();
        this.baseActivityBinding.injectMembers(tailGuardActivity);
        sequenceIndex = (sequenceStep + 59) % 128;
    }

    public TailGuardActivity$$InjectAdapter() {
        // Both keys come from decodeString and are interned before being passed to Binding
        // together with the activity class.
        super(decodeString(47, new int[]{}).intern(), decodeString(55, new int[]{}).intern(), false, TailGuardActivity.class);
    }

    /**
     * 解码字符串
     *
     * @param length   长度
     * @param encoded  加密的数据
     * @return       解码之后的字符串
     */

    private static String decodeString(int length, int[] encoded) {
        int step = 2 % 2;
        // Holds one four-char block at a time; it is reused for every block.
        char[] decodeCharArray = new char[4];
        char[] cipherCharArray = new char[encoded.length << 1];
        int[] cipherkeys = (int[]) decodeKeys.clone();
        int decodeIndex = 0;
        while (decodeIndex < encoded.length) {
            step = sequenceStep + 51;
            sequenceIndex = step % 128;
            switch (step % 2 != 0 ? 'L' : ']') {
            }
            // Each int yields two chars, the high 16 bits and then the low 16 bits. For example,
            // 0x00410042 gives 'A' then 'B', so two ints fill one block.
            decodeCharArray[0] = (char) (encoded[decodeIndex] >> 16);
            decodeCharArray[1] = (char) encoded[decodeIndex];
            decodeCharArray[2] = (char) (encoded[decodeIndex + 1] >> 16);
            decodeCharArray[3] = (char) encoded[decodeIndex + 1];
            // Transforms the block in place with the cloned keys; the four chars are then copied
            // out in the same order.
            BlowfishCipher.crypt(decodeCharArray, cipherkeys, false);
            cipherCharArray[decodeIndex << 1] = decodeCharArray[0];
            cipherCharArray[(decodeIndex << 1) + 1] = decodeCharArray[1];
            cipherCharArray[(decodeIndex << 1) + 2] = decodeCharArray[2];
            cipherCharArray[(decodeIndex << 1) + 3] = decodeCharArray[3];
            // The loop steps two ints per block, and the output offset is decodeIndex shifted left
            // by one, so the block read at ints 2k and 2k+1 lands at chars 4k..4k+3.
            decodeIndex += 2;
            sequenceIndex = (sequenceStep + 105) % 128;
        }
        // Only the first length chars become the string; any chars beyond that in the last block
        // are dropped.
        String string = new String(cipherCharArray, 0, length);
        step = sequenceIndex + 87;
        sequenceStep = step % 128;
        if (step % 2 == 0) {
            ((TailGuardActivity$$InjectAdapter) null).hashCode();
        }
        return string;
    }
}
