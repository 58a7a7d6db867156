package com.mivorio.dev61739.app63734;

final class FeedFieldSetter extends com.xmlpath.parser.core.XmlElementHandler
{
	final FeedMapping owner;

    FeedFieldSetter(FeedMapping pOwner, final com.xmlpath.parser.core.XmlNodeType handlerType,
       final String value, final String... alias)
    {
       super(handlerType, value, alias);
       owner = pOwner;
    }

    private String mediaLink = "";
    private String fieldKey = "";
	
	@Override
	public void handle(int cursor, String input, Object field) 
	{	
	    RssItemWriter mField = (RssItemWriter) field;
		switch (cursor) {
		case 0:		
			mediaLink = input;
			break;			
			
		case 1:
			fieldKey = input;
			// Only a key of "5" marks the captured value as the item's media link
			if (fieldKey != null && fieldKey.equals("5"))
			{
				mField.setField("media_link", mediaLink);
			}
			break;			
		}
	}	
}
