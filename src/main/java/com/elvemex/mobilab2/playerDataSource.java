/*
 * Wraps the player table behind MySQLiteHelper: open() fetches a writable database, the query
 * methods turn rows into Player objects, and each update method writes a set of columns to the row
 * whose user id matches. open() must run before any other call, since every query and update goes
 * through the database field it sets, and close() ends that use. New rows go through createPlayer,
 * which reads the row back by the id the insert returns.
 */
package com.elvemex.mobilab2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * playerDataSource reads and writes the player table of MySQLiteHelper. The screens only use row 1.
 */
public class playerDataSource {

  /**
   * Null until open() runs; replaced by each later open() call.
   */
  private SQLiteDatabase database;
  private MySQLiteHelper dbHelper;

  public playerDataSource(Context context) {
    dbHelper = new MySQLiteHelper(context);
  }

  public void open() {
    database = dbHelper.getWritableDatabase();
  }

  /**
   * Closing the helper also closes the database it handed out, so open() must be called again
   * before further queries.
   */
  public void close() {
    dbHelper.close();
  }

  /**
   * Fetches only the id column, since only existence matters; moveToFirst is false on an empty
   * result, and the cursor is closed before returning.
   */
  public boolean CheckPlayer(long id) {
    Cursor cursor = database.query(MySQLiteHelper.TABLE_BJ21, new String[] { MySQLiteHelper.COLUMN_USER_ID },
        MySQLiteHelper.COLUMN_USER_ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);
    boolean exists = cursor.moveToFirst();
    cursor.close();
    return exists;
  }

  /**
   * Every column is given as text, in a fixed order, except the last login, which this insert
   * leaves out.
   */
  public Player createPlayer(String device_id, String user_level, String user_level_progress, String user_coh,
      String user_id_server, String user_rate, String next_rate_level, String card_back, String deck_color,
      String sound_state, String nick_name, String face_icon, String level_unlocked, String remark01,
      String remark02, String remark03, String remark04, String remark05, String remark06, String remark07,
      String remark08, String remark09, String new_player) {
    ContentValues values = new ContentValues();
    values.put(MySQLiteHelper.COLUMN_DEVICE_ID, device_id);
    values.put(MySQLiteHelper.COLUMN_USER_LEVEL, user_level);
    values.put(MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS, user_level_progress);
    values.put(MySQLiteHelper.COLUMN_USER_COH, user_coh);
    values.put(MySQLiteHelper.COLUMN_USER_ID_SERVER, user_id_server);
    values.put(MySQLiteHelper.COLUMN_USER_RATE, user_rate);
    values.put(MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL, next_rate_level);
    values.put(MySQLiteHelper.COLUMN_CARD_BACK, card_back);
    values.put(MySQLiteHelper.COLUMN_DECK_COLOR, deck_color);
    values.put(MySQLiteHelper.COLUMN_SOUND_STATE, sound_state);
    values.put(MySQLiteHelper.COLUMN_NICK_NAME, nick_name);
    values.put(MySQLiteHelper.COLUMN_FACE_ICON, face_icon);
    values.put(MySQLiteHelper.COLUMN_LEVEL_UNLOCKED, level_unlocked);
    values.put(MySQLiteHelper.COLUMN_REMARK01, remark01);
    values.put(MySQLiteHelper.COLUMN_REMARK02, remark02);
    values.put(MySQLiteHelper.COLUMN_REMARK03, remark03);
    values.put(MySQLiteHelper.COLUMN_REMARK04, remark04);
    values.put(MySQLiteHelper.COLUMN_REMARK05, remark05);
    values.put(MySQLiteHelper.COLUMN_REMARK06, remark06);
    values.put(MySQLiteHelper.COLUMN_REMARK07, remark07);
    values.put(MySQLiteHelper.COLUMN_REMARK08, remark08);
    values.put(MySQLiteHelper.COLUMN_REMARK09, remark09);
    values.put(MySQLiteHelper.COLUMN_NEW_PLAYER, new_player);
    // insertOrThrow throws SQLException instead of returning -1 when the insert fails, so
    // GetPlayer is only reached with the row id of a stored row.
    long insertId = database.insertOrThrow(MySQLiteHelper.TABLE_BJ21, null, values);
    return GetPlayer(insertId);
  }

  /**
   * Returns null when no row has this id; the null column list makes the query return every
   * column, which cursorToPlayer needs.
   */
  public Player GetPlayer(long id) {
    Cursor cursor = database.query(MySQLiteHelper.TABLE_BJ21, null, MySQLiteHelper.COLUMN_USER_ID + " = ?",
        new String[] { String.valueOf(id) }, null, null, null);
    Player player = null;
    if (cursor.moveToFirst()) {
      player = cursorToPlayer(cursor);
    }
    cursor.close();
    return player;
  }

  /**
   * Copies the cursor's current row into a new Player; getColumnIndexOrThrow throws
   * IllegalArgumentException when a column is absent from the result, so the query must include
   * each column read here.
   */
  private Player cursorToPlayer(Cursor cursor) {
    Player player = new Player();
    player.set_user_id(cursor.getLong(cursor.getColumnIndexOrThrow(MySQLiteHelper.COLUMN_USER_ID)));
    player.set_device_id(text(cursor, MySQLiteHelper.COLUMN_DEVICE_ID));
    player.set_user_level(text(cursor, MySQLiteHelper.COLUMN_USER_LEVEL));
    player.set_user_level_progress(text(cursor, MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS));
    player.set_user_chip_on_hand(text(cursor, MySQLiteHelper.COLUMN_USER_COH));
    player.set_user_id_server(text(cursor, MySQLiteHelper.COLUMN_USER_ID_SERVER));
    player.set_user_last_login(text(cursor, MySQLiteHelper.COLUMN_USER_LAST_LOGIN));
    player.set_user_rate(text(cursor, MySQLiteHelper.COLUMN_USER_RATE));
    player.set_next_rate_level(text(cursor, MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL));
    player.set_card_back(text(cursor, MySQLiteHelper.COLUMN_CARD_BACK));
    player.set_deck_color(text(cursor, MySQLiteHelper.COLUMN_DECK_COLOR));
    player.set_sound_state(text(cursor, MySQLiteHelper.COLUMN_SOUND_STATE));
    player.set_nick_name(text(cursor, MySQLiteHelper.COLUMN_NICK_NAME));
    player.set_face_icon(text(cursor, MySQLiteHelper.COLUMN_FACE_ICON));
    player.set_level_unlocked(text(cursor, MySQLiteHelper.COLUMN_LEVEL_UNLOCKED));
    player.set_remark01(text(cursor, MySQLiteHelper.COLUMN_REMARK01));
    player.set_remark02(text(cursor, MySQLiteHelper.COLUMN_REMARK02));
    player.set_remark03(text(cursor, MySQLiteHelper.COLUMN_REMARK03));
    player.set_remark04(text(cursor, MySQLiteHelper.COLUMN_REMARK04));
    player.set_remark05(text(cursor, MySQLiteHelper.COLUMN_REMARK05));
    player.set_remark06(text(cursor, MySQLiteHelper.COLUMN_REMARK06));
    player.set_remark07(text(cursor, MySQLiteHelper.COLUMN_REMARK07));
    player.set_remark08(text(cursor, MySQLiteHelper.COLUMN_REMARK08));
    player.set_remark09(text(cursor, MySQLiteHelper.COLUMN_REMARK09));
    player.set_new_player(text(cursor, MySQLiteHelper.COLUMN_NEW_PLAYER));
    return player;
  }

  /**
   * Cursor.getString gives the cell as text and null for an SQL NULL, so any of these Player
   * fields can come back null.
   */
  private String text(Cursor cursor, String column) {
    return cursor.getString(cursor.getColumnIndexOrThrow(column));
  }

  /**
   * Writes the values to the row with this id; when no row matches, nothing changes and no error
   * is raised.
   */
  private void update(long id, ContentValues values) {
    database.update(MySQLiteHelper.TABLE_BJ21, values, MySQLiteHelper.COLUMN_USER_ID + " = ?",
        new String[] { String.valueOf(id) });
  }

  /**
   * Single-column form shared by the update methods that change one field.
   */
  private void update(long id, String column, String value) {
    ContentValues values = new ContentValues();
    values.put(column, value);
    update(id, values);
  }

  public void updatePlayerSound(long id, String sound_state) {
    update(id, MySQLiteHelper.COLUMN_SOUND_STATE, sound_state);
  }

  /**
   * Chips on hand and remark01 are written in one row update, so both change together.
   */
  public void updatePlayerChipOnHand(long id, String user_coh, String remark01) {
    ContentValues values = new ContentValues();
    values.put(MySQLiteHelper.COLUMN_USER_COH, user_coh);
    values.put(MySQLiteHelper.COLUMN_REMARK01, remark01);
    update(id, values);
  }

  /**
   * Last login text and remark09 change together in one row update.
   */
  public void updatePlayerLastLogin(long id, String user_last_login, String remark09) {
    ContentValues values = new ContentValues();
    values.put(MySQLiteHelper.COLUMN_USER_LAST_LOGIN, user_last_login);
    values.put(MySQLiteHelper.COLUMN_REMARK09, remark09);
    update(id, values);
  }

  public void updatePlayerServerID(long id, String user_id_server) {
    update(id, MySQLiteHelper.COLUMN_USER_ID_SERVER, user_id_server);
  }

  public void updatePlayerNewPlayer(long id, String new_player) {
    update(id, MySQLiteHelper.COLUMN_NEW_PLAYER, new_player);
  }

  public void updatePlayerRateStatus(long id, String user_rate) {
    update(id, MySQLiteHelper.COLUMN_USER_RATE, user_rate);
  }

  public void updatePlayerNextRateLevel(long id, String next_rate_level) {
    update(id, MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL, next_rate_level);
  }

  /**
   * Stores level, level progress, chips on hand, unlocked level and remark02 together in one row
   * update.
   */
  public void updatePlayerChipAndLevel(long id, String user_level, String user_level_progress, String user_coh,
      String level_unlocked, String remark02) {
    ContentValues values = new ContentValues();
    values.put(MySQLiteHelper.COLUMN_USER_LEVEL, user_level);
    values.put(MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS, user_level_progress);
    values.put(MySQLiteHelper.COLUMN_USER_COH, user_coh);
    values.put(MySQLiteHelper.COLUMN_LEVEL_UNLOCKED, level_unlocked);
    values.put(MySQLiteHelper.COLUMN_REMARK02, remark02);
    update(id, values);
  }

  public void updatePlayerNickName(long id, String nick_name) {
    update(id, MySQLiteHelper.COLUMN_NICK_NAME, nick_name);
  }

  public void updatePlayerDeckColor(long id, String deck_color) {
    update(id, MySQLiteHelper.COLUMN_DECK_COLOR, deck_color);
  }

  public void updatePlayerCardBack(long id, String card_back) {
    update(id, MySQLiteHelper.COLUMN_CARD_BACK, card_back);
  }

  public void updatePlayerFace(long id, String face_icon) {
    update(id, MySQLiteHelper.COLUMN_FACE_ICON, face_icon);
  }
}
