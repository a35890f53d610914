/*
 * Turns server settings into lists of AppSettingsMetadata, from one of two sources. getXmlFromUrl
 * downloads XML through HttpConnector and streams it through a SAX reader, whose content handler,
 * a TemplateParser, builds the list. jsonDataFromServer instead walks a JSON string the caller
 * already holds. The two methods share no state and can be called in any order. On failure the XML
 * path may return null, while the JSON path returns a list.
 */
package com.garronor.extramarks.ctp.network;

import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;
import com.garronor.extramarks.ctp.parser.TemplateParser;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DownloadConfigurationFile {

    public DownloadConfigurationFile() {
    }

    // getting XML from URL making HTTP Request
    public ArrayList<AppSettingsMetadata> getXmlFromUrl(String url) {
        // Stays null unless the code reaches the handler read below, so a
        // ParserConfigurationException or IOException makes the method return null.
        ArrayList<AppSettingsMetadata> checkListArray = null;
        try {
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // SAX Parser Handler
            TemplateParser templateParser = new TemplateParser();
            SAXParser saxParser;

            // SAXException is caught here rather than with the outer handlers, so a malformed
            // document still falls through to read whatever the TemplateParser collected before
            // the error.
            try {
                saxParser = saxParserFactory.newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                // do not resolve external entities from downloaded XML
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                xmlReader.setContentHandler(templateParser);
                HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);

                // The whole response is held in memory as one String before parsing starts, then
                // turned back into UTF-8 bytes for the InputSource.
                String xml = httpConnector.fetchData();
                InputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                xmlReader.parse(new InputSource(stream));
            } catch (SAXException e) {
                e.printStackTrace();
            }

            checkListArray = templateParser.getCheckListArrayList();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return checkListArray;
    }

    /**
     * Expects an object whose "response" key holds an array of objects with tag, value,
     * description and id. Each becomes one AppSettingsMetadata, in array order, and optString
     * gives an empty string for any missing key.
     */
    public ArrayList<AppSettingsMetadata> jsonDataFromServer(String response) {
        //Create ArrayList to add settings values.
        ArrayList<AppSettingsMetadata> checkListArray = new ArrayList<AppSettingsMetadata>();
        try {
            //getting response json object
            JSONObject jsonObjectResponse = new JSONObject(response);
            //getting array of settings value
            JSONArray responseArray = jsonObjectResponse.optJSONArray("response");
            // A missing or non-array "response" makes optJSONArray return null, which leaves the
            // list empty rather than failing.
            if (responseArray!=null && responseArray.length()>0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    //set each value in AppSettingsMetadata
                    AppSettingsMetadata meta_data = new AppSettingsMetadata();
                    // optJSONObject returns null for an element that is not an object, and the
                    // next call then throws. The catch below ends the loop, so for an array of
                    // three whose index 1 is a number the result holds only the first entry.
                    JSONObject inner_object = responseArray.optJSONObject(i);
                    meta_data.setStr_settings_name(inner_object.optString("tag"));
                    meta_data.setStr_settings_value(inner_object.optString("value"));
                    meta_data.setStr_settings_message(inner_object.optString("description"));
                    meta_data.setStr_settings_id(inner_object.optString("id"));
                    //adding values in ArrayList
                    checkListArray.add(meta_data);

                }
            }
        } catch (Exception e) {
        }
        // Never null: JSON that fails to parse gives an empty list, and a failure part way through
        // keeps the entries added before it.
        return checkListArray;

    }
}
