/*
 * Mutable holder for one int; the no-argument constructor leaves value at 0.
 */
package app.ui;

public final class IntBox
{
    public IntBox(int value)
    {
        this.value = value;
    }
    
    public IntBox()
    {
    }
    
    public int value;
}
