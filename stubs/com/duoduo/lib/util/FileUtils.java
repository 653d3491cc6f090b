// Replacement for the maker's library com.duoduo.lib: holds the image root directory and the database.
package com.duoduo.lib.util;

public class FileUtils {

    private static String rootDir;

    /** The database handle (a com.lidroid.xutils.DbUtils); typed Object so this class needs no other library. */
    private static Object dbUtils;

    public static void setRootDir(String dir) {
        rootDir = dir;
    }

    public static void setDbUtils(Object db) {
        dbUtils = db;
    }
}
