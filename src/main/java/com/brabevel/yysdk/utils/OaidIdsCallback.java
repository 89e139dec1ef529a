/*
 * Receives identifier results from SupplementIds and hands the oaid, vaid and aaid values to the
 * shared PhoneParameterUtils instance, which then rebuilds its data bean.
 */
package com.brabevel.yysdk.utils;

import com.brabevel.yysdk.other.SupplementIds;
import com.brabevel.yysdk.other.SupplementIdsInfo;

final class OaidIdsCallback implements SupplementIds.IdsCallback {
    @Override
    public void onIdsCallback(SupplementIdsInfo idsInfo) {
        PhoneParameterUtils.getInstance().setOaid(idsInfo.oaid, idsInfo.vaid, idsInfo.aaid);
    }
}
