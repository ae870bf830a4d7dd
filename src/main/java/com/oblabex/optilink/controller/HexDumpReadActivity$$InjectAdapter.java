/*
 * Supplies Dagger with a binding that builds and fills a HexDumpReadActivity with its message bus,
 * ODR data model and trailer info model. The linker calls attach first to resolve the three
 * bindings by key. After that, get and injectMembers copy each binding's current value into the
 * activity's fields, and getDependencies reports the same three bindings. Every key string comes
 * from decodeKey reading sKeyChars.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HexDumpReadActivity$$InjectAdapter extends Binding<HexDumpReadActivity> {
    /**
     * Character table that decodeKey slices; the keys passed to the superclass constructor and to
     * attach are read from it.
     */
    private static char[] sKeyChars = {};
    private Binding<MessageBus> busBinding;
    private Binding<ODRDataModel> odrDataModelBinding;
    private Binding<TrailerInfoModel> trailerInfoBinding;

    public HexDumpReadActivity$$InjectAdapter() {
        // The false flag marks this binding as non-singleton, so each get() builds a fresh
        // activity.
        super(decodeKey(false,
                new byte[]{}, new int[]{}).intern(),
                decodeKey(true,
                new byte[]{}, new int[]{})
                .intern(), false, HexDumpReadActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        // The three fields stay null until this runs, so injectFields and get throw
        // NullPointerException if called before attach.
        this.busBinding = (Binding<MessageBus>) linker.requestBinding(decodeKey(true,
                new byte[]{}, new int[]{}).intern(), HexDumpReadActivity.class, getClass().getClassLoader());
        this.odrDataModelBinding = (Binding<ODRDataModel>) linker.requestBinding(decodeKey(false,
                new byte[]{}, new int[]{}).intern(), HexDumpReadActivity.class, getClass().getClassLoader());
        this.trailerInfoBinding = (Binding<TrailerInfoModel>) linker.requestBinding(decodeKey(true,
                new byte[]{}, new int[]{})
                .intern(), HexDumpReadActivity.class, getClass().getClassLoader());
    }

    @Override
    public final void injectMembers(HexDumpReadActivity object) {
        injectFields(object);
    }

    @Override
    public final HexDumpReadActivity get() {
        return createInstance();
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // All three go into the second set, the members-injection dependencies, because the
        // activity is built through its no-argument constructor.
        set2.add(this.busBinding);
        set2.add(this.odrDataModelBinding);
        set2.add(this.trailerInfoBinding);
    }

    public final HexDumpReadActivity createInstance() {
        HexDumpReadActivity act = new HexDumpReadActivity();
        injectFields(act);
        return act;
    }

    public final void injectFields(HexDumpReadActivity object) {
        object.bus = this.busBinding.get();
        object.odrDataModel = this.odrDataModelBinding.get();
        object.trailerInfoModel = this.trailerInfoBinding.get();
    }

    // Decodes an obfuscated string from the key table.
    private static String decodeKey(boolean unwind, byte[] loops, int[] operations) {
        // operations holds the start offset in sKeyChars, the length, a value subtracted from
        // every char, and a left-rotation count; loops needs at least len entries.
        int start = operations[0];
        int len = operations[1];
        int rotation = operations[3];
        char[] out = new char[len];

        System.arraycopy(sKeyChars, start, out, 0, len);

        char[] b = new char[len];
        char modified = 0;
        // Each char is twice the source char, plus one when loops[i] is 1, minus the previous
        // result. For example, source {3, 5} with loops {1, 0} gives 7, then 10 - 7 = 3.
        for (int i = 0; i < len; i++) {
            if (loops[i] == 1) {
                b[i] = (char) ((out[i] << 1) + 1 - modified);
            } else {
                b[i] = (char) ((out[i] << 1) - modified);
            }
            modified = b[i];
        }

        char[] decoded = b;

        if (rotation > 0) {
            char[] inverse = new char[len];
            System.arraycopy(decoded, 0, inverse, 0, len);
            // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab". The
            // reversal and subtraction below run on the rotated array.
            System.arraycopy(inverse, 0, decoded, len - rotation, rotation);
            System.arraycopy(inverse, rotation, decoded, 0, len - rotation);
        }

        if (unwind) {
            char[] inverse = new char[len];
            for (int n = 0; n < len; n++) {
                inverse[n] = decoded[len - n - 1];
            }
            decoded = inverse;
        }

        if (operations[2] > 0) {
            for (int j = 0; j < len; j++) {
                decoded[j] -= operations[2];
            }
        }

        return new String(decoded);
    }
}
