/*
 * Writes a text payload to a hidden folder on external storage, returning the file or null on any
 * failure, and formats byte counts for display.
 */
package com.selnolia.plex.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

public class FileUtils {
    public static File buildPlexPlayListFile(String data, String fileName) {
        String file_path = Environment.getExternalStorageDirectory()+"/.plexlist";
        File file = new File(file_path);
        try{
            if (!file.exists()){
                file.mkdir();
            }
            // No separator is added, so fileName must start with one, as the callers' "/.playlist"
            // does.
            String file_name = file.getPath() + fileName;
            file = new File(file_name);
            if (!file.exists()){
                file.createNewFile();
            }
            FileWriter writer = null;
            try {
                // FileWriter truncates, so each call replaces the previous contents.
                writer = new FileWriter(file);
                writer.write(data);
                writer.flush();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
            return file;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public static String formatFileSize(long byteCount) {
        // Example: 1536 gives 1536/1024 = 1.5, printed "1.50 KB"; each threshold steps up by a
        // factor of 1024.
        if (byteCount < 1024L) {
            return byteCount+" B";
        } else if (byteCount < 1024L * 1024L) {
            return String.format("%.2f",(float)byteCount/1024)+" KB";
        } else if (byteCount < 1024L * 1024L * 1024L) {
            return String.format("%.2f",(float)byteCount/(1024*1024))+" M";
        } else {
            return String.format("%.2f",(float)byteCount/(1024*1024*1024))+" G";
        }
    }
}
