/*
 * Small working replacement (stubs/) for the XML path parser library: a handler for the nodes at
 * one path, such as /rss/channel/item/[http://search.yahoo.com/mrss/]content, where a step in
 * brackets names its namespace and a step without one has none. XmlPathParser calls the handle
 * form of the handler's node type.
 */
package com.xmlpath.parser.core;

import java.util.Arrays;
import java.util.List;

public abstract class XmlElementHandler {
    final XmlNodeType type;
    final List<String> path;
    final String[] keys;

    /**
     * @param type the kind of node handled
     * @param pattern the element's path
     * @param keys for ATTRIBUTE, the attributes to read, each may have a [namespace]
     */
    public XmlElementHandler(XmlNodeType type, String pattern, String... keys) {
        this.type = type;
        this.path = Arrays.asList(pattern.substring(1).split("/(?![^\\[]*\\])")); // not the slashes of a [namespace]
        this.keys = keys;
    }

    /** TAG: the element starts (true) or ends (false). */
    public void handle(boolean startNode, Object userdata) {
    }

    /** CHARACTER: the element's text. */
    public void handle(String text, Object userdata) {
    }

    /** ATTRIBUTE: the value of the key at keyIndex, or null where the element lacks it. */
    public void handle(int keyIndex, String value, Object userdata) {
    }
}
