/*
 * Checks the coordinate conversion both ways. A point in China shifts by a small fixed offset and
 * converts back close to where it started. A point outside China passes through both conversions
 * exactly unchanged.
 */
package cn.jalritro.xsc.map;

import static org.junit.Assert.*;

import org.junit.Test;

import cn.jalritro.xsc.map.MapEntity.CustomLatLng;

public class LatLngConvertUtilTest {

	@Test
	public void pointInChinaShiftsAndComesBack() {
		CustomLatLng gcj = LatLngConvertUtil.gpsToGcj(new CustomLatLng(39.90734, 116.39112));
		assertEquals(39.908741, gcj.lat, 1e-6);
		assertEquals(116.397361, gcj.lng, 1e-6);
		CustomLatLng back = LatLngConvertUtil.gcjToGps(gcj);
		// The return trip is checked only to 1e-5 degrees, looser than the 1e-6 forward check, so
		// gcjToGps need not be an exact inverse.
		assertEquals(39.90734, back.lat, 1e-5);
		assertEquals(116.39112, back.lng, 1e-5);
	}

	@Test
	public void pointOutsideChinaIsUnchanged() {
		CustomLatLng p = new CustomLatLng(48.8584, 2.2945);
		CustomLatLng g = LatLngConvertUtil.gpsToGcj(p);
		assertEquals(p.lat, g.lat, 0);
		assertEquals(p.lng, g.lng, 0);
		g = LatLngConvertUtil.gcjToGps(p);
		assertEquals(p.lat, g.lat, 0);
		assertEquals(p.lng, g.lng, 0);
	}
}
