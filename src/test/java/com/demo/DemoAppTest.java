/*
 * Starts the own-channel demo and expects exactly one game/config request to reach the server,
 * with the privacy agree button shown.
 */
package com.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DemoAppTest extends SdkTestBase {

    @Test
    public void theAppAsksTheConfigAndShowsThePrivacyDialog() {
        startDemo(true);
        assertEquals(1, server.hits("game/config"));
        assertTrue(screen(), shown("btn_protocol_agree"));
    }
}
