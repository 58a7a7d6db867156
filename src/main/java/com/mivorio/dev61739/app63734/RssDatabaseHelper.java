package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

/**
 * @see SQLiteOpenHelper
 */
final class RssDatabaseHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 2;

	/* package */static final String DATABASE_NAME = "rssfeed.db";

	RssDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
        // Opens the database for writing at every construction, so any create or upgrade runs here
        // before the trim.
        trimOldEntries();
    }
    
	@Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "title TEXT UNIQUE," +
        		"link TEXT UNIQUE,last_update TEXT"
        		+ ");");
        // The _data column holds the path of a downloaded file, which the trim and upgrade steps
        // delete with the row.
        db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT," +
        		"thumb TEXT,has_been_read boolean,media_link TEXT," +
        		"_data TEXT" +  //path to downloaded file
        		");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	assert newVersion == 2;

    	// Only the step from 1 to 2 keeps data; any other version change drops all feeds.
    	if (oldVersion == 1 && newVersion == 2) {
    		//just add the extra media_link column to the entries database
            try {
                db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            }
            catch (SQLException ignored) {
            }
    	}
    	else {
    		//otherwise drop the stored data and recreate the tables
	        db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
	        db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
	
	        //delete the cached files
	    	deleteCacheFiles();
	        onCreate(db);
    	}
    }

    /**
     * Need to delete the file cache as well as the database
     */
    private static void deleteCacheFiles() {
    	File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev61739.app63734/cache");
    	if (cacheDir.isDirectory()) {
    		// list() returns null if the directory cannot be read.
    		String[] fileNames = cacheDir.list();
    		for (int i=0;i<fileNames.length;i++) {
    			File f = new File(cacheDir,fileNames[i]);
    			f.delete();
    		}
    	}
    }
    
    
    /**
     * If a channel has more than 200 entries, all but its newest 100 are removed and their downloaded files deleted.
     */
    private void trimOldEntries() {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	Cursor channelCur = db.rawQuery("SELECT * FROM rssfeed_channel",null);
    	Cursor entriesCur = null;
    	if (channelCur != null && channelCur.moveToFirst()) {
    		do {
    			long channelId = channelCur.getLong(0);
    			//get the number of entries in this channel, if > 200 then delete excess
            	String countSQL = "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="+channelId;
            	SQLiteStatement sql = db.compileStatement(countSQL);
            	long count = sql.simpleQueryForLong();
            	sql.close();
            	// Trimming only happens past 200 entries, so it does not run on every open.
            	if (count > 200) {
            		//delete the excess
            		//1 we need to worry about the files that need to be deleted
                	String entrySQL = "SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="+channelId+" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
                	entriesCur = db.rawQuery(entrySQL,null);
                	if (entriesCur.moveToFirst()) {
            			do {
            				int colIndex = entriesCur.getColumnIndex("_data");
            				if (colIndex != -1 && !entriesCur.isNull(colIndex)) {
            					String path = entriesCur.getString(colIndex);
            					File f = new File(path);
            					if (f.exists())
            						f.delete();
            				}
            			} while (entriesCur.moveToNext());
                	}    		
                	
                	// Files are deleted first, because after the DELETE their paths can no longer
                	// be read.
                	entriesCur.close();
                	entriesCur = null;
            		//2. now delete the entries
                	String deleteSQL = "DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="+channelId+" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
                	db.execSQL(deleteSQL);
            	}
    		} while (channelCur.moveToNext());
    	}
    	
    	if (channelCur != null)
    		channelCur.close();
    	if (entriesCur != null)
    		entriesCur.close();
    }
}
