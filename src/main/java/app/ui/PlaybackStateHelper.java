/*
 * Static accessors that take an untyped Object, cast it to the platform's PlaybackState or
 * PlaybackState.CustomAction, and return one property, so callers can pass these framework objects
 * around as Object. A wrong type throws ClassCastException, and null throws NullPointerException
 * at the call.
 */
package app.ui;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateHelper
{
    PlaybackStateHelper()
    {
    }
    
    public static int getState2 (Object instance)
    {
        return ((PlaybackState) instance).getState();
    }
    
    public static long getPosition2 (Object instance)
    {
        return ((PlaybackState) instance).getPosition();
    }
    
    public static long getBufferedPosition2 (Object instance)
    {
        return ((PlaybackState) instance).getBufferedPosition();
    }
    
    public static float getPlaybackSpeed2 (Object instance)
    {
        return ((PlaybackState) instance).getPlaybackSpeed();
    }
    
    public static long getActions2 (Object instance)
    {
        return ((PlaybackState) instance).getActions();
    }
    
    public static CharSequence getErrorMessage2 (Object instance)
    {
        return ((PlaybackState) instance).getErrorMessage();
    }
    
    public static long getLastPositionUpdateTime2 (Object instance)
    {
        return ((PlaybackState) instance).getLastPositionUpdateTime();
    }
    
    @SuppressWarnings("unchecked") public static List<Object> getCustomActions2 (Object instance)
    {
        // Casting through List<?> turns the List of CustomAction into a List<Object> without
        // copying it, so its elements stay CustomAction instances that CustomActionHelper accepts.
        return (List<Object>) ((List<?>) ((PlaybackState) instance).getCustomActions());
    }
    
    public static long getActiveQueueItemId2 (Object instance)
    {
        return ((PlaybackState) instance).getActiveQueueItemId();
    }

    /**
     * Reads custom action properties with the same cast-and-read pattern; the elements returned by
     * getCustomActions2 fit its parameters.
     */
    public static final class CustomActionHelper
    {
        CustomActionHelper()
        {
        }
        
        public static String getAction2 (Object instance)
        {
            return ((PlaybackState.CustomAction) instance).getAction();
        }
        
        public static CharSequence getName2 (Object instance)
        {
            return ((PlaybackState.CustomAction) instance).getName();
        }
        
        public static int getIcon2 (Object instance)
        {
            return ((PlaybackState.CustomAction) instance).getIcon();
        }
        
        public static Bundle getExtras4 (Object instance)
        {
            return ((PlaybackState.CustomAction) instance).getExtras();
        }
    }
}
