/*
 * Copies the public fields of the platform's android.os.storage.DiskInfo into a plain object by
 * reflection. The static block looks up each Field once, the constructor reads those fields from
 * the object it is given, and the getters return the copies.
 */
package selnolia.bean;

import java.lang.reflect.Field;

public class DiskInfo {
    private static Field ID, FLAGS, SIZE, LABEL, VOLUMECOUNT, SYSPATH;

    static {
        try {
            Class c = Class.forName("android.os.storage.DiskInfo");
            ID = c.getField("id");
            FLAGS = c.getField("flags");
            SIZE = c.getField("size");
            LABEL = c.getField("label");
            VOLUMECOUNT = c.getField("volumeCount");
            SYSPATH = c.getField("sysPath");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String id;

    int flags;

    long size;

    String label;

    int volumeCount;

    String sysPath;

    /**
     * info must be an instance of the platform class. A failure, such as a null Field, stops the
     * copy at that field: earlier fields keep their values and later ones stay null or zero.
     */
    public DiskInfo(Object info) {
        try {
            id = (String) ID.get(info);
            flags = FLAGS.getInt(info);
            size = SIZE.getLong(info);
            label = (String) LABEL.get(info);
            volumeCount = VOLUMECOUNT.getInt(info);
            sysPath = (String) SYSPATH.get(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "DiskInfo{" +
                "id='" + id + '\'' +
                ", flags=" + flags +
                ", size=" + size +
                ", label='" + label + '\'' +
                ", volumeCount=" + volumeCount +
                ", sysPath='" + sysPath + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public int getFlags() {
        return flags;
    }

    public long getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public int getVolumeCount() {
        return volumeCount;
    }

    public String getSysPath() {
        return sysPath;
    }
}
