package com.solvotec.androidnativetoolkit;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int mapType = 2130771971;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class color {
        public static final int black = 2130968595;
        public static final int common_action_bar_splitter = 2130968585;
        public static final int common_signin_btn_dark_text_default = 2130968576;
        public static final int common_signin_btn_dark_text_disabled = 2130968578;
        public static final int common_signin_btn_dark_text_focused = 2130968579;
        public static final int common_signin_btn_dark_text_pressed = 2130968577;
        public static final int common_signin_btn_default_background = 2130968584;
        public static final int common_signin_btn_light_text_default = 2130968580;
        public static final int common_signin_btn_light_text_disabled = 2130968582;
        public static final int common_signin_btn_light_text_focused = 2130968583;
        public static final int common_signin_btn_light_text_pressed = 2130968581;
        public static final int common_signin_btn_text_dark = 2130968596;
        public static final int common_signin_btn_text_light = 2130968597;
        public static final int transparent = 2130968593;
        public static final int white = 2130968594;
    }

    public static final class drawable {
        public static final int background = 2130837505;
        public static final int common_signin_btn_icon_dark = 2130837542;
        public static final int common_signin_btn_icon_disabled_dark = 2130837543;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837544;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837545;
        public static final int common_signin_btn_icon_disabled_light = 2130837546;
        public static final int common_signin_btn_icon_focus_dark = 2130837547;
        public static final int common_signin_btn_icon_focus_light = 2130837548;
        public static final int common_signin_btn_icon_light = 2130837549;
        public static final int common_signin_btn_icon_normal_dark = 2130837550;
        public static final int common_signin_btn_icon_normal_light = 2130837551;
        public static final int common_signin_btn_icon_pressed_dark = 2130837552;
        public static final int common_signin_btn_icon_pressed_light = 2130837553;
        public static final int common_signin_btn_text_dark = 2130837554;
        public static final int common_signin_btn_text_disabled_dark = 2130837555;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837556;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837557;
        public static final int common_signin_btn_text_disabled_light = 2130837558;
        public static final int common_signin_btn_text_focus_dark = 2130837559;
        public static final int common_signin_btn_text_focus_light = 2130837560;
        public static final int common_signin_btn_text_light = 2130837561;
        public static final int common_signin_btn_text_normal_dark = 2130837562;
        public static final int common_signin_btn_text_normal_light = 2130837563;
        public static final int common_signin_btn_text_pressed_dark = 2130837564;
        public static final int common_signin_btn_text_pressed_light = 2130837565;
        public static final int game_alert = 2130837572;
        public static final int game_bg = 2130837573;
        public static final int game_button = 2130837574;
        public static final int game_input = 2130837575;
        public static final int game_input_bg = 2130837576;
        public static final int game_input_temp = 2130837577;
        public static final int game_lock2_all = 2130837578;
        public static final int game_lock2_friends = 2130837579;
        public static final int game_lock_all = 2130837580;
        public static final int game_lock_friends = 2130837581;
        public static final int game_photo = 2130837582;
        public static final int game_top_bar_land = 2130837583;
        public static final int game_top_bar_port = 2130837584;
        public static final int game_top_button = 2130837585;
        public static final int ic_launcher = 2130837586;
        public static final int ic_plusone_medium_off_client = 2130837587;
        public static final int ic_plusone_small_off_client = 2130837588;
        public static final int ic_plusone_standard_off_client = 2130837589;
        public static final int ic_plusone_tall_off_client = 2130837590;
        public static final int menu_balloon_none = 2130837591;
        public static final int selector_permission = 2130837596;
    }

    public static final class id {
        public static final int ID_BT_NEXT_ACTION = 2131034148;
        public static final int ID_CB_PERMISSION = 2131034158;
        public static final int ID_ET_CONTENT = 2131034156;
        public static final int ID_IV_ICON = 2131034160;
        public static final int ID_IV_THUMBNAIL = 2131034151;
        public static final int ID_IV_THUMB_MASK = 2131034157;
        public static final int ID_RL_CONTENT = 2131034155;
        public static final int ID_RL_TITLE = 2131034153;
        public static final int ID_RL_WRITEARTICLE = 2131034152;
        public static final int ID_SV_SCROLLVIEW = 2131034154;
        public static final int ID_TV_NOTI = 2131034161;
        public static final int ID_TV_TITLE = 2131034149;
        public static final int ID_VIEW_CUSTOM_TOAST = 2131034159;
        public static final int LAYOUT_THUMBNAIL_DETAIL_DIALOG = 2131034150;
        public static final int base_post_story_activity_btn_post = 2131034120;
        public static final int base_post_story_activity_iv_thumbnail = 2131034121;
        public static final int base_post_story_activity_tv_title = 2131034119;
        public static final int hybrid = 2131034116;
        public static final int none = 2131034112;
        public static final int normal = 2131034113;
        public static final int satellite = 2131034114;
        public static final int terrain = 2131034115;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int base_post_story_activity = 2130903040;
        public static final int layout_header_subpage_with_button = 2130903056;
        public static final int layout_thumbnail_detail = 2130903057;
        public static final int layout_write_article = 2130903058;
        public static final int view_custom_toast = 2130903059;
    }

    public static final class string {
        public static final int app_name = 2131099708;
        public static final int auth_client_needs_enabling_title = 2131099669;
        public static final int auth_client_needs_installation_title = 2131099670;
        public static final int auth_client_needs_update_title = 2131099671;
        public static final int auth_client_play_services_err_notification_msg = 2131099672;
        public static final int auth_client_requested_by_msg = 2131099673;
        public static final int auth_client_using_bad_version_title = 2131099668;
        public static final int common_google_play_services_enable_button = 2131099654;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099652;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text_phone = 2131099649;
        public static final int common_google_play_services_install_text_tablet = 2131099650;
        public static final int common_google_play_services_install_title = 2131099648;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099659;
        public static final int common_google_play_services_network_error_text = 2131099658;
        public static final int common_google_play_services_network_error_title = 2131099657;
        public static final int common_google_play_services_unknown_issue = 2131099661;
        public static final int common_google_play_services_unsupported_date_text = 2131099664;
        public static final int common_google_play_services_unsupported_text = 2131099663;
        public static final int common_google_play_services_unsupported_title = 2131099662;
        public static final int common_google_play_services_update_button = 2131099665;
        public static final int common_google_play_services_update_text = 2131099656;
        public static final int common_google_play_services_update_title = 2131099655;
        public static final int common_signin_button_text = 2131099666;
        public static final int common_signin_button_text_long = 2131099667;
        public static final int story_dont_have_permission = 2131099706;
        public static final int story_failed_to_upload = 2131099702;
        public static final int story_permission_friends = 2131099705;
        public static final int story_permission_public = 2131099704;
        public static final int story_tap_to_write_a_post = 2131099703;
        public static final int story_thumbnail = 2131099707;
        public static final int story_title = 2131099699;
        public static final int story_upload = 2131099700;
        public static final int story_uploading = 2131099701;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296261;
        public static final int AppTheme = 2131296262;
        public static final int edit_content = 2131296259;
        public static final int story_dialog = 2131296260;
        public static final int story_title = 2131296258;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
    }
}
