package app.ui;

public final class CharPermutation {

	// Chars whose bit in the mask is set go to the first four slots, the rest follow from slot four on
	public static char[] permute(long mask, char[] chars) {
		char[] result = new char[chars.length];
		int front = 0;
		int back = 4;

		for(int i = 0; i < chars.length; ++i) {
			if ((mask >>> i & 1L) == 1L && front < 4 || back >= result.length) {
				result[front] = chars[i];
				++front;
			} else {
				result[back] = chars[i];
				++back;
			}
		}

		return result;
	}
}
