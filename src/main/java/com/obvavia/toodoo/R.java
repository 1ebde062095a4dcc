package com.obvavia.toodoo;

public final class R {
	private R() {
	}

	public static final class color {
		private color() {
		}

		public static int colorAccent = 2131034159;
		public static int colorListHeader = 2131034160;
		public static int colorPrimary = 2131034161;
		public static int colorPrimaryDark = 2131034162;
		public static int lineSeparateFilterAll = 2131034211;
		public static int prioGreen1 = 2131034742;
		public static int prioGreen2 = 2131034743;
		public static int prioRed1 = 2131034744;
		public static int prioRed2 = 2131034745;
		public static int prioYellow1 = 2131034746;
		public static int prioYellow2 = 2131034747;
		public static int taskCompleted = 2131034760;
		public static int taskDetailDone = 2131034761;
		public static int taskDetailOpen = 2131034762;
		public static int taskFuture = 2131034763;
		public static int taskOverdue = 2131034764;
		public static int taskOverdueToday = 2131034765;
		public static int taskToday = 2131034766;
		public static int textButtonInactive = 2131034767;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int iconPrioSize = 2131099802;
		public static int iconPrioSizeInList = 2131099803;
		public static int marginBottom = 2131100101;
		public static int marginBottomSmall = 2131100102;
		public static int marginHorizontal = 2131100103;
		public static int marginHorizontalPrioIcon = 2131100104;
		public static int paddingHorizontalItem = 2131100352;
		public static int paddingHorizontalWindow = 2131100353;
		public static int paddingRadioButtonDetail = 2131100354;
		public static int paddingRadioButtonSearch = 2131100355;
		public static int paddingVerticalFilter = 2131100356;
		public static int paddingVerticalItem = 2131100357;
		public static int paddingVerticalSmall = 2131100358;
		public static int paddingVerticalSortOption = 2131100359;
		public static int paddingVerticalWindow = 2131100360;
		public static int textSizeBig = 2131100361;
		public static int textSizeNormal = 2131100362;
		public static int textSizeSmall = 2131100363;
		public static int textSizeVeryBig = 2131100364;
		public static int textSizeVerySmall = 2131100365;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int circle_green = 2131165313;
		public static int circle_red = 2131165314;
		public static int circle_yellow = 2131165315;
		public static int ic_baseline_add_circle_outline_24 = 2131165322;
		public static int ic_baseline_filter_alt_24 = 2131165323;
		public static int ic_baseline_search_24 = 2131165324;
		public static int radio_green = 2131165413;
		public static int radio_red = 2131165414;
		public static int radio_yellow = 2131165415;
		public static int ring_green = 2131165416;
		public static int ring_red = 2131165417;
		public static int ring_yellow = 2131165418;
		public static int shape_edittextborder = 2131165419;
		public static int shape_line_bottom = 2131165420;
		public static int shape_triangles = 2131165421;
		public static int taskbg_completed = 2131165422;
		public static int taskbg_future = 2131165423;
		public static int taskbg_overdue = 2131165424;
		public static int taskbg_overduetoday = 2131165425;
		public static int taskbg_today = 2131165426;
	}

	public static final class id {
		private id() {
		}

		public static int TextNumTasks = 2131230734;
		public static int about = 2131230735;
		public static int aboutHeader = 2131230736;
		public static int aboutHeader2 = 2131230737;
		public static int buttonBackFromFilters = 2131230812;
		public static int buttonBackFromSortCrit = 2131230813;
		public static int buttonCancel = 2131230814;
		public static int buttonCatFilter = 2131230815;
		public static int buttonCompletion = 2131230816;
		public static int buttonDateFilter = 2131230817;
		public static int buttonDefault = 2131230818;
		public static int buttonDelete = 2131230819;
		public static int buttonPrioFilter = 2131230821;
		public static int buttonSave = 2131230822;
		public static int buttonStatus = 2131230823;
		public static int buttonsCancelSave = 2131230824;
		public static int by = 2131230825;
		public static int caseSensitive = 2131230827;
		public static int catList = 2131230828;
		public static int catMessage = 2131230829;
		public static int catName = 2131230830;
		public static int catSpinner = 2131230831;
		public static int catSpinnerLabel = 2131230832;
		public static int categoriesHeader = 2131230833;
		public static int categoriesOverview = 2131230834;
		public static int changeCatName = 2131230842;
		public static int createCategory = 2131230862;
		public static int createDate = 2131230863;
		public static int date = 2131230867;
		public static int datetime = 2131230869;
		public static int deleteCategory = 2131230874;
		public static int deleteTask = 2131230875;
		public static int deleteTime = 2131230876;
		public static int descOnly = 2131230878;
		public static int dialogAbout = 2131230884;
		public static int dialogCat = 2131230885;
		public static int dialogFilter = 2131230886;
		public static int dialogSearch = 2131230887;
		public static int displayTasks = 2131230895;
		public static int dueLabel = 2131230903;
		public static int dummy1 = 2131230904;
		public static int editDueDate = 2131230908;
		public static int editDueTime = 2131230909;
		public static int editTask = 2131230910;
		public static int editTextCatName = 2131230911;
		public static int editTextDesc = 2131230912;
		public static int editTextStatus = 2131230913;
		public static int editTextTaskName = 2131230914;
		public static int exportData = 2131230925;
		public static int filterDialogRecycler = 2131230931;
		public static int filterItemCheckBox = 2131230932;
		public static int filterItemRadio = 2131230933;
		public static int filterItemText = 2131230934;
		public static int filterLine = 2131230935;
		public static int headerSortCrit = 2131230954;
		public static int imagePrio = 2131230966;
		public static int importData = 2131230967;
		public static int mainContainer = 2131230986;
		public static int manageCategories = 2131230987;
		public static int middle0 = 2131231014;
		public static int middle1 = 2131231015;
		public static int middle2 = 2131231016;
		public static int modifiedDate = 2131231018;
		public static int nameDesc = 2131231050;
		public static int nameOnly = 2131231051;
		public static int nameOrDesc = 2131231052;
		public static int new_cat = 2131231061;
		public static int new_task = 2131231062;
		public static int numTasks = 2131231069;
		public static int prio = 2131231089;
		public static int prioHigh = 2131231090;
		public static int prioLabel = 2131231091;
		public static int prioLow = 2131231092;
		public static int prioMedium = 2131231093;
		public static int resetOpen = 2131231099;
		public static int search = 2131231117;
		public static int searchMessage = 2131231118;
		public static int searchOptions = 2131231119;
		public static int searchText = 2131231120;
		public static int setDone = 2131231148;
		public static int setDueDateToday = 2131231149;
		public static int setDueDateTomorrow = 2131231150;
		public static int setFilter = 2131231151;
		public static int setSortCrit = 2131231152;
		public static int sortCritList = 2131231164;
		public static int sortHint = 2131231165;
		public static int sortItemText = 2131231166;
		public static int statusLabel = 2131231184;
		public static int swipeHint = 2131231189;
		public static int taskDescLabel = 2131231204;
		public static int taskListInFragment = 2131231205;
		public static int taskLstHeader = 2131231206;
		public static int taskLstNumTasks = 2131231207;
		public static int taskName = 2131231208;
		public static int taskNamelabel = 2131231209;
		public static int taskcat = 2131231210;
		public static int tasksOverview = 2131231211;
		public static int timeOrYear = 2131231229;
		public static int version = 2131231250;
		public static int xf1 = 2131231263;
		public static int xf2 = 2131231264;
		public static int xf3 = 2131231265;
		public static int xf4 = 2131231266;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_main = 2131427356;
		public static int cat_item_r = 2131427357;
		public static int dialog_about = 2131427374;
		public static int dialog_cat = 2131427375;
		public static int dialog_filter = 2131427376;
		public static int dialog_search = 2131427377;
		public static int filteroption_item_c = 2131427378;
		public static int filteroption_item_r = 2131427379;
		public static int fragment_categories = 2131427380;
		public static int fragment_detail = 2131427381;
		public static int fragment_filters = 2131427382;
		public static int fragment_sortcriteria = 2131427383;
		public static int fragment_task_lst = 2131427384;
		public static int sort_crit_item = 2131427445;
		public static int task_item_r = 2131427447;
	}

	public static final class menu {
		private menu() {
		}

		public static int menu_cat = 2131558400;
		public static int menu_cat_ctxt = 2131558401;
		public static int menu_lst = 2131558402;
		public static int menu_tsk_ctxt = 2131558403;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static int ic_launcher_toodoo = 2131623936;
	}

	public static final class string {
		private string() {
		}

		public static int about_version = 2131755035;
		public static int app_name = 2131755037;
	}

	public static final class style {
		private style() {
		}

		public static int AppTheme = 2131820553;
	}
}
