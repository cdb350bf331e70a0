/*
 * Hosts the game as its activity. init publishes itself and the canvas through the static gm and
 * sc fields, which other classes read. It writes screen-dependent sizes into the static Set and
 * SetValues fields, starts cross-promotion and rewarded-video ads, and stacks the MainCanvas above
 * a bottom banner slot. That slot holds a Google Mobile Ads view and a local fallback image.
 * onKeyDown turns back and menu keys into canvas state changes, an exit dialog or a rate prompt,
 * whose counters persist in the "rate_it" preferences. Lifecycle callbacks pass through to the
 * canvas, the rewarded-video wrapper and the banner.
 */
package iec.flychicken.en.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import iec.adcrosssell.AdCrossSell;
import iec.fishescape.free.R;
import iec.utils.UtilsMrkt;

public class GameMID extends Activity 
{  
	
	/**
	 * Set first thing in init; AdSuperSonic callbacks reach the activity through it.
	 */
	static GameMID gm;
	static MainCanvas sc;
	/**
	 * Created in init on the thread running onCreate; setBannerHidden and the rewarded-video
	 * callback post work to it.
	 */
	Handler hr;
	/**
	 * Stays 1 unless sizeEvent finds the background image wider than 800 pixels.
	 */
	public static float dpiScale = 1.0f;
	static boolean netavaliable=false;
	/**
	 * Defaults only; sizeEvent overwrites both with the display size.
	 */
	static int MyHight=320;
	static int MyWidth=480;
	AudioManager audio;
	/**
	 * True while the exit dialog is open; the No button clears it.
	 */
	static boolean pause=false;
	RelativeLayout layout;
	RelativeLayout layoutAll;
	AdView adview;
	/**
	 * Width bounds that pick sizeEvent's layout bucket: each branch covers widths above one bound
	 * and up to the next.
	 */
	static int h1=320; 
	static int h2=400;  
	static int h3=480;           
	static int h4=800;        
	static int h5=854;
	static int h6=960;
	static int h7=1280;
	/**
	 * Last requested banner state. It starts false, so init's setBannerHidden(true) is not skipped
	 * by the early return.
	 */
	boolean isHide = false;
	
	AdCrossSell ad;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{ 
        super.onCreate(savedInstanceState); 
        init();
    }

	/**
	 * Set once the first banner ad loads. It decides whether the local image is shown when the
	 * banner slot becomes visible.
	 */
	boolean isAdViewLoaded = false;
	ImageView localIECBanner;
	
	/**
	 * Repeating the current state returns early, so only real changes post work. The view changes
	 * run later on hr, so callers on other threads never touch views directly.
	 */
	public void setBannerHidden(final boolean hide) {
		if(isHide == hide)
			return;
		isHide = hide;
		hr.post(new Runnable() {
			@Override
			public void run() {
				if(hide){
					adview.setVisibility(View.GONE);
					localIECBanner.setVisibility(View.GONE);
				}else{
					// The fallback image shows only when no ad had loaded at the moment of
					// showing. It is not hidden again if an ad loads later, but the ad view sits
					// above it.
					if (!isAdViewLoaded) {
						localIECBanner.setVisibility(View.VISIBLE);
					}
					adview.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void init(){ 
    	gm= this;
    	hr=new Handler(); 
    	// Runs before the canvas is created, so the static sizes are already set when MainCanvas
    	// is built.
    	sizeEvent();
    	
    	// The counters are read back here. runActTimes grows by one on each exit through the Yes
    	// button, and rateTimes grows on each rate prompt.
    	runActTimes = gm.getSharedPreferences(sPrefName, MODE_PRIVATE).getInt("rate_it_runActTimes", 0);
    	rateTimes = gm.getSharedPreferences(sPrefName, MODE_PRIVATE).getInt("rate_it_rateTimes", 0);
    	isHasRateIt = gm.getSharedPreferences(sPrefName, MODE_PRIVATE).getBoolean("Rate", false);
    	
    	// Starts the cross-promotion library and its notifications and full-screen offer; ad is
    	// kept to load the more-apps data.
    	AdCrossSell.initIECAdPlatform(this);
    	AdCrossSell.initPhoneDatas(this);
    	new AdCrossSell(this).showNotification();
    	new AdCrossSell(gm).showFullScreen(false);
    	ad = new AdCrossSell(gm);
    	ad.showNotification();
    	ad.loadIECMoreAppsDatas();
    	
        layout = new RelativeLayout(this);
        layoutAll = new RelativeLayout(this);
        sc = new MainCanvas(this); 
        // Sets up the rewarded-video wrapper that onResume, onPause and onDestroy later reach
        // through sc.
        sc.initAdSuperSonic();
        layout.addView(sc);
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.admob_banner_id));
        adview.setAdListener(new AdListener(){
        	@Override
        	public void onAdLoaded() {
        		isAdViewLoaded = true;
        		super.onAdLoaded();
        	}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // The same bottom-centered params serve both banners. adview is added after
        // localIECBanner, so it is drawn over it in the same spot.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,   
        		RelativeLayout.LayoutParams.WRAP_CONTENT);  
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        if (localIECBanner == null) {
			localIECBanner = new ImageView(this);
		}
		localIECBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
		localIECBanner.setImageResource(R.drawable.iec_banner);
		localIECBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				 installIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage"));
				 startActivity(installIntent); 
			}
		});
        
        layoutAll.addView(layout);
        layoutAll.addView(localIECBanner, lp);
        layoutAll.addView(adview, lp);
        setContentView(layoutAll); 
        // The banner slot starts hidden; back and menu key handling later reveal it.
        setBannerHidden(true);
        
        audio=(AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
    }  
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    { 
    	// Every key ends in return true, so the platform's default handling, such as finishing on
    	// back, never runs here.
    	System.out.println("event:"+keyCode);
    	switch(keyCode)
    	{
    		case KeyEvent.KEYCODE_BACK: 
    			// A nonzero Menu.status sends back presses to the canvas instead of the exit flow.
    			if(Menu.status!=0)
    			{
    				// In status 1, back saves and moves the canvas to status 13 with the banner
    				// shown. When shownhs is false it also sets menuselect to 3.
    				if(sc.status==1&&sc.over.shownhs)
    				{
    					GameMID.gm.setBannerHidden(false);
    					sc.save();
    					sc.status=13;
    				}
    				else if(sc.status==1)
    				{
    					GameMID.gm.setBannerHidden(false);
    					sc.menuselect=3;
    					sc.save();
    					sc.status=13;
    				}	
    				else if(sc.status!=1)
    				{
    					// Any other status forwards the key to the canvas as code -7.
    					sc.keyPressed(-7);
    				}
    			}
    			else
    			{
    				// ask for a rating on the first run and after 3, 6, 12, ... runs
    				if(runActTimes==3*Math.pow(2, rateTimes) || runActTimes==1) {
    					if(!isHasRateIt) {
	    					RateIt(gm);
	    					isHasRateIt = true;
	    					// The first back press shows only the rate prompt; isHasRateIt is now
	    					// true, so the next press reaches the exit dialog.
	    					return true;
    					}
    				}
    				// The dialog cannot be cancelled, so pause is always cleared by No or followed
    				// by finish on Yes.
    				pause=true;
    				new AlertDialog.Builder(this)  
    				 .setIcon(R.drawable.icon)  
		             .setTitle(getString(iec.libs.utils.R.string.app_name)+" v"+GameMID.getVersionName(gm))  
    				 .setMessage("Do you want to exit?")  
    				 .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		             @Override  
		             public void onClick(DialogInterface dialog, int i){
		            	 if(sc.status==1)
		            	 {
	    						sc.save();
		            	 }
		            	 // The count is committed before finish, so the next launch sees it in
		            	 // init.
		            	 runActTimes++;
		            	 gm.getSharedPreferences(sPrefName, MODE_PRIVATE).edit().
		            	 			putInt("rate_it_runActTimes", runActTimes).commit();
		            	 finish(); 
		             }
    				 }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		         				@Override
		         				public void onClick(DialogInterface dialog, int which) {
		         					pause=false;
		         				}
		         			}).setCancelable(false).show();
    			}
    		break;
    		case KeyEvent.KEYCODE_VOLUME_UP:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);   	                         
    		break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);  	              
			break;
			case KeyEvent.KEYCODE_MENU:
				// In status 1, the menu key records the stop time, sets stop, switches to status 2
				// and shows the banner.
				if(sc.status==1)
				{
					sc.menuselect=0;
					sc.status=2;
					sc.stoptime=System.currentTimeMillis();
					sc.stop=1;
					GameMID.gm.setBannerHidden(false);
				}
			break;	
    	}
    	return true; 
    }
    
    @Override
    public void onResume()
    {
    	super.onResume(); 
    	// startApp and pauseApp pass through to the canvas's showNotify and hideNotify.
    	startApp();
    	
    	sc.AdSuperSonic.resume();
    	adview.resume();
    }

    @Override
    public void onPause()
    {
    	super.onPause(); 
    	pauseApp();
    	
    	sc.AdSuperSonic.pause();
    	adview.pause();
    }
    
    public void pauseApp()
    {
    	sc.hideNotify();
    }
    
    protected void startApp()
    {
    	sc.showNotify();
    }
    int rateTimes;
	int runActTimes;
	/**
	 * Preference file that holds the run count, the prompt count and the "Rate" flag.
	 */
	final String sPrefName = "rate_it";
	boolean isHasRateIt;
    protected void sizeEvent()
    { 
    	// Bucket choice uses the display width, while MyHight and MyWidth keep both dimensions.
    	Display display = getWindowManager().getDefaultDisplay();
    	int width=display.getWidth();//获得根据屏幕的宽度设置控件的大小
    	MyHight=display.getHeight();
    	MyWidth=display.getWidth();
    	Log.d("xiaofu", "MyHight----------"+MyHight);
    	Log.d("xiaofu", "MyWidth----------"+MyWidth);
    	Bitmap back=BitmapFactory.decodeResource(getResources(),R.drawable.back8);//获得背景图片  
    	// Example: an image width of 1200 gives dpiScale = 1200 / 800 = 1.5.
    	if(back.getWidth()>800)
    	{
    		dpiScale = back.getWidth()/800f;	
    	}   
    	
        System.out.println("width:"+width);
	   	// Example with dpiScale 1.5 on a 1920 × 1080 display: scaleX = 2.4 and scaleY = 2.25. That
	   	// gives scaleTimeX 1.6, scaleTimeY 1.5, Set.height 720 and Set.width 1200.
	   	if(dpiScale > 1f){
	   		Log.d("xiaofu", "dpiScale > 1------ok----");
		    float  scaleX = width/800f; 
		    float scaleY = display.getHeight()/480f;
		    SetValues.scaleTimeX = scaleX/dpiScale;
		    SetValues.scaleTimeY = scaleY/dpiScale;		   
	        Set.height=(int)(480 * dpiScale); 
	        Set.width=(int)(800 * dpiScale); 		      
			SetValues.jcspeed=-1;
			SetValues.menuStrY=(int)(-6 * dpiScale);
			SetValues.bigsize=(int)(150 * dpiScale); 
			SetValues.addspeed=(int)(60* dpiScale); 
			SetValues.menuStrX=(int)(-16* dpiScale); 
			SetValues.textW=(int)(340* dpiScale); 
			SetValues.textH=(int)(250* dpiScale); 
			SetValues.Fontsize=(int)(33* dpiScale); 
			SetValues.eyeX=(int)(-10 * dpiScale); 
			SetValues.caonum=(int)(11 * dpiScale);          
			SetValues.maxnum=(int)(9* dpiScale); 
			SetValues.speed=12; 
			SetValues.jindux=(int)(3* dpiScale);      			          
			SetValues.plainX=(int)(40* dpiScale); 
			SetValues.xingxingx=-15;     
			SetValues.xingxingy=18; 
			SetValues.textY=-15; 
			SetValues.hsy=0;    	
			SetValues.nhsy=-10;
			SetValues.nhsx=-30;
			SetValues.scoreY1=45; 
			SetValues.modey=-20;
			SetValues.modex=-6;
        }
	    else if(width<=h1){
	    	Log.d("xiaofu", "height <= h1------ok----");
	        Set.width=320; 
	        Set.height=240; 	 	
			SetValues.modey=-10;
			SetValues.modex=5;
			SetValues.modelockOff=0;
			SetValues.menuStrY=20; 
			SetValues.menuStrX=-25; 
			SetValues.mainStrY=40;
			SetValues.eyeX=-3;  
			SetValues.xingxingy=10;
			SetValues.nhsy=10;  
			SetValues.nhsx=-5;  
			SetValues.hsy=5;     
			SetValues.softX=-24;
			SetValues.softjx=29;
			SetValues.scoreX1=-16;
			SetValues.scoreY1=10;
			SetValues.shifankuangY=-8;
			SetValues.addspeed=15;
			SetValues.zhongli=450;
			SetValues.textH=140;    
			SetValues.textY=-10;
			SetValues.xingxingy=15;  
	    }
	    else if(width>h1&&width<=h2){
	    	Log.d("xiaofu", "height > h1 && height <= h2------ok----");
	        Set.width=400; 
	        Set.height=240;  	 
			SetValues.modey=-10;  
			SetValues.modex=4;
			SetValues.modelockOff=-1;
			SetValues.plainX=15; 
			SetValues.menuStrX=-15; 
			SetValues.menuStrY=5;   
			SetValues.mainStrY=40;
			SetValues.menuY=10; 
			SetValues.xingxingy=-3;  
			SetValues.eyeX=-5; 
			SetValues.softX=6;   
			SetValues.scoreX1=-5; 
			SetValues.shifankuangY=-8;   
			SetValues.textH=120;                                           
			SetValues.textY=-5;
			SetValues.xingxingy=20;  
			SetValues.scoreY1=20;  
	    }
	    else if(width>h2&&width<=h3){
	    	Log.d("xiaofu", "height > h2 && height <= h3-----ok-----");
	        Set.width=480; 
	        Set.height=320;  	   
			SetValues.jcspeed=-1; 
			SetValues.eyeX=-12;

			SetValues.eyeY=7;
			SetValues.menuStrY=1;
			SetValues.menuStrX=-40;
			SetValues.menuY=15;
			SetValues.textY=-10; 
			SetValues.textH=150; 
			SetValues.textW=230; 
			SetValues.jindux=4; 
			SetValues.maxnum=7; 
			SetValues.bigsize=60;
			SetValues.speed=8; 
			SetValues.plainX=20;  
			SetValues.softjx=18;
			SetValues.softX=-11; 
			SetValues.scoreX1=0; 
			SetValues.shifankuangY=-12; 
			SetValues.xingxingx=-8;
			SetValues.xingxingy=12; 
			SetValues.hsy=0; 
			SetValues.modey=-10;
			SetValues.modelockOff=-1;
	    }
	    else if(width>h3&&width<=h4){
	    	Log.d("xiaofu", "height > h3 && height <= h4------ok----");
	        Set.width=800; 
	        Set.height=480;  	     
			SetValues.jcspeed=-1; 
			SetValues.menuStrY=-5; 
			SetValues.bigsize=100; 
			SetValues.addspeed=60;  
			SetValues.menuStrX=-16; 
			SetValues.textW=360; 
			SetValues.textH=250; 
			SetValues.textY=-5; 
			SetValues.Fontsize=33; 
			SetValues.eyeX=-10;
			SetValues.caonum=11; 	                 
			SetValues.maxnum=9; 
			SetValues.speed=12; 
			SetValues.jindux=3;   
			SetValues.softX=10;      			          
			SetValues.plainX=40;
			SetValues.scorejx=-3;
			SetValues.xingxingx=-16; 
			SetValues.shifankuangY=-18;  
			SetValues.modey=-15; //modeY
			SetValues.modelockOff=2;
	    }
	    else if(width>h4&&width<=h5){
	    	Log.d("xiaofu", "height > h4 && height <= h5----------");
	    	// This bucket and the h6–h7 one set scaleTimeX and scaleTimeY to fixed values. The
	    	// other unscaled buckets leave them unchanged.
	    	SetValues.scaleTimeX = 0.88958335f;
	    	SetValues.scaleTimeY = 0.8888889f;
	        Set.height=540 ; 
	        Set.width=960; 	  	        
			SetValues.jcspeed=-1; 
			SetValues.modex=20;
			SetValues.menuStrY=-20; 
			SetValues.xingxingx=-15;
			SetValues.xingxingy=20;
			SetValues.softX=35;    			        
			SetValues.bigsize=150; 
			SetValues.addspeed=60;  
			SetValues.menuStrX=-18;  
			SetValues.textW=280;  
			SetValues.textH=305;  
			SetValues.Fontsize=33;  
			SetValues.eyeX=-9;
			SetValues.eyeY=-8; 
			SetValues.caonum=11;  
			SetValues.maxnum=9; 
			SetValues.speed=12; 
			SetValues.jindux=3; 
			SetValues.plainX=40;  
	    }
	    else if(width>h5&&width<=h6){
	    	Log.d("xiaofu", "height > h5 && height <= h6-------ok---");
	        Set.height=540 ; 
	        Set.width=960; 	     
			SetValues.jcspeed=-1; 		
			SetValues.modex=20;
			SetValues.menuStrY=-16;
			SetValues.xingxingx=-15;
			SetValues.xingxingy=20; 
			SetValues.softX=35;  			        
			SetValues.bigsize=150; 
			SetValues.addspeed=60;  
			SetValues.menuStrX=-32;  
			SetValues.textW=360;  
			SetValues.textH=280; 
			SetValues.textY=0; 
			SetValues.Fontsize=33;  
			SetValues.eyeX=-9;
			SetValues.eyeY=-8; 
			SetValues.caonum=11;  
			SetValues.maxnum=9; 
			SetValues.speed=12;  
			SetValues.jindux=3;   
			SetValues.plainX=40;
			
			SetValues.modelockOff=-2;
			SetValues.nhsx=-40;
			SetValues.nhsy=-40;
			SetValues.scoreY1=30; 
			SetValues.modey=-20;
			SetValues.jc3x=20;
	    }
	    else if(width>h6&&width<=h7){
	    	Log.d("xiaofu", "height > h6 && height <= h7----------");
	    	SetValues.scaleTimeX = 1.3333334f;
			SetValues.scaleTimeY = 1.3333334f;			
	        Set.height=540 ; 
	        Set.width=960; 	     
			SetValues.jcspeed=-1; 		
			SetValues.menuStrY=-6;
			SetValues.bigsize=150; 
			SetValues.addspeed=60;  
			SetValues.menuStrX=-25;  
			SetValues.textW=280;  
			SetValues.textH=305;  
			SetValues.Fontsize=33;  
			SetValues.eyeX=-20;
			SetValues.caonum=11;  
			SetValues.maxnum=9; 
			SetValues.speed=12;  
			SetValues.jindux=3;  
			SetValues.plainX=40;     
	    }    
	}    
    /**
     * Returns an empty string if the package lookup throws.
     */
    public static String getVersionName(Context context) {    
        String version = "";    
        try {    
            PackageManager pm = context.getPackageManager();    
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),    
                    0);    
            version = pinfo.versionName;    
        } catch (Exception e) {    
            e.printStackTrace();    
        }    
        return version;    
    }  
    
    @Override
	protected void onDestroy() {
    	// Releases the rewarded-video SDK and the banner first, then the canvas and menu
    	// resources.
    	if(sc.AdSuperSonic!=null){
	    	sc.AdSuperSonic.destroy();
    	}
		
		adview.destroy();
		sc.releaseRes();
		MainCanvas.menu.releaseRes();
		System.gc();
		super.onDestroy();
	}
    
    /**
     * The count is raised and committed before the dialog shows, so the next prompt threshold
     * doubles whatever the user picks. Example: rateTimes goes from 0 to 1, moving the next prompt
     * to run 6.
     */
    public void RateIt(final Context context){
 		rateTimes++;
 		context.getSharedPreferences(sPrefName, MODE_PRIVATE).edit().
			putInt("rate_it_rateTimes", rateTimes).commit();
 		String str_title=String.format(context.getString(R.string.rate_it_title),
 								context.getString(iec.libs.utils.R.string.app_name)); 
 		String str_message=String.format(context.getString(R.string.rate_it_message),
 								context.getString(iec.libs.utils.R.string.app_name));
 		new AlertDialog.Builder(context)
 		.setTitle(str_title)
 		.setMessage(str_message)
 		.setPositiveButton(R.string.rate_it,
 				new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int arg1) {
 						String ConnectUri="market://details?id="+context.getPackageName();
 						UtilsMrkt.ConnectGooglePlay(context,ConnectUri);
 						//save state
 						SharedPreferences.Editor editor = context.
 								getSharedPreferences(sPrefName, MODE_PRIVATE).edit();
 						// Only this button persists "Rate"; init reads it back, so later launches
 						// skip the prompt.
 						editor.putBoolean("Rate", true);
 						editor.commit();
 					}
 				})
 		.setNegativeButton(R.string.rate_it_later,
 				new DialogInterface.OnClickListener() {
 					// Choosing later stores nothing, so a future launch can prompt again when the
 					// run count meets the threshold.
 					public void onClick(DialogInterface dialog, int which) {
 					}
 				})
 		.setCancelable(true)
 		.show();
 		// Blocks further prompts for the rest of this session, whichever button is chosen or if
 		// the dialog is cancelled.
 		isHasRateIt = true;
 	}
}
