/*
 * Collects two matched XML values per item: key 0 stores a url and key 1 stores a format, and a
 * format of "5" pushes the stored url to the RssItemWriter passed as userdata.
 */
package com.mivorio.dev61739.app63734;

final class FeedFieldSetter extends com.xmlpath.parser.core.XmlElementHandler
{
	final FeedMapping owner;

    FeedFieldSetter(FeedMapping pOwner, final com.xmlpath.parser.core.XmlNodeType handlerType,
       final String pattern, final String... namespaceKeys)
    {
       super(handlerType, pattern, namespaceKeys);
       owner = pOwner;
    }

    private String mediaLink = "";
    private String format = "";
	
	@Override
	public void handle(int keyIndex, String value, Object userdata) 
	{	
	    RssItemWriter writer = (RssItemWriter) userdata;
		switch (keyIndex) {
		// Key 0 has to be handled before key 1, or the url left from an earlier call is the one
		// written.
		case 0:		
			mediaLink = value;
			break;			
			
		case 1:
			format = value;
			// Only a format of "5" marks the captured url as the item's media link
			if (format != null && format.equals("5"))
			{
				writer.setField("media_link", mediaLink);
			}
			break;			
		}
	}	
}
