/*
 * Keeps one process-wide SQLiteOpenHelper with a single crash table and a synchronized DAO for
 * insert, ordered read and delete by id. getInstance replaces the memory-backed helper with a
 * file-backed one once a context is available and copies its rows across; after that it returns
 * the same instance each time.
 */
package com.garvabex.crashreporter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of events that failed to send, one SQLite table. Without a context (a send
 * before Analyticer.init has run) the store is kept in memory, until the first call with a
 * context moves its records to disk.
 */
public class CrashStore extends SQLiteOpenHelper {
    private static CrashStore instance;
    private final CrashDao dao = new CrashDao();

    private CrashStore(Context context) {
        // SQLiteOpenHelper treats a null name as an in-memory database; version 1 means onCreate
        // builds the table on first open.
        super(context, context == null ? null : "crash_store.db", null, 1);
    }

    public static synchronized CrashStore getInstance(Context context) {
        if (instance == null) {
            instance = new CrashStore(context == null ? null : context.getApplicationContext());
        } else if (context != null && instance.getDatabaseName() == null) {
            CrashStore memory = instance;
            instance = new CrashStore(context.getApplicationContext());
            // Rows are copied in id order and get new ids in the file database.
            for (CrashRecord record : memory.crashDao().getAll()) {
                instance.crashDao().insert(record);
            }
            memory.close();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE crash (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, payload TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CrashDao crashDao() {
        return dao;
    }

    public class CrashDao {
        public synchronized void insert(CrashRecord record) {
            ContentValues values = new ContentValues();
            values.put("event_name", record.eventName);
            values.put("payload", record.payload);
            values.put("timestamp", record.timestamp);
            // insert returns the new row id, or -1 on failure; storing it in the record is what
            // lets delete find the row later.
            record.id = getWritableDatabase().insert("crash", null, values);
        }

        public synchronized List<CrashRecord> getAll() {
            List<CrashRecord> records = new ArrayList<>();
            // Sorted by id, which is insertion order.
            try (Cursor cursor = getReadableDatabase().query("crash", null, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    // Column indices follow the table's declared order: id, event_name, payload,
                    // timestamp.
                    CrashRecord record = new CrashRecord(cursor.getString(1), cursor.getString(2), cursor.getLong(3));
                    record.id = cursor.getLong(0);
                    records.add(record);
                }
            }
            return records;
        }

        public synchronized void delete(CrashRecord record) {
            getWritableDatabase().delete("crash", "id = ?", new String[]{String.valueOf(record.id)});
        }
    }
}
