package selnolia.tool;

/**
 * The methods of the vendor class android.os.storage.MountManager, reached through the dynamic
 * proxy that Rk3399MountProxy.getProxy returns. Each method declared here must have the name and
 * parameter types of the MountManager method it stands for, because Rk3399MountProxy looks the
 * target up by both. No code calls one yet, so none is declared.
 */
public interface RK3399Mount {
}
