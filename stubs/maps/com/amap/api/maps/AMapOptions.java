// Stand-in for the AMap 3D SDK class AMapOptions: no options are read.
package com.amap.api.maps;

public final class AMapOptions
{
}
