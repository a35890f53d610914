package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.os.Environment;

import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;
import com.garronor.extramarks.ctp.parser.TemplateParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * This class reads the APP SETTINGS file, if existed else ignores
 * For settings file , application should never hang if file is not proper or data is Corrupted or e.t.c
 * Application always run with their own default settings
 * APP SETTINGS file can be used to change the behavior of the application.
 *
 */
public class ReadSettings {

    private Context context;
    ArrayList<AppSettingsMetadata> checkListArray;

    String str_getdata = "";


    public ReadSettings(Context context) {
        this.context = context;
    }



    /**
     * To get the app settings file from SD card
     *
     * @return checkListArray ArrayList<AppSettingsMetadata> to get checklist data
     */
    public ArrayList<AppSettingsMetadata> getAppSettingsFromSdCard() {
        // Settings are read only when external storage is mounted. Otherwise the result is a list
        // holding one default AppSettingsMetadata.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Every failure path below adds this one default object, so the application runs with
        // default settings instead of failing.
        AppSettingsMetadata defaultSettings = new AppSettingsMetadata();
        checkListArray = new ArrayList<AppSettingsMetadata>();
        if (isSDPresent) {
            if (getfilefromSdCard().contains("Settings File Not Found")) {
                checkListArray.add(defaultSettings);
            } else {
                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                                
                try {

                    SAXParser saxParser = saxParserFactory.newSAXParser();
                    XMLReader xmlReader = saxParser.getXMLReader();
                    // Do not resolve external entities from the world-writable settings file
                    try {
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception featureException) {
                        featureException.printStackTrace();
                    }
                                        
                    TemplateParser templateParser = new TemplateParser();
                    xmlReader.setContentHandler(templateParser);

                    // This path is built by string concatenation, while getfilefromSdCard uses
                    // File(parent, child). Both point to the same file only when
                    // APP_SETTINGS_FILE_NAME starts with a separator.
                    File file = new File(Environment.getExternalStorageDirectory()+ AppConstant.APP_SETTINGS_FILE_NAME);
                    Environment.getExternalStorageDirectory();
                                        
                    System.out.println("File absolute path is::::"+file.getAbsolutePath());
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        xmlReader.parse(new InputSource(inputStream));
                    } finally {
                        inputStream.close();
                    }
                    // On success the parser's list replaces the one built here, so the default
                    // object is not included.
                    checkListArray = templateParser.getCheckListArrayList();
                    System.out.println("-------ZORA-----value of checkListArray---from sdcard is---" + checkListArray.size());
                } catch (ParserConfigurationException e) {
                    checkListArray.add(defaultSettings);
                    e.printStackTrace();
                } catch (Exception e) {
                    checkListArray.add(defaultSettings);
                    e.printStackTrace();
                }
            }

        } else {
            checkListArray.add(defaultSettings);
        }
        return checkListArray;
    }

    /**
     * To check whether the settings file exists on the SD card
     */
    private String getfilefromSdCard() {
        File sdcard = Environment.getExternalStorageDirectory();
        File file = new File(sdcard, AppConstant.APP_SETTINGS_FILE_NAME);
        String str_getdata;
        if (!file.exists()) {
            str_getdata = "Settings File Not Found";
        } else {
            str_getdata = "Found";
        }
        return str_getdata;
    }

    /**
     * Converts days to milliseconds, for example "7" → 7 × 86,400,000 = 604,800,000. Null, blank
     * or non-numeric input keeps the default. The value is not trimmed before parsing, so " 7"
     * also falls back. Values above about 1.07e11 days overflow.
     */
    private long initializeBusinessRulesTimeLimits(String value) {
    	long convertedValue = AppConstant.BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
		if (value != null && !value.trim().equals("")) {
			try {
				convertedValue = Long.parseLong(value)
						* 86400000L;
			}
			catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return convertedValue;
    }

}
