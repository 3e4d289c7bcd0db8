/*
 * Application object that builds the app-wide helpers and the drone model at startup and bridges
 * the MAVLink connection to them. MAVFishClient reports data and connection changes back here. The
 * notify methods pass messages to MavLinkMsgHandler and connection changes to the drone's event
 * bus. It also picks the map provider from a preference, the device language and Play services
 * availability, and caches the latest map screenshot for one listener.
 */
package cn.jalritro.xsc.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.communication.service.MAVLinkClient;
import cn.jalritro.xsc.helper.ImportExportHelper;
import cn.jalritro.xsc.helper.PointerInfoDatabaseHelper;
import cn.jalritro.xsc.helper.SoundPoolHelper;
import cn.jalritro.xsc.map.content.MapAplication;
import cn.jalritro.xsc.util.CrashHandler;
import cn.jalritro.xsc.util.Prefs;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Date;
import java.util.Locale;

import org.britevel.core.MAVLink.MAVLinkStreams.MavlinkInputStream;
import org.britevel.core.MAVLink.MavLinkMsgHandler;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.Clock;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.Handler;

public class MyApplication extends MapAplication implements MavlinkInputStream
{

	private Bitmap bitMap = null;

	public ImportExportHelper ieHelper = null;

	public PointerInfoDatabaseHelper dbHelper = null;

	public SoundPoolHelper soundPool = null;

	/** 判断当前用户所在的手机语言  默认是中文*/
	public boolean isChina = true;

	private OnShotMapListener shotListener = null;

	private MAVLinkClient MAVFishClient = null;

	private MavLinkMsgHandler mavLinkMsgHandler;

	public Drone drone;

	/**
	 * Hands the cached screenshot to a newly attached listener at once, so it need not wait for
	 * the next setBitMap.
	 */
	public void setShotListener(OnShotMapListener shotListener)
	{
		this.shotListener = shotListener;
		if (shotListener != null && bitMap != null)
			shotListener.setShotMapDrable(bitMap);
	}

	/**
	 * Recycles the previous bitmap before storing the new one, so the application holds at most
	 * one screenshot; callers must not use an older bitmap after passing a new one.
	 */
	public void setBitMap(Bitmap myBitMap)
	{
		if (bitMap != null && !bitMap.isRecycled())
		{
			bitMap.recycle();
			bitMap = null;
		}
		this.bitMap = myBitMap;
		if (shotListener != null)
			shotListener.setShotMapDrable(bitMap);
	}

	private void initLocale()
	{
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Both Locale constants give the language "zh", so any Chinese locale, whatever its
		// country, sets isChina.
		if (language.equals(Locale.CHINA.getLanguage()) || language.equals(Locale.CHINESE.getLanguage()))
			isChina = true;
		else
			isChina = false;
		Resources res = getResources();
		res.updateConfiguration(getResources().getConfiguration(), res.getDisplayMetrics());
	}

	@Override
	public void onCreate()
	{
		// initLocale runs first, so isChina already matches the device language when later code
		// such as setMapUser reads it.
		initLocale();

		ieHelper = new ImportExportHelper(this);
		dbHelper = new PointerInfoDatabaseHelper(this);
		soundPool = new SoundPoolHelper().init(this);

		MAVFishClient = new MAVLinkClient(this, this);

		Clock clock = new Clock()
		{

			@Override
			public long elapsedRealtime()
			{
				// Returns wall-clock milliseconds from Date rather than time since boot.
				return new Date().getTime();
			}

		};
		Handler handler = new Handler()
		{
			// Created while onCreate runs on the main thread, so runnables posted through this
			// adapter run on the main thread.
			android.os.Handler handler = new android.os.Handler();

			@Override
			public void removeCallbacks(Runnable runnable)
			{
				handler.removeCallbacks(runnable);
			}

			@Override
			public void postDelayed(Runnable runnable, long delay)
			{
				handler.postDelayed(runnable, delay);
			}
		};
		drone = new Drone(MAVFishClient, clock, handler, new Prefs(this));
		mavLinkMsgHandler = new MavLinkMsgHandler(drone);

		super.onCreate();

		// 异常处理，如果程序崩溃，则会执行下面的语句
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	@Override
	public void setMapUser()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String mapType = pref.getString("pref_map_user", "1");
		int mapTypeInt = Integer.parseInt(mapType);

		// For example, a Chinese locale with the default preference "1" gives AMAP, while "1" on
		// another locale, or any other value, gives GOOGLEMAP.
		if (mapTypeInt == 1 && isChina)
		{
			mapUser = MapAplication.MapUser.AMAP;
		} else
		{
			mapUser = MapAplication.MapUser.GOOGLEMAP;
		}

		// Google Maps needs Play services, so when they are missing the choice falls back to AMAP
		// and a toast tells the user.
		if (!isGooglePlayServiceAvailable(this)
				&& mapUser.equals(MapAplication.MapUser.GOOGLEMAP))
		{
			mapUser = MapAplication.MapUser.AMAP;
			Toast.makeText(this, R.string.google_tip, Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isGooglePlayServiceAvailable(Context context)
	{
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Any status other than SUCCESS, such as services missing or needing an update, counts as
		// unavailable.
		return (status == ConnectionResult.SUCCESS) ? true : false;
	}

	public interface OnShotMapListener
	{
		void setShotMapDrable(Bitmap bitMap);
	}

	@Override
	public void notifyReceivedData(MAVLinkMessage msg)
	{
		mavLinkMsgHandler.receiveData(msg);
	}

	@Override
	public void notifyConnected()
	{
		drone.events.notifyDroneEvent(DroneEventsType.CONNECTED);
	}

	@Override
	public void notifyConnectError()
	{
		drone.events.notifyDroneEvent(DroneEventsType.CONNECT_ERROR);
	}

	@Override
	public void notifyDisconnected()
	{
		drone.events.notifyDroneEvent(DroneEventsType.DISCONNECTED);
	}

}
