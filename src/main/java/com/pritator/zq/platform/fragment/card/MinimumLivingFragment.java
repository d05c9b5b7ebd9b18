/*
 * Overrides getUrl to return the getDibaobuteiList template after buildUrlWithToken fills its two
 * positional placeholders.
 */
package com.pritator.zq.platform.fragment.card;

import com.pritator.zq.platform.fragment.base.SubsidyQueryFragment;

public class MinimumLivingFragment extends SubsidyQueryFragment {
    @Override
    public String getUrl() {
        return buildUrlWithToken("%1$s/iface/score/getDibaobuteiList?tokenId=%2$s");
    }
}
