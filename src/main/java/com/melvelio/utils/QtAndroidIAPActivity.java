/*
 * Bridges a Qt activity to Google Play in-app billing, Play Games sign-in and leaderboards, and
 * AdMob banner and interstitial ads. Static entry points reach the single activity through
 * m_instance, check per-operation busy flags, and post work to the UI thread. The billing results
 * then come back through three shared listeners that report to native qt_* callbacks. Purchases
 * carry a developer payload tag that the purchase listener reads to pick consumption, subscription
 * or plain purchase handling. initIAP must finish setup (iap_setup_done) before any purchase,
 * subscription, consume or query call is accepted.
 */
package com.melvelio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;

import java.util.List;

import org.qtproject.qt5.android.bindings.QtActivity;

/**
 * Implements the GoogleApiClient callbacks itself, so connection results for sign-in arrive
 * directly in this activity.
 */
public class QtAndroidIAPActivity extends QtActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
/**
 * Set in the constructor; every static method dereferences it, so calling one before the activity
 * exists fails.
 */
public static QtAndroidIAPActivity m_instance=null;
/**
 * Request code for all billing flows; onActivityResult hands results to mHelper, which recognises
 * its own codes.
 */
static final int RC_REQUEST = 10001;
IabHelper mHelper;
    private GoogleApiClient mGoogleApiClient;
    private InterstitialAd interstitial;
    /**
     * Together with mSignInClicked and mAutoStartSignInFlow, decides in onConnectionFailed whether
     * a failed connection opens the sign-in resolution.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_RESOLVE = 5000;
    private static final int RC_UNUSED = 5001;
    static final String TAG = "QT_IAP_DEBUG:";
    private AdView mAdView;
    /**
     * Static root view of the window that the banner is inserted into once its first ad loads.
     */
    private static ViewGroup viewGroup;
    private boolean adAdded = false;
/**
 * Holds 1 once getIMEI or queryInventory has run; until then SGLog writes to Logcat only and sends
 * nothing to the native side.
 */
int ready_for_debug_msgs=0;
/**
 * Set only by a successful setup callback in initIAP; the four billing entry points refuse to run
 * while it is false.
 */
boolean iap_setup_done=false;
/**
 * Busy flags, one per entry point. Each is set when its flow starts and cleared by the listener
 * that finishes it.
 */
boolean query_started=false;
boolean purchase_started=false;
boolean subscribe_started=false;
boolean consume_started=false;

/**
 * Logs every message at error level and forwards "tag:msg" to native code once the ready flag is
 * 1.
 */
void SGLog(String tag,String msg)
{
   if(ready_for_debug_msgs==1)
   {
      qt_debug_msg(tag+":"+msg);
   }
    Log.e(tag,msg);
}

 /**
  * The activity is constructed by the framework; storing it here is what the static entry points
  * rely on.
  */
 public QtAndroidIAPActivity()
 {
    m_instance=this;
 }

    /**
     * Returns the telephony device id, falling back to the secure ANDROID_ID when that is null or
     * empty, and reports it through SGLog.
     */
    public static String getIMEI() {
        m_instance.SGLog(TAG,"getIMEI called");
	String ret = null;
	// Enabled after the first log line, so "getIMEI called" goes only to Logcat while the returned
	// id is also sent to native code.
	m_instance.ready_for_debug_msgs = 1;
        TelephonyManager tm = (TelephonyManager) m_instance.getSystemService(TELEPHONY_SERVICE);
        if (tm == null)
            ret= null;
	else
	{
		ret = tm.getDeviceId();
	
	}
        //Partially reported devices. On these devices, DeviceId would be null.
        if ((ret == null) || (ret.length() == 0)) {
             // Fallback used both when no TelephonyManager exists and when getDeviceId returned
             // null or "".
             ret = Settings.Secure.getString(m_instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
	m_instance.SGLog(TAG,"JAVA IMEI:"+ret);
	return ret;
    }
/**
 * Replaces any existing billing helper with a new one for the given public key and starts
 * asynchronous setup.
 */
public static void initIAP(String store_apk_key) {
// Disposing the old helper first means its in-flight listeners later see a null or replaced
// mHelper.
if(m_instance.mHelper != null)
{
m_instance.SGLog(TAG, "Destroying helper.");
if (m_instance.mHelper != null) {
            m_instance.mHelper.dispose();
	     m_instance.mHelper = null;
        }
}
            String base64EncodedPublicKey = store_apk_key;

            m_instance.SGLog(TAG, "Creating IAB helper.");
            m_instance.mHelper = new IabHelper(m_instance, base64EncodedPublicKey);

            // enable debug logging (for a production application, you should set this to false).
            m_instance.mHelper.enableDebugLogging(false);

            m_instance.SGLog(TAG, "Starting setup.");
            // Setup completes asynchronously; on failure only complain logs it, so
            // qt_iapInitialized is called only on success.
            m_instance.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                m_instance.SGLog(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    m_instance.complain("Problem setting up in-app billing: " + result);
                    return;
                }
        // Guards against the helper having been disposed in onDestroy or a later initIAP while
        // setup was running.
        if (m_instance.mHelper == null) return;
                // IAB is fully set up.
                m_instance.SGLog(TAG, "Setup successful.");
		m_instance.iap_setup_done = true;
		qt_iapInitialized(result);
            }
            });
}

/**
 * The first call sets subscribe_started and launches the flow. A call made while the flag is set
 * reports BUSY and clears the flag, so the next call goes through.
 */
public static void subscribeItem(String sku_item) {

    if(m_instance.subscribe_started)
    {
      qt_errorMsg("BUSY");
      m_instance.subscribe_started=false;
      return;
    }
    if(m_instance.iap_setup_done==false)
    {
      qt_errorMsg("IAP SETUP NOT DONE");
      return;
    }
    // Cleared only in the purchase listener's subscription branch.
    m_instance.subscribe_started=true;
    m_instance.SGLog(TAG, "IN JAVA: subscribeItem:"+sku_item);

    final String final_sku_item=sku_item;
    // Billing flows start an activity, so the launch is posted to the UI thread.
    m_instance.runOnUiThread(new Runnable() {
	    @Override
        public void run() {
                m_instance.SGLog(TAG, "Launching purchase flow for infinite item subscription.");
	        m_instance.startSubscriptionPaymentFlow(final_sku_item);
	    }	
    });
}


/**
 * Buys an in-app item tagged for consumption. consume_started stays set until
 * mConsumeFinishedListener runs.
 */
public static void buyAndConsumeItem(String sku_item) {

    if(m_instance.consume_started)
    {
      qt_errorMsg("BUSY");
      m_instance.consume_started=false;
      return;
    }
    if(m_instance.iap_setup_done==false)
    {
      qt_errorMsg("IAP SETUP NOT DONE");
      return;
    }
    m_instance.consume_started=true;
    m_instance.SGLog(TAG, "IN JAVA: buyAndConsumeItem:"+sku_item);

    final String final_sku_item=sku_item;
    m_instance.runOnUiThread(new Runnable() {
	    @Override
        public void run() {
                m_instance.SGLog(TAG, "Launching buy and consuming flow.");
	        m_instance.startBuyAndConsumingFlow(final_sku_item);
	    }	
    });
}

/**
 * Plain purchase with an empty payload, handled by UpgradeApp. purchase_started is cleared at the
 * start of every purchase callback.
 */
public static void purchaseItem(String sku_item) {

    if(m_instance.purchase_started)
    {
      qt_errorMsg("BUSY");
      m_instance.purchase_started=false;
      return;
    }
    if(m_instance.iap_setup_done==false)
    {
      qt_errorMsg("IAP SETUP NOT DONE");
      return;
    }
    m_instance.purchase_started=true;
    m_instance.SGLog(TAG, "IN JAVA: Querying inventory."+sku_item);

    final String final_sku_item=sku_item;
    m_instance.runOnUiThread(new Runnable() {
	    @Override
        public void run() {
                m_instance.SGLog(TAG, "Running queryInventory in own thread");
	        m_instance.UpgradeApp(final_sku_item);
	    }	
    });
}

/**
 * Requests owned SKUs. mGotInventoryListener clears query_started and delivers the list to
 * qt_inventoryListReceived.
 */
public static void queryInventory() {

    if(m_instance.query_started)
    {
      qt_errorMsg("BUSY");
      m_instance.query_started=false;
      return;
    }
    if(m_instance.iap_setup_done==false)
    {
      qt_errorMsg("IAP SETUP NOT DONE");
      return;
    }
    // Also enables forwarding of debug messages to native code.
    m_instance.query_started=true;
    m_instance.ready_for_debug_msgs=1;
    m_instance.SGLog(TAG, "IN JAVA: Querying inventory.");

    m_instance.runOnUiThread(new Runnable() {
	    @Override
        public void run() {
                m_instance.SGLog(TAG, "Running queryInventory in own thread");
	        m_instance.mHelper.queryInventoryAsync(m_instance.mGotInventoryListener);
	    }	
    });
}

    private static native void qt_itemSubscribed(Purchase purchase,IabResult result);
    private static native void qt_itemConsumed(Purchase purchase,IabResult result);
    private static native void qt_itemPurchased(Purchase purchase,IabResult result);
    private static native void qt_inventoryListReceived(List<String> data);
    private static native void qt_iapInitialized(IabResult result);
    private static native void qt_AndroidSecureID(String message);
    private static native void qt_errorMsg(String message);
    private static native void qt_debug_msg(String message);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the Plus login and Games scopes are requested; onStart connects and the failure
        // callback drives sign-in.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// Create ad request.
		AdRequest adRequest2 = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest2);

         // The smart banner is created here but only attached to the view tree after an ad loads.
         mAdView = new AdView(this);
         mAdView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
         mAdView.setAdSize(AdSize.SMART_BANNER);
         View view = getWindow().getDecorView().getRootView();

         // Layout params use 150 pixels of height across the full width; nothing is attached when
         // the decor root is not a ViewGroup.
         if (view instanceof ViewGroup)
         {
	    viewGroup= (ViewGroup) view;
             ViewGroup.LayoutParams ad_layout_params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    150);
             
	mAdView.setLayoutParams(ad_layout_params);
                 // Register an AdListener
                 mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // onAdLoaded fires on every refresh; adAdded keeps the banner from being
                        // added to viewGroup more than once.
                        if (adAdded == false) {
                            adAdded = true;
                            viewGroup.addView(mAdView);
                        } 
                    }
                });
             AdRequest adRequest = new AdRequest.Builder().build();
             mAdView.loadAd(adRequest);
     // Starts hidden, and only showAd and hideAd change its visibility.
     mAdView.setVisibility(View.INVISIBLE);
         }
    }

    /**
     * Signed in means the client exists and reports connected; score and leaderboard calls are
     * skipped otherwise.
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

public static boolean isSigned()
{
  return m_instance.isSignedIn();
}

/**
 * Returns "" when not signed in or when no current player is available, otherwise the display
 * name.
 */
public static String playerName()
{
  String s="";
  if(m_instance.isSignedIn())
  {
     Player p = Games.Players.getCurrentPlayer(m_instance.mGoogleApiClient);
     if( p == null )
     {
       s="";
     }
     else
     {
       s=p.getDisplayName();
     }
  }
  return s;
}


    /**
     * Both submit methods post to fixed leaderboard ids and do nothing when not signed in.
     */
    private void submitCompetitionScore(long score ) {
        if(isSignedIn()) {
            Games.Leaderboards.submitScore(m_instance.mGoogleApiClient, "CgkIhr38lZcXEAIQAQ",score);
        }
    }
    private void submitLongestScore(long score ) {
        if(isSignedIn()) {
            Games.Leaderboards.submitScore(m_instance.mGoogleApiClient, "CgkIhr38lZcXEAIQAg",score);
        }
    }

    /**
     * Opens the all-leaderboards screen with RC_UNUSED, a code that onActivityResult does not act
     * on.
     */
    private void showLeaderboards() {
        if(isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
	}
    }

    /**
     * Connecting on start and disconnecting on stop ties the Games session to the visible
     * lifetime.
     */
    @Override
    protected void onStart(){
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop(){
        super.onStop();
        if( mGoogleApiClient.isConnected() ){
            mGoogleApiClient.disconnect();
        }
    }

    public void onShowLeaderboardsRequested() {
        if( isSignedIn() ){
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
        }
    }

    // ConnectionCallbacks implementation =>

    @Override
    public void onConnected( Bundle connectionHint ){

        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        String displayName = "";
        if( p == null ){
        }
        else {
            displayName = p.getDisplayName();
        }

    }

    /**
     * Reconnects immediately on any suspension cause.
     */
    @Override
    public void onConnectionSuspended( int cause ){
        mGoogleApiClient.connect();
    }

    // OnConnectionFailedListener implementation =>

    @Override
    public void onConnectionFailed( ConnectionResult connectionResult ){


        // Auto sign-in is attempted only once, since mAutoStartSignInFlow is cleared. Later
        // failures open the flow only after signin() sets mSignInClicked.
        if( mResolvingConnectionFailure ){
           // Already resolving
            return;
        }

        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if( mSignInClicked || mAutoStartSignInFlow ){

            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure.
            if( connectionResult.hasResolution() ){
                mResolvingConnectionFailure = false;

                try{
                    connectionResult.startResolutionForResult(this,RC_SIGN_IN);
                } catch(IntentSender.SendIntentException e){
                    // The intent was canceled before it was sent
                    // Retry connecting
                    mGoogleApiClient.connect();
                }
            }
            else
            {
                // When there is no resolution, an error dialog is shown if Play services supplies
                // one for the code; the flag is cleared right after.
                mResolvingConnectionFailure = true;
                int errorCode = connectionResult.getErrorCode();
                final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode,this,RC_SIGN_IN);
                if( dialog != null ){
                    // show dialog
                    dialog.show();
                }
                mResolvingConnectionFailure = false;

            }
        }
    }


/**
 * Empty payload means the purchase listener routes this purchase to qt_itemPurchased.
 */
public void UpgradeApp(String sku_item) { 
          m_instance.SGLog(TAG, "Launching purchase flow for upgrade."); 
          String payload = ""; 
          m_instance.mHelper.launchPurchaseFlow(this, sku_item, RC_REQUEST, 
                       m_instance.mPurchaseFinishedListener, payload); 
  } 

/**
 * Checks subscription support first; when it is absent the call only logs, and subscribe_started
 * is left set.
 */
public void startSubscriptionPaymentFlow(String item) {
	// Subscriptions must be supported by the installed store
        if (!mHelper.subscriptionsSupported()) {
            complain("Subscriptions not supported on your device yet. Sorry!");
            return;
        }
	// Payload such as "subscription_item:gold" for sku "gold"; the purchase listener matches both
	// the tag and the sku to route it.
	String payload = "subscription_item:"+item;
	m_instance.SGLog(TAG, "Launching subscription flow.");
	m_instance.mHelper.launchPurchaseFlow(this, item, IabHelper.ITEM_TYPE_SUBS, 
				RC_REQUEST,m_instance.mPurchaseFinishedListener, payload);	
}

/**
 * Shared inventory callback. It clears query_started before checking for disposal, so the flag
 * resets even after the helper is gone.
 */
IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    public void onQueryInventoryFinished(IabResult result,
            Inventory inventory) {

 	m_instance.SGLog(TAG, "Query inventory finished.");
        m_instance.query_started=false;
        // Have we been disposed of in the meantime? If so, quit.
        if (mHelper == null) return;

        // A failed query is only logged; no native callback is made.
        if (result.isFailure()) {
            
            complain("Failed to query inventory: " + result);
            return;
        }

        else {
	 m_instance.SGLog(TAG, "Query inventory was successful.");
	qt_inventoryListReceived(inventory.getAllOwnedSkus());
        m_instance.SGLog(TAG, "Inventory query finished!");
	}
        
    }
};
/**
 * Shared result for purchase, subscription and consumable flows, routed by developer payload.
 */
IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	m_instance.SGLog(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
	// Cleared for every flow type, including subscriptions and consumables, not just plain
	// purchases.
	m_instance.purchase_started=false;

        // if we were disposed of in the meantime, quit.
        if (mHelper == null) return;

        // On failure the native side still receives qt_itemPurchased with the failing result, even
        // for subscription or consumable flows.
        if (result.isFailure()) {
            complain("Error purchasing: " + result);
	    qt_itemPurchased(purchase,result);
            return;
        }
        if (!verifyDeveloperPayload(purchase)) {
            complain("Error purchasing. Authenticity verification failed.");
	    qt_itemPurchased(purchase,result);
            return;
        }

        m_instance.SGLog(TAG, "Purchase successful.");

        // Example: buying "coins" via startBuyAndConsumingFlow gives payload "consume_item:coins",
        // which contains both the tag and the sku. That purchase is then consumed before being
        // reported.
        if (purchase.getDeveloperPayload().contains("consume_item") &&
	    purchase.getDeveloperPayload().contains(purchase.getSku())			 ) {
            // bought a consumable item
            m_instance.SGLog(TAG, "Starting consumption of "+purchase.getSku());
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }

        else if(purchase.getDeveloperPayload().contains("subscription_item") &&
	    	purchase.getDeveloperPayload().contains(purchase.getSku())	 		) {
            m_instance.SGLog(TAG, "Subscribed to "+purchase.getSku());
		// Only this branch clears subscribe_started.
		m_instance.subscribe_started=false;
	qt_itemSubscribed(purchase,result);
        }
        else
        {
            // Purchases whose payload has neither tag, such as the empty UpgradeApp payload, are
            // reported as plain purchases.
            qt_itemPurchased(purchase,result);
        }

    }
};
/**
 * Reports every consumption result, successful or not, through qt_itemConsumed after clearing
 * consume_started.
 */
IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = 
	new IabHelper.OnConsumeFinishedListener() {
    
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        m_instance.SGLog(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
        m_instance.consume_started=false;

        // if we were disposed of in the meantime, quit.
        if (mHelper == null) return;

        if (result.isSuccess()) {
            m_instance.SGLog(TAG, "Consumption successful.");
        }
        else {
            complain("Error while consuming: " + result);
        }
        qt_itemConsumed(purchase,result);
        m_instance.SGLog(TAG, "End consumption flow.");
    }
};

    /**
     * The billing helper gets first claim on each result. Games handling runs only for results it
     * does not recognise, and nothing runs when mHelper is null.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ){

        if(mHelper != null)
        {
        
    // Pass on the activity result to the helper for handling
    if (!mHelper.handleActivityResult(requestCode, resultCode, intent)) 
    {
    super.onActivityResult(requestCode, resultCode, intent);

        // The Games UI can demand a reconnect; disconnecting here lets the next connect start
        // fresh.
        if( resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED ){
            mGoogleApiClient.disconnect();
        }
        
        // A successful sign-in resolution reconnects; any other result shows an error dialog
        // chosen from the result code.
        if ( requestCode == RC_SIGN_IN )
        {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if( resultCode == Activity.RESULT_OK ){
                mGoogleApiClient.connect();
            }
            else{
                showActivityResultError(
                        this,
                        requestCode,
                        resultCode,
                        resultCode );
            }
        }
    }
    else
    {
        m_instance.SGLog(TAG, "onActivityResult handled by IABUtil.");
    }
        
        }
    }

    /**
     * Picks a dialog by result code. Sign-in and license failures get fixed messages, and other
     * codes use Play services' own error dialog, which may be null.
     */
    public static void showActivityResultError(final Activity activity, final int requestCode, final int actResp,
            final int errorDescription) {
        if (activity == null) {
            return;
        }
        Dialog errorDialog=null;
        switch (actResp) {
            case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
                errorDialog = makeSimpleDialog(activity,
                        "Failed to sign in. Please check your network connection and try again.");
                break;
            case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
                errorDialog = makeSimpleDialog(activity, "License check failed.");
                break;
            default:
                int errorCode = GooglePlayServicesUtil
                        .isGooglePlayServicesAvailable(activity);
                errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
                        activity, requestCode, null);
        }
        if (errorDialog != null) {
            errorDialog.show();
        }
    }

    /**
     * Builds an uncancelable-by-code message dialog whose OK button only dismisses it.
     */
    public static Dialog makeSimpleDialog(final Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton("OK", null).create();
    }


boolean verifyDeveloperPayload(Purchase p) {
    String payload = p.getDeveloperPayload();
    return true;
}

/**
 * Tags the in-app purchase so the purchase listener consumes it, allowing the same sku to be
 * bought again.
 */
public void startBuyAndConsumingFlow(String item){

	String payload = "consume_item:"+item;	
        m_instance.SGLog(TAG, "Launching purchase flow for infinite gas subscription."); 
	m_instance.mHelper.launchPurchaseFlow(this, item, IabHelper.ITEM_TYPE_INAPP, RC_REQUEST, m_instance.mPurchaseFinishedListener, payload);
}

/**
 * Disposing the helper and nulling it makes late billing callbacks return at their mHelper checks.
 */
@Override
public void onDestroy() {
    mAdView.destroy();
    super.onDestroy();
    m_instance.SGLog(TAG, "Destroying helper.");
    if (mHelper != null) {
        mHelper.dispose();
	 mHelper = null;
    }
}
/**
 * Pause and resume are forwarded so the banner stops and restarts its refresh with the activity.
 */
@Override
public void onPause() {
    mAdView.pause();
    super.onPause();
}
@Override
public void onResume() {
    super.onResume();
    mAdView.resume();
}

/**
 * Only logs to Logcat at error level; it sends nothing to the native side.
 */
void complain(String message) {
Log.e(TAG, "**** Error: " + message);

}

void alert(String message) {
}

	/**
	 * Visibility changes must happen on the UI thread, hence the posted runnables.
	 */
	public static void showAd() {
			m_instance.runOnUiThread(new Runnable() {
		        public void run() {
		       m_instance.mAdView.setVisibility(View.VISIBLE);
		       }
		        
		    });
	}
	public static void hideAd() {
			m_instance.runOnUiThread(new Runnable() {
		        public void run() {
		       m_instance.mAdView.setVisibility(View.INVISIBLE);
		       }
		    });
	}
	
	/**
	 * Requests a new interstitial only if none is loaded, so repeated calls do not restart a
	 * pending load.
	 */
	public static void loadInterstetial(){
		m_instance.runOnUiThread(new Runnable() {
	        public void run() {
	    	   if (!m_instance.interstitial.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						m_instance.interstitial.loadAd(adRequest);
			           }
	       }
	    });
}
	
	/**
	 * Does nothing when no interstitial has finished loading yet.
	 */
	public static void showInterstetial(){
		m_instance.runOnUiThread(new Runnable() {
	        public void run() {
	        	// Show Interstetial Ad
				if (m_instance.interstitial.isLoaded()) {
					m_instance.interstitial.show();
								}
	       }
	    });
}
    /**
     * Marks the sign-in as user-requested so a resulting connection failure launches resolution
     * even after auto sign-in was used.
     */
    public static void signin() {
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                m_instance.mSignInClicked = true;
		m_instance.mGoogleApiClient.connect();
            }
        });
    }

    public static void showHighScores() {

        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                m_instance.showLeaderboards();
            }
        });
    }

    /**
     * The score is final so the posted runnable can read it; submission runs on the UI thread and
     * is dropped when not signed in.
     */
    public static void postCompetitionScore(final long score) {
    m_instance.runOnUiThread(new Runnable() {
            public void run() {
                m_instance.submitCompetitionScore(score);
            }
        });

    }
public static void postLongestScore(final long score) {
    m_instance.runOnUiThread(new Runnable() {
    public void run() {
        m_instance.submitLongestScore(score);
    }
});

}

}
