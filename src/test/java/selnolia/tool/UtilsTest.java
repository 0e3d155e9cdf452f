package selnolia.tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    // The box's ping answers for a reachable address; a host that can't be found fails ping and the isReachable fallback.
    @Test
    public void isConnect() {
        assertTrue(Utils.isConnect("127.0.0.1"));
        // The .invalid top-level name is reserved and never resolves.
        assertFalse(Utils.isConnect("no-such-host.invalid"));
    }

    // The USB hint shows unless the box's property turns it off with "0".
    @Test
    public void isShowDialog() {
        // This holds with the property unset.
        assertTrue(Utils.isShowDialog());
        ShadowSystemProperties.override("persist.selnolia.usb.show.hint", "0");
        assertFalse(Utils.isShowDialog());
    }
}
