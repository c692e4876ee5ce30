package com.sinch.verification;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    public static final class attr {
        public static final int buttonSize = 2130968699;
        public static final int circleCrop = 2130968741;
        public static final int colorScheme = 2130968778;
        public static final int imageAspectRatio = 2130969115;
        public static final int imageAspectRatioAdjust = 2130969116;
        public static final int scopeUris = 2130969347;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099730;
        public static final int common_google_signin_btn_text_dark_default = 2131099731;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099732;
        public static final int common_google_signin_btn_text_dark_focused = 2131099733;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099734;
        public static final int common_google_signin_btn_text_light = 2131099735;
        public static final int common_google_signin_btn_text_light_default = 2131099736;
        public static final int common_google_signin_btn_text_light_disabled = 2131099737;
        public static final int common_google_signin_btn_text_light_focused = 2131099738;
        public static final int common_google_signin_btn_text_light_pressed = 2131099739;
        public static final int common_google_signin_btn_tint = 2131099740;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230962;
        public static final int common_google_signin_btn_icon_dark = 2131230963;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230964;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230965;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230966;
        public static final int common_google_signin_btn_icon_disabled = 2131230967;
        public static final int common_google_signin_btn_icon_light = 2131230968;
        public static final int common_google_signin_btn_icon_light_focused = 2131230969;
        public static final int common_google_signin_btn_icon_light_normal = 2131230970;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230971;
        public static final int common_google_signin_btn_text_dark = 2131230972;
        public static final int common_google_signin_btn_text_dark_focused = 2131230973;
        public static final int common_google_signin_btn_text_dark_normal = 2131230974;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230975;
        public static final int common_google_signin_btn_text_disabled = 2131230976;
        public static final int common_google_signin_btn_text_light = 2131230977;
        public static final int common_google_signin_btn_text_light_focused = 2131230978;
        public static final int common_google_signin_btn_text_light_normal = 2131230979;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230980;
        public static final int googleg_disabled_color_18 = 2131231300;
        public static final int googleg_standard_color_18 = 2131231301;
    }
    public static final class id {
        public static final int adjust_height = 2131361877;
        public static final int adjust_width = 2131361878;
        public static final int auto = 2131361902;
        public static final int dark = 2131362113;
        public static final int icon_only = 2131362407;
        public static final int light = 2131362450;
        public static final int none = 2131362580;
        public static final int standard = 2131362858;
        public static final int wide = 2131363079;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131427345;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131886274;
        public static final int common_google_play_services_enable_text = 2131886275;
        public static final int common_google_play_services_enable_title = 2131886276;
        public static final int common_google_play_services_install_button = 2131886277;
        public static final int common_google_play_services_install_text = 2131886278;
        public static final int common_google_play_services_install_title = 2131886279;
        public static final int common_google_play_services_notification_ticker = 2131886281;
        public static final int common_google_play_services_unknown_issue = 2131886282;
        public static final int common_google_play_services_unsupported_text = 2131886283;
        public static final int common_google_play_services_update_button = 2131886284;
        public static final int common_google_play_services_update_text = 2131886285;
        public static final int common_google_play_services_update_title = 2131886286;
        public static final int common_google_play_services_updating_text = 2131886287;
        public static final int common_google_play_services_wear_update_text = 2131886288;
        public static final int common_open_on_phone = 2131886289;
        public static final int common_signin_button_text = 2131886290;
        public static final int common_signin_button_text_long = 2131886291;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {
            2130968741, 2130969115, 2130969116
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {
            2130968699, 2130968778, 2130969347
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
