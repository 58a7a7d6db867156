package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Stores the item's xml:base value as the xmlbase field.
 */
final class XmlBaseElementHandler extends XmlElementHandler {
	final ChannelMapping mapping;
	
	/**
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	XmlBaseElementHandler(ChannelMapping mapping, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.mapping = mapping;
	}
	
	@Override
	public final void handle(int type, String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Only the value of type 0 is used; other types are ignored.
		switch (type) {
		case 0:
			//only save non-null values
			if (stringValue != null)
				writer.setField("xmlbase", stringValue);
			break;
		}
	}

}
