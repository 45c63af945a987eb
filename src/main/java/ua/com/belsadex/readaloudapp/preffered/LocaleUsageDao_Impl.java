package ua.com.belsadex.readaloudapp.preffered;

import a.n.a.f;

import android.database.Cursor;

import androidx.room.i;
import androidx.room.l;

import java.util.ArrayList;
import java.util.List;

public final class LocaleUsageDao_Impl implements LocaleUsageDao {
    private final i __db;
    private final androidx.room.b_2<LocaleUsage> __insertionAdapterOfLocaleUsage;

    public LocaleUsageDao_Impl(i __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocaleUsage = new androidx.room.b_2<LocaleUsage>(__db) {
            @Override
            public String c() {
                // OR REPLACE means inserting an existing language overwrites its usage count
                // rather than adding to it.
                return "INSERT OR REPLACE INTO `LocaleUsage` (`localeLanguage`,`usage`) VALUES (?,?)";
            }

            @Override
            public void a(f stmt, LocaleUsage value) {
                // A null language is bound as SQL null. The NOT NULL key then makes the insert
                // fail.
                if (value.getLocaleLanguage() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getLocaleLanguage());
                }

                stmt.a(2, value.getUsage());
            }
        };
    }

    @Override
    public void insert(LocaleUsage... localeUsages) {
        this.__db.b();
        this.__db.c();

        // e() sits in finally so it runs even when the insert throws.
        try {
            this.__insertionAdapterOfLocaleUsage.a(localeUsages);
            this.__db.k();
        } finally {
            this.__db.e();
        }

    }

    @Override
    public LocaleUsage findByLanguage(String language) {
        // SQLite's LIKE ignores ASCII case, so "EN" finds "en". A "%" or "_" in the argument acts
        // as a wildcard. A null argument matches no row.
        l _statement = l.b("SELECT * FROM localeUsage WHERE localeLanguage LIKE ? LIMIT 1", 1);
        if (language == null) {
            _statement.a(1);
        } else {
            _statement.a(1, language);
        }

        this.__db.b();
        Cursor _cursor = androidx.room.r.c_2.a(this.__db, _statement, false, null);

        LocaleUsage _result;
        try {
            int _cursorIndexOfLocaleLanguage = androidx.room.r.b_2.a(_cursor, "localeLanguage");
            int _cursorIndexOfUsage = androidx.room.r.b_2.a(_cursor, "usage");
            // No matching row returns null instead of throwing.
            if (_cursor.moveToFirst()) {
                String _tmpLocaleLanguage = _cursor.getString(_cursorIndexOfLocaleLanguage);
                long _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
                _result = new LocaleUsage(_tmpLocaleLanguage, _tmpUsage);
            } else {
                _result = null;
            }
        } finally {
            // Cursor and statement are released even if reading a column throws.
            _cursor.close();
            _statement.b();
        }

        return _result;
    }

    @Override
    public void incrementUsage(String localeLanguage) {
        this.__db.c();
        try {
            // The increment runs between c() and k(), with e() in finally, matching the pattern
            // used by insert.
            LocaleUsageDao.UsageIncrementer.incrementUsage(this, localeLanguage);
            this.__db.k();
        } finally {
            __db.e();
        }
    }

    @Override
    public List<LocaleUsage> getTopLocales(int top) {
        // Highest usage comes first, and rows with equal usage come in no fixed order. A top of 0
        // gives an empty list; a negative LIMIT in SQLite means no limit.
        l _statement = l.b("SELECT * FROM localeUsage order by usage DESC LIMIT ?", 1);
        _statement.a(1, top);
        this.__db.b();
        Cursor _cursor = androidx.room.r.c_2.a(this.__db, _statement, false, null);

        List _result;
        try {
            int _cursorIndexOfLocaleLanguage = androidx.room.r.b_2.a(_cursor, "localeLanguage");
            int _cursorIndexOfUsage = androidx.room.r.b_2.a(_cursor, "usage");
            // Sized to the row count, so the list never grows while filling.
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpLocaleLanguage = _cursor.getString(_cursorIndexOfLocaleLanguage);
                long _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
                LocaleUsage _item = new LocaleUsage(_tmpLocaleLanguage, _tmpUsage);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.b();
        }

        return _result;
    }
}
