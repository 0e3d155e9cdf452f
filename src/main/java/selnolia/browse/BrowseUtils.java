package selnolia.browse;

import android.content.Context;
import android.net.Uri;

import com.selnolia.custom.cpu.RunTimeTool;

import java.io.File;

import selnolia.device.DeviceType;

/**
 * Turns what the file browser picked into a share url, and a share url or a picked file into the
 * local path where the box has it. The box mounts a share at {root}/{host}/{share or export}, with
 * the roots read from system properties.
 */
public class BrowseUtils {

    public static final String SMB_ROOT_PROPERTY = "persist.selnolia.mount.smb";
    public static final String NFS_ROOT_PROPERTY = "persist.selnolia.mount.nfs";
    public static final String DEFAULT_SMB_ROOT = "/mnt/samba";
    public static final String DEFAULT_NFS_ROOT = "/mnt/nfs";

    private static final String SMB = "smb://";
    private static final String NFS = "nfs://";

    /**
     * Gives smb://host/share/path?user=…&password=… or nfs://host/export/path?user=…&password=…;
     * the path is kept as it is and only the query values are encoded. Other identifiers give their
     * local path.
     */
    public static String identifierToUrl(FileIdentifier identifier) {
        // A null path counts as empty.
        String path = identifier.getPath() == null ? "" : identifier.getPath();
        if (identifier.getDeviceType() != DeviceType.SMB && identifier.getDeviceType() != DeviceType.NFS) {
            return path;
        }
        String scheme = identifier.getDeviceType() == DeviceType.SMB ? SMB : NFS;
        String share = trimSlashes(identifier.getShare());
        String rest = trimSlashes(path);
        StringBuilder url = new StringBuilder(scheme).append(identifier.getHost()).append('/').append(share);
        if (!rest.isEmpty()) {
            url.append('/').append(rest);
        }
        // Both query keys are always present, empty when unset. Encoding keeps & or = inside a
        // value from splitting the query.
        url.append("?user=").append(Uri.encode(nullToEmpty(identifier.getUser())))
                .append("&password=").append(Uri.encode(nullToEmpty(identifier.getPassword())));
        return url.toString();
    }

    /**
     * Resolves an smb:// or nfs:// url (with or without its query) to the box's mount folder, or a
     * local path to itself. The result is RESULT_OK when that path exists.
     */
    public static IdentifyResult identify(Context context, String url) {
        String path;
        // The prefix test is case-sensitive; anything else is taken as a local path.
        if (url.startsWith(SMB)) {
            path = mountPath(SMB_ROOT_PROPERTY, DEFAULT_SMB_ROOT, url.substring(SMB.length()));
        } else if (url.startsWith(NFS)) {
            path = mountPath(NFS_ROOT_PROPERTY, DEFAULT_NFS_ROOT, url.substring(NFS.length()));
        } else {
            path = url;
        }
        // Only existence is tested, so a folder passes as well as a file.
        int result = new File(path).exists() ? IdentifyResult.RESULT_OK : IdentifyResult.RESULT_NOT_FOUND;
        return new IdentifyResult(result, path);
    }

    /**
     * Resolves a picked file or folder the same way. Every box model mounts shares under the same
     * roots, so modelCode does not change the path.
     */
    public static IdentifyResult identify(Context context, FileIdentifier identifier, int modelCode) {
        // context and modelCode do not affect the result.
        return identify(context, identifierToUrl(identifier));
    }

    private static String mountPath(String rootProperty, String defaultRoot, String hostAndPath) {
        // Everything from the first ? on is dropped, including a ? inside the path.
        int query = hostAndPath.indexOf('?');
        if (query >= 0) {
            hostAndPath = hostAndPath.substring(0, query);
        }
        String root = RunTimeTool.getSystemProperties(rootProperty);
        // An empty property value falls back to the default root. With it empty, nas/media/a.mkv
        // gives /mnt/samba/nas/media/a.mkv.
        if (root.isEmpty()) {
            root = defaultRoot;
        }
        return root + "/" + trimSlashes(hostAndPath);
    }

    /**
     * Only leading and trailing slashes go: //a//b/ gives a//b, /// gives an empty string, and
     * null gives an empty string.
     */
    private static String trimSlashes(String s) {
        if (s == null) {
            return "";
        }
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
