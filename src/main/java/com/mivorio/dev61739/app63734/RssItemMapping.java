/*
 * Supplies the XML paths for rss/channel/item documents. These are fixed paths for title, link,
 * description, pubDate and the content-module encoded element, plus the item element path. When
 * asked, it also adds a handler for media content URLs.
 */
package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A mapping class that maps an RSS XML fragment consisting of rssfeed items only.
 */
public final class RssItemMapping extends FeedMapping {
	
	private boolean includeMediaContent = false;
	
	public RssItemMapping(boolean includeMediaContent) {
		this.includeMediaContent = includeMediaContent;
	}
	
	@Override
	 public final Map getFieldPaths() {

		Map paths = new HashMap();
		paths.put("title","/rss/channel/item/title");
		paths.put("link","/rss/channel/item/link");
		paths.put("description", "/rss/channel/item/description");
		paths.put("pubdate", "/rss/channel/item/pubDate");
		paths.put("encoded","/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
		
		// FeedItemBinder reads the ITEM key to add the handler that starts and stores each item.
		paths.put("ITEM", "/rss/channel/item");
		return paths;
	}

	@Override
	public final String getItemPath() {
		return "/rss/channel/item";
	}
	
	@Override
	public final void addExtraMappings(ArrayList<XmlElementHandler> list) {
		// The url attribute of the media content element is captured as media_link only when the
		// constructor flag was true.
		if (includeMediaContent)
			list.add(new MediaLinkHandler(this,XmlNodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", "url"));
	}
}
