/*
 * Static helpers over private-mode SharedPreferences files, opened by name through the library
 * context, or through a passed Context for the map methods. Primitives and Strings are written
 * through Builder and read with the plain getters. Maps are stored as Gson JSON strings. Objects
 * are Java-serialized and saved as uppercase hex text, which getObject decodes back. Writes use
 * apply, so they return before reaching disk. Each call opens the file again and keeps no state of
 * its own.
 */
package com.syrifen.liblibrary.db.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syrifen.liblibrary.utils.GsonUtils;
import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class SpUtil {

    /**
     * Decodes two characters per byte after uppercasing and trimming. Example: "1a" becomes "1A",
     * giving 1*16 + (65-55) = 26. Inside the body i also moves to the low character, so each pass
     * consumes one pair, and i/2 is that pair's byte slot.
     */
    private static byte[] hexToBytes(String hexStr) {
        hexStr = hexStr.toUpperCase().trim();
        // hexStr 的长度是奇数，就意味着传参不是16进制数,
        if ((hexStr.length() % 2) != 0) return null;
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length(); i++) {
            int low, hight;
            int c = hexStr.charAt(i);
            if (c >= 48 && c <= 57) { // 0~9
                hight = (c - 48) * 16;
            } else if (c >= 65 && c <= 70) {// A~F
                hight = (c - 55) * 16;
            } else { // 有非16进制的数，直接返回 null，表示无效
                return null;
            }

            // The length is even, so the pre-increment stays in range. The for loop's i++ then
            // moves to the next pair.
            c = hexStr.charAt(++i);
            if (c >= 48 && c <= 57) { // 0~9
                low = (c - 48);
            } else if (c >= 65 && c <= 70) {// A~F
                low = (c - 55);
            } else { // 有非16进制的数，直接返回 null，表示无效
                return null;
            }

            bytes[i / 2] = (byte) (hight + low);
        }
        return bytes;
    }

    /**
     * Each byte becomes two uppercase hex digits, with a leading 0 added when needed. Example:
     * byte -1 is masked to 255, giving FF, and 10 gives "a", then "0A".
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        if (bytes.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(bytes.length);
        String stmp;
        for (byte aByte : bytes) {
            stmp = Integer.toHexString(aByte & 0xFF);
            if (stmp.length() < 2) stringBuilder.append(0);
            stringBuilder.append(stmp.toUpperCase());
        }
        return stringBuilder.toString();
    }


    /**
     * Every read is also written to the debug log with the file, key and value.
     */
    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
        boolean value = LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
        LogUtils.logDebug("SpUtil_getBoolean ==> fileName:" + fileName + "   key:" + key + "   value:" + value);
        return value;
    }

    /**
     * A missing or empty value gives a new empty map. Otherwise Gson parses into a raw HashMap, so
     * K and V are not checked.
     */
    public static <K, V> HashMap<K, V> getMap(Context context, String fileName, String key) {
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
        HashMap<K, V> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(json))
            return hashMap;
        return GsonUtils.fromJson(json, HashMap.class);
    }

    public static int getInt(String fileName, String key, int defaultValue) {
        return LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(String fileName, String key, long defaultValue) {
        return LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 读取以十六进制字符串保存的序列化对象
     *
     * @param fileName 文件名字
     * @param key      对应的key
     */
    public static Object getObject(String fileName, String key) {
        // Returns null when the key is absent or empty, when the text is not valid hex, or when
        // deserialization fails. A stored non-String value makes getString throw
        // ClassCastException, which these catches do not cover.
        Object obj = null;
        try {

            SharedPreferences sPreferences = LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);

            if (sPreferences.contains(key)) {
                String string = sPreferences.getString(key, "");
                if (TextUtils.isEmpty(string)) return null;
                // hexToBytes gives null for odd length or non-hex text, which is no object.
                byte[] bytes = hexToBytes(string);
                if (bytes == null) return null;
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return obj;
    }


    public static String getString(String fileName, String key, String defaultValue) {
        return LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Returns false only if Gson serialization throws. apply still runs, leaving the file
     * unchanged in that case.
     */
    public static <K, V> boolean putMap(Context mContext, String fileName, String key, Map<K, V> map) {
        boolean result = false;
        SharedPreferences sPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreferences.edit();
        try {
            editor.putString(key, GsonUtils.toJson(map));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return result;
    }

    /**
     * 将对象序列化后以十六进制字符串保存
     *
     * @param value
     * @param fileName
     * @param key
     */
    public static void putObject(Object value, String fileName, String key) {
        // value and everything it references must be Serializable. Otherwise writeObject throws
        // NotSerializableException, an IOException, which is printed, and nothing is stored.
        try {
            SharedPreferences sPreferences = LibUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // 将二进制流转为十六进制字符串
            editor.putString(key, bytesToHex(baos.toByteArray()));
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param keyValue 文件名字
     * @param value    默认的返回值
     */
    public static <T> T getValue(String keyValue, String key, T value) {
        // Returns null when value is null or is not a String, Boolean, Long, Float, Integer or
        // Set; see Builder.getValue.
        return builder(keyValue).getValue(key, value);
    }

    public static void putBoolean(String keyValue, String key, boolean value) {
        // Each put opens a fresh Builder and applies a single key. For several keys, chain
        // putValue on one builder and call save once.
        builder(keyValue).putValue(key, value).save();
    }

    public static void putInt(String keyValue, String key, int value) {
        builder(keyValue).putValue(key, value).save();
    }

    public static void putLong(String keyValue, String key, long value) {
        builder(keyValue).putValue(key, value).save();
    }

    public static void putString(String keyValue, String key, String value) {
        // A null value is dropped by putValue, so putString with null leaves any existing value in
        // place.
        builder(keyValue).putValue(key, value).save();
    }

    /**
     * keyValue is the SharedPreferences file name used by every later read or save on the returned
     * Builder.
     */
    public static Builder builder(String keyValue) {
        return new Builder(keyValue);
    }
}
