/*
 * Reads the whole properties file if it exists, sets the package's domain and rewrites the entire
 * file. Entries of other packages survive the rewrite, and a package written again replaces its
 * earlier domain. Failures are only logged, so callers get no signal. The file lives in the
 * netease/push folder under the external storage root.
 */
package com.netease.pushservice.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Records, in a file on shared storage that the push service reads, which domain each app
 * package registered with.
 */
public class DomainFileWriter {
    private static final String LOGTAG = Logger.getTag(DomainFileWriter.class);

    public static void write(String fileName, String packageName, String domain) {
        File dir = new File(Environment.getExternalStorageDirectory(), "netease/push");
        File file = new File(dir, fileName);
        Properties domains = new Properties();
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    domains.load(in);
                } finally {
                    in.close();
                }
            } else {
                // Folders are created only when the file is missing, so the output stream below
                // has a place to open.
                dir.mkdirs();
            }
            domains.setProperty(packageName, domain);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Properties.store writes every key, preceded by a date comment line.
                domains.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Any IOException, such as the file failing to open, ends the write with only this log
            // line.
            Logger.warn(LOGTAG, "write domain file failed --> io exception", e);
        }
    }
}
