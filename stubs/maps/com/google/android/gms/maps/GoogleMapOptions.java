// Stand-in for the Google Maps Android API class GoogleMapOptions: no options are read.
package com.google.android.gms.maps;

public final class GoogleMapOptions
{
}
