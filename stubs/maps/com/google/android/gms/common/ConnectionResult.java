// Stand-in for the Google Play services class ConnectionResult: the status code the app compares.
package com.google.android.gms.common;

public final class ConnectionResult
{
	public static final int SUCCESS = 0;
}
