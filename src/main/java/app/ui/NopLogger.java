/*
 * Logger that discards everything: every debug, info, warn and error override has an empty body,
 * and getName returns a fixed name.
 */
package app.ui;

/**
 * A {@link SessionContext} implementation that does nothing.
 */
public final class NopLogger extends AbstractLogger
{

    /**
     * Shared instance to reuse; since the logger keeps no state, one object serves all callers.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    protected NopLogger()
    {
    }

    @Override
    public final String getName()
    {
        return "NOP";
    }

    @Override
    public final void debug(String message)
    {
        /* noop */
    }

    @Override
    public final void debug(String message,
                            Object data)
    {
        /* noop */
    }

    @Override
    public final void info(String message)
    {
        /* noop */
    }

    @Override
    public final void warn(String message)
    {
        /* noop */
    }

    @Override
    public final void error(String message)
    {
        /* noop */
    }

    @Override
    public final void error(String message,
                            Throwable t)
    {
        /* noop */
    }
}
