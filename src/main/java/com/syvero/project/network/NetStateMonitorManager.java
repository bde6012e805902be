/*
 * Keeps app-wide network state current by registering one ConnectivityManager callback that pushes
 * updates into NetworkUtils. Callers get the singleton from getInstance and must call init with an
 * Application. init stores it and registers the callback, and the callback later reads that stored
 * Application to query the state. When a network becomes available the state is recomputed through
 * NetworkUtils.getNetworkState, and when one is lost it is set to None (on API 21 to 25 it is
 * recomputed); the other callbacks only run the framework defaults. Every method first checks
 * $flashChange and, when it is set, hands its arguments to _access$dispatch instead of running its
 * own body.
 */
package com.syvero.project.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 网络状态监听
 */
public class NetStateMonitorManager{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4204136781799151288L;

    /**
     * Created lazily by getInstance and never reset, so every caller shares one manager and one
     * callback.
     */
    private static NetStateMonitorManager instance;

    /**
     * Creation happens under the class lock, so two threads racing on the first call still
     * construct only one instance.
     */
    public static NetStateMonitorManager getInstance() {
        FlashChange change = $flashChange;
        if (null != change) {
            return (NetStateMonitorManager)change._access$dispatch("getInstance.()Lcom/syvero/project/network/NetStateMonitorManager;", new Object[0]);
        } else {
            synchronized(NetStateMonitorManager.class) {
                if(instance == null){
                    instance = new NetStateMonitorManager();
                }
            }

            return instance;
        }
    }

    private NetStateMonitorManager(){

    }

    /**
     * Null until init runs. initMonitor and onAvailable both dereference it, so init must come
     * before any network event is expected.
     */
    private Application application;

    public void init(Application application){
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("init.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            // Checked before assignment, so a failed init leaves the stored Application untouched
            // and registers nothing.
            if(application == null) {
                throw new NullPointerException("application can not be null");
            }
            this.application = application;
            initMonitor();
        }
    }

    private void initMonitor(){
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("initMonitor.()V", new Object[]{this});
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On API 26 and later only the system default network is tracked. On 21 to 25 a
            // request built with no extra settings is used instead. Below 21 no callback is
            // registered, so this class never updates NetworkUtils there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * Created once per manager and public, so this same reference is the one ConnectivityManager
     * holds and the one to pass when unregistering.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        public static transient  volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1798491636235204923L;

        @Override
        public void onAvailable(@NonNull Network network) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onAvailable.(Landroid/net/Network;)V", new Object[]{this, network});
            } else {
                super.onAvailable(network);
                // The Network argument is not inspected; the state is recomputed from the stored
                // Application, so it is whatever getNetworkState reports at callback time.
                NetworkUtils.updateNetworkState(NetworkUtils.getNetworkState(application));
            }
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The int is boxed so it can travel in the Object array given to the dispatcher.
                change._access$dispatch("onLosing.(Landroid/net/Network;I)V", new Object[]{this, network, new Integer(maxMsToLive)});
            } else {
                super.onLosing(network, maxMsToLive);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onLost.(Landroid/net/Network;)V", new Object[]{this, network});
            } else {
                super.onLost(network);
                // On API 26 and later this means the default network is gone, so None is set
                // directly. Under the API 21 to 25 request it runs for each matching network that
                // is lost while another may remain, so the state is recomputed instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NetworkUtils.updateNetworkState(NetworkUtils.NetworkState.None);
                } else {
                    NetworkUtils.updateNetworkState(NetworkUtils.getNetworkState(application));
                }
            }
        }

        @Override
        public void onUnavailable() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onUnavailable.()V", new Object[]{this});
            } else {
                super.onUnavailable();
            }

        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCapabilitiesChanged.(Landroid/net/Network;Landroid/net/NetworkCapabilities;)V", new Object[]{this, network, networkCapabilities});
            } else {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onLinkPropertiesChanged.(Landroid/net/Network;Landroid/net/LinkProperties;)V", new Object[]{this, network, linkProperties});
            } else {
                super.onLinkPropertiesChanged(network, linkProperties);
            }
        }

        @Override
        public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onBlockedStatusChanged.(Landroid/net/Network;Z)V", new Object[]{this, network, new Boolean(blocked)});
            } else {
                super.onBlockedStatusChanged(network, blocked);
            }
        }
    };

}
