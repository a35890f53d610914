package com.garronor.extramarks.ctp.services;

import static host.StartApp.name;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garronor.cls.ctpapppextramarks.pushnotification.MessageConsumer;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.ctp.utils.AppConstant;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import host.StartApp;

/**
 * What the tests that run the app's services share: a user signed in through the app's start path (host.StartApp), this
 * machine's RabbitMQ broker, and what Android does for the services the app starts or binds.
 */
public final class SchoolDevice {

    private SchoolDevice() {
    }

    /** Where the school's FTP server keeps the files of this test. */
    public static File ftpHome;

    /**
     * The stand-in server up (unless it is), the school's broker and FTP server, the app launched,
     * the server address typed, the user signed in.
     */
    public static void signIn(String user, String password) throws Exception {
        if (StartApp.server == null) {
            StartApp.up();
        }
        ConnectDisconnectBindService.serviceConnector = null;
        ftpHome = Files.createTempDirectory("ftp").toFile();
        StartApp.schoolNetwork(ftpHome);
        UserMoves.signIn(user, password);
        assertEquals("com.garronor.extramarks.etl.schoolapp.MainDashBord", name());
    }

    /** The stand-in server, the FTP server and the app's services stop. */
    public static void signOff() {
        StartApp.down();
    }

    /** The tablet loses its network: no active network, Android's connectivity broadcast; the app settles. */
    public static void networkLost() throws Exception {
        network(null);
    }

    /** The network comes back (Wi-Fi): Android's connectivity broadcast; the app settles. */
    public static void networkReturns() throws Exception {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static void network(NetworkInfo active) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.settle();
    }

    /** The push consumer is connected and takes messages. */
    public static boolean consuming() {
        return MessageConsumer.socketConnectionStatus() && AppConstant.IS_RECEVE_NOTIFIACTION;
    }

    /**
     * Lets the app run (its looper, services and activities; messages come in on other threads)
     * until the condition holds; fails after the given seconds.
     */
    public static void until(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + seconds + " s: " + condition);
            }
            StartApp.step();
            Thread.sleep(50);
        }
    }
}
