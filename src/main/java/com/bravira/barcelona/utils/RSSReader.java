/*
 * parseRSS fills content, and because parsing is volatile, another thread can poll it to learn
 * that the call has ended. On a parse or read error the stack trace is printed and content stays
 * the empty string.
 */
package com.bravira.barcelona.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads an RSS 2.0 document: getContent is the description of its first item.
 */
public class RSSReader {

    private final String xml;
    private String content = "";
    /**
     * True until parseRSS has ended, whatever its outcome.
     */
    public volatile boolean parsing = true;

    public RSSReader(String xml) {
        this.xml = xml;
    }

    public String getContent() {
        return content;
    }

    public void parseRSS() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inItem = false;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Reset at each start tag, so an element with no text of its own ends with an
                    // empty string rather than the text of an element before it.
                    text = "";
                    if ("item".equals(parser.getName())) {
                        inItem = true;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG && inItem) {
                    if ("description".equals(parser.getName())) {
                        content = text;
                        // Only an end tag inside an item counts, so a channel description closed
                        // before the first item is skipped, and the loop stops at the first item's
                        // description.
                        break;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            parsing = false;
        }
    }
}
