/*
 * Application base that initializes one map SDK at startup: the subclass picks a provider in
 * setMapUser, then Google Maps or AMap is initialized, and mapUser falls back to NONE if that
 * initialization throws.
 */
package cn.jalritro.xsc.map.content;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.MapsInitializer;

public abstract class MapAplication extends Application{

	public MapUser mapUser = null;
	@Override
	public void onCreate(){
		super.onCreate();
		setMapUser();
		// setMapUser must assign mapUser before this point, because switching on a null enum
		// throws NullPointerException.
		switch (this.mapUser) {
			case GOOGLEMAP:
				try {
					MapsInitializer.initialize(this);
				} catch (GooglePlayServicesNotAvailableException e) {
					this.mapUser = MapUser.NONE;
				}
				break;
			case AMAP:
				try {
					com.amap.api.maps.MapsInitializer.initialize(this);
				} catch (RemoteException e) {
					this.mapUser = MapUser.NONE;
				}
				break;
			case NONE:
				break;
		}
	}
	
	public abstract void setMapUser();
	
	public enum MapUser{
		GOOGLEMAP,AMAP,NONE
	}
}
