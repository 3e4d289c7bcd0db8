// Stand-in for the AMap 3D SDK class MapsInitializer: nothing to set up.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer
{
	public static void initialize(Context context) throws RemoteException
	{
	}
}
