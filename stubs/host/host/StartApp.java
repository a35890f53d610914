package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garronor.extramarks.ctp.cutomviews.CircleTimerView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import schoolserver.SchoolServer;

/**
 * The app in its host: starts the stand-in school server on loopback, launches the manifest's
 * launcher activity as Android would, runs its timers, services and background work, and acts as
 * the user when told to: -Daddress=... (typed on the IPAddress screen; default: the stand-in's),
 * -Duser=... -Dpassword=... (signed in with on the sign-in screen), -Dttp (as a TTP school). It prints
 * the screen reached (activity, visible texts, toast, dialog) and writes target/screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Duser=.. -Dpassword=..]
 * The tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static SchoolServer server;
    public static Activity current;
    /** AppConstant's settings as the first start found them. */
    static final Map<String, Object> FIRST = new HashMap<String, Object>();
    /** The activities opened since the last launch, in order. */
    public static List<String> opened = new ArrayList<String>();
    /** The app's started services (not intent services) that run, one instance each. */
    static Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();
    /** The app's service connections that have been handed a started service's binder. */
    static List<android.content.ServiceConnection> connected = new ArrayList<android.content.ServiceConnection>();
    /** The school's FTP server (suspend() and resume() take it off the network and back, on its port). */
    public static FtpServer ftp;

    @Before
    public void before() throws Exception {
        up();
    }

    @After
    public void after() {
        down();
    }

    /** Starts the stand-in server and points the app at it, from a fresh start. */
    public static void up() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("school.server", server.url());
        // the app's statics outlive a test in this JVM: back to a fresh start
        JsonConstants.SERVER_URL = "";
        JsonConstants.APPLICATION_FOLDER_PATH = ":3000/api/";
        AppConstant.USER_TYPE = "";
        AppConstant.IS_ONLINE = false;
        current = null;
        services.clear();
        connected.clear();
        // a bind with BIND_AUTO_CREATE creates the service; one without waits until it is started
        System.setProperty("robolectric.bindRealServices", "true");
        // the app's settings in static fields (class started, TTP school, locks...) as at the first start
        for (java.lang.reflect.Field field : AppConstant.class.getFields()) {
            int modifiers = field.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                    && (field.getType().isPrimitive() || field.getType() == String.class)) {
                if (!FIRST.containsKey(field.getName())) {
                    FIRST.put(field.getName(), field.get(null));
                }
                field.set(null, FIRST.get(field.getName()));
            }
        }
        // DBhelper is one per process and keeps the application (and preferences) of the test that made it
        java.lang.reflect.Field instance = DBhelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            DBhelper.getInstance().close();
        }
        for (String name : new String[]{"instance", "db"}) {
            java.lang.reflect.Field field = DBhelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // the device is on Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void down() {
        if (ftp != null) {
            ftp.stop();
            ftp = null;
        }
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
        connected.clear();
        // the process ends with the test, and with it a poll's countdown (a real timer that would tick on)
        if (CircleTimerView.timer != null) {
            CircleTimerView.timer.cancel();
            CircleTimerView.timer = null;
            CircleTimerView.timerTask = null;
        }
        server.stop();
        server = null;
        System.clearProperty("school.server");
    }

    /**
     * The school's other hosts on loopback: this machine's RabbitMQ broker (started when it isn't up)
     * and an FTP server (the server's configuration names its port and user), and Android's sticky
     * connectivity broadcast, which the dashboard's network receiver gets when it registers.
     */
    public static void schoolNetwork(File ftpHome) throws Exception {
        broker();
        ftp(ftpHome);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** This machine's broker on 5672; started (as root: rabbitmq-server -detached) when it isn't up. */
    public static void broker() throws Exception {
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

    static boolean brokerAnswers() {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 5672)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** An FTP server on loopback for the user of the server's configuration; its port goes there. */
    public static void ftp(File home) throws Exception {
        new File(home, server.store().row("settings", "tag", "FTP_PATH").getString("value")).mkdirs();   // the app's FTP folder
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {   // a port of its own, which resume() binds again
            listener.setPort(free.getLocalPort());
        }
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(server.store().row("settings", "tag", "FTP_USERNAME").getString("value"));
        user.setPassword(server.store().row("settings", "tag", "FTP_PASS").getString("value"));
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.asList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
        int port = ((Listener) factory.getListeners().get("default")).getPort();
        server.store().row("settings", "tag", "FTP_PORT").put("value", String.valueOf(port));
    }

    @Test
    public void start() throws Exception {
        schoolNetwork(new File("target/ftp"));
        // -Dttp: the school is a TTP school (its configuration's "TTP ENABLE"), whose teachers' menu differs
        if (System.getProperty("ttp") != null) {
            server.store().add("settings", new org.json.JSONObject().put("tag", "TTP ENABLE").put("value", "1"));
        }
        launch();
        if (name().endsWith(".IPAddress")) {
            type("edt_txt_ip_address", System.getProperty("address", address()));
            click("button_ip_address");
        }
        if (name().endsWith(".LoginScreen") && System.getProperty("user") != null) {
            type("edt_user_name", System.getProperty("user"));
            type("edt_password", System.getProperty("password", ""));
            click("button_login");
        }
        if (name().endsWith(".TermCondition")) {
            System.out.println(describe());
            acceptTerms();
        }
        // -Dlauncher=tle: then the parent side's launcher icon is tapped
        if ("tle".equals(System.getProperty("launcher"))) {
            launch("com.RenviVex.extramarks.tle.SplashScreen");
        }
        // -Dstay=SECONDS: the app keeps running (push messages, transfers) before the screen is shown
        long stay = System.currentTimeMillis() + 1000L * Integer.getInteger("stay", 0);
        if (System.currentTimeMillis() < stay) {
            System.out.println("Running until " + new java.util.Date(stay) + "; school server: " + server.url());
        }
        while (System.currentTimeMillis() < stay) {
            settle();
        }
        System.out.println(describe());
        png(new File("target/screen.png"));
    }

    /**
     * On the terms and conditions (a teacher's or student's first sign-in on the tablet): ticks
     * them, continues, and a teacher chooses a class (the first row of the class dialog).
     */
    public static Activity acceptTerms() throws Exception {
        click("checkBox_term_condition");
        click("button_continue");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View classes = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(current.getResources().getIdentifier("list_selection", "id", current.getPackageName()));
        if (classes != null) {
            android.support.v7.widget.RecyclerView.Adapter rows = ((android.support.v7.widget.RecyclerView) classes).getAdapter();
            android.support.v7.widget.RecyclerView.ViewHolder first = rows.createViewHolder((ViewGroup) classes, rows.getItemViewType(0));
            rows.bindViewHolder(first, 0);
            first.itemView.findViewById(current.getResources().getIdentifier("subject_name", "id", current.getPackageName())).performClick();
        }
        return settle();
    }

    /** This tablet's terms were accepted at an earlier sign-in (TermCondition's stored answer). */
    public static void termsAccepted() {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstant.TABLET_REGISTRATION, Context.MODE_PRIVATE)
                .edit().putBoolean(AppConstant.TERM_AND_CONDITION_CHECKED, true).commit();
    }

    /** What the user types on the IPAddress screen to reach the stand-in: "127.0.0.1:PORT/". */
    public static String address() {
        return server.url().substring("http://".length());
    }

    /** Starts the school app's launcher activity and lets the app settle. */
    public static Activity launch() throws Exception {
        return launch("com.garronor.extramarks.etl.schoolapp.SplashScreen");
    }

    /** Starts one of the manifest's two launcher activities (the school app's, the parent side's splash). */
    public static Activity launch(String splash) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo found : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (found.activityInfo.name.equals(splash)) {
                main.setClassName(app, splash).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        opened.clear();
        start(main);
        return settle();
    }

    static void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        opened.add(type.getName());
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper's messages and timers (in 100 ms steps of its clock), the services the
     * app starts and the activities it opens, while waiting for background threads, until nothing
     * has happened for 2 s of real time or 60 s have passed.
     */
    public static Activity settle() throws Exception {
        long end = System.currentTimeMillis() + 60000, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2000) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * One step of the app's time: 100 ms of the main looper's clock, then the services it started
     * and the activities it opened; whether anything happened.
     */
    public static boolean step() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        boolean busy = false;
        Intent service, last = null;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).create().handleIntent();
            } else if (last == null || !service.filterEquals(last)) {  // a bind is recorded as a start too
                if (!services.containsKey(type)) {
                    services.put(type, Robolectric.buildService(type.asSubclass(Service.class), service).create().get());
                }
                services.get(type).onStartCommand(service, 0, services.size());
                // the app's binds (without BIND_AUTO_CREATE) connect once the service runs
                android.os.IBinder binder = services.get(type).onBind(service);
                for (android.content.ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
                    if (binder != null && !connected.contains(c)) {
                        connected.add(c);
                        c.onServiceConnected(service.getComponent(), binder);
                    }
                }
                last = service;
            }
            busy = true;
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            Service stopped = services.remove(Class.forName(service.getComponent().getClassName()));
            if (stopped != null) {
                stopped.onDestroy();
            }
            busy = true;
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                System.out.println("(outside activity: " + next + ")");
            }
            busy = true;
        }
        return busy || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    public static String name() {
        return current == null ? "" : current.getClass().getName();
    }

    static View view(String id) {
        int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
        return current.findViewById(res);
    }

    public static void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public static Activity click(String id) throws Exception {
        view(id).performClick();
        return settle();
    }

    /** The shown texts of the current window, in view-tree order. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint() == null ? "" : "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String describe() {
        StringBuilder out = new StringBuilder("Screen: " + name() + "\nTexts: " + texts());
        if (toast() != null) {
            out.append("\nToast: ").append(toast());
        }
        List<String> notes = new ArrayList<String>();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) current
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            notes.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        }
        if (!notes.isEmpty()) {
            out.append("\nNotifications: ").append(notes);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<String>();
            collect(dialog.getWindow().getDecorView(), texts);
            out.append("\nDialog: ").append(texts);
        }
        return out.toString();
    }

    /** Draws the current window into a PNG. */
    public static void png(File file) throws Exception {
        View decor = current.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            int width = current.getResources().getDisplayMetrics().widthPixels;
            int height = current.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath());
    }
}
