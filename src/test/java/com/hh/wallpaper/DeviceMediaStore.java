package com.hh.wallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's media store, registered by AppTestBase for every run of the host. It
 * answers as Android does for an app that targets SDK 28 and holds the storage permission: rows
 * inserted with their path (_data) are kept per table, updated in place, and found by their id or
 * by a "column=?" selection. Robolectric's own media provider refuses any _data.
 */
public class DeviceMediaStore extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    /** The path that the device's media store keeps for the row at a uri. */
    public static String pathOf(Uri uri) {
        try (Cursor row = AppRunner.app().getContentResolver().query(uri, null, null, null, null)) {
            return row.moveToFirst() ? row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        }
    }

    /** The table of a uri, such as /external/audio/media for .../audio/media/3. */
    private List<ContentValues> table(Uri uri) {
        String path = uri.getPath();
        return tables.computeIfAbsent(path.substring(0, path.indexOf("/media") + 6), k -> new ArrayList<>());
    }

    private List<ContentValues> rows(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = new ArrayList<>();
        String id = uri.getLastPathSegment();
        for (ContentValues row : table(uri)) {
            boolean inUri = id.equals("media") || id.equals(row.getAsString(MediaStore.MediaColumns._ID));
            if (inUri && (selection == null || args[0].equals(row.getAsString(selection.split("=")[0].trim())))) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<ContentValues> rows = rows(uri, selection, args);
        LinkedHashSet<String> all = new LinkedHashSet<>();
        for (ContentValues row : table(uri)) {
            all.addAll(row.keySet());
        }
        String[] columns = projection != null ? projection : all.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = table(uri);
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, table.size() + 1);
        table.add(row);
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> rows = rows(uri, selection, args);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
