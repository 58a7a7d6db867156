package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

/**
 * Stores a media content url as the item's media_link field.
 */
final class MediaLinkHandler extends XmlElementHandler {
	final RssItemMapping owner;

	/**
	 * @param owner - the parent mapping object
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	MediaLinkHandler(RssItemMapping owner, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.owner = owner;
	}

	@Override
	public final void handle(int type, String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// Each match overwrites the field, so the last media content in an item wins.
		writer.setField("media_link", stringValue);
	}
}
