/*
 * Opens the favourites SQLite file named by UtilContentStr.DATABASE_NAME at version 1. It creates
 * the FilterEffects table on first open and hands out one cached DAO for it.
 */
package magical.takatak.videostatus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;

/**
 * ORMLite helper of the favourites database; its one table holds the favourite effects.
 */
public class HelperDBase extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private Dao<FilterEffects, Integer> videoDao = null;

    public HelperDBase(Context context) {
        super(context, UtilContentStr.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The platform calls this only when the database file is new; a failure is only logged
            // and leaves a database without the table.
            TableUtils.createTable(connectionSource, FilterEffects.class);
        } catch (SQLException e) {
            Log.e("HelperDBase", "create table", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Dropping and recreating the table on any version change discards every stored
            // favourite; ignoreErrors true keeps a missing table from throwing.
            TableUtils.dropTable(connectionSource, FilterEffects.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e("HelperDBase", "upgrade table", e);
        }
    }

    public Dao<FilterEffects, Integer> getVideoDao() throws SQLException {
        // The DAO is looked up once per helper and reused on later calls.
        if (videoDao == null) {
            videoDao = getDao(FilterEffects.class);
        }
        return videoDao;
    }
}
