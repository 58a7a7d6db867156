/*
 * Small working replacement (stubs/) for the XML path parser library: reads a document with a
 * namespace-aware pull parser and calls every handler whose path is the current element's path.
 */
package com.xmlpath.parser.core;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class XmlPathParser {
    private XmlPathParser() {
    }

    /** Parses the stream (encoding null: as the document says) and calls the matching handlers. */
    public static void parse(InputStream in, String encoding, List<? extends XmlElementHandler> handlers,
            Object userdata) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, encoding);
        List<String> path = new ArrayList<String>();
        List<StringBuilder> texts = new ArrayList<StringBuilder>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                path.add(step(parser.getNamespace(), parser.getName()));
                texts.add(new StringBuilder());
                for (XmlElementHandler handler : handlers) {
                    if (!path.equals(handler.path)) {
                        continue;
                    }
                    if (handler.type == XmlNodeType.TAG) {
                        handler.handle(true, userdata);
                    } else if (handler.type == XmlNodeType.ATTRIBUTE) {
                        for (int i = 0; i < handler.keys.length; i++) {
                            handler.handle(i, attribute(parser, handler.keys[i]), userdata);
                        }
                    }
                }
            } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                texts.get(texts.size() - 1).append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                String text = texts.remove(texts.size() - 1).toString();
                for (XmlElementHandler handler : handlers) {
                    if (!path.equals(handler.path)) {
                        continue;
                    }
                    if (handler.type == XmlNodeType.CHARACTER) {
                        handler.handle(text, userdata);
                    } else if (handler.type == XmlNodeType.TAG) {
                        handler.handle(false, userdata);
                    }
                }
                path.remove(path.size() - 1);
            }
        }
    }

    private static String step(String namespace, String name) {
        return namespace == null || namespace.isEmpty() ? name : "[" + namespace + "]" + name;
    }

    private static String attribute(XmlPullParser parser, String key) {
        int close = key.startsWith("[") ? key.indexOf(']') : -1;
        String namespace = close < 0 ? "" : key.substring(1, close);
        String name = key.substring(close + 1);
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attrNamespace = parser.getAttributeNamespace(i);
            if (name.equals(parser.getAttributeName(i))
                    && namespace.equals(attrNamespace == null ? "" : attrNamespace)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
