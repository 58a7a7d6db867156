package com.mivorio.dev61739.app63734;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Website35761ViewClient extends WebViewClient
{
	final Website35761 owner;

    Website35761ViewClient(Website35761 pOwner)
    {
       owner = pOwner;
    }
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {   
        if (owner.refreshItem != null)
        {
        	// While a page loads, the refresh item is set to false; onPageFinished sets it back to
        	// true.
        	owner.refreshItem.setRefreshing(false);
        }
        owner.showProgress();      
    }
    
	@Override
    public void onPageFinished(WebView view, String url)
    {
    	owner.hideProgress();
    	// Cookies held in memory are synced to storage after each page finishes.
    	CookieSyncManager.getInstance().sync();   	
    	if (owner.refreshItem != null)
        {
        	owner.refreshItem.setRefreshing(true);
        }
    }

	@Override  
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{  
        if(url.startsWith("tel:")) 
        {  
            try 
            {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));  
					owner.startActivity(intent);  
			} 
			catch (Exception e) 
			{
				// If starting the dialer throws, the tel: url is handed to the WebView instead.
				view.loadUrl(url);  
			}  
        } 	
		else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) 
		{  
			try 
			{  
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				owner.startActivity(intent);  
			} 
			catch (Exception e) 
			{  
				view.loadUrl(url);  
			}  
		}

        else {
            // While openLinksExternally is false every link stays in the view; otherwise
            // non-asset links go out to another app first.
            if (!owner.openLinksExternally) {
                view.loadUrl(url);
            }

            else
            {
                try
                {
                    // Asset urls skip the external opener and always load in the view, even when
                    // external opening is on.
                    if (!URLUtil.isAssetUrl(url))
                    {
                        try
                        {
                            // If no activity can take the link, the exception is swallowed and the
                            // url loads in the view below.
                            ExternalLinkOpener.open(view.getContext(), url);
                            return true;

                        }
                        catch (ActivityNotFoundException e){}
                    }
                    view.loadUrl(url);
                }
                catch (Exception e)
                {
                    view.loadUrl(url);
                }
            }
        }
		
		return true;
	} 
}
