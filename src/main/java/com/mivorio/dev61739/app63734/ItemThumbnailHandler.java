package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Used by the full media mappings for thumbnails inside the media group.
 */
final class ItemThumbnailHandler extends XmlElementHandler {
	final FeedMapping owner;

	/**
	 * @param owner - the parent mapping object
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	ItemThumbnailHandler(FeedMapping owner, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.owner = owner;
	}

	@Override
	public final void handle(int type, String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Each match overwrites the field, so the last thumbnail in the group wins.
		writer.setField("thumb", stringValue);
	}
}
