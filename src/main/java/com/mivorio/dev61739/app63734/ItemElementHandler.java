package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Marks the bounds of an item so each one's fields are collected separately.
 */
final class ItemElementHandler extends XmlElementHandler {
	final FeedItemBinder mapper;

	/**
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	ItemElementHandler(FeedItemBinder mapper, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.mapper = mapper;
	}

	@Override
	public final void handle(boolean startNode, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Start tag clears the fields of the previous item; the end tag writes out the item
		// collected so far.
		if (startNode)
			writer.reset();
		else
			writer.insertItem();
	}

}
