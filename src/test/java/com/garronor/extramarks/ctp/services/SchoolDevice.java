package com.garronor.extramarks.ctp.services;

import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.launch;
import static host.StartApp.name;
import static host.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garronor.cls.ctpapppextramarks.pushnotification.MessageConsumer;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import host.StartApp;

/**
 * What hp6's tests share: a user signed in through the app's start path (host.StartApp), this
 * machine's RabbitMQ broker, and what Android does for the services the app starts or binds.
 */
public final class SchoolDevice {

    private SchoolDevice() {
    }

    /** The stand-in server up (unless it is), the app launched, the server address typed, the user signed in. */
    public static void signIn(String user, String password) throws Exception {
        forgetTheDatabaseHelper();
        if (StartApp.server == null) {
            StartApp.up();
        }
        ConnectDisconnectBindService.serviceConnector = null;
        launch();
        if (name().endsWith(".IPAddress")) {
            type("edt_txt_ip_address", address());
            click("button_ip_address");
        }
        type("edt_user_name", user);
        type("edt_password", password);
        click("button_login");
        assertEquals("com.garronor.extramarks.etl.schoolapp.MainDashBord", name());
    }

    /** DBhelper is one per process (its context is the application): each test has a new application. */
    private static void forgetTheDatabaseHelper() throws Exception {
        Field instance = DBhelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            DBhelper.getInstance().close();
        }
        for (String name : new String[]{"instance", "db"}) {
            Field f = DBhelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The stand-in server and the push consumer stop. */
    public static void signOff() {
        if (SocketHandlerService.mConsumer != null) {
            SocketHandlerService.mConsumer.dispose();
            SocketHandlerService.mConsumer.Dispose();
            SocketHandlerService.mConsumer = null;
        }
        StartApp.down();
    }

    /** This machine's broker on 5672; started (as root: rabbitmq-server -detached) when it isn't up. */
    public static void brokerRunning() throws Exception {
        if (brokerAnswers()) {
            return;
        }
        new ProcessBuilder("rabbitmq-server", "-detached").inheritIO().start().waitFor();
        long end = System.currentTimeMillis() + 60000;
        while (!brokerAnswers()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no RabbitMQ broker on 5672 (rabbitmq-server -detached)");
            }
            Thread.sleep(500);
        }
    }

    private static boolean brokerAnswers() {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 5672)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SocketHandlerService as Android runs it: created, and its binder handed to whoever binds it.
     * Start it (onStartCommand) when the app has asked for it.
     */
    public static SocketHandlerService socketService() {
        Application app = RuntimeEnvironment.getApplication();
        SocketHandlerService service = Robolectric.buildService(SocketHandlerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketHandlerService.class),
                service.onBind(null));
        return service;
    }

    /** The network comes back: Android's connectivity broadcast; the app settles. */
    public static void networkReturns() throws Exception {
        AppConstant.IS_ONLINE = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.settle();
    }

    /** The push consumer is connected and takes messages. */
    public static boolean consuming() {
        return MessageConsumer.socketConnectionStatus() && AppConstant.IS_RECEVE_NOTIFIACTION;
    }

    /**
     * Runs the main looper and the intent services the app starts (messages come in on other
     * threads) until the condition holds; fails after the given seconds.
     */
    public static void until(Callable<Boolean> condition, int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + seconds + " s: " + condition);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<?> type = Class.forName(service.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).create().handleIntent();
                }
            }
            Thread.sleep(50);
        }
    }
}
