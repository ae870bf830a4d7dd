/*
 * Adds helpers on top of the wrapped DataInput reader for reading a sequence of ints and for
 * checking that the next int is an expected one.
 */
package app.ui;

import java.io.DataInput;
import java.io.IOException;

public final class IntArrayReader extends FragmentManager2.DataInputWrapper
{
    public IntArrayReader(DataInput reader)
    {
        super(reader);
    }

    /**
     * Reads size ints in order; a size of 0 gives an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    public final int[] readIntArray(int size) throws IOException
    {
        int[] result = new int[size];
        for (int i = 0; i < size; i++)
        {
            result[i] = readInt();
        }

        return result;
    }

    public final void expectInt(int value) throws IOException
    {
        int actual = readInt();
        if (actual != value)
        {
            throw new IOException(String.format("Expected: 0x%08x, got: 0x%08x", value, actual));
        }
    }
}
