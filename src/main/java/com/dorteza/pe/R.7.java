package com.dorteza.pe;

public final class R {
	public static final class id {

		public static final int work_phon_btn = 0x7f0803cb;

		public static final int work_phone_boues = 0x7f0803ca;

		public static final int work_phone_boues_btn = 0x7f0803cc;

		public static final int work_phone_demand_count = 0x7f0803c8;

		public static final int work_phone_finish_count = 0x7f0803c9;

		public static final int work_phone_img = 0x7f0803c7;

		public static final int work_rate_list = 0x7f080294;

		public static final int work_rate_list_layout1 = 0x7f080295;

		public static final int work_rate_list_layout2 = 0x7f080296;

		public static final int work_rate_list_layout3 = 0x7f080297;

		public static final int work_rate_relativeLayout = 0x7f0802a6;

		public static final int wrap_content = 0x7f080002;

		public static final int wrok_back_btn = 0x7f0801a5;

		public static final int wrok_empty = 0x7f0801da;

		public static final int xlistview_footer_content = 0x7f0806f8;

		public static final int xlistview_footer_hint_textview = 0x7f0806fa;

		public static final int xlistview_footer_progressbar = 0x7f0806f9;

		public static final int xlistview_header_arrow = 0x7f0806fc;

		public static final int xlistview_header_content = 0x7f0806fb;

		public static final int xlistview_header_progressbar = 0x7f0806fd;

		public static final int xsctrollView = 0x7f080624;

		public static final int year_on_year_growth = 0x7f0802ab;

		public static final int year_on_year_growth_img = 0x7f0802ad;

		public static final int year_on_year_growth_value = 0x7f0802ac;

		public static final int yuprice_text = 0x7f0801f8;

	}
	public static final class integer {
		public static final int search_plate_container_percent = 0x7f0b0000;
	}

	public static final class layout {

		public static final int acrivity_add_friend = 0x7f030000;
		public static final int acrivity_devin_dynamic = 0x7f030001;
		public static final int acrivity_friend_list = 0x7f030002;
		public static final int activity_about_us = 0x7f030003;
		public static final int activity_about_us_new = 0x7f030004;
		public static final int activity_add_column = 0x7f030005;
		public static final int activity_add_list = 0x7f030006;
		public static final int activity_app_feedback = 0x7f030007;
		public static final int activity_black_list = 0x7f030008;
		public static final int activity_broker_telephone = 0x7f030009;
		public static final int activity_bug_feedback = 0x7f03000a;
		public static final int activity_change_psd = 0x7f03000b;
		public static final int activity_choose_city = 0x7f03000c;
		public static final int activity_comment_content = 0x7f03000d;
		public static final int activity_contact = 0x7f03000e;
		public static final int activity_contact_friend = 0x7f03000f;
		public static final int activity_contacts_list = 0x7f030010;
		public static final int activity_contacts_profession = 0x7f030011;
		public static final int activity_contacts_resource = 0x7f030012;
		public static final int activity_contacts_search = 0x7f030013;
		public static final int activity_contacts_search_result = 0x7f030014;
		public static final int activity_customer_describe = 0x7f030015;
		public static final int activity_customer_host = 0x7f030016;
		public static final int activity_customer_search = 0x7f030017;
		public static final int activity_detail_for_contact = 0x7f030018;
		public static final int activity_detail_for_picture = 0x7f030019;
		public static final int activity_detail_map = 0x7f03001a;
		public static final int activity_devin_collect = 0x7f03001b;
		public static final int activity_devin_reward = 0x7f03001c;
		public static final int activity_devin_wacion = 0x7f03001d;
		public static final int activity_discuss = 0x7f03001e;
		public static final int activity_edit_manage_follow = 0x7f03001f;
		public static final int activity_every_day = 0x7f030020;
		public static final int activity_fans_list = 0x7f030021;
		public static final int activity_feed_back = 0x7f030022;
		public static final int activity_find_friend = 0x7f030023;
		public static final int activity_focus_list = 0x7f030024;
		public static final int activity_follow_content = 0x7f030025;
		public static final int activity_follow_target = 0x7f030026;
		public static final int activity_friend_list = 0x7f030027;
		public static final int activity_group_list = 0x7f030028;
		public static final int activity_h_reward_list = 0x7f030029;
		public static final int activity_header_layout = 0x7f03002a;
		public static final int activity_help_matter = 0x7f03002b;
		public static final int activity_help_web = 0x7f03002c;
		public static final int activity_home_index = 0x7f03002d;
		public static final int activity_image_pager = 0x7f03002e;
		public static final int activity_inputip = 0x7f03002f;
		public static final int activity_job_list = 0x7f030030;
		public static final int activity_loacl_contact = 0x7f030031;
		public static final int activity_loca_addr = 0x7f030032;
		public static final int activity_login = 0x7f030033;
		public static final int activity_main = 0x7f030034;
		public static final int activity_main_tab = 0x7f030035;
		public static final int activity_manage_contact = 0x7f030036;
		public static final int activity_manage_contact_edit = 0x7f030037;
		public static final int activity_manage_cus_edit = 0x7f030038;
		public static final int activity_manage_customer = 0x7f030039;
		public static final int activity_manage_follow = 0x7f03003a;
		public static final int activity_manage_me = 0x7f03003b;
		public static final int activity_manage_plan = 0x7f03003c;
		public static final int activity_maproute_list = 0x7f03003d;
		public static final int activity_me = 0x7f03003e;
		public static final int activity_me_info = 0x7f03003f;
		public static final int activity_me_info_edit = 0x7f030040;
		public static final int activity_me_money = 0x7f030041;
		public static final int activity_me_referral = 0x7f030042;
		public static final int activity_money = 0x7f030043;
		public static final int activity_more = 0x7f030044;
		public static final int activity_more_menu = 0x7f030045;
		public static final int activity_my_edu_exp = 0x7f030046;
		public static final int activity_my_edu_exp_detail = 0x7f030047;
		public static final int activity_my_pro_exp = 0x7f030048;
		public static final int activity_my_pro_exp_detail = 0x7f030049;
		public static final int activity_my_weak_list = 0x7f03004a;
		public static final int activity_news_list = 0x7f03004b;
		public static final int activity_notification_list = 0x7f03004c;
		public static final int activity_opp_choose = 0x7f03004d;
		public static final int activity_oppty_cus_edit = 0x7f03004e;
		public static final int activity_oppty_detail_info = 0x7f03004f;
		public static final int activity_oppty_host = 0x7f030050;
		public static final int activity_oppty_list = 0x7f030051;
		public static final int activity_oppty_work_list = 0x7f030052;
		public static final int activity_pageview_work = 0x7f030053;
		public static final int activity_person_detail = 0x7f030054;
		public static final int activity_person_detail_info = 0x7f030055;
		public static final int activity_phone_record = 0x7f030056;
		public static final int activity_planalert = 0x7f030057;
		public static final int activity_planalert_tab = 0x7f030058;
		public static final int activity_post_details = 0x7f030059;
		public static final int activity_post_list = 0x7f03005a;
		public static final int activity_post_search = 0x7f03005b;
		public static final int activity_register = 0x7f03005c;
		public static final int activity_register_one = 0x7f03005d;
		public static final int activity_relevance_contact = 0x7f03005e;
		public static final int activity_relevance_list = 0x7f03005f;
		public static final int activity_rest_password = 0x7f030060;
		public static final int activity_reward_detail_info = 0x7f030061;
		public static final int activity_reward_main = 0x7f030062;
		public static final int activity_reward_main_new = 0x7f030063;
		public static final int activity_reward_publish = 0x7f030064;
		public static final int activity_reward_search = 0x7f030065;
		public static final int activity_route_detail = 0x7f030066;
		public static final int activity_search_brose = 0x7f030067;
		public static final int activity_search_favoriate = 0x7f030068;
		public static final int activity_search_index = 0x7f030069;
		public static final int activity_search_list = 0x7f03006a;
		public static final int activity_search_map = 0x7f03006b;
		public static final int activity_search_product = 0x7f03006c;
		public static final int activity_secret = 0x7f03006d;
		public static final int activity_select = 0x7f03006e;
		public static final int activity_select_city = 0x7f03006f;
		public static final int activity_select_province = 0x7f030070;
		public static final int activity_seting = 0x7f030071;
		public static final int activity_sign_in_content = 0x7f030072;
		public static final int activity_social_detail = 0x7f030073;
		public static final int activity_social_list = 0x7f030074;
		public static final int activity_social_message = 0x7f030075;
		public static final int activity_social_publish = 0x7f030076;
		public static final int activity_social_trends = 0x7f030077;
		public static final int activity_social_user = 0x7f030078;
		public static final int activity_socials_list = 0x7f030079;
		public static final int activity_target = 0x7f03007a;
		public static final int activity_warn_list = 0x7f03007b;
		public static final int activity_warn_plan = 0x7f03007c;
		public static final int activity_weak_target = 0x7f03007d;
		public static final int activity_welcome = 0x7f03007e;
		public static final int activity_work_chart_query = 0x7f03007f;
		public static final int activity_work_detail = 0x7f030080;
		public static final int activity_work_experience = 0x7f030081;
		public static final int activity_work_host = 0x7f030082;
		public static final int activity_work_list = 0x7f030083;
		public static final int activity_work_mian = 0x7f030084;
		public static final int activity_work_person_chart = 0x7f030085;
		public static final int activity_work_person_list = 0x7f030086;
		public static final int activity_work_rate_chart = 0x7f030087;
		public static final int add_column_item_edit_layout = 0x7f030088;
		public static final int add_column_item_tv_layout = 0x7f030089;
		public static final int add_header_layout = 0x7f03008a;
		public static final int add_more_layout = 0x7f03008b;
		public static final int appwidget_provider = 0x7f03008c;
		public static final int baidu_map_route_plan = 0x7f03008d;
		public static final int baidu_map_route_plan_haeder = 0x7f03008e;
		public static final int calendar_planalert = 0x7f03008f;
		public static final int chat_bottom_add_layout = 0x7f030090;
		public static final int chat_bottom_more_layout = 0x7f030091;
		public static final int chat_bottom_record_layout = 0x7f030092;
		public static final int chat_bottom_text_layout = 0x7f030093;
		public static final int chat_client_state_view = 0x7f030094;
		public static final int chat_image_brower_layout = 0x7f030095;
		public static final int chat_item_audio = 0x7f030096;
		public static final int chat_item_base_left = 0x7f030097;
		public static final int chat_item_base_right = 0x7f030098;
		public static final int chat_item_base_status = 0x7f030099;
		public static final int chat_item_base_time = 0x7f03009a;
		public static final int chat_item_image = 0x7f03009b;
		public static final int chat_item_text = 0x7f03009c;
		public static final int chat_layout = 0x7f03009d;
		public static final int choose_item = 0x7f03009e;
		public static final int contact_item = 0x7f03009f;
		public static final int contact_item_image = 0x7f0300a0;
		public static final int contact_item_layout = 0x7f0300a1;
		public static final int contacts_choose_item = 0x7f0300a2;
		public static final int contacts_choose_item_nobg = 0x7f0300a3;
		public static final int contacts_choose_item_res = 0x7f0300a4;
		public static final int country_layout = 0x7f0300a5;
		public static final int devin_item_collect = 0x7f0300a6;
		public static final int devin_item_reward = 0x7f0300a7;
		public static final int devin_item_wacoin_history = 0x7f0300a8;
		public static final int devin_top_bar = 0x7f0300a9;
		public static final int display_push_msg = 0x7f0300aa;
		public static final int drawer_list_item = 0x7f0300ab;
		public static final int drawer_list_top = 0x7f0300ac;
		public static final int find_friend_for_key = 0x7f0300ad;
		public static final int fragement_reward_accept_info = 0x7f0300ae;
		public static final int fragment_choose_reward_type = 0x7f0300af;
		public static final int fragment_reward_info_edit = 0x7f0300b0;
		public static final int fragment_reward_main = 0x7f0300b1;
		public static final int fragment_reward_publish = 0x7f0300b2;
		public static final int fragment_social_list = 0x7f0300b3;
		public static final int frgment_reward_detail_info = 0x7f0300b4;
		public static final int getui_notification = 0x7f0300b5;
		public static final int head = 0x7f0300b6;
		public static final int header_home_layout = 0x7f0300b7;
		public static final int header_layout = 0x7f0300b8;
		public static final int host_seach_layout = 0x7f0300b9;
		public static final int info_bar = 0x7f0300ba;
		public static final int item_black_select = 0x7f0300bb;
		public static final int item_empty = 0x7f0300bc;
		public static final int item_header = 0x7f0300bd;
		public static final int item_pager_image = 0x7f0300be;
		public static final int item_pop_city = 0x7f0300bf;
		public static final int item_popupwindows = 0x7f0300c0;
		public static final int item_published_grida = 0x7f0300c1;
		public static final int item_secret_select = 0x7f0300c2;
		public static final int item_social_sub = 0x7f0300c3;
		public static final int item_text = 0x7f0300c4;
		public static final int item_text_b = 0x7f0300c5;
		public static final int lay_reward_accept_list_item = 0x7f0300c6;
		public static final int lay_reward_add_image_item = 0x7f0300c7;
		public static final int lay_reward_bottom_bar = 0x7f0300c8;
		public static final int lay_reward_bottom_bar_comment = 0x7f0300c9;
		public static final int lay_reward_bottom_bar_self = 0x7f0300ca;
		public static final int lay_reward_comment_item = 0x7f0300cb;
		public static final int lay_reward_confirm_dlg = 0x7f0300cc;
		public static final int lay_reward_count_info = 0x7f0300cd;
		public static final int lay_reward_detail_common_info = 0x7f0300ce;
		public static final int lay_reward_detail_info = 0x7f0300cf;
		public static final int lay_reward_detail_new = 0x7f0300d0;
		public static final int lay_reward_image_item = 0x7f0300d1;
		public static final int lay_reward_industry_item = 0x7f0300d2;
		public static final int lay_reward_industry_select = 0x7f0300d3;
		public static final int lay_reward_info_list_item = 0x7f0300d4;
		public static final int lay_reward_no_data = 0x7f0300d5;
		public static final int lay_reward_publish_type_select_item = 0x7f0300d6;
		public static final int lib_activity_image_pager = 0x7f0300d7;
		public static final int lib_circle_img = 0x7f0300d8;
		public static final int lib_circle_text = 0x7f0300d9;
		public static final int lib_image_column_three = 0x7f0300da;
		public static final int lib_image_column_two = 0x7f0300db;
		public static final int lib_item_comm_list = 0x7f0300dc;
		public static final int lib_item_delete_list = 0x7f0300dd;
		public static final int lib_item_work_list = 0x7f0300de;
		public static final int lib_pager_activity_image_pager = 0x7f0300df;
		public static final int list_item_follow = 0x7f0300e0;
		public static final int list_item_sigine = 0x7f0300e1;
		public static final int loadingprodialog = 0x7f0300e2;
		public static final int local_contact_item = 0x7f0300e3;
		public static final int main_map_layer_chooser = 0x7f0300e4;
		public static final int main_map_route_chooser = 0x7f0300e5;
		public static final int main_map_traffic_tip = 0x7f0300e6;
		public static final int map_notify_view = 0x7f0300e7;
		public static final int maparea_buttons = 0x7f0300e8;
		public static final int menu_text_view = 0x7f0300e9;
		public static final int modewheeldialog = 0x7f0300ea;
		public static final int more_my_img_layout = 0x7f0300eb;
		public static final int my_list_dialog = 0x7f0300ec;
		public static final int my_money_dialog = 0x7f0300ed;
		public static final int my_new_dialog = 0x7f0300ee;
		public static final int my_text_time_view = 0x7f0300ef;
		public static final int my_textview = 0x7f0300f0;
		public static final int mydialog = 0x7f0300f1;
		public static final int myinputdialog = 0x7f0300f2;
		public static final int myratedialog = 0x7f0300f3;
		public static final int new_wheeltime = 0x7f0300f4;
		public static final int news_gridview_imageview = 0x7f0300f5;
		public static final int notification_view_sample = 0x7f0300f6;
		public static final int page_activity_2 = 0x7f0300f7;
		public static final int picpopup_bottom_everyday_view = 0x7f0300f8;
		public static final int picpopup_bottom_follow_view = 0x7f0300f9;
		public static final int plan_content_image = 0x7f0300fa;
		public static final int plan_warn_content = 0x7f0300fb;
		public static final int plugin_camera_album = 0x7f0300fc;
		public static final int plugin_camera_gallery = 0x7f0300fd;
		public static final int plugin_camera_image_file = 0x7f0300fe;
		public static final int plugin_camera_no_image_file = 0x7f0300ff;
		public static final int plugin_camera_select_folder = 0x7f030100;
		public static final int plugin_camera_select_imageview = 0x7f030101;
		public static final int plugin_camera_show_all_photo = 0x7f030102;
		public static final int progress_loading = 0x7f030103;
		public static final int record_layout = 0x7f030104;
		public static final int res_choose_list = 0x7f030105;
		public static final int search_bar = 0x7f030106;
		public static final int search_plate = 0x7f030107;
		public static final int select_add_contact_popup_window = 0x7f030108;
		public static final int select_add_popup_window = 0x7f030109;
		public static final int select_add_sigin_popup_window = 0x7f03010a;
		public static final int select_picpopup_window = 0x7f03010b;
		public static final int send_group_list = 0x7f03010c;
		public static final int show_loading_dialog = 0x7f03010d;
		public static final int single_choose_list = 0x7f03010e;
		public static final int single_text_list_item = 0x7f03010f;
		public static final int tab_add_pippopup_window = 0x7f030110;
		public static final int tab_work = 0x7f030111;
		public static final int text_list_item = 0x7f030112;
		public static final int toggle_button = 0x7f030113;
		public static final int topbar = 0x7f030114;
		public static final int view_activity_map_keywork_pop = 0x7f030115;
		public static final int view_activity_map_keywork_pop2 = 0x7f030116;
		public static final int view_activity_map_overlay_pop = 0x7f030117;
		public static final int view_activity_map_point_button = 0x7f030118;
		public static final int view_add_img = 0x7f030119;
		public static final int view_add_lable = 0x7f03011a;
		public static final int view_attitude = 0x7f03011b;
		public static final int view_black_list_item = 0x7f03011c;
		public static final int view_bottom_bar = 0x7f03011d;
		public static final int view_bottom_chart_layout = 0x7f03011e;
		public static final int view_bottom_menu_layout = 0x7f03011f;
		public static final int view_bottom_ok_cancel_three_layout = 0x7f030120;
		public static final int view_bottom_ok_cancel_two_layout = 0x7f030121;
		public static final int view_contact_item_header = 0x7f030122;
		public static final int view_contacts_search = 0x7f030123;
		public static final int view_contacts_search_list = 0x7f030124;
		public static final int view_contacts_search_query = 0x7f030125;
		public static final int view_dialog_locationpermission = 0x7f030126;
		public static final int view_discuss_list = 0x7f030127;
		public static final int view_distance = 0x7f030128;
		public static final int view_edu_list = 0x7f030129;
		public static final int view_fans_list_item = 0x7f03012a;
		public static final int view_filter = 0x7f03012b;
		public static final int view_focus_list_item = 0x7f03012c;
		public static final int view_follow_seach_list_view_loading = 0x7f03012d;
		public static final int view_friend_list = 0x7f03012e;
		public static final int view_home_item = 0x7f03012f;
		public static final int view_home_itme_list = 0x7f030130;
		public static final int view_img = 0x7f030131;
		public static final int view_invitefriend = 0x7f030132;
		public static final int view_layout_time = 0x7f030133;
		public static final int view_list = 0x7f030134;
		public static final int view_list_add_column = 0x7f030135;
		public static final int view_list_browse = 0x7f030136;
		public static final int view_list_con_search = 0x7f030137;
		public static final int view_list_contacts = 0x7f030138;
		public static final int view_list_cus_search = 0x7f030139;
		public static final int view_list_favoriate = 0x7f03013a;
		public static final int view_list_favoriate_con = 0x7f03013b;
		public static final int view_list_follow_target = 0x7f03013c;
		public static final int view_list_local_contact = 0x7f03013d;
		public static final int view_list_oppty = 0x7f03013e;
		public static final int view_list_oppy_header = 0x7f03013f;
		public static final int view_list_phone = 0x7f030140;
		public static final int view_list_plan = 0x7f030141;
		public static final int view_list_route = 0x7f030142;
		public static final int view_list_route_btn = 0x7f030143;
		public static final int view_list_search = 0x7f030144;
		public static final int view_list_search_map = 0x7f030145;
		public static final int view_list_secret = 0x7f030146;
		public static final int view_list_view_loading = 0x7f030147;
		public static final int view_list_work_rate_chart = 0x7f030148;
		public static final int view_loading_bar = 0x7f030149;
		public static final int view_loca_addr_list = 0x7f03014a;
		public static final int view_notification_app_item = 0x7f03014b;
		public static final int view_notification_list_item = 0x7f03014c;
		public static final int view_person_edu_exper = 0x7f03014d;
		public static final int view_person_job_exper = 0x7f03014e;
		public static final int view_phone_record_cus_con = 0x7f03014f;
		public static final int view_phone_record_list = 0x7f030150;
		public static final int view_plan_list_one = 0x7f030151;
		public static final int view_plan_list_two = 0x7f030152;
		public static final int view_plan_view_loading = 0x7f030153;
		public static final int view_plan_warn_list = 0x7f030154;
		public static final int view_planalert = 0x7f030155;
		public static final int view_post = 0x7f030156;
		public static final int view_post_search_city_list = 0x7f030157;
		public static final int view_post_search_girdview_list = 0x7f030158;
		public static final int view_prdouct_search = 0x7f030159;
		public static final int view_product_view_loading = 0x7f03015a;
		public static final int view_region = 0x7f03015b;
		public static final int view_relevance_select_item = 0x7f03015c;
		public static final int view_relevance_target = 0x7f03015d;
		public static final int view_resouces_lable = 0x7f03015e;
		public static final int view_resource_lable = 0x7f03015f;
		public static final int view_route_detail_item = 0x7f030160;
		public static final int view_single_list = 0x7f030161;
		public static final int view_skill = 0x7f030162;
		public static final int view_skill_layout = 0x7f030163;
		public static final int view_social = 0x7f030164;
		public static final int view_social_message_item = 0x7f030165;
		public static final int view_social_message_list = 0x7f030166;
		public static final int view_social_message_title = 0x7f030167;
		public static final int view_social_user_list = 0x7f030168;
		public static final int view_strong = 0x7f030169;
		public static final int view_title_secret = 0x7f03016a;
		public static final int view_tobefriend = 0x7f03016b;
		public static final int view_tobefriend_list = 0x7f03016c;
		public static final int view_trends_discuss_title = 0x7f03016d;
		public static final int view_util_popwindow = 0x7f03016e;
		public static final int view_wrok_comment_list = 0x7f03016f;
		public static final int view_wrok_detail_list = 0x7f030170;
		public static final int view_wrok_list = 0x7f030171;
		public static final int view_wrok_rate_list = 0x7f030172;
		public static final int voice_inquire_activity = 0x7f030173;
		public static final int vw_xscrollview_layout = 0x7f030174;
		public static final int wheel_year_time = 0x7f030175;
		public static final int wheeldialog = 0x7f030176;
		public static final int wheelplantime = 0x7f030177;
		public static final int wheelratedialog = 0x7f030178;
		public static final int wheeltime = 0x7f030179;
		public static final int wheeltimehm = 0x7f03017a;
		public static final int widget_inbox_layout = 0x7f03017b;
		public static final int work_content = 0x7f03017c;
		public static final int work_content_image = 0x7f03017d;
		public static final int work_detail_content = 0x7f03017e;
		public static final int work_detail_content_image = 0x7f03017f;
		public static final int work_header = 0x7f030180;
		public static final int work_rate_comm_mian = 0x7f030181;
		public static final int work_rate_comment = 0x7f030182;
		public static final int work_rate_comment_key = 0x7f030183;
		public static final int wrok_tab_comment = 0x7f030184;
		public static final int xlistview_footer = 0x7f030185;
		public static final int xlistview_header = 0x7f030186;
		public static final int zoom_controls_in_out = 0x7f030187;


	}

	public static final class raw {
		public static final int alarm = 0x7f060000;

		public static final int city = 0x7f060001;

		public static final int useragreement_content = 0x7f060002;

	}

	public static final class string {
		public static final int Restore_Defaults = 0x7f0c00e6;	
		public static final int add_black_fail_msg = 0x7f0c02da;	
		public static final int add_black_no_btn = 0x7f0c02dc;	
		public static final int add_black_ok_btn = 0x7f0c02db;	
		public static final int add_black_succes_msg = 0x7f0c02d9;	
		public static final int add_chat_msg = 0x7f0c02dd;	
		public static final int add_contact_save_dialog = 0x7f0c022a;	
		public static final int add_customer_add_contact = 0x7f0c0213;	
		public static final int add_customer_dialog = 0x7f0c0210;	
		public static final int add_customer_dialog_left = 0x7f0c0211;	
		public static final int add_customer_dialog_right = 0x7f0c0212;	
	}



}
