/*
 * Runs a tile-tapping piano game on libGDX in which each correct tap on a highlighted tile plays
 * the next note of a chosen melody. create sizes everything from the screen width, opens the
 * preference stores, loads fonts, textures and sounds, and then builds the first screen. The
 * string field status picks the screen, and InitScreen tears down the stage groups and rebuilds
 * them for it. Click listeners change status or settings and call InitScreen again, while render
 * dispatches on status each frame to run the game, the melody preview or the incremental note
 * loading. Many fields such as rect, img, str, obj and id are shared scratch slots that almost
 * every method overwrites.
 */
package com.pelviza.pianomagic;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Serves as both the application listener and the input processor, so raw touches reach this
 * object first and the touch methods must pass them on to the stage by hand.
 */
public class PianoMagic implements ApplicationListener, InputProcessor {

	Actor actor,actBGStats;
	/**
	 * Note sounds, appended in the same order as masNoteSound, so index i of masNoteSound names
	 * the sound at index i here; PlayNote and PlayMelody depend on that pairing.
	 */
	Array<Sound> masSound = new Array<Sound>();
	/**
	 * Melodies copied from the Melody classes; element 0 of each array is shown as the title and
	 * the notes start at element 1.
	 */
	Array<String[]> masMelody = new Array<String[]>();
	Array<String> masHelp = new Array<String>();
	Array<String> masMenu = new Array<String>();
	Array<Image> masButtonMelody = new Array<Image>();
	Array<Image> masButtonMelodyPlay = new Array<Image>();
	Array<Image> masButtonMode = new Array<Image>();
	Array<Image> masButtonMode2 = new Array<Image>();
	/**
	 * Field tiles laid out row by row, so the tile at column x of row y sits at index fw * y + x;
	 * there is one more row than fh.
	 */
	Array<GameObject> masField = new Array<GameObject>();
	Array<GameObject> masTextScore = new Array<GameObject>();
	/**
	 * Ten-entry high-score tables, one per pairing of mode with its sub-option mode2, each backed
	 * by the preference store with the matching suffix.
	 */
	Array<GameObject> masScoresClassic1 = new Array<GameObject>();
	Array<GameObject> masScoresClassic2 = new Array<GameObject>();
	Array<GameObject> masScoresClassic3 = new Array<GameObject>();
	Array<GameObject> masScoresClassic4 = new Array<GameObject>();
	Array<GameObject> masScoresClassic5 = new Array<GameObject>();
	Array<GameObject> masScoresClassic6 = new Array<GameObject>();
	Array<GameObject> masScoresArcade1 = new Array<GameObject>();
	Array<GameObject> masScoresArcade2 = new Array<GameObject>();
	Array<GameObject> masScoresArcade3 = new Array<GameObject>();
	Array<GameObject> masScoresArcade4 = new Array<GameObject>();
	Array<GameObject> masScoresTime1 = new Array<GameObject>();
	Array<GameObject> masScoresTime2 = new Array<GameObject>();
	Array<GameObject> masScoresTime3 = new Array<GameObject>();
	Array<GameObject> masScoresTime4 = new Array<GameObject>();
	Array<GameObject> masScoresTime5 = new Array<GameObject>();
	Array<GameObject> masScoresTime6 = new Array<GameObject>();
	/**
	 * Label arrays for the option screens; masNoteSound holds the note names that are both sound
	 * file names and the keys used in melodies.
	 */
	String[] masSize,masMode,masSpeed,masModeClassic,masModeArcade,masModeTime,masNote,masNoteSound;
	OrthographicCamera cam;
	SpriteBatch batch;
	Stage stage;
	BitmapFont font, fontBig, fontSmall;
	Sound sndApplause, sndMenuEnter, sndMenuSelect, sndSplash;
	Music music;
	/**
	 * InitScreen adds these to the stage in a fixed order, so grpSplash, added last, is drawn over
	 * everything else.
	 */
	Group grp, grpField, grpBG, grpButton, grpGame, grpMelody, grpSplash;
	Texture tex, imgBGSplash, imgBGMenu, imgBGOptions, imgButton, imgButtonMenu, imgButtonMelody, imgButtonPause, imgButtonSound,
		imgButtonLeft, imgButtonRight, imgButtonPlay, imgDot, imgField, imgNote, imgSplash, imgTitle;
	/**
	 * sx and sy offset the field grid; timeMax is the round length in seconds for time mode.
	 */
	int id, x,y,note, sx=0,sy=0,timeMax=20,type;	
	TextureRegion rect,rect2;
	Label.LabelStyle style, styleBig, styleSmall;
	Thread thread;
	Image img, btn, imgResult, btnMenu, btnPause, btnMelody, btnSound, timeout;
	GameObject obj, obj2, objTile, objItemNew, objMove, objDelete, objParticle, objTextScore, objMenuItem;
	GameObject objCursor = new GameObject(), objField = new GameObject(), objFieldLeft = new GameObject(), objFieldRight = new GameObject(),
		objFieldAbove = new GameObject(), objFieldBelow = new GameObject(), objFieldTemp = new GameObject(), objFon = new GameObject(),
		objItem = new GameObject(), objItem2 = new GameObject(), objItem3 = new GameObject(), objItem4 = new GameObject(), objItem5 = new GameObject(),
		objItem6 = new GameObject(), objItem7 = new GameObject(), objItem8 = new GameObject(), objItem9 = new GameObject(),
		objItemTemp = new GameObject(), objMouse = new GameObject();
	GL20 gl;
	Input input;
	Input.TextInputListener textListener;
	InputProcessor inputProc;
	FPSLogger fps = new FPSLogger();
	Preferences prefs,
	prefsScoresClassic1,prefsScoresClassic2,prefsScoresClassic3,prefsScoresClassic4,prefsScoresClassic5,prefsScoresClassic6,
	prefsScoresArcade1,prefsScoresArcade2,prefsScoresArcade3,prefsScoresArcade4,
	prefsScoresTime1,prefsScoresTime2,prefsScoresTime3,prefsScoresTime4,prefsScoresTime5,prefsScoresTime6;
	Label lbl,lblLoad,lblScore,lblTime,lblStart,lblFPS;
	Melody1 melody1 = new Melody1();
	Melody2 melody2 = new Melody2();
	Melody3 melody3 = new Melody3();
	Melody4 melody4 = new Melody4();
	Melody5 melody5 = new Melody5();

	boolean DestroyFlag,RoadFlag,ExitMap,gpgs,android,splash,show;
	boolean found, prePlay, move, showResult, time, melodyPlay, start, play, stats, soundPlay=true,paused,select;
	boolean drawDebug, buttonOver, mouseDown, load;
	float curFrame,dt, cw, ch;//dt- разница между кадровыми состояниями
	float speed,speedOrg,frameMelody,frameStats, ss; 
	/**
	 * WC by HC is the layout reference size; every pixel size below is multiplied by ss = W / WC.
	 */
	int W,H, WC=480, HC=800, fw=4, fh=4, dist, distX, distY;
	int rnd,temp,tempMas, k, c, n, group, countCollect;
	/**
	 * speedNum is the base arcade scroll step before scaling; size is replaced from preferences in
	 * LoadInfo.
	 */
	int groupMax = 5, countLoad, countMove, countMoveMax = 20, maxBonus = 4, speedNum = 8, size = 2, score, mouseX, mouseY;
	/**
	 * mode is 1, 2 or 3 as indexed into masMode, and mode2 is the one-based sub-option chosen for
	 * that mode; notes is how many correct taps finish or recycle a melody.
	 */
	int xp, yp, xPos,yPos, melody, melodyMax=50, melodyHeight, melodyNumPre,melodyNum, melodyWidth, melodySpaceX, melodySpaceY, noteMax, melodyX, melodyY,
	melodyStartX, melodyStartY,
	bmode = 1, mode2=1, mode=1, notes=30, notesOrg=notes, num, numPre, bh, bw, countCells, xStart, yStart, cell, cellLeft, cellRight, cellBottom, cellTop, countSlide;
	/**
	 * stepNote, stepSpeed and stepTime turn a sub-option button number into a note count, a speed
	 * increase or a number of seconds.
	 */
	int buttonWidth, buttonHeight, melodySaved, countPerTime, countMSec, countSec, countMin, countHour, count, stepNote=20, menuX, menuY,
	color=0, color2=0, colorNum = 7, menuHeight,menuWidth,menuSpace,menuStartX,menuStartY,rowsMelody = 10,menuNum,menuNumPre,
	hit,hitBad,stepSpeed=2,stepTime=10, scoreRemove,countItems,countPower,countGoals;
	/**
	 * Integer grids sized for up to nine by nine cells, filled by InitMas and printed by
	 * ShowField.
	 */
	int[] mas,mas2;
	String str, GameTimeMin, GameTimeSec, GameTimeMSec, GameTimeHour, GameTime, StringScore,StringTime,Lang,StringAuthor, StringPlayer,StringExit,StringEnterName,StringClose, StringHelp,StringInfo,StringCredits,StringOptions, StringScores,StringColor,StringPlay,StringNext,StringMelody,StringMenu,StringLives,StringMusic, message, status, splashResult;
	/**
	 * Prefix of every preference store name used by this class.
	 */
	String gameFolder = "pianomagic", playerName = "PLAYER";
	
	/**
	 * Platform callback; the only call made on it is ShowAds, and only when running on Android.
	 */
	private Functions myFunction;
	public PianoMagic(Functions handler){ 
		super();
		myFunction = handler;
	}
	
	/**
	 * The order of steps matters: Init fills masNoteSound and masMenu, LoadInfo reads the saved
	 * melody index that LoadMasMelody needs, and InitScreen runs last so the menu can start
	 * loading notes.
	 */
	public void create() 
	{
		status="menu";
		android = Gdx.app.getType() == Application.ApplicationType.Android;
		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();

		// For a 720 pixel wide screen, ss is 1.5, so a 48 unit button becomes 72 pixels.
		ss = W / (float)WC;// scale size
		bw = (int)(48 * ss);// button width
		bh = (int)(48 * ss);// button height
		buttonWidth = (int)(256 * ss);// button width
		buttonHeight = (int)(64 * ss);// button height
		melodyWidth = (int)(W - (bw + 24 * ss));// melody button width
		melodyHeight = (int)(40 * ss);// melody button height
		melodySpaceX = (int)(4 * ss);// melody button space
		melodySpaceY = (int)(4 * ss);// melody button space
		menuWidth = (int)(160 * ss);// menu button width
		menuHeight = (int)(64 * ss);// menu button height
		menuSpace = (int)(16 * ss);// menu button space
		// W and fw are ints, so these divide as integers before the float store; InitField
		// recomputes them with the chosen size.
		cw = W / fw;// cell width
		ch = H / fh;// cell height
		sy = -(int)ch;
		// The cast truncates, so with ss 1.5 the step is 12 pixels per frame.
		speed = (int)(speedNum * ss);
		
		// Centering the camera at half the screen makes world coordinates match screen pixels with
		// the origin at the bottom left.
		gl = Gdx.graphics.getGL20(); cam = new OrthographicCamera(W, H); cam.position.set(W / 2, H / 2, 0);	
		// Catching BACK sends that key to keyDown and keeps the system from closing the app.
		input = Gdx.app.getInput(); input.setInputProcessor(this); input.setCatchBackKey(true);
		prefs = Gdx.app.getPreferences(gameFolder);
		
		// Each score table has its own preference store, so every table reuses the same keys
		// scores1 to scores10 and time1 to time10.
		prefsScoresClassic1 = Gdx.app.getPreferences(gameFolder + "_scores_classic1");// classic
		prefsScoresClassic2 = Gdx.app.getPreferences(gameFolder + "_scores_classic2");// classic 2
		prefsScoresClassic3 = Gdx.app.getPreferences(gameFolder + "_scores_classic3");// classic 3
		prefsScoresClassic4 = Gdx.app.getPreferences(gameFolder + "_scores_classic4");// classic 4
		prefsScoresClassic5 = Gdx.app.getPreferences(gameFolder + "_scores_classic5");// classic 5
		prefsScoresClassic6 = Gdx.app.getPreferences(gameFolder + "_scores_classic6");// classic 6
		prefsScoresArcade1 = Gdx.app.getPreferences(gameFolder + "_scores_arcade1");// arcade 1
		prefsScoresArcade2 = Gdx.app.getPreferences(gameFolder + "_scores_arcade2");// arcade 2
		prefsScoresArcade3 = Gdx.app.getPreferences(gameFolder + "_scores_arcade3");// arcade 3
		prefsScoresArcade4 = Gdx.app.getPreferences(gameFolder + "_scores_arcade4");// arcade 4
		prefsScoresTime1 = Gdx.app.getPreferences(gameFolder + "_scores_time1");// time
		prefsScoresTime2 = Gdx.app.getPreferences(gameFolder + "_scores_time2");// time 2
		prefsScoresTime3 = Gdx.app.getPreferences(gameFolder + "_scores_time3");// time 3
		prefsScoresTime4 = Gdx.app.getPreferences(gameFolder + "_scores_time4");// time 4
		prefsScoresTime5 = Gdx.app.getPreferences(gameFolder + "_scores_time5");// time 5
		prefsScoresTime6 = Gdx.app.getPreferences(gameFolder + "_scores_time6");// time 6
		
		// All three fonts come from one file and differ only in the scale set below.
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		fontSmall = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		fontBig = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		font.getData().setScale(ss * 0.4f); fontSmall.getData().setScale(ss * .3f); fontBig.getData().setScale(ss * .6f);
		style = new Label.LabelStyle(font, font.getColor());
		styleBig = new Label.LabelStyle(fontBig, fontBig.getColor());
		styleSmall = new Label.LabelStyle(fontSmall, fontSmall.getColor());
		obj = new GameObject();
		// The stretch viewport keeps stage coordinates at W by H, the same space mouseX and mouseY
		// use in TouchTile.
		stage = new Stage(new StretchViewport(W, H));
		grpBG = new Group();
		grpButton = new Group();
		grpField = new Group();
		grpGame = new Group();
		grpMelody = new Group();
		grpSplash = new Group();

		imgBGMenu = LoadImage("bgMenu.jpg");
		imgBGOptions = LoadImage("bgOptions.jpg");
		imgBGSplash = LoadImage("bgSplash.png");
		imgButton = LoadImage("buttonBG.png");
		imgButtonMenu = LoadImage("ButtonMenu.png");
		imgButtonMelody = LoadImage("ButtonMusic.png");
		imgButtonPause = LoadImage("ButtonPause.png");
		imgButtonSound = LoadImage("ButtonSound.png");
		imgButtonLeft = LoadImage("ButtonLeft.png");
		imgButtonRight = LoadImage("ButtonRight.png");
		imgButtonPlay = LoadImage("ButtonPlay.png");
		imgDot = LoadImage("dot.png");
		imgField = LoadImage("field.png");
		imgNote = LoadImage("note.png");
		imgSplash = LoadImage("splash.png");
		imgTitle = LoadImage("title.png");

		batch = new SpriteBatch();
		
		Init();
		InitAudio();
		LoadInfo();
		LoadMasMelody();
		InitScreen();
	}
	/**
	 * Reads from data/img and turns on linear filtering for every image except the two names
	 * checked; the texture is also left in the shared tex field.
	 */
	public Texture LoadImage(String str){
		tex = new Texture(Gdx.files.internal("data/img/" + str));
		if(!str.equals("tiles.png") && !str.equals("tilesBG.png")){
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return tex;
	}
	/**
	 * Frees the fonts, textures, effect sounds, every loaded note sound, the batch and the stage.
	 */
	public void dispose() {
		font.dispose(); fontBig.dispose(); fontSmall.dispose();
		imgBGMenu.dispose(); imgBGOptions.dispose(); imgBGSplash.dispose(); imgButton.dispose(); imgButtonMenu.dispose(); 
		imgButtonMelody.dispose(); imgButtonPause.dispose(); imgButtonSound.dispose(); imgButtonLeft.dispose(); imgButtonRight.dispose(); imgButtonPlay.dispose();
		imgDot.dispose(); imgField.dispose(); imgNote.dispose(); imgSplash.dispose(); imgTitle.dispose();
		sndApplause.dispose(); sndMenuEnter.dispose(); sndMenuSelect.dispose(); sndSplash.dispose();
		for(int i=0;i<masSound.size;i++){
			masSound.get(i).dispose();
		}
		batch.dispose(); stage.dispose();
	}
	/**
	 * Fills the label tables and the language strings; Lang is set just before the branches test
	 * it, so the English branch is the one that runs.
	 */
	public void Init(){
		// Button id i in InitSize stands for a grid of i + 2 cells a side, so these labels go from
		// 3 x 3 up to 8 x 8.
		masSize = new String[]{"3 x 3","4 x 4","5 x 5","6 x 6","7 x 7","8 x 8"};
		masMode = new String[]{"CLASSIC","ARCADE","TIME"};
		masSpeed = new String[]{"NORMAL","FAST","FASTER","UNREAL"};
		// Each classic label equals its button id times stepNote, which is the note count InitNote
		// sets.
		masModeClassic = new String[]{"20","40","60","80","100","120"};
		masModeArcade = new String[]{"NORMAL","FAST","FASTER","UNREAL"};
		masModeTime = new String[]{"10","20","30","40","50","60"};
		// Each name is both the file data/snd/notes/<name>.mp3 loaded by DrawScreenMenu and the
		// token that melody arrays use for a note.
		masNoteSound = new String[]{"#A-1","#A-2","#A-3","#a","#a1","#a2","#a3","#a4","#C-1","#C-2","#c","#c1","#c2","#c3","#c4","#D-1","#D-2","#d","#d1","#d2","#d3","#d4","#F-1","#F-2","#f","#f1","#f2","#f3","#f4","#G-1","#G-2","#g","#g1","#g2","#g3","#g4","A-1","A-2","A-3","a","a1","a2","a3","a4","B-1","B-2","B-3","b","b1","b2","b3","b4","C-1","C-2","c","c1","c2","c3","c4","c5","D-1","D-2","d","d1","d2","d3","d4","E-1","E-2","e","e1","e2","e3","e4","F-1","F-2","f","f1","f2","f3","f4","G-1","G-2","g","g1","g2","g3","g4"};
		
		Lang = "en";
		if (Lang.equals("en")) {
			StringAuthor = "Ivan Petrov";
			StringClose = "CLOSE";
			StringColor = "COLOR";
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringHelp = "HELP";
			StringInfo = "INFO";
			StringMelody = "SELECT A MUSIC";
			StringMenu = "MENU";
			StringNext = "NEXT";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
			StringScore = "Score";
			StringScores = "SCORES";
			StringTime = "Time";
			masHelp.add("Touch tiles to play a music.");
			masHelp.add("Play classic or arcade mode.");
			masHelp.add("Choose your favourite melody.");
			masHelp.add("");
			masHelp.add("Classic mode:");
			masHelp.add("- play all notes -");
			masHelp.add("");
			masHelp.add("Arcade mode:");
			masHelp.add("- don't miss a note -");
			masHelp.add("");
			masHelp.add("Time mode:");
			masHelp.add("- time is limited -");
			masHelp.add("");
		}
		if (Lang.equals("ru")) {
			StringAuthor = "Иван Петров";
			StringClose = "ЗАКРЫТЬ";
			StringColor = "ЦВЕТ";
			StringCredits = "АВТОРЫ";
			StringEnterName = "введите ваше имя";
			StringExit = "ВЫХОД";
			StringHelp = "ПОМОЩЬ";
			StringInfo = "ИНФО";
			StringMelody = "ВЫБЕРИТЕ МУЗЫКУ";
			StringMenu = "МЕНЮ";
			StringNext = "ДАЛЬШЕ";
			StringOptions = "ОПЦИИ";
			StringPlay = "СТАРТ";
			StringPlayer = "Игрок";
			StringScore = "Очки";
			StringScores = "ОЧКИ";
			StringTime = "Время";
			masHelp.add("Попытайтесь убрать все шары с поля.");
			masHelp.add("Убирать можно группы от двух шаров и более.");
			masHelp.add("Чем больше шаров в убранной группе,");
			masHelp.add("тем больше очков вы получаете.");
		}

		// The position in masMenu becomes the button name bMenu0 to bMenu6 that the InitMenu
		// listener switches on, so reordering these entries changes what each button opens.
		masMenu.add(StringPlay);
		masMenu.add("MODE");
		masMenu.add("SIZE");
		masMenu.add("MUSIC");
		masMenu.add(StringColor);
		masMenu.add(StringScores);
		masMenu.add(StringInfo);
	}
	/**
	 * Clears the stage and every group, builds the actors for the current status, and then adds
	 * the groups back in drawing order.
	 */
	public void InitScreen() 
	{
		stage.clear();
		grpBG.clear();
		grpButton.clear();
		grpGame.clear();
		grpField.clear();
		grpMelody.clear();
		grpSplash.clear();

		if(status.equals("menu")) {
			InitBG(imgBGMenu); 
			InitTitle(); 
			// The first menu visit only shows the loading label; DrawScreenMenu loads the note
			// sounds one per frame and calls InitMenu once load becomes true.
			if (!load) LoadNotes(); 
			else InitMenu();
		}
		else {
			if(status.equals("color")) { InitBG(imgBGOptions); InitColor(); }
			else if(status.equals("melody")) { InitScreenMelody(); }
			else if(status.equals("size")) { InitBG(imgBGOptions); InitSize(); }
			else if(status.equals("mode")) { InitBG(imgBGOptions); InitMode(); }
			else if(status.equals("note")) { InitBG(imgBGOptions); InitNote(); }
			else if(status.equals("speed")) { InitBG(imgBGOptions); InitSpeed(); }
			else if(status.equals("time")) { InitBG(imgBGOptions); InitTime(); }
			else if(status.equals("game")) { InitScreenGame(); }
			else {
				InitBG(imgBGOptions); 
				// The scores screen starts on the tab of the current mode, so bmode is reset
				// before the tab rows are built.
				if(status.equals("scores")) { bmode = mode; InitButtonMode(); InitButtonMode2(); InitTextScores(); }
				if(status.equals("info")) InitTextHelp(); 
			}
			// Every screen other than the menu gets the top-right menu button.
			if(!status.equals("gpgs")){
				InitButtonMenu();
			}
		}	

		stage.addActor(grpBG); stage.addActor(grpButton); stage.addActor(grpField); stage.addActor(grpMelody); stage.addActor(grpGame); stage.addActor(grpSplash); 
	}
	/**
	 * Builds the in-game bar holding the score on its left and the elapsed time on its right.
	 */
	public void InitText() 
	{
		rect = new TextureRegion(imgButton, 0, 0, 256, 64);
		btn = new Image(rect);
		// Leaves room for a corner button plus a margin on each side: with W 480 and ss 1 the bar
		// is 480 - 2 * 64 = 352 pixels wide.
		btn.setWidth(W - (bw + ss * 16) * 2);
		btn.setHeight(bh);
		btn.setX((W - btn.getWidth()) / 2);
		btn.setY(H - btn.getHeight() - 8 * ss);
		grpGame.addActor(btn);

		lblScore = new Label(StringScore + ": ", styleBig);
		lblScore.setX(btn.getX() + ss * 16);
		lblScore.setY(btn.getY() + (btn.getHeight() - lblScore.getHeight()) / 2 + ss * 2);
		grpGame.addActor(lblScore);

		// Reads GameTime, which StartUp has already set to 00:00:00 because InitScreenGame calls
		// StartUp first.
		lblTime = new Label(GameTime, styleBig);
		lblTime.setX(btn.getX() + btn.getWidth() - lblTime.getWidth() - ss * 16);
		lblTime.setY(btn.getY() + (btn.getHeight() - lblTime.getHeight()) / 2 + ss * 2);
		grpGame.addActor(lblTime);
		
		// The label is created and placed but not added to any group here.
		lblFPS = new Label("", style); lblFPS.setX(12*ss); lblFPS.setY(H-24*ss);
	}
	/**
	 * Lays the menu out as a zigzag: menuShift flips sign every item, so buttons alternate right
	 * and left of center while each one drops half a row. With W 480, H 800, ss 1 and seven items,
	 * menuStartY is (800 - 560 / 2 + 8) / 2 = 264, so item 0 sits at x 248, y 504 and item 1 at x
	 * 72, y 464.
	 */
	public void InitMenu(){
		int menuShift = (int) (menuWidth / 2 + 8 * ss);
		menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - (masMenu.size * (menuHeight + menuSpace)) / 2 + menuSpace / 2) / 2;
		n = 0;
		for (int i = 0; i < masMenu.size; i++) {
			menuX = menuStartX + menuShift;
			menuY = menuStartY + n * (menuHeight + menuSpace) / 2 + menuHeight / 2;
			// The left half of the button texture is the normal look and the right half is the
			// highlighted look, a split used by every button builder here.
			rect = new TextureRegion(imgButton, 0, 0, imgButton.getWidth() / 2, imgButton.getHeight());
			rect2 = new TextureRegion(imgButton, imgButton.getWidth() / 2, 0, imgButton.getWidth() / 2, imgButton.getHeight());
			img = new Image(rect);
			img.setName("bMenu" + n);
			img.setWidth(menuWidth);
			img.setHeight(menuHeight);
			img.setX(menuX);
			img.setY(H - menuY);
			// Each button is told apart by its name; bMenu0 opens the option screen of the current
			// mode (note count, speed or time), and the game starts from that screen.
			img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if(soundPlay) sndMenuSelect.play();
				if(str.equals("bMenu0")){
					if(mode==1) status="note"; if(mode==2) status="speed"; if(mode==3) status="time";
				}
				if(str.equals("bMenu1")) status="mode";
				if(str.equals("bMenu2")) status="size";
				if(str.equals("bMenu3")) status="melody";
				if(str.equals("bMenu4")) status="color";
				if(str.equals("bMenu5")) status="scores";
				if(str.equals("bMenu6")) status="info";
				
				if(android) myFunction.ShowAds(false);
				InitScreen();
			}});
			grpGame.addActor(img);

			lbl = new Label(masMenu.get(i), style);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);

			// The COLOR item also gets a small swatch cut from the field texture column of the
			// current color.
			if (i == 4) { //COLOR --------------------------------------------------
				rect = new TextureRegion(imgField,color*128,0,128,256); img = new Image(rect); img.setName(String.valueOf(id));
				img.setWidth(ss * 16); img.setHeight(ss * 16); img.setX(lbl.getX() + lbl.getWidth() + ss * 8); img.setY(lbl.getY() + (lbl.getHeight() - img.getHeight() - 4 * ss) / 2); grpGame.addActor(img);
			}
			n++;
			menuShift = -menuShift;
		}
	}
	/**
	 * Files the last score into the table for the current mode and mode2, then switches to the
	 * scores screen.
	 */
	public void ShowScore() { 
		if(mode==1 && mode2==1) SaveScores(masScoresClassic1,prefsScoresClassic1);
		if(mode==1 && mode2==2) SaveScores(masScoresClassic2,prefsScoresClassic2);
		if(mode==1 && mode2==3) SaveScores(masScoresClassic3,prefsScoresClassic3);
		if(mode==1 && mode2==4) SaveScores(masScoresClassic4,prefsScoresClassic4);
		if(mode==1 && mode2==5) SaveScores(masScoresClassic5,prefsScoresClassic5);
		if(mode==1 && mode2==6) SaveScores(masScoresClassic6,prefsScoresClassic6);
		if(mode==2 && mode2==1) SaveScores(masScoresArcade1,prefsScoresArcade1);
		if(mode==2 && mode2==2) SaveScores(masScoresArcade2,prefsScoresArcade2);
		if(mode==2 && mode2==3) SaveScores(masScoresArcade3,prefsScoresArcade3);
		if(mode==2 && mode2==4) SaveScores(masScoresArcade4,prefsScoresArcade4);
		if(mode==3 && mode2==1) SaveScores(masScoresTime1,prefsScoresTime1);
		if(mode==3 && mode2==2) SaveScores(masScoresTime2,prefsScoresTime2);
		if(mode==3 && mode2==3) SaveScores(masScoresTime3,prefsScoresTime3);
		if(mode==3 && mode2==4) SaveScores(masScoresTime4,prefsScoresTime4);
		if(mode==3 && mode2==5) SaveScores(masScoresTime5,prefsScoresTime5);
		if(mode==3 && mode2==6) SaveScores(masScoresTime6,prefsScoresTime6);
		InitTextScores(); status="scores"; InitScreen(); 
	}
	/**
	 * A key that has never been saved reads back as 0, which is why size, mode and mode2 fall back
	 * to defaults when they are 0.
	 */
	public void LoadInfo() {
		gpgs = prefs.getBoolean("gpgs");
		color = prefs.getInteger("color");

		size = prefs.getInteger("size");
		melody = prefs.getInteger("melody");
		mode = prefs.getInteger("mode");
		mode2 = prefs.getInteger("mode2");
		color2 = color;

		if(size==0) size=4;
		if(mode==0) mode=1;
		if(mode2==0) mode2=1;
		// Picks the melody page that holds the saved melody; for melody 23 and ten rows a page,
		// group is 3.
		group = (melody / rowsMelody) + 1;
		bmode = mode;
		LoadScores(masScoresClassic1,prefsScoresClassic1);
		LoadScores(masScoresClassic2,prefsScoresClassic2);
		LoadScores(masScoresClassic3,prefsScoresClassic3);
		LoadScores(masScoresClassic4,prefsScoresClassic4);
		LoadScores(masScoresClassic5,prefsScoresClassic5);
		LoadScores(masScoresClassic6,prefsScoresClassic6);
		LoadScores(masScoresArcade1,prefsScoresArcade1);
		LoadScores(masScoresArcade2,prefsScoresArcade2);
		LoadScores(masScoresArcade3,prefsScoresArcade3);
		LoadScores(masScoresArcade4,prefsScoresArcade4);
		LoadScores(masScoresTime1,prefsScoresTime1);
		LoadScores(masScoresTime2,prefsScoresTime2);
		LoadScores(masScoresTime3,prefsScoresTime3);
		LoadScores(masScoresTime4,prefsScoresTime4);
		LoadScores(masScoresTime5,prefsScoresTime5);
		LoadScores(masScoresTime6,prefsScoresTime6);
	}
	/**
	 * Rebuilds a table with exactly ten entries from its preference store; missing keys give score
	 * 0 and an empty time.
	 */
	public void LoadScores(Array<GameObject> mas, Preferences prefs) {
		mas.clear();
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = "Player";
			obj.textScores = Integer.toString(obj.score);
			obj.textTime = prefs.getString("time" + (i + 1)); 
			if(obj.textTime == "")obj.textTime = "00:00:00";
			mas.add(obj);
		}
	}
	public void SaveInfo() {
		prefs.putBoolean("gpgs", gpgs);
		prefs.flush();
	}
	/**
	 * Inserts the current score at the first place it beats, or at the first empty slot, then
	 * drops the last entry so the table keeps its length. Classic scores are frame counts, so
	 * lower wins there; in arcade and time, higher wins. With a classic table of 120, 150, 0 and a
	 * score of 130, the entry lands at index 1 and gives 120, 130, 150. Every entry is then
	 * written back to prefs and flushed.
	 */
	public void SaveScores(Array<GameObject> mas, Preferences prefs){
		boolean found = false;
		for(int i=0;i<mas.size;i++){
			obj = mas.get(i);
			if(mode==1 && score < obj.score) found = true;
			if(mode==2 && score > obj.score) found = true;
			if(mode==3 && score > obj.score) found = true;
			// An entry with score 0 counts as empty and takes the new score even when found is
			// false; a score of 0 is never inserted over a filled entry.
			if(obj.score == 0 || score > 0 && found) {
				obj2 = new GameObject();
				obj2.score = score;
				obj2.textPlace = Integer.toString(i + 1);
				obj2.textUser = "Player";
				obj2.textScores = Integer.toString(score);
				obj2.textTime = GameTime;
				// insert followed by pop shifts the lower entries down one place and discards the
				// old last one.
				mas.insert(i, obj2);
				mas.pop();
				break;
			}
		}
		for (int i = 0; i < mas.size; i++) { 
			obj = mas.get(i); 
			prefs.putInteger("scores" + (i + 1), obj.score); 
			prefs.putString("time" + (i + 1), obj.textTime);
		} 
		prefs.flush();
	}
	/**
	 * Pairings that have no table, such as arcade with mode2 5 or 6, build no rows.
	 */
	public void InitTextScores(){
		if(mode==1 && mode2==1) InitScores(masScoresClassic1);
		if(mode==1 && mode2==2) InitScores(masScoresClassic2);
		if(mode==1 && mode2==3) InitScores(masScoresClassic3);
		if(mode==1 && mode2==4) InitScores(masScoresClassic4);
		if(mode==1 && mode2==5) InitScores(masScoresClassic5);
		if(mode==1 && mode2==6) InitScores(masScoresClassic6);
		if(mode==2 && mode2==1) InitScores(masScoresArcade1);
		if(mode==2 && mode2==2) InitScores(masScoresArcade2);
		if(mode==2 && mode2==3) InitScores(masScoresArcade3);
		if(mode==2 && mode2==4) InitScores(masScoresArcade4);
		if(mode==3 && mode2==1) InitScores(masScoresTime1);
		if(mode==3 && mode2==2) InitScores(masScoresTime2);
		if(mode==3 && mode2==3) InitScores(masScoresTime3);
		if(mode==3 && mode2==4) InitScores(masScoresTime4);
		if(mode==3 && mode2==5) InitScores(masScoresTime5);
		if(mode==3 && mode2==6) InitScores(masScoresTime6);
	}
	/**
	 * Replaces grpField with one row per entry, from the top down: each row is one line height
	 * below the last, and the columns sit 70, 200 and 310 units right of the place number.
	 */
	public void InitScores(Array<GameObject> mas) {
		grpField.clear();
		for(int i=0;i<mas.size;i++){
			obj = mas.get(i);

			Label lblNum = new Label(Integer.toString(i + 1) + ".", style); lblNum.setX(40*ss); lblNum.setY((H + font.getLineHeight() * 8) / 2 - font.getLineHeight() * i);
			lblNum.setTouchable(Touchable.disabled); grpField.addActor(lblNum);
			
			Label lblName = new Label(obj.textUser, style); 
			lblName.setX(lblNum.getX() + 70*ss); lblName.setY(lblNum.getY());
			lblName.setTouchable(Touchable.disabled); grpField.addActor(lblName);
			
			Label lblScore = new Label(obj.textScores, style);
			lblScore.setX(lblNum.getX() + 200*ss); lblScore.setY(lblNum.getY());
			lblScore.setTouchable(Touchable.disabled); grpField.addActor(lblScore);

			Label lblTime = new Label(obj.textTime, style); 
			lblTime.setX(lblNum.getX() + 310*ss); lblTime.setY(lblNum.getY());
			lblTime.setTouchable(Touchable.disabled); grpField.addActor(lblTime);
		}
	}
	/**
	 * Builds the top row of three mode tabs, named mode1 to mode3. A tap highlights the tab, sets
	 * bmode and shows that mode's first table; it does not change mode itself.
	 */
	public void InitButtonMode() { //1 mode
		masButtonMode.clear();
		
		int modeCols = masMode.length;
		int modeRows = 1;
		float modeWidth = 140 * ss;
		float modeHeight = 40 * ss;
		float modeSpaceX = 16 * ss;
		float modeSpaceY = 16 * ss;

		// Centers the row by taking away the total width of button plus gap, then adding back the
		// one trailing gap; with W 480 and ss 1 that is (480 - 3 * 156 + 16) / 2 = 14.
		float modeStartX = (W - (modeCols * (modeWidth + modeSpaceX)) + modeSpaceX) / 2;
		float modeStartY = H - 3 * modeHeight;
		float modeX,modeY;
		for (int y = 0; y < modeRows; y++) {
			for (int x = 0; x < modeCols; x++) {
				id = y * modeCols + x + 1;
				modeX = modeStartX + x * (modeWidth + modeSpaceX);
				modeY = modeStartY + y * (modeHeight + modeSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				if(id == mode) rect = rect2;
				img = new Image(rect);
				img.setName("mode" + String.valueOf(id));
				img.setWidth(modeWidth);
				img.setHeight(modeHeight);
				img.setX(modeX);
				img.setY(modeY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					// Resets every tab to the normal half first, then gives only the tapped tab
					// the highlighted half.
					rect = new TextureRegion(imgButton, 0, 0, 256,64); for (int i = 0; i < masButtonMode.size; i++) { img = masButtonMode.get(i); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect))); }
					img = (Image)e.getTarget(); rect = new TextureRegion(imgButton, 256, 0, 256,64); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
					// Drops the four-letter mode prefix from the name to get the tab number.
					bmode = Integer.parseInt(str.substring(4, str.length()));
					if(bmode==1) { InitButtonMode2(); InitScores(masScoresClassic1); }
					if(bmode==2) { InitButtonMode2(); InitScores(masScoresArcade1); }
					if(bmode==3) { InitButtonMode2(); InitScores(masScoresTime1); }
				}});
				grpGame.addActor(img);

				lbl = new Label(masMode[id - 1], style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);

				masButtonMode.add(img);
			}
		}
	}
	/**
	 * Rebuilds the sub-option tabs for bmode (six for classic and time, four for arcade) in
	 * grpButton, which is cleared first because only these tabs are kept there.
	 */
	public void InitButtonMode2() { //2 mode
		grpButton.clear();
		masButtonMode2.clear();
		int modeCols = 4;
		int modeRows = 1;
		if(bmode==1){ modeCols = masModeClassic.length; }
		if(bmode==2){ modeCols = masModeArcade.length; }
		if(bmode==3){ modeCols = masModeTime.length; }
		float modeWidth = 64 * ss;
		float modeHeight = 40 * ss;
		float modeSpaceX = 8 * ss;
		float modeSpaceY = 8 * ss;
		if(bmode == 2) modeWidth = 100 * ss;
		float modeStartX = (W - (modeCols * (modeWidth + modeSpaceX)) + modeSpaceX) / 2;
		float modeStartY = H - 4.5f * modeHeight;
		float modeX,modeY;
		for (int y = 0; y < modeRows; y++) {
			for (int x = 0; x < modeCols; x++) {
				id = y * modeCols + x + 1;
				modeX = modeStartX + x * (modeWidth + modeSpaceX);
				modeY = modeStartY + y * (modeHeight + modeSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				// The highlighted tab follows the saved mode2, not the tab last tapped.
				if(id == mode2) rect = rect2;
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(modeWidth);
				img.setHeight(modeHeight);
				img.setX(modeX);
				img.setY(modeY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					rect = new TextureRegion(imgButton, 0, 0, 256,64); for (int i = 0; i < masButtonMode2.size; i++) { img = masButtonMode2.get(i); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect))); }
					img = (Image)e.getTarget(); rect = new TextureRegion(imgButton, 256, 0, 256,64); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
					// The tab name is its bare one-based number, which together with bmode chooses
					// the table shown.
					num = Integer.parseInt(str);
					if(bmode==1 && num==1) InitScores(masScoresClassic1);
					if(bmode==1 && num==2) InitScores(masScoresClassic2);
					if(bmode==1 && num==3) InitScores(masScoresClassic3);
					if(bmode==1 && num==4) InitScores(masScoresClassic4);
					if(bmode==1 && num==5) InitScores(masScoresClassic5);
					if(bmode==1 && num==6) InitScores(masScoresClassic6);
					if(bmode==2 && num==1) InitScores(masScoresArcade1);
					if(bmode==2 && num==2) InitScores(masScoresArcade2);
					if(bmode==2 && num==3) InitScores(masScoresArcade3);
					if(bmode==2 && num==4) InitScores(masScoresArcade4);
					if(bmode==3 && num==1) InitScores(masScoresTime1);
					if(bmode==3 && num==2) InitScores(masScoresTime2);
					if(bmode==3 && num==3) InitScores(masScoresTime3);
					if(bmode==3 && num==4) InitScores(masScoresTime4);
					if(bmode==3 && num==5) InitScores(masScoresTime5);
					if(bmode==3 && num==6) InitScores(masScoresTime6);
				}});
				grpButton.addActor(img);
				masButtonMode2.add(img);
				
				str = "";
				if(bmode==1) str = masModeClassic[id - 1];
				if(bmode==2) str = masModeArcade[id - 1];
				if(bmode==3) str = masModeTime[id - 1];
				lbl = new Label(str, style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpButton.addActor(lbl);
			}
		}
	}
	/**
	 * Adds the top-right button that stops any running round and returns to the menu; it does
	 * nothing while a splash is up.
	 */
	public void InitButtonMenu(){
		rect = new TextureRegion(imgButtonMenu, 64, 0, 64, 64);
		rect2 = new TextureRegion(imgButtonMenu, 0, 0, 64, 64);
		btn = new Image(rect);
		btn.setWidth(bw); btn.setHeight(bh); btn.setX(W - btn.getWidth() - ss * 8); btn.setY(H - bh - ss * 8);
		btn.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(!splash){
				if(soundPlay) sndMenuSelect.play();
				if(status.equals("game")) {
					start = false; play = false;
				}
				ExitToMenu();
			}
		}});
		grpGame.addActor(btn);
	}
	/**
	 * Clears the running flags before rebuilding, so nothing carried over from a round keeps
	 * running on the menu.
	 */
	public void ExitToMenu(){
		status="menu"; start = false; play = false; prePlay = false;
		InitScreen();
		if(android) myFunction.ShowAds(true);
	}
	/**
	 * The image has to be rebuilt on each toggle to change texture halves, so the listener removes
	 * the old actor and calls this method again.
	 */
	public void InitButtonPause() { 
		rect = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());
		rect2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth() / 2, 0, imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());
		if(!paused) btnPause = new Image(rect2); else btnPause = new Image(rect);
		btnPause.setWidth(bw); btnPause.setHeight(bh); btnPause.setX(ss*8); btnPause.setY(H - bh - ss*8); grpGame.addActor(btnPause);
		btnPause.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(!splash){
				if(soundPlay) sndMenuSelect.play();
				paused = !paused;
				grpGame.removeActor(btnPause); InitButtonPause();
			}
		}});
	}
	/**
	 * Placed one button width plus a gap to the right of the pause button, so btnPause must be
	 * built first; toggling is ignored while paused.
	 */
	public void InitButtonMelody() { 
		rect = new TextureRegion(imgButtonMelody, 0, 0, imgButtonMelody.getWidth() / 2, imgButtonMelody.getHeight());
		rect2 = new TextureRegion(imgButtonMelody, imgButtonMelody.getWidth() / 2, 0, imgButtonMelody.getWidth() / 2, imgButtonMelody.getHeight());
		if(!music.isPlaying()) btnMelody = new Image(rect2); else btnMelody = new Image(rect);
		btnMelody.setWidth(bw); btnMelody.setHeight(bh); btnMelody.setX(btnPause.getX() + (btnPause.getWidth() + 8 * ss)); btnMelody.setY(btnPause.getY()); grpGame.addActor(btnMelody);
		btnMelody.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(!splash){
				if(soundPlay) sndMenuSelect.play();
				if(!paused) {
					melodyPlay = !melodyPlay;
					if(music.isPlaying()) music.stop(); else music.play();
					grpGame.removeActor(btnMelody); InitButtonMelody();
				}
			}
		}});
	}
	/**
	 * Switches soundPlay, which every sound call in the class checks, and rebuilds itself the same
	 * way the pause button does.
	 */
	public void InitButtonSound() { 
		rect = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());
		rect2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth() / 2, 0, imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());
		if(!soundPlay) btnSound = new Image(rect2); else btnSound = new Image(rect);
		btnSound.setWidth(bw); btnSound.setHeight(bh); btnSound.setX(btnPause.getX() + 1 * (btnPause.getWidth() + 8 * ss)); btnSound.setY(btnPause.getY()); grpGame.addActor(btnSound);
		btnSound.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(!splash){
				if(soundPlay) sndMenuSelect.play();
				if(!paused){
					soundPlay = !soundPlay; 
					grpGame.removeActor(btnSound); InitButtonSound();
				}
			}
		}});
	}
	/**
	 * Steps the melody page back and wraps from the first page to groupMax; InitButtonRight wraps
	 * the other way.
	 */
	public void InitButtonLeft() { //melody select
		rect = new TextureRegion(imgButtonLeft, 0, 0, 128, 128);
		btn = new Image(rect);
		btn.setWidth(bw * 1.3f); btn.setHeight(bh * 1.3f); btn.setX(W / 2 - btn.getWidth() - btn.getWidth() / 4); btn.setY(btn.getHeight() / 2); btn.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(soundPlay) sndMenuSelect.play();
			if(group > 1) group--; else group = groupMax;
			InitMelody();
		}});
		grpGame.addActor(btn);
	}
	public void InitButtonRight() { //melody select
		rect = new TextureRegion(imgButtonRight, 0, 0, 128, 128);
		btn = new Image(rect);
		btn.setWidth(bw * 1.3f); btn.setHeight(bh * 1.3f); btn.setX(W / 2 + btn.getWidth() / 4); btn.setY(btn.getHeight() / 2); btn.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(soundPlay) sndMenuSelect.play();
			if(group < groupMax) group++; else group = 1;
			InitMelody();
		}});
		grpGame.addActor(btn);
	}
	public void InitAudio() {
		sndApplause = NewSound("data/snd/applause.mp3");
		sndMenuEnter = NewSound("data/snd/menuEnter.wav");
		sndMenuSelect = NewSound("data/snd/menuSelect.wav");
		sndSplash = NewSound("data/snd/splash.wav");
	}
	public Music NewMusic(String file) {
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}
	public Sound NewSound(String file) {
		return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}
	/**
	 * Starts incremental loading: masSound is emptied and countLoad reset so DrawScreenMenu can
	 * add one sound each frame.
	 */
	public void LoadNotes(){
		lblLoad = new Label("LOADING NOTES: " + "0" + "%", styleBig);
		lblLoad.setX((W - lblLoad.getWidth()) / 2); lblLoad.setY((H - lblLoad.getHeight()) / 2);
		grpGame.addActor(lblLoad);
		masSound.clear();
		countLoad = 0;
	}
	/**
	 * Builds a round: the field, with its START tile, comes first, then the chosen melody; StartUp
	 * resets counters and GameTime before InitText displays them.
	 */
	public void InitScreenGame() {
		masTextScore.clear();
		InitMas();
		InitField();
		InitDot();
		LoadMelody(melody);
		StartUp();
		InitText();
	}
	/**
	 * Resets the score, timers and note position, and clears the splash and pause flags, for a new
	 * round.
	 */
	public void StartUp(){
		count = 0; score = 0; note=0; countMSec = 0; curFrame = 0; countSec = 0; countMin = 0; 
		countHour = 0; num = 0; hit = 0; hitBad = 0; frameStats = 0;
		splash = false; stats = false; paused = false; GameTime = "00:00:00";
	}
	/**
	 * Stretches the 600 by 1024 corner of the texture over the whole screen.
	 */
	public void InitBG(Texture img) {
		rect = new TextureRegion(img, 0, 0, 600, 1024);
		actor = new Image(rect);
		actor.setWidth(W); actor.setHeight(H);
		grpBG.addActor(actor);
	}
	public void InitTitle(){
		rect = new TextureRegion(imgTitle, 0, 0, 512, 128);
		actor = new Image(rect);
		actor.setWidth(512 * ss); actor.setHeight(128 * ss);
		actor.setX((W - actor.getWidth()) / 2); actor.setY(H - actor.getHeight()); grpGame.addActor(actor);
	}
	/**
	 * Deals fh + 1 rows with exactly one target tile (type 1) in each, in a random column. Since
	 * sy is -ch, row y sits at H - y * ch: with H 800 and size 4, row 0 is at 800, just above the
	 * screen, and row 4 is at 0, the bottom row.
	 */
	public void InitField() {
		fw = size; fh = size;
		// W / fw is integer division. For W 480 and size 7, each cell is 68 px
		// wide, 476 px in all.
		cw = W / fw; ch = H / fh; sy = -(int) ch;
		masField.clear();
		for(int y=0;y<fh+1;y++) {
			rnd = (int) (Math.random() * fw);
			for(int x=0;x<fw;x++) {
				obj = new GameObject();
				obj.id = (fw * y) + x; obj.name = "field" + obj.id;
				obj.width = cw; obj.height = ch; obj.x = sx + (x * cw); obj.y = H - (sy + ch + (y * ch));
				obj.type = 0; obj.start = false;
				if(x == rnd) obj.type = 1;
				// The field texture is cut into 128 by 256 cells: the column is the color and the
				// row is the state, with 0 normal and 256 target here, 512 for a touched target
				// and 768 for a wrong tap in TouchTile.
				AddRegion(grpField,obj,imgField,color*128,obj.type*256,128,256);
				masField.add(obj);
				// The target of the bottom row is the START tile, and tapping it is what starts
				// the round.
				if(y == fh && x == rnd){
					obj.start = true;
					lblStart = new Label("START", style);
					lblStart.setX(obj.x + (obj.width - lblStart.getWidth()) / 2); lblStart.setY(obj.y + (obj.height - lblStart.getHeight())/2); 
					grpGame.addActor(lblStart);
				}
			}
		}
	}
	/**
	 * Plays the next melody note by finding its name in masNoteSound and playing the sound at the
	 * same index; the +1 skips the title at element 0. When the last of notes taps is reached,
	 * classic ends in a win, while arcade and time load a random melody, change the target color
	 * and go on, with arcade also speeding up.
	 */
	public void PlayNote(GameObject obj){
		for(int i=0;i<masNoteSound.length;i++){
			if(masNoteSound[i].equals(masNote[note+1])){ if(soundPlay) masSound.get(i).play(); break; }
		}
		// With notes 20, note counts 0 to 19, and the tap that finds note at 19 is the last one.
		if(note < notes-1) note++;
		else {
			if(mode == 1) { note = 0; ShowSplash("win"); }
			if(mode > 1){ //arcade and time 
				note = 0; if(mode == 2) speed += 1; color2 = (int)(Math.random() * colorNum);
				LoadMelody((int)(Math.random() * masMelody.size));
			}
		}
		// Classic and time move the field down one row per correct tap; arcade instead scrolls
		// every frame in DrawScreenGame.
		if(mode==1 || mode==3) MoveTiles(obj.height);
	}
	/**
	 * Arcade rule: returns false when any untouched target lies lower than obj3, so targets must
	 * be taken from the bottom up.
	 */
	public boolean CheckCorrect(GameObject obj3){
		boolean result=true;
		for(int i=0;i<masField.size;i++){
			obj2 = masField.get(i);
			if(obj2.type==1 && obj2.y < obj3.y && !obj2.touched){
				result=false;
				break;
			}
		}
		return result;
	}
	/**
	 * Also resets the note position, so the new melody plays from its first note.
	 */
	public void LoadMelody(int melody){
		masNote = masMelody.get(melody);
		note = 0;
	}
	/**
	 * Only time mode gets the countdown bar; CountTime shrinks it through its x scale.
	 */
	public void InitDot(){
		if(mode==3){
			timeout = new Image(imgDot);
			timeout.setWidth(W-ss*8); timeout.setHeight(ss*8); 
			timeout.setX((W-timeout.getWidth())/2); timeout.setY(H - bw - 24*ss);
			grpGame.addActor(timeout);
		}
	}
	/**
	 * Reads the number after the five-letter prefix, so field12 gives 12; non-digit text there
	 * throws NumberFormatException.
	 */
	public int GetFieldID(String Name) {
		return Integer.valueOf(Name.substring(5,Name.length()));
	}
	/**
	 * Moves every tile down by speed pixels. A tile whose top has dropped to the bottom edge or
	 * below moves up by the height of all fh + 1 rows and is reset; since a row's tiles share one
	 * y, they wrap together and exactly one of them, in a new random column, becomes a target.
	 * With ch 200 and five rows, a tile at -200 jumps to 800.
	 */
	public void MoveTiles(float speed){
		for(int y=0;y<fh+1;y++) {
			rnd = (int) (Math.random() * fw);
			for(int x=0;x<fw;x++) {
				id = (fw * y) + x; GameObject obj = masField.get(id); obj.y -= speed;
				if(obj.y <= -obj.height){
					// In arcade and time, a target that leaves the screen untouched ends the
					// round; the result is win, so the splash shows the score.
					if(mode>1 && obj.type == 1 && !obj.touched) ShowSplash("win");
					obj.y += ((fh+1) * obj.height); obj.yp = 0; obj.type = 0; obj.touched = false;
					if(x == rnd) obj.type = 1;
					
					// Classic draws targets in the player's color; the other modes use color2,
					// which PlayNote picks at random for each new melody.
					if(mode == 1) rect = new TextureRegion(imgField,color*128,obj.type*256,128,256);
					else {
						if(obj.type == 0) rect = new TextureRegion(imgField,color*128,obj.type*256,128,256);
						if(obj.type == 1) rect = new TextureRegion(imgField,color2*128,obj.type*256,128,256);
					}
					obj.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
				}
				obj.img.setY(obj.y);
			}
		}
	}
	/**
	 * Joins the melodies of the five Melody classes in order, so a melody index counts across all
	 * of them, and then loads the saved one.
	 */
	public void LoadMasMelody() { // load melodies
		masMelody.clear();
		for(int i=0;i<melody1.masMelody.length;i++){ masMelody.add(melody1.masMelody[i]); }
		for(int i=0;i<melody2.masMelody.length;i++){ masMelody.add(melody2.masMelody[i]); }
		for(int i=0;i<melody3.masMelody.length;i++){ masMelody.add(melody3.masMelody[i]); }
		for(int i=0;i<melody4.masMelody.length;i++){ masMelody.add(melody4.masMelody[i]); }
		for(int i=0;i<melody5.masMelody.length;i++){ masMelody.add(melody5.masMelody[i]); }
		LoadMelody(melody);
	}
	/**
	 * Plays the melody preview one note per call; CountTime calls it every 0.3 seconds while play
	 * is set, and it clears play once note reaches noteMax.
	 */
	public void PlayMelody() {
		if(note < noteMax){
			for(int i=0;i<masNoteSound.length;i++){
				if(masNoteSound[i].equals(masNote[note+1])){ if(soundPlay) masSound.get(i).play(); break; }
			}
			note++;
		}
		else {
			play = false;
		}
	}
	public void InitMas() {
		mas = new int[9*9]; mas2 = new int[9*9];
	}
	/**
	 * Prints an int grid row by row to the log, padding one-digit values with a space so the
	 * columns line up.
	 */
	public void ShowField(int[] mas) {
		String str = "";
		for(int y=0;y<fh;y++) {
			for(int x=0;x<fw;x++) {
				if(mas[(fw * y) + x] < 10) str += " " + mas[(fw * y) + x] + ", ";
				else str += mas[(fw * y) + x] + ", ";
			}
			log(str); str = "";
		}
		log("");
	}
	public void log(int input) { Gdx.app.log("", Integer.toString(input)); }
	public void log(float input) { Gdx.app.log("", Float.toString(input)); }
	public void log(String input) { Gdx.app.log("", input); }

	/**
	 * Creates the object's image from the whole texture at the object's stored bounds and adds it
	 * to the group.
	 */
	public void AddImage(Group grp, GameObject obj, Texture img) {
		obj.img = new Image(img); obj.img.setWidth(obj.width); obj.img.setHeight(obj.height); obj.img.setX(obj.x); obj.img.setY(obj.y); grp.addActor(obj.img);
	}
	/**
	 * Creates the object's image from a texture region and names it after the object; the origin
	 * is set to the center so scaling or rotating happens around the middle.
	 */
	public void AddRegion(Group grp, GameObject obj, Texture img, int x, int y, int w, int h) {
		rect = new TextureRegion(img, x, y, w, h);
		obj.img = new Image(rect); obj.img.setName(obj.name); obj.img.setWidth(obj.width); obj.img.setHeight(obj.height); obj.img.setOriginX(obj.width / 2); obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x); obj.img.setY(obj.y); grp.addActor(obj.img);
	}
	public void render() {
		dt = Gdx.graphics.getDeltaTime();
		mouseX = input.getX();
		// Input y grows downward while stage y grows upward, so it is flipped: with H 800, a touch
		// at input y 100 gives mouseY 700.
		mouseY = H - input.getY();
		batch.getProjectionMatrix().set(cam.combined); batch.begin(); batch.setColor(Color.WHITE); 
		// The melody screen only needs CountTime, which drives the preview playback.
		if(status=="game") DrawScreenGame();
		else if(status=="melody") CountTime();
		else if(status=="menu") DrawScreenMenu();
		batch.end(); stage.act(dt); stage.draw(); 
	}
	/**
	 * CheckControls and CountTimeStats run even while paused, because ShowSplash pauses the game
	 * and the results panel still has to appear after its delay.
	 */
	public void DrawScreenGame(){
		CheckControls(); CountTimeStats();
		if(!paused){
			// Arcade scrolls every frame once the START tile has been tapped; the other modes move
			// only on a correct tap.
			if(start && mode == 2) MoveTiles(speed);
			CountTime();
			DrawText();
		}
	}
	/**
	 * Loads one note sound per frame so the loading label can show progress; when every name has
	 * loaded, it hides the label and builds the menu once.
	 */
	public void DrawScreenMenu(){
		if(!load){
			if(countLoad < masNoteSound.length) { 
				masSound.add(NewSound("data/snd/notes/" + masNoteSound[countLoad] + ".mp3")); 
				// The percentage uses countLoad before it is incremented, so it starts at 0 and
				// reads 50 once half the names have loaded.
				lblLoad.setText("LOADING NOTES: " + Integer.toString(countLoad * 100 / masNoteSound.length) + "%");
				countLoad++; 
			}
			else { lblLoad.setVisible(false); load = true; InitMenu(); }
		}
	}
	public void DrawText(){
		lblScore.setText(StringScore + ": " + Integer.toString(score));
		lblTime.setText(GameTime);
	}
	/**
	 * Hit-tests the touch against every tile and acts on the first one hit. Tapping the START tile
	 * starts the round, a tap on a non-target plays sound 0, marks the tile and ends the round
	 * with lose, and a tap on a target is accepted if it has not been touched and passes the mode
	 * check. Taps before the start do nothing unless they hit the START tile.
	 */
	public void TouchTile() {
		if(!splash){
			for (int i = 0; i < masField.size; i++) {
				obj = masField.get(i);
				if(mouseX > obj.x && mouseX < obj.x + obj.width && mouseY > obj.y && mouseY < obj.y + obj.height) {
					if(obj.start) { start = true; lblStart.setVisible(false); }
					if(start){
						if(obj.type != 1) { 
							if(soundPlay) masSound.get(0).play(); hitBad++;
							rect = new TextureRegion(imgField,0,768,128,256); obj.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
							ShowSplash("lose");
							break; 
						}
						else {
							// Classic and time accept a target only if its center lies in the
							// bottom row band 0 to ch: with ch 200, a tile at y -50 has its center
							// at 50 and counts, while one at y 150 has its center at 250 and does
							// not. Arcade uses CheckCorrect instead.
							if( (((mode==1 || mode==3) && obj.y + obj.height/2 > 0 && obj.y + obj.height/2 < ch) || (mode==2 && CheckCorrect(obj))) && !obj.touched ){ 
								obj.touched = true;
								rect = new TextureRegion(imgField,color*128,512,128,256); obj.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
								PlayNote(obj); 
								// Arcade and time score one per correct tap, the START tile
								// excepted; classic scores elapsed frames in CountTime instead.
								if(!obj.start){ if(mode==2 || mode==3) score++; }
								if(obj.start) obj.start = false;
								break;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Centers each help line horizontally and stacks the block around the middle of the screen,
	 * moving down one line height per line.
	 */
	public void InitTextHelp() {
		for (int i = 0; i < masHelp.size; i++) {
			str = masHelp.get(i);
			yStart = (int) (masHelp.size* font.getLineHeight() / 2);
			lbl = new Label(str, style);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(yStart + (H - lbl.getHeight() - i * (font.getLineHeight() * 2)) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
		InitTextCredits();
	}
	/**
	 * Places the credit lines near the bottom of the screen, each one line height below the last.
	 */
	public void InitTextCredits(){
		Array<String> masCredits = new Array<String>();
		masCredits.add(StringAuthor + " (c) 2019");
		masCredits.add("www.gamestudio.example");
		for (int i = 0; i < masCredits.size; i++) {
			str = masCredits.get(i);
			lbl = new Label(str, style);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(lbl.getHeight() * 2 - i * lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}
	/**
	 * Runs the round clock while start is set. Seconds come from accumulated frame time; the
	 * hundredths field is only a frame counter that goes up by 2 and shows 00 to 98. In classic
	 * mode, score also grows by one per frame, which is why lower classic scores rank higher.
	 */
	public void CountTime() {
		if(start){
			curFrame += dt;
			countMSec+=2;
			if(mode==1) score++;
			if(countMSec >= 99) countMSec = 0;
			// Resetting curFrame to 0 rather than taking away one second drops the leftover
			// fraction of each second.
			if(curFrame >= 1){
				curFrame = 0; countSec++;
				// The bar shrinks in proportion: with timeMax 20 and 5 seconds gone, its scale is
				// 0.75, and at 20 seconds the round ends as a win.
				if(mode==3) { timeout.setScaleX(1 - (float)countSec/timeMax); if(countSec==timeMax) ShowSplash("win"); }
				if(countSec==60){ countSec=0; countMin++; }
			}
			if(countMSec<10) GameTimeMSec = "0" + countMSec; else GameTimeMSec = Integer.toString(countMSec);
			if(countSec<10) GameTimeSec = "0" + countSec; else GameTimeSec = Integer.toString(countSec);
			if(countMin<10) GameTimeMin = "0" + countMin; else GameTimeMin = Integer.toString(countMin);
			// Formatted as minutes, seconds and frame-count field; countHour is not shown.
			GameTime = GameTimeMin + ":" + GameTimeSec + ":" + GameTimeMSec;
		}
		if(play){ frameMelody += dt; if(frameMelody >= 0.3f) { frameMelody = 0; PlayMelody(); } }
	}
	/**
	 * Waits 0.5 seconds after ShowSplash before building the results panel for the stored result.
	 */
	public void CountTimeStats() {
		if(stats){
			frameStats += dt;
			if(frameStats >= 0.5f) {
				frameStats=0; stats = false; 
				ShowSplashStats(splashResult);
			}
		}
	}
	/**
	 * justTouched is true only on the frame a touch begins, so holding a finger down counts as one
	 * tap.
	 */
	public void CheckControls() {
		if(input.justTouched()) {
			TouchTile();
		}
		if(input.isTouched()) {
		}
	}
	/**
	 * Ends the round: pausing stops scrolling and timing, splash blocks the tile and corner
	 * buttons, and stats arms the delayed results panel. Only the win result plays the splash
	 * sound.
	 */
	public void ShowSplash(String result) {
		paused=true; splash = true; start = false; stats = true;
		splashResult = result;
		if(soundPlay && splashResult.equals("win")) sndSplash.play();
		grpSplash.clear();
		rect = new TextureRegion(imgBGSplash, 0, 0, 600, 1024);
		img = new Image(rect);
		img.setWidth(W); img.setHeight(H);
		grpSplash.addActor(img);
	}
	/**
	 * Builds the results panel with the mode name and a CLOSE button; score and time are shown for
	 * a classic win or any arcade or time end, otherwise TRY AGAIN.
	 */
	public void ShowSplashStats(String result) {
		img = new Image(imgSplash);
		img.setWidth(400 * ss);
		img.setHeight(300 * ss);
		img.setX((W - img.getWidth()) / 2);
		img.setY((H - img.getHeight()) / 2);
		grpSplash.addActor(img);

		rect = new TextureRegion(imgButton, 0, 0, imgButton.getWidth() / 2, imgButton.getHeight());
		rect2 = new TextureRegion(imgButton, imgButton.getWidth() / 2, 0, imgButton.getWidth() / 2, imgButton.getHeight());
		btn = new Image(rect);
		btn.setWidth(buttonWidth); btn.setHeight(buttonHeight); btn.setX(img.getX() + (img.getWidth() - btn.getWidth()) / 2); btn.setY(H / 2 - btn.getHeight() * 2);
		btn.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
			str = e.getTarget().getName();
			if(soundPlay) sndMenuSelect.play();
			
			CloseSplash();
		}});
		grpSplash.addActor(btn);

		lbl = new Label(StringClose, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2); lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);
		
		lbl = new Label(masMode[mode-1], styleBig);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() - lbl.getHeight() * 2);
		grpSplash.addActor(lbl);

		show = false;
		if(mode==1 && splashResult.equals("win")) show=true;
		if(mode==2 || mode==3) show=true;
		if(show){
			lbl = new Label(StringScore + ": " + score, styleBig);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + img.getHeight()/2 + lbl.getHeight()/2);
			grpSplash.addActor(lbl);

			lbl = new Label(GameTime, styleBig);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + img.getHeight()/2 - lbl.getHeight()/2);
			grpSplash.addActor(lbl);
		}
		else{
			lbl = new Label("TRY AGAIN!", styleBig);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + img.getHeight()/2 + lbl.getHeight()/2);
			grpSplash.addActor(lbl);
		}
		if(android) myFunction.ShowAds(true);
	}
	/**
	 * Restores the speed saved in InitSpeed, removing arcade speed-ups, and saves the score when
	 * it counts. status is still game, so InitScreen deals a fresh round with the same settings.
	 */
	public void CloseSplash() {
		speed = speedOrg;
		paused = false; splash = false; start = false; play = false;
		// && binds tighter than ||, so this reads as a classic win, or any end in arcade or time.
		if(mode==1 && splashResult.equals("win") || mode>1){
			if(mode==1 && mode2==1) SaveScores(masScoresClassic1,prefsScoresClassic1);
			if(mode==1 && mode2==2) SaveScores(masScoresClassic2,prefsScoresClassic2);
			if(mode==1 && mode2==3) SaveScores(masScoresClassic3,prefsScoresClassic3);
			if(mode==1 && mode2==4) SaveScores(masScoresClassic4,prefsScoresClassic4);
			if(mode==1 && mode2==5) SaveScores(masScoresClassic5,prefsScoresClassic5);
			if(mode==1 && mode2==6) SaveScores(masScoresClassic6,prefsScoresClassic6);
			if(mode==2 && mode2==1) SaveScores(masScoresArcade1,prefsScoresArcade1);
			if(mode==2 && mode2==2) SaveScores(masScoresArcade2,prefsScoresArcade2);
			if(mode==2 && mode2==3) SaveScores(masScoresArcade3,prefsScoresArcade3);
			if(mode==2 && mode2==4) SaveScores(masScoresArcade4,prefsScoresArcade4);
			if(mode==3 && mode2==1) SaveScores(masScoresTime1,prefsScoresTime1);
			if(mode==3 && mode2==2) SaveScores(masScoresTime2,prefsScoresTime2);
			if(mode==3 && mode2==3) SaveScores(masScoresTime3,prefsScoresTime3);
			if(mode==3 && mode2==4) SaveScores(masScoresTime4,prefsScoresTime4);
			if(mode==3 && mode2==5) SaveScores(masScoresTime5,prefsScoresTime5);
			if(mode==3 && mode2==6) SaveScores(masScoresTime6,prefsScoresTime6);
		}

		if(android) myFunction.ShowAds(false);
		InitScreen();
	}
	
	/**
	 * Builds a column of colorNum swatches, each cut from the field texture column of its color; a
	 * tap saves color as id - 1 and returns to the menu. With ss 1 and H 800, colorStartY is (800
	 * - 400 - 16) / 2 = 192, so the first swatch is at y 608 and the rest go down.
	 */
	public void InitColor(){
		int colorCols = 1;
		int colorRows = colorNum;
		float colorWidth = 160 * ss;
		float colorHeight = 64 * ss;
		float colorSpaceX = 16 * ss;
		float colorSpaceY = 16 * ss;

		float colorStartX = (W - (colorCols * (colorWidth + colorSpaceX)) + colorSpaceX) / 2;
		float colorStartY = (H - (5 * (colorHeight + colorSpaceY)) - colorSpaceY) / 2;
		float colorX,colorY;
		for (int y = 0; y < colorRows; y++) {
			for (int x = 0; x < colorCols; x++) {
				id = y * colorCols + x + 1;
				colorX = colorStartX + x * (colorWidth + colorSpaceX);
				colorY = colorStartY + y * (colorHeight + colorSpaceY);
				rect = new TextureRegion(imgField, (id-1)*128, 0, 128, 256);
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(colorWidth);
				img.setHeight(colorHeight);
				img.setX(colorX);
				img.setY(H - colorY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					color = Integer.parseInt(str) - 1;	prefs.putInteger("color", color); prefs.flush(); status="menu"; InitScreen();
				}});
				grpGame.addActor(img);
			}
		}
	}
	public void InitScreenMelody() {
		InitBG(imgBGOptions);
		InitMelody();
		InitButtonLeft();
		InitButtonRight();
	}
	/**
	 * Builds one page of rowsMelody melody buttons whose ids are global melody indexes: page 3
	 * holds ids 20 to 29. Tapping a row saves it as the selected melody, and the play button
	 * beside it toggles a preview.
	 */
	public void InitMelody(){ //initialize music
		masButtonMelody.clear(); masButtonMelodyPlay.clear();
		n=0;
		grpMelody.clear();
		// Centers the page vertically on the screen, working out the block height from rowsMelody.
		melodyStartY = (H - ((rowsMelody-2) * (melodyHeight + melodySpaceY)) - melodySpaceY) / 2;
		for (int i = 0; i < rowsMelody; i++) {
			id = ((group-1) * rowsMelody) + i;
			melodyX = (int)(8 * ss);
			melodyY = melodyStartY + (melodyHeight + melodySpaceY) * i;
			rect = new TextureRegion(imgButton, 0, 0, 256, 64);
			rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
			if(id == melody) rect = rect2;
			img = new Image(rect);
			img.setName(String.valueOf(id));
			img.setWidth(melodyWidth);
			img.setHeight(melodyHeight);
			img.setX(melodyX);
			img.setY(H - melodyY);
			img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if(soundPlay) sndMenuSelect.play();
				rect = new TextureRegion(imgButton, 0, 0, 256,64); for (int i = 0; i < masButtonMelody.size; i++) { img = masButtonMelody.get(i); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect))); }
				img = (Image)e.getTarget(); rect = new TextureRegion(imgButton, 256, 0, 256,64); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
				melody = Integer.parseInt(str);
				prefs.putInteger("melody", melody);
				prefs.flush();
			}});
			grpMelody.addActor(img);

			// Shows the one-based number before the title taken from element 0 of the melody.
			str = Integer.toString(id + 1) + ". ";
			lbl = new Label(str, style);
			lbl.setX(img.getX() + 16*ss);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + ss*2);
			lbl.setTouchable(Touchable.disabled);
			grpMelody.addActor(lbl);

			str = masMelody.get(id)[0];
			lbl = new Label(str, style);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + ss*2);
			lbl.setTouchable(Touchable.disabled);
			grpMelody.addActor(lbl);

			n++;
			masButtonMelody.add(img);
			rect = new TextureRegion(imgButtonPlay, 0, 0, 128,128);
			img = new Image(rect);
			img.setName("play" + String.valueOf(id));
			img.setWidth(bw); 
			img.setHeight(0.8f*bh); 
			img.setX(melodyX + melodyWidth + ss * 8); 
			img.setY(H - melodyY);
			img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if(soundPlay) sndMenuSelect.play();
				num = Integer.parseInt(str.substring(4,str.length()));
				rect = new TextureRegion(imgButtonPlay, 0, 0, 128,128);
				rect2 = new TextureRegion(imgButtonPlay, 128,0, 128,128);
				for(int i=0;i<masButtonMelodyPlay.size;i++){ img = masButtonMelodyPlay.get(i); img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect))); }
				// Tapping the playing row again stops it, while tapping a different row always
				// starts it, because prePlay is forced to true when num changes.
				img = (Image)e.getTarget(); prePlay = !prePlay; if(num != numPre) prePlay = true; if(prePlay){ img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect2))); } else img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
				
				masNote = masMelody.get(num);
				note = 0;
				// noteMax is the last index, so PlayMelody reading masNote[note + 1] stops at the
				// final note.
				noteMax = masNote.length-1;
				play = prePlay;
				numPre = num;
			}});
			grpMelody.addActor(img);

			masButtonMelodyPlay.add(img);
		}
	}
	/**
	 * Builds a two-by-three grid with ids 1 to 6 that map to a size of id + 2; tapping id 2 saves
	 * size 4, a 4 x 4 field, and returns to the menu.
	 */
	public void InitSize() {
		int sizeCols = 2;
		int sizeRows = 3;
		float sizeWidth = 160 * ss;
		float sizeHeight = 80 * ss;
		float sizeSpaceX = 16 * ss;
		float sizeSpaceY = 16 * ss;

		float sizeStartX = (W - (sizeCols * (sizeWidth + sizeSpaceX)) + sizeSpaceX) / 2;
		float sizeStartY = (H - (1 * (sizeHeight + sizeSpaceY)) - sizeSpaceY) / 2;
		float sizeX,sizeY;
		for (int y = 0; y < sizeRows; y++) {
			for (int x = 0; x < sizeCols; x++) {
				id = y * sizeCols + x + 1;
				sizeX = sizeStartX + x * (sizeWidth + sizeSpaceX);
				sizeY = sizeStartY + y * (sizeHeight + sizeSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				if (id == (size - 2)) {
					rect = rect2;
				}
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(sizeWidth);
				img.setHeight(sizeHeight);
				img.setX(sizeX);
				img.setY(H - sizeY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					size = Integer.parseInt(str) + 2; prefs.putInteger("size", size); prefs.flush(); status="menu"; InitScreen();
				}});
				grpGame.addActor(img);

				str = masSize[id - 1];
				lbl = new Label(str, styleBig);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);
			}
		}
	}
	/**
	 * A new mode resets mode2 to 1 and the note count to its default and saves both, so an old
	 * sub-option never carries over to a mode where it has no meaning.
	 */
	public void InitMode() {
		int modeCols = 1;
		int modeRows = 3;
		float modeWidth = 160 * ss;
		float modeHeight = 80 * ss;
		float modeSpaceX = 16 * ss;
		float modeSpaceY = 16 * ss;

		float modeStartX = (W - (modeCols * (modeWidth + modeSpaceX)) + modeSpaceX) / 2;
		float modeStartY = (H - (1 * (modeHeight + modeSpaceY)) - modeSpaceY) / 2;
		float modeX,modeY;
		for (int y = 0; y < modeRows; y++) {
			for (int x = 0; x < modeCols; x++) {
				id = y * modeCols + x + 1;
				modeX = modeStartX + x * (modeWidth + modeSpaceX);
				modeY = modeStartY + y * (modeHeight + modeSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				if(id == mode) rect = rect2;
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(modeWidth);
				img.setHeight(modeHeight);
				img.setX(modeX);
				img.setY(H - modeY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					num = Integer.parseInt(str);
					mode = num; prefs.putInteger("mode", mode); prefs.flush(); bmode=mode; mode2=1;
					prefs.putInteger("mode2", mode2); prefs.flush();
					notes = notesOrg;
					status="menu"; InitScreen(); 
				}});
				grpGame.addActor(img);

				str = masMode[id - 1];
				lbl = new Label(str, style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);
			}
		}
	}
	/**
	 * Classic sub-option: button id becomes mode2 and sets notes to id * stepNote, so id 3 means
	 * 60 notes; the tap starts the game at once.
	 */
	public void InitNote() {
		int noteCols = 2;
		int noteRows = 3;
		float noteWidth = 160 * ss;
		float noteHeight = 80 * ss;
		float noteSpaceX = 16 * ss;
		float noteSpaceY = 16 * ss;

		float noteStartX = (W - (noteCols * (noteWidth + noteSpaceX)) + noteSpaceX) / 2;
		float noteStartY = (H - (1 * (noteHeight + noteSpaceY)) - noteSpaceY) / 2;
		float noteX,noteY;
		for (int y = 0; y < noteRows; y++) {
			for (int x = 0; x < noteCols; x++) {
				id = y * noteCols + x + 1;
				noteX = noteStartX + x * (noteWidth + noteSpaceX);
				noteY = noteStartY + y * (noteHeight + noteSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				if(id == mode2) rect = rect2;
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(noteWidth);
				img.setHeight(noteHeight);
				img.setX(noteX);
				img.setY(H - noteY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					num = Integer.parseInt(str);
					mode2 = num; prefs.putInteger("mode2", mode2); prefs.flush(); notes = num * stepNote;
					status="game"; InitScreen();
				}});
				grpGame.addActor(img);
				
				str = Integer.toString(id*stepNote);
				lbl = new Label(str, style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);
				
				Image img2 = new Image(imgNote); img2.setName(String.valueOf(id));
				img2.setWidth(48*ss); img2.setHeight(48*ss); img2.setX(img.getX() + img.getWidth() - img2.getWidth() - 8*ss); img2.setY(img.getY() + 16*ss);
				grpGame.addActor(img2);
			}
		}
	}
	/**
	 * Speed ids run from 0, so mode2 is id + 1 and speed is (speedNum + id * stepSpeed) * ss,
	 * which is 18 pixels per frame for id 2 at ss 1.5. speedOrg keeps this value for CloseSplash.
	 */
	public void InitSpeed() {
		int speedCols = 2;
		int speedRows = 2;
		float speedWidth = 160 * ss;
		float speedHeight = 80 * ss;
		float speedSpaceX = 16 * ss;
		float speedSpaceY = 16 * ss;

		float speedStartX = (W - (speedCols * (speedWidth + speedSpaceX)) + speedSpaceX) / 2;
		float speedStartY = (H - ((0) * (speedHeight + speedSpaceY)) - speedSpaceY) / 2;
		float speedX,speedY;
		for (int y = 0; y < speedRows; y++) {
			for (int x = 0; x < speedCols; x++) {
				id = y * speedCols + x;
				speedX = speedStartX + x * (speedWidth + speedSpaceX);
				speedY = speedStartY + y * (speedHeight + speedSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				// The highlight compares with mode2 - 1 because these ids start at 0.
				if(id == mode2-1) rect = rect2;
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(speedWidth);
				img.setHeight(speedHeight);
				img.setX(speedX);
				img.setY(H - speedY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					num = Integer.parseInt(str);
					mode2 = num + 1; prefs.putInteger("mode2", mode2); prefs.flush(); 
					speed = (speedNum + num * stepSpeed) * ss; speedOrg = speed;
					status="game"; InitScreen();
				}});
				grpGame.addActor(img);

				lbl = new Label(masSpeed[id], style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);
			}
		}
	}
	/**
	 * Time sub-option: id becomes mode2 and sets timeMax to id * stepTime seconds, so id 4 means
	 * 40 seconds.
	 */
	public void InitTime() {
		int timeCols = 2;
		int timeRows = 3;
		float timeWidth = 160 * ss;
		float timeHeight = 80 * ss;
		float timeSpaceX = 16 * ss;
		float timeSpaceY = 16 * ss;

		float timeStartX = (W - (timeCols * (timeWidth + timeSpaceX)) + timeSpaceX) / 2;
		float timeStartY = (H - ((1) * (timeHeight + timeSpaceY)) - timeSpaceY) / 2;
		float timeX,timeY;
		for (int y = 0; y < timeRows; y++) {
			for (int x = 0; x < timeCols; x++) {
				id = y * timeCols + x + 1;
				timeX = timeStartX + x * (timeWidth + timeSpaceX);
				timeY = timeStartY + y * (timeHeight + timeSpaceY);
				rect = new TextureRegion(imgButton, 0, 0, 256, 64);
				rect2 = new TextureRegion(imgButton, 256, 0, 256, 64);
				if(id == mode2) rect = rect2;
				img = new Image(rect);
				img.setName(String.valueOf(id));
				img.setWidth(timeWidth);
				img.setHeight(timeHeight);
				img.setX(timeX);
				img.setY(H - timeY);
				img.addListener(new ClickListener() { @Override public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if(soundPlay) sndMenuSelect.play();
					num = Integer.parseInt(str);
					mode2 = num; prefs.putInteger("mode2", mode2); prefs.flush(); 
					timeMax = num * stepTime;
					status="game"; InitScreen();
				}});
				grpGame.addActor(img);

				str = Integer.toString(id*stepTime) + " sec";
				lbl = new Label(str, style);
				lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
				lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2 * ss);
				lbl.setTouchable(Touchable.disabled);
				grpGame.addActor(lbl);
			}
		}
	}
	// INPUT
	public boolean touchDown(int x, int y, int pointer, int button) { 
		// This object is the input processor, so touches reach the stage only through these
		// forwarding calls; returning false reports the event as not handled.
		stage.touchDown(x, y, pointer, button);
		return false; 
	}
	public boolean touchUp(int x, int y, int pointer, int button) { 
		stage.touchUp(x, y, pointer, button);
		return false; 
	}
	public boolean touchDragged(int x, int y, int pointer) { 
		stage.touchDragged(x, y, pointer);
		return false; 
	}
	/**
	 * Updates only the batch projection; the stage keeps the viewport it was created with.
	 */
	public void resize(int width, int height) { batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height); }
	public void pause() { }
	public void resume() { }
	public boolean keyTyped(char character) { return false; }
	public boolean scrolled(float amountX, float amountY) { return false; }
	public boolean mouseMoved(int x, int y) { return false; }
	@Override public boolean keyDown(int key) { 
		// BACK on the menu ends the process, and on any other screen it returns to the menu.
		if(key == Input.Keys.BACK){
			if(status.equals("menu")) System.exit(0);
			else ExitToMenu();
		}
		return false; 
	}
	@Override public boolean keyUp(int keycode) { return false; }
}
