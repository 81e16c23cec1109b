package com.zenviria.hzsound;

public final class R {

    private R() {}

    public static final class anim {

        private anim() {}

        public static int lib_res_anim_list_fall_down = 2130772029;
        public static int lib_res_anim_list_fall_down_show_set = 2130772030;
        public static int scale_bounce = 2130772038;
        public static int slide_in_bottom = 2130772041;
    }

    public static final class array {

        private array() {}

        public static int audio_source = 2130903040;
        public static int audio_source_id = 2130903041;
        public static int chord_help_section_bodies = 2130903042;
        public static int chord_help_section_titles = 2130903043;
        public static int dbColorMap = 2130903044;
        public static int dbColorMapDescribe = 2130903045;
        public static int dbRangeArray = 2130903046;
        public static int default_selected_melodies = 2130903047;
        public static int fft_ave_num = 2130903048;
        public static int fft_len = 2130903049;
        public static int fft_overlap_percent = 2130903050;
        public static int fft_overlap_percent_describe = 2130903051;
        public static int listWaveForm = 2130903052;
        public static int pet_call_mode_descs = 2130903053;
        public static int pet_call_mode_names = 2130903054;
        public static int sample_rates = 2130903055;
        public static int spectrogram_duration_array = 2130903056;
        public static int spectrogram_fps_array = 2130903057;
        public static int std_audio_source_api_level = 2130903058;
        public static int std_audio_source_id = 2130903059;
        public static int std_audio_source_name = 2130903060;
        public static int std_audio_source_permission = 2130903061;
        public static int std_sampling_rates = 2130903062;
        public static int theme_entries = 2130903063;
        public static int theme_entryValues = 2130903064;
        public static int type_wave_mode_entries = 2130903065;
        public static int type_wave_mode_values = 2130903066;
        public static int wnd_func_names = 2130903067;
        public static int zeropadding_array = 2130903068;
        public static int zeropadding_array_strings = 2130903069;
    }

    public static final class attr {

        private attr() {}

        public static int BackgroundColour = 2130968576;
        public static int TextColour = 2130968579;
        public static int back = 2130968654;
        public static int border_color = 2130968692;
        public static int border_width = 2130968693;
        public static int bubbleColor = 2130968714;
        public static int bubbleRadius = 2130968715;
        public static int bubbleRuleColor = 2130968716;
        public static int bubbleRuleRadius = 2130968717;
        public static int bubbleRuleWidth = 2130968718;
        public static int collapse = 2130968824;
        public static int corner_bottom_left_radius = 2130968914;
        public static int corner_bottom_right_radius = 2130968915;
        public static int corner_radius = 2130968916;
        public static int corner_top_left_radius = 2130968917;
        public static int corner_top_right_radius = 2130968918;
        public static int cutoffDb = 2130968938;
        public static int endLineColor = 2130969014;
        public static int eq_bar_color = 2130969021;
        public static int expand = 2130969030;
        public static int flipTextBackground = 2130969064;
        public static int flipTextColor = 2130969065;
        public static int flipTextSize = 2130969066;
        public static int forward = 2130969110;
        public static int horizontalColor = 2130969136;
        public static int imageViewHeigth = 2130969156;
        public static int imageViewWidth = 2130969157;
        public static int inner_border_color = 2130969169;
        public static int inner_border_width = 2130969170;
        public static int is_circle = 2130969185;
        public static int is_cover_src = 2130969186;
        public static int isb_clear_default_padding = 2130969187;
        public static int isb_indicator_color = 2130969188;
        public static int isb_indicator_content_layout = 2130969189;
        public static int isb_indicator_text_color = 2130969190;
        public static int isb_indicator_text_size = 2130969191;
        public static int isb_indicator_top_content_layout = 2130969192;
        public static int isb_max = 2130969193;
        public static int isb_min = 2130969194;
        public static int isb_only_thumb_draggable = 2130969195;
        public static int isb_progress = 2130969196;
        public static int isb_progress_value_float = 2130969197;
        public static int isb_r2l = 2130969198;
        public static int isb_seek_smoothly = 2130969199;
        public static int isb_show_indicator = 2130969200;
        public static int isb_show_thumb_text = 2130969201;
        public static int isb_show_tick_marks_type = 2130969202;
        public static int isb_show_tick_texts = 2130969203;
        public static int isb_thumb_adjust_auto = 2130969204;
        public static int isb_thumb_color = 2130969205;
        public static int isb_thumb_drawable = 2130969206;
        public static int isb_thumb_size = 2130969207;
        public static int isb_thumb_text_color = 2130969208;
        public static int isb_tick_marks_color = 2130969209;
        public static int isb_tick_marks_drawable = 2130969210;
        public static int isb_tick_marks_ends_hide = 2130969211;
        public static int isb_tick_marks_size = 2130969212;
        public static int isb_tick_marks_swept_hide = 2130969213;
        public static int isb_tick_texts_array = 2130969214;
        public static int isb_tick_texts_color = 2130969215;
        public static int isb_tick_texts_size = 2130969216;
        public static int isb_tick_texts_typeface = 2130969217;
        public static int isb_ticks_count = 2130969218;
        public static int isb_track_background_color = 2130969219;
        public static int isb_track_background_size = 2130969220;
        public static int isb_track_progress_color = 2130969221;
        public static int isb_track_progress_size = 2130969222;
        public static int isb_track_rounded_corners = 2130969223;
        public static int isb_user_seekable = 2130969224;
        public static int itemDelim = 2130969227;
        public static int items = 2130969255;
        public static int itemsDisplay = 2130969256;
        public static int limitCircleWidth = 2130969509;
        public static int limitColor = 2130969510;
        public static int limitRadius = 2130969511;
        public static int lineOrientation = 2130969513;
        public static int linePadding = 2130969514;
        public static int lineStyle = 2130969516;
        public static int lineStyleDashGap = 2130969517;
        public static int lineStyleDashLength = 2130969518;
        public static int lineWidth = 2130969519;
        public static int marker = 2130969544;
        public static int markerInCenter = 2130969545;
        public static int markerSize = 2130969546;
        public static int mask_color = 2130969547;
        public static int next = 2130969652;
        public static int pref_about = 2130969712;
        public static int pref_duty = 2130969713;
        public static int pref_fill = 2130969714;
        public static int pref_hold = 2130969715;
        public static int pref_input = 2130969716;
        public static int pref_screen = 2130969717;
        public static int pref_theme = 2130969718;
        public static int previous = 2130969734;
        public static int realtimeBlurRadius = 2130969753;
        public static int realtimeDownSampleFactor = 2130969754;
        public static int realtimeOverlayColor = 2130969755;
        public static int sampleRate = 2130969768;
        public static int show_spacing_time = 2130969810;
        public static int startLineColor = 2130969849;
    }
}
