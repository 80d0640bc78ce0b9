package com.google.android.gms.appindexing;

public final class R {

	public static final class attr {
		public static final int circleCrop = 0x7f0100e2;
		public static final int imageAspectRatio = 0x7f0100e1;
		public static final int imageAspectRatioAdjust = 0x7f0100e0;
		public static final int buttonSize = 0x7f010114;
		public static final int colorScheme = 0x7f010115;
		public static final int scopeUris = 0x7f010116;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 0x7f0c002e;
		public static final int common_google_signin_btn_text_dark_default = 0x7f0c002f;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c0030;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0c0031;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c0032;
		public static final int common_google_signin_btn_text_light_default = 0x7f0c0033;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f0c0034;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0c0035;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f0c0036;
		public static final int common_plus_signin_btn_text_dark_default = 0x7f0c0037;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0c0038;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0c0039;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0c003a;
		public static final int common_plus_signin_btn_text_light_default = 0x7f0c003b;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0c003c;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f0c003d;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0c003e;
		public static final int common_google_signin_btn_text_dark = 0x7f0c00a6;
		public static final int common_google_signin_btn_text_light = 0x7f0c00a7;
		public static final int common_plus_signin_btn_text_dark = 0x7f0c00a8;
		public static final int common_plus_signin_btn_text_light = 0x7f0c00a9;
	}

	public static final class dimen {}

	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f02008f;
		public static final int common_google_signin_btn_icon_dark = 0x7f020090;
		public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020091;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f020092;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f020093;
		public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020094;
		public static final int common_google_signin_btn_icon_light = 0x7f020095;
		public static final int common_google_signin_btn_icon_light_disabled = 0x7f020096;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f020097;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f020098;
		public static final int common_google_signin_btn_icon_light_pressed = 0x7f020099;
		public static final int common_google_signin_btn_text_dark = 0x7f02009a;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f02009b;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f02009c;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f02009d;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f02009e;
		public static final int common_google_signin_btn_text_light = 0x7f02009f;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f0200a0;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0200a1;
		public static final int common_google_signin_btn_text_light_normal = 0x7f0200a2;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f0200a3;
		public static final int common_ic_googleplayservices = 0x7f0200a4;
		public static final int common_plus_signin_btn_icon_dark = 0x7f0200a5;
		public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0200a6;
		public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0200a7;
		public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0200a8;
		public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0200a9;
		public static final int common_plus_signin_btn_icon_light = 0x7f0200aa;
		public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0200ab;
		public static final int common_plus_signin_btn_icon_light_focused = 0x7f0200ac;
		public static final int common_plus_signin_btn_icon_light_normal = 0x7f0200ad;
		public static final int common_plus_signin_btn_icon_light_pressed = 0x7f0200ae;
		public static final int common_plus_signin_btn_text_dark = 0x7f0200af;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0200b0;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0200b1;
		public static final int common_plus_signin_btn_text_dark_normal = 0x7f0200b2;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0200b3;
		public static final int common_plus_signin_btn_text_light = 0x7f0200b4;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0200b5;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f0200b6;
		public static final int common_plus_signin_btn_text_light_normal = 0x7f0200b7;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0200b8;
	}

	public static final class id {
		public static final int adjust_height = 0x7f0d0063;
		public static final int adjust_width = 0x7f0d0064;
		public static final int none = 0x7f0d0010;
		public static final int normal = 0x7f0d000c;
		public static final int wrap_content = 0x7f0d001a;
		public static final int auto = 0x7f0d006d;
		public static final int dark = 0x7f0d006e;
		public static final int icon_only = 0x7f0d006a;
		public static final int light = 0x7f0d006f;
		public static final int standard = 0x7f0d006b;
		public static final int wide = 0x7f0d006c;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0a0006;
	}

	public static final class layout {}

	public static final class raw {}

	public static final class string {
		public static final int common_google_play_services_api_unavailable_text = 0x7f060023;
		public static final int common_google_play_services_enable_button = 0x7f060024;
		public static final int common_google_play_services_enable_text = 0x7f060025;
		public static final int common_google_play_services_enable_title = 0x7f060026;
		public static final int common_google_play_services_install_button = 0x7f060027;
		public static final int common_google_play_services_install_text_phone = 0x7f060028;
		public static final int common_google_play_services_install_text_tablet = 0x7f060029;
		public static final int common_google_play_services_install_title = 0x7f06002a;
		public static final int common_google_play_services_invalid_account_text = 0x7f06002b;
		public static final int common_google_play_services_invalid_account_title = 0x7f06002c;
		public static final int common_google_play_services_network_error_text = 0x7f06002d;
		public static final int common_google_play_services_network_error_title = 0x7f06002e;
		public static final int common_google_play_services_notification_ticker = 0x7f06002f;
		public static final int common_google_play_services_restricted_profile_text = 0x7f060030;
		public static final int common_google_play_services_restricted_profile_title = 0x7f060031;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f060032;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f060033;
		public static final int common_google_play_services_unknown_issue = 0x7f060034;
		public static final int common_google_play_services_unsupported_text = 0x7f060035;
		public static final int common_google_play_services_unsupported_title = 0x7f060036;
		public static final int common_google_play_services_update_button = 0x7f060037;
		public static final int common_google_play_services_update_text = 0x7f060038;
		public static final int common_google_play_services_update_title = 0x7f060039;
		public static final int common_google_play_services_updating_text = 0x7f06003a;
		public static final int common_google_play_services_updating_title = 0x7f06003b;
		public static final int common_google_play_services_wear_update_text = 0x7f06003c;
		public static final int common_open_on_phone = 0x7f06003d;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f0600a2;
		public static final int auth_google_play_services_client_google_display_name = 0x7f0600a3;
		public static final int common_signin_button_text = 0x7f06003e;
		public static final int common_signin_button_text_long = 0x7f06003f;
	}

	public static final class style {}

	public static final class styleable {
		public static final int[] LoadingImageView = { 0x7f0100e0, 0x7f0100e1, 0x7f0100e2 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] SignInButton = { 0x7f010114, 0x7f010115, 0x7f010116 };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
