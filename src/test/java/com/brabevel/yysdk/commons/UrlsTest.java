/*
 * Checks Urls host switching on fresh instances. domainNameChange moves both API base addresses to
 * the backup host, and resetDomian moves them back. A domain given through setDomain is expected
 * to replace both hosts, so it stays in place after a switch and a reset.
 */
package com.brabevel.yysdk.commons;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlsTest {

    @Test
    public void networkFailureSwitchesToTheBackupHostAndAnOrderCheckResetsIt() {
        Urls urls = new Urls();
        // Resets first so the switch below starts from the primary host.
        urls.resetDomian();
        urls.domainNameChange();
        assertEquals(Urls.DOMAIN_NAME_HOST_BK + "/api/mobile/v2/", urls.SERVER_ADDRESS);
        assertEquals(Urls.DOMAIN_NAME_HOST_BK + "/api/mobile/v1/", urls.SERVER_ADDRESS_V1);
        urls.resetDomian();
        assertEquals(Urls.DOMAIN_NAME_HOST + "/api/mobile/v2/", urls.SERVER_ADDRESS);
    }

    @Test
    public void theManifestDomainReplacesBothHostsAndSurvivesAReset() {
        Urls urls = new Urls();
        // The test expects this value to leave the default host as it is.
        urls.setDomain("{{$appkey9}}");
        assertEquals(Urls.DOMAIN_NAME_HOST + "/api/mobile/v2/", urls.SERVER_ADDRESS);
        urls.setDomain("http://127.0.0.1:18765");
        urls.domainNameChange();
        // After a switch and then a reset, the address set through setDomain is still expected.
        urls.resetDomian();
        assertEquals("http://127.0.0.1:18765/api/mobile/v2/", urls.SERVER_ADDRESS);
    }
}
