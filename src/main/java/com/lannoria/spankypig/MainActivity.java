/*
 * Runs a three-lane tapping game on AndEngine. A stack of pig sprites fills lanes above three
 * buttons, and tapping the button under the bottom pig removes it, scores a point, slides the
 * stack down and adds a new pig on top. Each correct hit starts a timer whose length shrinks as
 * the score grows. A wrong button or an expired timer ends the game: it covers the pigs, shakes
 * the camera and slides in a result panel with the score, the stored best, a medal and buttons to
 * restart, open Google Play Games screens or share. Sharing captures the screen to external
 * storage and hands the image to Facebook or Twitter flows. Preferences keep the best score, the
 * mute choice and a sign-in flag that decides whether the games client connects on start.
 */
package com.lannoria.spankypig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.adsdk_demo2.PopupAd;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import mobi.shoumeng.sdk.ad.banner.BannerView;
import mobi.shoumeng.sdk.update.UpdateService;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;
import org.json.JSONException;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Implements IUpdateHandler so the engine calls onUpdate every frame, which drives the camera
 * shake. It also implements the two GoogleApiClient callback interfaces, so the games client's
 * connection success and failure land in onConnected and onConnectionFailed.
 */
public class MainActivity extends SimpleBaseGameActivity implements IUpdateHandler, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 640;
	/**
	 * World size in scene units. It matches the background region extracted in onCreateResources,
	 * and every layout number below is measured in these units.
	 */
	private static int CAMERA_HEIGHT = 1136;	
	
	// ===========================================================
	// Fields
	// ===========================================================
	private GoogleApiClient mClient;
	/**
	 * Request code for the Play services resolution screen. onActivityResult matches it to clear
	 * mResolvingError and retry connect().
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	/**
	 * Bundle key under which showErrorDialog passes the error code to ErrorDialogFragment.
	 */
	private static final String DIALOG_ERROR = "dialog_error";
	/**
	 * Saved-state key that carries mResolvingError across activity recreation; onCreate reads it
	 * back.
	 */
	private static final String STATE_RESOLVING_ERROR = "resolving_error";
	
	/**
	 * Root view built in onSetContentView, holding the render surface, the bottom banner and the
	 * splash image. It is also the popup view given to the games client.
	 */
	private FrameLayout frameLayout;
	private AdView adView;
	private ImageView splashView;
	/**
	 * The pending game-over check posted after each correct hit. It is kept in a field so the next
	 * button press can cancel exactly this Runnable with removeCallbacks.
	 */
	private Runnable gameOverTimer;
	
	/**
	 * Shows only the bottom visibleHeight strip of the world. onUpdate moves its centre to shake
	 * it.
	 */
	private Camera camera;
	
	// Sound and Music
	private Music myBG;
	private Sound mJab;
	private Sound mSquish;

	// Textures
	private ITextureRegion mBackgroundTextureRegion;

	// Sprite Texture Region
	private ITextureRegion smackbtnTextureRegion;	
	private ITextureRegion pigTextureRegion;
	private ITextureRegion newPigTextureRegion;
	private ITextureRegion blackpigTextureRegion;
	private TextureRegion bluepigTextureRegion;
	private ITextureRegion redpigTextureRegion;
	private TextureRegion brownpigTextureRegion;
	private TextureRegion greypigTextureRegion;
	private TextureRegion maroonpigTextureRegion;
	private TextureRegion orangepigTextureRegion;
	private TextureRegion pinkpigTextureRegion;
	private TextureRegion skypigTextureRegion;
	private TextureRegion whitepigTextureRegion;
	private TextureRegion yellowpigTextureRegion;
	private ITextureRegion highScoreRegion1;
	private ITextureRegion highScoreRegion2;
	private ITextureRegion shareTextureRegion;
	private ITextureRegion leaderboardTextureRegion;

	private ITextureRegion restartTextureRegion;
	private TextureRegion downArrowTextureRegion;
	private ITextureRegion shitTextureRegion;
	private ITextureRegion bronzeMedalTextureRegion;
	private ITextureRegion silverMedalTextureRegion;
	private ITextureRegion goldMedalTextureRegion;
	private ITextureRegion devMedalTextureRegion;
	private ITextureRegion platinumMedalTextureRegion;
	
	private ITextureRegion unmuteTextureRegion;
	private ITextureRegion muteTextureRegion;
	
	private Font bigWhiteResultFont;
	private BitmapFont mBitmapFont;
	
	// Variable
	private List<Sprite> queue = new ArrayList<Sprite>();
	/**
	 * Slot number, counted from 1 at the bottom, where createPigStacks puts its next pig. It stays
	 * one more than queue.size(), where queue holds the pigs bottom first. For example, 8 starting
	 * pigs leave it at 9, and each hit drops it by one before the new pig raises it again.
	 */
	private int stackCount = 1;
	/**
	 * Created while the activity is constructed on the main thread, so postDelayed runs the splash
	 * removal and gameOverTimer on the UI thread.
	 */
	Handler timerHandler = new Handler();
	
	// Click or miss
	private boolean clickable = false;
	/**
	 * True while the result panel is up; showHighScore builds the panel only when it is false, and
	 * the restart button clears it. The clickable flag above is set true by a correct hit and
	 * false again in removePig, and gameOverTimer ends the game only when it reads false.
	 */
	private boolean resultShowing = false;
	
	// Facebook + Twitter
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	boolean pendingPublishReauthorization =false;
	
	// TWITTER 
	private String callbackUrl = "oauth://com.lannoria.twittersp";
	
	//--- GOOGLE ---//
	private boolean mResolvingError = false;
	
	/**
	 * Set when the player asks for a Games screen. If the client is not connected yet, onConnected
	 * sees the flag, opens the leaderboard and clears it.
	 */
	private boolean leaderboardPending = false;
	//--- Main Game SCENE ---//
	private Scene scene;
	/**
	 * Left edges of the three buttons. With 220-wide buttons they sit at 0, 210 and 420,
	 * overlapping by 10 units, and the last one ends at 640.
	 */
	private int firstBtn = 0;
	private int secBtn = 210;
	private int thirdBtn = 420;
	private ButtonSprite smackBtnSprite1;
	private ButtonSprite smackBtnSprite2;
	private ButtonSprite smackBtnSprite3;
	
	/**
	 * Lane markers on the HUD; addArrow shows the one above the bottom pig's lane.
	 */
	private Sprite downArrowSprite3, downArrowSprite2, downArrowSprite1;
	
	/**
	 * Lane x positions for pigs, set in onCreateScene once the buttons exist. buttonTouch compares
	 * a pig's x with these using ==. That works because pigs are only ever placed at these exact
	 * values, and later moves change only their y.
	 */
	private float leftPig = 0;
	private float middlePig = 0;
	private float rightPig = 0;
	
	//-- SCORING --//
	private Text bitmapText;
	/**
	 * Points in the current game. removePig raises it by one per correct hit, and reStartGame
	 * resets it to 0.
	 */
	private int scoring = 0;
	
	// Speed increase
	private int levelone = 500;
	/**
	 * Delays in milliseconds before gameOverTimer ends the game. removePig picks one from the
	 * score: 500 below 100 points, down to 250 from 300 points on.
	 */
	private int leveltwo = 400;
	private int levelthree = 300;
	private int levelfour = 250;

	/**
	 * jumpHeight is also how far the floating arrows rise. Durations are in seconds, and each up
	 * or down half of a motion takes half of jumpDuration or floatDuration.
	 */
	private float jumpHeight = 30;
	private float jumpDuration = 0.2f;
	private float floatDuration = 1f;
	private float moveDuration = 0.1f;
	private float moveLeaderDuration = 0.3f;
	
	// Medals
	private int bronzeMedal = 100;
	/**
	 * Minimum scores for the bronze, silver and gold medals in showHighScore. The two higher
	 * medals use the fixed thresholds 905 and 2000 written there.
	 */
	private int silverMedal = 200;
	private int goldMedal = 300;
	
	// Shaking
	boolean mShaking = false;
	/**
	 * mDuration is how long a shake lasts in seconds, and mIntensity is the largest offset of the
	 * camera centre on each axis, in scene units. Setting mShaking starts a shake and onUpdate
	 * ends it.
	 */
	float mDuration = 0.2f;
	float mIntensity = 15;
	/**
	 * The camera's centre, used as the rest point after a shake. mY is set in onCreateEngineOptions.
	 */
	float mX = CAMERA_WIDTH / 2;
	float mY = CAMERA_HEIGHT / 2;	
	
	/**
	 * Two result panels. showHighScore uses the first after a wrong button ("miss") and the second
	 * after a timeout.
	 */
	private Sprite highScoreSprite1;
	private Sprite highScoreSprite2;
	private Sprite shareSprite;
	private Sprite leaderboardSprite;
	
	private Sprite restartSprite;
	/**
	 * The panel currently shown, kept so the restart button can detach it and its children.
	 */
	private Sprite currentHighScoreSprite;
	private Text currentScoring;
	private Text currentTopScoring;
	
	private Sprite bronzeMedalSprite;
	private Sprite silverMedalSprite;
	private Sprite goldMedalSprite;
	private Sprite devMedalSprite;
	private Sprite platinumMedalSprite;

	/**
	 * The "PlayerSetting" file, holding "Top" (best score), "Mute" and "Login".
	 */
	private SharedPreferences sharedPref;
	 
	/**
	 * Both icons sit at (20, 100) on the HUD, and only one is visible at a time. Both call
	 * muteSound, which toggles by the music volume, so the result is the same whichever one takes
	 * the touch.
	 */
	private Sprite muteSprite, unmuteSprite;
	/**
	 * Gap in scene units between the bottom of a result panel and its row of buttons.
	 */
	private float leaderBoardButtonPadding = 7;
	
	 // take screen shot
	ScreenCapture screenCapture = new ScreenCapture();
    /**
     * Path of the last captured screenshot. mScreenCaptureCallback sets it, and publishStory and
     * TwitterUpdateStatusTask read it.
     */
    String filePath = "";
	
	// Mute the bg song, user's preference
    private boolean manualSoundOff = false;
    
	//--- MAIN ---//
    private static Activity instance;
	/**
	 * Height in scene units of the strip of the world the camera shows, computed in
	 * onCreateEngineOptions from the screen's aspect ratio.
	 */
	private float visibleHeight;
	/**
	 * True once the current share attempt's capture has been written. The share flows attach the
	 * image only when it is set.
	 */
	private boolean screenshotSaved;
    
    float gameTime = 0;
	
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	private void addBanner( final ViewGroup layer)
	{
		// Adds a full-width ad banner, 148 pixels tall, at the bottom of the given layer.
		// onSetContentView adds it after the render surface, so it draws above the game.
		final BannerView pView = new BannerView(this);		
         FrameLayout.LayoutParams pPar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 148, Gravity.BOTTOM);
		
				layer.addView(pView, pPar);		
	}
	/**
	 * Runs on the UI thread because it shows a dialog. Detaching the capture entity, on the update
	 * thread, lets TakeScreenShot attach it again next time, since it checks hasParent.
	 */
	private ScreenCapture.IScreenCaptureCallback mScreenCaptureCallback = new ScreenCapture.IScreenCaptureCallback() {

		@Override
		public void onScreenCaptured(final String pFilePath) {
			instance.runOnUiThread(new Runnable() {
					@Override
					public void run()	{
					    // Stores the path before the dialog opens, so whichever share button is
					    // picked reads the new file.
					    filePath  = pFilePath;
					    AlertDialog ad = new AlertDialog.Builder(instance, R.style.whiteDialog).setMessage("Share your score with your friends!").setIcon(R.drawable.ic_launcher).setTitle("Spanky Pig") 
					    		.setPositiveButton("Facebook", new DialogInterface.OnClickListener() {
								    public void onClick(DialogInterface dialog, int whichButton) { 
					    	        	startFB();
									}
								}).setNeutralButton("Twitter", new DialogInterface.OnClickListener() 
					             { 
					                 public void onClick(DialogInterface dialog, int whichButton) 
					                 { 
					                 	// OnTwit declares TwitterException, so the call must sit
					                 	// in a try block; the login itself runs on a thread OnTwit
					                 	// starts.
					                 	try {
					                 		OnTwit();
										} catch (TwitterException e) {
										}   
					                 } 
					             }).setCancelable(true).create(); 
					    
					    	ad.show();
					    	runOnUpdateThread(new Runnable(){ public void run(){ screenCapture.detachSelf(); }}); 
					    	// Set in the same UI-thread run that shows the dialog, so it is
					    	// already true when any button click is handled.
					    	screenshotSaved = true;
							}
						});
		}

		
		@Override 
		public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
			instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						runOnUpdateThread(new Runnable(){ public void run(){ screenCapture.detachSelf(); }});
						// The flag stays false on failure, so a later share posts text only.
						screenshotSaved = false;
					}
				});
	     }
	};	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	// AndEngine's base onCreate calls onCreateEngineOptions and onSetContentView, so sharedPref,
	// frameLayout and instance are set before the lines below use them.
	super.onCreate(savedInstanceState);

	GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getApplicationContext());
	// The client is built here but not connected. onStart connects it only when the network is up
	// and an earlier sign-in stored "Login".
	builder.addApi(Games.API).addScope(Games.SCOPE_GAMES).addConnectionCallbacks(this).addOnConnectionFailedListener(this).setViewForPopups(frameLayout);
	mClient = builder.build();
	
	// Restores the in-progress resolution flag, so a recreated activity does not start a second
	// resolution screen.
	mResolvingError = savedInstanceState != null && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);

		// Deletes screenshots left over from earlier runs; see clearTempImage.
		clearTempImage(new File(Environment.getExternalStorageDirectory() + "/SpankyPig"));
		
		
		new PopupAd(this);
			
		UpdateService.start(this);
		       
	}
	@Override
	protected void onSetContentView() {

	    // Builds the view tree by hand, so the render surface can be stacked with a banner and a
	    // splash image in one FrameLayout.
	    mRenderSurfaceView = new RenderSurfaceView(this);   
	    mRenderSurfaceView.setRenderer(mEngine, this);
	    final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, 
	android.widget.FrameLayout.LayoutParams.FILL_PARENT);
	    surfaceViewLayoutParams.gravity = Gravity.CENTER;        
	          
	    frameLayout = new FrameLayout(this);    
	    final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
	        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	                
	    // Create the advertisement
	    adView = new AdView(this); 

	    adView.setAdSize(AdSize.BANNER);	

	    adView.setAdUnitId("YOUR_AD_UNIT_ID");
		
	        
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();

	    adView.loadAd(adRequest);  

	    final FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	      
	    splashView = new ImageView(this);
	    splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    splashView.setImageResource(R.drawable.studiodark);
	    // Build the layout; the splash image covers the game until it is removed
	    frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
	    addBanner(frameLayout);
	    // Added last so it draws on top of the surface and the banner until the delayed Runnable
	    // removes it.
	    frameLayout.addView(splashView, surfaceViewLayoutParams);
	    final Runnable splash = new Runnable(){
	         public void run(){
	              frameLayout.removeView(splashView);
	         }
	    };
	    timerHandler.postDelayed(splash, 2000);
	    
	    setContentView(frameLayout, frameLayoutLayoutParams);
	    // Static handle that removeChild, the capture callback, the touch handlers and the async
	    // tasks use to reach this activity for UI-thread work, toasts and dialogs.
	    instance = this;
	    
	}
	@Override
	public EngineOptions onCreateEngineOptions() {

		// The next lines only make sure "Top" has a stored value, writing 0 when the read gives 0
		// or the key is missing.
		sharedPref = this.getSharedPreferences("PlayerSetting", MODE_PRIVATE);
		if(sharedPref.getInt("Top", 0) == 0)
		{
			sharedPref.edit().putInt("Top", 0).commit();
		}
		
		Display display = getWindowManager().getDefaultDisplay();
		// getDisplaySize falls back to the older width and height getters on devices without
		// Display.getSize.
		Point size = getDisplaySize(display);
	    int width = size.x;
	    int height = size.y;
		    
	    float ratio = (float) CAMERA_WIDTH / width;
	    visibleHeight = height * ratio;
	    
	    
	     // The world is a fixed 640 by 1136 frame, and the camera shows only its bottom strip,
	     // visibleHeight units tall. For a 480x800 screen, ratio = 640 / 480 ≈ 1.333,
	     // visibleHeight ≈ 1066.7 and the camera top is 1136 − 1066.7 ≈ 69.3, so about 69 units at
	     // the top of the background are never shown.
	     this.camera = new Camera(0, CAMERA_HEIGHT - visibleHeight, CAMERA_WIDTH, visibleHeight);	
	     // Rest point of the camera centre, the middle of the visible strip. For the 480x800
	     // example it is 1136 − 533.3 ≈ 602.7, and onUpdate and showHighScore move the camera back
	     // here after a shake.
	     mY = CAMERA_HEIGHT - visibleHeight / 2;
		
		// Keeps the 640:visibleHeight ratio on screen, so world units scale evenly on both axes.
		final EngineOptions eOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, visibleHeight), camera);
		eOptions.getAudioOptions().setNeedsSound(true);
		eOptions.getAudioOptions().setNeedsMusic(true);
		
		eOptions.getTouchOptions().setNeedsMultiTouch(true);
		
		eOptions.getRenderOptions().setDithering(true);
		
	    return eOptions;
	}

	@Override
	public void onCreateResources() {

		try {
			 
			// Sound Setting
			mJab = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "mfx/jab.wav");
			// These volumes (jab 0.1, squish 0.8, music 0.8) are the values muteSound and onResume
			// restore. onCreateScene checks for exactly 0.8 on the music to choose the icon.
			mJab.setVolume(0.1f);
		
			
			mSquish = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "mfx/Squish.wav");
			mSquish.setVolume(0.8f);	
			
			myBG = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "mfx/bgmonkey.wav");
			myBG.setVolume(0.8f);
			myBG.setLooping(true);			
			
			// Texture Settings
			ITexture mTexture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/spankypig2.png");
				}
			}, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			
			// Normal Font
			mBitmapFont = new BitmapFont(this.getTextureManager(), this.getAssets(), "fnt/myFont.fnt", BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			BitmapTextureAtlas bigFont = new BitmapTextureAtlas(this.getTextureManager(),256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Bold white 64-point font in its own 256x256 atlas, used for the numbers on the
			// result panel.
			bigWhiteResultFont = new Font(this.getFontManager(), bigFont, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 64, true, Color.WHITE);
			
			// Textures and fonts must be loaded into their managers before sprites drawn with them
			// appear. Extracting the regions below only records rectangles and needs no load.
			mTexture.load();
			bigWhiteResultFont.load();
			mBitmapFont.load();
			
					
			// Every region is an (x, y, width, height) rectangle in pixels of the one atlas image.
			// The background is the full 640x1136, the size of the world, so it fills the scene
			// from (0, 0).
			mBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 0, 0, 640, 1136);
			smackbtnTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 0, 220, 220);	
			
			// game over texture
			highScoreRegion1 = TextureRegionFactory.extractFromTexture(mTexture, 520, 1138, 518, 510);	
			highScoreRegion2 = TextureRegionFactory.extractFromTexture(mTexture, 0, 1138, 518, 510);
			
			
			 // Pigs
			pigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 362, 180, 138);
			
			// Coloured pig variants for createPigStacks. Layout always reads pigTextureRegion's
			// 180 by 138 size, so every colour uses the same lane width and stack step.
			blackpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 824, 782, 180, 138);
			bluepigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1160, 476, 180, 138);
			redpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 824, 502, 180, 139);
			brownpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 642, 180, 138);
			greypigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1024, 0, 180, 138);
			maroonpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 782, 180, 138);
			orangepigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 824, 362, 180, 138);
			pinkpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 824, 222, 180, 138);
			skypigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 502, 180, 138);
			whitepigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 642, 222, 180, 138);
			yellowpigTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 824, 642, 180, 138);
			
			// The three 156-square buttons for the result panel.
			shareTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1160, 318, 156, 156);
			leaderboardTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1206, 0, 156, 156);
			restartTextureRegion =  TextureRegionFactory.extractFromTexture(mTexture, 1006, 670, 156, 156);
			
			downArrowTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1204, 158, 120, 140);
			shitTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1364, 0, 110, 128);
			
			goldMedalTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1006, 318, 152, 174);
			silverMedalTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 864, 0, 158, 180);
			bronzeMedalTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1006, 494, 152, 174);
			
			devMedalTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1326, 158, 168, 138);
			platinumMedalTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1024, 140, 178, 176);
			
			unmuteTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1476, 0, 100, 94);
			muteTextureRegion = TextureRegionFactory.extractFromTexture(mTexture, 1326, 298, 100, 88);
		} catch (IOException e) {
		}
	}

	@Override
	public Scene onCreateScene() {

		// Build order matters here. The pig lanes are derived from the button width,
		// createPigStacks needs smackBtnSprite1, and addArrow needs the first pig in the queue.
		scene = new Scene();
	
		Sprite backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion, getVertexBufferObjectManager());
		// Panel top-left is x = 320 − 259 = 61 and y = 568 − 255 − (156 + 7) = 150. This leaves
		// room for the button row under the 510-tall panel.
		float x = CAMERA_WIDTH/2 - highScoreRegion1.getWidth()/2;
		float y = CAMERA_HEIGHT/2 -highScoreRegion1.getHeight()/2 - (shareTextureRegion.getHeight()+ leaderBoardButtonPadding);
		
		highScoreSprite1 = new Sprite(x, y , highScoreRegion1, getVertexBufferObjectManager());
		highScoreSprite2 = new Sprite(x, y ,highScoreRegion2, getVertexBufferObjectManager());
		
		// y = 150 + 250 = 400 for the score and 150 + 110 = 260 for the best. Once attached to a
		// panel, these act as coordinates inside it. The 10 caps each text at ten characters.
		currentScoring = new Text(0,  highScoreSprite1.getY() + 250, bigWhiteResultFont, Integer.toString(scoring), 10, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		currentTopScoring= new Text(0,  highScoreSprite1.getY() + 110, bigWhiteResultFont, Integer.toString(sharedPref.getInt("Top", 0)), 10, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				   // Pressing scales the number up to 1.25 in 0.05 s and releasing scales it back.
				   // All the panel buttons share this feedback.
				   if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				    {	 					
						ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
						currentTopScoring.registerEntityModifier(moveUpModifier);
						
				    }
				    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				    {	
					    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
				    	currentTopScoring.registerEntityModifier(moveDownModifier);
						
						// When the client is connected, release opens the achievements screen and
						// clears the flag. Otherwise the flag is left set for onConnected.
						leaderboardPending = true;
						
						if (mClient.isConnected()) {
								startActivityForResult(Games.Achievements.getAchievementsIntent(mClient), 1337);
								leaderboardPending = false;
							}
					}
				return true;
			}
		};
		

		// Medal x = 61 + 518 − 76 − 190 = 313 at y 280, shared by all five medals, so whichever
		// one is attached sits in the same spot inside the panel.
		bronzeMedalSprite = new Sprite(highScoreSprite1.getX() + highScoreSprite1.getWidth() - bronzeMedalTextureRegion.getWidth()/2 -190, 280, bronzeMedalTextureRegion, getVertexBufferObjectManager());
		silverMedalSprite  = new Sprite(highScoreSprite1.getX() + highScoreSprite1.getWidth() - bronzeMedalTextureRegion.getWidth()/2 -190, 280, silverMedalTextureRegion, getVertexBufferObjectManager());
		goldMedalSprite = new Sprite(highScoreSprite1.getX() + highScoreSprite1.getWidth() - bronzeMedalTextureRegion.getWidth()/2 -190, 280, goldMedalTextureRegion, getVertexBufferObjectManager());
		devMedalSprite = new Sprite(highScoreSprite1.getX() + highScoreSprite1.getWidth() - bronzeMedalTextureRegion.getWidth()/2 -190, 280, devMedalTextureRegion, getVertexBufferObjectManager());
		platinumMedalSprite = new Sprite(highScoreSprite1.getX() + highScoreSprite1.getWidth() - bronzeMedalTextureRegion.getWidth()/2 -190, 280, platinumMedalTextureRegion, getVertexBufferObjectManager());

		// The three panel buttons share y = 510 + 7 = 517 inside the panel. Restart is at x 0, the
		// leaderboard is centred at 259 − 78 = 181, and share is flush right at 518 − 156 = 362.
		restartSprite = new Sprite(0, highScoreSprite1.getHeight() + leaderBoardButtonPadding, restartTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 					
					ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
					restartSprite.registerEntityModifier(moveUpModifier);
					

			    }
			    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			    {	
				    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
			    	restartSprite.registerEntityModifier(moveDownModifier);
			    	EasyTracker easyTracker = EasyTracker.getInstance(instance);
					easyTracker.send(MapBuilder.createEvent("ui_action", "button_press", "restart_button",null).build());
			    	
			    	// Detaching the panel's children first means showHighScore sees a child count
			    	// of 0 next time, and reattaches the texts, the buttons and a fresh medal.
			    	currentHighScoreSprite.detachChildren();
			    	

			    	// The panel buttons stay registered until here. Unregistering them keeps their
			    	// areas from catching taps during the next game.
			    	scene.unregisterTouchArea(restartSprite);
			    	scene.unregisterTouchArea(leaderboardSprite);
			    	scene.unregisterTouchArea(shareSprite);
			    	scene.unregisterTouchArea(currentTopScoring);
			    	removeChild(scene , currentHighScoreSprite);
					resultShowing = false;
			    	// Clears the pigs, resets the score, builds a new stack and re-enables the
			    	// three buttons. The live score was hidden by showHighScore, so the next line
			    	// shows it again.
			    	reStartGame();																					
					bitmapText.setVisible(true);
					

					instance.runOnUiThread(new Runnable() {						
						@Override
						public void run() {

							adView.loadAd(new AdRequest.Builder().build());
							
						
						}});
					
			     }
		
				return true;
			}
		};

		float leaderboardX =  highScoreSprite1.getWidth()/2 - leaderboardTextureRegion.getWidth()/2;
		leaderboardSprite = new Sprite(leaderboardX , highScoreSprite1.getHeight() + leaderBoardButtonPadding, leaderboardTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 					
					ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
					leaderboardSprite.registerEntityModifier(moveUpModifier);
								
			    }
			    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			    {	
				    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
			    	leaderboardSprite.registerEntityModifier(moveDownModifier);
			    
					// Opens the leaderboard right away if connected. Otherwise leaderboardPending stays
					// true and onConnected opens it after connect() succeeds.
					Thread thread = new Thread(new Runnable() { 
					
						@Override
					    public void run() {
					    	
					        leaderboardPending = true;
							if (mClient.isConnected()) {
									startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mClient, "YOUR_LEADERBOARD_ID"), 1337);
									leaderboardPending = false;
								}
							
					        // No new connect() while a resolution flow is open; onActivityResult
					        // connects once that flow returns OK.
					        if (!mResolvingError) {
								mClient.connect();
								
					        }
					    	
					    }

					});
				thread.start();
			     }
			    return true;
			}
		};
	
		
		float shareX = (highScoreSprite1.getWidth() - shareTextureRegion.getWidth());
		shareSprite = new Sprite(shareX, highScoreSprite1.getHeight() + leaderBoardButtonPadding, shareTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				 if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				    {	 					
						ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
						shareSprite.registerEntityModifier(moveUpModifier);
					
				    }
				    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				    {	
					    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
					    shareSprite.registerEntityModifier(moveDownModifier);
					    
					    // Sharing needs an active network. Without one, the only result is a
					    // toast.
					    ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
				      	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				        if (activeNetInfo != null && activeNetInfo.isConnected())
				        {
							// TakeScreenShot attaches the capture entity to the scene, so it runs
							// on the update thread.
							runOnUpdateThread(new Runnable() { 
					
								@Override
							    public void run() {
							    	
							    	TakeScreenShot();
							    	
							    }
					
						});
				        }else{
				        	
				        	instance.runOnUiThread(new Runnable() {
								@Override
								public void run() {							
									Toast.makeText(instance, "Please enable internet to share!", Toast.LENGTH_LONG).show();
								}
							});  
				        }

				    }
				return true;
			}
		};


		// Score text on the HUD, a quarter of the way down (y 284). showLiveGameScoring redoes its
		// x each time the text changes.
		float bitmapX = (CAMERA_WIDTH / 2)-10;
		float bitmapY = CAMERA_HEIGHT/4;
		
		// The seven-character string sizes the Text's character buffer, so scores up to seven
		// digits fit. showLiveGameScoring then replaces it with "0".
		bitmapText = new Text(bitmapX, bitmapY, mBitmapFont, "1000000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		showLiveGameScoring("0");
		
		HUD hud = new HUD();
		hud.attachChild(bitmapText);
		
		// Each button sits at y = 1136 − 220 = 916, the bottom of the world. On ACTION_DOWN it
		// pulses and passes its lane x to buttonTouch. leftPig is read at touch time, so it
		// already has the value computed below.
		smackBtnSprite1 = new ButtonSprite(firstBtn, CAMERA_HEIGHT- smackbtnTextureRegion.getHeight(), smackbtnTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 	
			    	hitAnimation(smackBtnSprite1);
			    	buttonTouch(pSceneTouchEvent, leftPig);
			    }
	
				// Passing the event to super keeps ButtonSprite's own pressed-state handling.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		
		smackBtnSprite2 = new ButtonSprite(secBtn, CAMERA_HEIGHT- smackbtnTextureRegion.getHeight(), smackbtnTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 
			    	hitAnimation(smackBtnSprite2);
			    	buttonTouch(pSceneTouchEvent, middlePig);
			    }

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};	
		
		smackBtnSprite3 = new ButtonSprite(
				thirdBtn,  CAMERA_HEIGHT- smackbtnTextureRegion.getHeight(), smackbtnTextureRegion, getVertexBufferObjectManager())
		{
						
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 					
			    	hitAnimation(smackBtnSprite3);
			    	buttonTouch(pSceneTouchEvent, rightPig);
			    }

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};	


		// Center each pig lane above its button
		leftPig = firstBtn + smackBtnSprite1.getWidth()/2 - pigTextureRegion.getWidth()/2;
		// For 220-wide buttons and 180-wide pigs this gives a left lane at 0 + 110 − 90 = 20, a
		// middle lane at 230 and a right lane at 440. All three use smackBtnSprite1's width, since
		// the buttons share one region.
		middlePig = secBtn + smackBtnSprite1.getWidth()/2 - pigTextureRegion.getWidth()/2;
		rightPig = thirdBtn + smackBtnSprite1.getWidth()/2 - pigTextureRegion.getWidth()/2;
		
		
		
		// The arrows sit on the HUD, which is positioned against the camera's visible area rather
		// than the scene. The camera's top offset (CAMERA_HEIGHT − visibleHeight) is subtracted so
		// each arrow lines up just above the buttons in scene space.
		float yArrow = smackBtnSprite1.getY() - downArrowTextureRegion.getHeight() - (CAMERA_HEIGHT-visibleHeight);
		// Each 120-wide arrow is centred over its button, at x = 470, 260 and 50. For the 480x800
		// example, yArrow = 916 − 140 − 69.3 ≈ 706.7.
		float downArrow3X = thirdBtn + smackBtnSprite1.getWidth()/2 - downArrowTextureRegion.getWidth()/2;
		downArrowSprite3 = new Sprite(downArrow3X, 
				yArrow, 
				downArrowTextureRegion, getVertexBufferObjectManager());
		
		float downArrow2X = secBtn + smackBtnSprite2.getWidth()/2 - downArrowTextureRegion.getWidth()/2;
		downArrowSprite2 = new Sprite(downArrow2X, 
				yArrow, 
				downArrowTextureRegion, getVertexBufferObjectManager());
		
		float downArrow1X = firstBtn + smackBtnSprite3.getWidth()/2 - downArrowTextureRegion.getWidth()/2;
		downArrowSprite1 = new Sprite(downArrow1X, 
				yArrow, 
				downArrowTextureRegion, getVertexBufferObjectManager());
		
		unmuteSprite = new Sprite(20, 100, unmuteTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 					
			    	ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
			    	registerEntityModifier(moveUpModifier);
					
			    	
			    }
			    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			    {	
				    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
			    	registerEntityModifier(moveDownModifier);
			    	muteSound();
			     }
	
				return true;
			}
		};
		
		muteSprite = new Sprite(20, 100, muteTextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
			    if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			    {	 					
			    	ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);
			    	registerEntityModifier(moveUpModifier);
			
			    }
			    else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
			    {	
				    ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);
			    	registerEntityModifier(moveDownModifier);
			    	muteSound();
			    }
	
				return true;
			}
		};
		// Scaling about the centre keeps the icons in place while they shrink to 0.8 and pulse on
		// touch.
		muteSprite.setScaleCenter(muteSprite.getWidth()/2, muteSprite.getHeight()/2);
		unmuteSprite.setScaleCenter(unmuteSprite.getWidth()/2, unmuteSprite.getHeight()/2);
		muteSprite.setScale(0.8f);
		unmuteSprite.setScale(0.8f);
		
		
		//Background
		scene.attachChild(backgroundSprite);

		// Eight starting pigs fill slots 1 to 8 above the buttons, from y 778 up to 916 − 8 × 138
		// = −188, so the top of the stack reaches above the world.
		createPigStacks(8);
		addArrow();
		

		scene.attachChild(smackBtnSprite1);
		scene.attachChild(smackBtnSprite2);
		scene.attachChild(smackBtnSprite3);
		hud.attachChild(downArrowSprite3);
		hud.attachChild(downArrowSprite2);
		hud.attachChild(downArrowSprite1);
	

		unmuteSprite.setVisible(false);
		muteSprite.setVisible(false);
		
		// Music starts before the mute check, so a muted game plays it at volume 0 and muteSound
		// only has to raise the volume.
		myBG.play();	
		
		// Check the volume every Open
		if(myBG.getVolume() != 0 && !sharedPref.getBoolean("Mute", false) )
		{
		
			// The equality holds because onCreateResources set exactly 0.8f.
			if(myBG.getVolume() == 0.8f){
				
				unmuteSprite.setVisible(true);
				muteSprite.setVisible(false);
			
			}			
		}else
		{
			// In the muted branch all three volumes go to 0, so muteSound sees music volume 0 and
			// unmutes on the next tap.
			myBG.setVolume(0);
			mJab.setVolume(0);
			mSquish.setVolume(0);
			
			manualSoundOff = true; 
			muteSprite.setVisible(true);
			unmuteSprite.setVisible(false);
						
		}
	

		hud.attachChild(muteSprite);
		hud.attachChild(unmuteSprite);
		
		hud.registerTouchArea(unmuteSprite);
		hud.registerTouchArea(muteSprite);
		
		// HUD children are drawn against the view rather than the scene, so the score, arrows and
		// sound icons stay still while the camera shakes.
		getEngine().getCamera().setHUD(hud);
		// Register Buttons
		scene.registerTouchArea(smackBtnSprite1);
		scene.registerTouchArea(smackBtnSprite2);
		scene.registerTouchArea(smackBtnSprite3);
		// Binds each touch to the area that received ACTION_DOWN, so the ACTION_UP of a press
		// reaches the same sprite even if the finger slides off.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		
		// Registering this activity is what makes the engine call onUpdate each frame.
		mEngine.registerUpdateHandler(this);
		
		return scene;
	}
	 private void arrowsGone()
	 {
		 downArrowSprite1.setVisible(false);
		 downArrowSprite2.setVisible(false);
		
		 downArrowSprite3.setVisible(false);
	 }	 
	 /**
	  * Shows and floats only the arrow above the lane of queue[0]. removePig hides all arrows, and
	  * this method runs only from onCreateScene and reStartGame, so the arrow marks only the first
	  * pig of each game. queue must not be empty here.
	  */
	 private void addArrow(){
		arrowsGone();
			
		  if( queue.get(0).getX() == leftPig )
		  {  	
			  floatingArrow(downArrowSprite1);
			  downArrowSprite1.setVisible(true);
		  }
		  else if(queue.get(0).getX() ==  middlePig)
		  {	
			  floatingArrow(downArrowSprite2);
			  downArrowSprite2.setVisible(true);
		  }		  
		  else if(queue.get(0).getX() == rightPig)
		  {	
			  floatingArrow(downArrowSprite3);
			  downArrowSprite3.setVisible(true);
		  }			  
	 }
	 /**
	  * Centres the score horizontally. For example, a text 60 wide lands at x = 320 − 30 = 290.
	  */
	 private void showLiveGameScoring(String num)
	 {
		 this.bitmapText.setText(num);
		 this.bitmapText.setX((CAMERA_WIDTH / 2) - this.bitmapText.getWidth()/2);					
	 }
	 /**
	  * Bounces a sprite up by jumpHeight (30) and back within jumpDuration (0.2 s). starty is read
	  * when the method is called, so a call made mid-bounce starts from the raised height.
	  */
	 protected void animateJump(Sprite temp) {

		 float starty = temp.getY();
		 
		 MoveYModifier moveUpModifier = new MoveYModifier(jumpDuration/2, starty, starty-jumpHeight);
		 MoveYModifier moveDownModifier = new MoveYModifier(jumpDuration/2, starty-jumpHeight, starty);


		 SequenceEntityModifier modifier = new SequenceEntityModifier(moveUpModifier, moveDownModifier);
		 temp.registerEntityModifier(modifier);
		 
	    }
	 /**
	  * Same motion as animateJump but over a full second, and repeating: onModifierFinished resets
	  * the sequence to its start, and auto-unregister is off, so the loop keeps running.
	  */
	 private Sprite floatingArrow(final Sprite temp)
	 {
		 float starty = temp.getY();
		 
		 MoveYModifier moveUpModifier = new MoveYModifier(floatDuration/2, starty, starty-jumpHeight);
		 MoveYModifier moveDownModifier = new MoveYModifier(floatDuration/2, starty-jumpHeight, starty);

		 SequenceEntityModifier modifier = new SequenceEntityModifier(moveUpModifier, moveDownModifier){
		 
			@Override
			protected void onModifierFinished(final IEntity pItem)
			{
				super.reset();
			}
		 };
		 modifier.setAutoUnregisterWhenFinished(false);
		 temp.registerEntityModifier(modifier);
		 
		 return temp;
	 }
	 
	 /**
	  * Picks the pig colour, then adds count pigs in random lanes on top of the stack.
	  */
	 public void createPigStacks(int count)
	 {
				
		// The colour changes only when a pig is made at exactly 0 points or at 92, 192 and so on
		// up to 1092. Other scores keep the last colour. After the hit that brings the score to
		// 92, the new pig goes into slot 8. It reaches the bottom after seven more hits and is the
		// pig hit for the 100th point, so each new colour first reaches the bottom at a multiple
		// of one hundred.
		if (scoring == 0)
		{
			newPigTextureRegion = pigTextureRegion;
		}	
		else if(scoring == 92)
		{
			newPigTextureRegion = brownpigTextureRegion;
		}
		else if(scoring == 192)
		{
			newPigTextureRegion = redpigTextureRegion;
		}
		else if(scoring == 292)
		{
			newPigTextureRegion = blackpigTextureRegion;
		}
		else if(scoring == 392)
		{
			newPigTextureRegion = skypigTextureRegion;
		}
		else if(scoring == 492)
		{
			newPigTextureRegion = maroonpigTextureRegion;
		}
		else if(scoring == 592)
		{
			newPigTextureRegion = yellowpigTextureRegion;
		}
		else if(scoring == 692)
		{
			newPigTextureRegion = greypigTextureRegion;
		}
		else if(scoring == 792)
		{
			newPigTextureRegion = bluepigTextureRegion;
		}
		else if(scoring == 892)
		{
			newPigTextureRegion = orangepigTextureRegion;
		}
		else if(scoring == 992)
		{
			newPigTextureRegion = pinkpigTextureRegion;
		}
		else if(scoring == 1092)
		{
			newPigTextureRegion = whitepigTextureRegion;
		}		
		for ( int i = 0; i < count; i++){

			
			// Slot y = 916 − stackCount × 138. The first pig, at stackCount 1, lands at 778,
			// resting on top of the buttons.
			int pigY = (int) (CAMERA_HEIGHT - smackBtnSprite1.getHeight()- stackCount * pigTextureRegion.getHeight());
			// Each lane is drawn uniformly and independently, so the same lane can come up several
			// times in a row.
			int lane = new Random().nextInt(3) + 1;
			
			switch(lane){
				
				case 1:
				{
					// Each new pig is attached to the scene and appended to queue as the top of
					// the stack. stackCount then moves up to the next free slot.
					Sprite leftPigSprite  = new Sprite(leftPig, pigY, newPigTextureRegion, getVertexBufferObjectManager());					
					this.scene.attachChild(leftPigSprite);
					queue.add(leftPigSprite);
					stackCount++;
					break;
				}
				case 2:
				{
					Sprite middlePigSprite = new Sprite(middlePig, pigY, newPigTextureRegion, getVertexBufferObjectManager());					
					this.scene.attachChild(middlePigSprite);
					queue.add(middlePigSprite);
					stackCount++;
					break;
				}
				case 3:
				{
					Sprite rightPigSprite = new Sprite(rightPig, pigY, newPigTextureRegion, getVertexBufferObjectManager());
					this.scene.attachChild(rightPigSprite);
					queue.add(rightPigSprite);
					stackCount++;
					break;
				}
			}
		}
	}

	/**
	 * Required by IUpdateHandler; there is nothing to reset.
	 */
	@Override
	public void reset() {
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// While shaking, mCurrentDuration adds up frame times. Each frame moves the camera centre
		// by a random amount up to mIntensity (15) in a random direction on each axis. Once more
		// than mDuration (0.2 s) has passed, the centre returns to (mX, mY) and the timer clears.
		// At 60 frames per second that is about twelve jittered frames.
		if (mShaking) {
            mCurrentDuration += pSecondsElapsed;
            if (mCurrentDuration > mDuration) {
                mShaking = false;
                mCurrentDuration = 0;
                camera.setCenter(mX, mY);
            } else {
                int signX = 1;
                int signY = 1;
                if (Math.random() < 0.5)
                    signX = -1;
                if (Math.random() < 0.5)
                    signY = -1;
                camera.setCenter((float) (mX + Math.random() * mIntensity
                        * signX), (float) (mY + Math.random() * mIntensity
                        * signY));
            }
        }
		
	}
	 /**
	  * Pulses a button up to 1.25 scale and back over 0.1 s in total.
	  */
	 public void hitAnimation(Sprite sprite)
	 {
		 ScaleModifier moveUpModifier = new ScaleModifier(0.05f, 1f, 1.25f);

		 ScaleModifier moveDownModifier = new ScaleModifier(0.05f, 1.25f, 1f);

		 SequenceEntityModifier modifier = new SequenceEntityModifier(moveUpModifier, moveDownModifier);
		 sprite.registerEntityModifier(modifier);
	 }
	 /**
	  * Seconds elapsed in the current shake; only onUpdate uses it.
	  */
	 float mCurrentDuration;
	
	/**
	 * Moves each queued pig to the slot that matches its new index. The k-th pig (counting from 1)
	 * goes to 916 − k × 138, so after a removal the old second pig drops from 640 to 778 in 0.1 s.
	 */
	public void massMoveDown()
	{
		int counter = 0;
		for(Sprite obj : queue){

			counter++;
			float starty = obj.getY();
			float destinationY = CAMERA_HEIGHT - smackBtnSprite1.getHeight() - counter * pigTextureRegion.getHeight();
			MoveYModifier moveDownModifier = new MoveYModifier(moveDuration, starty, destinationY);
			obj.registerEntityModifier(moveDownModifier); 
		}
	}
	public void removePig(final Sprite temp)
	{
		// Called directly rather than posted, so the score, queue and stackCount change before
		// buttonTouch goes on to massMoveDown and createPigStacks.
		new Runnable() 
	    {
            @Override
            public void run() 
            {
            	scoring++;  
            	showLiveGameScoring(Integer.toString(scoring));
            	scene.detachChild(temp);
            	temp.detachChildren();
	            temp.dispose();

	            stackCount--;
	            // Index 0 is the bottom pig, the one buttonTouch just matched.
	            queue.remove(0);
	            clickable = false;
	            

	            
	            try
	            {
	            	downArrowSprite3.setVisible(false);
	            	downArrowSprite2.setVisible(false);
	            	downArrowSprite1.setVisible(false);
	            }catch(Exception e){
	            	
	            }
	            
            }
        }.run();
	    
	    clickable = false;   
	    
	    // Picks the next time limit from the new score: 500 ms under 100, 400 from 100, 300 from
	    // 200 and 250 from 300. Scores of exactly 905 and 2000 have their own branches, also at
	    // 250 ms, with their own achievements. For example, the hit that makes 150 gives 400 ms.
	    // While connected, the unlock call repeats on every hit past a threshold.
	    int gameSpeed = levelone;
	    
	    if(scoring == 905)
	    {	    	
	    	gameSpeed = levelfour;	    	
	    	if(mClient.isConnected())
  				Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_905");
	    	
	    }else if(scoring == 2000)
	    {
	    	gameSpeed = levelfour;
	    	if(mClient.isConnected())
	    		Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_2000");
	    }
	    else if (scoring >= 300 ){
	    	
	    	gameSpeed = levelfour;
	    	if(mClient.isConnected())
	    		Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_300");
	    }else if (scoring >= 200 )
	    {
	    	gameSpeed = levelthree;
	    	if(mClient.isConnected())
	    		Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_200");
	    }
	    else if (scoring >= 100 )
	    {	    
	    	gameSpeed = leveltwo;	    		
	    	if(mClient.isConnected())
	    		Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_100");
	    }
	    showLiveGameScoring(Integer.toString(scoring));
		// Game over if the next pig is not hit before the time runs out
		gameOverTimer = new Runnable(){
			public void run(){
				// The scene and its touch areas change on the engine's update thread only.
				runOnUpdateThread(new Runnable(){ public void run(){
				// The next button press removes this timer with removeCallbacks, so this code is
				// reached only if no press came in time. The game then ends as a miss does, but
				// with the "slow" panel.
				if(!clickable)
				{	
					ableBtnInput(false);
					shitThemAll();
					mShaking = true;
					mEngine.vibrate(100);
					showHighScore("slow");
				}	
				}});
			}
		};
		
		// The first pig of each game has no time limit, since the timer is posted only after a
		// correct hit.
		timerHandler.postDelayed(gameOverTimer, gameSpeed);

	}
	/**
	 * Attaches a sprite and makes it touchable in one step.
	 */
	public void addChild(final Scene scene,final  Sprite pSprite)
	{
		scene.attachChild(pSprite);
		scene.registerTouchArea(pSprite);

	}
	/**
	 * Static, so callers need no activity reference. The detach and unregister run on the update
	 * thread through instance.
	 */
	public static void removeChild(final Scene scene,final Sprite temp)
	{
		((SimpleBaseGameActivity)instance).runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.detachChild(temp);
				scene.unregisterTouchArea(temp);
			}
			});
		

	}
	public void showHighScore(final String status)
    { 
		arrowsGone();
		
		
		// A game over can come from both a miss and a timeout. resultShowing lets only the first
		// one build the result panel, and the restart button clears it again.
		if(!resultShowing)
		{		  
			// A "miss" gets the first panel; any other status, here "slow", gets the second.
			if(status.equals("miss"))
			{
				currentHighScoreSprite = highScoreSprite1;
			}
			else{
				currentHighScoreSprite = highScoreSprite2;
			}
		// Slides the panel from just above the world's top (−510) down to y 200, which is 50 below
		// its laid-out 150, over 0.3 s.
		MoveYModifier moveUpModifier = new MoveYModifier(moveLeaderDuration, -currentHighScoreSprite.getHeight(),
				CAMERA_HEIGHT/2 -highScoreRegion1.getHeight()/2 - (shareTextureRegion.getHeight()+ leaderBoardButtonPadding) + 50);
		currentHighScoreSprite.registerEntityModifier(moveUpModifier);
		// Attach the result widgets only once
		if(currentHighScoreSprite.getChildCount() == 0){
			currentHighScoreSprite.attachChild(currentScoring);
			currentHighScoreSprite.attachChild(currentTopScoring);
			currentHighScoreSprite.attachChild(restartSprite);
			currentHighScoreSprite.attachChild(leaderboardSprite);
			currentHighScoreSprite.attachChild(shareSprite);

		}	
		scene.attachChild(currentHighScoreSprite);
		
		currentScoring.setText(Integer.toString(scoring));
		// Centres each number on x ≈ 518 / 5.7 + 61 ≈ 152. For example, a text 40 wide starts at
		// about 132.
		currentScoring.setX(currentHighScoreSprite.getWidth()/5.7f + currentHighScoreSprite.getX() - currentScoring.getWidth()/2);
		
		// The best score is written before it is read back for display, so a new record shows at
		// once.
		if( scoring > sharedPref.getInt("Top", 0) )
		{
			sharedPref.edit().putInt("Top", scoring).commit();
		}
		currentTopScoring.setText(Integer.toString(sharedPref.getInt("Top", 0)));	
		currentTopScoring.setX(currentHighScoreSprite.getWidth()/5.7f + currentHighScoreSprite.getX() - currentTopScoring.getWidth()/2);
		
		// The medal is chosen by score: platinum from 2000, devMedalSprite from 905, then gold
		// from 300, silver from 200 and bronze from 100; below 100 there is none. A medal is
		// attached again after each restart, because restart detached the panel's children.
		if(scoring >= 2000)
		{
			currentHighScoreSprite.attachChild(platinumMedalSprite);
		}
		else if(scoring >= 905)
		{
			currentHighScoreSprite.attachChild(devMedalSprite);
		}
		else if(scoring >= goldMedal)
		{
			currentHighScoreSprite.attachChild(goldMedalSprite);
		}
		else if(scoring >= silverMedal)
		{
			currentHighScoreSprite.attachChild(silverMedalSprite);
		}
		else if(scoring >= bronzeMedal)
		{
			currentHighScoreSprite.attachChild(bronzeMedalSprite);
		}
		
			// Submits the score and unlocks the achievement for the highest band reached,
			// including one for a score of 0.
			if (mClient.isConnected()){
				Games.Leaderboards.submitScore(mClient, "YOUR_LEADERBOARD_ID", scoring);
				if(scoring >= 2000 ){
						Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_2000");
				}
				else if(scoring >= 905)
				{
					 Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_905");
				}
				else if (scoring >= 300 ){
					 Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_300");
				}else if (scoring >= 200 )
				{
					 Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_200");

				}
				else if (scoring >= 100 )
				{	    
					 Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_100");

				}
				else if (scoring == 0 )
			    {
					 Games.Achievements.unlock(mClient, "YOUR_ACHIEVEMENT_ID_0");
			    }
			 }
		} 

		scene.registerTouchArea(currentTopScoring);
		scene.registerTouchArea(restartSprite);
		scene.registerTouchArea(leaderboardSprite);
		scene.registerTouchArea(shareSprite);
	
		resultShowing = true;	
		
	    bitmapText.setVisible(false);
	    
	    // Puts the camera back at rest now. The shake started by the caller still runs in onUpdate
	    // and recentres the camera again when it ends.
	    camera.setCenter(mX, mY);
	  
    }
	/**
	 * Detaches and disposes every queued pig, along with the marks shitThemAll attached to them.
	 * It then empties queue and sets stackCount back to 1, so the next stack starts at the bottom
	 * slot.
	 */
	public void removeAllPigs() {
		
		new Runnable() 
	    {
            @Override
            public void run() 
            {
                  
            	for(Sprite obj : queue){
            		
            		scene.detachChild(obj);
            		scene.unregisterTouchArea(obj);	  
            		obj.detachChildren();
            		obj.dispose();
            	}
            }        }.run();
        	
		    stackCount = 1;
		    queue.clear();
	}
	/**
	 * Unregistering keeps the buttons drawn but stops their touch handlers, and so buttonTouch,
	 * from running while the result panel is up.
	 */
	public void ableBtnInput(boolean enable){
	
		if(!enable)
		{
			scene.unregisterTouchArea(smackBtnSprite1);
			scene.unregisterTouchArea(smackBtnSprite2);
			scene.unregisterTouchArea(smackBtnSprite3);
		}else
		{
			scene.registerTouchArea(smackBtnSprite1);
			scene.registerTouchArea(smackBtnSprite2);
			scene.registerTouchArea(smackBtnSprite3);	
		}

	}	
	/**
	 * scoring must be 0 before createPigStacks runs, so its first branch restores the default pig
	 * colour.
	 */
	public void reStartGame()
	{		   
		    removeAllPigs();
		    
		    // restart all the variables
		    scoring = 0;			    
		    createPigStacks(8);
		    addArrow();
		    showLiveGameScoring("0");

			ableBtnInput(true);
	}
	/**
	 * buttonID is the lane x of the pressed button, compared with the bottom pig's x. On a match
	 * it cancels the timer, scores through removePig (which posts the next timer), slides the
	 * stack down, adds one pig on top and plays the jab. On a mismatch it cancels the timer and
	 * ends the game at once with the "miss" panel.
	 */
	public void buttonTouch(TouchEvent pSceneTouchEvent, float buttonID)
	{
	    // During play queue holds 8 pigs, since each hit removes one and adds one.
	    final Sprite temp = queue.get(0);
    	if(temp.getX() == buttonID)
	    {
	        timerHandler.removeCallbacks(gameOverTimer);
	        clickable= true;
	        removePig(temp);
	        massMoveDown();
	        createPigStacks(1);
	        mJab.play();
	    }
	    else
	    {
    	 	timerHandler.removeCallbacks(gameOverTimer);
    	 	ableBtnInput(false);
		    shitThemAll();
		    mShaking = true;
		    mEngine.vibrate(100);	         	  	    
	       	showHighScore("miss");    
	    	clickable = false;
	    }
	}
	/**
	 * Drops a centred mark on every pig in the stack, at (35, 5) inside a 180 by 138 pig, then
	 * plays the squish.
	 */
	private void shitThemAll()
	{
		for(Sprite obj : queue)
		{  	     
	       obj.attachChild(new Sprite(obj.getWidth()/2 - shitTextureRegion.getWidth()/2 , obj.getHeight()/2 - shitTextureRegion.getHeight()/2, shitTextureRegion, getVertexBufferObjectManager()));
	    }
		mSquish.play();
	}
	/**
	 * Toggles based on the music volume, where 0 means muted. When muted it restores 0.8, 0.1 and
	 * 0.8 and shows the unmute icon; otherwise it silences all three sounds. The choice is saved
	 * under "Mute" so onCreateScene restores it on the next launch, and manualSoundOff tells
	 * onResume whether to bring the music back.
	 */
	private void muteSound()
	{
		if(myBG.getVolume() == 0)
		{
			myBG.setVolume(0.8f);
			mJab.setVolume(0.1f);
			mSquish.setVolume(0.8f);
			
			manualSoundOff = false; 
			muteSprite.setVisible(false);
			unmuteSprite.setVisible(true);
			
			sharedPref.edit().putBoolean("Mute", false).commit();
			
		}else
		{
			myBG.setVolume(0);
			mJab.setVolume(0);
			mSquish.setVolume(0);
			manualSoundOff = true;
			muteSprite.setVisible(true);
			unmuteSprite.setVisible(false);
			sharedPref.edit().putBoolean("Mute", true).commit();
		}
	}
	
    /**
     * Pausing silences the music by volume without stopping it. onResume restores 0.8 only if
     * manualSoundOff is false.
     */
    @Override
    public void onPause() {
    	
		if (adView != null) {
			adView.pause();
			}
		if (myBG != null) {
		myBG.setVolume(0);
		} 
		
        super.onPause();
        
        MobclickAgent.onPause(this);
    }

	@Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
		adView.resume();

		if (myBG != null) {
			try {
    		
				if(manualSoundOff == false)
				{
					myBG.setVolume(0.8f);
				}
	    		
	    	}catch(Exception e){		    		    
	    	}
	    }
		// The game-over paths call mEngine.vibrate; the vibrator is enabled again on each resume.
		mEngine.enableVibrator(this);
    }
   
	@Override
	protected void onStart() {
	super.onStart();
   	EasyTracker.getInstance(this).activityStart(this);
    	
   	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    // Connecting on start needs a network, no resolution in progress and "Login", which
    // onConnected writes after a successful sign-in.
    if ((activeNetInfo != null && activeNetInfo.isConnected()) && !mResolvingError && sharedPref.getBoolean("Login", false)) {
		mClient.connect();
    }
  
}
@Override
protected void onStop() {
	// The client disconnects on every stop; onStart decides whether to reconnect.
	mClient.disconnect();
	super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
}
@Override
public void onDestroy() {
    
    adView.destroy();
    // Deletes the screenshots on exit, as onCreate does on start.
    clearTempImage(new File(Environment.getExternalStorageDirectory() + "/SpankyPig"));
    super.onDestroy();
    
  }
@Override
public void onConnectionFailed(ConnectionResult result) {
	// Only one resolution runs at a time. With a resolution, the system screen is started under
	// REQUEST_RESOLVE_ERROR; without one, the Play services error dialog is shown. Either way the
	// flag stays set until onActivityResult or the dialog's dismissal clears it.
	if (!mResolvingError) {
		// Start an Activity that tries to resolve the error

		if (result.hasResolution()) {
			try {
				mResolvingError = true;
				result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
			} catch (IntentSender.SendIntentException e) {
				// Try connecting again.
				mClient.connect();
			}

		} else {
			showErrorDialog(result.getErrorCode());
			mResolvingError = true;

		}
	}
}

/* Creates a dialog for an error message */
private void showErrorDialog(int errorCode) {
	// Create a fragment for the error dialog
	ErrorDialogFragment dialogFragment = new ErrorDialogFragment();

	// Pass the error that should be displayed
	Bundle args = new Bundle();
	args.putInt(DIALOG_ERROR, errorCode);
	dialogFragment.setArguments(args);
	dialogFragment.show(getFragmentManager(), "errordialog");
}

/* Called from ErrorDialogFragment when the dialog is dismissed. */
public void onDialogDismissed() {
	// Called from ErrorDialogFragment.onDismiss, which lets connect attempts from onStart and the
	// leaderboard button go ahead again.
	mResolvingError = false;
}

/* A fragment to display an error dialog */
public static class ErrorDialogFragment extends DialogFragment {
	public ErrorDialogFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the error code and retrieve the appropriate dialog
		int errorCode = this.getArguments().getInt(DIALOG_ERROR);
		// Play services builds the dialog for this error code; its result comes back under
		// REQUEST_RESOLVE_ERROR.
		return GooglePlayServicesUtil.getErrorDialog(errorCode,
				this.getActivity(), REQUEST_RESOLVE_ERROR);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		((MainActivity) getActivity()).onDialogDismissed();
	}
}
@Override
public void onConnected(Bundle connectionHint) {
	if (mClient.isConnected()) {
		// Writing "Login" makes onStart connect on later launches. Submitting the stored best
		// score sends records made while signed out to the leaderboard.
		sharedPref.edit().putBoolean("Login", true).commit();
		Games.Leaderboards.submitScore(mClient, "YOUR_LEADERBOARD_ID", sharedPref.getInt("Top", 0));
		
		if(leaderboardPending){
			
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mClient, "YOUR_LEADERBOARD_ID"), 1337);
			leaderboardPending = false;
		}
	}

}
@Override
public void onConnectionSuspended(int status) {
}


// This call back are for Facebook + Twitter
@Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

   // Request 42 is the Twitter login screen started by TwitterAuthenticateTask; its oauth_verifier
   // is exchanged for an access token in the background. REQUEST_RESOLVE_ERROR clears the flag and
   // connects if the resolution succeeded. Any other result that has data and nonzero codes goes
   // to the active Facebook session.
   if (requestCode == 42) {

       if (resultCode == android.app.Activity.RESULT_OK) {

       	String verifier = (String) data.getExtras().get("oauth_verifier");
                       
           new TwitterGetAccessTokenTask().execute(verifier);

       }

   }else if(requestCode == REQUEST_RESOLVE_ERROR){
		mResolvingError = false;
		if (resultCode == android.app.Activity.RESULT_OK) {

			if (!mClient.isConnecting() && !mClient.isConnected()) {
				mClient.connect();
			}
			
		}
	}else{
		if (data != null && requestCode != 0 && resultCode != 0) {

	        Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
		}
	} 
 }
@Override
protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);	
	// Saved so onCreate can restore it.
	outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
}

/**
 * Does nothing without a network. Otherwise it opens or reuses the Facebook session, showing the
 * login UI if needed, and once the session is open requestFBSession checks permissions and posts.
 */
private void startFB() {
	ConnectivityManager connectivityManager = (ConnectivityManager) 
			getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

	if (activeNetInfo != null && activeNetInfo.isConnected()) {

		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(final Session session, SessionState state,
					Exception exception) {

				if (session.isOpened()) {
					requestFBSession(session);
				}
			}

		});
	}
}

/**
 * Fetches the current user first; if there is none, a toast asks the player to try later. If
 * publish_actions is already granted it posts at once. Otherwise it asks for that permission and
 * sets pendingPublishReauthorization.
 */
protected void requestFBSession(final Session session) {

    Request.newMeRequest(session, new Request.GraphUserCallback() {

           @Override
           public void onCompleted(GraphUser user, Response response) {

               if (user != null) {
                   Session session = Session.getActiveSession();
                   if (session != null) {

                       List<String> permissions = session.getPermissions();
                       if (!isSubsetOf(PERMISSIONS, permissions)) {

                           pendingPublishReauthorization = true;
                           Session.NewPermissionsRequest newPermissionsRequest = new Session
                                   .NewPermissionsRequest(instance,
                                           PERMISSIONS);
                           session.requestNewPublishPermissions(newPermissionsRequest);   
                       }else
                       {
                       	publishStory();
                       	
                       }
                   }
               }else{
            	   
            	   Toast.makeText(instance, "Try Facebook again later", Toast.LENGTH_LONG).show();
               }
           }

    }).executeAsync();

}

/**
 * Returns true when every element of subset is in superset, and also for an empty subset. For
 * example, ["publish_actions"] against ["public_profile"] gives false.
 */
private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
{
	for (String string : subset) {
		if (!superset.contains(string)) {
			return false;
		}
	} 
    return true;
}

/**
 * Builds a POST to "me/photos". It holds the saved screenshot, re-encoded as PNG bytes under
 * "picture" when screenshotSaved is true, plus a message with the current score. The request goes
 * through RequestAsyncTask, and the success toast appears only when the response JSON carries an
 * "id".
 */
private void publishStory() {
       Session session = Session.getActiveSession();

       if (session != null){
	   Bundle postParams = new Bundle();
	    
		if(screenshotSaved)
		{
           Bitmap bi = BitmapFactory.decodeFile(filePath);
           ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
           bi.compress(Bitmap.CompressFormat.PNG, 100, baos); 
           byte[] data = baos.toByteArray();
           
		   postParams.putByteArray("picture", data);
		}
       
           postParams.putString("message", "Spanky Pig, Super Fun and Time killing game! Try beating my highscore: "+ scoring + ". #SpankyPig");
           
           Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
				
					try {
				
						response.getGraphObject().getInnerJSONObject().getString("id");
						Toast.makeText(instance, "Successfully posted on Facebook", Toast.LENGTH_SHORT ).show();   
					} catch (JSONException e) {
					}
					
					response.getError();
       			}
	       };
	     
    Toast.makeText(this, "Wait a sec, sharing your score on your wall", Toast.LENGTH_SHORT ).show();   
       Request request = new Request(session, "me/photos", postParams, 
               HttpMethod.POST, callback);

       RequestAsyncTask task = new RequestAsyncTask(request);
       task.execute();
     }
}

// Runs the Twitter login off the UI thread
public void OnTwit() throws TwitterException {
	// Runs the Twitter flow on its own thread; any exception thrown there is dropped.
	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				startTwitter();
			} catch (Exception e) {
			}
		}
	});
	thread.start();
}

// Authenticates first when no token is stored, otherwise reuses the stored one
private void startTwitter() {
	// With no stored token, it logs in through the web view. Otherwise an empty verifier tells
	// TwitterGetAccessTokenTask to check the stored token.
	if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
			.getString("PREFERENCE_TWITTER_OAUTH_TOKEN", "").equals("")) {
		new TwitterAuthenticateTask().execute();
	} else {
		new TwitterGetAccessTokenTask().execute("");
	}
}

/**
 * Posts the score text. TwitterUpdateStatusTask adds the screenshot when screenshotSaved is true.
 */
private void twitStory() {
	new TwitterUpdateStatusTask().execute("Spanky Pig, Super Fun and Time killing game! Try beating my highscore: " + scoring + ". #SpankyPig");
}

/**
 * Fetches a request token in the background using callbackUrl, then opens TwitterWebviewActivity
 * with its authentication URL under request code 42; onActivityResult picks up the verifier. Any
 * exception in onPostExecute, such as from a null token, is swallowed.
 */
class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {

	@Override
	protected void onPostExecute(RequestToken requestToken) {
		
		try {

			Intent i = new Intent(instance , TwitterWebviewActivity.class);
			i.putExtra("URL", requestToken.getAuthenticationURL());
		
			startActivityForResult(i, 42);
			Toast.makeText(instance, "Spanky Pig requires Twitter permission", Toast.LENGTH_LONG).show();

		}catch(Exception e)
		{
			
		}
	}

	@Override
	protected RequestToken doInBackground(String... params) {

		return TwitterClass.getInstance().getRequestToken(callbackUrl);
	}
}

/**
 * Posts a status using the stored token and secret. If either is empty it returns true without
 * posting. A TwitterException returns false and shows the failure toast. A missing screenshot file
 * ends in true without posting.
 */
class TwitterUpdateStatusTask extends AsyncTask<String, String, Boolean> {
	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {

			Toast.makeText(instance, "Successfully tweeted" , Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(getApplicationContext(), "Tweet failed", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {

			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String token = mySharedPreferences.getString("PREFERENCE_TWITTER_OAUTH_TOKEN", "");
			String secret = mySharedPreferences.getString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", "");

			if (token.equals("") || secret.equals("")){

				return true;
			}

			AccessToken accessToken = new AccessToken(token, secret);

			StatusUpdate statusUpdate = new StatusUpdate(params[0]);
			
			if(screenshotSaved) 
			{
		        InputStream screenshotStream = new FileInputStream(filePath);
		        statusUpdate.setMedia("pic", screenshotStream);
			}
			
			TwitterClass.getInstance().getTwitterFactory().getInstance(accessToken).updateStatus(statusUpdate);

		}catch (TwitterException  e) {
			return false;
		}
		catch (FileNotFoundException e) {
		}
		return true;
	}
	

}
/**
 * Returns the user's display name, or null. A non-empty verifier is exchanged for an access token,
 * which is stored under the PREFERENCE_TWITTER_* keys; an empty one rebuilds the client from the
 * stored token. A name leads to twitStory. Null resets TwitterClass, clears the stored token and
 * starts a fresh login.
 */
class TwitterGetAccessTokenTask extends AsyncTask<String, String, String> {
@Override
protected void onPostExecute(String result) {

   if (result != null) {

       Toast.makeText(instance, "Welcome " + result + ", sharing to twitter", Toast.LENGTH_LONG).show();     
       twitStory();

   } else {

	   TwitterClass.reset(); 
	   SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
	   SharedPreferences.Editor editor = mySharedPreferences.edit();
		
	   editor.putString("PREFERENCE_TWITTER_OAUTH_TOKEN", "");
	   editor.putString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", "");
	   editor.putBoolean("PREFERENCE_TWITTER_IS_LOGGED_IN", false);	
		
	   editor.commit();
	
	   new TwitterAuthenticateTask().execute();
   }

}

@Override
protected String doInBackground(String... params) {
   String name = null;
   
   Twitter mTwitter = TwitterClass.getInstance().getTwitter();
   
   RequestToken mReqToken = TwitterClass.getInstance().getRequestToken(callbackUrl);

   if(!params[0].equals("")){
       try {

           AccessToken accessToken = mTwitter.getOAuthAccessToken(mReqToken, params[0]);

			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("PREFERENCE_TWITTER_OAUTH_TOKEN", accessToken.getToken());
			editor.putString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", accessToken.getTokenSecret());
			editor.putBoolean("PREFERENCE_TWITTER_IS_LOGGED_IN", true);			
			editor.commit();

           User user = mTwitter.showUser(accessToken.getUserId());
           name = user.getName();

          
       } catch (TwitterException e) {
       	
       }
   }else{
	
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String token = mySharedPreferences.getString("PREFERENCE_TWITTER_OAUTH_TOKEN", "");
		String secret = mySharedPreferences.getString("PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET", "");
		
		AccessToken storedToken = new AccessToken(token, secret);
     
        try {
        	// rebuild the Twitter instance with the stored token
        	TwitterClass.getInstance().setTwitterFactory(storedToken);
        	 Twitter mTwitter2 = TwitterClass.getInstance().getTwitter();
        	 
        	 User u2 = mTwitter2.showUser(storedToken.getUserId());
        	 name = u2.getName();
		} catch (TwitterException e) {
		}
   }
       
   return name;

}

}
/**
 * The capture completes later. mScreenCaptureCallback sets screenshotSaved and filePath, so
 * both are cleared here first.
 */
public boolean TakeScreenShot()
{
	screenshotSaved = false;
    filePath  = "";
	 try
	 {
	    // Attached only once, and the callbacks detach it after each capture, so a share pressed
	    // while a capture is still pending does nothing here.
	    if(!screenCapture.hasParent()) 
	    {
	      this.scene.attachChild(screenCapture);
	      File distFile = new File(Environment.getExternalStorageDirectory() + "/SpankyPig");
	      if(!distFile.exists()) 
	      {
	        distFile.mkdirs();
	      }
	      final Point captureSize = new Point();
	      this.getWindowManager().getDefaultDisplay().getSize(captureSize);
	      
	      // Captures at the display's pixel size into SpankyPig on external storage. Files are
	      // named by System.currentTimeMillis, so captures do not overwrite each other.
	      screenCapture.capture(captureSize.x, captureSize.y, distFile.getPath() + "/"+ System.currentTimeMillis() +".png", this.mScreenCaptureCallback);
	    }
	  
	 }catch(Exception e)
	 {
	  return screenshotSaved;
	 }

	 return screenshotSaved;
}
/**
 * Deletes each file directly inside the directory. A null, missing, non-directory or empty path
 * does nothing, and nested directories are not emptied first.
 */
public static void clearTempImage(final File mydir) {
		if (mydir != null && mydir.isDirectory())
		{
			final File[] files = mydir.listFiles();

			if (files == null)
				return;

			if (files.length == 0)
				return;

			for (final File file : files) {
				file.delete();
			}
		}
}
// Compatibilty to older devices
@SuppressLint("NewApi")
private static Point getDisplaySize(final Display display) {
    // Display.getSize appeared in API level 13. On older devices calling it throws
    // NoSuchMethodError, which is caught here so the older getters can be used instead.
    final Point point = new Point();
    try {
        display.getSize(point);
    } catch (NoSuchMethodError ignore) {
        point.x = display.getWidth();
        point.y = display.getHeight();
    }
    return point;
}
	
}
