/*
 * Shared string keys: database column names for a saved point record, and preference keys for the
 * app's settings.
 */
package cn.jalritro.xsc.entity;

public interface Constant {
	String DB_ID = "id";
	String DB_DATE = "date";
	String DB_POINTERNAME = "pointername";
	String DB_LATITUDE = "latitude";
	String DB_LONGITUDE = "longitude";
	String DB_DEPTH = "depth";
	String DB_TEM = "tem";
	String DB_REMARKERS = "remarkers";
	
	/**
	 * Preference keys; the text of XML_PREF_CONNECTION_TYPE is also written out literally in
	 * ConnectDeviceFragment.connectDevice, so both places must change together.
	 */
	String XML_PREF_ALERT_V = "pref_alert_v";
	String PREF_BLUETOOTH_DEVICE_ADDRESS = "pref_bluetooth_device_address";
	String PC_CONFIG_IMU = "pc_config_imu";
	String XML_PARAM_PARAM = "key_param_param";
	String XML_MAP_PARAM = "key_map_param";
	String XML_PREF_SYSTEM_PARAMS= "key_system_param";
	String XML_PREF_USB_SET = "pref_usb_set";
	String XML_PREF_DEPTH_SET ="pref_depth_set";
	String XML_PREF_ALART_DISTANCE = "pref_alart_distance";
	String XML_PREF_PATH_SIZE = "pref_path_size";
	String XML_PREF_LANGUAGE_SET = "pref_language_set";
	String XML_PREF_CONNECTION_TYPE = "pref_connection_type";
	String XML_PREF_MAP_TYPE = "pref_map_type";
	String XML_PREF_MAP_USER = "pref_map_user";
}
