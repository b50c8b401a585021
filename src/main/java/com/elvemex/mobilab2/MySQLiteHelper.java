/*
 * Defines a single player table in the t2p.db SQLite database, and SQLiteOpenHelper creates it.
 * The column name constants are public so other code can build queries and ContentValues with
 * them. onCreate runs the create statement when the database file is first made. Any version
 * change runs onUpgrade, which drops the table and rebuilds it empty, losing every stored row.
 */
package com.elvemex.mobilab2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

  //Player Table
	public static final String TABLE_BJ21 = "bj21_player";
	/**
	 * user_id is the integer autoincrement primary key. Every other column except user_last_login
	 * is declared text not null, so each insert must supply all of them, including level and coin
	 * values.
	 */
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_DEVICE_ID = "device_id";	
	public static final String COLUMN_USER_LEVEL = "user_level";
	public static final String COLUMN_USER_LEVEL_PROGRESS = "user_level_progress";
	public static final String COLUMN_USER_COH = "user_coh";
	public static final String COLUMN_USER_ID_SERVER = "user_id_server";
	/**
	 * The only nullable column, declared DATETIME, which SQLite treats as numeric affinity.
	 */
	public static final String COLUMN_USER_LAST_LOGIN = "user_last_login";
	public static final String COLUMN_USER_RATE = "user_rate";
	public static final String COLUMN_NEXT_RATE_LEVEL = "next_rate_level";
	public static final String COLUMN_CARD_BACK = "card_back";
	public static final String COLUMN_DECK_COLOR = "deck_color";
	public static final String COLUMN_SOUND_STATE = "sound_state";
	public static final String COLUMN_NICK_NAME = "nick_name";
	public static final String COLUMN_FACE_ICON= "face_icon";
	public static final String COLUMN_LEVEL_UNLOCKED = "level_unlocked";
	public static final String COLUMN_REMARK01 = "remark01";
	public static final String COLUMN_REMARK02 = "remark02";
	public static final String COLUMN_REMARK03 = "remark03";
	public static final String COLUMN_REMARK04 = "remark04";
	public static final String COLUMN_REMARK05 = "remark05";	
	public static final String COLUMN_REMARK06 = "remark06";
	public static final String COLUMN_REMARK07 = "remark07";
	public static final String COLUMN_REMARK08 = "remark08";	
	public static final String COLUMN_REMARK09 = "remark09";
	/**
	 * The last column, so the create statement has no comma after it.
	 */
	public static final String COLUMN_NEW_PLAYER = "new_player";
	

	  
	
  private static final String DATABASE_NAME = "t2p.db";
  /**
   * Raising this, for example from 1 to 2, makes the helper call onUpgrade on existing databases,
   * which wipes the table.
   */
  private static final int DATABASE_VERSION = 1;
  
  // Database creation sql statement
	
	private static final String DATABASE_CREATE = 
			"create table " 
	    + TABLE_BJ21 
	    + "(" 
	    + COLUMN_USER_ID + " integer primary key autoincrement, "
	    + COLUMN_DEVICE_ID + " text not null, "
	    + COLUMN_USER_LEVEL + " text not null, "
	    + COLUMN_USER_LEVEL_PROGRESS + " text not null, "
	    + COLUMN_USER_COH + " text not null, "
	    + COLUMN_USER_ID_SERVER + " text not null, "		    
	    + COLUMN_USER_LAST_LOGIN + " DATETIME, "
	    + COLUMN_USER_RATE + " text not null, "
	    + COLUMN_NEXT_RATE_LEVEL + " text not null, "
	    + COLUMN_CARD_BACK + " text not null, "
	    + COLUMN_DECK_COLOR + " text not null, "
	    + COLUMN_SOUND_STATE + " text not null, "		    
	    + COLUMN_NICK_NAME + " text not null, "
	    + COLUMN_FACE_ICON + " text not null, "
	    + COLUMN_LEVEL_UNLOCKED + " text not null, "
	    + COLUMN_REMARK01 + " text not null, "		    
	    + COLUMN_REMARK02 + " text not null, "
	    + COLUMN_REMARK03 + " text not null, "
	    + COLUMN_REMARK04 + " text not null, "
	    + COLUMN_REMARK05 + " text not null, "
	    + COLUMN_REMARK06 + " text not null, "	
	    + COLUMN_REMARK07 + " text not null, "
	    + COLUMN_REMARK08 + " text not null, "
	    + COLUMN_REMARK09 + " text not null, "	    
	    + COLUMN_NEW_PLAYER + " text not null "	    	    
	    + ");";  


  public MySQLiteHelper(Context context) {
    // The database file is not opened here; it is opened or created on the first
    // getReadableDatabase or getWritableDatabase call.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // Runs once, only when the database file does not exist yet.
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(MySQLiteHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
    // IF EXISTS keeps the drop from failing when the table is missing; onCreate then rebuilds an
    // empty table with the current schema.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_BJ21);
    onCreate(db);
  }

}
