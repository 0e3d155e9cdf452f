package selnolia.bean;

import selnolia.device.DeviceType;
import selnolia.device.ZDevice;

/**
 * A disk that has a size but no volume, kept with its DiskInfo so that it can be handed to
 * DeviceDiskUtils.startFormat.
 */
public class NotFormatDevice extends ZDevice {

    private final DiskInfo diskInfo;

    public NotFormatDevice(DiskInfo diskInfo) {
        // The type is always UN_FORMAT; diskInfo is kept as given, null included.
        super(DeviceType.UN_FORMAT);
        this.diskInfo = diskInfo;
    }

    public DiskInfo getDiskInfo() {
        return diskInfo;
    }
}
