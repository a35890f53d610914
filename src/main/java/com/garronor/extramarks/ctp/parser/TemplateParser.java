package com.garronor.extramarks.ctp.parser;

import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads an app settings file, one entry per "setting" element:
 * {@code <settings><setting><id>1</id><name>GROUP_CHAT</name><value>1</value><flag>1</flag>
 * <message>...</message></setting>...</settings>}.
 */
public class TemplateParser extends DefaultHandler {

    private final ArrayList<AppSettingsMetadata> checkListArray = new ArrayList<AppSettingsMetadata>();
    private AppSettingsMetadata current;
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (name(localName, qName).equalsIgnoreCase("setting")) {
            current = new AppSettingsMetadata();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = name(localName, qName);
        String value = text.toString().trim();
        if (name.equalsIgnoreCase("setting")) {
            if (current != null) {
                checkListArray.add(current);
            }
            current = null;
        } else if (current != null) {
            if (name.equalsIgnoreCase("id")) {
                current.setStr_settings_id(value);
            } else if (name.equalsIgnoreCase("name")) {
                current.setStr_settings_name(value);
            } else if (name.equalsIgnoreCase("value")) {
                current.setStr_settings_value(value);
            } else if (name.equalsIgnoreCase("flag")) {
                current.setStr_settings_flag(value);
            } else if (name.equalsIgnoreCase("message")) {
                current.setStr_settings_message(value);
            }
        }
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    /** The settings read so far. */
    public ArrayList<AppSettingsMetadata> getCheckListArrayList() {
        return checkListArray;
    }

    private static String name(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }
}
