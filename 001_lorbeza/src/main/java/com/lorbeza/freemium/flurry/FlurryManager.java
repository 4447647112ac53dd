/*
 * Hosts Flurry ads for a GameActivity and starts Flurry analytics. The constructor adds one
 * bottom-aligned, full-width container to the activity, and every ad space draws into it. init
 * registers this object as Flurry's ad listener and starts the session. showAd displays an ad at
 * once if Flurry has one ready for the space; otherwise it fetches one, and spaceDidReceiveAd then
 * displays it in the same container. Without init, that second step never reaches this object.
 * Close, render-failure, receive-failure and should-display events go to static native hooks, and
 * an Exception thrown by a hook is only traced.
 */
package com.lorbeza.freemium.flurry;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;

import java.util.HashMap;
import java.util.Map;

public class FlurryManager implements FlurryAdListener {
    /**
     * Set only by init, and used there alone to start the session.
     */
    private String m_apiKey;
    private GameActivity m_activity;
    /**
     * One container serves all ad spaces. Its visibility therefore reflects the last show or
     * remove on any space, not the state of a particular space.
     */
    private RelativeLayout m_adLayout;

    /**
     * Creation de la mediation avec Flurry
     */
    public FlurryManager(GameActivity activity)
    {
        Application.trace("FlurryManager.<init>()");
        m_activity = activity;

        m_adLayout = new RelativeLayout(m_activity);
        // Width fills the parent and height wraps the content. With the bottom rule below, the
        // container sits at the bottom edge and grows to the height of the ad it hosts.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        m_adLayout.setLayoutParams(lp);
        // Added once, at construction. Nothing in this class removes it from the activity.
        m_activity.addView(m_adLayout);
        // Starts hidden. Showing an ad makes it visible and removeAd hides it again.
        m_adLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Initialisation de la cle Flurry
     * 
     * @param apiKey Cle Flurry
     */
    public void init(String apiKey)
    {
        Application.trace("FlurryManager - init( "+apiKey+" )");
        
        m_apiKey = apiKey;
        
        // A failure while registering the listener or starting the session is only traced. init
        // still returns normally, and later ad calls go ahead regardless.
        try
        {
            //Global settings.
            FlurryAds.setAdListener(this);
            
            //Activate flurry with key.
            FlurryAgent.setLogEnabled(true);
            FlurryAgent.setLogLevel(Log.VERBOSE);
            FlurryAgent.onStartSession(m_activity, m_apiKey);
        }
        catch (Exception e)
        {
            Application.trace("FlurryManager - init Exception : "+e.getMessage());
        }
    }

    /**
     * Set l'ID de l'utilisateur
     * 
     * @param userAccountID ID de l'utilisateur
     */
    public void setUserAccountID(String userAccountID)
    {
        Application.trace("FlurryManager - setUserAccountID( "+userAccountID+" )");
        // Each call builds a new map holding only the "accountId" entry, then hands it to Flurry.
        Map<String, String> uCookies = new HashMap<String, String>();
        uCookies.put("accountId", userAccountID); // user's account id.
        FlurryAds.setUserCookies(uCookies);
    }

    /**
     * Affichage d'une publicité ou d'une interstitielle
     * 
     * @param adSpace Nom
     * @param isInterstitial Si c'est une interstitiel
     * @param fullScreen Si il faut lancer l'activité en FullScreen
     */
    public void showAd(String adSpace, boolean isInterstitial, boolean fullScreen)
    {
        // Example: showAd("menu", false, true) with no ad ready fetches a FULLSCREEN ad and
        // returns, and display happens later in spaceDidReceiveAd. With fullScreen false the fetch
        // asks for BANNER_BOTTOM. When an ad is ready, the container is made visible before
        // displayAd places the ad into it.
        if (FlurryAds.isAdReady(adSpace))
        {
            Application.trace("FlurryManager - displayAd( " + adSpace + " )");
            m_adLayout.setVisibility(View.VISIBLE);
            FlurryAds.displayAd(m_activity, adSpace, m_adLayout);
        }
        else
        {
            Application.trace("FlurryManager - showAd( " + adSpace + " )");
            FlurryAds.fetchAd(m_activity, adSpace, m_adLayout, fullScreen ? FlurryAdSize.FULLSCREEN : FlurryAdSize.BANNER_BOTTOM);
        }
    }

    /**
     * Suppression d'un AdSpace de ses regles interne
     * 
     * @param adSpace Nom
     */
    public void removeAd(String adSpace)
    {
        Application.trace("FlurryManager - removeAd( "+adSpace+" )");
        // Clears the space's ad from the shared container. The container is then hidden even if
        // another space's ad was showing in it.
        FlurryAds.removeAd(m_activity, adSpace, m_adLayout);
        // Stays hidden until the next ad is shown for any space.
        m_adLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Always returns true, so display is never vetoed here. The native hook runs first, and any
     * Exception it throws is only traced.
     */
    @Override
    public boolean shouldDisplayAd(String adSpaceName, FlurryAdType adType)
    {
        Application.trace("FlurryManager - shouldDisplayAd( "+adSpaceName+", "+adType+" )");
        
        try
        {
            // The hooks are static and take no arguments, so native code cannot tell which space
            // or ad type triggered them.
            onSpaceShouldDisplay();
        }
        catch (Exception e)
        {
            Application.trace("FlurryManager - shouldDisplayAd Exception : "+e.getMessage());
        }
        
        return true;
    }

    /**
     * The container's visibility is left unchanged here. Only removeAd hides it again.
     */
    @Override
    public void onAdClosed(String adSpaceName)
    {
        Application.trace("FlurryManager - onAdClosed( "+adSpaceName+" )");
        
        try
        {
            onSpaceDidDismiss();
        }
        catch (Exception e)
        {
            Application.trace("FlurryManager - onAdClosed Exception : "+e.getMessage());
        }
    }

    /**
     * These lifecycle events, like click, open and video completion further down, are traced and
     * go no further.
     */
    @Override
    public void onApplicationExit(String adSpaceName)
    {
        Application.trace("FlurryManager - onApplicationExit( "+adSpaceName+" )");
    }

    @Override
    public void onRendered(String adSpaceName)
    {
        Application.trace("FlurryManager - onRendered( "+adSpaceName+" )");
    }

    /**
     * Forwarded to native code, which receives no space name.
     */
    @Override
    public void onRenderFailed(String adSpaceName)
    {
        Application.trace("FlurryManager - onRenderFailed( "+adSpaceName+" )");
        
        try
        {
            onSpaceDidFailToRender();
        }
        catch (Exception e)
        {
            Application.trace("FlurryManager - onRenderFailed Exception : "+e.getMessage());
        }
    }

    /**
     * Second half of the fetch path begun in showAd. Whatever space Flurry delivers an ad for, the
     * ad is shown at once in the shared container, which is made visible first.
     */
    @Override
    public void spaceDidReceiveAd(String adSpaceName)
    {
        Application.trace("FlurryManager - spaceDidReceiveAd( "+adSpaceName+" )");
        m_adLayout.setVisibility(View.VISIBLE);

        FlurryAds.displayAd(m_activity, adSpaceName, m_adLayout);
    }

    /**
     * The container is left as it was, so it stays hidden if nothing had been shown.
     */
    @Override
    public void spaceDidFailToReceiveAd(String adSpaceName)
    {
        Application.trace("FlurryManager - spaceDidFailToReceiveAd( "+adSpaceName+" )");
        
        try
        {
            onSpaceDidFailToReceiveAd();
        }
        catch (Exception e)
        {
            Application.trace("FlurryManager - spaceDidFailToReceiveAd Exception : "+e.getMessage());
        }
    }

    @Override
    public void onAdClicked(String adSpaceName)
    {
        Application.trace("FlurryManager - onAdClicked( "+adSpaceName+" )");
    }

    @Override
    public void onAdOpened(String adSpaceName)
    {
        Application.trace("FlurryManager - onAdOpened( "+adSpaceName+" )");
    }

    @Override
    public void onVideoCompleted(String adSpaceName)
    {
        Application.trace("FlurryManager - onVideoCompleted( "+adSpaceName+" )");
    }
    
    /**
     * The try/catch blocks around these calls catch only Exception. An UnsatisfiedLinkError from a
     * missing native library is an Error, so it escapes them.
     */
    public static final native void onSpaceDidCollapse();
    public static final native void onSpaceDidDismiss();
    public static final native void onSpaceDidFailToReceiveAd();
    public static final native void onSpaceDidFailToRender();
    public static final native void onSpaceShouldDisplay();
    public static final native void onSpaceWillExpand();
}
