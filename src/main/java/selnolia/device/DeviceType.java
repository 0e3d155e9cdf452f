/*
 * Sixteen constants naming kinds of storage: local media, network shares, folders, special types
 * and unformatted disks.
 */
package selnolia.device;

public enum DeviceType {
    FLASH,
    TF,
    SD,
    HDD,
    SMB,
    NFS,
    UPNP,
    OTHER_NETWORK,
    CD_ROM,
    FOLDER_FLASH,
    FOLDER_EXTRA,
    FOLDER_NET,
    SPECIAL_A,
    SPECIAL_B,
    SPECIAL_C,
    UN_FORMAT
}
