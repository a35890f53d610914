/*
 * Turns a settings XML stream into a list of AppSettingsMetadata while a SAX parser drives the
 * three callbacks. startElement opens a new setting and applies its attributes, characters gathers
 * text into one shared buffer, and endElement either stores that text in the open setting or adds
 * the finished setting to the list. The list is complete only after parsing ends, so read
 * getCheckListArrayList then.
 */
package com.garronor.extramarks.ctp.parser;

import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for the settings file and the downloaded configuration: every &lt;setting&gt;
 * element becomes one AppSettingsMetadata. Its id, name, value, flag and message come from
 * attributes of those names or from child elements of those names, e.g.
 * &lt;setting name="GENERATE_FILE_LOGS" value="Yes"/&gt; or
 * &lt;setting&gt;&lt;name&gt;FTP_URL&lt;/name&gt;&lt;value&gt;ftp.school.example&lt;/value&gt;&lt;/setting&gt;.
 */
public class TemplateParser extends DefaultHandler {

    private final ArrayList<AppSettingsMetadata> checkListArray = new ArrayList<AppSettingsMetadata>();
    private AppSettingsMetadata current;
    private final StringBuilder text = new StringBuilder();

    public ArrayList<AppSettingsMetadata> getCheckListArrayList() {
        return checkListArray;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = elementName(localName, qName);
        // Clearing the buffer at each start tag leaves a child's text holding only what follows
        // its own tag.
        text.setLength(0);
        if (name.equalsIgnoreCase("setting")) {
            current = new AppSettingsMetadata();
            for (int i = 0; i < attributes.getLength(); i++) {
                set(current, elementName(attributes.getLocalName(i), attributes.getQName(i)), attributes.getValue(i));
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = elementName(localName, qName);
        // Elements outside any setting, such as the root, change nothing.
        if (current == null) {
            return;
        }
        // A child's text is set after the attributes, so &lt;value&gt;No&lt;/value&gt; overrides
        // value="Yes" on the same setting.
        if (name.equalsIgnoreCase("setting")) {
            checkListArray.add(current);
            current = null;
        } else {
            set(current, name, text.toString().trim());
        }
        // Clearing after each end tag keeps whitespace between children out of the next field.
        text.setLength(0);
    }

    /**
     * Without namespace awareness localName is empty, so the qualified name is used.
     */
    private static String elementName(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    /**
     * Field names match without regard to case, and a name outside these five or six is ignored.
     */
    private static void set(AppSettingsMetadata setting, String field, String value) {
        if (field.equalsIgnoreCase("id")) {
            setting.setStr_settings_id(value);
        } else if (field.equalsIgnoreCase("name") || field.equalsIgnoreCase("tag")) {
            setting.setStr_settings_name(value);
        } else if (field.equalsIgnoreCase("value")) {
            setting.setStr_settings_value(value);
        } else if (field.equalsIgnoreCase("flag")) {
            setting.setStr_settings_flag(value);
        } else if (field.equalsIgnoreCase("message") || field.equalsIgnoreCase("description")) {
            setting.setStr_settings_message(value);
        }
    }
}
