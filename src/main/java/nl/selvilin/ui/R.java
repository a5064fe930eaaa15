package nl.selvilin.ui;

public final class R {
    public static abstract class anim {
        public static int shake = 2130772004;
        public static int slide_in_left = 2130772005;
        public static int slide_in_right = 2130772006;
        public static int slide_out_left = 2130772007;
        public static int slide_out_right = 2130772008;
    }

    public static abstract class attr {
        public static int actionBarSize = 2130968582;
    }

    public static abstract class color {
        public static int mi_app_background_color = 2131099800;
        public static int mi_border = 2131099802;
        public static int mi_chat_bubble = 2131099804;
        public static int mi_disabled_tertiary_action = 2131099810;
        public static int mi_error = 2131099811;
        public static int mi_tertiary_action = 2131099825;
        public static int mi_text_color_on_disabled_secondary = 2131099827;
        public static int mi_text_color_on_primary = 2131099828;
        public static int mi_text_color_on_secondary = 2131099829;
        public static int mi_text_dark = 2131099830;
        public static int mi_text_light = 2131099832;
        public static int primary_button_selector = 2131099890;
        public static int secondary_button_selector = 2131099929;
    }

    public static abstract class dimen {
        public static int button_toolbar_size = 2131165273;
        public static int margin_medium = 2131165371;
        public static int pin_code_radius = 2131165618;
        public static int triage_image_item_height = 2131165652;
        public static int widget_input_border_size = 2131165654;
    }

    public static abstract class drawable {
        public static int chat_sent_placeholder_background = 2131230828;
        public static int ehic_pass_placeholder = 2131230859;
        public static int ic_chat = 2131230883;
        public static int ic_coach_avatar = 2131230887;
        public static int ic_link = 2131230900;
        public static int ic_notification = 2131230906;
        public static int ic_offline_indicator = 2131230908;
        public static int ic_online_indicator = 2131230912;
        public static int input_triage_widget_background = 2131230927;
        public static int input_triage_widget_selected_background = 2131230928;
        public static int mi_ic_half_back_arrow = 2131230948;
        public static int mi_ic_message_failed = 2131230950;
        public static int mi_ic_message_pending = 2131230951;
        public static int mi_ic_message_received = 2131230952;
        public static int mi_ic_message_sent = 2131230953;
        public static int splash_background = 2131231029;
        public static int upload_triage_image_item_background = 2131231037;
        public static int upload_triage_image_item_failed_background = 2131231038;
    }

    public static abstract class font {
        public static int mi_font_regular = 2131296262;
    }
  public static abstract class layout {
    public static int chat_input_view=0x7f0d001e;

    public static int chat_toolbar_view=0x7f0d001f;

    public static int complex_appointment_layout=0x7f0d0020;

    public static int dialog_agenda_appointment=0x7f0d0031;

    public static int dialog_cancel_appointment=0x7f0d0032;

    public static int dialog_caretaker_details=0x7f0d0033;

    public static int dialog_cov_result=0x7f0d0034;

    public static int dialog_custom_in_app_review=0x7f0d0035;

    public static int dialog_fragment_cancel_continue=0x7f0d0036;

    public static int dialog_fragment_image_error=0x7f0d0037;

    public static int dialog_generic_two_button=0x7f0d0038;

    public static int dialog_missing_user_info=0x7f0d0039;

    public static int dialog_other_complaint=0x7f0d003a;

    public static int dialog_privacy_policy=0x7f0d003b;

    public static int dialog_self_test_confirm=0x7f0d003c;

    public static int dialog_send_image=0x7f0d003d;

    public static int dialog_triage_close_reason=0x7f0d003e;

    public static int dialog_triage_not_available=0x7f0d003f;

    public static int dialog_trial_expired=0x7f0d0040;

    public static int fragment_advice=0x7f0d0043;

    public static int fragment_appointment=0x7f0d0044;

    public static int fragment_basic_information_form=0x7f0d0045;

    public static int fragment_bio_auth=0x7f0d0046;

    public static int fragment_chat=0x7f0d0047;

    public static int fragment_complaint_areas=0x7f0d0048;

    public static int fragment_confirm_id_explanation=0x7f0d0049;

    public static int fragment_confirm_id_form=0x7f0d004a;

    public static int fragment_demo_pager=0x7f0d004b;

    public static int fragment_demo_step=0x7f0d004c;

    public static int fragment_ehic_uploading=0x7f0d004d;

    public static int fragment_general_center_selection=0x7f0d004e;

    public static int fragment_general_practice_selection=0x7f0d004f;

    public static int fragment_general_practitioner_selection=0x7f0d0050;

    public static int fragment_home=0x7f0d0051;

    public static int fragment_main_triage=0x7f0d0052;

    public static int fragment_migration=0x7f0d0053;

    public static int fragment_mirro_details=0x7f0d0054;

    public static int fragment_notification_permission=0x7f0d0055;

    public static int fragment_origin_selection=0x7f0d0056;

    public static int fragment_pick_language=0x7f0d0057;

    public static int fragment_pincode=0x7f0d0058;

    public static int fragment_profile=0x7f0d005a;

    public static int fragment_questionnaire=0x7f0d005b;

    public static int fragment_registration_form=0x7f0d005c;

    public static int fragment_report_register_extra_info=0x7f0d005d;

    public static int fragment_report_register_info=0x7f0d005e;

    public static int fragment_select_reported_person=0x7f0d005f;

    public static int fragment_self_test_explanation=0x7f0d0060;

    public static int fragment_self_test_result=0x7f0d0061;

    public static int fragment_selftest_home=0x7f0d0062;

    public static int fragment_splash=0x7f0d0063;

    public static int fragment_submit_payment_email=0x7f0d0064;

    public static int fragment_trajectory_list=0x7f0d0065;

    public static int fragment_trial_setup=0x7f0d0066;

    public static int fragment_ukrainian_destination_selection=0x7f0d0067;

    public static int fragment_user_information_form=0x7f0d0068;

    public static int fragment_vacation_category_selection=0x7f0d0069;

    public static int fragment_vacation_destination_selection=0x7f0d006a;

    public static int fragment_view_image=0x7f0d006b;

    public static int invisible_spinner_item=0x7f0d0071;

    public static int item_advice_mirro=0x7f0d0072;

    public static int item_advice_outcome=0x7f0d0073;

    public static int item_appointment_date=0x7f0d0074;

    public static int item_boolean_selection=0x7f0d0075;

    public static int item_caretaker=0x7f0d0076;

    public static int item_chat_action=0x7f0d0077;

    public static int item_chat_date=0x7f0d0078;

    public static int item_chat_document=0x7f0d0079;

    public static int item_chat_document_text=0x7f0d007a;

    public static int item_chat_image=0x7f0d007b;

    public static int item_chat_image_text=0x7f0d007c;

    public static int item_chat_placeholder_received=0x7f0d007d;

    public static int item_chat_placeholder_sent=0x7f0d007e;

    public static int item_chat_received=0x7f0d007f;

    public static int item_chat_sent=0x7f0d0080;

    public static int item_chat_system=0x7f0d0081;

    public static int item_chat_typing=0x7f0d0082;

    public static int item_choice_multi=0x7f0d0083;

    public static int item_choice_multi_rectangle=0x7f0d0084;

    public static int item_gp=0x7f0d0086;

    public static int item_pick_language=0x7f0d0089;

    public static int item_profile=0x7f0d008a;

    public static int item_result_page_header=0x7f0d008b;

    public static int item_result_radio=0x7f0d008c;

    public static int item_result_severity=0x7f0d008d;

    public static int item_search_not_found=0x7f0d008e;

    public static int item_selected_document_attachment=0x7f0d008f;

    public static int item_selected_image_attachment=0x7f0d0090;

    public static int item_single_radio=0x7f0d0091;

    public static int item_single_selection=0x7f0d0092;

    public static int item_step_header=0x7f0d0093;

    public static int item_triage_header_image=0x7f0d0094;

    public static int item_triage_image_uploading=0x7f0d0095;

    public static int main_activity=0x7f0d0097;

    public static int onboarding_steps_header_view=0x7f0d00c9;

    public static int simple_appointment_layout=0x7f0d00ea;

    public static int toolbar_view=0x7f0d00fb;

    public static int view_form_input_field=0x7f0d00fd;

    public static int view_form_radio_field=0x7f0d00fe;

    public static int view_form_spinner_field=0x7f0d00ff;

    public static int view_profile_form=0x7f0d0100;

    public static int view_questionnaire=0x7f0d0101;

    public static int view_step_header=0x7f0d0102;

    public static int view_step_single_choice=0x7f0d0103;

    public static int view_step_slider=0x7f0d0104;

    public static int view_triage_step_boolean_choice=0x7f0d0105;

    public static int view_triage_step_date_picker=0x7f0d0106;

    public static int view_triage_step_header=0x7f0d0107;

    public static int view_triage_step_image_uploading=0x7f0d0108;

    public static int view_triage_step_info=0x7f0d0109;

    public static int view_triage_step_multiline_question=0x7f0d010a;

    public static int view_triage_step_multiple_choice=0x7f0d010b;

    public static int view_triage_step_single_choice=0x7f0d010c;

    public static int view_triage_step_singleline_descriptive=0x7f0d010d;

    public static int view_triage_step_slider_choice=0x7f0d010e;
  }

  public static abstract class navigation {
    public static int selftest_navigation_graph=0x7f0f0001;
  }

  public static abstract class string {
    public static int age_field_error=0x7f12001c;

    public static int age_over_limit_error=0x7f12001e;

    public static int agenda_dialog_description=0x7f120021;

    public static int agenda_event_title=0x7f120023;

    public static int app_name=0x7f120025;

    public static int appointment_edit_button=0x7f120028;

    public static int appointment_edit_title=0x7f120029;

    public static int appointment_error_no_link=0x7f12002a;

    public static int appointment_taken_error=0x7f12002c;

    public static int attachment_limit_reached=0x7f12002d;

    public static int attachment_max_allowed_message=0x7f12002e;

    public static int attachment_max_allowed_title=0x7f12002f;

    public static int attachment_too_large_message=0x7f120030;

    public static int attachment_too_large_title=0x7f120031;

    public static int attachment_type_error_message=0x7f120032;

    public static int attachment_type_error_title=0x7f120033;

    public static int basic_form_formal_title=0x7f120036;

    public static int basic_form_others_title=0x7f120037;

    public static int best_matching_problem_title=0x7f120039;

    public static int bio_auth_failed=0x7f12003a;

    public static int bio_auth_not_available=0x7f12003c;

    public static int bio_login_dialog_subtitle=0x7f120040;

    public static int bio_login_dialog_title=0x7f120041;

    public static int bio_setup_failed=0x7f120042;

    public static int birth_date_picker_title=0x7f120046;

    public static int bsn_hint=0x7f120049;

    public static int cancel=0x7f120053;

    public static int cancel_button_1=0x7f120057;

    public static int cancel_button_2=0x7f120058;

    public static int cancel_test_negative=0x7f12005a;

    public static int cancel_test_positive=0x7f12005b;

    public static int center_not_found_button=0x7f12005c;

    public static int center_not_found_message=0x7f12005d;

    public static int center_not_found_title=0x7f12005e;

    public static int chat_received_meta=0x7f120063;

    public static int close_trajectory_description=0x7f12006f;

    public static int close_trajectory_negative=0x7f120070;

    public static int close_trajectory_positive=0x7f120071;

    public static int close_trajectory_title=0x7f120072;

    public static int close_triage_dialog_description_2=0x7f120073;

    public static int close_triage_dialog_title=0x7f120075;

    public static int close_triage_dialog_title_2=0x7f120076;

    public static int close_triage_dialog_yes_button=0x7f120078;

    public static int complete_self_test_button=0x7f12008c;

    public static int confirm_appointment_button=0x7f12008d;

    public static int confirm_id_bsn_disclaimer_body=0x7f12008f;

    public static int confirm_id_bsn_disclaimer_title=0x7f120090;

    public static int confirm_id_bsn_incorrect=0x7f120091;

    public static int confirm_id_bsn_required=0x7f120092;

    public static int confirm_id_close_description=0x7f120094;

    public static int confirm_id_close_title=0x7f120095;

    public static int confirm_id_document_number_disclaimer_body=0x7f120097;

    public static int confirm_id_document_number_disclaimer_title=0x7f120098;

    public static int confirm_id_firstname_required=0x7f120099;

    public static int confirm_id_how_does_it_work_link=0x7f12009d;

    public static int confirm_id_incorrect_date=0x7f12009e;

    public static int confirm_id_lastname_required=0x7f1200a1;

    public static int confirm_id_number_required=0x7f1200a2;

    public static int confirm_id_terms_and_conditions_link=0x7f1200a4;

    public static int confirm_id_type_required=0x7f1200a7;

    public static int cov_error_message=0x7f1200ab;

    public static int cov_error_title=0x7f1200ac;

    public static int current_trajectory=0x7f1200ad;

    public static int description_reported_user_info=0x7f1200b3;

    public static int description_reported_user_others_info=0x7f1200b4;

    public static int description_start_selftest_confirm=0x7f1200b5;

    public static int ehic_upload_error_dialog_title=0x7f1200c2;

    public static int ehic_upload_failed=0x7f1200c3;

    public static int email_field_error=0x7f1200c6;

    public static int feedback_popup_text=0x7f1200d5;

    public static int feedback_survey_url=0x7f1200d7;

    public static int gender_error=0x7f1200e3;

    public static int generic_error_message=0x7f1200e5;

    public static int go_back=0x7f1200ea;

    public static int gp_appointment_form_alien=0x7f1200f0;

    public static int gp_appointment_form_driver_licence=0x7f1200f1;

    public static int gp_appointment_form_id_card=0x7f1200f2;

    public static int gp_appointment_form_passport=0x7f1200f3;

    public static int gp_preposition_refugee_location_footer=0x7f1200f5;

    public static int gp_proposition_refugee_missing_text=0x7f1200f8;

    public static int home_appointment_date=0x7f1200ff;

    public static int home_appointment_start=0x7f120100;

    public static int home_appointment_subtitle=0x7f120101;

    public static int home_appointment_title=0x7f120102;

    public static int home_make_appointment_button=0x7f120103;

    public static int home_make_appointment_title=0x7f120104;

    public static int insured_error=0x7f12010b;

    public static int insured_title=0x7f12010c;

    public static int invalid_ehic_dialog_title=0x7f12010f;

    public static int last_name_hint=0x7f120111;

    public static int make_appointment_button=0x7f12011d;

    public static int man=0x7f12011f;

    public static int message_channel_id=0x7f120134;

    public static int message_not_delivered=0x7f120135;

    public static int migration_confirm_delete_no=0x7f120136;

    public static int migration_confirm_delete_text=0x7f120137;

    public static int migration_confirm_delete_yes=0x7f120138;

    public static int migration_delete_old_data_button=0x7f120139;

    public static int migration_error_title=0x7f12013b;

    public static int migration_loading=0x7f12013c;

    public static int migration_retry_button=0x7f12013d;

    public static int mirro_title_prefix=0x7f120141;

    public static int name_field_error=0x7f120166;

    public static int name_field_hint=0x7f120167;

    public static int next=0x7f12016c;

    public static int no=0x7f12016d;

    public static int notification_channel_description=0x7f12016f;

    public static int notifications_button_allow=0x7f120170;

    public static int nurse_typing=0x7f120174;

    public static int ok=0x7f120175;

    public static int open_trajectory_button=0x7f12017f;

    public static int origin_selection_description=0x7f120184;

    public static int origin_selection_title=0x7f120185;

    public static int others_bsn_hint=0x7f12018c;

    public static int others_last_name_hint=0x7f12018d;

    public static int others_name_field_hint=0x7f12018e;

    public static int personal_info_home_number_format_error=0x7f120195;

    public static int personal_info_home_number_required_error=0x7f120199;

    public static int personal_info_postcode_format_error=0x7f12019b;

    public static int personal_info_postcode_required_error=0x7f12019d;

    public static int phone_incorrect=0x7f12019e;

    public static int phone_required=0x7f1201a1;

    public static int pin_change_enter_current_pin=0x7f1201a2;

    public static int pin_change_enter_new_pin=0x7f1201a3;

    public static int pin_change_title=0x7f1201a4;

    public static int pin_change_verify_new_pin=0x7f1201a5;

    public static int pin_confirm_title=0x7f1201a8;

    public static int pin_create_enter_again=0x7f1201a9;

    public static int pin_create_not_identical=0x7f1201aa;

    public static int pin_create_text=0x7f1201ab;

    public static int pin_enter_title=0x7f1201ac;

    public static int pin_login_blocked_message=0x7f1201ad;

    public static int pin_login_blocked_title=0x7f1201ae;

    public static int pin_login_incorrect=0x7f1201af;

    public static int pin_login_reset_confirmation_message=0x7f1201b0;

    public static int pin_login_reset_confirmation_title=0x7f1201b1;

    public static int pin_login_reset_pin=0x7f1201b2;

    public static int pin_login_text=0x7f1201b3;

    public static int pin_login_warning_message=0x7f1201b4;

    public static int pin_login_warning_title=0x7f1201b5;

    public static int practice_in_center_not_found_message=0x7f1201b8;

    public static int practice_in_center_not_found_title=0x7f1201b9;

    public static int practice_not_found_button=0x7f1201ba;

    public static int practice_not_found_message=0x7f1201bb;

    public static int practice_not_found_title=0x7f1201bc;

    public static int practitioner_not_found_button=0x7f1201be;

    public static int practitioner_not_found_message=0x7f1201bf;

    public static int practitioner_not_found_title=0x7f1201c0;

    public static int privacy_error=0x7f1201c3;

    public static int privacy_link_label=0x7f1201c4;

    public static int privacy_statement_link=0x7f1201c5;

    public static int profile_biometric=0x7f1201cb;

    public static int profile_chat_history=0x7f1201cc;

    public static int profile_delete_account=0x7f1201cd;

    public static int profile_delete_confirmation_cancel=0x7f1201ce;

    public static int profile_delete_confirmation_confirm=0x7f1201cf;

    public static int profile_delete_confirmation_title=0x7f1201d0;

    public static int profile_feedback=0x7f1201d1;

    public static int profile_item_my_file=0x7f1201d2;

    public static int profile_item_patient_portal=0x7f1201d3;

    public static int profile_item_request_medication=0x7f1201d4;

    public static int profile_my_file_link=0x7f1201d5;

    public static int profile_personal_information=0x7f1201d6;

    public static int profile_pincode=0x7f1201d7;

    public static int profile_portal_link=0x7f1201d8;

    public static int profile_privacy=0x7f1201d9;

    public static int profile_request_medication_link=0x7f1201da;

    public static int profile_trajectory=0x7f1201dc;

    public static int profile_wipe_chat=0x7f1201dd;

    public static int profile_wipe_chat_confirm_title=0x7f1201de;

    public static int profile_wipe_self_test=0x7f1201df;

    public static int relation_number_error=0x7f1201ec;

    public static int resume_chat=0x7f1201ef;

    public static int save=0x7f1201f0;

    public static int save_data_button=0x7f1201f1;

    public static int select_destination_not_found_button=0x7f1201f4;

    public static int select_destination_not_found_description=0x7f1201f5;

    public static int select_destination_not_found_title=0x7f1201f6;

    public static int self_test_cancel_confirmation=0x7f1201ff;

    public static int self_test_cancel_confirmation_title=0x7f120200;

    public static int self_test_result_text=0x7f120201;

    public static int self_test_result_title=0x7f120202;

    public static int self_test_title=0x7f120204;

    public static int skip=0x7f120206;

    public static int something_wrong=0x7f120207;

    public static int special_medical_area_uncertain_text=0x7f120208;

    public static int splash_text=0x7f120209;

    public static int start_chat=0x7f12020b;

    public static int start_self_test_button=0x7f12020d;

    public static int submit_button_last_step=0x7f120211;

    public static int team_offline_info=0x7f120214;

    public static int team_offline_info_short=0x7f120215;

    public static int team_offline_info_today=0x7f120216;

    public static int team_online_info=0x7f120217;

    public static int terms_and_conditions=0x7f120218;

    public static int text_invalid_email=0x7f12021a;

    public static int text_invalid_relation=0x7f12021b;

    public static int title_healthy_self_test_result=0x7f12021f;

    public static int title_start_selftest_confirm=0x7f120224;

    public static int today=0x7f120226;

    public static int trajectory_home_title=0x7f120227;

    public static int triage_age_over_limit_error=0x7f120229;

    public static int triage_error_next_question_message=0x7f12022c;

    public static int triage_error_start_message=0x7f12022d;

    public static int triage_error_stop_message=0x7f12022e;

    public static int triage_finished_dialog_button=0x7f12022f;

    public static int triage_finished_dialog_description=0x7f120230;

    public static int triage_finished_dialog_title=0x7f120231;

    public static int triage_finished_urgent_dialog_description=0x7f120232;

    public static int triage_finished_urgent_dialog_title=0x7f120233;

    public static int triage_permanently_closed_dialog_description=0x7f120237;

    public static int triage_permanently_closed_dialog_title=0x7f120238;

    public static int triage_start_finished_state=0x7f12023a;

    public static int triage_unauthorized_button=0x7f12023b;

    public static int triage_unauthorized_text=0x7f12023c;

    public static int triage_unauthorized_title=0x7f12023d;

    public static int triage_urgency_continue_button=0x7f12023f;

    public static int upload_failed_message=0x7f120244;

    public static int user_offline=0x7f120245;

    public static int wipe_chat_no=0x7f12024c;

    public static int wipe_chat_title=0x7f12024d;

    public static int wipe_chat_yes=0x7f12024e;

    public static int wipe_test_description=0x7f12024f;

    public static int wipe_test_no=0x7f120250;

    public static int wipe_test_title=0x7f120251;

    public static int wipe_test_yes=0x7f120252;

    public static int woman=0x7f120253;

    public static int yes=0x7f120254;

    public static int yesterday=0x7f120255;
  }

  public static abstract class style {
    public static int AppTheme_FullScreenDialogStyle=0x7f130008;

    public static int Body_Bold=0x7f1300e5;

    public static int InputTextAppearance=0x7f1300fd;
  }
}
