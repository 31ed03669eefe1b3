package com.elvilia.zwsdk;

public final class R {
    private R() {
    }

    ;

    public static final class anim {
        public static final int dgyx_pw_push_top_in = 2130771980;
        public static final int dgyx_pw_push_top_out = 2130771981;
        public static final int in_lefttoright = 2130771982;
        public static final int in_righttoright = 2130771983;
        public static final int wz_scale_anim = 2130771988;

        private anim() {
        }
    }

    public static final class color {
        public static final int aweme_loading_view_background = 2130968609;
        public static final int aweme_loading_view_text_color = 2130968610;
        public static final int aweme_network_error_button_color = 2130968611;
        public static final int aweme_network_error_content_color = 2130968612;
        public static final int aweme_network_error_dialog_bg = 2130968613;
        public static final int aweme_network_error_title_color = 2130968614;
        public static final int colorPrimary = 2130968628;
        public static final int contents_text = 2130968629;
        public static final int dgyx_common_input_stroke = 2130968630;
        public static final int dgyx_home_tab_bg = 2130968631;
        public static final int dgyx_listview_bg = 2130968632;
        public static final int dgyx_power_bg = 2130968633;
        public static final int dgyx_textColor_dark = 2130968634;
        public static final int dgyx_textColor_gray = 2130968635;
        public static final int dgyx_textColor_org = 2130968636;
        public static final int dgyx_textColor_white = 2130968637;
        public static final int dgyx_text_tranparent = 2130968638;
        public static final int encode_view = 2130968643;
        public static final int possible_result_points = 2130968694;
        public static final int result_minor_text = 2130968706;
        public static final int result_points = 2130968707;
        public static final int result_text = 2130968708;
        public static final int result_view = 2130968709;
        public static final int status_text = 2130968716;
        public static final int transparent = 2130968727;
        public static final int viewfinder_laser = 2130968787;
        public static final int viewfinder_mask = 2130968788;
        public static final int wz_cashwithdraw_bg = 2130968790;
        public static final int wz_detail_signin_bg = 2130968791;
        public static final int wz_detail_signin_topbg = 2130968792;
        public static final int wz_detail_signined_gray = 2130968793;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dgyx_common_account_usercenter_select = 2131034194;
        public static final int dgyx_common_btnTextSize = 2131034195;
        public static final int dgyx_common_inputHeight = 2131034196;
        public static final int dgyx_common_marginLeft = 2131034197;
        public static final int dgyx_common_titleTextSize = 2131034198;
        public static final int dgyx_common_topTotle = 2131034199;
        public static final int dgyx_float_size = 2131034200;
        public static final int dgyx_home_kfb_icon_size = 2131034201;
        public static final int dgyx_home_mine_account_height = 2131034202;
        public static final int dgyx_home_mine_line_height = 2131034203;
        public static final int dgyx_home_mine_marginLeft = 2131034204;
        public static final int dgyx_home_mine_marginLeft_security = 2131034205;
        public static final int dgyx_home_mine_marginTop = 2131034206;
        public static final int dgyx_home_mine_marginTop_input = 2131034207;
        public static final int dgyx_home_mine_switch_btn_height = 2131034208;
        public static final int dgyx_login_inputHeight = 2131034209;
        public static final int dgyx_login_marginTop = 2131034210;
        public static final int dgyx_phone_inputHeight = 2131034211;
        public static final int dgyx_phone_marginLeft = 2131034212;
        public static final int dgyx_phone_marginTop = 2131034213;
        public static final int dgyx_realname_contentSize = 2131034214;
        public static final int dgyx_realname_marginLeft = 2131034215;
        public static final int goback = 2131034218;
        public static final int half_padding = 2131034219;
        public static final int standard_padding = 2131034253;
        public static final int wz_common_marginBottom = 2131034266;
        public static final int wz_common_marginLeft = 2131034267;
        public static final int wz_detail_signin_height = 2131034268;
        public static final int wz_detail_signin_jiange = 2131034269;
        public static final int wz_detail_signin_marginTop = 2131034270;
        public static final int wz_detail_signin_width = 2131034271;
        public static final int wz_jfq_icon_size = 2131034272;
        public static final int wz_tab_height = 2131034273;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int activity_login_shape = 2131099733;
        public static final int btn_back_normal = 2131099777;
        public static final int btn_back_press = 2131099778;
        public static final int dgyx_change_account_btn_bg = 2131099779;
        public static final int dgyx_comm_input_shape = 2131099780;
        public static final int dgyx_custom_tip_shape = 2131099781;
        public static final int dgyx_float_shape = 2131099782;
        public static final int dgyx_home_back_iv = 2131099783;
        public static final int dgyx_home_close = 2131099784;
        public static final int dgyx_home_mine_account_iv = 2131099785;
        public static final int dgyx_select_normal = 2131099786;
        public static final int dgyx_select_press = 2131099787;
        public static final int dgyx_switch_cancle_shape = 2131099788;
        public static final int dgyx_switch_commit_shape = 2131099789;
        public static final int dgyx_twopager_input_shape = 2131099790;
        public static final int ic_launcher = 2131099815;
        public static final int icon_web_authorize_titlebar_back = 2131099818;
        public static final int listview_store = 2131099819;
        public static final int minigame_float_logo = 2131099820;
        public static final int minigame_tab_home = 2131099821;
        public static final int minigame_tab_home_select = 2131099822;
        public static final int minigame_tab_mine = 2131099823;
        public static final int minigame_tab_mine_select = 2131099824;
        public static final int minigame_tab_money = 2131099825;
        public static final int minigame_tab_money_select = 2131099826;
        public static final int minigame_tab_points = 2131099827;
        public static final int minigame_tab_points_select = 2131099828;
        public static final int scan_light = 2131099919;
        public static final int selector_capture_back = 2131099920;
        public static final int selector_main_button = 2131099921;
        public static final int selector_web_authorize_titlebar_back = 2131099922;
        public static final int shape_main_button = 2131099923;
        public static final int shape_main_edit = 2131099924;
        public static final int shape_main_imageview = 2131099925;
        public static final int shape_main_title = 2131099926;
        public static final int test_icon = 2131099927;
        public static final int wz_cashwithdrawal = 2131100060;
        public static final int wz_cashwithdrawal_biankuang = 2131100061;
        public static final int wz_detail_signin_1 = 2131100062;
        public static final int wz_detail_signined_1 = 2131100063;
        public static final int wz_earnpoints_btn_bg_shape = 2131100064;
        public static final int wz_ic_signin_ball = 2131100065;
        public static final int wz_icon_integralwall_ball = 2131100066;
        public static final int wz_icon_middle_circel = 2131100067;
        public static final int wz_icon_signin_ball = 2131100068;
        public static final int wz_mine_notice = 2131100069;
        public static final int wz_pull_to_refresh_arrow = 2131100070;
        public static final int wz_signin_bg = 2131100071;
        public static final int wz_signin_shape = 2131100072;
        public static final int wz_signined_shape = 2131100073;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_login = 2131165209;
        public static final int activity_web = 2131165210;
        public static final int arrow = 2131165305;
        public static final int cancel = 2131165314;
        public static final int decode = 2131165332;
        public static final int decode_failed = 2131165333;
        public static final int decode_succeeded = 2131165334;
        public static final int dgyx_contact_service_qq_tv = 2131165337;
        public static final int dgyx_home_account_iv = 2131165338;
        public static final int dgyx_home_back_iv = 2131165339;
        public static final int dgyx_home_close = 2131165340;
        public static final int dgyx_home_title = 2131165341;
        public static final int dgyx_recommend_kfb_desc_tv = 2131165342;
        public static final int dgyx_recommend_kfb_download_btn = 2131165343;
        public static final int dgyx_recommend_kfb_gamename_tv = 2131165344;
        public static final int dgyx_recommend_kfb_icon_iv = 2131165345;
        public static final int dgyx_recommend_kfb_size_tv = 2131165346;
        public static final int dgyx_recommend_kfb_type_tv = 2131165347;
        public static final int dgyx_tab_bottom_home_iv = 2131165348;
        public static final int dgyx_tab_bottom_home_ll = 2131165349;
        public static final int dgyx_tab_bottom_home_tv = 2131165350;
        public static final int dgyx_tab_bottom_mine_iv = 2131165351;
        public static final int dgyx_tab_bottom_mine_ll = 2131165352;
        public static final int dgyx_tab_bottom_mine_tv = 2131165353;
        public static final int dgyx_tab_bottom_money_iv = 2131165354;
        public static final int dgyx_tab_bottom_money_ll = 2131165355;
        public static final int dgyx_tab_bottom_money_tv = 2131165356;
        public static final int dgyx_tab_bottom_points_iv = 2131165357;
        public static final int dgyx_tab_bottom_points_ll = 2131165358;
        public static final int dgyx_tab_bottom_points_tv = 2131165359;
        public static final int dgyx_usercenter_bind_phone_num_tv = 2131165360;
        public static final int home_tab_viewpager = 2131165379;
        public static final int imageView = 2131165384;
        public static final int lastUpdate_time = 2131165395;
        public static final int launch_product_query = 2131165396;
        public static final int layout = 2131165397;
        public static final int open_header_view = 2131165499;
        public static final int open_loading_group = 2131165500;
        public static final int open_rl_container = 2131165501;
        public static final int progress = 2131165503;
        public static final int quit = 2131165508;
        public static final int restart_preview = 2131165510;
        public static final int return_scan_result = 2131165511;
        public static final int root_splash_login = 2131165515;
        public static final int splash_tiaoguo_tv = 2131165536;
        public static final int tip = 2131165556;
        public static final int tv_confirm = 2131165750;
        public static final int tv_content = 2131165751;
        public static final int tv_title = 2131165752;
        public static final int twolevelpager = 2131165753;
        public static final int webview = 2131165758;
        public static final int wz__bind_phone_num_et = 2131165761;
        public static final int wz_adapter_earnpoints_desc_tv = 2131165762;
        public static final int wz_adapter_earnpoints_name_tv = 2131165763;
        public static final int wz_bind_phone_btn = 2131165764;
        public static final int wz_bind_phone_code_et = 2131165765;
        public static final int wz_bind_phone_code_tv = 2131165766;
        public static final int wz_bindphone_get_code_btn = 2131165767;
        public static final int wz_cashwithdrawal_btn = 2131165768;
        public static final int wz_cashwithdrawal_content = 2131165769;
        public static final int wz_cashwithdrawal_gridview = 2131165770;
        public static final int wz_cashwithdrawal_totalscore = 2131165771;
        public static final int wz_cashwithdrawal_totalscpre_tv = 2131165772;
        public static final int wz_earnpoints_listview = 2131165773;
        public static final int wz_ic_integralwall_ball_item = 2131165774;
        public static final int wz_ic_middle_ball_item = 2131165775;
        public static final int wz_ic_share_ball_item = 2131165776;
        public static final int wz_ic_signin_ball_ic = 2131165777;
        public static final int wz_ic_signin_ball_item = 2131165778;
        public static final int wz_icon_middle_circel_iv = 2131165779;
        public static final int wz_icon_middle_circel_score_tv = 2131165780;
        public static final int wz_integralallwall_listview = 2131165781;
        public static final int wz_mine_account_tv = 2131165782;
        public static final int wz_mine_cash_item_rl = 2131165783;
        public static final int wz_mine_cash_money = 2131165784;
        public static final int wz_mine_cash_score = 2131165785;
        public static final int wz_mine_gridview_iv = 2131165786;
        public static final int wz_mine_gridview_tv = 2131165787;
        public static final int wz_mine_integraldetail_item_icon_iv = 2131165788;
        public static final int wz_mine_integraldetail_item_score_tv = 2131165789;
        public static final int wz_mine_integraldetail_item_time_tv = 2131165790;
        public static final int wz_mine_integraldetail_item_type_tv = 2131165791;
        public static final int wz_mine_integraldetail_listview = 2131165792;
        public static final int wz_mine_item_gridview = 2131165793;
        public static final int wz_mine_item_rl = 2131165794;
        public static final int wz_mine_notice_ll = 2131165795;
        public static final int wz_realname_btn = 2131165796;
        public static final int wz_realname_idcard_et = 2131165797;
        public static final int wz_realname_name_et = 2131165798;
        public static final int wz_signin_detail_core = 2131165799;
        public static final int wz_signin_detail_item = 2131165800;
        public static final int wz_signin_detail_item_1 = 2131165801;
        public static final int wz_signin_detail_item_2 = 2131165802;
        public static final int wz_signin_detail_item_3 = 2131165803;
        public static final int wz_signin_detail_item_4 = 2131165804;
        public static final int wz_signin_detail_item_5 = 2131165805;
        public static final int wz_signin_detail_item_6 = 2131165806;
        public static final int wz_signin_detail_item_7 = 2131165807;
        public static final int wz_signin_detail_title = 2131165808;

        private id() {
        }
    }

    public static final class layout {
        public static final int dgyx_activity_float_tab_bottom = 2131296300;
        public static final int dgyx_activity_home_float = 2131296301;
        public static final int dgyx_activity_integralallwall_detail = 2131296302;
        public static final int dgyx_activity_signin_detail = 2131296303;
        public static final int dgyx_activity_splash = 2131296304;
        public static final int dgyx_activity_twolevel = 2131296305;
        public static final int dgyx_float_fragment_earnpoints = 2131296306;
        public static final int dgyx_float_fragment_integrawalwall = 2131296307;
        public static final int dgyx_float_fragment_points = 2131296308;
        public static final int dgyx_wz_detail_cashwithdrawal = 2131296309;
        public static final int dgyx_wz_item__earnpoint = 2131296310;
        public static final int dgyx_wz_item_jfq_download = 2131296311;
        public static final int layout_open_loading_view = 2131296313;
        public static final int layout_open_network_error_dialog = 2131296314;
        public static final int layout_open_web_authorize = 2131296315;
        public static final int minigame_activity_payweb = 2131296317;
        public static final int wz_fragment_home = 2131296415;
        public static final int wz_fragment_mine = 2131296416;
        public static final int wz_integralwall_ball_item = 2131296417;
        public static final int wz_item_mine_integraldetail = 2131296418;
        public static final int wz_item_mine_integraldetail_item = 2131296419;
        public static final int wz_middle_ball_item = 2131296420;
        public static final int wz_mine_cash_item = 2131296421;
        public static final int wz_mine_common_item = 2131296422;
        public static final int wz_popup__bind_phone = 2131296423;
        public static final int wz_popup__contactservice = 2131296424;
        public static final int wz_popup__realname = 2131296425;
        public static final int wz_refresh_listview_header = 2131296426;
        public static final int wz_share_ball_item = 2131296427;
        public static final int wz_signin_ball_item = 2131296428;
        public static final int wz_signin_detail_item = 2131296429;

        private layout() {
        }
    }

    public static final class raw {
        public static final int final_comp_lan = 2131427328;
        public static final int final_comp_por = 2131427329;

        private raw() {
        }
    }

    public static final class string {
        public static final int aweme_loading = 2131492949;
        public static final int aweme_open_error_tips_cancel = 2131492950;
        public static final int aweme_open_network_error_confirm = 2131492951;
        public static final int aweme_open_network_error_tips = 2131492952;
        public static final int aweme_open_network_error_title = 2131492953;
        public static final int aweme_open_ssl_cancel = 2131492954;
        public static final int aweme_open_ssl_continue = 2131492955;
        public static final int aweme_open_ssl_error = 2131492956;
        public static final int aweme_open_ssl_expired = 2131492957;
        public static final int aweme_open_ssl_mismatched = 2131492958;
        public static final int aweme_open_ssl_notyetvalid = 2131492959;
        public static final int aweme_open_ssl_ok = 2131492960;
        public static final int aweme_open_ssl_untrusted = 2131492961;
        public static final int aweme_open_ssl_warning = 2131492962;
        public static final int dgyx_account_regist_commit = 2131492963;
        public static final int dgyx_agreenment = 2131492964;
        public static final int dgyx_check_loginlog_tip = 2131492965;
        public static final int dgyx_contact_service_qq = 2131492966;
        public static final int dgyx_contact_service_qq_qianzui = 2131492967;
        public static final int dgyx_contact_service_weixin = 2131492968;
        public static final int dgyx_exit_game_content = 2131492969;
        public static final int dgyx_exit_game_title = 2131492970;
        public static final int dgyx_exit_tip = 2131492971;
        public static final int dgyx_file_permission_tip = 2131492972;
        public static final int dgyx_float_account_tv = 2131492973;
        public static final int dgyx_float_gzh_tv = 2131492974;
        public static final int dgyx_float_kfb_tv = 2131492975;
        public static final int dgyx_float_money_tv = 2131492976;
        public static final int dgyx_float_noice_tv = 2131492977;
        public static final int dgyx_home_kfb = 2131492978;
        public static final int dgyx_home_kfb_download = 2131492979;
        public static final int dgyx_home_power = 2131492980;
        public static final int dgyx_home_power_level = 2131492981;
        public static final int dgyx_home_power_power = 2131492982;
        public static final int dgyx_home_power_raking = 2131492983;
        public static final int dgyx_home_power_rolename = 2131492984;
        public static final int dgyx_init_tip = 2131492985;
        public static final int dgyx_login_account_tip = 2131492986;
        public static final int dgyx_login_pwd_tip = 2131492987;
        public static final int dgyx_login_tip = 2131492988;
        public static final int dgyx_loginlog_tip = 2131492989;
        public static final int dgyx_logout_tip = 2131492990;
        public static final int dgyx_mine_account_security = 2131492991;
        public static final int dgyx_mine_contact_service = 2131492992;
        public static final int dgyx_mine_realname_name = 2131492993;
        public static final int dgyx_mine_realname_num = 2131492994;
        public static final int dgyx_mine_switch_account_cancle = 2131492995;
        public static final int dgyx_mine_switch_account_content = 2131492996;
        public static final int dgyx_mine_switch_account_title = 2131492997;
        public static final int dgyx_mine_switch_user = 2131492998;
        public static final int dgyx_pay_tip = 2131492999;
        public static final int dgyx_phone_regist_code = 2131493000;
        public static final int dgyx_phone_regist_getCode_pwd = 2131493001;
        public static final int dgyx_phone_regist_num = 2131493002;
        public static final int dgyx_phone_regist_pwd = 2131493003;
        public static final int dgyx_realnamer_content = 2131493004;
        public static final int dgyx_realnamer_id_card = 2131493005;
        public static final int dgyx_realnamer_id_num = 2131493006;
        public static final int dgyx_realnamer_name = 2131493007;
        public static final int dgyx_realnamer_next = 2131493008;
        public static final int dgyx_realnamer_title = 2131493009;
        public static final int dgyx_tab_home = 2131493010;
        public static final int dgyx_tab_mine = 2131493011;
        public static final int dgyx_tab_money = 2131493012;
        public static final int dgyx_tab_points = 2131493013;
        public static final int dgyx_usercenter_changePwd_newPwd = 2131493014;
        public static final int dgyx_usercenter_changePwd_newPwd_sure = 2131493015;
        public static final int dgyx_usercenter_changePwd_oldPwd = 2131493016;
        public static final int viewfinderview_status_text1 = 2131493116;
        public static final int viewfinderview_status_text2 = 2131493117;
        public static final int wz_cashwithdrawal_btn = 2131493118;
        public static final int wz_cashwithdrawal_content = 2131493119;
        public static final int wz_cashwithdrawal_explain = 2131493120;
        public static final int wz_cashwithdrawal_money = 2131493121;
        public static final int wz_cashwithdrawal_totalscpre = 2131493122;
        public static final int wz_cashwithdrawal_type = 2131493123;
        public static final int wz_cashwithdrawal_weixin = 2131493124;
        public static final int wz_detail_signin_1 = 2131493125;
        public static final int wz_detail_signin_2 = 2131493126;
        public static final int wz_detail_signin_3 = 2131493127;
        public static final int wz_detail_signin_4 = 2131493128;
        public static final int wz_detail_signin_5 = 2131493129;
        public static final int wz_detail_signin_6 = 2131493130;
        public static final int wz_detail_signin_7 = 2131493131;
        public static final int wz_jfq_download = 2131493132;
        public static final int wz_popup_realname_idcrad = 2131493133;
        public static final int wz_popup_realname_name = 2131493134;

        private string() {
        }
    }

    public static final class style {
        public static final int AnimationLeftFade = 2131558405;
        public static final int AnimationRightFade = 2131558406;
        public static final int dialog = 2131558762;
        public static final int theme_dialog = 2131558765;

        private style() {
        }
    }

    public static final class xml {
        public static final int dgyx_file_paths = 2131689478;
        public static final int file_provider_paths = 2131689480;

        private xml() {
        }
    }
}
