package com.bravira.barcelona;

public final class R {
    private R() {}

    public static final class anim {
        public static int popup_hide      = 0x7f010000;
        public static int popup_show      = 0x7f010001;
        public static int slide_in_left   = 0x7f010002;
        public static int slide_in_right  = 0x7f010003;
        public static int slide_out_left  = 0x7f010004;
        public static int slide_out_right = 0x7f010005;

        private anim() {}
    }
    public static final class attr {
        public static int dividerWidth = 0x7f020008;

        private attr() {}
    }
    public static final class color {
        public static int bgTextTabhostUnselect           = 0x7f040002;
        public static int bgTextTabhostselect             = 0x7f040003;
        public static int bg_blue                         = 0x7f040004;
        public static int bg_item                         = 0x7f040005;
        public static int bg_main                         = 0x7f040006;
        public static int bg_menu                         = 0x7f040007;
        public static int bg_parrent                      = 0x7f040008;
        public static int black                           = 0x7f040009;
        public static int blue1                           = 0x7f04000a;
        public static int colorAccent                     = 0x7f04000f;
        public static int colorPrimary                    = 0x7f040010;
        public static int colorPrimaryDark                = 0x7f040011;
        public static int dialog                          = 0x7f04001d;
        public static int facebook                        = 0x7f04001e;
        public static int facebook_pressed                = 0x7f04001f;
        public static int fire_brick                      = 0x7f040020;
        public static int green                           = 0x7f040021;
        public static int grey                            = 0x7f040022;
        public static int light_gray_header_color         = 0x7f040023;
        public static int list_selector                   = 0x7f040024;
        public static int listitem_back                   = 0x7f040025;
        public static int listitem_back_selected          = 0x7f040026;
        public static int listitem_subtitle               = 0x7f040027;
        public static int listitem_text_selected          = 0x7f040028;
        public static int listitem_title                  = 0x7f040029;
        public static int menuline                        = 0x7f04002a;
        public static int orange                          = 0x7f04002d;
        public static int relateline                      = 0x7f04002e;
        public static int share                           = 0x7f04002f;
        public static int share_pressed                   = 0x7f040030;
        public static int sliding_menu_bg                 = 0x7f040031;
        public static int top3                            = 0x7f040032;
        public static int top4                            = 0x7f040033;
        public static int top6                            = 0x7f040034;
        public static int top_standing                    = 0x7f040035;
        public static int transparent                     = 0x7f040036;
        public static int twitter                         = 0x7f040037;
        public static int twitter_pressed                 = 0x7f040038;
        public static int vitrichan                       = 0x7f04003b;
        public static int vitrile                         = 0x7f04003c;
        public static int weakgren                        = 0x7f04003d;
        public static int white                           = 0x7f04003e;
        public static int xuonghang                       = 0x7f04003f;
        public static int yellow                          = 0x7f040040;

        private color() {}
    }
    public static final class drawable {
        public static int back             = 0x7f060002;
        public static int bg_bar           = 0x7f060003;
        public static int bg_home_breakingnews = 0x7f060004;
        public static int bg_home_livescore = 0x7f060005;
        public static int bg_home_more     = 0x7f060006;
        public static int bg_home_standing = 0x7f060007;
        public static int bg_home_topnews  = 0x7f060008;
        public static int bg_menu          = 0x7f060009;
        public static int bg_splash        = 0x7f06000a;
        public static int btn_list         = 0x7f06000b;
        public static int button_selector  = 0x7f06000c;
        public static int hover_list       = 0x7f060022;
        public static int hover_menu       = 0x7f060023;
        public static int icn_app          = 0x7f060024;
        public static int icn_breaking     = 0x7f060025;
        public static int icn_breaking_press = 0x7f060026;
        public static int icn_feedback     = 0x7f060027;
        public static int icn_livescore    = 0x7f060028;
        public static int icn_livescore_press = 0x7f060029;
        public static int icn_more         = 0x7f06002a;
        public static int icn_more_app     = 0x7f06002b;
        public static int icn_more_press   = 0x7f06002c;
        public static int icn_private      = 0x7f06002d;
        public static int icn_rate         = 0x7f06002e;
        public static int icn_share_setting = 0x7f06002f;
        public static int icn_standing     = 0x7f060030;
        public static int icn_standing_press = 0x7f060031;
        public static int icn_topnews      = 0x7f060032;
        public static int icn_topnews_press = 0x7f060033;
        public static int ico_4            = 0x7f060034;
        public static int ico_7            = 0x7f060035;
        public static int ico_8            = 0x7f060036;
        public static int line3            = 0x7f060037;
        public static int list_division    = 0x7f060038;
        public static int list_selector    = 0x7f060039;
        public static int lout_2           = 0x7f06003a;
        public static int menu_selector    = 0x7f06003b;
        public static int next             = 0x7f06003c;
        public static int progressbar_custom = 0x7f060049;
        public static int reload           = 0x7f06004a;
        public static int shadow           = 0x7f06004b;
        public static int share_icon       = 0x7f06004c;

        private drawable() {}
    }
    public static final class dimen {
        public static int about_app_name_padding     = 0x7f050000;
        public static int about_icon_dimen           = 0x7f050001;
        public static int about_other_app_height     = 0x7f050002;
        public static int about_other_app_width      = 0x7f050003;
        public static int about_webview_dimen        = 0x7f050004;
        public static int ads_height                 = 0x7f050005;
        public static int animation_field            = 0x7f050006;
        public static int birth_day_width            = 0x7f050007;
        public static int birth_margin_top           = 0x7f050008;
        public static int card_height                = 0x7f05000b;
        public static int card_height_layout         = 0x7f05000c;
        public static int card_height_layoutaction   = 0x7f05000d;
        public static int card_height_love           = 0x7f05000e;
        public static int card_margin                = 0x7f05000f;
        public static int card_margin_big            = 0x7f050010;
        public static int card_margin_week           = 0x7f050011;
        public static int card_width                 = 0x7f050012;
        public static int card_width_love            = 0x7f050013;
        public static int date_card_layout_height    = 0x7f05001b;
        public static int date_detail_card_margin_top = 0x7f05001c;
        public static int height_bottom              = 0x7f05001d;
        public static int height_rlselect            = 0x7f05001e;
        public static int home_bottom_icon_height    = 0x7f05001f;
        public static int home_bottom_icon_margin_left_right = 0x7f050020;
        public static int home_bottom_icon_width     = 0x7f050021;
        public static int icon_size                  = 0x7f050022;
        public static int line_dimen                 = 0x7f050023;
        public static int line_dimen2                = 0x7f050024;
        public static int list_padding               = 0x7f050025;
        public static int long_menu_margin           = 0x7f050026;
        public static int long_menu_margin_week      = 0x7f050027;
        public static int love_card_detail_layout_padding = 0x7f050028;
        public static int love_function_margin_top   = 0x7f050029;
        public static int love_gender_padding_left   = 0x7f05002a;
        public static int love_name_margin_top       = 0x7f05002b;
        public static int love_name_width            = 0x7f05002c;
        public static int margin_of_view             = 0x7f05002d;
        public static int menu_height                = 0x7f05002e;
        public static int menu_width                 = 0x7f05002f;
        public static int other_app_height           = 0x7f05003f;
        public static int pickup_margin_size         = 0x7f050040;
        public static int shadow_width               = 0x7f050041;
        public static int slidingmenu_offset         = 0x7f050042;
        public static int small_line                 = 0x7f050043;
        public static int small_menu_margin          = 0x7f050044;
        public static int textSize_10                = 0x7f050045;
        public static int textSize_11                = 0x7f050046;
        public static int textSize_12                = 0x7f050047;
        public static int textSize_13                = 0x7f050048;
        public static int textSize_14                = 0x7f050049;
        public static int textSize_15                = 0x7f05004a;
        public static int textSize_16                = 0x7f05004b;
        public static int textSize_18                = 0x7f05004c;
        public static int textSize_20                = 0x7f05004d;
        public static int textSize_22                = 0x7f05004e;
        public static int textSize_24                = 0x7f05004f;
        public static int textSize_26                = 0x7f050050;
        public static int textSize_28                = 0x7f050051;
        public static int textSize_30                = 0x7f050052;
        public static int textSize_32                = 0x7f050053;
        public static int textSize_36                = 0x7f050054;
        public static int top_bar_icons_padding      = 0x7f050055;
        public static int whole_card_height          = 0x7f050056;

        private dimen() {}
    }
    public static final class integer {
        public static int num_cols = 0x7f080001;

        private integer() {}
    }
    public static final class id {
        public static int activity_home_layout_content   = 0x7f070026;
        public static int activity_main_swipe_refresh_layout = 0x7f070027;
        public static int imgDetailBack                  = 0x7f070048;
        public static final int imgMainApp                     = 0x7f070049;
        public static int imgreload                      = 0x7f07004a;
        public static int imgsearch                      = 0x7f07004b;
        public static int ivanh                          = 0x7f070050;
        public static int ivfeedback                     = 0x7f070051;
        public static int ivmoreapp                      = 0x7f070052;
        public static int ivprivate                      = 0x7f070053;
        public static int ivrate                         = 0x7f070054;
        public static int ivshare                        = 0x7f070055;
        public static int lnback                         = 0x7f07005b;
        public static final int lnnext                         = 0x7f07005c;
        public static int lntitle                        = 0x7f07005d;
        public static int lnvitri                        = 0x7f07005e;
        public static int load_more_footer               = 0x7f07005f;
        public static int load_more_progressBar          = 0x7f070060;
        public static int lvbreaking                     = 0x7f070061;
        public static int lvdanhsach                     = 0x7f070062;
        public static int lvvideo                        = 0x7f070063;
        public static int menu_frame                     = 0x7f070064;
        public static int parent_layout                  = 0x7f07006a;
        public static int progress_indicator             = 0x7f07006c;
        public static int rb_breakingnews                = 0x7f07006d;
        public static int rb_livescore                   = 0x7f07006e;
        public static int rb_more                        = 0x7f07006f;
        public static int rb_standing                    = 0x7f070070;
        public static int rb_topnews                     = 0x7f070071;
        public static int rgbottom                       = 0x7f070072;
        public static int rlbottom                       = 0x7f070076;
        public static final int rlchiase                       = 0x7f070077;
        public static final int rldanhgia                      = 0x7f070078;
        public static final int rlmoreapp                      = 0x7f070079;
        public static final int rlphanhoi                      = 0x7f07007a;
        public static final int rlprivate                      = 0x7f07007b;
        public static int rlselect                       = 0x7f07007c;
        public static int rootadView                     = 0x7f07007d;
        public static int textView1                      = 0x7f07008f;
        public static int textView2                      = 0x7f070090;
        public static int textView3                      = 0x7f070091;
        public static int textView4                      = 0x7f070092;
        public static int topBar                         = 0x7f070096;
        public static int top_line                       = 0x7f070097;
        public static int tvTitleBar                     = 0x7f070098;
        public static int tvaway                         = 0x7f070099;
        public static int tvbanthang                     = 0x7f07009a;
        public static int tvcauthu                       = 0x7f07009b;
        public static int tvcontent                      = 0x7f07009c;
        public static int tvcup                          = 0x7f07009d;
        public static int tvdata                         = 0x7f07009e;
        public static int tvdate                         = 0x7f07009f;
        public static int tvday                          = 0x7f0700a0;
        public static int tvdiem                         = 0x7f0700a1;
        public static int tvdoibong                      = 0x7f0700a2;
        public static int tvfulldate                     = 0x7f0700a3;
        public static int tvgd                           = 0x7f0700a4;
        public static int tvhome                         = 0x7f0700a5;
        public static final int tvok                           = 0x7f0700a6;
        public static int tvscore                        = 0x7f0700a7;
        public static int tvsotran                       = 0x7f0700a8;
        public static int tvtendoi                       = 0x7f0700a9;
        public static int tvvitri                        = 0x7f0700aa;
        public static int wvDetailTamly                  = 0x7f0700b1;
        public static int wvPrivate                      = 0x7f0700b2;

        private id() {}
    }
    public static final class layout {
        public static int activity_home_layout        = 0x7f090000;
        public static int activity_splash             = 0x7f090001;
        public static int dialog_checkinternet        = 0x7f090006;
        public static int dialog_checkupdate          = 0x7f090007;
        public static int dialog_private              = 0x7f090008;
        public static int fragment_breakingnews       = 0x7f090009;
        public static int fragment_checkupdate        = 0x7f09000a;
        public static int fragment_detailbreakingnews = 0x7f09000b;
        public static int fragment_hotvideo           = 0x7f09000c;
        public static int fragment_livescore          = 0x7f09000d;
        public static int fragment_setting            = 0x7f09000e;
        public static int fragment_standings          = 0x7f09000f;
        public static int fragment_topnews            = 0x7f090010;
        public static int fragment_topscorer          = 0x7f090011;
        public static int include_top_bar             = 0x7f090012;
        public static int include_top_bar_detail      = 0x7f090013;
        public static int include_top_bar_other       = 0x7f090014;
        public static int include_top_bar_setting     = 0x7f090015;
        public static int include_top_barcheckupdate  = 0x7f090016;
        public static int item_breaking               = 0x7f090017;
        public static int item_livescore              = 0x7f090018;
        public static int item_standing               = 0x7f090019;
        public static int item_topscorer              = 0x7f09001a;
        public static int item_videonew               = 0x7f09001b;
        public static int load_more_footer            = 0x7f09001c;
        public static int menu_frame                  = 0x7f09001d;
        public static int video_progress              = 0x7f090024;

        private layout() {}
    }
    public static final class string {
        public static int app_name             = 0x7f0b0001;
        public static int back_description     = 0x7f0b0002;
        public static int email_support        = 0x7f0b001d;
        public static int feedback_title       = 0x7f0b0022;
        public static int message_title        = 0x7f0b0025;
        public static int player_error         = 0x7f0b0034;
        public static int setup                = 0x7f0b003f;
        public static int share                = 0x7f0b0040;
        public static int share_title          = 0x7f0b0041;
        public static int tarot                = 0x7f0b0044;

        private string() {}
    }
    public static final class mipmap {
        public static int ic_launcher       = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;

        private mipmap() {}
    }
    public static final class style {
        public static int CustomAlertDialogStyle  = 0x7f0c0000;
        public static int MyTheme                 = 0x7f0c0004;
        public static int Theme_AppTheme_textView = 0x7f0c000a;

        private style() {}
    }
    public static final class styleable {
        /** Attributes that can be used with a HorizontalListView.
           @see #HorizontalListView_android_divider
           @see #HorizontalListView_android_fadingEdgeLength
           @see #HorizontalListView_android_requiresFadingEdge
           @see #HorizontalListView_dividerWidth
         */
        public static int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5,
            0x7f020008
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #HorizontalListView} array.
          @attr name android:divider
        */
        public static int HorizontalListView_android_divider = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #HorizontalListView} array.
          @attr name android:fadingEdgeLength
        */
        public static int HorizontalListView_android_fadingEdgeLength = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #HorizontalListView} array.
          @attr name android:requiresFadingEdge
        */
        public static int HorizontalListView_android_requiresFadingEdge = 2;
        /**
          <p>This symbol is the offset where the {@link com.bravira.barcelona.R.attr#dividerWidth}
          attribute's value can be found in the {@link #HorizontalListView} array.
          @attr name com.bravira.barcelona:dividerWidth
        */
        public static int HorizontalListView_dividerWidth = 3;

        private styleable() {}
    }
}
