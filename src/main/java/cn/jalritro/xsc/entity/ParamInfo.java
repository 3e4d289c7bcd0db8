/*
 * Mutable per-row values that ParamAdapter copies into its widgets.
 */
package cn.jalritro.xsc.entity;

public class ParamInfo {
	public String name;
	public boolean isOn;
	public boolean isVerse;
	public boolean isParam;
	public int minValue;
	public int maxValue;
}
