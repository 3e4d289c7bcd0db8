/*
 * Decodes and encodes a bitmask of feed and mode flags: parseValue sets the flags from an int, and
 * packetValue builds an int from booleans with the same bits. The auto flag is static, so the
 * singleton, the stored preference and the static fragment and name selectors share one value.
 * parseValue or getIsAuto sets that value, and the selectors read it.
 */
package cn.jalritro.xsc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.ParamFragment;
import cn.jalritro.xsc.fragment.TcFragment;
import cn.jalritro.xsc.fragment.TestControlFragment;
import cn.jalritro.xsc.fragment.TestFragment;

public class AutoUtil {

	private static AutoUtil util=null;
	private static boolean isAuto=false;
	public boolean leftFeed=false;
	public boolean rightFeed=false;
	public boolean line=false;
	public boolean otherFeed=false;
	public boolean isRTL=false;
	public static AutoUtil getIntance(){
		if(util==null){
			util=new AutoUtil();
		}
		return util;
	}
	/**
	 * Each flag has one bit: 1 auto, 2 left feed, 4 right feed, 8 line, 16 other feed and 8192
	 * RTL, and other bits are ignored. For 13 (8+4+1), auto, right feed and line become true and
	 * the rest become false.
	 */
	public AutoUtil parseValue(int value){
		if((value&1)==1){
			isAuto=true;
		}else{
			isAuto=false;
		}
		if((value&2)==2){
			leftFeed=true;
		}else{
			leftFeed=false;
		}
		if((value&4)==4){
			rightFeed=true;
		}else{
			rightFeed=false;
		}
		if((value&8)==8){
			line=true;
		}else{
			line=false;
		}
		if((value&16)==16){
			otherFeed=true;
		}else{
			otherFeed=false;
		}
		if((value&8192)==8192){
			isRTL=true;
		}else{
			isRTL=false;
		}
		return this;
	}
	
	/**
	 * The auto bit comes from the static flag, not from a parameter, and the line and isRTL
	 * parameters hide the fields of the same name. With auto off, the arguments (true, false,
	 * false, false, true) give 2+8192=8194.
	 */
	public int packetValue(boolean leftfeed,boolean rightfeed,boolean line,boolean other,boolean isRTL){
		int value=0;
		if(isAuto){
			value+=1;
		}
		if(leftfeed){
			value+=2;
		}
		if(rightfeed){
			value+=4;
		}
		if(line){
			value+=8;
		}
		if(other){
			value+=16;
		}
		if(isRTL){
			value+=8192;
		}
		return value;
	}
	
	public void saveIsAuto(Context context){
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean("ISAUTO", isAuto);
		editor.commit();
	}
	/**
	 * Overwrites the shared auto flag with the stored value, or with false when nothing was saved.
	 */
	public boolean getIsAuto(Context context){
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
		 isAuto=preferences.getBoolean("ISAUTO", false);
		 return isAuto;
	}
	public static Fragment getLeftTest(){
		if(isAuto){
			return new TestControlFragment();
		}
		return new TestFragment();
	}
	public static Fragment getAutoControlOrParam(){
		if(isAuto){
			return new ParamFragment();
		}else{
			return new TcFragment();
		}
	}
	public static int[] getNames(){
		if(isAuto){
			return new int[]{R.string.tc_name,R.string.title_activity_calib_and_config};
		}
		return new int[]{R.string.tc_name,R.string.title_activity_calib_and_config};
	}

	public static boolean getISAuto() {
		return isAuto;
	}
}
