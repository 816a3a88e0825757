package eldezo.themes.themefactory_donut_alice;

public final class R {
	public static final class anim {
		public static final int cycles=0x7f040000;
		public static final int dock_in=0x7f040001;
		public static final int dock_out=0x7f040002;
		public static final int drawer_in=0x7f040003;
		public static final int drawer_out=0x7f040004;
		public static final int empty=0x7f040005;
		public static final int grid=0x7f040006;
		public static final int grid_in=0x7f040007;
		public static final int page_in=0x7f040008;
		public static final int page_out=0x7f040009;
		public static final int wallpaper=0x7f04000a;
	}
	public static final class array {
		public static final int application_codes=0x7f050002;
		public static final int application_codes_priority=0x7f050003;
		public static final int custom_widget_codes=0x7f050005;
		public static final int custom_widgets_x=0x7f050006;
		public static final int custom_widgets_y=0x7f050007;
		public static final int default_apps_x=0x7f050008;
		public static final int default_apps_y=0x7f050009;
		public static final int dialog_shortcut_codes=0x7f050000;
		public static final int dialog_themewallpaper_codes=0x7f050001;
		public static final int dock_application_codes=0x7f050004;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int color_theme_font=0x7f080000;
		public static final int color_theme_font_alt=0x7f080001;
	}
	public static final class dimen {
		public static final int dock_height=0x7f060004;
		public static final int drawer_item_size=0x7f060003;
		public static final int font_app_size=0x7f060002;
		public static final int screen_bounce=0x7f060001;
		public static final int screen_padding=0x7f060000;
	}
	public static final class drawable {
		public static final int background_home=0x7f020000;
		public static final int dialog_analogclock=0x7f020001;
		public static final int dialog_application=0x7f020002;
		public static final int dialog_imagewallpaper=0x7f020003;
		public static final int dialog_livewallpaper=0x7f020004;
		public static final int dialog_search=0x7f020005;
		public static final int dialog_shortcut=0x7f020006;
		public static final int dialog_themewallpaper=0x7f020007;
		public static final int dialog_themewidget=0x7f020008;
		public static final int dialog_wallpaper=0x7f020009;
		public static final int dialog_widget=0x7f02000a;
		public static final int dock_bar=0x7f02000b;
		public static final int dock_bar_trash=0x7f02000c;
		public static final int dock_icon_all=0x7f02000d;
		public static final int dock_icon_browser=0x7f02000e;
		public static final int dock_icon_dialer=0x7f02000f;
		public static final int dock_separator=0x7f020010;
		public static final int dock_trash=0x7f020011;
		public static final int drag_shader=0x7f020012;
		public static final int drawer_background=0x7f020013;
		public static final int drawer_frame=0x7f020014;
		public static final int drawer_item_background=0x7f020015;
		public static final int icon=0x7f020016;
		public static final int icon_alarm=0x7f020017;
		public static final int icon_album=0x7f020018;
		public static final int icon_browser=0x7f020019;
		public static final int icon_calculator=0x7f02001a;
		public static final int icon_calendar=0x7f02001b;
		public static final int icon_camcorder=0x7f02001c;
		public static final int icon_camera=0x7f02001d;
		public static final int icon_clock=0x7f02001e;
		public static final int icon_contact=0x7f02001f;
		public static final int icon_dial=0x7f020020;
		public static final int icon_email=0x7f020021;
		public static final int icon_gallery=0x7f020022;
		public static final int icon_mail=0x7f020023;
		public static final int icon_maps=0x7f020024;
		public static final int icon_mms=0x7f020025;
		public static final int icon_music=0x7f020026;
		public static final int icon_settings=0x7f020027;
		public static final int icon_video=0x7f020028;
		public static final int icon_weather=0x7f020029;
		public static final int page_active=0x7f02002a;
		public static final int page_inactive=0x7f02002b;
		public static final int shortcut_item_background=0x7f02002c;
		public static final int widget_clock_dial=0x7f02002d;
		public static final int widget_clock_hour=0x7f02002e;
		public static final int widget_clock_minute=0x7f02002f;
		public static final int widget_search=0x7f020030;
		public static final int widget_search_focus=0x7f020031;
		public static final int widget_search_selector=0x7f020032;
	}
	public static final class id {
		public static final int background=0x7f0b001b;
		public static final int dock_icon=0x7f0b0005;
		public static final int dock_item_center=0x7f0b0002;
		public static final int dock_item_left=0x7f0b0001;
		public static final int dock_item_right=0x7f0b0003;
		public static final int layout_dock_home=0x7f0b0000;
		public static final int layout_dock_trash=0x7f0b0004;
		public static final int layout_drag_edit_panel=0x7f0b001a;
		public static final int layout_drag_layer=0x7f0b0015;
		public static final int layout_drawer=0x7f0b0018;
		public static final int layout_drawer_container=0x7f0b0006;
		public static final int layout_drawer_item_icon=0x7f0b0008;
		public static final int layout_drawer_item_label=0x7f0b0009;
		public static final int layout_drawer_panels=0x7f0b0007;
		public static final int layout_home=0x7f0b0019;
		public static final int layout_screen_container=0x7f0b0010;
		public static final int layout_screen_panels=0x7f0b0011;
		public static final int layout_shortcut_item_icon=0x7f0b0012;
		public static final int layout_shortcut_item_label=0x7f0b0013;
		public static final int layout_wall=0x7f0b0014;
		public static final int measure_drawer_item=0x7f0b0017;
		public static final int measure_screen_item=0x7f0b0016;
		public static final int menu_add=0x7f0b000a;
		public static final int menu_exit=0x7f0b000f;
		public static final int menu_reset=0x7f0b000d;
		public static final int menu_search=0x7f0b000c;
		public static final int menu_settings=0x7f0b000b;
		public static final int menu_themes=0x7f0b000e;
		public static final int wall_image=0x7f0b001c;
	}
	public static final class integer {
		public static final int count_apps_default=0x7f070001;
		public static final int count_screen_panel=0x7f070000;
		public static final int type_font_case=0x7f070002;
	}
	public static final class layout {
		public static final int dialog_list_item=0x7f030000;
		public static final int dock=0x7f030001;
		public static final int dock_item=0x7f030002;
		public static final int dock_separator=0x7f030003;
		public static final int drawer=0x7f030004;
		public static final int drawer_item=0x7f030005;
		public static final int drawer_panel=0x7f030006;
		public static final int menu=0x7f030007;
		public static final int pagination=0x7f030008;
		public static final int screen=0x7f030009;
		public static final int screen_panel=0x7f03000a;
		public static final int shortcut_item=0x7f03000b;
		public static final int shortcut_wrapper=0x7f03000c;
		public static final int template=0x7f03000d;
		public static final int wall=0x7f03000e;
		public static final int wall_scroller=0x7f03000f;
		public static final int widget_error=0x7f030010;
	}
	public static final class string {
		public static final int application_title=0x7f090000;
		public static final int application_version=0x7f090001;
		public static final int dialog_label_item_analogclock=0x7f090006;
		public static final int dialog_label_item_application=0x7f090007;
		public static final int dialog_label_item_imagewallpaper=0x7f090008;
		public static final int dialog_label_item_livewallpaper=0x7f090009;
		public static final int dialog_label_item_search=0x7f09000a;
		public static final int dialog_label_item_shortcut=0x7f09000b;
		public static final int dialog_label_item_themewallpaper=0x7f09000d;
		public static final int dialog_label_item_themewidget=0x7f09000c;
		public static final int dialog_label_item_wallpaper=0x7f09000e;
		public static final int dialog_label_item_widget=0x7f09000f;
		public static final int dialog_title_shortcut=0x7f090002;
		public static final int dialog_title_shortcut_item=0x7f090003;
		public static final int dialog_title_wallpaper_item=0x7f090004;
		public static final int dialog_title_widget_item=0x7f090005;
		public static final int menu_text_add=0x7f090010;
		public static final int menu_text_exit=0x7f090015;
		public static final int menu_text_reset=0x7f090013;
		public static final int menu_text_search=0x7f090012;
		public static final int menu_text_settings=0x7f090011;
		public static final int menu_text_themes=0x7f090014;
		public static final int message_reset_message=0x7f090017;
		public static final int message_reset_no=0x7f090019;
		public static final int message_reset_title=0x7f090016;
		public static final int message_reset_yes=0x7f090018;
	}
	public static final class style {
		public static final int Theme=0x7f0a0000;
	}
}
