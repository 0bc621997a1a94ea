package com.welbevel.piratevsninjalite;

/**
 * This class is an automatically generated class for auto-complete and generation of identifiers of the resources in the application
 *  
 */
public final class R {
	
	/**
	 * Contains identifiers of string array resources.
	 * 
	 */
    public static final class array {
    	
    	/** <string-array name="ninja_achievements">  */
        public static final int ninja_achievements=0x7f060000;
        
        /** <string-array name="pirate_achievements">  */
        public static final int pirate_achievements=0x7f060001;

        /** <string-array name="ninja_level_leaderboards">  */
        public static final int ninja_level_leaderboards=0x7f060002;
        
        /** <string-array name="pirate_level_leaderboards">  */
        public static final int pirate_level_leaderboards=0x7f060003;
    }
    
    /**
     * Contains identifiers of attribute resources.
     * 
     */
    public static final class attr {
		/** Attribute name: <i>backgroundColor</i> */
		public static final int backgroundColor=0x7f010000;
		
		/** Attribute name: <i>keywords</i> */
		public static final int keywords=0x7f010003;
		
		/** Attribute name: <i>primaryTextColor</i> */
		public static final int primaryTextColor=0x7f010001;
		
		/** Attribute name: <i>refreshInterval</i> */
		public static final int refreshInterval=0x7f010004;
		
		/** Attribute name: <i>secondaryTextColor</i> */
		public static final int secondaryTextColor=0x7f010002;
    }
    
    /**
     * Contains constant identifiers of color resources.
     * 
     */
    public static final class color {

        public static final int of_transparent=0x7f070000;
        
    }
    
    /**
     * Contains constant identifiers of drawable resources.
     * 
     */
    public static final class drawable {
    
        public static final int buy_button=0x7f020000;
        public static final int end_screen=0x7f020001;   
        public static final int endscreen_menubutton=0x7f020002;
        public static final int hourglass=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int icon_lock=0x7f020005;
        public static final int icon_tab_ninja=0x7f020006;
        public static final int icon_tab_pirate=0x7f020007;
        public static final int ninja_icon=0x7f020008;
        public static final int ninja_icon_unselected=0x7f020009;
        public static final int of_achievement_icon_frame=0x7f02000a;
        public static final int of_achievement_icon_locked=0x7f02000b;
        public static final int of_achievement_icon_unlocked=0x7f02000c;
        public static final int of_achievement_notification_bkg=0x7f02000d;
        public static final int of_feint_points_white=0x7f02000e;
        public static final int of_icon_dashboard_exit=0x7f02000f;
        public static final int of_icon_dashboard_home=0x7f020010;
        public static final int of_icon_dashboard_settings=0x7f020011;
        public static final int of_icon_highscore_notification=0x7f020012;
        public static final int of_logo=0x7f020013;
        public static final int of_native_loader=0x7f020014;
        public static final int of_native_loader_progress=0x7f020015;
        public static final int of_native_loader_progress_01=0x7f020016;
        public static final int of_native_loader_progress_02=0x7f020017;
        public static final int of_native_loader_progress_03=0x7f020018;
        public static final int of_native_loader_progress_04=0x7f020019;
        public static final int of_native_loader_progress_05=0x7f02001a;
        public static final int of_native_loader_progress_06=0x7f02001b;
        public static final int of_native_loader_progress_07=0x7f02001c;
        public static final int of_native_loader_progress_08=0x7f02001d;
        public static final int of_native_loader_progress_09=0x7f02001e;
        public static final int of_native_loader_progress_10=0x7f02001f;
        public static final int of_native_loader_progress_11=0x7f020020;
        public static final int of_native_loader_progress_12=0x7f020021;
        public static final int of_notification_bkg=0x7f020022;
        public static final int pirate_icon=0x7f020023;
        public static final int pirate_icon_unselected=0x7f020024;
        public static final int quit_button=0x7f020025;
        public static final int startmenu_image=0x7f020026;
        public static final int treasure_chest=0x7f020027;
        public static final int trial_over=0x7f020028;

    }
    
    /**
     * Contains constant identifiers for view resources.
     * 
     */
    public static final class id {

    	public static final int Exit=0x7f0a0036;
        public static final int ImageView02=0x7f0a002f;
        public static final int NewGame=0x7f0a0034;
        public static final int Options=0x7f0a0035;
        public static final int achievementDescription=0x7f0a000e;
        public static final int achievementFeintPointsIcon=0x7f0a0007;
        public static final int achievementIcon=0x7f0a000b;
        public static final int achievementLockIcon=0x7f0a000c;
        public static final int achievementName=0x7f0a000d;
        public static final int achievementText=0x7f0a0009;
        public static final int achievementUserInfo=0x7f0a0005;
        public static final int achievementValue=0x7f0a000f;
        public static final int achievement_description=0x7f0a0001;
        public static final int achievement_icon=0x7f0a0003;
        public static final int achievement_status=0x7f0a0002;
        public static final int achievement_title=0x7f0a0000;
        public static final int achievement_unlock=0x7f0a0004;
        public static final int ad=0x7f0a0030;
        public static final int characterIcon=0x7f0a002c;
        public static final int endScreenMenuButton=0x7f0a0011;
        public static final int exit_feint=0x7f0a0042;
        public static final int feintDashboardButton=0x7f0a002e;
        public static final int gameOverBackground=0x7f0a0010;
        public static final int highScore=0x7f0a001c;
        public static final int highScoreLabel=0x7f0a001b;
        public static final int home=0x7f0a0040;
        public static final int leaderFeintPoints=0x7f0a0014;
        public static final int leaderFeintPointsIcon=0x7f0a0015;
        public static final int leaderIcon=0x7f0a0012;
        public static final int leaderName=0x7f0a0013;
        public static final int leaderRank=0x7f0a0016;
        public static final int leaderScore=0x7f0a0017;
        public static final int levelBirdsCollected=0x7f0a0022;
        public static final int levelChestIcon=0x7f0a0024;
        public static final int levelGoldCollected=0x7f0a0020;
        public static final int levelJewelsCollected=0x7f0a0021;
        public static final int levelJollyRogersDestroyed=0x7f0a0023;
        public static final int levelLabel=0x7f0a0019;
        public static final int levelLockedIcon=0x7f0a0018;
        public static final int levelNumber=0x7f0a001a;
        public static final int levelScoreSummary=0x7f0a0025;
        public static final int levelStats=0x7f0a001f;
        public static final int menuBannerImage=0x7f0a0033;
        public static final int motd=0x7f0a0032;
        public static final int myAchievementFeintPoints=0x7f0a0008;
        public static final int myAchievementName=0x7f0a0006;
        public static final int myFeintPoints=0x7f0a0029;
        public static final int myName=0x7f0a0028;
        public static final int myRank=0x7f0a002a;
        public static final int myTopScore=0x7f0a002b;
        public static final int ninjaSmall=0x7f0a003c;
        public static final int ninjaTotal=0x7f0a003d;
        public static final int openFeint=0x7f0a000a;
        public static final int pirateSmall=0x7f0a003e;
        public static final int pirateTotal=0x7f0a003f;
        public static final int playButton=0x7f0a002d;
        public static final int progress=0x7f0a0037;
        public static final int rendersurface=0x7f0a0031;
        public static final int settings=0x7f0a0041;
        public static final int summaryTitle=0x7f0a0026;
        public static final int timesPlayed=0x7f0a001e;
        public static final int timesPlayedLabel=0x7f0a001d;
        public static final int trialOverBackground=0x7f0a0039;
        public static final int trialOverBuyButton=0x7f0a003a;
        public static final int trialOverQuitButton=0x7f0a003b;
        public static final int userLayout=0x7f0a0027;
        public static final int webview=0x7f0a0038;
        public static final int levelPercent=0x7f0a0043;
        public static final int weaponPercent=0x7f0a0044;
    
    }

    /**
     * Contains the constant identifiers for layout resources.
     * 
     */
    public static final class layout {
        
    	/**<layout name=achievement_investigator> */
    	public static final int achievement_investigator=0x7f030000;
        
        /**<layout name=achievement_list> */
        public static final int achievement_list=0x7f030001;
        
        /**<layout name=achievement_row> */
        public static final int achievement_row=0x7f030002;
        
        /**<layout name=game_over> */
        public static final int game_over=0x7f030003;
        
        /**<layout name=leader_row> */
        public static final int leader_row=0x7f030004;
        
        /**<layout name=level_row> */
        public static final int level_row=0x7f030005;
        
        /**<layout name=level_select> */
        public static final int level_select=0x7f030006;
        
        /**<layout name=level_summary> */
        public static final int level_summary=0x7f030007;
        
        /**<layout name=main> */
        public static final int main=0x7f030008;
        
        /**<layout name=main_menu> */
        public static final int main_menu=0x7f030009;
        
        /**<layout name=new_game_menu> */
        public static final int new_game_menu=0x7f03000a;
        
        /**<layout name=of_native_loader> */
        public static final int of_native_loader=0x7f03000b;
        
        /**<layout name=of_webnav> */
        public static final int of_webnav=0x7f03000c;
        
        /**<layout name=trial_over> */
        public static final int trial_over=0x7f03000d;
        
        /**<layout name=vs_scores> */
        public static final int vs_scores=0x7f03000e;
    }
    
    /**
     *  Contains the constant identifiers for menu resources.
     * 
     */
    public static final class menu {
    	
        public static final int of_dashboard=0x7f090000;
        
    }
    
    /**
     * Contains constant identifiers of string resources.
     * 
     */
    public static final class string {

    	/** <string name="app_name"> */
        public static final int app_name=0x7f050001;
        
        /** <string name="hello"> */
        public static final int hello=0x7f050000;
        
        /** <string name="of_home"> */
        public static final int of_home=0x7f050002;
        
        /** <string name="of_banned_dialog"> */
        public static final int of_banned_dialog=0x7f050003;
        
        /** <string name="of_settings"> */
        public static final int of_settings=0x7f050004;
        
        /** <string name="of_exit_feint"> */
        public static final int of_exit_feint=0x7f050005;
        
        /** <string name="of_offline_notification"> */
        public static final int of_offline_notification=0x7f050006;
        
        /** <string name="of_offline_notification_line2"> */
        public static final int of_offline_notification_line2=0x7f050007;

        /** <string name="of_score_submitted_notification"> */
        public static final int of_score_submitted_notification=0x7f050008;
        
        /** <string name="new_game_label"> */
        public static final int new_game_label=0x7f050009;
        
        /** <string name="options_label"> */
        public static final int options_label=0x7f05000a;
        
        /** <string name="exit_label"> */
        public static final int exit_label=0x7f05000b;
        
        /** <string name="back_label"> */
        public static final int back_label=0x7f05000c;
        
    }
    
    /**
     * Contains constant identifiers of the style resources.
     * 
     */
    public static final class style {
        public static final int OFLoading=0x7f080000;
    }
    
    /**
     * Contains the constant identifiers for the styled attributes.
     * 
     */
    public static final class styleable {
    	
    	/**
		 * Attributes that can be used with a com_admob_android_ads_AdView.
		 * @see #com_admob_android_ads_AdView_backgroundColor
		 * @see #com_admob_android_ads_AdView_keywords
		 * @see #com_admob_android_ads_AdView_primaryTextColor
		 * @see #com_admob_android_ads_AdView_refreshInterval
		 * @see #com_admob_android_ads_AdView_secondaryTextColor
		 * 
		 */
		public static final int[] com_admob_android_ads_AdView = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
    	
		/** Offset of backgroundColor in {@link #com_admob_android_ads_AdView}. */
		public static final int com_admob_android_ads_AdView_backgroundColor = 0;
		
		/** Offset of primaryTextColor in {@link #com_admob_android_ads_AdView}. */
		public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
		
		/** Offset of secondaryTextColor in {@link #com_admob_android_ads_AdView}. */
		public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
		
		/** Offset of keywords in {@link #com_admob_android_ads_AdView}. */
		public static final int com_admob_android_ads_AdView_keywords = 3;
		
		/** Offset of refreshInterval in {@link #com_admob_android_ads_AdView}. */
		public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
    
    /**
     * Contains the constant identifiers for the XML resources.
     * 
     */
    public static final class xml {
    	
        /** <xml name="preferences"> */
        public static final int preferences=0x7f040000;
        
    }

}
