/*
 * Keeps a local SQLite queue of event records. openDatabase creates the cache-directory file and
 * event_table. insertRecord first calls trimExcessRecords to cap the table near 1000 rows, then
 * appends a what/blob row. queryRecords reads up to count rows into a JSON array string and
 * remembers their IDs in pendingRowIds, and deletePendingRecords removes exactly those IDs. The
 * handle and the ID list are static state shared by all callers. The methods take the class
 * monitor both as static synchronized methods and through an inner block, so nested calls such as
 * insertRecord to trimExcessRecords to deleteRecord re-enter the lock instead of deadlocking. The
 * record methods return early when the handle is null or closed, so openDatabase must succeed
 * first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.c.b;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventLogDatabase {

	/**
	 * Shared handle that stays null until openDatabase assigns it. Once it is set, openDatabase
	 * reuses it and does not reopen.
	 */
	public static SQLiteDatabase database;
	/**
	 * Holds the Integer row IDs from the last queryRecords call that found rows. It is replaced
	 * only at that point, so a query that finds no rows leaves the previous batch in place.
	 */
	public static ArrayList pendingRowIds;

	/**
	 * Reads the bytes as text, line by line in the platform default charset, and joins the lines
	 * with no separator before parsing. Returns null for null input and on any read or parse
	 * exception.
	 */
	@SuppressWarnings("unused")
	public static JSONObject bytesToJson(byte[] bytes) {
		JSONObject returnJsonObject = null;
		if (bytes != null) {
			ByteArrayInputStream inputStr = new ByteArrayInputStream(bytes);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStr), 8192);
			StringBuilder sb = new StringBuilder();
			try {
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						break;
					}
					sb.append(line);
				}
				returnJsonObject = new JSONObject(sb.toString());
			} catch (IOException e) {
				b.a(e);
			} catch (JSONException e) {
				b.a(e);
			}
		}
		return returnJsonObject;
	}

	/**
	 * Returns false when no Context is available, when the file can't be created, or when opening
	 * it or creating the table throws. Any later call tries again while database is still null.
	 */
	public static boolean openDatabase() {
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				Context context = CAAgent.sharedInstance().d();
				if (context == null) {
					b.b("Please init sdk first!");
					return false;
				}
				File dbFile = new File(context.getCacheDir().getAbsolutePath() + "/cocos_analytics.db");
				if (!dbFile.exists()) {
					try {
						if (!dbFile.createNewFile()) {
							b.b("create SQLite db file failed!");
							return false;
						}
					} catch (IOException e) {
						b.a(e);
						return false;
					}
				}
				try {
					database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					b.c("open or create table in database ...");
					// Because _id is AUTOINCREMENT, IDs keep rising and a deleted row's ID is
					// never reused. The what column takes the string passed to insertRecord, and
					// value takes its byte array.
					database.execSQL("CREATE TABLE IF NOT EXISTS event_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, what char, value BLOB);");
				} catch (Exception e2) {
					b.a(e2);
					return false;
				}
			}
			return database != null;
		}
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public static boolean beginTransaction(SQLiteDatabase database) {
		if (database != null) {
			try {
				database.beginTransaction();
				return true;
			} catch (Exception e) {
				b.a(e);
				return false;
			}
		} else {
			return false;
		}
	}

	@SuppressWarnings("SameReturnValue")
	public static synchronized boolean isDatabaseOpen() {
		boolean z = false;
		synchronized (EventLogDatabase.class) {
			if (database != null) {
				z = database.isOpen();
			}
			b.c("isDataBaseOpen : "+ z);
			return z;
		}
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public static boolean endTransaction(SQLiteDatabase database) {
		if (database != null) {
			try {
				database.endTransaction();
				return true;
			} catch (Exception e) {
				b.a(e);
				return false;
			}
		} else {
			return false;
		}
	}

	@SuppressWarnings("unused")
	public static synchronized String queryRecords(int count) {
		JSONArray arrayRecords;
		Cursor cursor = null;
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("queryRecordsByCount: database wasn't initialized!");
				return null;
			} else if (!database.isOpen()) {
				b.b("queryRecordsByCount: database wasn't open!");
				return null;
			} else if (!beginTransaction(database)) {
				return null;
			} else {
				try {
					//查询前count条事件记录
					cursor = database.rawQuery("SELECT * FROM event_table limit ?",new String[]{String.valueOf(count)});
					database.setTransactionSuccessful();//设置事务标志为成功
				} catch (Exception e) {
					b.a(e);
					return null;
				} finally {
					endTransaction(database);
				}
				if (cursor == null) {
					return null;
				}
				String str = null;
				try {
					if (cursor.getCount() > 0) {
						// A fresh list is made for each query that finds rows, so IDs from an
						// earlier batch are replaced rather than added to.
						pendingRowIds = new ArrayList();
						//构造Json数组
						arrayRecords = new JSONArray();
						while (cursor.moveToNext()) {
							int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
							byte[] rowBytes = cursor.getBlob(cursor.getColumnIndex("value"));
							pendingRowIds.add(rowId);

							//将字节数组转换成JSON对象
							JSONObject bodyJson = bytesToJson(rowBytes);
							if (bodyJson != null) {
								//加入json数组
								b.c("query log record, row id is :"+rowId);
								arrayRecords.put(bodyJson);
							}
						}
						str = arrayRecords.toString();
					}
				} catch (Exception e2) {
					b.a(e2);
				} finally {
					cursor.close();
				}
				return str;
			}
		}
	}

	@SuppressWarnings("unused")
	public static synchronized void insertRecord(String what, byte[] value) {
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("insertOneRecordToTable: database wasn't initialized!");
			} else if (!database.isOpen()) {
				b.b("insertOneRecordToTable: database wasn't open!");
			} else {
				trimExcessRecords();

				//插入一条事件记录
				ContentValues cv = new ContentValues();
				cv.put("what", what);
				cv.put("value", value);
				if (beginTransaction(database)) {
					try {
						database.insert("event_table", null, cv);
						database.setTransactionSuccessful();//设置事务标志为成功
					} catch (Exception e) {
						b.a(e);
					} finally {
						endTransaction(database);
					}
				}
			}
		}
	}

	@SuppressWarnings("unused")
	public static synchronized void deleteRecord(int rowId) {
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("delOneRecord: database wasn't initialized!");
			} else if (!database.isOpen()) {
				b.b("delOneRecord: database wasn't open!");
			} else if (beginTransaction(database)) {
				String sql = "delete from event_table where _id  = " + rowId;
				try {
					database.execSQL(sql);
					database.setTransactionSuccessful();//设置事务标志为成功
				} catch (Exception e) {
					b.a(e);
				} finally {
					endTransaction(database);
				}
			}
		}
	}

	@SuppressWarnings("unused")
	public static synchronized int countRecords() {
		Cursor cursor = null;
		int recordsCount = 0;
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("queryRecordsCount: database wasn't initialized!");
				return recordsCount;
			} else if (!database.isOpen()) {
				b.b("queryRecordsCount: database wasn't open!");
				return recordsCount;
			} else if (!beginTransaction(database)) {
				return recordsCount;
			} else {
				try {
					//查询存在多少事件记录
					cursor = database.rawQuery("SELECT count(*) FROM event_table", null);
					database.setTransactionSuccessful();//设置事务标志为成功
				} catch (Exception e) {
					b.a(e);
					return recordsCount;
				} finally {
					endTransaction(database);
				}
				if (cursor == null) {
					return recordsCount;
				}
				try {
					cursor.moveToFirst();
					recordsCount = cursor.getInt(0);
				} catch (Exception e2) {
					b.a(e2);
				} finally {
					cursor.close();
				}
				return recordsCount;
			}
		}
	}

	@SuppressWarnings("unused")
	public static synchronized void deletePendingRecords() {
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("delRecordsByCount: database wasn't initialized!");
			} else if (!database.isOpen()) {
				b.b("delRecordsByCount: database wasn't open!");
			} else if (beginTransaction(database)) {
				try {
					if (pendingRowIds != null) {
						for (int i = 0; i < pendingRowIds.size(); i++) {
							String sql = "delete from event_table where _id = " + pendingRowIds.get(i);
							database.execSQL(sql);
						}
					}
					database.setTransactionSuccessful();//设置事务标志为成功
				} catch (Exception e) {
					b.a(e);
				} finally {
					endTransaction(database);
				}
			}
		}
	}

	@SuppressWarnings({"unused", "UnusedAssignment"})
	public static synchronized void trimExcessRecords() {
		Cursor cursor = null;
		synchronized (EventLogDatabase.class) {
			if (database == null) {
				b.b("queryMaxDel: database wasn't initialized!");
			} else if (!database.isOpen()) {
				b.b("queryMaxDel: database wasn't open!");
			} else if (beginTransaction(database)) {
				try {
					cursor = database.query("event_table", null, null, null, null, null, null);
					database.setTransactionSuccessful();
				} catch (Exception e) {
					b.a(e);
				} finally {
					endTransaction(database);
				}
				if (cursor == null) {
					return;
				}
				try {
					// With 1000 rows or fewer nothing is deleted. Above that, rows are removed
					// from the start of the cursor one at a time through deleteRecord until
					// delCount passes numToDel.
					if (cursor.getCount() > 1000) {
						int numToDel = cursor.getCount() - 1000;
						int delCount = 0;
						while (true) {
							if (!cursor.moveToNext()) {
								break;
							}
							int id = cursor.getInt(cursor.getColumnIndex("_id"));
							deleteRecord(id);
							delCount++;
							if (delCount > numToDel) {
								break;
							}
						}
					}
				} catch (Exception e2) {
					b.a(e2);
				} finally {
					cursor.close();
				}
			}
		}
	}

}
