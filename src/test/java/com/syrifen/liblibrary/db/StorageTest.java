/*
 * Checks SpUtil's preference storage and the compression record table behind DbHelper. The first
 * test writes primitives, a builder batch, a serialised list and a string map into the preference
 * file "f", and reads each back, with defaults for keys never written. The second test inserts,
 * selects and deletes records through the async methods, waiting on flags the callbacks set. It
 * then checks findById, and that deleting a bean never inserted leaves the table unchanged.
 */
package com.syrifen.liblibrary.db;

import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.CompressDbHelper;
import com.mitebex.compress.helper.db.DbHelper;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.db.sql.Sql;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageTest extends AppTest {

    @Test
    public void keepsPrimitivesObjectsAndMaps() {
        SpUtil.putBoolean("f", "b", true);
        SpUtil.putInt("f", "i", 7);
        // The builder writes its values on save(); the null value is left out, so reading
        // "skipped" returns the given default.
        SpUtil.builder("f").putValue("l", 9L).putValue("s", "文本").putValue("skipped", null).save();
        assertTrue(SpUtil.getBoolean("f", "b", false));
        assertEquals(7, SpUtil.getInt("f", "i", 0));
        assertEquals(9L, SpUtil.getLong("f", "l", 0));
        assertEquals("文本", SpUtil.getString("f", "s", ""));
        assertEquals("default", SpUtil.getValue("f", "skipped", "default"));

        // putObject serialises the object, so the list reads back equal, and the stored string is
        // its hex form.
        SpUtil.putObject(new ArrayList<>(Arrays.asList("a", "b")), "f", "o");
        assertEquals(Arrays.asList("a", "b"), SpUtil.getObject("f", "o"));
        // stored as upper-case hex of the serialised bytes: Java serialisation starts with ACED
        assertTrue(SpUtil.getString("f", "o", "").startsWith("ACED"));
        // A key never written reads as null rather than throwing.
        assertNull(SpUtil.getObject("f", "missing"));

        Map<String, String> map = new HashMap<>();
        map.put("k", "v");
        SpUtil.putMap(app, "f", "m", map);
        assertEquals(map, SpUtil.getMap(app, "f", "m"));
        // A map never written reads as an empty map, not null.
        assertTrue(SpUtil.getMap(app, "f", "none").isEmpty());
    }

    private static CompressBean bean(String title) {
        CompressBean bean = new CompressBean();
        bean.title = title;
        bean.path = "/new/" + title;
        bean.oldPath = "/old/" + title;
        bean.type = CompressBean.TYPE_VIDEO;
        return bean;
    }

    @Test
    public void insertsSelectsNewestFirstAndDeletes() throws Exception {
        CompressDbHelper db = DbHelper.getInstance();
        // One-element arrays let the anonymous callbacks set a flag the await lambda can read,
        // since captured locals must be effectively final.
        final boolean[] inserted = new boolean[1];
        db.insertAsync(Arrays.asList(bean("first"), bean("second")), new Sql.InsertCallback() {
            @Override
            public void onInserted() {
                inserted[0] = true;
            }
        });
        await(() -> inserted[0]);

        final List<List<CompressBean>> loaded = new ArrayList<>();
        db.selectAllAsync(new Sql.SelectAllCallback<CompressBean>() {
            @Override
            public void onLoaded(List<CompressBean> list) {
                loaded.add(list);
            }
        });
        await(() -> !loaded.isEmpty());
        List<CompressBean> all = loaded.get(0);
        // The second bean inserted comes back first, so selection is newest first.
        assertEquals("second", all.get(0).title);
        assertEquals("first", all.get(1).title);
        // The select filled in each id; findById then reads that single record back.
        assertEquals("/old/first", db.findById(all.get(1).id).oldPath);

        final boolean[] deleted = new boolean[1];
        db.deleteAsync(Arrays.asList(all.get(0)), new Sql.DeleteCallback() {
            @Override
            public void onDeleted() {
                deleted[0] = true;
            }
        });
        await(() -> deleted[0]);
        assertEquals(1, db.selectAll().size());
        // Once deleted, the record can no longer be found by its id.
        assertNull(db.findById(all.get(0).id));
        CompressBean unsaved = bean("unsaved");
        // The unsaved bean has no stored row, so this delete removes nothing and the remaining
        // record stays.
        db.delete(unsaved);
        assertFalse(db.selectAll().isEmpty());
    }
}
