package com.common.android.analyticscenter;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f06002f;
		public static final int common_google_play_services_enable_button = 0x7f060014;
	    public static final int common_google_play_services_enable_text = 0x7f060015;
	    public static final int common_google_play_services_enable_title = 0x7f060016;
	    public static final int common_google_play_services_install_button = 0x7f060017;
	    public static final int common_google_play_services_install_text = 0x7f060018;
	    public static final int common_google_play_services_install_title = 0x7f060019;
	    public static final int common_google_play_services_notification_ticker = 0x7f06001a;
	    public static final int common_google_play_services_unknown_issue = 0x7f06001b;
	    public static final int common_google_play_services_unsupported_text = 0x7f06001c;
	    public static final int common_google_play_services_update_button = 0x7f06001d;
	    public static final int common_google_play_services_update_text = 0x7f06001e;
	    public static final int common_google_play_services_update_title = 0x7f06001f;
	    public static final int common_google_play_services_updating_text = 0x7f060020;
	    public static final int common_google_play_services_wear_update_text = 0x7f060021;
	    public static final int common_open_on_phone = 0x7f060022;
	    public static final int common_signin_button_text = 0x7f060023;
	    public static final int common_signin_button_text_long = 0x7f060024;

	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0a0004;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f020071;
	    public static final int common_google_signin_btn_icon_dark = 0x7f020072;
	    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020073;
	    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020074;
	    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020075;
	    public static final int common_google_signin_btn_icon_disabled = 0x7f020076;
	    public static final int common_google_signin_btn_icon_light = 0x7f020077;
	    public static final int common_google_signin_btn_icon_light_focused = 0x7f020078;
	    public static final int common_google_signin_btn_icon_light_normal = 0x7f020079;
	    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02007a;
	    public static final int common_google_signin_btn_text_dark = 0x7f02007b;
	    public static final int common_google_signin_btn_text_dark_focused = 0x7f02007c;
	    public static final int common_google_signin_btn_text_dark_normal = 0x7f02007d;
	    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02007e;
	    public static final int common_google_signin_btn_text_disabled = 0x7f02007f;
	    public static final int common_google_signin_btn_text_light = 0x7f020080;
	    public static final int common_google_signin_btn_text_light_focused = 0x7f020081;
	    public static final int common_google_signin_btn_text_light_normal = 0x7f020082;
	    public static final int common_google_signin_btn_text_light_normal_background = 0x7f020083;
	    public static final int googleg_disabled_color_18 = 0x7f020084;
	    public static final int googleg_standard_color_18 = 0x7f020085;

	}

	public static final class color {
		public static final int common_google_signin_btn_text_dark_default = 0x7f0b0019;
	    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0b001a;
	    public static final int common_google_signin_btn_text_dark_focused = 0x7f0b001b;
	    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0b001c;
	    public static final int common_google_signin_btn_text_light_default = 0x7f0b001d;
	    public static final int common_google_signin_btn_text_light_disabled = 0x7f0b001e;
	    public static final int common_google_signin_btn_text_light_focused = 0x7f0b001f;
	    public static final int common_google_signin_btn_text_light_pressed = 0x7f0b0020;
	    public static final int common_google_signin_btn_tint = 0x7f0b0055;
	    public static final int common_google_signin_btn_text_dark = 0x7f0b0053;
	    public static final int common_google_signin_btn_text_light = 0x7f0b0054;
	}

	public static final class attr {
		public static final int circleCrop = 0x7f0100a7;
		public static final int imageAspectRatio = 0x7f0100a6;
		public static final int imageAspectRatioAdjust = 0x7f0100a5;
		public static final int buttonSize = 0x7f0100bc;
		public static final int colorScheme = 0x7f0100bd;
		public static final int scopeUris = 0x7f0100be;

	}

	public static final class id {
		public static final int adjust_height = 0x7f0c001c;
		public static final int adjust_width = 0x7f0c001d;
		public static final int auto = 0x7f0c0026;
		public static final int dark = 0x7f0c0027;
		public static final int icon_only = 0x7f0c0023;
		public static final int none = 0x7f0c000e;
		public static final int standard = 0x7f0c0024;
		public static final int wide = 0x7f0c0025;
		public static final int light = 0x7f0c0028;

	}

	public static final class styleable {

		public static final int[] LoadingImageView = { 0x7f0100a5, 0x7f0100a6,
				0x7f0100a7 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		public static final int[] SignInButton = { 0x7f0100bc, 0x7f0100bd,
				0x7f0100be };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}

}
