package com.cyvanex.beautycamera;

public final class R {

    public static final class xml {
        public static final int set_preference = 2130968576;
    }

    public static final class style {
        public static final int text_style = 2131165184;
    }

    public static final class string {
        public static final int after_text = 2131099654;
        public static final int alert_msg = 2131099677;
        public static final int alert_title = 2131099676;
        public static final int app_name = 2131099648;
        public static final int before_text = 2131099653;
        public static final int beutycamera_setting = 2131099666;
        public static final int bright_text = 2131099655;
        public static final int camera = 2131099649;
        public static final int cancel_text = 2131099652;
        public static final int current_text = 2131099675;
        public static final int dearuser_OK = 2131099688;
        public static final int dearuser_appurl = 2131099687;
        public static final int dearuser_content = 2131099686;
        public static final int dearuser_skip = 2131099689;
        public static final int dearuser_title = 2131099685;
        public static final int detail_text = 2131099656;
        public static final int error_text = 2131099664;
        public static final int feedback = 2131099671;
        public static final int handle_text = 2131099662;
        public static final int insert_sdcard_text = 2131099663;
        public static final int load = 2131099650;
        public static final int mail_address = 2131099680;
        public static final int mail_support = 2131099670;
        public static final int more_app = 2131099669;
        public static final int oom_text = 2131099659;
        public static final int other_setting = 2131099674;
        public static final int save_text = 2131099660;
        public static final int saved_text = 2131099665;
        public static final int saveformat_setting = 2131099667;
        public static final int sdcard_unmonut = 2131099690;
        public static final int setting = 2131099651;
        public static final int share_msg = 2131099683;
        public static final int share_msg_title = 2131099682;
        public static final int share_pic_msg = 2131099679;
        public static final int share_sumary = 2131099681;
        public static final int share_text = 2131099661;
        public static final int share_title = 2131099672;
        public static final int shareformat_setting = 2131099668;
        public static final int smoothing_text = 2131099657;
        public static final int subjecttodev = 2131099684;
        public static final int submit = 2131099678;
        public static final int tonal_text = 2131099658;
        public static final int version_title = 2131099673;
    }

    public static final class raw {
        public static final int config = 2131296256;
    }

    public static final class layout {
        public static final int ad = 2130903040;
        public static final int beauty_view = 2130903041;
        public static final int main = 2130903042;
        public static final int moolpx_view_banner = 2130903045;
        public static final int more = 2130903043;
        public static final int result_handle = 2130903044;
    }

    public static final class id {
        public static final int More_pb = 2131230744;
        public static final int More_webView = 2131230743;
        public static final int ad = 2131230720;
        public static final int ad_view = 2131230724;
        public static final int arraw_button = 2131230731;
        public static final int bc_image = 2131230723;
        public static final int before_button = 2131230729;
        public static final int bottom_bar = 2131230721;
        public static final int bright_set_button = 2131230733;
        public static final int bt_rotate = 2131230728;
        public static final int camera_button = 2131230740;
        public static final int cancel_button = 2131230727;
        public static final int detail_set_button = 2131230736;
        public static final int handle_image = 2131230726;
        public static final int handle_image_layout = 2131230725;
        public static final int load_button = 2131230741;
        public static final int lp = 2131230738;
        public static final int magic_beaute = 2131230739;
        public static final int more = 2131230737;
        public static final int save = 2131230745;
        public static final int set_button = 2131230742;
        public static final int setting_bar = 2131230732;
        public static final int share_button = 2131230730;
        public static final int smooth_set_button = 2131230735;
        public static final int tonal_set_button = 2131230734;
        public static final int tool_bar = 2131230722;
    }

    public static final class drawable {
        public static final int adbk = 2130837504;
        public static final int adview = 2130837505;
        public static final int arraw_default = 2130837506;
        public static final int arraw_selected = 2130837507;
        public static final int arraw_selector = 2130837508;
        public static final int back = 2130837509;
        public static final int background = 2130837510;
        public static final int backon = 2130837511;
        public static final int before = 2130837512;
        public static final int beforeon = 2130837513;
        public static final int bg = 2130837514;
        public static final int blank = 2130837515;
        public static final int bottom_background = 2130837516;
        public static final int button_default = 2130837517;
        public static final int button_selected = 2130837518;
        public static final int button_selector_camera = 2130837519;
        public static final int button_selector_load = 2130837520;
        public static final int button_selector_more = 2130837521;
        public static final int button_selector_setting = 2130837522;
        public static final int camera_default = 2130837523;
        public static final int camera_selected = 2130837524;
        public static final int cancel_default = 2130837525;
        public static final int cancel_selected = 2130837526;
        public static final int cancel_selector = 2130837527;
        public static final int icon = 2130837528;
        public static final int load_default = 2130837529;
        public static final int load_selected = 2130837530;
        public static final int long_button_default = 2130837531;
        public static final int long_button_selected = 2130837532;
        public static final int long_button_selector = 2130837533;
        public static final int lp = 2130837534;
        public static final int magic_beaute = 2130837535;
        public static final int magic_scaled = 2130837536;
        public static final int moolpx_close_banner = 2130837578;
        public static final int more = 2130837537;
        public static final int moreon = 2130837538;
        public static final int progress = 2130837539;
        public static final int progress_bitmap = 2130837540;
        public static final int progress_default = 2130837541;
        public static final int progress_selected = 2130837542;
        public static final int progress_selected_bitmap = 2130837543;
        public static final int progressbar = 2130837544;
        public static final int result_background = 2130837545;
        public static final int result_handle_background = 2130837546;
        public static final int rotate = 2130837547;
        public static final int rotate_o = 2130837548;
        public static final int rotate_on = 2130837549;
        public static final int save = 2130837550;
        public static final int saveon = 2130837551;
        public static final int seekbar_style = 2130837552;
        public static final int set_button_default = 2130837553;
        public static final int set_button_selected = 2130837554;
        public static final int set_button_selector = 2130837555;
        public static final int setting_default = 2130837556;
        public static final int setting_selected = 2130837557;
        public static final int share = 2130837558;
        public static final int shareon = 2130837559;
        public static final int slidebg = 2130837560;
        public static final int tab1 = 2130837561;
        public static final int tab1on = 2130837562;
        public static final int tab2 = 2130837563;
        public static final int tab2on = 2130837564;
        public static final int tab3 = 2130837565;
        public static final int tab3on = 2130837566;
        public static final int tab4 = 2130837567;
        public static final int tab4on = 2130837568;
        public static final int text_color_selector = 2130837569;
        public static final int thumb = 2130837570;
        public static final int thumper_default = 2130837571;
        public static final int thumper_selected = 2130837572;
        public static final int thumper_selector = 2130837573;
        public static final int title_background = 2130837574;
        public static final int white_default = 2130837575;
        public static final int white_selected = 2130837576;
        public static final int white_selector = 2130837577;
    }

    public static final class color {
        public static final int black = 2131034114;
        public static final int blue = 2131034115;
        public static final int glay = 2131034113;
        public static final int pngnull = 2131034116;
        public static final int white = 2131034112;
    }

    public static final class attr {
    }

    public static final class array {
        public static final int moolplwx_av_ad_networks = 2131361792;
    }
}
