package ua.com.belsadex.readaloudapp.preffered;

import androidx.room.f;
import androidx.room.i;
import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocaleUsageDatabase_Impl extends LocaleUsageDatabase {
    /**
     * Volatile so another thread reading the field outside the lock sees a fully built DAO.
     */
    private volatile LocaleUsageDao localeUsageDao;

    @Override
    public LocaleUsageDao getLocaleUsageDao() {
        if (localeUsageDao != null) {
            return localeUsageDao;
        } else {
            // Checked again under the lock so two threads racing past the first check still create
            // only one DAO.
            synchronized(this) {
                if(localeUsageDao == null) {
                    localeUsageDao = new LocaleUsageDao_Impl(this);
                }
                return localeUsageDao;
            }
        }
    }

    @Override
    protected f d() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new f(this, _shadowTablesMap, _viewTables, "LocaleUsage");
    }

    @Override
    protected a.n.a.c_2 a(androidx.room.a_2 configuration) {
        k _openCallback = new k(configuration, new k.a_2(1) {
            @Override
            public void a(a.n.a.b_2 _db) {
                // localeLanguage is the primary key, so there is at most one row per language.
                // Neither column accepts null.
                _db.a("CREATE TABLE IF NOT EXISTS `LocaleUsage` (`localeLanguage` TEXT NOT NULL, `usage` INTEGER NOT NULL, PRIMARY KEY(`localeLanguage`))");
                _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed with the callback below; keep both
                // in step when the schema changes.
                _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '378c8d175429be4d1ac32e1049911e85')");
            }

            @Override
            public void b(a.n.a.b_2 _db) {
                // Stored usage counts are lost along with the table.
                _db.a("DROP TABLE IF EXISTS `LocaleUsage`");
                if (LocaleUsageDatabase_Impl.this.g != null) {
                    int _size = LocaleUsageDatabase_Impl.this.g.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((i.b_2) LocaleUsageDatabase_Impl.this.g.get(_i)).b(_db);
                    }
                }

            }

            @Override
            protected void c(a.n.a.b_2 _db) {
                if (LocaleUsageDatabase_Impl.this.g != null) {
                    int _size = LocaleUsageDatabase_Impl.this.g.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((i.b_2) LocaleUsageDatabase_Impl.this.g.get(_i)).a(_db);
                    }
                }

            }

            @Override
            public void d(a.n.a.b_2 _db) {
                // The database is stored before a(_db) and the callbacks run, so they see the
                // field already set.
                LocaleUsageDatabase_Impl.this.a_5 = _db;
                LocaleUsageDatabase_Impl.this.a(_db);
                if (LocaleUsageDatabase_Impl.this.g != null) {
                    int _size = LocaleUsageDatabase_Impl.this.g.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((i.b_2) LocaleUsageDatabase_Impl.this.g.get(_i)).c(_db);
                    }
                }

            }

            @Override
            public void e(a.n.a.b_2 _db) {
            }

            @Override
            public void f(a.n.a.b_2 _db) {
                androidx.room.r.c_2.a(_db);
            }

            @Override
            protected k.b_2 g(a.n.a.b_2 _db) {
                // Each column entry here must agree with the CREATE TABLE statement above, or the
                // comparison below fails.
                HashMap<String, androidx.room.r.e_2.a_2> _columnsLocaleUsage = new HashMap(2);
                _columnsLocaleUsage.put("localeLanguage", new androidx.room.r.e_2.a_2("localeLanguage", "TEXT", true, 1, null, 1));
                _columnsLocaleUsage.put("usage", new androidx.room.r.e_2.a_2("usage", "INTEGER", true, 0, null, 1));
                HashSet<androidx.room.r.e_2.b_2> _foreignKeysLocaleUsage = new HashSet(0);
                HashSet<androidx.room.r.e_2.d_2> _indicesLocaleUsage = new HashSet(0);
                androidx.room.r.e_2 _infoLocaleUsage = new androidx.room.r.e_2("LocaleUsage", _columnsLocaleUsage, _foreignKeysLocaleUsage, _indicesLocaleUsage);
                androidx.room.r.e_2 _existingLocaleUsage = androidx.room.r.e_2.a(_db, "LocaleUsage");
                // On a mismatch, the result carries false and a message listing the expected and
                // the found table.
                if (!_infoLocaleUsage.equals(_existingLocaleUsage)) {
                    return new k.b_2(false, "LocaleUsage(ua.com.belsadex.readaloudapp.preffered.LocaleUsage).\n Expected:\n" + _infoLocaleUsage + "\n Found:\n" + _existingLocaleUsage);
                } else {
                    return new k.b_2(true, null);
                }
            }
        }, "378c8d175429be4d1ac32e1049911e85", "72f43bc6ca08168334066da5c9e39f15");
        a.n.a.c_2.b_2.a_2 _builder = a.n.a.c_2.b_2.a(configuration.b);
        _builder.a(configuration.c);
        _builder.a(_openCallback);
        a.n.a.c_2.b_2 _config = _builder.a();
        return configuration.a.a(_config);
    }
}
