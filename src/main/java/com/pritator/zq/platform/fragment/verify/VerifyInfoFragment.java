/*
 * Shows the card holder's details that VerifyIdCardFragment fetched and, on confirm, moves
 * VerifyActivity to fragment 2. The data is pulled in afterInit from the fragment registered under
 * tag "0". That fragment must still be in the fragment manager and must already hold card info at
 * that point.
 */
package com.pritator.zq.platform.fragment.verify;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.CardBaseInfo;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.BitmapUtil;
import com.pritator.zq.platform.util.DateUtils;

public class VerifyInfoFragment extends BaseInflateFragment implements View.OnClickListener {

    public static VerifyInfoFragment newInstance() {
        return new VerifyInfoFragment();
    }

    private Button btnConfirm;

    private TextView tvIdCard, tvName, tvNation, tvBirthday, tvSex, tvState;
    private ImageView ivPhoto;

    @Override
    public void bindViews(View view) {
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvIdCard = (TextView) view.findViewById(R.id.tv_idcard);
        tvBirthday = (TextView) view.findViewById(R.id.tv_birthday);
        tvNation = (TextView) view.findViewById(R.id.tv_nation);
        tvSex = (TextView) view.findViewById(R.id.tv_sex);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivPhoto = (ImageView) view.findViewById(R.id.img_photo);
    }

    /**
     * Fills the text views, reformats the birthday through DateUtils.extractDate, and decodes the
     * photo field with BitmapUtil into the image view. bean is dereferenced at once, so it must
     * not be null.
     */
    public void showCardInfo(CardBaseInfo.DataBean bean) {
        tvName.setText(bean.getName());
        tvSex.setText(bean.getSex());
        tvNation.setText(bean.getEthnic());
        tvBirthday.setText(DateUtils.extractDate(bean.getBirthday()));
        tvIdCard.setText(bean.getSfzh());
        tvState.setText(bean.getPersonstatus());

        Bitmap bitmap = BitmapUtil.toBitmap(bean.getPhoto());
        ivPhoto.setImageBitmap(bitmap);
    }

    @Override
    public void initEvents() {}

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.activity_verify_info);
    }

    @Override
    public void initData() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        // The cast requires the fragment tagged "0" to be a VerifyIdCardFragment. If no fragment
        // has that tag, the lookup returns null and this call fails.
        showCardInfo(((VerifyIdCardFragment)getFragmentManager().findFragmentByTag("0")).getCardInfo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                ((VerifyActivity)activity).showFragment(2);
                break;
        }
    }
}
