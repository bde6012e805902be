/*
 * Keeps a unit id and a creation time as strings and can fill itself from the current row of a
 * database cursor.
 */
package com.syvero.hotel.model;

import android.database.Cursor;

public class DialModel {
    final static long serialVersionUID = -7885792078031360705L;

    private String unidId;
    private String createTime;

    public DialModel() {
    }

    public String getUnidId() {
        return unidId;
    }

    public void setUnidId(String unidId) {
        this.unidId = unidId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    // 数据库查询数据  封装到model
    public void fromCursor(Cursor cursor) {
        // Reads columns 1 and 2 and skips column 0, so the cursor must already sit on a row whose
        // query puts the unit id at index 1 and the creation time at index 2.
        this.setUnidId(cursor.getString(1));
        this.setCreateTime(cursor.getString(2));
    }
}
