/*
 * Checks that the first init of the security plug-in starts NMSS with its arguments and turns
 * detection callbacks into OnDetectNotify JSON for Unity.
 */
package com.cynovia.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynovia.common.PluginHost;

import nmss.app.NmssMid;

import org.json.JSONObject;
import org.junit.Test;

public class UnityPluginNetmarbleSecurityTest extends PluginHost {
    @Test
    public void firstInitStartsNmssAndDetectionsReachUnity() throws Exception {
        NmssMid nmss = NmssMid.getInstObj();
        UnityPluginNetmarbleSecurity.init("openid", "ursv-1", "ursd-1", true);
        assertTrue(nmss.running);
        assertEquals("ursv-1", nmss.ursv);

        nmss.detectCallBack.onDetectNotify(3, "speed hack");
        JSONObject jo = new JSONObject(unity("OnDetectNotify").get(0));
        assertEquals(3, jo.getInt("code"));
        assertEquals("speed hack", jo.getString("strExtraInfo"));

        UnityPluginNetmarbleSecurity.init("openid", "ursv-2", "ursd-2", false);
        // A second init, even with new values, leaves the first settings in place.
        assertEquals("ursv-1", nmss.ursv);

        assertEquals(nmss.getCertValue("token-1"), UnityPluginNetmarbleSecurity.getCertValue("token-1"));
        UnityPluginNetmarbleSecurity.detectAppFalsification(true, false);
        // The log is cumulative since launch, so a count of 1 means detectAppFalsification sent
        // nothing to OnDetectNotify.
        assertEquals(1, unity("OnDetectNotify").size());
    }
}
