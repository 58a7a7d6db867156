package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Stores a thumbnail url found directly under an item.
 */
final class ThumbnailHandler extends XmlElementHandler {
	final FeedMapping owner;

	/**
	 * @param owner - the parent mapping object
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	 ThumbnailHandler(FeedMapping owner, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.owner = owner;
	}

	@Override
	public final void handle(int type, String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Each match overwrites the field, so the last thumbnail in an item wins.
		writer.setField("thumb", stringValue);
	}
}
