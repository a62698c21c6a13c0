/*
 * One row of the record table: id is filled from the database on reads and selects the row for
 * delete, findById and update.
 */
package com.mitebex.compress.helper.db;

import java.io.Serializable;

public class CompressBean implements Serializable {
    public static final String TYPE_VIDEO = "video";

    public static final String TYPE_BITMAP = "bitmap";

    public long id;
    public String title;
    public String path;
    public String oldPath;
    public String type;
    public String exeType;
    public static final String EXE_TYPE_DEFAULT = "default";
}
