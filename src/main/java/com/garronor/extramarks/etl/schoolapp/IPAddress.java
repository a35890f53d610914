/*
 * Collects a server address and checks it before configuration is loaded. Pressing the button, or
 * Enter/Done in the field, runs taskregisterIp. It stores the trimmed address in
 * JsonConstants.IP_ADDRESS and, only with Wi-Fi enabled, builds SERVER_URL, saves the URL and
 * folder path, and starts the NetworkCheck service with a NetworkCheckReceiver. The receiver reads
 * AppConstant.IS_ONLINE. When online it saves the SSID, device id and address, then starts
 * GetConfigurationData. When offline it clears SERVER_URL, re-enables the button and shows a
 * toast. The ipAddress field carries the typed value from taskregisterIp to the receiver.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.GetConfigurationData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

public class IPAddress extends ActionBarActivity {

    String ipAddress;
    SharedPrefUtil prefUtils;
    /**
     * Disabled while a check runs; the receiver's offline branch enables it again.
     */
    public static Button button_ip_address;
    public Context context;
    EditText edt_txt_ip_address;
    SpotsDialog dialog;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context=this;
        setContentView(R.layout.ip_address);
        // Tablets are locked to landscape and phones to portrait.
        if (AppConstant.isTablet(IPAddress.this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initView must run first because initListner attaches to the button that initView looks
        // up.
        initView();
        initListner();
        AppConstant.initImageLoader(IPAddress.this);
    }

    void initView()
    {
        dialog = new SpotsDialog(IPAddress.this,R.style.LodingData);
        button_ip_address =(Button)findViewById(R.id.button_ip_address);
        edt_txt_ip_address=(EditText)findViewById(R.id.edt_txt_ip_address);
        toolbar= (Toolbar) findViewById(R.id.toolbar_login);
        prefUtils = new SharedPrefUtil(context);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.extramarks_icon);
        setSupportActionBar(toolbar);
        schoolLogo=(ImageView)findViewById(R.id.logo);
        // Prefills the address that the receiver last saved after a successful check.
        edt_txt_ip_address.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.LAUNCHER_IP_CHECK, AppConstant.SAVE_SERVER_IP));
        edt_txt_ip_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on an Enter key-down event or on the IME Done action; Enter key-up is
                // ignored so one press triggers once. Returning false leaves default handling in
                // place.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE))) {
                    Log.i("","Enter pressed");
                    taskregisterIp();
                }
                return false;
            }
        });
    }
    void initListner()
    {
        button_ip_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskregisterIp();
            }
        });
    }

    private void taskregisterIp() {
        try {
            // Kept in a field because the receiver reads it again later.
            ipAddress=edt_txt_ip_address.getText().toString();

                if(ipAddress!=null && ipAddress.trim().length()>0)
                {
                    // Set even when Wi-Fi is off and no check follows.
                    JsonConstants.IP_ADDRESS=ipAddress.trim();

                    WifiManager wm=null;
                    wm = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);

                    if (wm.isWifiEnabled()) {
                        button_ip_address.setEnabled(false);
                        JsonConstants.SERVER_URL="http://"+ipAddress.trim();
                        // If the typed address already contains the folder path, the folder path
                        // is cleared so it is not appended twice; otherwise the saved URL is
                        // SERVER_URL plus the folder path.
                        if(JsonConstants.SERVER_URL.contains(JsonConstants.APPLICATION_FOLDER_PATH))
                        {
                            JsonConstants.APPLICATION_FOLDER_PATH="";
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.SERVER_URL,JsonConstants.SERVER_URL);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.FOLDER_PATH, "");
                        }
                        else
                        {
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.SERVER_URL,JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH);
                            prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,AppConstant.FOLDER_PATH, JsonConstants.APPLICATION_FOLDER_PATH);
                        }
                        // With a null handler, onReceiveResult runs on the thread that sends the
                        // result, which is why the receiver posts UI work with runOnUiThread.
                        NetworkCheckReceiver myResultReceiver =new NetworkCheckReceiver(null);
                        Intent msgIntent = new Intent(context, NetworkCheck.class);
                        msgIntent.putExtra("receiver", myResultReceiver);
                        startService(msgIntent);
                    }
                    else
                    {
                        // With Wi-Fi disabled no check is started and the saved SSID is cleared.
                        SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK, AppConstant.SSID, "");
                    }

                }
                else
                {
                    // Clears whitespace-only input before showing the hint.
                    edt_txt_ip_address.setText("");
                    Toast.makeText(context,context.getResources().getString(R.string.ip_address_message), Toast.LENGTH_LONG).show();
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Receives the result of the network check service
     */
    class NetworkCheckReceiver extends ResultReceiver{
        public NetworkCheckReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The outcome is taken from AppConstant.IS_ONLINE; resultCode and resultData are not
            // read.
            if(AppConstant.IS_ONLINE)
            {
                WifiManager wm = (WifiManager) AppController.mInstance.getSystemService(Context.WIFI_SERVICE);
                // A network id of -1 means no configured network is connected, so the SSID is
                // saved only while one is.
                if (wm.isWifiEnabled() && wm.getConnectionInfo().getNetworkId() != -1) {

                    String ssid = wm.getConnectionInfo().getSSID();
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,AppConstant.SSID,ssid);
                }

                String mac_address = AppConstant.getMacAddr();
                Log.e("Mac_address", "address======" + mac_address);
                // The MAC is accepted only if it is longer than two characters and does not
                // contain 00:00:00:00; otherwise the saved user name becomes the device id.
                if (mac_address != null && mac_address.length() > 2 && (!mac_address.contains("00:00:00:00"))) {
                    AppConstant.DEVICE_MAC_ID = mac_address;
                } else {
                    AppConstant.DEVICE_MAC_ID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_NAME);
                }
                Log.e("class name==" + IPAddress.this.getClass().getName(), AppConstant.DEVICE_MAC_ID);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK, AppConstant.NEW_IP,"http://"+ipAddress.trim());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,AppConstant.SAVE_SERVER_IP,ipAddress.trim());
                // Last step of the online path: configuration loading starts with the "ipScreen"
                // tag.
                GetConfigurationData configurationFile=new GetConfigurationData(context,"ipScreen");
                configurationFile.initiliazeConfigData();
            }
            else
            {
                // UI changes are posted to the main thread because this callback may run
                // elsewhere.
                IPAddress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (dialog!=null){
                                dialog.dismiss();
                            } }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        button_ip_address.setEnabled(true);
                    }
                });
                // Only SERVER_URL is reset; IP_ADDRESS and the saved preferences keep the typed
                // address.
                JsonConstants.SERVER_URL="";

                IPAddress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, getResources().getString(R.string.offline_attampt_message), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }
    /**
     * Assigned in initView.
     */
    Toolbar toolbar;
    ImageView schoolLogo;
}
