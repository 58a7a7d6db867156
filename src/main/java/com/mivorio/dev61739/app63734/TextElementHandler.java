package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Writes the text of one matched element into a named field of the current item.
 */
final class TextElementHandler extends XmlElementHandler {
	final String key;
	/**
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	TextElementHandler(XmlNodeType type, String pattern,String[] namespaceKeys, String key) {
		super(type,pattern,namespaceKeys);
		this.key = key;
	}
	
	@Override
	public final void handle(String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Leading whitespace is removed so text indented in the XML starts cleanly.
		writer.setField(key, stringValue.replaceAll("^\\s+", ""));
	}

}
