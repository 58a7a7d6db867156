/*
 * When run, shows a short toast of the stored message, using the RssService as its context.
 */
package com.mivorio.dev61739.app63734;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable
{
	final RssService owner;
	String message;
	
	public ShowToastRunnable(RssService pOwner, String pMessage) { 
		owner = pOwner;
		message = pMessage;
    }
		
	
	@Override
	public void run() 
	{		
		Toast.makeText(owner, message , Toast.LENGTH_SHORT).show();	
	}
}
