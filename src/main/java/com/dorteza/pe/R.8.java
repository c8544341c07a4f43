package com.dorteza.pe;

public final class R {
    public static final class string {
        public static final int modeId=0x7f0c0196;
        public static final int money_award=0x7f0c0263;
        public static final int money_content=0x7f0c0261;
        public static final int money_every_day=0x7f0c020b;
        public static final int money_introduce=0x7f0c0260;
        public static final int money_join=0x7f0c0264;
        public static final int money_join_finish=0x7f0c0267;
        public static final int money_join_no=0x7f0c0265;
        public static final int money_join_yes=0x7f0c0266;
        public static final int money_sendtext=0x7f0c014a;
        public static final int money_time=0x7f0c0262;
        public static final int money_tip_no=0x7f0c0052;
        public static final int me_info_edit = 0x7f0c028b;

        public static final int me_title_info_Sig_mark = 0x7f0c0306;
        public static final int me_title_info_Sig_mark_hit = 0x7f0c030a;
        public static final int me_title_info_company = 0x7f0c0305;
        public static final int me_title_info_email = 0x7f0c0304;
        public static final int me_title_info_mobile = 0x7f0c0303;
        public static final int me_title_info_name = 0x7f0c0302;
        public static final int me_title_info_name_hit = 0x7f0c0309;
        public static final int measurement_title=0x7f0c02f4;
        public static final int message_more_column_text=0x7f0c0206;
        public static final int message_phone_text=0x7f0c0117;
        public static final int message_susses=0x7f0c0118;
        public static final int message_susses_favoriate=0x7f0c0119;
        public static final int message_target_text=0x7f0c00e4;
        public static final int message_text=0x7f0c00dd;
        public static final int me_money_one_msg=0x7f0c00f8;
        public static final int me_money_succes=0x7f0c004c;
        public static final int me_money_title=0x7f0c00f7;
        public static final int me_money_two_msg=0x7f0c00f9;
        public static final int me_money_fail=0x7f0c004d;
        public static final int me_money_fail_input=0x7f0c004e;
        public static final int me_money_fail_input_msg=0x7f0c004f;

        public static final int more_data=0x7f0c005c;
        public static final int more_itme_txt_feedback=0x7f0c0147;
        public static final int more_menu_aboutus=0x7f0c0134;
        public static final int more_menu_cache=0x7f0c013a;
        public static final int more_menu_checkupdate=0x7f0c0139;
        public static final int more_menu_erwei=0x7f0c0138;
        public static final int more_menu_feedback=0x7f0c0133;
        public static final int more_menu_help=0x7f0c013d;
        public static final int more_menu_psd=0x7f0c013b;
        public static final int more_menu_referral_rules=0x7f0c0137;
        public static final int more_menu_rules=0x7f0c0136;
        public static final int my_info_edu_title_text=0x7f0c028c;

        public static final int my_info_pro_title_text=0x7f0c028e;
        public static final int my_info_work_title_text=0x7f0c028d;


        public static final int my_strong_list_title=0x7f0c0225;
        public static final int my_weak_list_title=0x7f0c0224;
        public static final int net_cannot_use=0x7f0c005b;
        public static final int newMessage=0x7f0c02c1;
        public static final int new_add_contact_title=0x7f0c021a;
        public static final int new_again_psd=0x7f0c0158;
        public static final int new_edit_contact_title=0x7f0c021b;
        public static final int new_psd=0x7f0c0157;
        public static final int new_psd_again_difference=0x7f0c0159;
        public static final int nickname_empty=0x7f0c029b;
        public static final int no_data=0x7f0c004a;
        public static final int no_data_more=0x7f0c0051;
        public static final int no_location_service=0x7f0c01e0;
        public static final int no_net=0x7f0c005a;
        public static final int no_network=0x7f0c0058;
        public static final int no_photo=0x7f0c02b3;
        public static final int no_plandata=0x7f0c0188;
        public static final int no_productdata=0x7f0c00f0;
        public static final int no_sms_proving=0x7f0c025e;
        public static final int no_sms_proving_help=0x7f0c025f;
        public static final int not_available_text=0x7f0c019f;
        public static final int notifTitle_name=0x7f0c0300;
        public static final int ok_plandata=0x7f0c0189;
        public static final int old_psd=0x7f0c0156;
        public static final int only_choose_num=0x7f0c02ab;
        public static final int operation_fail=0x7f0c0239;
        public static final int operation_succed=0x7f0c0238;
        public static final int operator_label=0x7f0c007d;
        public static final int opportunity_choose=0x7f0c028f;
        public static final int oppty_source_text=0x7f0c01a7;
        public static final int oppty_title=0x7f0c01ab;
        public static final int parse_no_ok=0x7f0c02f6;
        public static final int parse_yi_ok=0x7f0c02f5;
        public static final int password=0x7f0c0027;
        public static final int password_diffrent=0x7f0c02f3;
        public static final int password_empty_msg=0x7f0c0029;
        public static final int password_error_msg=0x7f0c02f7;
        public static final int password_hint=0x7f0c0028;
        public static final int person_noExist_tip=0x7f0c02ca;
        public static final int person_no_tip=0x7f0c02c9;
        public static final int person_resume_lable=0x7f0c0307;
        public static final int person_resume_me_lable=0x7f0c0308;
        public static final int phoneNumber=0x7f0c019d;
        public static final int phoneRecord_msg=0x7f0c0038;
        public static final int phone_clear_txt=0x7f0c0116;
        public static final int phone_format_error=0x7f0c02ec;
        public static final int phone_no_tip=0x7f0c0153;
        public static final int phone_sond_no_tip=0x7f0c0155;
        public static final int phone_syn_txt=0x7f0c0115;
        public static final int photo=0x7f0c02ae;
        public static final int picture=0x7f0c02b6;
        public static final int planAlertTitle=0x7f0c0187;
        public static final int planHome=0x7f0c019c;
        public static final int planTitle=0x7f0c0197;
        public static final int plan_alarm=0x7f0c018f;
        public static final int plan_alarm_mode=0x7f0c0190;
        public static final int plan_almrn_text=0x7f0c0254;
        public static final int plan_del_msg=0x7f0c0040;
        public static final int plan_finish_msg=0x7f0c0041;
        public static final int plan_finish_no=0x7f0c0236;
        public static final int plan_finish_ok=0x7f0c0235;
        public static final int plan_finish_tip=0x7f0c0234;
        public static final int plan_see=0x7f0c0231;
        public static final int plan_title=0x7f0c019e;
        public static final int plan_title_text=0x7f0c0255;
        public static final int plan_finish_input_follow_tip = 0x7f0c0237;
        public static final int pleaseSayMore=0x7f0c02ba;
        public static final int post_details_title=0x7f0c02ce;

        public static final int post_empty=0x7f0c02a2;
        public static final int postalcod=0x7f0c0209;
        public static final int postion_location_fail=0x7f0c0063;
        public static final int pressToRecord=0x7f0c02b9;
        public static final int preview=0x7f0c02b0;
        public static final int product_Name=0x7f0c00e9;
        public static final int product_Name1=0x7f0c00ea;
        public static final int product_model=0x7f0c00ed;
        public static final int product_model1=0x7f0c00ee;
        public static final int product_price=0x7f0c00e7;
        public static final int product_price1=0x7f0c00e8;
        public static final int project_empty=0x7f0c02a6;
        public static final int project_post_empty=0x7f0c02a7;
        public static final int project_time_empty=0x7f0c02a8;
        public static final int qq_not_install=0x7f0c001e;
        public static final int r_no_tip=0x7f0c0154;
        public static final int radiobtn_bus_label=0x7f0c0095;
        public static final int radiobtn_car_label=0x7f0c0096;
        public static final int radiobtn_navigation_label=0x7f0c0098;
        public static final int radiobtn_walk_label=0x7f0c0097;
        public static final int rateBar_text_near=0x7f0c014f;

        public static final int rest_check_ok = 0x7f0c01d9;

        public static final int re_contact_tip=0x7f0c0109;
        public static final int re_cunzai_strong=0x7f0c010b;
        public static final int re_cunzai_tip=0x7f0c010a;
        public static final int re_failure_tip=0x7f0c0106;
        public static final int re_success_tip=0x7f0c0105;
        public static final int re_yi_tip=0x7f0c010c;
        public static final int refreshing=0x7f0c0056;
        public static final int register=0x7f0c002b;
        public static final int register_hint=0x7f0c0044;
        public static final int register_txt=0x7f0c02f0;
        public static final int register_ver=0x7f0c0256;
        public static final int register_ver_s=0x7f0c0257;
        public static final int register_vercode_empty=0x7f0c0030;
        public static final int register_vercode_fail=0x7f0c002f;
        public static final int releaseToCancel=0x7f0c02bc;
        public static final int relevance_con=0x7f0c0277;
        public static final int relevance_cus=0x7f0c0276;
        public static final int relevance_title=0x7f0c0273;
        public static final int remove_black_msg=0x7f0c02d2;
        public static final int remove_friend_msg=0x7f0c02f2;
        public static final int reply=0x7f0c02c6;
        public static final int reply_text=0x7f0c0178;
        public static final int res_hint=0x7f0c00a6;
        public static final int resister_success=0x7f0c0259;
        public static final int rest=0x7f0c0031;
        public static final int rest_pass_tiltle=0x7f0c02ff;
        public static final int rm_friends_txt=0x7f0c02ee;
        public static final int roleNameStr=0x7f0c018e;
        public static final int route_detail_least_time_txt=0x7f0c01bb;
        public static final int route_detail_start_point_txt=0x7f0c00ac;
        public static final int route_detail_title_txt=0x7f0c00ab;
        public static final int rules_tilte=0x7f0c02f1;
        public static final int school_empty=0x7f0c029d;
        public static final int school_time_empty=0x7f0c02a0;
        public static final int search_box_hint=0x7f0c00a5;
        public static final int search_cus_status=0x7f0c0071;
        public static final int search_cus_status_choose=0x7f0c0070;
        public static final int search_edit_hit=0x7f0c01dd;
        public static final int search_emoluments=0x7f0c02cb;
        public static final int search_follow_followDateTime_choose=0x7f0c00d2;
        public static final int search_follow_followDate_choose=0x7f0c00d1;
        public static final int search_follow_mode_choose=0x7f0c00d3;
        public static final int search_follow_rate_choose=0x7f0c00d4;
        public static final int search_industrys = 0x7f0c02cd;
        public static final int search_hint=0x7f0c00a9;
        public static final int search_hint_post=0x7f0c027a;
        public static final int search_hint_res=0x7f0c027b;
        public static final int search_hint_res_f=0x7f0c027c;
        public static final int search_jobYear=0x7f0c02cc;
        public static final int search_product_button=0x7f0c00e5;
        public static final int search_product_ok=0x7f0c00ec;
        public static final int search_product_title=0x7f0c0123;

        public static final int search_profession_tilte=0x7f0c0281;
        public static final int search_resource_add_rs=0x7f0c028a;
        public static final int search_resource_add_wait=0x7f0c0289;
        public static final int search_resource_more_tip=0x7f0c0287;
        public static final int search_resource_tip=0x7f0c0286;
        public static final int search_resource_title=0x7f0c0288;
        public static final int search_text_btn=0x7f0c027d;
        public static final int search_text_cancel=0x7f0c027e;


        public static final int secret_fiall_msg=0x7f0c02e0;
        public static final int secret_success_msg=0x7f0c02e1;
        public static final int see_more_data=0x7f0c005d;
        public static final int see_ok = 0x7f0c01da;
        public static final int select_city_item_loc_title=0x7f0c00af;
        public static final int select_city_item_locing_tip=0x7f0c00b0;
        public static final int select_city_list_title=0x7f0c00b1;
        public static final int select_city_location_txt=0x7f0c00ae;
        public static final int select_city_title_txt=0x7f0c00ad;
        public static final int select_industry_text=0x7f0c025b;
        public static final int select_industry_title=0x7f0c025c;
        public static final int select_location_title=0x7f0c00b2;
        public static final int select_picture=0x7f0c02c5;
        public static final int select_way_title_items=0x7f0c00cf;

        public static final int sendtext=0x7f0c0148;
        public static final int sendtext_fail=0x7f0c0149;
        public static final int serarch_diy=0x7f0c0284;
        public static final int serarch_diy_content=0x7f0c0285;
        public static final int sessionPausedTips=0x7f0c02bd;
        public static final int setting=0x7f0c0279;
        public static final int share_sms_title=0x7f0c0074;
        public static final int share_title=0x7f0c0072;
        public static final int share_weixin_title=0x7f0c0073;
        public static final int sigin_target_title=0x7f0c0258;
        public static final int sigin_title=0x7f0c0274;
        public static final int sign_content_save_btn_txt=0x7f0c0128;
        public static final int sign_content_text=0x7f0c0126;
        public static final int sign_content_title_clear_text=0x7f0c0125;
        public static final int sign_content_title_txt=0x7f0c0124;
        public static final int sign_fail=0x7f0c012e;
        public static final int sign_info_empty=0x7f0c012a;
        public static final int sign_postion_location=0x7f0c012f;
        public static final int sign_postiton_dress_fail=0x7f0c012c;
        public static final int sign_postiton_fail=0x7f0c012b;
        public static final int sign_susses=0x7f0c012d;
        public static final int sign_text_hint=0x7f0c0130;
        public static final int sign_title_num_text=0x7f0c0127;
        public static final int slideUpToCancel=0x7f0c02bb;
        public static final int sms_share_body_msg=0x7f0c001a;
        public static final int sms_share_body_msg_qq=0x7f0c001c;
        public static final int sms_share_body_weixin_msg=0x7f0c001b;
        public static final int stageName_text=0x7f0c01a3;
        public static final int success_tip=0x7f0c0103;
        public static final int sys_fail=0x7f0c0050;
        public static final int sys_success=0x7f0c004b;
        public static final int tab_contact_text=0x7f0c01c0;
        public static final int tab_follow_text=0x7f0c01c1;
        public static final int tab_group_text=0x7f0c01be;
        public static final int tab_home_text=0x7f0c01c4;
        public static final int tab_home_title=0x7f0c01c5;
        public static final int tab_more_my_center=0x7f0c01c6;
        public static final int tab_more_text=0x7f0c01c2;
        public static final int tab_more_title=0x7f0c01c3;
        public static final int tab_nearby_text=0x7f0c01bf;
        public static final int tab_news_text=0x7f0c01bd;
        public static final int targetStr=0x7f0c0195;
        public static final int taxi_btn=0x7f0c0092;
        public static final int tie_yan_tip=0x7f0c010d;
        public static final int time_no=0x7f0c02a4;
        public static final int tip_title=0x7f0c0049;
        public static final int tab_me_text=0x7f0c01bc;
        public static final int title_detail_phone_txt=0x7f0c0114;
        public static final int title_phone_txt=0x7f0c0113;
        public static final int transport_plan=0x7f0c01b8;
        public static final int trends_msg_toolong=0x7f0c02d5;
        public static final int trends_saveing=0x7f0c0152;
        public static final int txtLast30Day=0x7f0c024a;
        public static final int txtLast7Day=0x7f0c0249;
        public static final int txtLastMonth=0x7f0c0246;
        public static final int txtLastQuarter=0x7f0c0247;
        public static final int txtLastWeek=0x7f0c0245;
        public static final int txtLastYear=0x7f0c0248;
        public static final int txtThisMonth=0x7f0c0242;
        public static final int txtThisQuarter=0x7f0c0240;
        public static final int txtThisWeek=0x7f0c0241;
        public static final int txtThisYear=0x7f0c023f;
        public static final int txtTimeEnd=0x7f0c023d;
        public static final int txtTimeScope=0x7f0c023e;
        public static final int txtTimeStart=0x7f0c023c;
        public static final int txtToday1=0x7f0c0243;
        public static final int txtYesterday=0x7f0c0244;
        public static final int unfinished=0x7f0c02b1;
        public static final int upload_cmacard_apk=0x7f0c026a;
        public static final int upload_cmacard_msg=0x7f0c0269;
        public static final int upload_cmacard_title=0x7f0c0268;
        public static final int user_hit=0x7f0c02fb;
        public static final int user_name_empty_msg=0x7f0c0026;
        public static final int user_rest_pass=0x7f0c0023;
        public static final int user_name_hint=0x7f0c0025;
        public static final int user_name=0x7f0c0024;
        public static final int user_register=0x7f0c0022;
        public static final int user_login=0x7f0c0021;
        public static final int voice_inquire=0x7f0c00a1;
        public static final int voice_inquire_speak=0x7f0c00a4;
        public static final int voice_support=0x7f0c00a3;
        public static final int wa_money=0x7f0c002c;
        public static final int way_phone_text=0x7f0c00d0;
        public static final int weibo_not_install=0x7f0c001d;
        public static final int weixin_not_install=0x7f0c001f;
        public static final int widget_inbox_preview_loading=0x7f0c00c5;
        public static final int widget_inbox_preview_no_messages=0x7f0c00c4;
        public static final int widget_inbox_preview_signed_out=0x7f0c00c2;
        public static final int widget_inbox_title_no_messages=0x7f0c00c0;
        public static final int widget_inbox_title_signed_out=0x7f0c00c1;
        public static final int widget_inbox_title_unread=0x7f0c00c3;
        public static final int work_approve_isEmpty=0x7f0c0185;
        public static final int work_cache_cusses=0x7f0c024f;
        public static final int work_chart_seach_text=0x7f0c024e;
        public static final int work_comment=0x7f0c016f;
        public static final int work_comment_hit=0x7f0c0170;
        public static final int work_empty=0x7f0c0179;
        public static final int work_more_data=0x7f0c005e;
        public static final int work_msg=0x7f0c003f;
        public static final int work_no_data=0x7f0c0053;
        public static final int work_person_chart_title=0x7f0c024d;
        public static final int work_query_text=0x7f0c023b;
        public static final int work_rate=0x7f0c016e;
        public static final int work_rate_cancel=0x7f0c0171;
        public static final int work_rate_higher=0x7f0c0173;
        public static final int work_rate_message=0x7f0c0174;
        public static final int work_rate_ok=0x7f0c0172;
        public static final int work_refresh=0x7f0c016d;
        public static final int work_send_cusses=0x7f0c0175;
        public static final int work_send_fail=0x7f0c0176;
        public static final int work_text_top=0x7f0c0184;
        public static final int work_time=0x7f0c0290;
        public static final int xlistview_footer_hint_normal=0x7f0c02b4;
        public static final int xlistview_footer_hint_ready=0x7f0c02b5;
        public static final int year_on_year_growth_text=0x7f0c0252;
        public static final int yuprice_text=0x7f0c01a4;

    }
    public static final class style {
        public static final int AnimBottom=0x7f0d003e;
        public static final int animationStyle=0x7f0d000d;
        public static final int AsRatingBar=0x7f0d000a;
        public static final int ChatAvatar=0x7f0d0005;
        public static final int CheckboxTarget=0x7f0d0021;
        public static final int DateDialog=0x7f0d001b;
        public static final int HomeMessageView=0x7f0d0019;
        public static final int HomeMessageViewNum=0x7f0d0010;
        public static final int MyDialog=0x7f0d001a;
        public static final int MyDialogStyleBottom=0x7f0d003f;
        public static final int PopDialogLabel=0x7f0d001c;
        public static final int PopupWindowAnimation=0x7f0d000e;
        public static final int SearchPlate=0x7f0d001e;
        public static final int SearchPlate_SearchBox=0x7f0d001f;
        public static final int Theme_CustomDialog=0x7f0d001d;
        public static final int Transparent=0x7f0d0008;
        public static final int appRatingBar=0x7f0d0004;
        public static final int chat_text_date_style=0x7f0d0003;
        public static final int customBackground=0x7f0d000b;
        public static final int default_listview_style=0x7f0d0009;
        public static final int ed_valuetyle=0x7f0d002a;
        public static final int edit_name_style=0x7f0d002e;
        public static final int edit_pd_style=0x7f0d002c;
        public static final int edit_value_style=0x7f0d002f;
        public static final int editstyle=0x7f0d002d;
        public static final int globalAnimation=0x7f0d0000;
        public static final int globalAnimationTheme=0x7f0d0001;
        public static final int hometextstyle=0x7f0d000f;
        public static final int inside_line_style_lable=0x7f0d0034;
        public static final int inside_line_style_lay=0x7f0d0037;
        public static final int inside_line_style_lay_lable=0x7f0d0038;
        public static final int inside_line_style_lay_name=0x7f0d003a;
        public static final int inside_line_style_lay_view=0x7f0d0039;
        public static final int inside_line_style_name_click=0x7f0d0035;
        public static final int layout_wrok_style=0x7f0d0030;
        public static final int lib_btn_favorite=0x7f0d003d;
        public static final int lib_btn_rm_sw=0x7f0d0040;
        public static final int lib_imageView=0x7f0d0042;
        public static final int lib_padding=0x7f0d0045;
        public static final int lib_story_btn_favorite=0x7f0d0043;
        public static final int lib_story_btn_praise=0x7f0d0044;
        public static final int lib_tv_body=0x7f0d003b;
        public static final int like_toast_dialog_style=0x7f0d0046;
        public static final int linestyle=0x7f0d0024;
        public static final int linestyle_no_mlr=0x7f0d0025;
        public static final int main_tab_bottom=0x7f0d0020;
        public static final int mypopwindow_anim_style=0x7f0d0041;
        public static final int namestyle=0x7f0d0022;
        public static final int out_line_style=0x7f0d0036;
        public static final int outline_style=0x7f0d0033;
        public static final int padstyle=0x7f0d0026;
        public static final int play_btn=0x7f0d0006;

        public static final int roomRatingBar=0x7f0d0002;
        public static final int tab_main_bottom=0x7f0d0031;
        public static final int money_tv_body=0x7f0d003c;
        public static final int tab_money=0x7f0d0032;
        public static final int text_12_white=0x7f0d0011;
        public static final int text_12_white_b=0x7f0d0012;
        public static final int text_12_dedede=0x7f0d0013;
        public static final int text_15_79808d=0x7f0d0014;
        public static final int text_17_333333=0x7f0d0015;
        public static final int text_17_333333_b=0x7f0d0016;
        public static final int text_18_ffffff=0x7f0d0017;
        public static final int text_18_ffffff_b=0x7f0d0018;
        public static final int text_title_style=0x7f0d0028;
        public static final int transparent_window_style=0x7f0d0047;
        public static final int tv_valuetyle=0x7f0d0029;
        public static final int value_right_style=0x7f0d0027;
        public static final int valuestyle=0x7f0d0023;
        public static final int welcomebg=0x7f0d000c;
        public static final int whiteDownShadow=0x7f0d0007;
        public static final int wrapstyle=0x7f0d002b;
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0x00000001;
        public static final int CircleImageView_border_width = 0x00000000;
        public static final int[] CircleImageView = new int[] {
                0x7f01000d,
                0x7f01000e
        };

        public static final int HomeMessageView_background = 0x00000002;     // 背景图片
        public static final int HomeMessageView_textAppearance = 0x00000003; // 字体设置
        public static final int HomeMessageView_height = 0x00000001;         // 小红点高度
        public static final int HomeMessageView_width = 0x00000000;          // 小红点宽度
        public static final int HomeMessageView_gravity = 0x00000004;        // 对其方式
        public static final int HomeMessageView_marginLeft = 0x00000005;     // 左边间距
        public static final int HomeMessageView_marginTop = 0x00000006 ;     // 上边间距
        public static final int HomeMessageView_marginRight = 0x00000007;    // 有边间距
        public static final int HomeMessageView_marginBottom = 0x00000008;   // 下边间距
        public static final int roundedimageview_border_thickness = 0;
        public static final int[] HomeMessageView = new int[] {
                0x7f010000,
                0x7f010001,
                0x7f010002,
                0x7f010003,
                0x7f010004,
                0x7f010005,
                0x7f010006,
                0x7f010007,
                0x7f010008
        };

        public static final int HomeTextView_text_drawable_direction = 0x00000001;  // 方向
        public static final int HomeTextView_text_drawable_width = 0x00000002;      // 宽
        public static final int HomeTextView_text_drawable_height = 0x00000003;     // 高
        public static final int HomeTextView_text_drawable_src = 0x00000000;        // 资源
        public static final int[] HomeTextView = new int[] {
                0x7f010009,
                0x7f01000a,
                0x7f01000b,
                0x7f01000c
        };

        public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000002;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00000006;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000003;
        public static final int PagerSlidingTabStrip_pstsIndictorPadding = 0x00000004;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00000008;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x0000000a;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00000009;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000007;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000b;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000005;
        public static final int[] PagerSlidingTabStrip = new int[] {
                0x7f010011,
                0x7f010012,
                0x7f010013,
                0x7f010014,
                0x7f010015,
                0x7f010016,
                0x7f010017,
                0x7f010018,
                0x7f010019,
                0x7f01001a,
                0x7f01001b,
                0x7f01001c
        };

        public static final int[] roundedimageview = {
                0x7f01000f
        };

        public static final int PlayBtn_left=0x00000000;
        public static final int[] PlayBtn = {
                0x7f010010
        };
    }

    public static final class xml {
        public static final int widget_inbox_info=0x7f050000;
    }
}
