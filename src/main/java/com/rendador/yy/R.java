package com.rendador.yy;

public final class R
{
	private R() {}

	public static final class drawable
	{
		private drawable() {}

		public static int ic_launcher=2131230876;
	}

	public static final class id
	{
		private id() {}

		public static int thinking_analytics_tag_view_fragment_name=2131296664;
		public static int thinking_analytics_tag_view_id=2131296665;
		public static int thinking_analytics_tag_view_ignored=2131296666;
		public static int thinking_analytics_tag_view_onclick_timestamp=2131296667;
		public static int thinking_analytics_tag_view_properties=2131296668;
		public static int thinking_analytics_tag_view_value=2131296669;
		public static int unitySurfaceView=2131296718;
	}

	public static final class mipmap
	{
		private mipmap() {}

		public static int app_icon=2131558400;
		public static int app_icon_background=2131558401;
		public static int app_icon_foreground=2131558402;
		public static int app_icon_round=2131558403;
	}

	public static final class string
	{
		private string() {}

		public static int app_name=2131623967;
		public static int game_view_content_description=2131624062;
	}

	public static final class style
	{
		private style() {}

		public static int BaseUnityTheme=2131689671;
		public static int UnityThemeSelector=2131689857;
		public static int UnityThemeSelector_Translucent=2131689858;
	}
}
