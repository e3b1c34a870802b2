/*
 * Keeps one list per element class on disk under filesDir/serial_cache, in a file named by the
 * class's full name, and one shared instance per class in a static map. An instance loads its file
 * once when created. It rewrites the whole file with Java serialization after every change. The
 * instance methods are synchronized on the instance and getInst on the class, so threads share one
 * consistent list.
 */
package com.privevia.assemble.cache.serializable;

import android.content.Context;

import com.privevia.base.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类型保存在磁盘上的列表：每个类型一个文件（filesDir/serial_cache/类名），每次修改后整体写回。
 * add 遇到 equals 相同的元素时原位替换，否则加在最前面（最新的在前）。
 */
public class SerialCacheList<T extends Serializable> {

    /**
     * Keyed by element class. Entries are never removed, so each instance and its list live as
     * long as the process.
     */
    private static final Map<Class<?>, SerialCacheList<?>> INSTANCES = new HashMap<>();

    private final File file;
    private final ArrayList<T> list;

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Serializable> SerialCacheList<T> getInst(Class<T> clazz) {
        SerialCacheList<T> inst = (SerialCacheList<T>) INSTANCES.get(clazz);
        if (inst == null) {
            // The context comes from Application.getInstance(), so callers need not supply one.
            inst = new SerialCacheList<>(Application.getInstance(), clazz);
            INSTANCES.put(clazz, inst);
        }
        return inst;
    }

    private SerialCacheList(Context context, Class<T> clazz) {
        File dir = new File(context.getFilesDir(), "serial_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the fully qualified class name, so classes with the same simple
        // name in different packages get separate files.
        file = new File(dir, clazz.getName());
        // The file is read here, on whichever thread first calls getInst for this class.
        list = read();
    }

    /** A copy of the stored items, newest first. */
    public synchronized List<T> getList() {
        // A new ArrayList is returned, so callers can change it without touching the cache. The
        // items themselves are shared.
        return new ArrayList<>(list);
    }

    public synchronized void add(T item) {
        if (item == null) {
            return;
        }
        // Matching uses equals. For example, with [B, A] stored, adding C gives [C, B, A]. Adding
        // A2, which equals A, then gives [C, B, A2], kept in A's place.
        int index = list.indexOf(item);
        if (index >= 0) {
            list.set(index, item);
        } else {
            list.add(0, item);
        }
        // Every add rewrites the whole file, even when an equal item was only replaced.
        write();
    }

    public synchronized void remove(T item) {
        // The file is rewritten only when an equal item was found and removed.
        if (list.remove(item)) {
            write();
        }
    }

    public synchronized void clear() {
        list.clear();
        write();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<T> read() {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object data = in.readObject();
            // Anything other than an ArrayList, or any read or class error, yields an empty list.
            // The unreadable file stays until the next write replaces it.
            if (data instanceof ArrayList) {
                return (ArrayList<T>) data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void write() {
        // Write errors are only printed. The in-memory list keeps the change, so the list and the
        // file can differ until a later write succeeds.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
