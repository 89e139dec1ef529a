/*
 * Passes the given domain to setDomain on the Urls singleton.
 */
package com.brabevel.yysdk.utils;

import com.brabevel.yysdk.commons.Urls;

/**
 * <p>类描述: 域名切换</>
 */
public class UrlUtils {

    public static void setDomain(String url){
        Urls.getInstance().setDomain(url);
    }
}
