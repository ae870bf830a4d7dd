/*
 * Builds ImmobilizerPinChangeActivity objects for the Dagger binding graph and injects their
 * MessageBus. It follows the same attach, getDependencies, get and createInstance path as the PUK
 * adapter, also updating the shared static counters modulo 128. decodeString here builds its
 * strings by XOR over keyTable. attach must run before injection, because busBinding stays null
 * until then.
 */
package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.MessageBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injector class to link field bindings for ImmobilizerPinChangeActivity
 */
public final class ImmobilizerPinChangeActivity$$InjectAdapter extends Binding
{
	private static int sequence = 0;
	private static int nextSequence = 0x01;
	private static char[] keyTable = {};
	/**
	 * Multiplied by each character's position inside decodeString.
	 */
	private static long keySeed = 941352033258538431L;
	private Binding<MessageBus> busBinding;

	/**
	 * Creates and injects a new instance
	 */
	@Override
	public final Object get() 
	{
		// From the starting state (sequence 0), nextSequence becomes 103. injectActivity leaves
		// sequence at 110, createInstance sets sequence to 6, and the step below sets nextSequence
		// to 33, so the last switch takes its default return.
		int next = sequence + 103;
		nextSequence = next % 128;
		ImmobilizerPinChangeActivity immobilizerPinChangeActivity = createInstance();
		int after = sequence + 27;
		nextSequence = after % 128;
		switch (after % 2 == 0 ? 49 : 4)
		{
			case 49:
				int length = ((Object[]) null).length;
				return immobilizerPinChangeActivity;
			default:
				return immobilizerPinChangeActivity;
		}
	}

	/**
	 * Injector method to inject bindings for member fields
	 */
	@Override
	public final void injectMembers(Object target) 
	{
		int next = sequence + 113;
		nextSequence = next % 128;
		switch (next % 2 == 0 ? 80 : 70)
		{
			case 80: 
				// The cast throws ClassCastException for any target that is not an
				// ImmobilizerPinChangeActivity.
				injectActivity((ImmobilizerPinChangeActivity) target);
				int length = ((Object[]) null).length;
				break;
			default: 
				injectActivity((ImmobilizerPinChangeActivity) target);
				break;
		}
	}

	/**
	 * Injector constructor-The binding key and target class names
	 */
	public ImmobilizerPinChangeActivity$$InjectAdapter()
	{
		// The strings sit end to end in keyTable. The first has 58 chars starting at 0, the second
		// has 66 chars starting at 58, and the bus key in attach starts at 124, which is 58 + 66.
		super(decodeString(58, '\u5810', 0).intern(), decodeString(66, '\0', 58).intern(), false, ImmobilizerPinChangeActivity.class);
	}

	/**
	 * Injector method to request bindings for field type members at scope
	 */
	@Override 
	public final void attach(Linker linker) 
	{
		int next = nextSequence + 95;
		sequence = next % 128;
		// The binding comes back untyped and is cast unchecked. The activity class is given as the
		// requester.
		busBinding = (Binding<MessageBus>) linker.requestBinding(decodeString(38, '\0', 124).intern(), ImmobilizerPinChangeActivity.class, getClass().getClassLoader());
		int after = nextSequence + 77;
		sequence = after % 128;
		switch (after % 2 != 0 ? 1 : 25)
		{
			case 25:
				return;
			default:
				int length = ((Object[]) null).length;
				return;
		}
	}
	
	/**
	 * Injector method to populate bindings for member fields
	 */
	@Override
	public final void getDependencies(Set getBindings, Set injectMembersBindings)
	{
		int next = sequence + 71;
		nextSequence = next % 128;
		// Only the member-injection set gets busBinding, because bus is the one injected field.
		injectMembersBindings.add(busBinding);
		int after = nextSequence + 97;
		sequence = after % 128;
		switch (after % 2 != 0 ? 21 : 92)
		{
			case 92:
				return;
			default:
				int length = ((Object[]) null).length;
				return;
		}
	}

	public final ImmobilizerPinChangeActivity createInstance() 
	{
		// The activity's constructor also injects through OblabexApp.injectMembers, so
		// injectActivity assigns bus a second time.
		ImmobilizerPinChangeActivity immobilizerPinChangeActivity = new ImmobilizerPinChangeActivity();
		injectActivity(immobilizerPinChangeActivity);
		int next = nextSequence + 21;
		sequence = next % 128;
		return immobilizerPinChangeActivity;
	}

	public final void injectActivity(ImmobilizerPinChangeActivity activity) 
	{
		int next = sequence + 113;
		nextSequence = next % 128;
		switch (next % 2 == 0 ? 1 : 0)
		{
			case 0: 
				// Each call takes a new value from busBinding.get().
				activity.bus = busBinding.get();
				break;
			default:
				activity.bus = busBinding.get();
				((ImmobilizerPinChangeActivity$$InjectAdapter) null).superHashCode();
				break;
		}
		int after = nextSequence + 125;
		sequence = after % 128;
		switch (after % 2 != 0 ? 1 : 0)
		{
			case 0: 
				return;
			default:
				int length = ((Object[]) null).length;
				return;
		}
	}
	
	/**
	 * Builds exactly charCount chars from keyTable[offset] up to keyTable[offset + charCount - 1],
	 * so that range must lie inside the table. The char cast keeps only the low 16 bits of each
	 * XOR.
	 */
	private static String decodeString(int charCount, char seedChar, int offset)
	{
		int next = nextSequence + 57;
		sequence = next % 128;
		char[] charArr = new char[charCount];
		int count = 0x00;
		while (count < charCount)
		{
			int step = sequence + 71;
			nextSequence = step % 128;
			// XOR of the table entry with the position times the seed and the seed character
			charArr[count] = (char) (int) (keyTable[offset + count] ^ count * keySeed ^ seedChar);
			// At position 0, the keySeed term is 0, so the first char is just keyTable[offset] ^
			// seedChar.
			count++;
			int after = sequence + 49;
			nextSequence = after % 128;
		}
		return new String(charArr);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
