package com.mivorio.dev61739.app63734;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class RssItemWriter
{
    private ContentResolver resolver;    
    private boolean pending;
    private long channelId;
    private String link;
    private String thumb;
    private String title;
    private String description;
    private String content;
    private String pubDate;
    private String feedXmlBase;
    private String xmlBase;
    private String defaultPubDate;
    private String encoded;
    private String updated;
    private String mediaLink;
    
    RssItemWriter(ContentResolver pResolver, long pChannelId) {
        resolver = pResolver;
        channelId = pChannelId;
        defaultPubDate = "";
        defaultPubDate = FeedUtils.currentDate();
        reset();
        feedXmlBase = "";
    }

    public void reset()
    {
        title = "";
        link = "";
    	mediaLink = "";
        thumb = "";
        description = "";
        content = "";
        pubDate = defaultPubDate;
        updated = "";
        encoded = "";
        xmlBase = "";
        pending = true;
    }
    
    public void insertItem()
    {
    	Bitmap bitmap = null;    	
    	
        if (pending)
        {
    		ContentValues values = new ContentValues();
    		
    		if ((description == null || description.equals("")) && (encoded != null && !encoded.equals("")))
    		{
    			description = encoded;
    		}
    		if ((content == null || content.equals("")) && (encoded != null && !encoded.equals("")))
    		{
    			content = encoded;
    		}
    		
    		if (pubDate.equals(defaultPubDate) && (updated != null && !updated.equals("")))
    		{
    			pubDate = updated;
    		}
    		
            values.put("title", title);
            values.put("link", link);
            values.put("media_link", mediaLink);
            values.put("description", description);
            values.put("content", content);
            values.put("channel_id", channelId);
            values.put("pubdate", pubDate);
            values.put("updated", updated);
            values.put("thumb", thumb);            
            
            // Determine a summary of the item
            String summary = description;
            if (summary == null || summary.equals(""))
            {
            	summary = content;
            }
            Document doc = Jsoup.parse(summary);
            
            if (doc == null)
            {
            	doc = Jsoup.parseBodyFragment(summary);
            }
             
            if (doc != null)
            {
            	summary = doc.body().text();
            }
            if (summary.length() > 300)
            {
            	summary = summary.substring(0, 300);
            }
                        
            values.put("summary", summary);
                        
            if (thumb != null && !thumb.equals(""))
            {
            	try
	            {
            		InputStream urlStream = (InputStream) new URL(thumb).getContent();
            		urlStream = new BufferedInputStream(urlStream, 4096);

	            	BitmapFactory.Options options = new BitmapFactory.Options();
	
	            	options.inJustDecodeBounds = true;
	            	BitmapFactory.decodeStream(new SkipFullyInputStream(urlStream), null, options);
	
	            	final int size = 100;
	            	if (options.outWidth != -1 && options.outHeight != -1)
	            	{
	            						boolean keepByHeight = true;
	            						if ((Math.abs(options.outHeight - size)) < (Math.abs(options.outWidth - size)))
	            						{
	            							keepByHeight = false;
	            						}
	            						else
	            						{
	            							keepByHeight = true;
	            						}

	            						if ((options.outHeight * options.outWidth) >= (size * size * 4))
	            						{
	            							double ratio = keepByHeight ? (options.outHeight / size)
	            									: options.outWidth / size;
	            							double logr = Math.log(ratio) / Math.log(2);

	            							options.inSampleSize = (int) Math.pow(2, Math.floor(logr));
	            						}	            		

	                	options.inJustDecodeBounds = false;
	            	}
	            	else
	            	{
	            		options = null;
	            	}
               
            		urlStream.close();
            		if (urlStream != null)
            		{
            			urlStream.close();
            		}

            		urlStream = (InputStream) new URL(thumb).getContent();
            		urlStream = new BufferedInputStream(urlStream, 4096);	            	
            		bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(urlStream), null, options);	                	

	                if (bitmap == null)
	                {
	                	values.put("thumb", "");
	                }	                
	                
            		urlStream.close();
            		if (urlStream != null)
            		{
            			urlStream.close();
            		}            	
            	}
	            catch (Exception e)
	            {
	            	values.put("thumb", "");
	            }
            }
            
            Uri inserted = resolver.insert(EntryColumns.entriesUri, values);
            if (bitmap != null)
            {
		        try
		        {
		            OutputStream outputStream = resolver.openOutputStream(inserted, "w");
		            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
		            outputStream.flush();
		            outputStream.close();	        
		        }
		        catch (Exception ex){}
            }
        }
    }
    
    public void setField(String key, String value)
    {
        if (key == "title")
        {
            title = value;
        }
        else if (key == "link")
        {	  
        	if (value.startsWith("/"))
        	{
        		value = value.substring(1);
        	}
        	
        	if (value != null)
        	{
        		if (xmlBase.equals("") || (value.indexOf("http://") != -1) || (value.indexOf("https://") != -1))
	        	{
	        		link = value;
	        	}
	        	else
	        	{
	        		link = xmlBase + "/" + value;
	        	}
        	}
        	
        	link = link.replaceAll("\u0000", "");
        }
        else if (key == "media_link")
        {	  
        	if (value.startsWith("/"))
        	{
        		value = value.substring(1);
        	}
        	
        	if (value != null)
        	{
        		if (xmlBase.equals("") || (value.indexOf("http://") != -1) || (value.indexOf("https://") != -1))
	        	{
        			mediaLink = value;
	        	}
	        	else
	        	{
	        		mediaLink = xmlBase + "/" + value;
	        	}
        	}
        	
        	mediaLink = mediaLink.replaceAll("\u0000", "");
        }
        else if (key == "description")
        {
            if (!description.equals(""))
            {
            	description += ' ';
            }
            description += value;
        }
        else if (key == "content")
        {
            if (!content.equals(""))
            {
                content += ' ';
            }
            content += value;
        }
        else if (key == "pubdate")
        {
            pubDate = FeedUtils.formatDate(value);
        }
        else if (key == "updated")
        {
        	updated = FeedUtils.formatDate(value);
        }
        else if (key == "thumb")
        {
            thumb = value;
        }
        else if (key == "encoded")
        {
        	encoded = value;
        }
        else if (key == "xmlbase")
        {
        	if (value.startsWith("/"))
        	{
        		value = value.substring(1);
        	}
        	if (value.endsWith("/"))
        	{
        		value = value.substring(0, (value.length() - 1));
        	}
        	if (xmlBase.equals("") || (value.indexOf("://") != -1))
        	{
	        	if (!feedXmlBase.equals("") && (value.indexOf("://") == -1))
	        	{
	        		xmlBase = feedXmlBase + "/" + value;
	        	}
	        	else
	        	{
	        		xmlBase = value;
	        	}
        	}
        	else
        	{
        		xmlBase += "/" + value;
        	}
        }
        else if (key == "feed_xmlbase")
        {
        	String slashFound = "/";
        	int index = value.lastIndexOf(slashFound);
        	if (index != -1 && index != value.indexOf("://") + 2)
        	{
        		int index2 = value.indexOf(".", index);
        		if (index2 != -1)
        		{        			
        			value = value.substring(0, index);
        		}
        	}
        	
        	if (value.endsWith("/"))
        	{
        		value = value.substring(0, (value.length() - 1));
        	}
        	
        	feedXmlBase = value;
        }
    }
}
