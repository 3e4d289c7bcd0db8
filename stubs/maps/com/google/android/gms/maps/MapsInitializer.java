// Stand-in for the Google Maps Android API class MapsInitializer: nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer
{
	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException
	{
	}
}
