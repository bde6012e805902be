/*
 * Opens the IM SQLite database through OrmLite, creating the chat session and chat message tables
 * when the database is first made and adding their new columns when an older schema is upgraded.
 */
package com.raltalia.android.shortrent.chat.newmessage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.database.DatabaseUtil;
import com.raltalia.common.utils.Logger;

public class IMDatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	private Logger logger = new Logger(IMDatabaseHelper.class);

	/**
	 * Existing installs with a lower stored version go through onUpgrade, whose steps are keyed on
	 * oldVersion.
	 */
	private static final int DATABASE_VERSION = 5;
	
	public IMDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Any failure here is only logged and not rethrown, so creation still returns normally.
		try {
			TableUtils.createTable(connectionSource, MayiChatSession.class);
			TableUtils.createTable(connectionSource, MayiChatMessage.class);
			logger.i("im数据库初始化完成");
		} catch (Exception e) {
			logger.e("创建im数据库失败,%s", e.toString());
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The checks are cumulative, not else-if: a database at version 2 runs both steps, while
		// one at version 3 or 4 runs only the message step.
		if (oldVersion<3) {
			DatabaseUtil.upgradeTable(db, connectionSource, MayiChatSession.class, DatabaseUtil.OPERATION_TYPE.ADD);
		}
		if (oldVersion<5) {
			DatabaseUtil.upgradeTable(db, connectionSource, MayiChatMessage.class, DatabaseUtil.OPERATION_TYPE.ADD);
		}
	}

}
