/*
 * Checks how RequestCallBack handles a network failure once Urls has moved to the backup host.
 * Each callback built by request records what it hears into the shared heard list. A callback with
 * id 0 is expected to call onRetry, and one with id 2001 is expected to report a failure with code
 * -1 through the failure listener.
 */
package com.brabevel.yysdk.callback;

import static org.junit.Assert.assertEquals;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.demo.SdkTestBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RequestCallBackTest extends SdkTestBase {

    private final List<String> heard = new ArrayList<>();

    /**
     * Builds a callback for the given interface id. Both paths append a tagged line to heard, so
     * one list shows the order of every retry and failure across requests.
     */
    private RequestCallBack request(int id) {
        return new RequestCallBack(id, (interfaceId, code, message) -> heard.add("failure " + interfaceId + " " + code),
                new UserDataCallBack() {
                    @Override
                    public void onSuccess(UserDataBean userDataBean) {
                    }

                    @Override
                    public void onRetry() {
                        heard.add("retry " + id);
                    }
                });
    }

    /** Once on the backup host, the game config retries and a login's network failure reaches its screen by its id. */
    @Test
    public void afterTheHostSwitchOnlyTheConfigRetriesAndOthersFailUnderTheirId() {
        // Both static settings are made before either request, so both callbacks see the same
        // retry count and the same switched host.
        Urls.retryNumber = 0;
        Urls.getInstance().domainNameChange();
        request(0).onFailure(null, new IOException("no network"));
        request(2001).onFailure(null, new IOException("no network"));
        // Expected order follows the calls: request(0) adds "retry 0", then request(2001) adds
        // "failure 2001 -1".
        assertEquals(List.of("retry 0", "failure 2001 -1"), heard);
    }
}
