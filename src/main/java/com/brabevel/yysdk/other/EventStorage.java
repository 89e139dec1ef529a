/*
 * Keeps generic event collections, one serialized file per name, in the app's files directory.
 * Saving reads the existing collection, adds the new events and rewrites the whole file. Reading
 * returns everything and then deletes the file. One static lock covers both paths, so inside this
 * process a read cannot interleave with a rewrite.
 */
package com.brabevel.yysdk.other;

import android.content.Context;

import com.brabevel.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 事件本地存储：记录追加到应用私有目录下的文件中，读取时取出全部并清空
 */
public class EventStorage {

    private static final Object LOCK = new Object();

    /**
     * 追加记录到文件（同步写入，崩溃处理中也会调用）
     */
    public static <T> void saveEventToDisk(Context context, String fileName, EventCollection<T> events) {
        synchronized (LOCK) {
            // A missing or unreadable file gives an empty collection, so a corrupt file is
            // replaced by just the new events.
            EventCollection<T> stored = readStore(context, fileName);
            stored.add(events);
            // FileOutputStream truncates, so the file always holds the full merged collection; a
            // failed write is only logged, and the events are lost.
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
                oos.writeObject(stored);
            } catch (Exception e) {
                LogUtil.e("saveEventToDisk: " + e);
            }
        }
    }

    /**
     * 读取全部记录并删除文件，没有记录时返回空集合
     */
    public static <T> EventCollection<T> readAndClearStore(Context context, String fileName) {
        synchronized (LOCK) {
            EventCollection<T> stored = readStore(context, fileName);
            // The file is deleted whether or not reading succeeded, so records returned here are
            // never returned again.
            new File(context.getFilesDir(), fileName).delete();
            return stored;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> EventCollection<T> readStore(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                // The element type is not checked, so a mismatched T shows up later as a
                // ClassCastException.
                return (EventCollection<T>) ois.readObject();
            } catch (Exception e) {
                LogUtil.e("readStore: " + e);
            }
        }
        return new EventCollection<>();
    }
}
