package app.ui;

import java.io.Serializable;

abstract class SerializableLogger implements SessionContext, Serializable
{

    @Override
    public String getName()
    {
        return null;
    }

    /**
     * On deserialization, this object is replaced by whatever LogFactory returns for its name.
     */
    protected Object readResolve()
    {
        return LogFactory.getLogger(getName());
    }
}
