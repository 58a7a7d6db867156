/*
 * Maps Atom feed elements to item fields. getItemPath names each feed/entry element, getFieldPaths
 * puts every field path under it, and addExtraMappings adds attribute handlers for entry links and
 * for xml:base on entries and on the feed.
 */
package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The mapping of an Atom feed's entries.
 */
public final class ChannelMapping extends FeedMapping {
	/**
	 * The bracketed namespace goes before each Atom element name, so only elements in that
	 * namespace match.
	 */
	private static final String ATOM = "[http://www.w3.org/2005/Atom]";
	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	@Override
	public final Map getFieldPaths() {
		Map paths = new HashMap();
		paths.put("title", getItemPath() + "/" + ATOM + "title");
		paths.put("description", getItemPath() + "/" + ATOM + "summary");
		paths.put("content", getItemPath() + "/" + ATOM + "content");
		paths.put("pubdate", getItemPath() + "/" + ATOM + "published");
		paths.put("updated", getItemPath() + "/" + ATOM + "updated");
		// The "ITEM" key maps to the entry path itself, which marks where each item starts.
		paths.put("ITEM", getItemPath());
		return paths;
	}

	@Override
	public final String getItemPath() {
		return "/" + ATOM + "feed/" + ATOM + "entry";
	}

	@Override
	public final void addExtraMappings(ArrayList<XmlElementHandler> list) {
		list.add(new LinkElementHandler(this, XmlNodeType.ATTRIBUTE, getItemPath() + "/" + ATOM + "link", "rel", "type", "href"));
		list.add(new XmlBaseElementHandler(this, XmlNodeType.ATTRIBUTE, getItemPath(), XML_BASE));
		list.add(new FeedXmlBaseElementHandler(this, XmlNodeType.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
	}
}
