/*
 * Pings the server before a file upload and passes the upload details back to the caller. The
 * file-type enum and HashMap are read from the intent. If the Wi-Fi radio is enabled, it calls
 * "profiles/ping", sets AppConstant.IS_ONLINE from "live", and returns the raw reply with the same
 * enum and map under code 100. With Wi-Fi disabled it marks offline and returns only "reponse" as
 * "0".
 */
package com.garronor.extramarks.ctp.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadFileNetworkCheck extends IntentService {
    ResultReceiver resultReceiver;
    private Handler handler;
    AppConstant.FILE_TYPE type;
    HashMap<String, String> upload;
    /**
     * Separate from NetworkCheck.WIFI_ALERT. The disabled-Wi-Fi toast shows once until other code
     * resets this flag.
     */
    public static boolean WIFI_ALERT = true;


    public UploadFileNetworkCheck() {
        super("UploadFileNetworkCheck");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        WifiManager wm = (WifiManager) AppController.mInstance.getSystemService(Context.WIFI_SERVICE);
        resultReceiver = intent.getParcelableExtra("receiver");
        type = (AppConstant.FILE_TYPE) intent.getSerializableExtra("enum");
        upload = (HashMap<String, String>) intent.getSerializableExtra("HashMap");

        // Tests only whether the Wi-Fi radio is switched on, not whether a network is connected.
        if (wm.isWifiEnabled()) {
            AppConstant.WFFI_ENABLE = true;
            // Uses JsonConstants as it currently stands, for example as last set by NetworkCheck.
            // The stored server URL is not re-read here.
            HttpConnector connector = new HttpConnector(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "profiles/ping", AppController.mInstance);
            String reponse = connector.fetchData();
            System.out.println("reponse is::::::" + reponse);
            if (AppConstant.IS_WRITE_LOG) {
                LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                mLogFileWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(), "Network Check API Response is " + reponse, AppConstant.NETWORKLOG_FILE);
            }
            try {
                // Reads "live" at the top level of the reply. A null reply, invalid JSON or a
                // missing key throws, and the catch then marks the device offline.
                String resonsecode = new JSONObject(reponse).getString("live");
                if (resonsecode != null) {
                    if (resonsecode.equals("1")) {
                        AppConstant.IS_ONLINE = true;

                    } else {
                        AppConstant.IS_ONLINE = false;

                    }
                } else {
                    AppConstant.IS_ONLINE = false;
                }
            } catch (Exception e) {
                AppConstant.IS_ONLINE = false;

            }
            // Sent whatever the ping result, so the receiver always gets the upload map and type
            // back alongside the raw reply.
            Bundle bundle = new Bundle();
            bundle.putString("reponse", reponse);
            bundle.putSerializable("HashMap", upload);
            bundle.putSerializable("enum", type);
            resultReceiver.send(100, bundle);
        } else {
            try {
                AppConstant.WFFI_ENABLE = false;
                AppConstant.IS_ONLINE = false;
                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if (WIFI_ALERT) {
                            WIFI_ALERT = false;
                            Toast.makeText(UploadFileNetworkCheck.this, "WI FI is not enable. Please check it", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The offline result carries neither the enum nor the map.
                Bundle bundle = new Bundle();
                bundle.putString("reponse", "0");
                resultReceiver.send(100, bundle);

            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
