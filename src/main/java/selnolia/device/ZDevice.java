package selnolia.device;

/**
 * A storage source of the box, such as a USB disk or a network share, tagged with its kind.
 */
public class ZDevice {

    /**
     * Fixed when the device is built. Subclasses pass their kind to super, as SambaDevice passes
     * SMB.
     */
    private final DeviceType type;

    public ZDevice(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }
}
