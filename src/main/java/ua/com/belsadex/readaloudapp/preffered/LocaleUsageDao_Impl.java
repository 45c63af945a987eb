/*
 * Performs the SQLite work behind LocaleUsageDao on the LocaleUsage table, whose rows pair a
 * locale language with a usage count. Writes run inside a transaction that commits only when every
 * step succeeds. Reads acquire a pooled query, bind the arguments, map cursor rows to LocaleUsage
 * objects, and then close the cursor and release the query in finally. incrementUsage wraps the
 * interface's default implementation in its own transaction, so that work commits or rolls back as
 * one unit.
 */
package ua.com.belsadex.readaloudapp.preffered;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class LocaleUsageDao_Impl implements LocaleUsageDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LocaleUsage> __insertionAdapterOfLocaleUsage;

    public LocaleUsageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocaleUsage = new EntityInsertionAdapter<LocaleUsage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that inserting a language already present overwrites its row,
                // including the usage count, instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `LocaleUsage` (`localeLanguage`,`usage`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocaleUsage value) {
                // Placeholder 1 is the language and placeholder 2 is the usage count; a null
                // language binds SQL NULL, which the NOT NULL key column refuses.
                if (value.getLocaleLanguage() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLocaleLanguage());
                }

                stmt.bindLong(2, value.getUsage());
            }
        };
    }

    @Override
    public void insertUsages(LocaleUsage... localeUsages) {
        this.__db.assertNotSuspendingTransaction();
        // All entities in the array share one transaction, so if one insert throws, none of them
        // are committed; an empty array commits nothing.
        this.__db.beginTransaction();

        // endTransaction() sits in finally so it runs even when the insert throws.
        try {
            this.__insertionAdapterOfLocaleUsage.insert(localeUsages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public LocaleUsage findByLanguage(String language) {
        // LIKE without wildcards uses SQLite's case-insensitive ASCII comparison, so en also finds
        // EN. A % or _ in the argument acts as a wildcard, and LIMIT 1 keeps only the first match.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM localeUsage WHERE localeLanguage LIKE ? LIMIT 1", 1);
        if (language == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, language);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        LocaleUsage _result;
        try {
            int _cursorIndexOfLocaleLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "localeLanguage");
            int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
            if (_cursor.moveToFirst()) {
                String _tmpLocaleLanguage = _cursor.getString(_cursorIndexOfLocaleLanguage);
                long _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
                _result = new LocaleUsage(_tmpLocaleLanguage, _tmpUsage);
            } else {
                // No matching row gives null rather than an exception.
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void incrementUsage(String localeLanguage) {
        this.__db.beginTransaction();
        try {
            // The increment runs between beginTransaction() and setTransactionSuccessful(), with
            // endTransaction() in finally, matching the pattern
            // used by insert.
            LocaleUsageDao.DefaultImpls.incrementUsage(this, localeLanguage);
            this.__db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocaleUsage> getTopLocales(int top) {
        // LIMIT takes the bound count: top 3 yields the three rows with the highest usage, 0
        // yields an empty list, and a negative value removes the limit in SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM localeUsage order by usage DESC LIMIT ?", 1);
        _statement.bindLong(1, top);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List<LocaleUsage> _result;
        try {
            int _cursorIndexOfLocaleLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "localeLanguage");
            int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
            _result = new ArrayList<LocaleUsage>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpLocaleLanguage = _cursor.getString(_cursorIndexOfLocaleLanguage);
                long _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
                LocaleUsage _item = new LocaleUsage(_tmpLocaleLanguage, _tmpUsage);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
