/*
 * Keeps authenticated SMB sessions built with smbj and uses them to list a host's share names over
 * the SRVSVC DCE/RPC pipe, log the entries in a share's root, and copy a local file onto a disk
 * share. getSession is the common entry: it returns a cached session or connects and authenticates
 * a new one, each with its own SMBClient, and stores it in mSessionMap. closeSessions tears all of
 * them down, so the next call to getSession reconnects.
 */
package selnolia.samba.manager;

import android.util.Log;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.security.bc.BCSecurityProvider;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.Share;
import com.rapid7.client.dcerpc.mssrvs.ServerService;
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo0;
import com.rapid7.client.dcerpc.transport.RPCTransport;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import selnolia.samba.exs.SambaDevice;

public class Samba3 {

    private static final String TAG = "Samba3";
    /**
     * Cache keyed by the plain concatenation of domain, hostname and password; a null domain
     * becomes "null", so domain null, host "nas", password "pw" gives "nullnaspw". The username
     * and ip are not part of the key.
     */
    HashMap<String, Session> mSessionMap = new HashMap<>();

    /**
     * Closes every cached session with its client and connection. A failure on one is only printed
     * so the rest still close, and the map is always emptied afterwards so later calls reconnect.
     */
    public void closeSessions() {
        Iterator<Map.Entry<String, Session>> iterator
                = mSessionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Session> entry = iterator.next();
            Session session = entry.getValue();
            if (session != null) {
                try {
                    session.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each session has a client of its own; closing it closes the connection too.
                session.getConnection().getClient().close();
            }
        }
        mSessionMap.clear();
    }

    /**
     * Returns the cached session when the key matches; otherwise connects to ip and authenticates.
     * On any failure it returns null and caches nothing, including a null password, whose
     * toCharArray throws inside the try.
     */
    private Session getSession(String domain, String hostname, String ip, String username, String password) {
        String key = domain + hostname + password;
        Session session  = mSessionMap.get(key);
        if (session  != null) {
            return session ;
        }
        SMBClient client = null;
        try {
            // Multi-protocol negotiation is turned on, and the BouncyCastle provider supplies the
            // cryptography used during authentication.
            SmbConfig config = SmbConfig.builder()
                    .withMultiProtocolNegotiate(true)
                    .withSecurityProvider(new BCSecurityProvider())
                    .build();
            client = new SMBClient(config);
            Connection connection = client.connect(ip);
            AuthenticationContext ac =
                    new AuthenticationContext(username, password.toCharArray(), domain);
            session  = connection.authenticate(ac);
            mSessionMap.put(key, session);
        } catch (Exception e) {
            Log.e(TAG, "getSession: Connect share got exception : " + e.getMessage());
            e.printStackTrace();
            if (client != null) {
                // Releases the client created for this failed attempt, since no session was stored
                // to close it later.
                client.close();
            }
        }
        return session ;
    }

    /**
     * 获取samba设备共享名称列表
     */
    public String[] listHostShares(SambaDevice device) throws IOException {
        // Stays null when no session could be made; the device's host name doubles as the
        // username, and the domain is null.
        String[] shares = null;
        Session session = getSession(null, device.getHost(), device.getIp(), device.getHost(), device.getPassWord());
        if (session != null) {
            // Binds the SRVSVC named pipe over the session; getShares0 returns level-0 share info,
            // which carries only the names, copied in the server's order.
            RPCTransport rpcTransport = SMBTransportFactories.SRVSVC.getTransport(session);
            ServerService serverService = new ServerService(rpcTransport);
            List<NetShareInfo0> netShareInfo0s = serverService.getShares0();
            shares = new String[netShareInfo0s.size()];
            for (int i = 0; i < shares.length; i++) {
                shares[i] = netShareInfo0s.get(i).getNetName();
            }
        }
        return shares;
    }

    /**
     * Connects the named share, lists the root ("" with pattern "*") and logs each entry name; a
     * share that is not a disk share fails the cast, and that error is only logged like all
     * others.
     */
    private void listShareContent(String domain, String hostname, String ip, String username, String password, String shareName) {
        Session session = null;
        try {
            session = getSession(domain, hostname, ip, username, password);
            if (session != null) {
                Share share = session.connectShare(shareName);
                DiskShare diskShare = (DiskShare) share;
                List<FileIdBothDirectoryInformation> infos = diskShare.list("", "*");
                for (FileIdBothDirectoryInformation info : infos) {
                    Log.i(TAG, "File : " + info.getFileName());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 上传文件到共享目录
     */
    private void uploadFile(DiskShare share, String path) {
        // Does nothing if the local file is missing or the share is null. The same path is used
        // both locally and for the folder made on the share.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (share == null) {
            return;
        }
        // The path is split at its last slash: "a/b/c.txt" gives parent "a/b" and name "c.txt"; a
        // path without a slash is used whole as the name.
        String name = path;
        int index = path.lastIndexOf("/");
        if (index > -1) {
            String parent = path.substring(0, index);
            try {
                // Errors from the folder check or mkdir are swallowed so the upload still goes
                // ahead.
                if (!share.folderExists(parent)) {
                    share.mkdir(parent);
                }
            } catch (SMBApiException ignored) {
            }
            name = path.substring(index + 1);
        }
        Log.d(TAG, "filename = " + name);
        try {
            // An existing file is removed first because FILE_CREATE below fails when the name
            // already exists.
            if (share.fileExists(name)) {
                share.rm(name);
            }
        } catch (Exception e) {
            Log.d(TAG, "remove file got exception");
            e.printStackTrace();
        }
        com.hierynomus.smbj.share.File f = null;
        try {
            // Opens the remote handle with full access and sharing; if opening throws, f stays
            // null and the method returns without writing.
            f = share.openFile(name, new HashSet<>(
                    Collections.singletonList(AccessMask.GENERIC_ALL)), new HashSet<>(
                    Collections.singletonList(FileAttributes.FILE_ATTRIBUTE_NORMAL)),
                    SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_CREATE, new HashSet<>(
                            Collections.singletonList(SMB2CreateOptions.FILE_DIRECTORY_FILE)));
        } catch (Exception e) {
            Log.d(TAG, "open file got exception");
            e.printStackTrace();
        }
        if (f == null) {
            Log.d(TAG, "open file failed");
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            outputStream = f.getOutputStream();
            inputStream = new FileInputStream(new File(path));
            // Copies in 1 KB chunks until read returns -1, writing only the bytes actually read in
            // each pass.
            byte[] bufs = new byte[1024];
            int byteread;
            while ((byteread = inputStream.read(bufs)) != -1) {
                outputStream.write(bufs, 0, byteread);
            }

        } catch (Exception e) {
            Log.d(TAG, "Write file got exception");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            f.closeSilently();
        }
    }
}
