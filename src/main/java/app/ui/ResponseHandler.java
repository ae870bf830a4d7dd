/*
 * Abstract base that stores an slf4j Logger for subclasses and declares a byte-message log method
 * plus three level checks.
 */
package app.ui;

import org.slf4j.Logger;

public abstract class ResponseHandler
{

    protected final Logger logger;

    public ResponseHandler(Logger logger)
    {
        this.logger = logger;
    }

    public abstract boolean log(int length,
                                byte[] message);

    public abstract boolean isTraceEnabled();

    public abstract boolean isDebugEnabled();

    public abstract boolean isInfoEnabled();
}
