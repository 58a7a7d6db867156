/*
 * Builds the list of XML element handlers that turn feed items into field values. A character-text
 * handler is added for each simple field the mapping gives a path for, then a tag handler for the
 * item element, then the mapping's extra handlers and either its media or its thumbnail handlers.
 */
package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Maps the RSS feed items to the item object.
 */
public final class FeedItemBinder {

	/**
	 * A list of fields to handle as single line text
	 */
	private static final String[] SIMPLETEXT_ITEMS = {
		"title", "link", "description", "content", "pubdate" , "updated", "encoded"};


	public final void addFieldMappings(ArrayList<XmlElementHandler> list, FeedMapping mapping, boolean includeMedia, boolean includeExtras) {
		Map paths = mapping.getFieldPaths();
		for (int i=0;i<SIMPLETEXT_ITEMS.length;i++) {
			String key = SIMPLETEXT_ITEMS[i];
			String fieldPath = (String) paths.get(key);
			if (fieldPath != null)
				addTextMapping(list, key, fieldPath);
		}

		// The tag handler on the item path resets the writer when an item starts and inserts the
		// item when it ends.
		String fieldPath = (String) paths.get("ITEM");
		if (fieldPath != null)
			list.add(new ItemElementHandler(this, XmlNodeType.TAG, fieldPath));

		mapping.addExtraMappings(list);

		// Media mappings take priority. Thumbnails are added only when includeExtras is false, so
		// fullContent is then always true.
		if (includeExtras)
			mapping.addMediaMappings(list);
		else if (includeMedia)
			mapping.addThumbnailMappings(list,!includeExtras);
	}

	public static void addTextMapping(ArrayList<XmlElementHandler> list, String fieldName, String fieldPath) {
		list.add(new TextElementHandler(XmlNodeType.CHARACTER, fieldPath, new String[0],fieldName));
	}
}
