package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

import java.util.ArrayList;
import java.util.Map;

/**
 * The base class for feed mappings based on the element handlers used within the XML pull parser.
 * Subclasses supply a map of field paths
 */
abstract class FeedMapping {
	/**
	 * Keys are writer field names, plus ITEM for the item element path.
	 */
	public abstract Map getFieldPaths();
	
	public void addExtraMappings(ArrayList<XmlElementHandler> list) {
	}
	

	public abstract String getItemPath();

	//default for all mappings is default media namespace
	public String getGroupPath() {
		// Subclasses can override this when their media group is in another place.
		return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
	}

	public void addMediaMappings(ArrayList<XmlElementHandler> list) {
		list.add(new ItemThumbnailHandler(this,XmlNodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
		// Along with the url, the format attribute from the bracketed namespace is also requested.
		list.add(new FeedFieldSetter(this,XmlNodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", "url","[http://gdata.youtube.com/schemas/2007]format"));
		FeedItemBinder.addTextMapping(list, "updated", getGroupPath()+"/[http://gdata.youtube.com/schemas/2007]uploaded");
		FeedItemBinder.addTextMapping(list, "description", getGroupPath()+"/[http://search.yahoo.com/mrss/]description");
	}

	/**
	 * Add mappings to the thumbnail item. If fullContent is true, additional mappings for thumbnails in the group node are also supported
	 * @param list - the list of element handlers to add to
	 * @param fullContent - if true, also include mappings to thumbnails in the media group, if false only the thumbnail element child of the rss item
	 */
	public void addThumbnailMappings(ArrayList<XmlElementHandler> list, boolean fullContent) {
		// The thumbnail directly under the item is always mapped; the one in the group only when
		// fullContent is true.
		list.add(new ThumbnailHandler(this, XmlNodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
		if (fullContent)
			list.add(new GroupThumbnailHandler(this, XmlNodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
	}
}
