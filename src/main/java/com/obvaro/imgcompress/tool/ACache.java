/*
 * Stores strings, JSON, bitmaps, drawables, byte arrays and serialized objects as one file per key
 * in a cache directory, and reads them back. Every put overload ends up in the String or byte[]
 * writer, and time-limited variants first prepend a tag from AppUtils.buildUniqueTag. Readers ask
 * AppUtils whether the content is expired, delete expired entries and cut the tag off at the first
 * space. Static get factories keep one instance per directory, and each instance wraps an
 * LruFileCache that holds the directory and the size bookkeeping that clear resets.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lightweight file cache for String, JSONObject, JSONArray, Bitmap, Drawable, byte[] and
 * Serializable values, optionally with a save time.
 */

@Keep
public class ACache {

    /**
     * TIME_HOUR is 60 * 60 = 3600 and TIME_DAY is 24 times that, 86400.
     */
    public static final int TIME_HOUR = 60 * 60;
    public static final int TIME_DAY = TIME_HOUR * 24;
    
    /**
     * Maps keys to files and holds the timestamps, sizes and currentSize bookkeeping used by every
     * read and write.
     */
    private LruFileCache mCache;
    
    /**
     * Keyed by the absolute directory path plus the "_<pid>" suffix from myPid.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
    
    /**
     * Creates the directory when missing and throws a RuntimeException when it can neither be
     * found nor created, so the get factories pass that failure on to their callers.
     */
    private ACache(File cacheDir, long max_size, int max_count) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        mCache = new LruFileCache(cacheDir, max_size, max_count);
    }

    /**
     * Uses the default "IMACache" directory under the app's internal files dir, with the default
     * size and count limits.
     */
    public static ACache get(Context ctx) {
        return get(ctx, mCacheName);
    }

    private static String mCacheName = "IMACache";
    
    /**
     * Gives a suffix such as "_1234" built from the current process id.
     */
    private static String myPid() {
        return "_" + android.os.Process.myPid();
    }
    /**
     * Default max_size handed to LruFileCache by the get overloads that take no explicit limits.
     */
    private static final int MAX_SIZE = 1000 * 50000; // 50 mb
    
    private static final int MAX_COUNT = Integer.MAX_VALUE; // 不限制存放数据的数量
    
    /**
     * Clear keys and values in cachefile
     */
    public void clear() {
        // Bookkeeping is reset before the files are deleted. listFiles returns null for a missing
        // or unreadable directory, and that case is skipped.
        mCache.timestamps.clear();
        mCache.sizes.clear();
        mCache.currentSize.set(0L);
        File[] files = mCache.dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * get the cache file of the key
     * 
     * @return the file, or null if it does not exist
     */
    public File file(String key) {
        // Resolves the key with fileFor rather than touchFile and does no expiry check, so an
        // expired entry's file is still returned.
        File f = mCache.fileFor(key);
        if (f.exists()) {
            return f;
        }
        return null;
    }
    
    /**
     * get byte array from cachefile
     * 
     * @return byte array
     */
    public byte[] getAsBinary(String key) {
        // Reads the whole file into an array sized by the file length. Any Throwable gives null.
        RandomAccessFile RAFile = null;
        boolean removeFile = false;
        try {
            File file = mCache.touchFile(key);
            if (!file.exists()) {
                return null;
            }
            RAFile = new RandomAccessFile(file, "r");
            byte[] byteArray = new byte[(int) RAFile.length()];
            RAFile.read(byteArray);
            // An expired entry only sets a flag here. The deletion happens in finally, after the
            // file has been closed.
            if (AppUtils.isExpired(byteArray)) {
                removeFile = true;
                return null;
            }
            if (AppUtils.hasTimestampHeader(byteArray)) {
                // The tag ends at the first space byte (32), so the stored bytes "TAG payload"
                // give back "payload".
                int seq = -1;
                for (int i = 0; i < byteArray.length; i++) {
                    if (byteArray[i] == 32) {
                        seq = i;
                        break;
                    }
                }
                return AppUtils.subByteArray(byteArray, seq + 1, byteArray.length);
            }
            return byteArray;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (RAFile != null) {
                    RAFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (removeFile) {
                remove(key);
            }
        }
        return null;
    }
    
    /**
     * get the cache of Bitmap
     */
    public Bitmap getAsBitmap(String key) {
        // An entry written from a null Bitmap is an empty file, so the length check maps it to
        // null. decodeByteArray also returns null for bytes it cannot decode.
        if (getAsBinary(key) == null) {
            return null;
        } else {
            byte[] data = getAsBinary(key);
            return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }

    /**
     * get cache Drawable
     */
    public Drawable getAsDrawable(String key) {
        if (getAsBinary(key) == null) {
            return null;
        }
        byte[] data = getAsBinary(key);
        Bitmap bitmap = data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            return new BitmapDrawable(bitmap);
        } else {
            return null;
        }
    }

    /**
     * get cache JSONArray
     */
    public JSONArray getAsJSONArray(String key) {
        // getAsString returns "" for a missing or expired key, and new JSONArray("") throws, so
        // such keys give null.
        String JSONString = getAsString(key);
        JSONArray obj = null;
        try {
            obj = new JSONArray(JSONString);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return obj;
    }

    /**
     * get cache JSONObject
     */
    public JSONObject getAsJSONObject(String key) {
        // As in getAsJSONArray, a missing key, an expired key or malformed JSON all give null,
        // here without logging.
        String JSONString = getAsString(key);
        try {
            JSONObject obj = new JSONObject(JSONString);
            return obj;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * get Object value in the cache from file
     */
    public Object getAsObject(String key) {
        // Deserializes with standard Java serialization the bytes written by put(String,
        // Serializable). Any failure, including an unknown class, gives null.
        byte[] data = getAsBinary(key);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                Object reObject = ois.readObject();
                return reObject;
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                try {
                    if (bais != null) bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ois != null) ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * get value from cachefile
     */
    public String getAsString(String key) {
        // Unlike getAsBinary, this returns "" rather than null for a missing, expired or
        // unreadable entry.
        File file = mCache.touchFile(key);
        if (!file.exists()) {
            return "";
        }
        BufferedReader bufr = null;
        boolean removeFile = false;
        try {
            bufr = new BufferedReader(new FileReader(file));
            String readString = "";
            String currentLine;
            while ((currentLine = bufr.readLine()) != null) {
                readString += currentLine;
            }
            // Expiry is checked on the default-charset bytes of the text read.
            if (AppUtils.isExpired(readString.getBytes())) {
                removeFile = true;
                return "";
            }
            if (AppUtils.hasTimestampHeader(readString.getBytes())) {
                // Drops the time tag: everything up to and including the first space.
                readString = readString.substring(readString.indexOf(' ') + 1, readString.length());
            }
            return readString;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (bufr != null) bufr.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            if (removeFile) {
                remove(key);
            }
        }
        return "";
    }

    /**
     * save String to cachefile
     */
    public void put(String key, String value) {
        // FileWriter truncates any earlier value for the key.
        File file = mCache.fileFor(key);
        BufferedWriter bufw = null;
        try {
            bufw = new BufferedWriter(new FileWriter(file), 1024);
            bufw.write(value);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (bufw != null) {
                try {
                    bufw.flush();
                    bufw.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // Runs in finally, so the file is registered with LruFileCache even when the write
            // failed.
            LruFileCache.put(mCache, file);
        }
    }

    /**
     * remove the cached value of the specified key
     */
    public boolean remove(String key) {
        try {
            File file = mCache.touchFile(key);
            // Returns true both when the file was already absent and when deletion succeeded. Any
            // exception gives false.
            return !file.exists() || file.delete();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
    
    /**
     * get ACache instance，if null，create a new object
     */
    public static ACache get(Context ctx, String cacheName) {
        // The cache directory lives under the app's internal files dir, named by cacheName.
        File f = new File(ctx.getFilesDir(), cacheName);
        return get(f, MAX_SIZE, MAX_COUNT);
    }

    /**
     * get ACache instance，if null，create a new object
     */
    public static ACache get(File cacheDir) {
        return get(cacheDir, MAX_SIZE, MAX_COUNT);
    }

    /**
     * get ACache instance，if null，create a new object
     */
    public static ACache get(Context ctx, long max_size, int max_count) {
        File f = new File(ctx.getFilesDir(), mCacheName);
        return get(f, max_size, max_count);
    }

    /**
     * get ACache instance，if null，create a new object
     */
    public static ACache get(File cacheDir, long max_size, int max_count) {
        // Only the first call for a directory creates an instance. Later calls return it
        // unchanged, even when they pass different max_size or max_count values.
        ACache manager = mInstanceMap.get(cacheDir.getAbsoluteFile() + myPid());
        if (manager == null) {
            manager = new ACache(cacheDir, max_size, max_count);
            mInstanceMap.put(cacheDir.getAbsolutePath() + myPid(), manager);
        }
        return manager;
    }

    /**
     * save JSONObject the the cache file
     */
    public void put(String key, JSONObject value) {
        // JSON is stored as its toString text and read back through getAsString.
        put(key, value.toString());
    }

    /**
     * save JSONObject the the cache file, and specify the valid time
     */
    public void put(String key, JSONObject value, int saveTime) {
        put(key, value.toString(), saveTime);
    }

    /**
     * save JSONArray the the cache file
     */
    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    /**
     * save JSONArray the the cache file, and specify the valid time
     */
    public void put(String key, JSONArray value, int saveTime) {
        put(key, value.toString(), saveTime);
    }

    /**
     * save byte array to the cache file
     */
    public void put(String key, byte[] value) {
        // When value is null, write throws and the exception is caught. This leaves an empty,
        // truncated file that is still registered in finally.
        File file = mCache.fileFor(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            LruFileCache.put(mCache, file);
        }
    }

    /**
     * save serializable object in the cache file
     */
    public void put(String key, Serializable value) {
        // -1 is the sentinel for no time limit.
        put(key, value, -1);
    }

    /**
     * save the serializable object to the cache file, and specify the valid time
     */
    public void put(String key, Serializable value, int saveTime) {
        // Serializes into memory first, so nothing is written when writeObject fails.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            byte[] data = baos.toByteArray();
            // Only exactly -1 selects the untimed path, so any other value, including 0, adds a
            // time tag.
            if (saveTime != -1) {
                put(key, data, saveTime);
            } else {
                put(key, data);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * save drawable to the cache file
     */
    public void put(String key, Drawable value) {
        // Converted to a Bitmap by AppUtils and stored as PNG through the Bitmap overload.
        put(key, AppUtils.drawableToBitmap(value));
    }

    /**
     * save drawable to the cache file, and specify the valid time
     */
    public void put(String key, Drawable value, int saveTime) {
        put(key, AppUtils.drawableToBitmap(value), saveTime);
    }

    /**
     * save string to the cache file, and specify the valid time
     */
    public void put(String key, String value, int saveTime) {
        // The tag goes in front of the text; readers remove it by cutting at the first space.
        put(key, AppUtils.buildUniqueTag(saveTime) + value);
    }
    
    /**
     * save byte array to the cache file,and specify the valid time
     */
    public void put(String key, byte[] value, int saveTime) {
        // Result layout: tag bytes immediately followed by the payload. A null payload becomes
        // empty, so only the tag is written.
        byte[] tagBytes = AppUtils.buildUniqueTag(saveTime).getBytes();
        if (value == null) {
            value = new byte[0];
        }
        byte[] data = new byte[tagBytes.length + value.length];
        System.arraycopy(tagBytes, 0, data, 0, tagBytes.length);
        System.arraycopy(value, 0, data, tagBytes.length, value.length);
        put(key, data);
    }

    /**
     * save bitmap to the cache file as PNG
     */
    public void put(String key, Bitmap value) {
        // PNG is lossless, so the quality argument 100 has no effect. A null bitmap passes null
        // on, which becomes an empty file.
        byte[] data;
        if (value == null) {
            data = null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            value.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = baos.toByteArray();
        }
        put(key, data);
    }

    /**
     * save bitmap to the cache file as PNG, and specify the valid time
     */
    public void put(String key, Bitmap value, int saveTime) {
        byte[] data;
        if (value == null) {
            data = null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            value.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = baos.toByteArray();
        }
        // Here a null bitmap gives a file that holds only the time tag.
        put(key, data, saveTime);
    }

}
