/*
 * Persists the world-clock time-zone list as one JSON array in the app's files directory. A lazily
 * created singleton reads the whole file into TimeZoneEntry objects and writes the full list back,
 * replacing what was there.
 */
package com.zenviria.hzsound.utils;

import android.content.Context;

import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.constants.TimeZoneEntry;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 世界时钟的时区列表，以 JSON 数组存放在应用私有文件中
 */
public class StoreDataManager {
    private static final String TIME_ZONE_FILE = "time_zone_entry.json";
    private static StoreDataManager instance;

    /**
     * synchronized stops two first callers from each creating an instance.
     */
    public static synchronized StoreDataManager getInstance() {
        if (instance == null) {
            instance = new StoreDataManager();
        }
        return instance;
    }

    /**
     * 读取已保存的时区，文件不存在时返回空列表
     */
    public ArrayList<TimeZoneEntry> loadTimeZoneEntryFromFile() throws IOException, JSONException {
        ArrayList<TimeZoneEntry> list = new ArrayList<>();
        // Reading uses the application context from UnitConverterApplication, while saving uses
        // the context passed in; both resolve to this app's files directory.
        File file = new File(UnitConverterApplication.getGlobalContext().getFilesDir(), TIME_ZONE_FILE);
        if (!file.exists()) {
            return list;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // A single read may return fewer bytes than asked, so this loops until the buffer is
            // full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        }
        // An empty or non-array file makes JSONArray throw JSONException to the caller.
        JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            list.add(new TimeZoneEntry(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * 用给定列表覆盖保存的时区
     */
    public void saveTimeZoneEntryToFile(Context context, ArrayList<TimeZoneEntry> list) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        for (TimeZoneEntry entry : list) {
            array.put(entry.toJSON());
        }
        File file = new File(context.getFilesDir(), TIME_ZONE_FILE);
        // Opening the stream truncates any existing file, so the saved list replaces the old one
        // entirely.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
