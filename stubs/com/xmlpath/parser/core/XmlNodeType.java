/*
 * Small working replacement (stubs/) for the XML path parser library: the kinds of node that a
 * handler can match.
 */
package com.xmlpath.parser.core;

public enum XmlNodeType {
    /** An element's start and end. */
    TAG,
    /** An element's text. */
    CHARACTER,
    /** Attributes of an element. */
    ATTRIBUTE
}
