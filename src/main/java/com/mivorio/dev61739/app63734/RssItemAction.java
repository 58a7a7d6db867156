/*
 * Three constants naming the ways an RSS item can be acted on.
 */
package com.mivorio.dev61739.app63734;

enum RssItemAction
{
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
