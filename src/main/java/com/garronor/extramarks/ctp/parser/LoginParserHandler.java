package com.garronor.extramarks.ctp.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the school server's SOAP answer: the JSON text that the method's response carries in its
 * "return" element.
 */
public class LoginParserHandler extends DefaultHandler {

    private final StringBuilder response = new StringBuilder();
    private boolean inReturn;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (isReturn(localName, qName)) {
            inReturn = true;
            response.setLength(0);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (isReturn(localName, qName)) {
            inReturn = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inReturn) {
            response.append(ch, start, length);
        }
    }

    /** The JSON text of the answer ("" when it held none). */
    public String get_Respone_In_Jason() {
        return response.toString();
    }

    private static boolean isReturn(String localName, String qName) {
        String name = localName != null && localName.length() > 0 ? localName : qName;
        return name != null && (name.equals("return") || name.endsWith(":return"));
    }
}
