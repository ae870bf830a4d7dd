/*
 * Wraps android.media.MediaDescription and its Builder behind static methods that take and return
 * plain Object, so callers can hold descriptions without naming the framework type. Every method
 * casts its argument, so passing anything that isn't a MediaDescription, or a Builder in
 * BuilderHelper, throws ClassCastException. A description is made with newBuilder, then any of the
 * setters on that same object, then build2. It can be passed through a Parcel with writeToParcel2
 * and read back with fromParcel.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionHelper 
{
	MediaDescriptionHelper()
	{
	}

	public static String getMediaId2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getMediaId();
	}
	
	public static CharSequence getTitle2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getTitle();
	}
	
	public static CharSequence getSubtitle2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getSubtitle();
	}
	
	public static CharSequence getDescription2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getDescription();
	}
	
	public static Bitmap getIconBitmap2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getIconBitmap();
	}
	
	public static Uri getIconUri2(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getIconUri();
	}
	
	public static Bundle getExtras3(Object descriptionObj)
	{
		return ((MediaDescription) descriptionObj).getExtras();
	}
	
	public static void writeToParcel2(Object descriptionObj, Parcel parcel, int flags)
	{
		((MediaDescription) descriptionObj).writeToParcel(parcel, flags);
	}
	
	/**
	 * Reads with the framework CREATOR, so the parcel must be positioned where writeToParcel2
	 * began writing.
	 */
	public static Object fromParcel(Parcel parcel)
	{
		return MediaDescription.CREATOR.createFromParcel(parcel);
	}
	
	public static class BuilderHelper
	{
		BuilderHelper()
		{
		}

		/**
		 * Returns a new builder on each call; the setters below change it in place and return
		 * nothing.
		 */
		public static Object newBuilder()
		{
			return new MediaDescription.Builder();
		}
		
		public static void setMediaId2(Object builderObj, String mediaId)
		{
			((MediaDescription.Builder) builderObj).setMediaId(mediaId);
		}
		
		public static void setTitle2(Object builderObj, CharSequence title)
		{
			((MediaDescription.Builder) builderObj).setTitle(title);
		}
		
		public static void setSubtitle2(Object builderObj, CharSequence subtitle)
		{
			((MediaDescription.Builder) builderObj).setSubtitle(subtitle);
		}
		
		public static void setDescription2(Object builderObj, CharSequence description)
		{
			((MediaDescription.Builder) builderObj).setDescription(description);
		}
		
		public static void setIconBitmap2(Object builderObj, Bitmap bitmap)
		{
			((MediaDescription.Builder) builderObj).setIconBitmap(bitmap);
		}
		
		public static void setIconUri2(Object builderObj, Uri iconUri)
		{
			((MediaDescription.Builder) builderObj).setIconUri(iconUri);
		}
		
		public static void setExtras2(Object builderObj, Bundle extras)
		{
			((MediaDescription.Builder) builderObj).setExtras(extras);
		}
		
		/**
		 * Returns the built MediaDescription as Object, ready for the getters above.
		 */
		public static Object build2(Object builderObj)
		{
			return ((MediaDescription.Builder) builderObj).build();
		}
	}
}
