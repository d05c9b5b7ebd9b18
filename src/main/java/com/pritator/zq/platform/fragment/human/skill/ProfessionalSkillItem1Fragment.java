/*
 * Configures the inherited news query screen with the skill item 1 title and the fixed message
 * type "7"; initEvents just defers to the base.
 */
package com.pritator.zq.platform.fragment.human.skill;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.NewsQueryFragment;

public class ProfessionalSkillItem1Fragment extends NewsQueryFragment {

    /**
     * A pass-through, so event setup is exactly that of NewsQueryFragment.
     */
    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public String getTitle2() {
        return getString(R.string.professional_skill_item_1);
    }

    @Override
    public String getMsType() {
        return "7";
    }
}
