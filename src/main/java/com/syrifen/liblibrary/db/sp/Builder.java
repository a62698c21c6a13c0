/*
 * Collects key/value pairs for one SharedPreferences file, writes them in a single apply, and also
 * reads single values back from that file. The file name sits in the same map as the data, under
 * the key Builder.class.toString(), so save takes it out before writing and puts it back
 * afterwards. Instances come from SpUtil.builder because the constructor is package-private;
 * typical use is builder(name).putValue(k, v).save().
 */
package com.syrifen.liblibrary.db.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syrifen.liblibrary.utils.GsonUtils;
import com.syrifen.liblibrary.utils.LibUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Builder {

    /**
     * Pending values plus the file-name entry. save and getValue call toString() on that entry, so
     * it must stay present.
     */
    private HashMap<String, Object> values;

    Builder(String name) {
        values = new HashMap<>();
        values.put(Builder.class.toString(), name); // 用于保存文件名字的
    }

    /**
     * 将所有数据保存
     */
    public void save() {
        String key = Builder.class.toString();
        SharedPreferences.Editor editor = LibUtils.getContext().getSharedPreferences(values.get(key).toString(), Context.MODE_PRIVATE).edit();
        Object name = values.remove(key); // 移除这个文件，防止保存到文件中
        Set<Map.Entry<String, Object>> entries = values.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String entryKey = entry.getKey();
            if (TextUtils.equals(key, entryKey)) continue;
            putValueToEditor(editor, entry.getKey(), entry.getValue());
        }
        // apply queues all pending values as one write and returns before it reaches disk.
        editor.apply();
        // After this, a second save on the same Builder writes nothing unless putValue is called
        // again.
        values.clear();// 清空所有的内容
        // The file name stays, so getValue and another save still find the file.
        values.put(key, name);
    }

    /**
     * Known types are stored natively; a Set is assumed to hold only Strings, since the cast is
     * unchecked. Any other type, such as a Double or a custom object, is stored as a Gson JSON
     * string, so reading it back needs a String default and a parse.
     */
    private void putValueToEditor(SharedPreferences.Editor editor, String key, Object object) {
        if (object == null) return;
        if (object instanceof String) {
            editor.putString(key, (String) object);
            return;
        }
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
            return;
        }
        if (object instanceof Long) {
            editor.putLong(key, (Long) object);
            return;
        }
        if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
            return;
        }
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
            return;
        }
        if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
            return;
        }
        editor.putString(key, GsonUtils.toJson(object));
    }

    /**
     * 获取数据
     *
     * @param key      对应的key
     * @param defValue 默认的值
     */
    public <T> T getValue(String key, T defValue) {
        // The type of defValue picks the getter; for example, getValue("count", 0) calls getInt
        // and returns an Integer. A null default, or any other type, returns null without reading.
        // The stored type must match, because SharedPreferences getters throw ClassCastException
        // for a different stored type.
        SharedPreferences preferences = LibUtils.getContext().getSharedPreferences(values.get(Builder.class.toString()).toString(), Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return (T) preferences.getString(key, (String) defValue);
        }
        if (defValue instanceof Boolean) {
            return (T) (Object) preferences.getBoolean(key, (Boolean) defValue);
        }
        if (defValue instanceof Long) {
            return (T) (Object) preferences.getLong(key, (Long) defValue);
        }
        if (defValue instanceof Float) {
            return (T) (Object) preferences.getFloat(key, (Float) defValue);
        }
        if (defValue instanceof Integer) {
            return (T) (Object) preferences.getInt(key, (Integer) defValue);
        }
        if (defValue instanceof Set) {
            return (T) preferences.getStringSet(key, (Set<String>) defValue);
        }
        return null;
    }


    public Builder putValue(String key, Object value) {
        // Null values are dropped, so putValue cannot be used to remove a key.
        if (value == null) return this;
        values.put(key, value);
        return this;
    }
}
