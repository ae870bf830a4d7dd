/*
 * Private static lock object; only subclasses or package code can construct this class.
 */
package app.ui;

public class MonitorHolder
{
    private static final Object Lock = new Object ();

    protected MonitorHolder () { }
}
