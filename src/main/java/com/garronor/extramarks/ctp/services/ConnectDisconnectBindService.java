/*
 * Keeps one shared instance that starts and binds SocketHandlerService and holds the service
 * object once connected. Binding is asynchronous: isServiceBound and getMyServiceInstance reflect
 * the connection only after onServiceConnected has run. Unbinding also stops the service and
 * clears the shared instance, so the next getInstance call builds a new one.
 */
package com.garronor.extramarks.ctp.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ConnectDisconnectBindService {
    private Context ctx;
    private boolean isBound = false;
    private SocketHandlerService socketHandlerService;
    public static ConnectDisconnectBindService serviceConnector;

    private ConnectDisconnectBindService(Context context) {
        ctx = context;

    }

    /**
     * The context from the first call is kept; contexts passed later are ignored until
     * unBindServiceWithApplication clears the instance.
     */
    public static ConnectDisconnectBindService getInstance(Context context) {
        if (serviceConnector == null) {
            serviceConnector = new ConnectDisconnectBindService(context);
        }
        return serviceConnector;
    }

    public boolean bindServiceWithApplication() {
        Intent i = new Intent(ctx, SocketHandlerService.class);
        // The service is started before binding so it keeps running beyond the binding. With flags
        // 0, bindService does not create it alone.
        ctx.startService(i);
        return ctx.bindService(i, serviceConnection, 0);

    }

    public void unBindServiceWithApplication() {
        // Does nothing until a connection has arrived, so a call made right after binding may
        // leave the service running.
        if (isBound) {

            ctx.unbindService(serviceConnection);
            Intent i = new Intent(ctx, SocketHandlerService.class);
            ctx.stopService(i);

            isBound = false;
            serviceConnector = null;

        }

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SocketHandlerService.MyBinder binder = (SocketHandlerService.MyBinder) service;
            socketHandlerService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; getMyServiceInstance still returns the last service
            // object.
            isBound = false;
        }
    };


    public SocketHandlerService getMyServiceInstance() {
        return socketHandlerService;
    }

    public boolean isServiceBound() {
        return isBound;
    }

}
