package selnolia.samba.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import selnolia.samba.exs.SambaDevice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Samba3Test {

    // The shares of the Samba server on 127.0.0.1 (set up by .ci/run); a wrong password gives none.
    // Afterwards no connection is left open: each keeps a "Packet Reader for <host>" thread.
    @Test
    public void listHostShares() throws Exception {
        Samba3 samba = new Samba3();
        String[] shares = samba.listHostShares(new SambaDevice("smbtest", "127.0.0.1", "smbpass"));
        assertTrue(Arrays.toString(shares), Arrays.asList(shares).contains("plexshare"));
        // A wrong password gives null, not an empty array.
        assertNull(samba.listHostShares(new SambaDevice("smbtest", "127.0.0.1", "wrong")));
        samba.closeSessions();
        // After closeSessions, every reader thread must end. Each one gets up to 5 s before it
        // counts as alive.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Packet Reader")) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
