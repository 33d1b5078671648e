/*
 * Looks up and lists administrative areas on four levels (province, city, district, subdistrict)
 * held in a local SQLite database, and applies insert and delete updates to it. Every public
 * method gets its own handle from openDatabase, runs one query or one batch, and closes the handle
 * itself, so no connection is shared between calls. The levels are linked by parent codes: cities
 * are selected by province_code, districts by city_code and subdistricts by district_code. Callers
 * therefore walk down the hierarchy, passing the code chosen at the level above. Subdistrict code
 * 0 stands for an "unknown street" entry whose label comes from a string resource rather than from
 * a query.
 */
package com.netease.service.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.netease.service.data.DatabaseCopier;
import com.netease.service.protocol.meta.Area;
import com.neteaseyx.paopao.R;

import java.util.List;

public class AreaDatabase {

    private static final String TAG = AreaDatabase.class.getSimpleName();

    /**
     * Returns the province name for the code. The result is null when the database cannot be
     * opened, and "" when no row matches or the query throws, so callers must treat both null and
     * "" as unknown.
     */
    public static String getProvinceName(Context context, long code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        String[] columns = new String[] {"name"};
        String selection = String.format("code='%d'", code);
        try {
            cursor = db.query("Location_Province", columns, selection, null, null, null, null);
            // On a fresh cursor moveToNext lands on the first row, so when several rows match,
            // only the first name is returned.
            return (cursor == null || !cursor.moveToNext()) ? "" : cursor.getString(0);
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
    }

    /**
     * City names are keyed by the province code and the city code together, so a valid city code
     * under the wrong province yields "".
     */
    public static String getCityName(Context context, long provinceCode, long code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        String[] columns = new String[] {"name"};
        String selection = String.format("province_code='%d' and code='%d'", provinceCode, code);
        try {
            cursor = db.query("Location_City", columns, selection, null, null, null, null);
            return (cursor == null || !cursor.moveToNext()) ? "" : cursor.getString(0);
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
    }

    /**
     * Works one level below getCityName: the district is found by its city code plus its own code,
     * with the same null and "" results.
     */
    public static String getDistrictName(Context context, long cityCode, long code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        String[] columns = new String[] {"name"};
        String selection = String.format("city_code='%d' and code='%d'", cityCode, code);
        try {
            cursor = db.query("Location_District", columns, selection, null, null, null, null);
            return (cursor == null || !cursor.moveToNext()) ? "" : cursor.getString(0);
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
    }

    public static String getSubdistrictName(Context context, long districtCode, long code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        // 0 indicates unknown subdistrict
        if (code == 0) {
            // The handle has to be closed here because this early return comes before the try
            // block whose finally would otherwise close it.
            db.close();
            return context.getString(R.string.unknown_street);
        }

        Cursor cursor = null;
        String[] columns = new String[] {"name"};
        String selection = String.format("district_code='%d' and code='%d'", districtCode, code);
        try {
            cursor = db.query("Location_Subdistrict", columns, selection, null, null, null, null);
            return (cursor == null || !cursor.moveToNext()) ? "" : cursor.getString(0);
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
    }

    /**
     * Code and name pair returned by the list methods; code is an int here, while the name lookups
     * take long codes.
     */
    public static class AreaEntry {
        public int code;
        public String name;

        public AreaEntry(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Lists provinces with valid = 1 ordered by code. It returns null, never an empty array, when
     * the database cannot be opened, when no row matches, or when the query throws.
     */
    public static AreaEntry[] getProvinces(Context context) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        AreaEntry[] entries = null;
        String[] columns = new String[] {"name", "code"};
        try {
            cursor = db.query("Location_Province", columns, "valid = 1", null, null, null, "code");
            if (cursor != null && cursor.getCount() > 0) {
                // The array is sized from getCount before iterating, and i advances once per
                // moveToNext, so entries[i] holds row i. The columns are name then code, so
                // getInt(1) reads the code and getString(0) the name.
                entries = new AreaEntry[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); ++i) {
                    entries[i] = new AreaEntry(cursor.getInt(1), cursor.getString(0));
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return entries;
    }

    /**
     * Lists valid cities of one province ordered by code, with the same null results as
     * getProvinces.
     */
    public static AreaEntry[] getCities(Context context, int code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        AreaEntry[] entries = null;
        String[] columns = new String[] {"name", "code"};
        String selection = String.format("province_code='%d' and valid=1", code);
        try {
            cursor = db.query("Location_City", columns, selection, null, null, null, "code");
            if (cursor != null && cursor.getCount() > 0) {
                entries = new AreaEntry[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); ++i) {
                    entries[i] = new AreaEntry(cursor.getInt(1), cursor.getString(0));
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return entries;
    }

    /**
     * Lists valid districts of one city ordered by code, with the same null results as
     * getProvinces.
     */
    public static AreaEntry[] getDistricts(Context context, int code) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        AreaEntry[] entries = null;
        String[] columns = new String[] {"name", "code"};
        String selection = String.format("city_code='%d' and valid=1", code);
        try {
            cursor = db.query("Location_District", columns, selection, null, null, null, "code");
            if (cursor != null && cursor.getCount() > 0) {
                entries = new AreaEntry[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); ++i) {
                    entries[i] = new AreaEntry(cursor.getInt(1), cursor.getString(0));
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return entries;
    }

    /**
     * Lists valid subdistricts of a district and puts a synthetic "unknown street" entry with code
     * 0 in front of them.
     */
    public static AreaEntry[] getSubdistricts(Context context, long districtCode) {
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        AreaEntry[] entries = null;
        String[] columns = new String[] {"name", "code"};
        String selection = String.format("district_code='%d' and valid=1", districtCode);
        try {
            cursor = db.query("Location_Subdistrict", columns, selection, null, null, null, "code");
            if (cursor != null && cursor.getCount() > 0) {
                // Example: 3 matching rows give an array of 4, with the unknown entry at index 0
                // and the rows at indexes 1 to 3. Code 0 matches what getSubdistrictName maps to
                // the same label. With no rows the method returns null and adds no unknown entry.
                entries = new AreaEntry[cursor.getCount() + 1];
                entries[0] = new AreaEntry(0, context.getString(R.string.unknown_street));
                for (int i = 1; cursor.moveToNext(); ++i) {
                    entries[i] = new AreaEntry(cursor.getInt(1), cursor.getString(0));
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return entries;
    }

    // Return the count of sub-districts recorded for the specified district.
    public static long countSubdistricts(Context context, long districtCode) {
        // Codes of 0 or below return 0 without opening the database.
        if (districtCode <= 0) {
            return 0;
        }

        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            return 0;
        }

        Cursor cursor = null;
        String[] columns = new String[] {"count(*)"};
        // The selection has no valid=1 filter, so the count can include rows that getSubdistricts
        // leaves out.
        String selection = String.format("district_code='%d'", districtCode);
        try {
            cursor = db.query("Location_Subdistrict", columns, selection, null, null, null, null);
            // A count(*) query yields exactly one row, so the final return 0 is reached only when
            // the query fails or the cursor is null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // do nothing
         } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return 0;
    }

    /**
     * Applies the areas in list order, running each as a separate statement with no transaction
     * around the batch. An empty list opens and closes the database and changes nothing.
     */
    public static void updateAreas(Context context, List<Area> areas) {
        SQLiteDatabase db = openDatabase(context);
        if (db != null) {
            try {
                // The try wraps the whole loop, so the first statement that throws ends the batch:
                // later areas are skipped, and those already executed stay applied.
                for (Area area : areas) {
                    final String statement = buildStatement(area);
                    if (statement != null) {
                        db.execSQL(statement);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            // This sits outside the try, so the handle is closed after a full run and after a
            // failed one alike.
            db.close();
        }
    }

    /**
     * opType 1 builds an insert-or-replace, opType 2 a delete. Any other value returns null, and
     * updateAreas skips such an area.
     */
    private static String buildStatement(Area area) {
        String statement = null;
        switch (area.opType) {
        case 1:
            statement = buildInsertSql(area);
            break;
        case 2:
            statement = buildDeleteSql(area);
            break;
        }

        return statement;
    }

    /**
     * areaType 1 to 4 selects the province, city, district or subdistrict table. Below province
     * level the parentCode must match as well, so only the row under that parent is deleted.
     * Example: areaType 3, code 7, parentCode 2 gives "DELETE FROM Location_District where
     * code='7' and city_code='2';". An unknown areaType gives null.
     */
    private static String buildDeleteSql(Area area) {
        String table = null;
        String where = "";
        switch (area.areaType) {
        case 1:
            table = "Location_Province";
            where = String.format("where code='%d'", area.code);
            break;
        case 2:
            table = "Location_City";
            where = String.format("where code='%d' and province_code='%d'", area.code, area.parentCode);
            break;
        case 3:
            table = "Location_District";
            where = String.format("where code='%d' and city_code='%d'", area.code, area.parentCode);
            break;
        case 4:
            table = "Location_Subdistrict";
            where = String.format("where code='%d' and district_code='%d'", area.code, area.parentCode);
            break;
        }

        return table != null ? String.format("DELETE FROM %s %s;", table, where) : null;
    }

    /**
     * Values are written by position: a leading 1, the code, the quoted escaped name and, below
     * province level, the parent code, so each tuple must follow the table's column order.
     * Example: areaType 2, code 12, name a'b, parentCode 3 gives "INSERT OR REPLACE INTO
     * Location_City VALUES (1, 12, 'a''b', 3)". INSERT OR REPLACE overwrites a row that hits a
     * uniqueness conflict.
     */
    private static String buildInsertSql(Area area) {
        String table = null;
        String values = null;
        String name = escapeSqlText(area.name);
        switch (area.areaType) {
        case 1:
            table = "Location_Province";
            values = String.format("(1, %d, '%s')", area.code, name);
            break;
        case 2:
            table = "Location_City";
            values = String.format("(1, %d, '%s', %d)", area.code, name, area.parentCode);
            break;
        case 3:
            table = "Location_District";
            values = String.format("(1, %d, '%s', %d)", area.code, name, area.parentCode);
            break;
        case 4:
            table = "Location_Subdistrict";
            values = String.format("(1, %d, '%s', %d)", area.code, name, area.parentCode);
            break;
        }

        return table != null ? String.format("INSERT OR REPLACE INTO %s VALUES %s", table, values) : null;
    }

    // Doubles single quotes so the text can sit inside a quoted SQL literal.
    private static String escapeSqlText(String text) {
        // Example: a'b becomes a''b, which SQLite reads back as a'b inside the quoted literal.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Every method gets its handle through this one helper, which asks DatabaseCopier for the
     * area.db file and names R.raw.area. Each caller treats a null result as the database being
     * unavailable and returns its empty value.
     */
    private static SQLiteDatabase openDatabase(Context context) {
        return DatabaseCopier.openWritableDatabase(context, "area.db", R.raw.area);
    }

}
