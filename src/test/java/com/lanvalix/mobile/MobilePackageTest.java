/*
 * Checks the names React Native gets from MobilePackage: the two view managers in the order
 * IMAView, RecorderView, and exactly one native module, ConnectionSpeedChecker. JS finds these by
 * name, so a rename must be matched on the JS side.
 */
package com.lanvalix.mobile;

import static org.junit.Assert.assertEquals;

import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobilePackageTest {
    @Test
    public void handsReactNativeTheNamesThatJsUses() {
        Host host = new Host();
        List<String> names = new ArrayList<>();
        for (ViewManager manager : host.managers) {
            names.add(manager.getName());
        }
        assertEquals(Arrays.asList("IMAView", "RecorderView"), names);
        assertEquals("ConnectionSpeedChecker", host.modules.get(0).getName());
        assertEquals(1, host.modules.size());
    }
}
