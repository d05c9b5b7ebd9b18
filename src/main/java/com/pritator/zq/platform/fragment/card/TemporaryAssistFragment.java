/*
 * getUrl passes a format string with server and token placeholders to the inherited
 * buildUrlWithToken and returns its result.
 */
package com.pritator.zq.platform.fragment.card;

import com.pritator.zq.platform.fragment.base.SubsidyQueryFragment;

/**
 * 临时救助信息fragment
 */

public class TemporaryAssistFragment extends SubsidyQueryFragment {


    @Override
    public String getUrl() {
        return buildUrlWithToken("%1$s/iface/score/getLinshijiuzuList?tokenId=%2$s");
    }
}
