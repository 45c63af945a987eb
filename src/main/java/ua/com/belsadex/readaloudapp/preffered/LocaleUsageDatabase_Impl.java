/*
 * Builds the Room database that holds the LocaleUsage table. It hands out one shared DAO and
 * registers the table for invalidation tracking. It also gives Room an open helper whose delegate
 * creates, drops and validates the version 1 schema, then forwards create, open and
 * destructive-migration events to any registered callbacks after its own steps. clearAllTables
 * empties the table but keeps it.
 */
package ua.com.belsadex.readaloudapp.preffered;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocaleUsageDatabase_Impl extends LocaleUsageDatabase {
    /**
     * Volatile so the unlocked read in localeUsageDao() never sees a half-built DAO from another
     * thread.
     */
    private volatile LocaleUsageDao localeUsageDao;

    @Override
    public LocaleUsageDao localeUsageDao() {
        if (localeUsageDao != null) {
            return localeUsageDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one DAO.
                if(localeUsageDao == null) {
                    localeUsageDao = new LocaleUsageDao_Impl(this);
                }
                return localeUsageDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views; only
        // LocaleUsage is tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocaleUsage");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // localeLanguage is the primary key that the DAO's INSERT OR REPLACE collides on.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocaleUsage` (`localeLanguage` TEXT NOT NULL, `usage` INTEGER NOT NULL, PRIMARY KEY(`localeLanguage`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash is the same string passed first to RoomOpenHelper
                // below; Room compares the two on open to detect a schema that does not match this
                // code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '378c8d175429be4d1ac32e1049911e85')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The table is dropped first, then each callback gets onDestructiveMigration;
                // mCallbacks is null when no callbacks were registered.
                _db.execSQL("DROP TABLE IF EXISTS `LocaleUsage`");
                if (LocaleUsageDatabase_Impl.this.mCallbacks != null) {
                    int _size = LocaleUsageDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        LocaleUsageDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (LocaleUsageDatabase_Impl.this.mCallbacks != null) {
                    int _size = LocaleUsageDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        LocaleUsageDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is set up and the callbacks run, so they see the
                // field already set.
                LocaleUsageDatabase_Impl.this.mDatabase = _db;
                LocaleUsageDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (LocaleUsageDatabase_Impl.this.mCallbacks != null) {
                    int _size = LocaleUsageDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        LocaleUsageDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before each migration to remove any sync triggers Room created for FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In these expected columns, the fourth argument is the primary key position. So
                // localeLanguage is key column 1, usage (with 0) is not part of the key, and both
                // columns are NOT NULL.
                HashMap<String, TableInfo.Column> _columnsLocaleUsage = new HashMap<String, TableInfo.Column>(2);
                _columnsLocaleUsage.put("localeLanguage", new TableInfo.Column("localeLanguage", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocaleUsage.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysLocaleUsage = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesLocaleUsage = new HashSet<TableInfo.Index>(0);
                TableInfo _infoLocaleUsage = new TableInfo("LocaleUsage", _columnsLocaleUsage, _foreignKeysLocaleUsage, _indicesLocaleUsage);
                TableInfo _existingLocaleUsage = TableInfo.read(_db, "LocaleUsage");
                // Any difference in columns, keys or indices yields a failed result that carries
                // both the expected and the found schema, which Room reports when opening the
                // database.
                if (!_infoLocaleUsage.equals(_existingLocaleUsage)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocaleUsage(ua.com.belsadex.readaloudapp.preffered.LocaleUsage).\n Expected:\n" + _infoLocaleUsage + "\n Found:\n" + _existingLocaleUsage);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "378c8d175429be4d1ac32e1049911e85", "72f43bc6ca08168334066da5c9e39f15");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // A null name in the configuration gives an in-memory database.
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _config = _builder.build();
        return configuration.sqliteOpenHelperFactory.create(_config);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries; the DELETE removes all rows but keeps the table.
        super.assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `LocaleUsage`");
    }
}
