/*
 * Defines the provider-neutral map contract: the lifecycle, camera, overlay, snapshot and
 * coordinate-conversion methods a concrete map class implements. It also holds the plain data
 * holders, handle interfaces and listener types exchanged with callers. Callers describe overlays
 * with the *Sources classes and receive Custom* handles to change or remove them later. They set
 * the public listener fields, which the shown implementation checks for null before calling.
 */
package cn.jalritro.xsc.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.util.List;

/**
 * 
 * 地图实体：地图操作方法：
 * create,pause,resume,destroy,rotateCamera,moveCamera,setMapType,getCamera,
 * 		addMarker, addLine, addMarkerCircle, correctCamera,addTileOverlay
 *
 */
public abstract class MapEntity 
{
	public Context context;
	
	/**
	 * Each gradient pairs a fully transparent shade with its opaque color, matched by index to the
	 * start points 0.0 and 0.5.
	 */
	protected static final int[] ALT_HEATMAP_GRADIENT_RED =
	{
        Color.argb(0, 255, 0, 0), Color.rgb(255, 0, 0)
    };
    
	protected static final int[] ALT_HEATMAP_GRADIENT_BLUE =
	{
        Color.argb(0, 0, 0, 255), Color.rgb(0, 0, 255)
    };
    
	protected static final int[] ALT_HEATMAP_GRADIENT_GREEN =
	{
        Color.argb(0, 0, 255, 0), Color.rgb(0, 255, 0)
    };
    
	/**
	 * Points where each gradient color begins: the transparent color at 0.0 and the opaque color
	 * from 0.5.
	 */
	public static final float[] ALT_HEATMAP_GRADIENT_START_POINTS =
	{
        0.0f, 0.5f
    };
	

	
	public MapEntity(boolean isPosition, Context context)
	{
		this.context = context;
	}

	public abstract void create(Bundle savedInstanceState);
	public abstract void saveInstanceState(Bundle outState);
	public abstract void resume();
	public abstract void pause();
	public abstract void destroy();
	public abstract void rotateCamera(CustomLatLng latLng, float yaw);
	public abstract void moveCamera(CustomLatLng latLng, float level);
	public abstract void setMapType(String mapType, String[] mapTypes);
	public abstract CustomCamera getCamera();
	public abstract CustomMarker addMarker(CustomMarkerSources markerSources);
	public abstract CustomLine addLine(CustomPolylineSources polylineSources);
	public abstract CustomMarkerCircle addMarkerCircle(CustomMarkerCircleSources markerCircleSources);
	public abstract void correctCamera();
	
	public abstract CustomTileOverlay addTileOverlay(List<CustomLatLng> list,
			int[] colorRgb);	
	
	public abstract CustomLatLng latLngFromPoint(int x, int y);
	
	public abstract CustomLatLng convertToGps(CustomLatLng latLng);
	
	public abstract void snapshot(onSnapshotCallback sc);
	
	public static class CustomCamera
	{
		public CustomLatLng latLng;
		/**
		 * Zoom level of the camera, taken from the camera's zoom value.
		 */
		public float level;
	}
	
	public interface CustomMarker
	{
		boolean equalMarker(CustomMarker customMarker);

		void setPosition(CustomLatLng latLng);

		void setRotation(float yaw);

		void setIcon(int rsId);
		void setIcon(Bitmap bitmap);

		void remove();

		CustomLatLng getPositon();
		void setVisible(boolean isVisible);
	}
	
	public interface CustomTileOverlay
	{
		void remove();
	}
	
	public interface CustomMarkerCircle
	{
		void remove();
		CustomMarker getCustomMarker();
		CustomLatLng getPostion();
		void setContent(String content);
		void showWindowInfo();
	}
	
	
	public interface CustomLine
	{
		/**
		 * maxLength caps how many points the line keeps, with the oldest dropped first; 0 means
		 * unlimited.
		 */
		void addPoint(CustomLatLng latLng, int maxLength);
		void remove();
		void setPoints(List<CustomLatLng> list);
	}
	
	public static enum DiagramColor
	{
		RED, GREEN, BLUE
	}

	public static class CustomLatLng
	{
		public double lat;
		public double lng;
		public CustomLatLng(double lat, double lng)
		{
			this.lat = lat;
			this.lng = lng;
		}
	}
	
	public static class CustomMarkerSources
	{
		public CustomLatLng latLng;
		public String title;
		public String content;
		public Bitmap bitmap;
		/**
		 * Stays -1 when the bitmap constructor is used, so implementations that only load positive
		 * resource ids use the bitmap instead.
		 */
		public int iconId = -1;
		
		public CustomMarkerSources(String title, String content,
				CustomLatLng latLng, int iconId) 
		{
			this.title = title;
			this.content = content;
			this.latLng = latLng;
			this.iconId = iconId;
		}
		
		public CustomMarkerSources(CustomLatLng latLng, Bitmap bitmap)
		{
			this.latLng = latLng;
			this.bitmap = bitmap;
		}
	}

	public static class CustomCircleSources
	{
		public CustomLatLng latLng;
		/** 报警半径 */
		public float warnDistance;
		
		public CustomCircleSources(CustomLatLng latLng, float warnDistance)
		{
			this.latLng = latLng;
			this.warnDistance = warnDistance;
		}
	}
	
	public static class CustomMarkerCircleSources 
	{
		public CustomCircleSources circleSources;
		public CustomMarkerSources markerSources;
		
		public CustomMarkerCircleSources(CustomCircleSources circleSources,
				CustomMarkerSources markerSources) 
		{
			this.circleSources = circleSources;
			this.markerSources = markerSources;
		}
	}
	
	public static class CustomPolylineSources
	{
		public int color;
		/**
		 * A value of 0 is replaced by 6 pixels in the Google implementation.
		 */
		public float width;
		public CustomLatLng[] latLngs;

		public CustomPolylineSources(CustomLatLng[] latLngs, int color, float width) 
		{
			this.latLngs = latLngs;
			this.color = color;
			this.width = width;
		}
		/**
		 * Leaves latLngs null, producing an empty line whose points are added later.
		 */
		public CustomPolylineSources(int color, float width) 
		{
			this.color = color;
			this.width = width;
		}		
	}

	public interface OnCustomMarkerClickListener 
	{
		/**
		 * The Google implementation ignores the returned value and always lets the default marker
		 * handling continue.
		 */
		boolean clickMarker(CustomMarker  marker);
	}
	
	/**
	 * Each public listener field below is null until a caller assigns it, and a null field means
	 * that event is not reported.
	 */
	public OnCustomMarkerClickListener onMarkerClickListener;
	
	public interface OnWindowClickListener
	{
		void onMarkerClick(CustomLatLng latLng, String title, CustomMarker customMarker);
	}
	
    public OnWindowClickListener myWindowClickListener;
    
	public interface OnLongMapClickListener
	{
		void longClick(CustomLatLng latLng);
	}
	public OnLongMapClickListener longClickListener;
	
	public interface OnCustomMapClickListener
	{
		public void mapClick(CustomLatLng latLng);
	}
	public OnCustomMapClickListener mapClickListener;
	
	public interface onSnapshotCallback
	{
		public void snapshot(Bitmap bitmap);
	}
	
	
	public interface OnChangeStaueListener
	{
		/**
		 * Receives the camera bearing in degrees each time the camera changes.
		 */
		void onChangeStaue(float bearing);
	}
	public OnChangeStaueListener onChangeStatueListener;
	
	public CustomMarker phoneMarker;
}
