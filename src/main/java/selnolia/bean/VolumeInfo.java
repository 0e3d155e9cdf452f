package selnolia.bean;

import java.lang.reflect.Field;

/**
 * Copies the id of the hidden android.os.storage.VolumeInfo class by reflection.
 */
public class VolumeInfo {
    private static Field ID;

    static {
        try {
            Class c = Class.forName("android.os.storage.VolumeInfo");
            // getField finds only public fields. If this fails, ID stays null, every constructor
            // call then fails, and its id stays null.
            ID = c.getField("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String id;

    /**
     * A failed read is printed and leaves the id null.
     */
    public VolumeInfo(Object info) {
        try {
            // The value is cast to String, so a field of another type leaves id null.
            id = (String) ID.get(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }
}
