/*
 * Opens the app's SQLite database through ORMLite, creates its six tables from the bean classes,
 * and moves stored rows forward when the schema version rises. onCreate builds every table that is
 * not yet there, and onUpgrade calls it again at the end of each migration path. When the new
 * version is below 6, the tables are dropped and rebuilt empty. When the old version is below 16,
 * the history, setting and account tables are renamed to _temp copies and rebuilt. A
 * CopyDatabaseFrom method chosen by the old version then refills them, and the copies are dropped.
 * From version 6 up, RoomDetail is then passed to DatabaseUtil.upgradeTable and any missing table
 * is created.
 */
package com.raltalia.android.shortrent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltalia.android.shortrent.beans.History;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.account.AccountMiscInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.beans.RoomDetail;
import com.raltalia.landlord.beans.Setting;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;

/**
 * 数据库处理类
 * 
 */
@NBSInstrumented
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * File name used by the one-argument constructor. The other constructor takes any name but the
	 * same version, so both files follow the same create and upgrade path.
	 */
	private static final String DATABASE_NAME = "short_rent.sqlite";

	/**
	 * Raising this makes onUpgrade run on existing databases, with the stored version as
	 * oldVersion and this value as newVersion. Values of 6 and above end in the last branch there.
	 */
	private static final int DATABASE_VERSION = 18;

	/**
	 * Logger tagged with this class. onCreate, onUpgrade and dropAllTables write completion and
	 * failure messages through it, while the copy methods only print stack traces.
	 */
	private Logger logger = new Logger(DatabaseHelper.class);

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Opens a database under a file name the caller gives. The null factory means SQLite's default
	 * cursor factory, as in the other constructor.
	 */
	public DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	/**
	 * Runs on a fresh database and again at the end of the upgrade paths. All six calls share one
	 * try, so an exception from one table stops the tables after it. That exception is only
	 * logged, so no error reaches the caller and the database can open with tables missing.
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, RoomDetail.class);
			TableUtils.createTableIfNotExists(connectionSource, MayiAccount.class);
			TableUtils.createTableIfNotExists(connectionSource, AccountMiscInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, Setting.class);
			TableUtils.createTableIfNotExists(connectionSource, History.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistory.class);
			logger.i("数据库初始化完成");
		} catch (final Exception e) {
			logger.e("创建数据库失败,%s", e.toString());
		}
	}

	/**
	 * Picks a path from the two versions. For old 14 and new 18, it takes the rename branch, and
	 * CopyDatabaseFrom14 refills account, history and setting. It then drops the temp tables,
	 * passes RoomDetail through upgradeTable and lets onCreate add missing tables. For old 17 and
	 * new 18, it skips the rename branch and runs only that last step. For old 3 and new 5, it
	 * drops and recreates every table, and their rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

		// Equal or lower versions leave the database untouched.
		if (oldVersion < newVersion) {
			// Below 6, no data is carried over. Every table is dropped and rebuilt empty, and the
			// later newVersion >= 6 block is skipped.
			if (newVersion < 6) {
				dropAllTables();
				// dropAllTables logs and swallows its own errors, so onCreate still runs when a
				// drop failed, and skips any table that survived.
				onCreate(sqLiteDatabase, connectionSource);				
				logger.i("数据库升级完成");				
			} else if (oldVersion < 16){
				// Each table is moved aside and rebuilt right after its rename. createTable,
				// unlike createTableIfNotExists, throws when the name is still taken, so the
				// rename has to come first. Only java.sql.SQLException, thrown by TableUtils, is
				// caught here. An unchecked exception from the SQL statements is not caught by
				// this block and leaves onUpgrade.
				try {
					// instanceof is true for any non-null database, so the
					// NBSSQLiteInstrumentation wrapper runs the statement, and the else branch
					// issues the same SQL directly. The same pairing repeats for every statement
					// in this file.
					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"ALTER TABLE history RENAME TO history_temp");
						} else {
							sqLiteDatabase.execSQL(
								"ALTER TABLE history RENAME TO history_temp");
							}
						
					// Builds the new history table from the current History bean, so it has the
					// current columns, which the copy methods fill by name.
					TableUtils.createTable(connectionSource, History.class);
					
					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"ALTER TABLE setting RENAME TO setting_temp");
						} else {
							sqLiteDatabase.execSQL(
								"ALTER TABLE setting RENAME TO setting_temp");
							}
						
					// From here, setting_temp holds the old rows, and the new setting table stays
					// empty until a copy method fills it.
					TableUtils.createTable(connectionSource, Setting.class);

					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"ALTER TABLE account RENAME TO account_temp");
						} else {
							sqLiteDatabase.execSQL(
								"ALTER TABLE account RENAME TO account_temp");
							}
						
					// All three temp tables now exist, which the DROP statements below rely on.
					// DROP TABLE without IF EXISTS fails on a missing table.
					TableUtils.createTable(connectionSource, MayiAccount.class);

					// Old versions below 6 share CopyDatabaseFrom5. Each copy method catches its
					// own exceptions, so a failed copy still lets the temp tables be dropped
					// below, leaving the new tables empty or partly filled.
					if (oldVersion < 6) {
						CopyDatabaseFrom5(sqLiteDatabase);
					} else if (oldVersion == 6) {
						CopyDatabaseFrom6(sqLiteDatabase);
					} else if (oldVersion == 7) {
						CopyDatabaseFrom7(sqLiteDatabase);
					} else if (oldVersion == 8) {
						CopyDatabaseFrom8(sqLiteDatabase);
					} else if (oldVersion == 9) {
						CopyDatabaseFrom9(sqLiteDatabase);
					} else if (oldVersion == 10){
						CopyDatabaseFrom10(sqLiteDatabase);
					} else if (oldVersion == 11){
						CopyDatabaseFrom11(sqLiteDatabase);
					} else if (oldVersion == 12){
						CopyDatabaseFrom12(sqLiteDatabase);
					} else if (oldVersion == 13){
						CopyDatabaseFrom13(sqLiteDatabase);
					} else if (oldVersion == 14){
						CopyDatabaseFrom14(sqLiteDatabase); 
					} else if (oldVersion == 15){
						CopyDatabaseFrom15(sqLiteDatabase); 
					} else if (oldVersion == 16){
						CopyDatabaseFrom16(sqLiteDatabase); 
					}

					// Dropping the _temp tables discards every row the copy did not move. For old
					// versions below 13 only history rows are copied, and for 13 only setting
					// rows, so the other rebuilt tables start empty.
					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"DROP TABLE history_temp");
						} else {
							sqLiteDatabase.execSQL(
								"DROP TABLE history_temp");
							}
					
					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"DROP TABLE setting_temp");
						} else {
							sqLiteDatabase.execSQL(
								"DROP TABLE setting_temp");
							}
					
					if(sqLiteDatabase instanceof SQLiteDatabase){
						NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,
								"DROP TABLE account_temp");
						} else {
							sqLiteDatabase.execSQL(
								"DROP TABLE account_temp");
							}
				} catch (SQLException e) {
					// The stack trace is the only record of the failure. Temp tables made before
					// it may remain, and the newVersion >= 6 block below still runs.
					e.printStackTrace();
					
				}
			}
			if (newVersion >= 6) {
				// This branch is reached for every newVersion from 6 up, after the rename branch
				// when that runs, which includes DATABASE_VERSION 18. Below 18, the RoomDetail table goes through
				// DatabaseUtil.upgradeTable with ADD before onCreate runs.
				if (oldVersion < 18){
					// Logs entry to the RoomDetail step under a fixed tag.
					Log.i("info------=====sq", "进入");
					DatabaseUtil.upgradeTable(sqLiteDatabase, connectionSource, RoomDetail.class, DatabaseUtil.OPERATION_TYPE.ADD);
				}
				// onCreate catches and logs every exception itself, so this call never throws out
				// of onUpgrade. onCreate uses TableUtils.createTableIfNotExists, so a table that
				// already exists is skipped and the tables listed after it in onCreate are still
				// created.
				onCreate(sqLiteDatabase, connectionSource);
		    }	
		}
	}

	/**
	 * Adds nothing to the inherited close.
	 */
	@Override
	public void close() {
		super.close();
	}

	/**
	 * Uses the connectionSource field inherited from OrmLiteSqliteOpenHelper rather than the one
	 * onUpgrade received. Passing true makes ORMLite ignore errors such as a missing table, so
	 * each later drop still runs. Only failures that still throw end the sequence early, and those
	 * are logged.
	 */
	private void dropAllTables() {
		try {
			TableUtils.dropTable(connectionSource, RoomDetail.class, true);
			TableUtils.dropTable(connectionSource, MayiAccount.class, true);
			TableUtils.dropTable(connectionSource, AccountMiscInfo.class, true);
			TableUtils.dropTable(connectionSource, Setting.class, true);
			TableUtils.dropTable(connectionSource, History.class, true);
			TableUtils.dropTable(connectionSource, SearchHistory.class, true);
			logger.i("数据库删除完成");
		} catch (final SQLException e) {
			e.printStackTrace();
			logger.e("删除数据库失败,%s", e.toString());
		}
	}
	
	/**
	 * Copies every history_temp row into the new history table, keeping each id. Columns of the
	 * new table not listed here get their defaults. Every listed name must exist in history_temp,
	 * or the statement fails, its exception is printed and no row is copied. Setting and account
	 * are not refilled here.
	 */
	public void CopyDatabaseFrom5(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders " +
										"from history_temp");
				} else {
					ig_sqLiteDatabase.execSQL(
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders " +
										"from history_temp");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same copy as CopyDatabaseFrom5 with landlord_url added to both lists. The insert and select
	 * lists must stay in the same order, because SQLite pairs them by position, not by name.
	 */
	public void CopyDatabaseFrom6(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url " +
										"from history_temp");
				} else {
					ig_sqLiteDatabase.execSQL(
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url " +
										"from history_temp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Adds new_online to the lists of CopyDatabaseFrom6. One INSERT ... SELECT is a single
	 * statement, so a failure leaves no partial set of rows in history.
	 */
	public void CopyDatabaseFrom7(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
					NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online " +
										"from history_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online " +
										"from history_temp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Extends the history lists with deposit_flag. Like the methods before it, it moves only
	 * history rows.
	 */
	public void CopyDatabaseFrom8(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag " +
										"from history_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
					"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag) "
							+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag " +
									"from history_temp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Adds bed_num and the three icon columns. SQLite matches column names without regard to case,
	 * so the mixed-case names here resolve against the table as stored.
	 */
	public void CopyDatabaseFrom9(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon " +
										"from history_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
					"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
							+ "chosenIcon,realShotIcon,seaviewRoomIcon) "
							+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
							+ "chosenIcon,realShotIcon,seaviewRoomIcon " +
									"from history_temp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Adds list_label to the CopyDatabaseFrom9 lists and copies only history.
	 */
	public void CopyDatabaseFrom10(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label " +
										"from history_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
					"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
							+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label) "
							+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
							+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
							+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
							+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
							+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label " +
									"from history_temp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Adds earlyOrderIcon and checkedroom to the history lists of CopyDatabaseFrom10.
	 */
	public void CopyDatabaseFrom11(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom " +
										"from history_temp");
			} else {
			ig_sqLiteDatabase.execSQL(
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom " +
										"from history_temp");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Adds activityIcon. This is the last copy method that moves history rows only.
	 */
	public void CopyDatabaseFrom12(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon " +
										"from history_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
						"insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon " +
										"from history_temp");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Unlike the methods before it, copies only setting rows from setting_temp, seven columns
	 * including id. History and account are left as newly created, and setting columns not listed
	 * take their defaults.
	 */
	public void CopyDatabaseFrom13(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase,
						"insert into setting (id,notification,sound,shake,receive_order,clean_room,reception) "
								+ "select id,notification,sound,shake,receive_order,clean_room,reception " +
										"from setting_temp");
			} else {
				ig_sqLiteDatabase.execSQL(
						"insert into setting (id,notification,sound,shake,receive_order,clean_room,reception) "
								+ "select id,notification,sound,shake,receive_order,clean_room,reception " +
										"from setting_temp");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Runs three copies in one try, in the order account, history, setting. An exception in one
	 * skips the ones after it, so a failed account copy leaves history and setting empty as well.
	 */
	public void CopyDatabaseFrom14(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			// The account copy lists seven columns including id. Any further columns of the new
			// account table take their defaults.
			String sql ="insert into account (id,user_id,nick_name,head_url,ticket,mobile,area_code) "
					+ "select id,user_id,nick_name,head_url,ticket,mobile,area_code " +
											"from account_temp";
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql);
				
				}else {
					ig_sqLiteDatabase.execSQL(sql);	
					}
			
			// History list of CopyDatabaseFrom12 plus isTravelling.
			String sql3 = "insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling " +
								"from history_temp";
						if(ig_sqLiteDatabase instanceof SQLiteDatabase){
							NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql3);	
							}else {
								ig_sqLiteDatabase.execSQL(sql3);	
							}
						// Writes the full history statement through MLog.s, which only this copy
						// method does.
						MLog.s("SQL3::14="+sql3);
					// Compared with CopyDatabaseFrom13, the setting copy gains sound_voice.
					String sql1 = "insert into setting (id,notification,sound,sound_voice,shake,receive_order,clean_room,reception) "
											+ "select id,notification,sound,sound_voice,shake,receive_order,clean_room,reception " +
													"from setting_temp";
							if(ig_sqLiteDatabase instanceof SQLiteDatabase){
								NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql1);	
								}else {
									ig_sqLiteDatabase.execSQL(sql1);	
									}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies account and then history. Setting rows are not copied here, so they go when
	 * setting_temp is dropped.
	 */
	public void CopyDatabaseFrom15(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			String sql2 ="insert into account (id,user_id,nick_name,head_url,ticket,mobile,area_code) "
					+ "select id,user_id,nick_name,head_url,ticket,mobile,area_code " +
											"from account_temp";
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql2);
				
				}else {
					ig_sqLiteDatabase.execSQL(sql2);	
					}
			
			// The history lists gain isMayiClean over CopyDatabaseFrom14.
			String sql3 = "insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling,isMayiClean) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling,isMayiClean " +
								"from history_temp";
						if(ig_sqLiteDatabase instanceof SQLiteDatabase){
							NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql3);	
							}else {
								ig_sqLiteDatabase.execSQL(sql3);	
							}
			
		}catch (Exception e) {
			e.printStackTrace();
			}
		}
	
	/**
	 * Same account copy as CopyDatabaseFrom15, and the same two-step order, so a failed account
	 * insert skips the history copy.
	 */
	public void CopyDatabaseFrom16(SQLiteDatabase ig_sqLiteDatabase) {
		
		try {
			String sql2 ="insert into account (id,user_id,nick_name,head_url,ticket,mobile,area_code) "
					+ "select id,user_id,nick_name,head_url,ticket,mobile,area_code " +
											"from account_temp";
			if(ig_sqLiteDatabase instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql2);
				
				}else {
					ig_sqLiteDatabase.execSQL(sql2);	
				}
			// isSmart is the last column added to the history lists.
			String sql3 = "insert into history (id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling,isMayiClean,isSmart) "
								+ "select id,room_id,title,main_image,leasetype_num,image_urls,"
								+ "roomtype_num,recentbook_num,comment_num,guest_num,good_comment_rate,"
								+ "ratingscore,iscollected,day_price,longitude,latitude,property,wifi,"
								+ "hotwater24,display_address,suc_orders,landlord_url,new_online,deposit_flag,bed_num,"
								+ "chosenIcon,realShotIcon,seaviewRoomIcon,list_label,"
								+ "earlyOrderIcon,checkedroom,activityIcon,isTravelling,isMayiClean,isSmart " +
								"from history_temp";
						if(ig_sqLiteDatabase instanceof SQLiteDatabase){
							NBSSQLiteInstrumentation.execSQL(ig_sqLiteDatabase, sql3);	
							}else {
								ig_sqLiteDatabase.execSQL(sql3);	
							}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
