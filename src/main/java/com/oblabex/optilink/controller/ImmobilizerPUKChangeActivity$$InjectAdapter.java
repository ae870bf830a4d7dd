/*
 * Builds ImmobilizerPUKChangeActivity objects for the Dagger binding graph and fills their bus
 * field from a linked MessageBus binding. The constructor passes the binding key and target class
 * to Binding, attach asks the Linker for the MessageBus binding, getDependencies reports it, and
 * get returns a new activity through createInstance, which injects it. The static counters
 * sequence and nextSequence are shared by every method and every instance, and each call moves
 * them forward modulo 128. The key strings come from decodeString, which runs pairs of ints
 * through BlowfishCipher.crypt. attach must run before injection, because busBinding is null until
 * then.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.MessageBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.BlowfishCipher;

/**
 * Injector class to link field bindings for ImmobilizerPUKChangeActivity
 */
public final class ImmobilizerPUKChangeActivity$$InjectAdapter extends Binding
{
	/**
	 * Each update adds a constant and takes % 128, so both counters stay in 0..127 from their
	 * starting values.
	 */
	private static int sequence = 0;
	private static int nextSequence = 0x01;
	/**
	 * decodeString clones this table on every call, so BlowfishCipher.crypt gets a copy and never
	 * the static array itself.
	 */
	private static int[] keyTable = {};
	/**
	 * Set only in attach and read by injectActivity and getDependencies.
	 */
	private Binding<MessageBus> busBinding;

	/**
	 * Creates and injects a new instance
	 */
	@Override
	public final Object get() {
		// From the starting state (sequence 0), this sets nextSequence to 25. injectActivity sets
		// it to 11 and then 25, createInstance sets sequence to 58, and the step below sets
		// sequence to 102.
		int next = sequence + 25;
		nextSequence = next % 128;
		ImmobilizerPUKChangeActivity immobilizerPUKChangeActivity = createInstance();
		int after = nextSequence + 77;
		sequence = after % 128;
		return immobilizerPUKChangeActivity;
	}

	/**
	 * Injector method to inject bindings for member fields
	 */
	@Override
	public final void injectMembers(Object target) {
		int next = sequence + 99;
		nextSequence = next % 128;
		switch (next % 2 == 0 ? 75 : 97) {
			case 75:
				// The cast throws ClassCastException when target is not an
				// ImmobilizerPUKChangeActivity.
				injectActivity((ImmobilizerPUKChangeActivity) target);
				((ImmobilizerPUKChangeActivity$$InjectAdapter) null).superHashCode();
				break;
			default:
				injectActivity((ImmobilizerPUKChangeActivity) target);
				break;
		}
		int after = sequence + 25;
		nextSequence = after % 128;
		switch (after % 2 == 0 ? 0 : 1) {
			case 0:
				int length = ((Object[]) null).length;
				return;
			default:
				return;
		}
	}

	/**
	 * Injector constructor-The binding key and target class names
	 */
	public ImmobilizerPUKChangeActivity$$InjectAdapter()
	{
		// Both strings are interned, so Binding holds the canonical String instances. The third
		// argument is false, and get builds a fresh activity on every call.
		super(decodeString(58, new int[]{}).intern(), decodeString(66, new int[]{}).intern(), false, ImmobilizerPUKChangeActivity.class);
	}
	
	/**
	 * Injector method to request bindings for field type members at scope
	 */
	@Override
	public final void attach(Linker linker) {
		int next = sequence + 39;
		nextSequence = next % 128;
		// The returned binding comes back untyped, so it is cast unchecked. The activity class is
		// given as the requester, and this adapter's class loader is used for lookup.
		busBinding = (Binding<MessageBus>) linker.requestBinding(decodeString(38, new int[]{}).intern(), ImmobilizerPUKChangeActivity.class, getClass().getClassLoader());
		int after = nextSequence + 91;
		sequence = after % 128;
	}
	
	/**
	 * Injector method to populate bindings for member fields
	 */
	@Override 
	public final void getDependencies(Set getBindings, Set injectMembersBindings) {
		int next = sequence + 1;
		nextSequence = next % 128;
		switch (next % 2 == 0 ? 59 : 93) {
			case 93:
				// bus is the activity's one injected field, so only the member-injection set
				// receives busBinding.
				injectMembersBindings.add(busBinding);
				break;
			default:
				injectMembersBindings.add(busBinding);
				int length = ((Object[]) null).length;
				break;
		}
	}

	public final ImmobilizerPUKChangeActivity createInstance() {
		// The activity's constructor already calls OblabexApp.injectMembers, so bus is assigned
		// once there and again by injectActivity here.
		ImmobilizerPUKChangeActivity immobilizerPUKChangeActivity = new ImmobilizerPUKChangeActivity();
		injectActivity(immobilizerPUKChangeActivity);
		int next = nextSequence + 33;
		sequence = next % 128;
		return immobilizerPUKChangeActivity;
	}

	public final void injectActivity(ImmobilizerPUKChangeActivity activity) {
		int next = sequence + 11;
		nextSequence = next % 128;
		switch (next % 2 == 0 ? 56 : 39) {
			case 56:
				// Every call asks busBinding for an instance, so the activity gets whatever that
				// binding currently provides.
				activity.bus = busBinding.get();
				int failure = 14 / 0;
				break;
			default:
				activity.bus = busBinding.get();
				break;
		}
		int after = sequence + 25;
		nextSequence = after % 128;
	}
	
	/**
	 * Reads xorkeys two ints at a time and splits each int into its high and low 16-bit halves, so
	 * each pair gives four chars. These go through BlowfishCipher.crypt and are written from index
	 * count*2. The method expects xorkeys to have an even length, and charCount must not exceed
	 * xorkeys.length*2.
	 */
	private static String decodeString(int charCount, int[] xorkeys)
	{
		char[] charArr1 = new char[0x04];
		char[] charArr2 = new char[xorkeys.length << 1];
		int[] keyInts = (int[])keyTable.clone();
		int count = 0x00;
		int next = nextSequence + 69;
		sequence = next % 128;
		while (count < xorkeys.length)
		{
			int step = sequence + 109;
			nextSequence = step % 128;
			// Shifting by 16 picks the high half, and the char cast in the next line keeps the low
			// half.
			charArr1[0x00] = (char)(xorkeys[count] >> 0x10);
			charArr1[0x01] = (char)xorkeys[count];
			charArr1[0x02] = (char)(xorkeys[count+0x01] >> 0x10);
			charArr1[0x03] = (char)xorkeys[count+0x01];
			BlowfishCipher.crypt(charArr1, keyInts, false);
			charArr2[count << 0x01] = charArr1[0x00];
			charArr2[(count << 0x01)+0x01] = charArr1[0x01];
			charArr2[(count << 0x01)+0x02] = charArr1[0x02];
			charArr2[(count << 0x01)+0x03] = charArr1[0x03];
			// Step example: the first pair (count 0) fills chars 0 to 3, and the second pair
			// (count 2) fills chars 4 to 7.
			count+=0x02;
		}
		
		return new String(charArr2, 0x00, charCount);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
