/*
 * Configures the inherited news query screen with the item 7 title string and the fixed message
 * type "6"; initEvents only defers to the base class.
 */
package com.pritator.zq.platform.fragment.human.examination;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.NewsQueryFragment;

public class PersonnelExamItem7Fragment extends NewsQueryFragment {

    /**
     * Kept as a plain pass-through, so event setup is exactly that of NewsQueryFragment.
     */
    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public String getTitle2() {
        return getString(R.string.personnel_examination_item_7);
    }

    @Override
    public String getMsType() {
        return "6";
    }
}
