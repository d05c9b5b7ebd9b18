/*
 * Configures the inherited news query screen with the skill item 2 title and the fixed message
 * type "8", keeping all other behaviour inherited.
 */
package com.pritator.zq.platform.fragment.human.skill;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.NewsQueryFragment;

public class ProfessionalSkillItem2Fragment extends NewsQueryFragment {

    @Override
    public String getTitle2() {
        return getString(R.string.professional_skill_item_2);
    }

    @Override
    public String getMsType() {
        return "8";
    }
}
