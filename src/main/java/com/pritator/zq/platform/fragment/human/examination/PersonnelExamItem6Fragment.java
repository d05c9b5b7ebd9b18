/*
 * Configures the inherited news query screen with the item 6 title string and the fixed message
 * type "5"; initEvents only defers to the base class.
 */
package com.pritator.zq.platform.fragment.human.examination;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.NewsQueryFragment;

public class PersonnelExamItem6Fragment extends NewsQueryFragment {

    /**
     * Kept as a plain pass-through, so event setup is exactly that of NewsQueryFragment.
     */
    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public String getTitle2() {
        return getString(R.string.personnel_examination_item_6);
    }

    @Override
    public String getMsType() {
        return "5";
    }
}
