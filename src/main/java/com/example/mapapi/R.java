package com.example.mapapi;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010007;
        public static final int adUnitId=0x7f010008;
        public static final int cameraBearing=0x7f01000a;
        public static final int cameraTargetLat=0x7f01000b;
        public static final int cameraTargetLng=0x7f01000c;
        public static final int cameraTilt=0x7f01000d;
        public static final int cameraZoom=0x7f01000e;
        public static final int mapType=0x7f010009;
        public static final int uiCompass=0x7f01000f;
        public static final int uiRotateGestures=0x7f010010;
        public static final int uiScrollGestures=0x7f010011;
        public static final int uiTiltGestures=0x7f010012;
        public static final int uiZoomControls=0x7f010013;
        public static final int uiZoomGestures=0x7f010014;
        public static final int useViewLifecycle=0x7f010015;
        public static final int zOrderOnTop=0x7f010016;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f0d0009;
        public static final int common_signin_btn_dark_text_default=0x7f0d000a;
        public static final int common_signin_btn_dark_text_disabled=0x7f0d000b;
        public static final int common_signin_btn_dark_text_focused=0x7f0d000c;
        public static final int common_signin_btn_dark_text_pressed=0x7f0d000d;
        public static final int common_signin_btn_default_background=0x7f0d000e;
        public static final int common_signin_btn_light_text_default=0x7f0d000f;
        public static final int common_signin_btn_light_text_disabled=0x7f0d0010;
        public static final int common_signin_btn_light_text_focused=0x7f0d0011;
        public static final int common_signin_btn_light_text_pressed=0x7f0d0012;
        public static final int common_signin_btn_text_dark=0x7f0d001e;
        public static final int common_signin_btn_text_light=0x7f0d001f;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f02008e;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02008f;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020090;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020091;
        public static final int common_signin_btn_icon_disabled_light=0x7f020092;
        public static final int common_signin_btn_icon_focus_dark=0x7f020093;
        public static final int common_signin_btn_icon_focus_light=0x7f020094;
        public static final int common_signin_btn_icon_light=0x7f020095;
        public static final int common_signin_btn_icon_normal_dark=0x7f020096;
        public static final int common_signin_btn_icon_normal_light=0x7f020097;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020098;
        public static final int common_signin_btn_icon_pressed_light=0x7f020099;
        public static final int common_signin_btn_text_dark=0x7f02009a;
        public static final int common_signin_btn_text_disabled_dark=0x7f02009b;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02009c;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02009d;
        public static final int common_signin_btn_text_disabled_light=0x7f02009e;
        public static final int common_signin_btn_text_focus_dark=0x7f02009f;
        public static final int common_signin_btn_text_focus_light=0x7f0200a0;
        public static final int common_signin_btn_text_light=0x7f0200a1;
        public static final int common_signin_btn_text_normal_dark=0x7f0200a2;
        public static final int common_signin_btn_text_normal_light=0x7f0200a3;
        public static final int common_signin_btn_text_pressed_dark=0x7f0200a4;
        public static final int common_signin_btn_text_pressed_light=0x7f0200a5;
        public static final int ic_launcher=0x7f0200b6;
        public static final int ic_mark_phone=0x7f0200c1;
        public static final int ic_plusone_medium_off_client=0x7f0200c7;
        public static final int ic_plusone_small_off_client=0x7f0200c8;
        public static final int ic_plusone_standard_off_client=0x7f0200c9;
        public static final int ic_plusone_tall_off_client=0x7f0200ca;
    }
    public static final class id {
        public static final int hybrid=0x7f0e000a;
        public static final int none=0x7f0e000b;
        public static final int normal=0x7f0e000c;
        public static final int satellite=0x7f0e000d;
        public static final int terrain=0x7f0e000e;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0c0001;
    }
    public static final class string {
        public static final int auth_client_needs_enabling_title=0x7f070000;
        public static final int auth_client_needs_installation_title=0x7f070001;
        public static final int auth_client_needs_update_title=0x7f070002;
        public static final int auth_client_play_services_err_notification_msg=0x7f070003;
        public static final int auth_client_requested_by_msg=0x7f070004;
        public static final int auth_client_using_bad_version_title=0x7f070005;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070007;
        public static final int common_google_play_services_enable_title=0x7f070008;
        public static final int common_google_play_services_install_button=0x7f070009;
        public static final int common_google_play_services_install_text_phone=0x7f07000a;
        public static final int common_google_play_services_install_text_tablet=0x7f07000b;
        public static final int common_google_play_services_install_title=0x7f07000c;
        public static final int common_google_play_services_invalid_account_text=0x7f07000d;
        public static final int common_google_play_services_invalid_account_title=0x7f07000e;
        public static final int common_google_play_services_network_error_text=0x7f07000f;
        public static final int common_google_play_services_network_error_title=0x7f070010;
        public static final int common_google_play_services_unknown_issue=0x7f070011;
        public static final int common_google_play_services_unsupported_date_text=0x7f070012;
        public static final int common_google_play_services_unsupported_text=0x7f070013;
        public static final int common_google_play_services_unsupported_title=0x7f070014;
        public static final int common_google_play_services_update_button=0x7f070015;
        public static final int common_google_play_services_update_text=0x7f070016;
        public static final int common_google_play_services_update_title=0x7f070017;
        public static final int common_signin_button_text=0x7f070018;
        public static final int common_signin_button_text_long=0x7f070019;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010007, 0x7f010008
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adUnitId=1;
        public static final int[] MapAttrs={
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
