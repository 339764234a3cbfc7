/*
 * Runs a mobile fishing game as a MIDlet. It keeps the whole game state in public fields, saves it
 * across ten record stores, swaps screens and their images, keeps a game clock, and sends score
 * requests over HTTP. startApp builds the main menu and starts two timers. It reads the main store
 * first, because its groupSizes decide how many records each item store holds, then reads the
 * state store and the item stores, and writes everything back with Save_all. Every storage call
 * goes through Open_rec, Load or Save, and Close_rec, which share the single rs field, so each
 * store is opened, used and closed before the next. Change_menu drops the old canvas, lets
 * Change_pics free and load image arrays by the same screen numbers, then builds and shows the new
 * canvas.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * One instance acts as the shared model: every canvas in this class is constructed with it, and
 * the game state lives in its public fields. A change to the field layout therefore touches both
 * the loading code in startApp and the writing code in Save_all.
 */
public class RR extends MIDlet {
	/**
	 * Each screen field is set by Change_menu when its number is the new screen, and set to null
	 * when its number is the old screen. The matching show method must only be called while the
	 * field holds a canvas.
	 */
	private MainMenuCanvas mainMenuScreen;
	private GameCanvas gameScreen;
	private BaseCanvas baseScreen;
	private BagCanvas bagScreen;
	private FishCanvas fishScreen;
	private WaterCanvas waterScreen;
	private ShopCanvas shopScreen;
	private ScoreCanvas scoreScreen;
	private KeyCanvas keyScreen;
	/**
	 * Only one record store is tracked at a time. Open_rec replaces this reference, so each open
	 * must be followed by Close_rec before the next store is opened. startApp, Save_all and
	 * clockTick are synchronized, so the timer's clockTick never opens a store while the others
	 * have one open.
	 */
	public RecordStore rs;
	public Thread t_main;
	private OptionsCanvas optionsScreen;
	private NameCanvas nameScreen;
	private AccessCanvas accessScreen;
	private ScoreWebCanvas scoreWebScreen;
	private PlatnikCanvas platnikScreen;
	/**
	 * Stored as record 4 of the state store through writeUTF, so any text fits.
	 */
	public String playerName;
	/**
	 * startApp replaces this with the Score-URL application property when one is set; http_get
	 * appends the query to it unchanged.
	 */
	public String serverUrl;
	public String version;
	/**
	 * Names of the ten record stores. startApp, Save_all and deleteAll each list them separately,
	 * so adding or renaming a store means editing all three.
	 */
	public String mainStoreName;
	public String stateStoreName;
	public String firstStoreName;
	public String secondStoreName;
	public String thirdStoreName;
	public String fourthStoreName;
	public String fifthStoreName;
	public String fifthStoreAltName;
	public String thirdStoreAltName;
	public String fourthStoreAltName;
	/**
	 * Both arrays are sized for 50 entries, the same as the first dimension of catchSpecies.
	 */
	public String[] catchWeights;
	public String[] slotValues;
	public String[][] fishStats;
	public int[][] depthStats;
	/**
	 * Each item table keeps row 0 blank, so the first real entry is at index 1. rodTable has 24
	 * real rows, reelTable 5, lineTable 10, hookTable 6 (with four columns instead of three), and
	 * baitTable 18. All numbers in these tables are strings and must be parsed where they are
	 * used.
	 */
	public String[][] rodTable;
	public String[][] reelTable;
	public String[][] lineTable;
	public String[][] hookTable;
	public String[][] baitTable;
	public String[] fishNames;
	public String[] categoryNames;
	/**
	 * Holds record 1 of whichever store startApp has just opened; null means that store has no
	 * records yet, for example because Open_rec has just created it.
	 */
	public String loadedText;
	public String bestFish;
	public String webResponse;
	public int[][] catchSpecies;
	/**
	 * Seven values, kept in records 5 to 11 of the state store.
	 */
	public int[] keyActions;
	public int[][] fishParams;
	/**
	 * Selects which pair of water images Change_pics loads for screen 1. Only 0 to 3 have a case.
	 */
	public int pondType;
	/**
	 * Owned items. bagRods and bagReels hold 11 single values, bagLines and bagHooks hold 11
	 * pairs, and bagBaits holds 22 pairs. For lines, hooks and baits, element 0 of a pair goes to
	 * the base store and element 1 to its Alt store. Only the first groupSizes[k] entries are read
	 * and written, so groupSizes[1] to [3] may not exceed 11 and groupSizes[4] may not exceed 22.
	 */
	public int[] bagRods;
	public int[] bagReels;
	public int[][] bagLines;
	public int[][] bagHooks;
	public int[][] bagBaits;
	/**
	 * Kept in the main store: groupSizes in records 2 to 6, groupLevels in 7 to 11, and the 24
	 * groupCounts in 12 to 35.
	 */
	public int[] groupSizes;
	public int[] groupLevels;
	public int[] groupCounts;
	/**
	 * clockTick lowers entries 0 and 2 when a pending time boost expires while boostActive is set.
	 */
	public int[] dailyGoals;
	/**
	 * Record 14 of the state store.
	 */
	public int balance;
	public int catchCount;
	/**
	 * Progress marker that startApp sets to 87, 90, 92, 94, 96 and 97 as it works through the
	 * stores, and to 100 once Save_all has run.
	 */
	public int loadStep;
	/**
	 * hour runs from 0 to 23. minuteTick takes only the multiples of 5 from 0 to 55.
	 */
	public int hour;
	public int minuteTick;
	public int reserved1;
	public int reserved2;
	/**
	 * One day is spent per game midnight while hasLicence is set. startApp derives hasLicence from
	 * this value, true when it is above 0.
	 */
	public int licenceDays;
	/**
	 * Pending boost time as {hour, minuteTick}, kept in state records 12 and 13.
	 */
	public int[] timeBoost;
	/**
	 * bestWeight and bestFish are state records 15 and 16.
	 */
	public int bestWeight;
	public boolean firstRun;
	public boolean running;
	public boolean isNight;
	public boolean hasLicence;
	/**
	 * saving is true only while Save runs; deleting is set for the length of deleteAll.
	 */
	public boolean deleting;
	public boolean saving;
	/**
	 * When a boost expires, these decide whether dailyGoals lose 1 or 2. clockTick clears both at
	 * expiry.
	 */
	public boolean boostActive;
	public boolean doubleBoost;
	public boolean reserved3;
	/**
	 * Set by run_get or http_get once a reply, or the fallback "0", is in webResponse.
	 */
	public boolean webDone;
	/**
	 * Set by pauseApp; the next startApp sees it and only clears it instead of reloading
	 * everything.
	 */
	public boolean paused;
	/**
	 * Image arrays that Change_pics fills for the screen being entered and sets to null for the
	 * screen being left. An array is null whenever no screen that uses it has been loaded since it
	 * was last freed.
	 */
	public Image[] floatImages;
	public Image[] score_pics;
	public Image[] prudImages;
	public Image[] splashImages;
	public Image[] baseImages;
	public Image[] fishImages;
	public Image[] baitImages;
	public Image[] pondImages;
	public Image[] itemImages;
	/**
	 * Created and scheduled in startApp, the game timer every 5000 ms and the redraw timer every
	 * 100 ms; deleteAll cancels both.
	 */
	public Timer gameTimer;
	public Timer redrawTimer;

	/**
	 * Fills only defaults and fixed tables and reads no storage. The values set here are what a
	 * first run keeps for every field whose store has no records.
	 */
	public RR() {
		this.playerName = "";
		this.serverUrl = "http://scores.example/RRMOBILE/record_in.php";
		this.version = "2.2 (172)";
		this.mainStoreName = "66gf";
		this.stateStoreName = "23er";
		this.firstStoreName = "ghggg";
		this.secondStoreName = "nm5";
		this.thirdStoreName = "fd532s";
		this.fourthStoreName = "zz";
		this.fifthStoreName = "ty5";
		this.fifthStoreAltName = "ty53";
		this.thirdStoreAltName = "ty5sad2";
		this.fourthStoreAltName = "dsf44sa";
		// Catch slots sized for 50 entries, like catchSpecies.
		this.catchWeights = new String[50];
		this.slotValues = new String[50];
		// 24 rows of 20 values, one row per entry of fishNames. fishParams, depthStats, groupCounts
		// and fishImages have 24 entries as well.
		this.fishStats = new String[][]{
				{"100", "4500", "30", "90", "60", "10", "0", "35", "0", "0",
						"0", "0", "0", "0", "10", "0", "0", "0", "0", "0"},
				{"100", "2000", "60", "100", "100", "100", "0", "80", "0", "0",
						"0", "0", "70", "0", "0", "0", "0", "0", "0", "0"},
				{"20", "80", "40", "0", "0", "100", "0", "50", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"20", "200", "100", "0", "0", "100", "0", "80", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"400", "35000", "15", "60", "60", "0", "100", "0", "60", "0",
						"0", "0", "0", "0", "90", "0", "0", "0", "0", "0"},
				{"100", "2000", "20", "50", "0", "20", "0", "0", "0", "0", "0",
						"0", "100", "0", "0", "20", "0", "0", "40", "0"},
				{"50", "3500", "70", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "70", "30", "50", "50", "5"},
				{"20", "500", "100", "100", "0", "0", "0", "80", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"20", "200", "100", "0", "0", "100", "0", "80", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"500", "48000", "15", "0", "60", "0", "100", "0", "50", "0",
						"0", "0", "0", "30", "50", "0", "0", "0", "0", "0"},
				{"500", "25000", "0", "0", "0", "0", "0", "0", "0", "0", "100",
						"0", "0", "0", "0", "80", "100", "40", "80", "20"},
				{"1000", "8000", "70", "20", "0", "0", "0", "5", "0", "0", "0",
						"0", "0", "100", "0", "0", "0", "0", "0", "0"},
				{"100", "1000", "25", "5", "0", "0", "0", "10", "100", "0",
						"0", "0", "0", "100", "0", "0", "0", "0", "0", "0"},
				{"500", "40000", "5", "0", "0", "0", "10", "0", "0", "100",
						"0", "0", "0", "25", "0", "0", "0", "0", "0", "0"},
				{"500", "16000", "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "50", "100", "0", "10", "30"},
				{"100", "4000", "35", "100", "90", "60", "0", "70", "0", "0",
						"0", "0", "0", "0", "40", "0", "0", "0", "0", "0"},
				{"400", "20000", "10", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "30", "80", "100", "50", "30"},
				{"2000", "200000", "0", "0", "0", "0", "0", "0", "0", "0",
						"50", "100", "0", "0", "0", "0", "0", "20", "0", "0"},
				{"250", "1500", "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "30", "50", "100", "60", "10"},
				{"300", "8000", "30", "0", "0", "10", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"5000", "130000", "40", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"100", "1200", "35", "20", "10", "20", "0", "40", "0", "80",
						"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"},
				{"500", "16000", "15", "0", "0", "0", "0", "0", "0", "0", "60",
						"70", "0", "0", "0", "0", "0", "0", "0", "80"},
				{"500", "35000", "5", "0", "0", "0", "30", "0", "0", "100", "0",
						"0", "0", "40", "0", "0", "0", "0", "0", "0"}};
		// One row of five ints per species, in the same order as fishNames.
		this.depthStats = new int[][]{{20, 100, 30, 0, 0}, {10, 100, 40, 0, 0},
				{100, 20, 10, 0, 0}, {100, 30, 10, 0, 0}, {0, 10, 30, 100, 0},
				{0, 40, 80, 0, 0}, {10, 20, 100, 0, 0}, {10, 100, 0, 0, 0},
				{100, 30, 0, 0, 0}, {0, 0, 0, 30, 100}, {0, 10, 100, 20, 0},
				{0, 0, 0, 40, 100}, {40, 100, 20, 0, 0}, {10, 30, 100, 0, 0},
				{0, 30, 100, 20, 0}, {10, 20, 100, 0, 0}, {0, 0, 30, 100, 80},
				{0, 0, 0, 10, 100}, {0, 10, 60, 100, 10}, {0, 20, 80, 20, 0},
				{0, 0, 0, 0, 100}, {40, 100, 20, 0, 0}, {0, 0, 0, 60, 100},
				{0, 10, 30, 100, 80}};
		this.rodTable = new String[][]{{"", "", ""},
				{"lord", "3000", "10"}, {"cottus 000", "4000", "30"},
				{"fantom pole", "5000", "60"}, {"okama", "6000", "90"},
				{"cottus 222", "9000", "120"}, {"cottus 777", "11000", "160"},
				{"ibero", "12000", "200"}, {"cooper adjust", "15000", "350"},
				{"fantom picker", "19000", "500"},
				{"cooper polemi", "23000", "1000"},
				{"florida", "27000", "1750"}, {"fantom carp", "33000", "2500"},
				{"donau", "38000", "3100"},
				{"cooper feeder", "42000", "3600"}, {"mora", "46000", "4400"},
				{"cooper fly", "50000", "5660"},
				{"kingston", "53000", "5900"},
				{"cooper spin jig", "56000", "6230"},
				{"mamba", "59000", "7000"},
				{"viper carp", "63000", "10450"},
				{"matrix", "69000", "12000"},
				{"viper mh", "75000", "14350"},
				{"denver", "88000", "15000"},
				{"ugly", "100000", "20000"}};
		this.reelTable = new String[][]{{"", "", ""},
				{"Daiwa", "1", "10"}, {"Cardinal", "3", "40"},
				{"sedona shimano", "3", "100"}, {"ambidex", "3", "500"},
				{"sahara shimano", "4", "1350"}};
		this.lineTable = new String[][]{{"", "", ""},
				{"2000", "5", "100"}, {"5000", "10", "100"},
				{"8000", "15", "60"}, {"12000", "20", "60"},
				{"20000", "70", "100"}, {"30000", "150", "80"},
				{"40000", "280", "75"}, {"55000", "400", "50"},
				{"70000", "1000", "65"}, {"100000", "2000", "100"}};
		// The only item table with four columns; row 0 is blank like the others.
		this.hookTable = new String[][]{{"", "", "", ""},
				{"viper", "5", "30", "10"}, {"fisher", "10", "40", "10"},
				{"power carp", "40", "75", "10"},
				{"carp spetial", "100", "85", "10"}, {"spire", "160", "90", "12"},
				{"eagle", "300", "100", "8"}};
		// Eighteen real rows after the blank one; Change_pics also builds 18 bait images.
		this.baitTable = new String[][]{{"", "", ""},
				{"червь", "20", "3"}, {"хлеб", "50", "2"},
				{"тесто", "35", "8"}, {"мотыль", "25", "7"},
				{"кукуруза", "50", "10"}, {"опарыш", "20", "6"},
				{"сыр", "20", "11"}, {"зелень", "25", "3"},
				{"лягушка", "10", "15"}, {"мясо", "15", "16"},
				{"короед", "10", "12"}, {"горошек", "50", "10"},
				{"картофель", "30", "4"}, {"блесна вращалка", "1", "60"},
				{"блесна колебалка", "1", "70"}, {"твистер", "1", "40"},
				{"воблер", "1", "100"}, {"живец", "1", "0"}};
		this.fishNames = new String[]{
				"карась", "плотва", "пескарь", "ерш", "карп", "красноперка",
				"окунь", "рак", "ротан", "сазан", "щука", "лещ", "подлещик",
				"белый амур", "жерех", "карась золотой", "судак", "сом",
				"берш", "линь", "осетр", "густера", "налим", "толстолобик"};
		this.categoryNames = new String[]{"УДОЧКИ", "КАТУШКИ", "ЛЕСКИ",
				"КРЮЧКИ", "НАЖИВКИ", "ЛИЦЕНЗИИ"};
		this.loadedText = null;
		this.bestFish = "";
		this.webResponse = "";
		// Fifty rows of two ints.
		this.catchSpecies = new int[50][2];
		this.keyActions = new int[]{0, 0, 0, 0, 0, 0, 0};
		// Five ints per species, one row for each of the 24 entries of fishNames.
		this.fishParams = new int[][]{
				{1800, 100, 10, 100, 5}, {400, 100, 10, 100, 50},
				{90, 10, 10, 100, 0}, {150, 50, 4, 100, 30},
				{8500, 500, 30, 100, 50}, {500, 100, 25, 100, 0},
				{1000, 100, 7, 100, 0}, {300, 50, 30, 100, 0},
				{100, 50, 3, 100, 0}, {7000, 500, 20, 70, 100},
				{6000, 500, 15, 100, 10}, {3500, 1000, 50, 100, 90},
				{600, 100, 50, 100, 90}, {7000, 1000, 60, 100, 0},
				{6000, 500, 20, 100, 20}, {1200, 100, 15, 100, 5},
				{5000, 1000, 40, 100, 30}, {5000, 1000, 20, 20, 100},
				{800, 100, 25, 100, 30}, {3000, 100, 5, 100, 0},
				{10000, 1000, 90, 100, 15}, {650, 100, 10, 100, 40},
				{6500, 1000, 50, 10, 100}, {5000, 1000, 60, 100, 50}};
		this.bagRods = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.bagReels = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.bagLines = new int[][]{{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
				{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
		this.bagHooks = new int[][]{{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
				{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
		this.bagBaits = new int[][]{{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
				{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
				{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
				{0, 0}};
		this.groupSizes = new int[]{0, 0, 0, 0, 0};
		this.groupLevels = new int[]{0, 0, 0, 0, 0};
		this.groupCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Starting values; clockTick subtracts from entries 0 and 2 when a boost expires.
		this.dailyGoals = new int[]{22, 5, 8, 6, 17};
		this.balance = 1;
		this.catchCount = 0;
		this.loadStep = 0;
		// A first run starts at 07:00, which is a day hour under the night rule used by startApp
		// and clockTick.
		this.hour = 7;
		this.minuteTick = 0;
		this.licenceDays = 0;
		// {100, 100} is the value clockTick treats as no pending time boost.
		this.timeBoost = new int[]{100, 100};
		this.bestWeight = 0;
		this.firstRun = true;
		this.running = false;
		this.deleting = false;
		this.saving = false;
		this.boostActive = false;
		this.doubleBoost = false;
		this.reserved3 = false;
		this.webDone = false;
		this.paused = false;
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * destroyApp is empty, so nothing is saved on this path. Values not yet written by Save_all or
	 * clockTick are lost.
	 */
	public void exitMIDlet() {
		getDisplay().setCurrent(null);
		this.destroyApp(true);
		this.notifyDestroyed();
	}

	/**
	 * Runs the full load only on the first call. A call after pauseApp just clears paused, so
	 * resuming does no storage access and keeps all in-memory state and running timers.
	 */
	public synchronized void startApp() {
		if ( this.paused ) {
			this.paused = false;
		} else {
			this.mainMenuScreen = new MainMenuCanvas( this );
			// The score server's address, where the application properties set one
			String scoreUrl = this.getAppProperty( "Score-URL" );
			if ( scoreUrl != null ) {
				this.serverUrl = scoreUrl;
			}
			// With the default balance of 1, this gives ((1*2*25)-30+5)*2 = 50. A saved state
			// store replaces it from record 14.
			this.balance = ((this.balance * 2 * 25) - 30 + 5) * 2;
			// Both timers start at once with no delay, before any store is read, so their tasks
			// can run while loading is still in progress.
			this.gameTimer = new Timer();
			this.gameTimer.schedule( new GameTickTask( this ), 0L, 5000L );
			this.redrawTimer = new Timer();
			this.redrawTimer.schedule( new RedrawTask( this ), 0L, 100L );
			// Old screen 0 matches no case, so nothing is freed. Screen 14 loads the splash images
			// and shows a freshly built main menu canvas, replacing the one made a few lines
			// above.
			Change_menu( 0, 14 );
			boolean noSavedState = false;
			// The main store is read first because its groupSizes bound every loop over the item
			// stores below. On a first run all five sizes stay 0, so those loops read nothing.
			this.Open_rec( this.mainStoreName );
			this.loadedText = this.Load( 1 );
			// Once record 1 exists, records 2 to 35 must each hold a decimal number.
			// Integer.parseInt throws NumberFormatException on Load's null or on other text, and
			// that would end startApp at this point.
			if ( this.loadedText != null ) {
				// catchCount ends up 0 on every start. Save_all also writes 0 into record 1.
				this.catchCount = Integer.parseInt( this.Load( 1 ) );
				this.catchCount = 0;

				int i;
				// The record id is the array index plus a fixed base: 2 for groupSizes, 7 for
				// groupLevels and 12 for groupCounts. For example, groupCounts[23] sits in record
				// 35.
				for ( i = 0; i < this.groupSizes.length; ++i ) {
					this.groupSizes[i] = Integer.parseInt( this.Load( i + 2 ) );
				}

				for ( i = 0; i < this.groupLevels.length; ++i ) {
					this.groupLevels[i] = Integer.parseInt( this.Load( i + 7 ) );
				}

				for ( i = 0; i < this.groupCounts.length; ++i ) {
					this.groupCounts[i] = Integer.parseInt( this.Load( i + 12 ) );
				}
			}

			this.Close_rec();
			this.loadStep = 87;
			// State store layout: 1 hour, 2 minuteTick, 3 licenceDays, 4 playerName, 5 to 11
			// keyActions, 12 and 13 timeBoost, 14 balance, 15 bestWeight, 16 bestFish.
			this.Open_rec( this.stateStoreName );
			this.loadedText = this.Load( 1 );
			// Whether saved state exists is decided only by record 1 of this store; an empty main
			// store does not affect it.
			if ( this.loadedText != null ) {
				this.hour = Integer.parseInt( this.Load( 1 ) );
				this.minuteTick = Integer.parseInt( this.Load( 2 ) );
				this.licenceDays = Integer.parseInt( this.Load( 3 ) );
				this.playerName = this.Load( 4 );

				for ( int i = 0; i < 7; ++i ) {
					this.keyActions[i] = Integer.parseInt( this.Load( i + 5 ) );
				}

				this.timeBoost[0] = Integer.parseInt( this.Load( 12 ) );
				this.timeBoost[1] = Integer.parseInt( this.Load( 13 ) );
				this.balance = Integer.parseInt( this.Load( 14 ) );
				this.bestWeight = Integer.parseInt( this.Load( 15 ) );
				this.bestFish = this.Load( 16 );
				// this.isNight is set from this.hour
				if ( this.hour >= 22 || this.hour < 6 ) {
					this.isNight = true;
				} else {
					this.isNight = false;
				}
				// this.hasLicence is set from this.licenceDays
				if ( this.licenceDays > 0 ) {
					this.hasLicence = true;
				} else {
					this.hasLicence = false;
				}
			}
			else {
				// Leads to the access screen being shown once loading has finished.
				noSavedState = true;
			}

			this.Close_rec();
			// Each item store holds one value per owned entry, at records 1 to groupSizes[k]. When
			// Load(1) is null the store is empty, and the array keeps the zeros set in the
			// constructor.
			this.Open_rec( this.firstStoreName );
			this.loadedText = this.Load( 1 );
			this.loadStep = 90;
			int i;
			if ( this.loadedText != null ) {
				// groupSizes[0] must not exceed 11, the length of bagRods. The same bound
				// applies in Save_all.
				for ( i = 0; i < this.groupSizes[0]; ++i ) {
					this.bagRods[i] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.secondStoreName );
			this.loadedText = this.Load( 1 );
			this.loadStep = 92;
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[1]; ++i ) {
					this.bagReels[i] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.thirdStoreName );
			this.loadedText = this.Load( 1 );
			this.loadStep = 94;
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[2]; ++i ) {
					this.bagLines[i][0] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			// The Alt store holds element 1 of each pair and is read with the same count,
			// groupSizes[2]. After Save_all, both stores of a pair therefore have a value for
			// every index below that count.
			this.Open_rec( this.thirdStoreAltName );
			this.loadedText = this.Load( 1 );
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[2]; ++i ) {
					this.bagLines[i][1] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.fourthStoreName );
			this.loadedText = this.Load( 1 );
			this.loadStep = 96;
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[3]; ++i ) {
					this.bagHooks[i][0] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.fourthStoreAltName );
			this.loadedText = this.Load( 1 );
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[3]; ++i ) {
					this.bagHooks[i][1] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.fifthStoreName );
			this.loadedText = this.Load( 1 );
			this.loadStep = 97;
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[4]; ++i ) {
					this.bagBaits[i][0] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			this.Open_rec( this.fifthStoreAltName );
			this.loadedText = this.Load( 1 );
			if ( this.loadedText != null ) {
				for ( i = 0; i < this.groupSizes[4]; ++i ) {
					this.bagBaits[i][1] = Integer.parseInt( this.Load( i + 1 ) );
				}
			}

			this.Close_rec();
			// On a first run this writes records 1 to 35 of the main store and 1 to 16 of the
			// state store, so record 1 exists at the next start. On later runs it rewrites what
			// was just read.
			this.Save_all();
			this.loadStep = 100;
			// clockTick only advances minutes once running is set, so the clock stays frozen until
			// loading is complete.
			this.running = true;
			// Changes from the main menu (14) to the access screen (10). This frees the splash
			// images and mainMenuScreen, and Change_pics loads no images for 10.
			if ( noSavedState ) {
				this.Change_menu( 14, 10 );
			}
		}
	}

	public void Load_fish() {
	}

	public void Save_fish() {
	}

	/**
	 * Formats a weight given in grams. Below 1000 it returns the number followed by " гр". From
	 * 1000 up it returns the whole kilograms, a comma and up to three fraction digits with
	 * trailing zeros removed, then " кг". Examples: 999 gives "999 гр", 1500 gives "1,5 кг", 2000
	 * gives "2 кг", 12345 gives "12,345 кг". Negative values take the gram branch.
	 */
	public String gr_to_kg( int grams ) {
		if ( grams >= 1000 ) {
			String digits = Integer.toString( grams );
			String kilos = "";
			String wholeKilos = Integer.toString( grams / 1000 );
			// The tail of full is always 7 characters long: the comma, the last three digits of
			// grams, a space and two letters. For 1500 full is "1,500 кг".
			String full = wholeKilos + "," + digits.charAt( digits.length() - 3 ) + digits.charAt( digits.length() - 2 ) + digits.charAt( digits.length() - 1 ) + " кг";

			// Copies everything before that 7-character tail, which is the whole-kilogram digits:
			// "1" for 1500 and "12" for 12345.
			for ( int i = 0; i < full.length() - 7; ++i ) {
				kilos = kilos + full.charAt( i );
			}

			// trailing zeros of the fraction are dropped
			String result;
			// Counting from the end, positions 4, 5 and 6 are the last, middle and first fraction
			// digit. For "1,500 кг" they are '0', '0' and '5', so the nested checks return "1,5
			// кг".
			if ( full.charAt( full.length() - 4 ) == '0' ) {
				if ( full.charAt( full.length() - 5 ) == '0' ) {
					if ( full.charAt( full.length() - 6 ) == '0' ) {
						result = kilos + " кг";
					} else {
						result = kilos + "," + full.charAt( full.length() - 6 ) + " кг";
					}
				} else {
					result = kilos + "," + full.charAt( full.length() - 6 ) + full.charAt( full.length() - 5 ) + " кг";
				}
			} else {
				result = kilos + "," + full.charAt( full.length() - 6 ) + full.charAt( full.length() - 5 ) + full.charAt( full.length() - 4 ) + " кг";
			}

			return result;
		} else {
			return Integer.toString( grams ) + " гр";
		}
	}

	/**
	 * Only records the pause. Nothing here stops the timers or saves state.
	 */
	public void pauseApp() {
		this.paused = true;
	}

	public void destroyApp( boolean unconditional ) {
	}

	/**
	 * Opens a store by name, creating it empty when absent, so on a first run Load(1) returns
	 * null. On any RecordStoreException rs stays null, and Load and Save then do nothing until the
	 * next successful open.
	 */
	public void Open_rec( String name ) {
		try {
			// Cleared first so that a failed open never leaves the previously opened store
			// referenced.
			this.rs = null;
			this.rs = RecordStore.openRecordStore( name, true );
		} catch (RecordStoreFullException e) {
			this.rs = null;
		} catch (RecordStoreNotOpenException e) {
			this.rs = null;
		} catch (RecordStoreException e) {
			this.rs = null;
		}

	}

	/**
	 * Returns the string at record id, decoded by readUTF as the counterpart of Save's writeUTF.
	 * Returns null when no store is open, the id does not exist, or decoding fails.
	 */
	public String Load( int id ) {
		DataInputStream in = null;
		String value = null;
		if ( this.rs != null ) {
			try {
				byte[] record = this.rs.getRecord( id );
				// getRecordSize bounds the stream to the record. Its bytes begin with the two-byte
				// length that readUTF reads first.
				ByteArrayInputStream bytes = new ByteArrayInputStream( record, 0, this.rs.getRecordSize( id ) );
				in = new DataInputStream( bytes );
				value = in.readUTF();
			} catch (IOException e) {
			} catch (RecordStoreException e) {
			}
		}

		return value;
	}

	/**
	 * Replaces record id, or appends a new record when id does not exist. All failures are
	 * swallowed, so a value that could not be written is lost without notice.
	 */
	public void Save( int id, String value ) {
		if ( this.rs != null ) {
			this.saving = true;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream( bytes );

			try {
				out.writeUTF( value );
				// setRecord overwrites an existing record in place, whatever its previous length.
				this.rs.setRecord( id, bytes.toByteArray(), 0, bytes.toByteArray().length );
			} catch (IOException e) {
			} catch (InvalidRecordIDException e) {
				try {
					// On a fresh store addRecord hands out ids 1, 2, 3 in order, so writing ids in
					// ascending order from 1 puts each value under the id asked for. Writing id 5
					// into a store that holds two records would store the value as id 3 instead.
					this.rs.addRecord( bytes.toByteArray(), 0, bytes.toByteArray().length );
				} catch (RecordStoreException e1) {
				}
			} catch (RecordStoreException e) {
			}

			this.saving = false;
		}

	}

	/**
	 * Returns false on any RecordStoreException and leaves rs set. When rs is null, the
	 * NullPointerException reaches the last catch, is printed, and true is still returned.
	 */
	public boolean Close_rec() {
		try {
			// Each openRecordStore must be matched by one close, since the platform keeps a store
			// open until the closes equal the opens.
			this.rs.closeRecordStore();
			this.rs = null;
		} catch (RecordStoreNotOpenException e) {
			return false;
		} catch (RecordStoreNotFoundException e) {
			return false;
		} catch (RecordStoreException e) {
			return false;
		} catch (Exception e) {
			System.out.println( e.toString() );
		}

		return true;
	}

	/**
	 * A missing store is ignored, so this can be called for a name that was never created.
	 */
	public void delete_rs( String name ) {
		try {
			RecordStore.deleteRecordStore( name );
		} catch (RecordStoreNotFoundException e) {
		} catch (RecordStoreException e) {
		}

	}

	/**
	 * Cancels the timers first so clockTick cannot reopen the state store during the deletions. Each
	 * store must be closed, since the platform refuses to delete an open record store.
	 */
	public boolean deleteAll() {
		try {
			this.deleting = true;
			this.gameTimer.cancel();
			this.redrawTimer.cancel();
			// A store that was never created throws RecordStoreNotFoundException here and stops
			// the sequence. In that case the stores after it remain, the application stays open
			// with both timers already cancelled, and deleting stays true.
			RecordStore.deleteRecordStore( this.mainStoreName );
			RecordStore.deleteRecordStore( this.fifthStoreName );
			RecordStore.deleteRecordStore( this.fifthStoreAltName );
			RecordStore.deleteRecordStore( this.fourthStoreAltName );
			RecordStore.deleteRecordStore( this.fourthStoreName );
			RecordStore.deleteRecordStore( this.thirdStoreName );
			RecordStore.deleteRecordStore( this.thirdStoreAltName );
			RecordStore.deleteRecordStore( this.stateStoreName );
			RecordStore.deleteRecordStore( this.secondStoreName );
			RecordStore.deleteRecordStore( this.firstStoreName );
			this.exitMIDlet();
			this.deleting = false;
			return true;
		} catch (RecordStoreNotFoundException e) {
			System.out.println( e );
			return false;
		} catch (RecordStoreNotOpenException e) {
			System.out.println( e );
			return false;
		} catch (RecordStoreException e) {
			System.out.println( e );
			return false;
		}
	}

	/**
	 * mainMenuScreen must hold a canvas; it is null after Change_menu has left screen 14 without
	 * building it again.
	 */
	public void exit_reset() {
		this.getDisplay().setCurrent( this.mainMenuScreen );
		this.mainMenuScreen.reset();
	}

	/**
	 * start is called only after the web score canvas has become current.
	 */
	public void score_web_show() {
		this.getDisplay().setCurrent( this.scoreWebScreen );
		this.scoreWebScreen.start();
	}

	/**
	 * Each of these show methods uses the field that Change_menu set for its screen number, so it
	 * must be called only while that screen is the one built.
	 */
	public void MainMenuShow() {
		this.getDisplay().setCurrent( this.mainMenuScreen );
	}

	public void game_show() {
		this.getDisplay().setCurrent( this.gameScreen );
	}

	public void bag_show() {
		this.getDisplay().setCurrent( this.bagScreen );
	}

	public void options_show() {
		this.optionsScreen.show();
	}

	public void fish_show() {
		this.getDisplay().setCurrent( this.fishScreen );
	}

	public void base_show() {
		this.baseScreen.startLoop();
		this.getDisplay().setCurrent( this.baseScreen );
	}

	public void water_show() {
		this.waterScreen.prepare();
		this.getDisplay().setCurrent( this.waterScreen );
	}

	public void shop_show() {
		this.getDisplay().setCurrent( this.shopScreen );
	}

	public void Score_show() {
		this.getDisplay().setCurrent( this.scoreScreen );
	}

	public void name_show() {
		this.nameScreen.show();
	}

	public void access_show() {
		this.accessScreen.show();
	}

	public void key_show() {
		this.getDisplay().setCurrent( this.keyScreen );
	}

	public void platnik_show() {
		this.getDisplay().setCurrent( this.platnikScreen );
	}

	/**
	 * Writes every store in the same layout that startApp reads, opening and closing each store in
	 * turn. Ids are written in ascending order from 1, which Save's append fallback needs on a new
	 * store. Item stores receive only groupSizes[k] records. Records beyond that count remain from
	 * earlier saves, but startApp ignores them because it reads exactly groupSizes[k] records.
	 */
	public synchronized void Save_all() {
		this.Open_rec( this.mainStoreName );
		this.Save( 1, Integer.toString( 0 ) );

		int i;
		for ( i = 0; i < this.groupSizes.length; ++i ) {
			this.Save( i + 2, Integer.toString( this.groupSizes[i] ) );
		}

		for ( i = 0; i < this.groupLevels.length; ++i ) {
			this.Save( i + 7, Integer.toString( this.groupLevels[i] ) );
		}

		for ( i = 0; i < this.groupCounts.length; ++i ) {
			this.Save( i + 12, Integer.toString( this.groupCounts[i] ) );
		}

		this.Close_rec();
		this.Open_rec( this.stateStoreName );
		this.Save( 1, Integer.toString( this.hour ) );
		this.Save( 2, Integer.toString( this.minuteTick ) );
		this.Save( 3, Integer.toString( this.licenceDays ) );
		this.Save( 4, this.playerName );

		for ( i = 0; i < 7; ++i ) {
			this.Save( i + 5, Integer.toString( this.keyActions[i] ) );
		}

		this.Save( 12, Integer.toString( this.timeBoost[0] ) );
		this.Save( 13, Integer.toString( this.timeBoost[1] ) );
		this.Save( 14, Integer.toString( this.balance ) );
		this.Save( 15, Integer.toString( this.bestWeight ) );
		this.Save( 16, this.bestFish );
		this.Close_rec();
		this.Open_rec( this.firstStoreName );

		for ( i = 0; i < this.groupSizes[0]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagRods[i] ) );
		}

		this.Close_rec();
		this.Open_rec( this.secondStoreName );

		for ( i = 0; i < this.groupSizes[1]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagReels[i] ) );
		}

		this.Close_rec();
		this.Open_rec( this.thirdStoreName );

		for ( i = 0; i < this.groupSizes[2]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagLines[i][0] ) );
		}

		this.Close_rec();
		this.Open_rec( this.thirdStoreAltName );

		for ( i = 0; i < this.groupSizes[2]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagLines[i][1] ) );
		}

		this.Close_rec();
		this.Open_rec( this.fourthStoreName );

		for ( i = 0; i < this.groupSizes[3]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagHooks[i][0] ) );
		}

		this.Close_rec();
		this.Open_rec( this.fourthStoreAltName );

		for ( i = 0; i < this.groupSizes[3]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagHooks[i][1] ) );
		}

		this.Close_rec();
		this.Open_rec( this.fifthStoreName );

		for ( i = 0; i < this.groupSizes[4]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagBaits[i][0] ) );
		}

		this.Close_rec();
		this.Open_rec( this.fifthStoreAltName );

		for ( i = 0; i < this.groupSizes[4]; ++i ) {
			this.Save( i + 1, Integer.toString( this.bagBaits[i][1] ) );
		}

		this.Close_rec();
	}

	/**
	 * Sends query to serverUrl and leaves the reply in webResponse. An IOException is only printed
	 * and leaves webDone unchanged; any other exception sets the reply to "0" and sets webDone.
	 */
	public void run_get( String query ) {
		try {
			this.http_get(this.serverUrl, query);
		} catch (IOException e) {
			System.out.println( "IOException " + e );
			e.printStackTrace();
		} catch (Exception e) {
			this.webResponse = "0";
			this.webDone = true;
		}

	}

	/**
	 * Percent-encodes every character, letters and digits included, as % followed by lowercase
	 * hex. For example, 'a' (97) gives "%61", and Cyrillic 'А' (1040) is shifted to 192 and gives
	 * "%c0".
	 */
	public String httpEncode( String text ) {
		StringBuffer buffer = new StringBuffer();

		for ( int i = 0; i < text.length(); ++i ) {
			char ch;
			// Cyrillic code points are shifted down into the single-byte Windows-1251 range
			int code = (ch = text.charAt( i )) > 848 ? ch - 848 : ch;
			buffer.append( "%" + Integer.toHexString( code ) );
		}

		return buffer.toString();
	}

	/**
	 * Opens url followed by query as given, so query must already be encoded, for example by
	 * httpEncode. On response code 200 it reads at most 150 bytes, each byte becoming one char
	 * with no charset decoding, then sets webDone. Any other code sets webResponse to "0" and sets
	 * webDone. ConnectionNotFoundException and SecurityException leave both fields unchanged, and
	 * other IOExceptions pass to the caller after the finally block has closed everything.
	 */
	public void http_get( String url, String query ) throws IOException {
		HttpConnection connection = null;
		InputStream stream = null;
		StringBuffer buffer = new StringBuffer();

		try {
			connection = (HttpConnection)Connector.open( url + query );
			connection.setRequestMethod( "GET" );
			if ( connection.getResponseCode() == 200 ) {
				stream = connection.openDataInputStream();

				int ch = 0;

				// webResponse is updated after every byte, so code polling it can see a partial
				// reply before webDone is set.
				for ( int i = 0; i < 150 && ( ch = stream.read() ) != -1; ++i ) {
					buffer.append( (char)ch );
					this.webResponse = buffer.toString();
				}

				this.webDone = true;
			} else {
				this.webResponse = "0";
				this.webDone = true;
			}
		} catch (ConnectionNotFoundException e) {
		} catch (SecurityException e) {
		} finally {
			// Runs on every path, closing the stream before the connection.
			if ( stream != null ) {
				stream.close();
			}

			if ( connection != null ) {
				connection.close();
			}

		}
	}

	public void redrawMenu() {
		this.mainMenuScreen.repaint();
	}

	/**
	 * Advances the game clock by five minutes per call once running is set. minuteTick goes 0, 5,
	 * ... 55, and the call after 55 resets it to 0 and advances hour, so twelve calls make one
	 * game hour. The rollover happens even while running is false, since only the increment checks
	 * it. Each call then recomputes isNight and checks whether a pending time boost has expired.
	 */
	public synchronized void clockTick() {
		if ( this.minuteTick < 55 ) {
			if ( this.running ) {
				this.minuteTick += 5;
			}
		} else {
			this.minuteTick = 0;
			if ( this.hour < 23 ) {
				++this.hour;
			} else {
				// At midnight, one licence day is spent while hasLicence is set. hasLicence is
				// cleared once licenceDays reaches 0.
				this.hour = 0;
				// With hasLicence set and licenceDays at 1, midnight takes the count to 0, and the
				// next check clears hasLicence in the same call.
				if ( this.hasLicence & this.licenceDays > 0 ) {
					--this.licenceDays;
				}

				if ( this.licenceDays == 0 ) {
					this.hasLicence = false;
				}
			}

			// Skipped only when not running while deleting and saving are both set. Only hour and
			// licenceDays are written here; minuteTick is persisted solely by Save_all.
			if ( this.running || !this.deleting || !this.saving ) {
				this.Open_rec( this.stateStoreName );
				this.Save( 1, String.valueOf( this.hour ) );
				this.Save( 3, String.valueOf( this.licenceDays ) );
				this.Close_rec();
			}
		}

		// this.isNight is set from this.hour
		if ( this.hour >= 22 || this.hour < 6 ) {
			this.isNight = true;
		} else {
			this.isNight = false;
		}

		// A boost set as {14, 30} fires on the call that leaves hour at 14 and minuteTick at 30.
		// Hour never reaches 100, so {100, 100} never matches, and a minute that is not a multiple
		// of 5 never matches either.
		if ( this.minuteTick == this.timeBoost[1] && this.hour == this.timeBoost[0] ) {
			this.timeBoost[0] = 100;
			this.timeBoost[1] = 100;
			// The reset is saved right away, so a restart does not bring the expired boost back.
			this.Open_rec( this.stateStoreName );
			this.Save( 12, String.valueOf( this.timeBoost[0] ) );
			this.Save( 13, String.valueOf( this.timeBoost[1] ) );
			this.Close_rec();
			// boostActive alone subtracts 1 from dailyGoals[0] and dailyGoals[2]; together with
			// doubleBoost it subtracts 2. Both flags are cleared afterwards, so each expiry is
			// counted once.
			if ( this.boostActive && !this.doubleBoost ) {
				--this.dailyGoals[0];
				--this.dailyGoals[2];
			}

			if ( this.boostActive && this.doubleBoost ) {
				this.dailyGoals[0] -= 2;
				this.dailyGoals[2] -= 2;
			}

			this.boostActive = false;
			this.doubleBoost = false;
		}

		System.gc();
	}

	/**
	 * Frees the image arrays tied to oldScreen, runs the collector, then cuts and stores the
	 * arrays that newScreen needs. The numbers follow Change_menu's screens, and 9 to 13 load
	 * nothing. All loading sits in one try block, so any exception, such as a missing resource,
	 * ends it silently and leaves the later arrays unassigned.
	 */
	public void Change_pics( int oldScreen, int newScreen ) {
		try {
			switch (oldScreen) {
				case 1:
					this.fishImages = null;
					this.baitImages = null;
					this.pondImages = null;
					this.floatImages = null;
					break;
				case 2:
					this.pondImages = null;
					this.baseImages = null;
					break;
				case 3:
					this.prudImages = null;
					break;
				case 4:
					this.itemImages = null;
					this.fishImages = null;
					break;
				case 5:
					this.itemImages = null;
					break;
				case 6:
					this.itemImages = null;
					break;
				case 7:
					this.itemImages = null;
					this.score_pics = null;
					break;
				case 8:
					this.itemImages = null;
					this.score_pics = null;
					break;
				case 14:
					this.splashImages = null;
			}

			// Collecting before the new sheets are decoded lets the memory of the images just
			// freed be reclaimed first.
			System.gc();
			// One scratch buffer serves every getRGB cut. Because scanlength equals the cut width,
			// each cut is packed from index 0; the largest cut, 61 by 33 pixels, needs 2013 ints.
			int[] pixels = new int[50000];

			switch (newScreen) {
				case 1: {
					Image pics = Image.createImage( "/pics.png" );
					// The first cut copies the 7 by 13 block at x 0, y 82 of pics.png. The next
					// nine cuts step along the same row, the seventh of them 8 pixels wide, and
					// the eleventh is a single column at x 71.
					pics.getRGB( pixels, 0, 7, 0, 82, 7, 13 );
					Image glyph0 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 7, 82, 7, 13 );
					Image glyph1 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 14, 82, 7, 13 );
					Image glyph2 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 21, 82, 7, 13 );
					Image glyph3 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 28, 82, 7, 13 );
					Image glyph4 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 35, 82, 7, 13 );
					Image glyph5 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 8, 42, 82, 8, 13 );
					Image glyph6 = Image.createRGBImage( pixels, 8, 13, true );
					pics.getRGB( pixels, 0, 7, 50, 82, 7, 13 );
					Image glyph7 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 57, 82, 7, 13 );
					Image glyph8 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 64, 82, 7, 13 );
					Image glyph9 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 1, 71, 82, 1, 13 );
					Image glyphNarrow = Image.createRGBImage( pixels, 1, 13, true );
					Image speen = Image.createImage( "/speen.png" );
					speen.getRGB( pixels, 0, 11, 0, 0, 11, 35 );
					Image speenFrame = Image.createRGBImage( pixels, 11, 35, true );
					// floatImages holds a single 11 by 35 frame cut from speen.png.
					this.floatImages = new Image[]{speenFrame};
					Image fishSheet = Image.createImage( "/fishes.png" );
					// Each fish is a region of fishes.png taken with transform 0, meaning no
					// rotation. Array position k holds the k-th region, giving 24 images.
					Image fish0 = Image.createImage( fishSheet, 0, 0, 56, 35, 0 );
					Image fish1 = Image.createImage( fishSheet, 56, 0, 73, 35, 0 );
					Image fish2 = Image.createImage( fishSheet, 129, 0, 74, 33, 0 );
					Image fish3 = Image.createImage( fishSheet, 203, 0, 70, 35, 0 );
					Image fish4 = Image.createImage( fishSheet, 0, 35, 72, 35, 0 );
					Image fish5 = Image.createImage( fishSheet, 72, 35, 64, 36, 0 );
					Image fish6 = Image.createImage( fishSheet, 137, 36, 67, 34, 0 );
					Image fish7 = Image.createImage( fishSheet, 205, 35, 51, 36, 0 );
					Image fish8 = Image.createImage( fishSheet, 0, 71, 72, 35, 0 );
					Image fish9 = Image.createImage( fishSheet, 72, 72, 73, 34, 0 );
					Image fish10 = Image.createImage( fishSheet, 145, 70, 72, 21, 0 );
					Image fish11 = Image.createImage( fishSheet, 0, 106, 71, 36, 0 );
					Image fish12 = Image.createImage( fishSheet, 71, 109, 72, 32, 0 );
					Image fish13 = Image.createImage( fishSheet, 143, 106, 71, 29, 0 );
					Image fish14 = Image.createImage( fishSheet, 0, 142, 71, 36, 0 );
					Image fish15 = Image.createImage( fishSheet, 218, 71, 52, 36, 0 );
					Image fish16 = Image.createImage( fishSheet, 71, 148, 73, 25, 0 );
					Image fish17 = Image.createImage( fishSheet, 146, 136, 68, 20, 0 );
					Image fish18 = Image.createImage( fishSheet, 71, 178, 72, 27, 0 );
					Image fish19 = Image.createImage( fishSheet, 143, 175, 62, 37, 0 );
					Image fish20 = Image.createImage( fishSheet, 145, 91, 72, 15, 0 );
					Image fish21 = Image.createImage( fishSheet, 214, 107, 59, 36, 0 );
					Image fish22 = Image.createImage( fishSheet, 144, 158, 72, 17, 0 );
					Image fish23 = Image.createImage( fishSheet, 0, 179, 71, 34, 0 );
					this.fishImages = new Image[]{fish0, fish1, fish2, fish3, fish4, fish5, fish6, fish7, fish8, fish9, fish10, fish11, fish12, fish13, fish14, fish15, fish16, fish17, fish18, fish19, fish20, fish21, fish22, fish23};
					Image baitSheet = Image.createImage( "/baits.png" );
					Image bait0 = Image.createImage( baitSheet, 0, 0, 19, 19, 0 );
					Image bait1 = Image.createImage( baitSheet, 19, 0, 19, 19, 0 );
					Image bait2 = Image.createImage( baitSheet, 38, 0, 19, 19, 0 );
					Image bait3 = Image.createImage( baitSheet, 58, 0, 19, 19, 0 );
					Image bait4 = Image.createImage( baitSheet, 77, 0, 19, 19, 0 );
					Image bait5 = Image.createImage( baitSheet, 96, 0, 19, 19, 0 );
					Image bait6 = Image.createImage( baitSheet, 0, 19, 19, 19, 0 );
					Image bait7 = Image.createImage( baitSheet, 19, 19, 19, 19, 0 );
					Image bait8 = Image.createImage( baitSheet, 38, 19, 19, 19, 0 );
					Image bait9 = Image.createImage( baitSheet, 58, 19, 19, 19, 0 );
					Image bait10 = Image.createImage( baitSheet, 77, 19, 19, 19, 0 );
					Image bait11 = Image.createImage( baitSheet, 96, 19, 19, 19, 0 );
					Image bait12 = Image.createImage( baitSheet, 0, 38, 19, 19, 0 );
					Image bait13 = Image.createImage( baitSheet, 19, 38, 19, 19, 0 );
					Image bait14 = Image.createImage( baitSheet, 38, 38, 19, 19, 0 );
					Image bait15 = Image.createImage( baitSheet, 58, 38, 19, 19, 0 );
					Image bait16 = Image.createImage( baitSheet, 77, 38, 19, 19, 0 );
					Image bait17 = Image.createImage( baitSheet, 96, 38, 19, 19, 0 );
					// The bait tiles are 19 pixels square, in three rows of six. Positions 0 to 12
					// hold tiles 0 to 12, positions 13 to 16 hold tiles 14 to 17, and tile 13 (at
					// x 19, y 38) goes last, at position 17.
					this.baitImages = new Image[]{bait0, bait1, bait2, bait3, bait4, bait5, bait6, bait7, bait8, bait9, bait10, bait11, bait12, bait14, bait15, bait16, bait17, bait13};
					// pondImages keeps the water image at index pondType and the other water image
					// at pondType + 4, with null in the remaining slots 0 to 7. Index 8 holds the
					// single-column cut and 9 to 18 the ten 13-pixel-high cuts. A pondType outside
					// 0 to 3 leaves pondImages as it was.
					switch (this.pondType) {
						case 0: {
							Image water = Image.createImage( "/prud_water1.png" );
							Image waterAlt = Image.createImage( "/prud_water1_n.png" );
							this.pondImages = new Image[]{
									water,
									null,
									null,
									null,
									waterAlt,
									null,
									null,
									null,
									glyphNarrow,
									glyph0,
									glyph1,
									glyph2,
									glyph3,
									glyph4,
									glyph5,
									glyph6,
									glyph7,
									glyph8,
									glyph9
							};
							break;
						}
						case 1: {
							Image water = Image.createImage( "/prud_water2.png" );
							Image waterAlt = Image.createImage( "/prud_water2_n.png" );
							this.pondImages = new Image[]{
									null,
									water,
									null,
									null,
									null,
									waterAlt,
									null,
									null,
									glyphNarrow,
									glyph0,
									glyph1,
									glyph2,
									glyph3,
									glyph4,
									glyph5,
									glyph6,
									glyph7,
									glyph8,
									glyph9
							};
							break;
						}
						case 2: {
							Image water = Image.createImage( "/prud_water3.png" );
							Image waterAlt = Image.createImage( "/prud_water3_n.png" );
							this.pondImages = new Image[]{
									null,
									null,
									water,
									null,
									null,
									null,
									waterAlt,
									null,
									glyphNarrow,
									glyph0,
									glyph1,
									glyph2,
									glyph3,
									glyph4,
									glyph5,
									glyph6,
									glyph7,
									glyph8,
									glyph9
							};
							break;
						}
						case 3: {
							Image water = Image.createImage( "/plat_water.png" );
							Image waterAlt = Image.createImage( "/plat_water_n.png" );
							this.pondImages = new Image[]{
									null,
									null,
									null,
									water,
									null,
									null,
									null,
									waterAlt,
									glyphNarrow,
									glyph0,
									glyph1,
									glyph2,
									glyph3,
									glyph4,
									glyph5,
									glyph6,
									glyph7,
									glyph8,
									glyph9
							};
						}
					}
					break;
				}
				case 2: {
					// Screen 2 fills pondImages indices 8 to 18 with the same strip cuts as screen
					// 1 and leaves 0 to 7 null.
					Image base = Image.createImage( "/base.png" );
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 44, 0, 38, 44, 43 );
					Image icon0 = Image.createRGBImage( pixels, 44, 43, true );
					pics.getRGB( pixels, 0, 43, 44, 38, 43, 43 );
					Image icon1 = Image.createRGBImage( pixels, 43, 43, true );
					pics.getRGB( pixels, 0, 43, 89, 38, 43, 43 );
					Image icon2 = Image.createRGBImage( pixels, 43, 43, true );
					pics.getRGB( pixels, 0, 43, 133, 38, 43, 43 );
					Image icon3 = Image.createRGBImage( pixels, 43, 43, true );
					pics.getRGB( pixels, 0, 27, 185, 35, 27, 13 );
					Image badge = Image.createRGBImage( pixels, 27, 13, true );
					pics.getRGB( pixels, 0, 43, 135, 83, 43, 43 );
					Image icon4 = Image.createRGBImage( pixels, 43, 43, true );
					pics.getRGB( pixels, 0, 7, 0, 82, 7, 13 );
					Image glyph0 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 7, 82, 7, 13 );
					Image glyph1 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 14, 82, 7, 13 );
					Image glyph2 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 21, 82, 7, 13 );
					Image glyph3 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 28, 82, 7, 13 );
					Image glyph4 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 35, 82, 7, 13 );
					Image glyph5 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 8, 42, 82, 8, 13 );
					Image glyph6 = Image.createRGBImage( pixels, 8, 13, true );
					pics.getRGB( pixels, 0, 7, 50, 82, 7, 13 );
					Image glyph7 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 57, 82, 7, 13 );
					Image glyph8 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 7, 64, 82, 7, 13 );
					Image glyph9 = Image.createRGBImage( pixels, 7, 13, true );
					pics.getRGB( pixels, 0, 1, 71, 82, 1, 13 );
					Image glyphNarrow = Image.createRGBImage( pixels, 1, 13, true );
					this.pondImages = new Image[]{
							null, null, null, null, null, null, null, null,
							glyphNarrow, glyph0, glyph1, glyph2, glyph3,
							glyph4, glyph5, glyph6, glyph7, glyph8, glyph9
					};
					// baseImages starts with base.png, followed by the 43-pixel icons cut at x
					// 133, 44, 0 and 89 and the one at y 83, with the 27 by 13 cut last. The array
					// order therefore differs from the cut order.
					this.baseImages = new Image[]{
							base, icon3, icon1, icon0, icon2, icon4, badge
					};
					break;
				}
				case 3: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 31, 177, 52, 31, 29 );
					Image marker = Image.createRGBImage( pixels, 31, 29, true );
					Image prud = Image.createImage( "/prud.png" );
					// The 31 by 29 cut at x 177, y 52 of pics.png is stored after prud.png.
					this.prudImages = new Image[]{prud, marker};
					break;
				}
				// The position of default among the cases does not matter. Screen numbers without
				// a case, including 9 to 13, load no images.
				default:
					break;
				case 4: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 20, 73, 83, 20, 9 );
					Image arrow = Image.createRGBImage( pixels, 20, 9, true );
					Image arrowRot180 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT180 );
					// The itemImages slots share one layout across screens 4 to 8: index 6 is the
					// arrow rotated 270, 7 rotated 90, 8 unrotated and 9 rotated 180. Screen 4
					// fills only 8 and 9 and also reloads fishImages.
					this.itemImages = new Image[]{
							null, null, null, null, null, null, null, null, arrow, arrowRot180
					};
					Image fishSheet = Image.createImage( "/fishes.png" );
					Image fish0 = Image.createImage( fishSheet, 0, 0, 56, 35, 0 );
					Image fish1 = Image.createImage( fishSheet, 56, 0, 73, 35, 0 );
					Image fish2 = Image.createImage( fishSheet, 129, 0, 74, 33, 0 );
					Image fish3 = Image.createImage( fishSheet, 203, 0, 70, 35, 0 );
					Image fish4 = Image.createImage( fishSheet, 0, 35, 72, 35, 0 );
					Image fish5 = Image.createImage( fishSheet, 72, 35, 64, 36, 0 );
					Image fish6 = Image.createImage( fishSheet, 137, 36, 67, 34, 0 );
					Image fish7 = Image.createImage( fishSheet, 205, 35, 51, 36, 0 );
					Image fish8 = Image.createImage( fishSheet, 0, 71, 72, 35, 0 );
					Image fish9 = Image.createImage( fishSheet, 72, 72, 73, 34, 0 );
					Image fish10 = Image.createImage( fishSheet, 145, 70, 72, 21, 0 );
					Image fish11 = Image.createImage( fishSheet, 0, 106, 71, 36, 0 );
					Image fish12 = Image.createImage( fishSheet, 71, 109, 72, 32, 0 );
					Image fish13 = Image.createImage( fishSheet, 143, 106, 71, 29, 0 );
					Image fish14 = Image.createImage( fishSheet, 0, 142, 71, 36, 0 );
					Image fish15 = Image.createImage( fishSheet, 218, 71, 52, 36, 0 );
					Image fish16 = Image.createImage( fishSheet, 71, 148, 73, 25, 0 );
					Image fish17 = Image.createImage( fishSheet, 146, 136, 68, 20, 0 );
					Image fish18 = Image.createImage( fishSheet, 71, 178, 72, 27, 0 );
					Image fish19 = Image.createImage( fishSheet, 143, 175, 62, 37, 0 );
					Image fish20 = Image.createImage( fishSheet, 145, 91, 72, 15, 0 );
					Image fish21 = Image.createImage( fishSheet, 214, 107, 59, 36, 0 );
					Image fish22 = Image.createImage( fishSheet, 144, 158, 72, 17, 0 );
					Image fish23 = Image.createImage( fishSheet, 0, 179, 71, 34, 0 );
					this.fishImages = new Image[]{
							fish0, fish1, fish2, fish3, fish4, fish5, fish6,
							fish7, fish8, fish9, fish10, fish11, fish12, fish13,
							fish14, fish15, fish16, fish17, fish18, fish19,
							fish20, fish21, fish22, fish23
					};
					break;
				}
				case 5: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 20, 73, 83, 20, 9 );
					Image arrow = Image.createRGBImage( pixels, 20, 9, true );
					Image arrowRot90 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT90 );
					Image arrowRot270 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT270 );
					Image arrowRot180 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT180 );
					Image itemSheet = Image.createImage( "/items_small.png" );
					Image item0 = Image.createImage( itemSheet, 0, 0, 17, 25, 0 );
					Image item1 = Image.createImage( itemSheet, 17, 0, 17, 25, 0 );
					Image item2 = Image.createImage( itemSheet, 35, 0, 17, 25, 0 );
					Image item3 = Image.createImage( itemSheet, 53, 0, 17, 25, 0 );
					Image item4 = Image.createImage( itemSheet, 70, 0, 19, 25, 0 );
					Image item5 = Image.createImage( itemSheet, 90, 0, 17, 25, 0 );
					// Screens 5 and 6 build the same array: six 25-pixel-high item cuts from
					// items_small.png at 0 to 5, and all four arrow turns at 6 to 9.
					this.itemImages = new Image[]{item0, item1, item2, item3, item4, item5, arrowRot270, arrowRot90, arrow, arrowRot180};
					break;
				}
				case 6: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 20, 73, 83, 20, 9 );
					Image arrow = Image.createRGBImage( pixels, 20, 9, true );
					Image arrowRot90 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT90 );
					Image arrowRot270 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT270 );
					Image arrowRot180 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT180 );
					Image itemSheet = Image.createImage( "/items_small.png" );
					Image item0 = Image.createImage( itemSheet, 0, 0, 17, 25, 0 );
					Image item1 = Image.createImage( itemSheet, 17, 0, 17, 25, 0 );
					Image item2 = Image.createImage( itemSheet, 35, 0, 17, 25, 0 );
					Image item3 = Image.createImage( itemSheet, 53, 0, 17, 25, 0 );
					Image item4 = Image.createImage( itemSheet, 70, 0, 19, 25, 0 );
					Image item5 = Image.createImage( itemSheet, 90, 0, 17, 25, 0 );
					this.itemImages = new Image[]{item0, item1, item2, item3, item4, item5, arrowRot270, arrowRot90, arrow, arrowRot180};
					break;
				}
				case 7: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 20, 73, 83, 20, 9 );
					Image arrow = Image.createRGBImage( pixels, 20, 9, true );
					Image arrowRot90 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT90 );
					// Screen 7 needs only the arrow rotated 90, at index 7; screen 8 below needs
					// only the arrow rotated 270, at index 6.
					this.itemImages = new Image[]{
							null, null, null, null, null, null, null, arrowRot90, null, null
					};
					Image scoreBackground = Image.createImage( "/score.png" );
					this.score_pics = new Image[]{scoreBackground};
					break;
				}
				case 8: {
					Image pics = Image.createImage( "/pics.png" );
					pics.getRGB( pixels, 0, 20, 73, 83, 20, 9 );
					Image arrow = Image.createRGBImage( pixels, 20, 9, true );
					Image arrowRot270 = Image.createImage( arrow, 0, 0, 20, 9, Sprite.TRANS_ROT270 );
					this.itemImages = new Image[]{
							null, null, null, null, null, null, arrowRot270, null, null, null
					};
					Image scoreBackground = Image.createImage( "/score.png" );
					this.score_pics = new Image[]{scoreBackground};
					break;
				}
				case 14: {
					Image menu = Image.createImage( "/menu.png" );
					Image splash = Image.createImage( "/splash.png" );
					Image pics = Image.createImage( "/pics.png" );
					// Six cuts from the top row of pics.png fill splashImages indices 0 to 5,
					// menu.png goes to 6 and splash.png to 7.
					pics.getRGB( pixels, 0, 35, 0, 0, 35, 38 );
					Image menuIcon0 = Image.createRGBImage( pixels, 35, 38, true );
					pics.getRGB( pixels, 0, 35, 35, 0, 35, 35 );
					Image menuIcon1 = Image.createRGBImage( pixels, 35, 35, true );
					pics.getRGB( pixels, 0, 35, 71, 0, 35, 28 );
					Image menuIcon2 = Image.createRGBImage( pixels, 35, 28, true );
					pics.getRGB( pixels, 0, 22, 106, 0, 22, 21 );
					Image menuIcon3 = Image.createRGBImage( pixels, 22, 21, true );
					pics.getRGB( pixels, 0, 61, 129, 0, 61, 33 );
					Image menuIcon4 = Image.createRGBImage( pixels, 61, 33, true );
					pics.getRGB( pixels, 0, 21, 192, 0, 21, 25 );
					Image menuIcon5 = Image.createRGBImage( pixels, 21, 25, true );
					this.splashImages = new Image[]{menuIcon0, menuIcon1, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menu, splash};
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Switches screens by number: 1 water, 2 base, 3 game, 4 fish, 5 bag, 6 shop, 7 score, 8 web
	 * score, 9 platnik, 10 access, 11 key, 12 name, 13 options, 14 main menu. It sets the old
	 * screen's canvas to null, swaps images through Change_pics with the same pair, then builds
	 * the new canvas and shows it. Passing the same number twice, as in (5, 5), frees and reloads
	 * that screen's images and builds a fresh canvas.
	 */
	public void Change_menu( int oldScreen, int newScreen ) {
		switch (oldScreen) {
			case 1:
				this.waterScreen = null;
				break;
			case 2:
				this.baseScreen = null;
				break;
			case 3:
				this.gameScreen = null;
				break;
			case 4:
				this.fishScreen = null;
				break;
			case 5:
				this.bagScreen = null;
				break;
			case 6:
				this.shopScreen = null;
				break;
			case 7:
				this.scoreScreen = null;
				break;
			case 8:
				this.scoreWebScreen = null;
				break;
			case 9:
				this.platnikScreen = null;
				break;
			case 10:
				this.accessScreen = null;
				break;
			case 11:
				this.keyScreen = null;
				break;
			case 12:
				this.nameScreen = null;
				break;
			case 13:
				this.optionsScreen = null;
				break;
			case 14:
				this.mainMenuScreen = null;
		}

		// Images are swapped before the new canvas is created, so by the time it is built and
		// shown the arrays for its number are loaded and those of the old screen are freed.
		this.Change_pics( oldScreen, newScreen );
		switch (newScreen) {
			case 1:
				this.waterScreen = new WaterCanvas( this );
				this.water_show();
				break;
			case 2:
				this.baseScreen = new BaseCanvas( this );
				this.base_show();
				break;
			case 3:
				this.gameScreen = new GameCanvas( this );
				this.game_show();
				break;
			case 4:
				this.fishScreen = new FishCanvas( this );
				this.fish_show();
				break;
			case 5:
				this.bagScreen = new BagCanvas( this );
				this.bag_show();
				break;
			case 6:
				this.shopScreen = new ShopCanvas( this );
				this.shop_show();
				break;
			case 7:
				this.scoreScreen = new ScoreCanvas( this );
				this.Score_show();
				break;
			case 8:
				this.scoreWebScreen = new ScoreWebCanvas( this );
				this.score_web_show();
				break;
			case 9:
				this.platnikScreen = new PlatnikCanvas( this );
				this.platnik_show();
				break;
			case 10:
				this.accessScreen = new AccessCanvas( this );
				this.access_show();
				break;
			case 11:
				this.keyScreen = new KeyCanvas( this );
				this.key_show();
				break;
			case 12:
				this.nameScreen = new NameCanvas( this );
				this.name_show();
				break;
			case 13:
				this.optionsScreen = new OptionsCanvas( this );
				this.options_show();
				break;
			case 14:
				this.mainMenuScreen = new MainMenuCanvas( this );
				this.MainMenuShow();
		}

		System.gc();
	}
}
