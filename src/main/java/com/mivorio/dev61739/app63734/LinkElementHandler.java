/*
 * Collects a link element's rel and type values as they arrive in separate calls. When a value of
 * kind 2 arrives, it is written as the item's link only if the type is absent or text/html, and
 * the rel is absent, self or alternate.
 */
package com.mivorio.dev61739.app63734;

import com.xmlpath.parser.core.XmlElementHandler;
import com.xmlpath.parser.core.XmlNodeType;

final class LinkElementHandler extends XmlElementHandler {
	final ChannelMapping mapping;
	private String lastText = "";
	private String linkRel = "";
	private String linkType = "";
	
	/**
	 * @param type - the node type to use
	 * @param pattern - the path pattern to match
	 * @param namespaceKeys - the optional namespace keys
	 */
	LinkElementHandler(ChannelMapping mapping, XmlNodeType type, String pattern, String... namespaceKeys) {
		super(type,pattern,namespaceKeys);
		this.mapping = mapping;
	}
	
	@Override
	public final void handle(int type, String stringValue, Object userdata) {
		RssItemWriter writer = (RssItemWriter) userdata;
		// linkRel and linkType are never reset here, so they keep whatever was last set.
		switch (type) {
		case 0:
			linkRel = stringValue;
			break;
		case 1:
			linkType = stringValue;
			break;
		case 2:
			boolean valid = false;
			lastText = stringValue;
			// For example, type text/html with rel enclosure leaves valid false, so no link is
			// written.
			if (linkType == null || linkType.equals("text/html")) {
				if (linkRel == null || linkRel.equals("self") || linkRel.equals("alternate"))
					valid = true;
			}
			
			if (valid) {
				writer.setField("link", stringValue);
			}
			break;
		}
	}
}
