/*
 * Wraps an AMap MapView behind the MapEntity interface: callers pass GPS coordinates, each write
 * converts them to GCJ with LatLngConvertUtil before reaching the map, and most reads convert
 * back. create must run before any other call, because it fetches the AMap instance that every
 * later method uses. The lifecycle methods pass straight through to the MapView. Markers made by
 * addMarker are kept in a registry keyed by the native Marker, so onMarkerClick can hand the same
 * wrapper back to the inherited listener. The inner classes wrap polylines, marker-plus-circle
 * pairs and heatmap overlays so callers can change or remove them later.
 */
package cn.jalritro.xsc.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoDeMapEntity extends MapEntity implements AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
                                                            AMap.OnMapLongClickListener, AMap.OnMapClickListener {
    private AMap gaodeMap;
    private MapView mapView;
    /**
     * Registry from native marker to the wrapper returned by addMarker; GaodeMarker.remove takes
     * entries out, and nothing else registers markers.
     */
    private Map<Marker, CustomMarker> map = new HashMap<Marker, CustomMarker>();

    public GaoDeMapEntity(boolean isPosition, Context context, MapView mapView) {
        super(isPosition,context);
        this.mapView = mapView;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap, or there is no AMap to configure.
        mapView.onCreate(savedInstanceState);
        gaodeMap= mapView.getMap();
        gaodeMap.getUiSettings().setCompassEnabled(true);//设置显示指南针
        gaodeMap.getUiSettings().setScaleControlsEnabled(true);//设置显示控制比例尺
        gaodeMap.setOnInfoWindowClickListener(this);
        gaodeMap.setOnMapLongClickListener(this);
        gaodeMap.setOnMarkerClickListener(this);
        gaodeMap.setOnMapClickListener(this);
        // Only onCameraChange forwards the bearing, so listeners see each step of a rotation, not
        // just the final position.
        gaodeMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {
			}
			
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if (onChangeStatueListener != null) {
					onChangeStatueListener.onChangeStaue(cameraPosition.bearing);
				}
			}
		});
    }

    @Override
    public void resume() {
        mapView.onResume();
    }

    @Override
    public void pause() {
        mapView.onPause();
    }

    @Override
    public void destroy() {
        mapView.onDestroy();
    }

    @Override
    public void rotateCamera(CustomLatLng latLng, float yaw) {
        CustomLatLng lng = LatLngConvertUtil.gpsToGcj(latLng);
        // Keeps the current zoom, sets tilt to 0 and uses yaw as bearing, animating to the new
        // target.
        gaodeMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(lng.lat, lng.lng),
                        gaodeMap.getCameraPosition().zoom, 0, yaw)));
    }

    @Override
    public void moveCamera(CustomLatLng latLng, float level) {
        CustomLatLng lng = LatLngConvertUtil.gpsToGcj(latLng);
        // A level of zero or less keeps the current zoom: with the map at 15, moveCamera(p, 0)
        // jumps to p at zoom 15, while moveCamera(p, 12) jumps to zoom 12, both without animation.
        if (level > 0) {
            gaodeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lng.lat, lng.lng), level));
        } else {
            gaodeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lng.lat, lng.lng), gaodeMap.getCameraPosition().zoom));
        }
    }

    @Override
    public void setMapType(String mapType, String[] mapTypes) {
        int mapT=0;
        // mapType must be non-null, and mapTypes needs at least two entries whenever the first
        // doesn't match; anything that matches neither falls back to the normal map.
        if (mapType.equalsIgnoreCase(mapTypes[0])) {
            mapT = AMap.MAP_TYPE_NORMAL;
        } else if (mapType.equalsIgnoreCase(mapTypes[1])) {
     	   mapT = AMap.MAP_TYPE_SATELLITE;
        }else{
        	mapT = AMap.MAP_TYPE_NORMAL;
        }
        this.gaodeMap.setMapType(mapT);
        
    }

    @Override
    public CustomCamera getCamera() {
        CameraPosition cp = gaodeMap.getCameraPosition();
        CustomCamera cc = new CustomCamera();
        // The camera target is in GCJ, so it is converted back to GPS to match the coordinates
        // callers pass in.
        cc.latLng = LatLngConvertUtil.gcjToGps(new CustomLatLng(cp.target.latitude,cp.target.longitude));
        cc.level = cp.zoom;
        return cc;
    }

    @Override
    public CustomMarker addMarker(CustomMarkerSources markerSources) {
        CustomLatLng customLatLng = LatLngConvertUtil.gpsToGcj(markerSources.latLng);
        LatLng latLng = new LatLng(customLatLng.lat, customLatLng.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        if (markerSources.title != null) {
            markerOptions.title(markerSources.title);
        }
        if (markerSources.content != null) {
            markerOptions.snippet(markerSources.content);
        }
        // A 0.5, 0.5 anchor centres the icon on the point instead of hanging it above it.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latLng);
        if (markerSources.iconId > 0) {
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(markerSources.iconId));
        }
        // The bitmap is applied after the resource icon, so it wins when both are given.
        if (markerSources.bitmap!= null) {
            markerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(markerSources.bitmap));
        }
        Marker marker = gaodeMap.addMarker(markerOptions);
        GaodeMarker gaodeMarker = new GaodeMarker(marker);
        // Registering the marker lets onMarkerClick map the clicked native marker back to this
        // wrapper.
        map.put(marker, gaodeMarker);
        return gaodeMarker;
    }

    @Override
    public CustomLine addLine(CustomPolylineSources polylineSources) {
        float w = 0;
        // A width of 0 means unset and becomes 6 pixels; width 3 stays 3.
        if(polylineSources.width==0){
            w=6;
        }else{
            w=polylineSources.width;
        }
        PolylineOptions polineOpitons = new PolylineOptions()
                .color(polylineSources.color).width(w)
                .zIndex(1);
        // With null latLngs the polyline starts empty and can be filled later through
        // GaodeLine.addPoint or setPoints.
        if(polylineSources.latLngs!=null){
            LatLng lls[]=new LatLng[polylineSources.latLngs.length];
            for(int i=0;i<lls.length;i++){
                CustomLatLng latLng=LatLngConvertUtil.gpsToGcj(polylineSources.latLngs[i]);
                lls[i]=new LatLng(latLng.lat,latLng.lng);
            }
            polineOpitons.add(lls);
        }

        return new GaodeLine(gaodeMap.addPolyline(polineOpitons));
    }

    @Override
    public CustomMarkerCircle addMarkerCircle(CustomMarkerCircleSources markerCircleSources){
        CustomMarkerSources markerSources = markerCircleSources.markerSources;

        Log.i("haha","markerSources.title="+markerSources.title);

        CustomLatLng customLatLng = LatLngConvertUtil.gpsToGcj(markerSources.latLng);
        LatLng latLng = new LatLng(customLatLng.lat,customLatLng.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        // Unlike addMarker, title, snippet and resource icon are applied without null or zero
        // checks.
        markerOptions.title(markerSources.title).anchor(0.5f, 0.5f)
                .position(latLng).snippet(markerSources.content)
                .icon(BitmapDescriptorFactory.fromResource(markerSources.iconId));

        CustomCircleSources circleSources = markerCircleSources.circleSources;
        CircleOptions circleOptions = new CircleOptions();
        // The radius is in metres. Stroke width 0 leaves no outline, and the fill alpha of 50 out
        // of 255 makes it fainter than the stroke colour at 100.
        circleOptions.center(latLng)
                .radius(circleSources.warnDistance)
                .strokeWidth(0.0f)
                .strokeColor(Color.argb(100, 255, 255, 102))
                .fillColor(Color.argb(50, 255, 255, 102));
        // The marker and circle reach the map only inside bulidMarkerCircle; this marker is not
        // added to the registry.
        return new GaodeMarkerCircle(markerOptions,circleOptions).bulidMarkerCircle();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if(longClickListener!=null){
            longClickListener.longClick(new CustomLatLng(latLng.latitude,latLng.longitude));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if(myWindowClickListener!=null){
        	CustomLatLng latLng=new CustomLatLng(marker.getPosition().latitude,marker.getPosition().longitude);
        	// Marker positions are stored in GCJ, so they are converted back to GPS before the
        	// listener sees them.
        	latLng=LatLngConvertUtil.gcjToGps(latLng);
            myWindowClickListener.onMarkerClick(latLng,marker.getTitle(),new GaodeMarker(marker));
        }
    }

    @Override
    public void snapshot(onSnapshotCallback sc) {
    	 System.out.println("onSnapshotCallback before");
        gaodeMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            // Only the two-argument callback forwards the bitmap; the status is ignored and the
            // single-argument form does nothing.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                sc.snapshot(bitmap);
            }
        });
    }

    @Override
    public void correctCamera() {
    	// Keeps target and zoom but resets tilt and bearing to 0, turning the map back to
    	// north-up.
    	gaodeMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(gaodeMap.getCameraPosition().target,
                		gaodeMap.getCameraPosition().zoom, 0, 0)));
    }

    @Override
    public CustomLatLng convertToGps(CustomLatLng latLng) {
        return LatLngConvertUtil.gcjToGps(latLng);
    }

    public class GaodeMarker implements CustomMarker {
        public Marker marker = null;

        public GaodeMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public boolean equalMarker(CustomMarker customMarker) {
            // The argument is cast to GaodeMarker, so any other CustomMarker type throws; two
            // wrappers of the same native marker compare equal.
            return !(customMarker == null) && marker.equals(((GaodeMarker) customMarker).marker);
        }

        @Override
        public void setPosition(CustomLatLng latlng) {
            CustomLatLng lng = LatLngConvertUtil.gpsToGcj(latlng);
            marker.setPosition(new LatLng(lng.lat, lng.lng));
        }

        @Override
        public void setRotation(float yaw) {
            // The yaw's sign is flipped before it reaches setRotateAngle, so a yaw of 30 becomes
            // -30.
            marker.setRotateAngle(-yaw);
        }

        @Override
        public void setIcon(int rsId) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(rsId));
        }

        @Override
        public void remove() {
            marker.remove();
            // The registry entry is dropped by object identity, so removing the marker from the
            // map first does not affect the lookup.
            map.remove(marker);
            marker.destroy();
        }

        @Override
        public CustomLatLng getPositon() {
            LatLng latLng=marker.getPosition();
            return new CustomLatLng(latLng.latitude,latLng.longitude);
        }

        @Override
        public void setIcon(Bitmap bitmap) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

        @Override
        public void setVisible(boolean isVisible) {
            marker.setVisible(isVisible);
        }
    }

    public class GaodeLine implements CustomLine {
        Polyline polyline;

        public GaodeLine(Polyline polyline) {
            this.polyline = polyline;
        }

        @Override
        public void remove() {
            polyline.remove();
        }

        @Override
        public void addPoint(CustomLatLng latLng,int maxLength) {
            // A maxLength of 0 means no limit. Otherwise one oldest point is dropped per call once
            // the list is full: with maxLength 3 and 3 points, the first goes and the new one
            // brings it back to 3.
            CustomLatLng latLng1=LatLngConvertUtil.gpsToGcj(latLng);
            List<LatLng> listPoints=polyline.getPoints();
            if (listPoints.size()>=maxLength && maxLength!=0) {
                listPoints.remove(0);
            }
            listPoints.add(new LatLng(latLng1.lat,latLng1.lng));
            // The edited list must be written back with setPoints for the map to redraw the line.
            polyline.setPoints(listPoints);
        }

        @Override
        public void setPoints(List<CustomLatLng> list) {
            // Replaces the whole line; each point is converted from GPS to GCJ first.
            List<LatLng> listLatLng=new ArrayList<LatLng>();
            for(CustomLatLng latLng:list){
                latLng=LatLngConvertUtil.gpsToGcj(latLng);
                listLatLng.add(new LatLng(latLng.lat,latLng.lng));
            }
            polyline.setPoints(listLatLng);
        }
    }

    /**
     * Pairs a marker with a shaded circle sharing its centre; the options are kept until
     * bulidMarkerCircle creates both on the map.
     */
    public class GaodeMarkerCircle implements CustomMarkerCircle{

        private MarkerOptions markerOptions;
        private CircleOptions circleOptions;
        private Circle circle;
        public Marker marker;

        public GaodeMarkerCircle(MarkerOptions markerOptions,CircleOptions circleOptions){
            this.markerOptions = markerOptions;
            this.circleOptions = circleOptions;
        }

        @Override
        public CustomMarker getCustomMarker() {
            // Each call builds a new wrapper, but equalMarker compares native markers, so these
            // wrappers still match one another.
            return new GaodeMarker(marker);
        }

        /**
         * Must be called before any other method here, since circle and marker stay null until it
         * runs.
         */
        public GaodeMarkerCircle bulidMarkerCircle(){
    	   
            circle = gaodeMap.addCircle(circleOptions);
            marker = gaodeMap.addMarker(markerOptions);
            return this;
        }

        @Override
        public void remove() {
            circle.remove();
            marker.remove();
        }

        @Override
        public void showWindowInfo() {
            LatLng latLng = marker.getPosition();
            // The position is converted to GPS because moveCamera converts back to GCJ; passing
            // the raw GCJ point would shift the camera twice.
            moveCamera(LatLngConvertUtil.gcjToGps(new CustomLatLng(latLng.latitude,latLng.longitude)),gaodeMap.getCameraPosition().zoom);
            marker.showInfoWindow();
        }

        @Override
        public void setContent(String content) {
            marker.setSnippet(content);
        }

        @Override
        public CustomLatLng getPostion() {
            LatLng latLng=marker.getPosition();
            return LatLngConvertUtil.gcjToGps(new CustomLatLng(latLng.latitude,latLng.longitude));
        }
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (onMarkerClickListener != null) {
            // map.get returns null for any marker not registered by addMarker, such as the one
            // from addMarkerCircle, so the listener may receive null.
            onMarkerClickListener.clickMarker(map.get(marker));
        }
        // Returning false lets the map's default marker handling still run after the listener.
        return  false;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the info window of every marker on screen before notifying the listener, so a tap
        // on empty map closes any open window.
        List<Marker> lists = mapView.getMap().getMapScreenMarkers();
        for (Marker marker : lists) {
            marker.hideInfoWindow();
        }
        if(mapClickListener!=null){
            mapClickListener.mapClick(new CustomLatLng(latLng.latitude,latLng.longitude));
        }
    }
    
    @Override
    public CustomLatLng latLngFromPoint(int x, int y) {
        // Converts a screen pixel to a map coordinate through the current projection.
        LatLng latLng=gaodeMap.getProjection().fromScreenLocation(new Point(x,y));
        return new CustomLatLng(latLng.latitude,latLng.longitude);
    }
    
    
    public class GaodeTileOverlay implements CustomTileOverlay{
    	TileOverlay overlay = null;
    	
    	public GaodeTileOverlay(TileOverlay overlay) {
    		this.overlay = overlay;
		}
    	
		@Override
		public void remove() {
			overlay.remove();
		}
    }
    
    @Override
    public CustomTileOverlay addTileOverlay(List<CustomLatLng> list,int[] colorRgb) {
        List<LatLng> listLatLng=new ArrayList<LatLng>();
        for(CustomLatLng latLng:list){
            latLng=LatLngConvertUtil.gpsToGcj(latLng);
            listLatLng.add(new LatLng(latLng.lat,latLng.lng));
        }
        // Builds a two-stop gradient from transparent to opaque in the same colour: colorRgb {255,
        // 0, 0} shades from clear to solid red. colorRgb needs at least three entries.
        int[] colors = {
                Color.argb(0, colorRgb[0], colorRgb[1], colorRgb[2]),
                Color.rgb(colorRgb[0], colorRgb[1], colorRgb[2])
        };
        // The start points come from the base class and are matched against these two colours.
        Gradient gradient = new Gradient(colors,  ALT_HEATMAP_GRADIENT_START_POINTS);
        HeatmapTileProvider heatmapTileProvider=new HeatmapTileProvider.Builder().data(listLatLng).gradient(gradient).build();
        TileOverlay tileOverlay=gaodeMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapTileProvider));
        return new GaodeTileOverlay(tileOverlay);

    }
}
