package selnolia.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import selnolia.bean.DiskInfo;
import selnolia.bean.NotFormatDevice;
import selnolia.bean.VolumeInfo;

public class DeviceDiskUtils {
    public static final int FORMAT_NTFS= 0;
    public static final int FORMAT_FAT32 = 1;

    /**
     * Get all volumes's Devices that not format.
     * This function is allow android P,9.0 or later.
     * @param context The context.
     * @return All volumes's Devices that not format.
     */
    public static ArrayList<ZDevice> getVolumesNotFormatDevices(final Context context) {
        // Returns an empty list below API 28 or when reflection fails, never null.
        ArrayList<ZDevice> notFormatDevices = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // Calls the hidden StorageManager.getDisks method by reflection.
                Method getDisks = storageManager.getClass().getDeclaredMethod("getDisks");
                final List<Object> disks = (List) getDisks.invoke(storageManager);
                for (Object disk : disks) {
                    try {
                        DiskInfo diskInfo = new DiskInfo(disk);
                        // A disk with no volumes but a nonzero size is treated as unformatted.
                        if (diskInfo.getVolumeCount() == 0 && diskInfo.getSize() > 0) {
                            // Uses the last three characters of sysPath, such as "sda". A sysPath
                            // shorter than three characters, or a null one, throws, and the
                            // per-disk catch skips that disk.
                            String pathEnd = diskInfo.getSysPath().substring(diskInfo.getSysPath().length() - 3);
                            Log.v("DiskLog","pathEnd = "+pathEnd);
                            if (pathEnd.startsWith("sd")) {
                                NotFormatDevice notFormatDevice = new NotFormatDevice(diskInfo);
                                notFormatDevices.add(notFormatDevice);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notFormatDevices;
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param diskInfo The not format disk.
     */
    public static void startFormat(Context context,DiskInfo diskInfo) {
        startFormat(context,diskInfo,null);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param diskInfo The not format disk.
     * @param label Disk label.
     */
    public static void startFormat(Context context,DiskInfo diskInfo,String label) {
        startFormat(context,diskInfo,label,-1);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param diskInfo The not format disk.
     * @param formatType Format volume.
     */
    public static void startFormat(Context context,DiskInfo diskInfo,int formatType) {
        startFormat(context,diskInfo,null,formatType);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param diskInfo The not format disk.
     * @param label Disk label.
     * @param formatType Format volume.
     */
    public static void startFormat(Context context,DiskInfo diskInfo,String label,int formatType) {
        startFormat(context,diskInfo,null,label,formatType);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param volumeInfo The not format volume.
     */
    public static void startFormat(Context context,VolumeInfo volumeInfo) {
        startFormat(context, volumeInfo,null);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param volumeInfo The not format volume.
     * @param label Disk label.
     */
    public static void startFormat(Context context,VolumeInfo volumeInfo,String label) {
        startFormat(context, volumeInfo,label,-1);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param volumeInfo The not format volume.
     * @param formatType Format volume.
     */
    public static void startFormat(Context context,VolumeInfo volumeInfo,int formatType) {
        startFormat(context, volumeInfo,null,formatType);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param volumeInfo The not format volume.
     * @param label Disk label.
     * @param formatType Format volume.
     */
    public static void startFormat(Context context,VolumeInfo volumeInfo,String label,int formatType) {
        startFormat(context,null,volumeInfo,label,formatType);
    }

    /**
     * Start format task for a volume disk.
     * @param context The context, can't be null.
     * @param diskInfo The not format disk.
     * @param volumeInfo The not format volume.
     * @param label Volume label.
     * @param formatType Format disk.
     */
    public static void startFormat(final Context context, DiskInfo diskInfo, VolumeInfo volumeInfo, String label, int formatType) {
        // Sends the action broadcast; the receiver does the formatting. Null IDs or labels and a
        // negative formatType leave their extras out, so the receiver applies its own defaults.
        try {
            Intent intent = new Intent("selnolia.format.usb.action");
            if (diskInfo != null) {
                intent.putExtra("diskID", diskInfo.getId());
            }
            if (volumeInfo != null) {
                intent.putExtra("volumeID", volumeInfo.getId());
            }
            if (label != null) {
                intent.putExtra("label", label);
            }
            // -1 from the shorter overloads means "no format type". FORMAT_NTFS (0) and
            // FORMAT_FAT32 (1) are sent as is.
            if (formatType >= 0) {
                intent.putExtra("format",formatType);
            }
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether disk matches an SSD ID. A null disk or any lookup exception returns false.
     */
    public static boolean isSSD(String disk, boolean scanSataFolder) {
        if (disk == null) {
            return false;
        }

        try {
            if (scanSataFolder) {
                File file = new File("/dev/block/platform/9803f000.sata");
                if (file.exists() && file.isDirectory()) {
                    File[] childFile = file.listFiles();
                    File child;

                    for (int i = 0; i < childFile.length; i++) {
                        child = childFile[i];
                        String name = child.getName();
                        // Only names exactly three characters long are considered, and the third
                        // character is read as a hex digit. For example, "sdb" gives (11-10)*16
                        // = 16, which builds "disk:8,16"; a non-hex one gives -1 and no match.
                        if (name.length() == 3) {
                            String ssdDiskID = "disk:8," + (Character.digit(name.charAt(2), 16) - 10) * 16;
                            if (ssdDiskID.equals(disk))
                                return true;
                        }
                    }
                }
            } else {
                // On the other path, the disk ID is compared with a system property. The default
                // "-1" matches only if disk is also "-1".
                String ssdDiskID = getProp("selnolia.ata2.path", "-1");
                if (ssdDiskID.equals(disk))
                    return true;
            }
        } catch (Exception e) {
            // lookup failures mean the disk is not treated as an SSD
        }

        return false;
    }

    /**
     * Reads android.os.SystemProperties by reflection and returns def on any failure.
     */
    public static String getProp(String key, String def) {
        String prop = def;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            prop = (String) get.invoke(c, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure keeps the default value
        }
        return prop;
    }
}
