package app.ui;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class SerializableLogger implements Logger, Serializable
{

    @Override
    public String getName()
    {
        return null;
    }

    /**
     * On deserialization, this object is replaced by whatever LoggerFactory returns for its name.
     */
    protected Object readResolve()
    {
        return LoggerFactory.getLogger(getName());
    }
}
