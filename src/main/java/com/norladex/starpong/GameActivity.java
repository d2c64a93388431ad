/*
 * Hosts the native game. It loads the openal and game libraries and shows a GameView with an ad
 * layer stacked above it. Lifecycle events are forwarded to the SDK helper. Native code reaches
 * the activity through JniProxy and the OnJniListener callbacks, and onGameRequest turns numeric
 * request ids into exit, more-games, rating, leaderboard, banner, pause, resume and ad-wall
 * actions. Opening the leaderboard and submitting a score both need a Games sign-in. When the user
 * is not signed in, each sets a pending flag and starts sign-in, and onSignInSucceeded then
 * replays at most one pending action.
 */
package com.norladex.starpong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.feamber.util.GameFlags;
import com.feamber.util.GameView;
import com.feamber.util.JniProxy;
import com.feamber.util.OnJniListener;
import com.google.android.gms.games.Games;
import com.norladex.star.SDK;
import com.norladex.star.ads.AdBannerType;
import com.norladex.star.ads.dialog.listener.OnExitListener;

import java.io.File;

public class GameActivity extends BaseGameActivity implements OnJniListener
{
    private static String TAG = "GameActivity";

    // Layout
    private RelativeLayout mLayout;
    private RelativeLayout mAdLayout;
    private GameView mView;

    /**
     * Request ids handled by onGameRequest. Ids without a case, such as 3 or 5, do nothing but
     * still return true.
     */
    private static final int SE_EXIT = 0;
    private static final int SE_MOREGAME = 1;
    private static final int SE_RATE = 2;
    private static final int SE_LEADERBOARD = 4;
    private static final int SE_SHOW_AD = 6;
    private static final int SE_HIDE_AD = 7;
    private static final int SE_GAME_PAUSE = 8;
    private static final int SE_GAME_RESUME = 9;
    private static final int SE_AD_WALL = 10;

    // Native Proxy
    private JniProxy mJniProxy;

    // Singleton for JNI
    public static GameActivity actInstance;

    private String mMoreGameUrl = "http://moregames.example/games/";

    private ProgressDialog mProgressDialog = null;
    /**
     * Pending work held across sign-in. m_leaderboard_pending marks a leaderboard open that waits
     * for sign-in. m_score_pending, with the score and board name, marks a score submission that
     * waits for sign-in. onSignInSucceeded replays these.
     */
    private boolean m_leaderboard_pending = false;
    private boolean m_score_pending = false;
    private int     m_leaderboard_score = 0;
    private String  m_leaderboard_name ="";

    /**
     * Only MEDIA_MOUNTED counts as writable. isExternalStorageReadable also accepts read-only
     * media.
     */
    public boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageReadable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)
            || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            return true;
        }
        return false;
    }

    @Override protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // SDK setup, full-screen mode and the bottom-centre banner request all happen before the
        // views are built and the native libraries load.
        SDK.onCreate(this);
        SDK.showFullScreen(this);

		SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);

        actInstance = this;

        mJniProxy = new JniProxy(this, this);

        // These checks only log. Setup carries on whether storage is usable or not.
        if( !isExternalStorageWritable() )
            Log.d(TAG, "External Storage can't Write");
        if( !isExternalStorageReadable() )
            Log.d(TAG, "External Storage can't read");

        // Makes sure the app's files directory exists under external storage, at
        // Android/data/<package>/files/.
        _dirChecker (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName() + "/files/");

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        display.getMetrics(metrics);

        // Stored in a static GameView field before the view is constructed.
        GameView.mRotation = display.getRotation();

        mView = new GameView(getApplication());
        mView.SetScreenSize(metrics.widthPixels, metrics.heightPixels);
        // A missing library is only printed, and onCreate carries on building the layout.
        try 
        {
            System.loadLibrary("openal");
            System.loadLibrary("game");
        } 
        catch (UnsatisfiedLinkError e) 
        {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layout_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout = new RelativeLayout(this);
        mLayout.addView(mView);
        
        // 화면이 꺼지지 않게하... 액티비티에 설정할 수 도 있지만 ... 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(mLayout);

        mAdLayout = new RelativeLayout(this);
        // Added after mView, so the ad layer draws on top of the game view.
        mLayout.addView(mAdLayout);

        GetImsi();
    }

    private void _dirChecker (String dir)
    { 
        File f = new File(dir);

        // mkdirs also creates missing parents. A failure is only logged.
        if(f.isDirectory() == false)
        {
            boolean ret = f.mkdirs(); 
            if( ret == false )
                Log.d( TAG, "create directory failed." );
        }
    } 

    @Override protected void onPause()
    {
        // On pause the SDK is notified before the activity and GameView. onResume reverses the
        // order and notifies the SDK after super.onResume.
        SDK.onPause(this);
        super.onPause();
        mView.onPause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        SDK.onResume(this);
        mView.onResume();
    }

    @Override protected void onStop()
    {
        SDK.onStop(this);
        super.onStop();
    }

@Override
protected void onStart()
{
	super.onStart();
	SDK.onStart(this);
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only a first Back press is handled, not key repeats. With game flag 27 set it goes to
        // SDK.onBackPressed; otherwise the default handling runs. Repeats and all other keys
        // return false, so this activity does not consume them.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            if( GameFlags.isFlagSet(27) )
            {
                SDK.onBackPressed();
            }
            else
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override protected void onDestroy()
    {
        SDK.onDestroy(this);
        super.onDestroy();
    }

    @Override public void onBackPressed() 
    {       
        // Back never finishes the activity directly; the SDK decides what happens.
        SDK.onBackPressed();
    }


	@Override
	protected void onUserLeaveHint() {
        Log.d("aeon", "onUserLeaveHint");
		super.onUserLeaveHint();
	}
    public void ExitGame() 
    {
        // The process is killed only when the SDK calls onExitEvent, and SDK.exitExtra runs first.
        SDK.exit(this, new OnExitListener() 
        {
            @Override
            public void onExitEvent() 
            {
                SDK.exitExtra();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public void OpenURL(String url)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showProgressDialog()
    {
        // The dialog is built once and then reused. show is skipped while it is already visible.
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("please waiting...");
        }

        if (!mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }
    }

    public void SnapShot()
    {
        mView.SnapShot();
    }

    public static void OnScreenShot( Bitmap bmp )
    {
        // ScreenShot
    }

    void ShowToastText( final String text )
    {
        // Posts the toast to the UI thread, so callers on other threads can use this method.
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                    Toast.makeText(GameActivity.this, text, Toast.LENGTH_LONG).show();
                }
            });
    }
    private int mIapItem;
    @Override
    public void onStartIap( int item ) 
    {
        mIapItem = item;
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                    GetImsi();
                }
            });
    }

    @Override
    public boolean onGameRequest( int request_id )
    {
        switch( request_id )
        {
        case SE_EXIT:
            ExitGame();
            break;
        case SE_MOREGAME:
            // The more-games link opens only when the URL string is non-empty.
            if (mMoreGameUrl.length() > 0)
                OpenURL(mMoreGameUrl);
            break;
        case SE_RATE:
            JniProxy.RateGame();
            break;
        case SE_LEADERBOARD:
            OpenLeaderboard();
            break;
        case SE_SHOW_AD:
            SDK.showBanner(true);
            break;
        case SE_HIDE_AD:
            SDK.showBanner(false);
            break;
        case SE_GAME_PAUSE:
        	// Pause and resume requests only notify the SDK. The GameView and the activity
        	// lifecycle are left alone.
        	SDK.onPause(this);
            break;
        case SE_GAME_RESUME:
        	SDK.onResume(this);
            break;
        case SE_AD_WALL:
        	SDK.showGameAd(actInstance, 0);
            break;
        }

        return true;
    }

    @Override
    public void onSubmitLeaderBoard( final String leaderboard_name, final int leaderboard_score )
    {
        // When signed in, the score goes to the board named by R.string.leaderboard_high_score,
        // and leaderboard_name is not used. Otherwise the score and name are stored and sign-in
        // starts, and onSignInSucceeded later replays the call.
        if(isSignedIn())
        {
            m_score_pending=false;
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_score), leaderboard_score);        
            m_leaderboard_score = 0;
            m_leaderboard_name = "";
        }
        else
        {
            m_score_pending=true;
            m_leaderboard_score = leaderboard_score;
            m_leaderboard_name = leaderboard_name;
            beginUserInitiatedSignIn();
        }
    }

    @Override
    public void onSubmitAchievement( String achievement_name, float achievement_percent ) {
        // INSERT CODE FOR ACHIEVEMENT SUBMIT
    }

    @Override
    public void onEventRecord( final String event_name)
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                }
            });
    }

    @Override
    public void onEventRecord( final String event_name, final String params)
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                }
            });
    }

    @Override
    public void onEventRecordBegin( final String event_name)
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                }
            });
    }

    @Override
    public void onEventRecordEnd( final String event_name)
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                }
            });
    }

    @Override
    public void onInterstitialAd()
    {
    }

    public String GetImsi() 
    {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSimOperator();
    }

    protected void onCreateAd(RelativeLayout layout)
    {
    }

    public void CreateAd()
    {
        // onCreateAd is empty here. An override receives mAdLayout and runs on the UI thread.
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                    onCreateAd(mAdLayout);
                }
            }
        );
    }

    public void HideAd()
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {
                }
            });
    }


	/**
	 * Drops both pending actions. The stored score and board name stay in place but are not
	 * replayed.
	 */
	@Override
	public void onSignInFailed() {
		m_leaderboard_pending =false;
		m_score_pending = false;
	}

	@Override
	public void onSignInSucceeded() {
	    // Only one pending action is replayed. If both flags are set, the leaderboard opens and
	    // m_score_pending stays true until a later sign-in success or failure.
	    if(m_leaderboard_pending)
	    {
    	  // OpenLeaderboard only posts work to the UI thread, so this flag is cleared before that
    	  // work runs.
    	  OpenLeaderboard();
    	  m_leaderboard_pending = false;
	    }
	    else if(m_score_pending)
	    {
	    	// Calls onSubmitLeaderBoard again with the stored values. If the user is signed in, it
	    	// submits the score and resets them.
	    	onSubmitLeaderBoard(m_leaderboard_name, m_leaderboard_score) ;
	    	m_score_pending = false;
	    }
	}
    
    public void OpenLeaderboard()
    {
        runOnUiThread(
            new Runnable()
            {
                public void run() 
                {                 
                    // When the user is not signed in, the flag lets onSignInSucceeded open the
                    // board after sign-in; onSignInFailed clears it.
                    if(isSignedIn() == true)
                    {
                    	m_leaderboard_pending = false;
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_high_score)), 5001);
                    }
                    else
                    {
                        m_leaderboard_pending = true;
                        beginUserInitiatedSignIn();
                    }
                }
            }
        );

    }
}
