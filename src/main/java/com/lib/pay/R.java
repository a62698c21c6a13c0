package com.lib.pay;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int check_base_color = 2130903147;
        public static final int check_tick_color = 2130903148;
        public static final int clickable = 2130903175;
        public static final int delay = 2130903245;
        public static final int loadingText = 2130903457;
        public static final int loadingTextAppearance = 2130903458;
        public static final int radius = 2130903549;
        public static final int rate = 2130903550;
        public static final int shimmer_auto_start = 2130903578;
        public static final int shimmer_base_alpha = 2130903579;
        public static final int shimmer_base_color = 2130903580;
        public static final int shimmer_clip_to_children = 2130903581;
        public static final int shimmer_colored = 2130903582;
        public static final int shimmer_direction = 2130903583;
        public static final int shimmer_dropoff = 2130903584;
        public static final int shimmer_duration = 2130903585;
        public static final int shimmer_fixed_height = 2130903586;
        public static final int shimmer_fixed_width = 2130903587;
        public static final int shimmer_height_ratio = 2130903588;
        public static final int shimmer_highlight_alpha = 2130903589;
        public static final int shimmer_highlight_color = 2130903590;
        public static final int shimmer_intensity = 2130903591;
        public static final int shimmer_repeat_count = 2130903592;
        public static final int shimmer_repeat_delay = 2130903593;
        public static final int shimmer_repeat_mode = 2130903594;
        public static final int shimmer_shape = 2130903595;
        public static final int shimmer_tilt = 2130903596;
        public static final int shimmer_width_ratio = 2130903597;
        public static final int uncheck_base_color = 2130903741;
    }

    public static final class color {
        private color() {}

        public static final int tick_gray = 2131034262;
        public static final int tick_white = 2131034263;
        public static final int tick_yellow = 2131034264;
    }

    public static final class dimen {
        private dimen() {}

        public static final int alphabet_size = 2131099725;
        public static final int umeng_socialize_pad_window_height = 2131100248;
        public static final int umeng_socialize_pad_window_width = 2131100249;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_member_discount = 2131165282;
        public static final int pay_back_item_vip = 2131165327;
        public static final int pay_bg_bt_raw_dlg = 2131165328;
        public static final int pay_bg_bt_raw_dlg2 = 2131165329;
        public static final int pay_bg_bt_raw_dlg3 = 2131165330;
        public static final int pay_bg_clip_dlg_ensure = 2131165331;
        public static final int pay_btn_popup_pay = 2131165332;
        public static final int pay_login = 2131165333;
        public static final int pay_selector_all = 2131165334;
        public static final int pay_selector_dlg_left_btn = 2131165335;
        public static final int pay_selector_dlg_right_btn = 2131165336;
        public static final int pay_shadow = 2131165337;
    }

    public static final class id {
        private id() {}

        public static final int app_h5_fl_root = 2131230757;
        public static final int bottom_to_top = 2131230775;
        public static final int dlg_content = 2131230815;
        public static final int dlg_left_btn = 2131230817;
        public static final int dlg_right_btn = 2131230818;
        public static final int dlg_title = 2131230819;
        public static final int et_pass = 2131230834;
        public static final int et_phone = 2131230835;
        public static final int fast = 2131230839;
        public static final int indication = 2131230874;
        public static final int iv_agree = 2131230887;
        public static final int iv_alipay = 2131230888;
        public static final int iv_alipay_select = 2131230889;
        public static final int iv_wechat = 2131230891;
        public static final int iv_wechat_select = 2131230892;
        public static final int left_to_right = 2131230900;
        public static final int linear = 2131230904;
        public static final int ll_button_container = 2131230910;
        public static final int normal = 2131230927;
        public static final int pay_title = 2131230940;
        public static final int radial = 2131230953;
        public static final int restart = 2131230958;
        public static final int reverse = 2131230959;
        public static final int right_to_left = 2131230964;
        public static final int slow = 2131231010;
        public static final int top_to_bottom = 2131231064;
        public static final int tvHead = 2131231080;
        public static final int tvMsg1 = 2131231084;
        public static final int tvToVip = 2131231094;
        public static final int tv_price_tag = 2131231108;
        public static final int view_1 = 2131231135;
        public static final int view_2 = 2131231136;
        public static final int lodView = 2131230914;
        public static final int ivVipType = 2131230886;
        public static final int tkView = 2131231059;
        public static final int rvVip = 2131230979;
        public static final int promptTV = 2131230952;
        public static final int llLogin = 2131230907;
        public static final int rlToVip = 2131230970;
        public static final int tvCode = 2131231076;
        public static final int shapeLoadingView = 2131231003;
        public static final int llYsXy = 2131230908;
        public static final int tvPhoneLogin = 2131231089;
        public static final int shimmer_view_container = 2131231004;
        public static final int rlAllMoney = 2131230966;
        public static final int wv_webview = 2131231146;
        public static final int tv_name = 2131231105;
        public static final int tv_content = 2131231098;
        public static final int tv_price = 2131231107;
        public static final int tv_wx_price = 2131231113;
        public static final int tvToSeeVideo = 2131231093;
        public static final int tvAllMoney = 2131231074;
        public static final int ll_wechat_container = 2131230912;
        public static final int ll_alipay_container = 2131230909;
        public static final int tv_sure = 2131231110;
        public static final int tv_cancel = 2131231097;
        public static final int tv_protocol = 2131231109;
        public static final int tv_desp = 2131231101;
        public static final int tv_pay = 2131231106;
        public static final int tv_discount = 2131231102;
        public static final int tv_title = 2131231111;
        public static final int tv_d_des = 2131231099;
        public static final int tv_d_money = 2131231100;
        public static final int tv_agreement = 2131231096;
    }

    public static final class layout {
        private layout() {}

        public static final int pay_activity_about = 2131427404;
        public static final int pay_activity_html5 = 2131427405;
        public static final int pay_activity_login = 2131427406;
        public static final int pay_activity_login_number = 2131427407;
        public static final int pay_activity_vip = 2131427408;
        public static final int pay_dialog_neadpay = 2131427409;
        public static final int pay_dialog_pay2 = 2131427410;
        public static final int pay_dialog_privacy = 2131427411;
        public static final int pay_dialog_pt = 2131427412;
        public static final int pay_dialog_success = 2131427413;
        public static final int pay_item_vip = 2131427414;
        public static final int pay_load_view = 2131427415;
        public static final int pay_popup_pay = 2131427416;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int bg_member_collapse = 2131558400;
        public static final int ic_launcher = 2131558409;
        public static final int pay_back = 2131558418;
        public static final int pay_ic_dlg_alipay = 2131558419;
        public static final int pay_ic_dlg_wechat = 2131558420;
        public static final int pay_ic_file_right = 2131558421;
        public static final int pay_ic_ji = 2131558422;
        public static final int pay_ic_member_wx = 2131558423;
        public static final int pay_ic_member_zfb = 2131558424;
        public static final int pay_ic_nian = 2131558425;
        public static final int pay_ic_product_contact = 2131558426;
        public static final int pay_ic_select_auto = 2131558427;
        public static final int pay_ic_unselect_auto = 2131558428;
        public static final int pay_ic_yue = 2131558429;
        public static final int pay_icon_money_2 = 2131558430;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131623978;
        public static final int umeng_example_home_btn_plus = 2131624040;
        public static final int umeng_socialize_cancel_btn_str = 2131624041;
        public static final int umeng_socialize_content_hint = 2131624042;
        public static final int umeng_socialize_female = 2131624043;
        public static final int umeng_socialize_mail = 2131624044;
        public static final int umeng_socialize_male = 2131624045;
        public static final int umeng_socialize_send_btn_str = 2131624046;
        public static final int umeng_socialize_share = 2131624047;
        public static final int umeng_socialize_sina = 2131624054;
        public static final int umeng_socialize_sms = 2131624055;
        public static final int umeng_socialize_text_add_custom_platform = 2131624056;
        public static final int umeng_socialize_text_alipay_key = 2131624057;
        public static final int umeng_socialize_text_dingding_key = 2131624058;
        public static final int umeng_socialize_text_douban_key = 2131624059;
        public static final int umeng_socialize_text_dropbox_key = 2131624060;
        public static final int umeng_socialize_text_evernote_key = 2131624061;
        public static final int umeng_socialize_text_facebook_key = 2131624062;
        public static final int umeng_socialize_text_facebookmessager_key = 2131624063;
        public static final int umeng_socialize_text_flickr_key = 2131624064;
        public static final int umeng_socialize_text_foursquare_key = 2131624065;
        public static final int umeng_socialize_text_googleplus_key = 2131624066;
        public static final int umeng_socialize_text_instagram_key = 2131624067;
        public static final int umeng_socialize_text_kakao_key = 2131624068;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131624069;
        public static final int umeng_socialize_text_line_key = 2131624070;
        public static final int umeng_socialize_text_linkedin_key = 2131624071;
        public static final int umeng_socialize_text_more_key = 2131624072;
        public static final int umeng_socialize_text_pinterest_key = 2131624073;
        public static final int umeng_socialize_text_pocket_key = 2131624074;
        public static final int umeng_socialize_text_qq_key = 2131624075;
        public static final int umeng_socialize_text_qq_zone_key = 2131624076;
        public static final int umeng_socialize_text_renren_key = 2131624077;
        public static final int umeng_socialize_text_sina_key = 2131624078;
        public static final int umeng_socialize_text_tencent_key = 2131624079;
        public static final int umeng_socialize_text_tumblr_key = 2131624080;
        public static final int umeng_socialize_text_twitter_key = 2131624081;
        public static final int umeng_socialize_text_vkontakte_key = 2131624082;
        public static final int umeng_socialize_text_waitting_share = 2131624083;
        public static final int umeng_socialize_text_weixin_circle_key = 2131624084;
        public static final int umeng_socialize_text_weixin_fav_key = 2131624085;
        public static final int umeng_socialize_text_weixin_key = 2131624086;
        public static final int umeng_socialize_text_wenxin_fav = 2131624087;
        public static final int umeng_socialize_text_whatsapp_key = 2131624088;
        public static final int umeng_socialize_text_ydnote_key = 2131624089;
        public static final int umeng_socialize_text_yixin_key = 2131624090;
        public static final int umeng_socialize_text_yixincircle_key = 2131624091;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] LoadingView = {
            2130903245, 2130903457, 2130903458
        };
        public static final int LoadingView_delay = 0;
        public static final int LoadingView_loadingText = 1;
        public static final int LoadingView_loadingTextAppearance = 2;

        public static final int[] ShimmerFrameLayout = {
            2130903578, 2130903579, 2130903580, 2130903581, 2130903582,
            2130903583, 2130903584, 2130903585, 2130903586, 2130903587,
            2130903588, 2130903589, 2130903590, 2130903591, 2130903592,
            2130903593, 2130903594, 2130903595, 2130903596, 2130903597
        };
        public static final int ShimmerFrameLayout_shimmer_auto_start = 0;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 1;
        public static final int ShimmerFrameLayout_shimmer_base_color = 2;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 3;
        public static final int ShimmerFrameLayout_shimmer_colored = 4;
        public static final int ShimmerFrameLayout_shimmer_direction = 5;
        public static final int ShimmerFrameLayout_shimmer_dropoff = 6;
        public static final int ShimmerFrameLayout_shimmer_duration = 7;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 8;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 9;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 10;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 11;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 12;
        public static final int ShimmerFrameLayout_shimmer_intensity = 13;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 14;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 15;
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 16;
        public static final int ShimmerFrameLayout_shimmer_shape = 17;
        public static final int ShimmerFrameLayout_shimmer_tilt = 18;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 19;

        public static final int[] TickView = {
            2130903147, 2130903148, 2130903175, 2130903549, 2130903550, 2130903741
        };
        public static final int TickView_check_base_color = 0;
        public static final int TickView_check_tick_color = 1;
        public static final int TickView_clickable = 2;
        public static final int TickView_radius = 3;
        public static final int TickView_rate = 4;
        public static final int TickView_uncheck_base_color = 5;
    }

    public static final class xml {
        private xml() {}

        public static final int sahre_file_paths = 2131820547;
    }
}
