/*
 * Holds one captured point: id, name, position, depth, temperature, remark and date. It is
 * Serializable so it can be carried in a Bundle. Setting latitude or longitude also stores a
 * sexagesimal text form from ConvertUtil. Depth and temperature are rounded to one decimal as they
 * are set.
 */
package cn.jalritro.xsc.entity;

import cn.jalritro.xsc.util.ConvertUtil;

import java.io.Serializable;
import java.util.Date;

public class PointerInfo implements  Cloneable,Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private String remarkers;	
	private double tem;
	private double depth;
	private double longitude;
	private String longitudeStr;
	private double latitude;
	private String latitudeStr;
	private String pointerName;
	private Date Date;
	
	public PointerInfo() {
		this.id = -1;
		this.pointerName = null;
	}
	
	public String getRemarkers() {
		return remarkers;
	}

	public void setRemarkers(String remarkers) {
		this.remarkers = remarkers;
	}

	public double getTem() {
		return tem;
	}

	public void setTem(double tem) {
		// Rounds to one decimal place: 12.345 becomes 123.45, Math.round gives 123, and dividing
		// by 10.0 gives 12.3.
		this.tem = Math.round(tem*10)/10.0;
	}

	public String getLongitudeStr() {
		return longitudeStr;
	}

	public String getLatitudeStr() {
		return latitudeStr;
	}

	public double getDepth() {
		return depth;
	}

	public void setDepth(double depth) {
		this.depth = Math.round(depth*10)/10.0;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		// The text form is rebuilt on every set, so it always matches the number; until the setter
		// is called it stays null.
		longitudeStr = ConvertUtil.convertToSexagesimal(longitude);
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		latitudeStr = ConvertUtil.convertToSexagesimal(latitude);
		this.latitude = latitude;
	}

	public String getPointerName() {
		return pointerName;
	}

	public void setPointerName(String pointerName) {
		this.pointerName = pointerName;
	}

	public Date getDate() {
		return Date;
	}

	public void setDate(Date date) {
		Date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
    @Override
    public PointerInfo clone() {
    	PointerInfo p = null;
    	try {
    		// Object.clone copies fields shallowly, so the copy shares the same Date object as the
    		// original.
    		p =  (PointerInfo)super.clone();
    	} catch (CloneNotSupportedException e) {
    		e.printStackTrace();
    	}
    	return p;
    } 
    
    @Override
    public boolean equals(Object o) {
    	// Equality goes through toString, so only id, depth, latitude, latitude text and name are
    	// compared; longitude, temperature, remark and date are ignored.
    	return (o instanceof PointerInfo) && (this.toString().equals(o.toString()));
    }
    
    @Override
    public String toString() {
    	// The three numbers are joined as text with commas, not added, so id 1, depth 2.0 and
    	// latitude 30.0 give "1,2.0,30.0" before the latitude text and the name.
    	return this.id+","+this.depth+","+this.latitude+latitudeStr+pointerName;
    }
}
