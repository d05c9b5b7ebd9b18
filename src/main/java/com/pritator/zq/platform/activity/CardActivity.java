/*
 * Hosts one full-screen fragment, chosen by an integer from the launching intent, for card, social
 * security, employment and human resource screens. onCreate reads the "flag" and "title" extras,
 * sets up the toolbar, then asks createFragment to map the flag to a fragment and places it in
 * R.id.content. createFragment may also change the title, hide the toolbar or set fragmentTag, so
 * it has to run after initToolbar. fragmentTag is shared with onActivityResult, which uses it to
 * find the fragment that should receive activity results. The stored login record and a WeChat
 * share helper are exposed through public getters.
 */
package com.pritator.zq.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.fragment.card.BankListFragment;
import com.pritator.zq.platform.fragment.card.CardBaseInfoFragment;
import com.pritator.zq.platform.fragment.card.CardProgressFragment;
import com.pritator.zq.platform.fragment.card.CivilAllowanceFragment;
import com.pritator.zq.platform.fragment.card.HospitalFragment;
import com.pritator.zq.platform.fragment.card.PharmacyFragment;
import com.pritator.zq.platform.fragment.card.SocialOrganizationFragment;
import com.pritator.zq.platform.fragment.card.TransactionRecordFragment;
import com.pritator.zq.platform.fragment.menu.HumanResourceFragment;
import com.pritator.zq.platform.fragment.human.arbitration.LaborArbitrationFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.JobDetailsFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.SearchOpenInfoFragment;
import com.pritator.zq.platform.fragment.human.health.HealthDocFragment;
import com.pritator.zq.platform.fragment.human.health.NinePersonFragment;
import com.pritator.zq.platform.fragment.human.health.RetireeInfoFragment;
import com.pritator.zq.platform.fragment.human.hospital.OffsiteHospitalFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.BiPaymentFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.CityMedicalPayFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.EiPaymentFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.EiiPaymentFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.InsuranceMenuFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.MedicalInsuranceFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.PaymentRecordFragment;
import com.pritator.zq.platform.fragment.human.insurance.payment.UnemploymentPaymentFragment;
import com.pritator.zq.platform.fragment.human.major.LeaderTrainingFragment;
import com.pritator.zq.platform.fragment.human.personinfo.JoinCardInfoFragment;
import com.pritator.zq.platform.fragment.human.professional.ProfessionalSkillFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.HistoryRecruitFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobHuntingHistoryFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2;
import com.pritator.zq.platform.fragment.human.ruralemployment.PositionDetailsFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentEnquiriesFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentEnquiriesPosDetailsFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentPosDetailsFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RuralRecruitmentFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.SignDetailsFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.UserServiceAgreementFragment;
import com.pritator.zq.platform.fragment.human.social.MedicalAccountFragment;
import com.pritator.zq.platform.fragment.human.social.SocialSecurityMenuFragment;
import com.pritator.zq.platform.fragment.human.social.UeiPayRecordFragment;
import com.pritator.zq.platform.fragment.human.social.YanglaoRecordFragment;
import com.pritator.zq.platform.fragment.human.vocational.CareerCertFragment;
import com.pritator.zq.platform.fragment.human.vocational.CollectedJobFragment;
import com.pritator.zq.platform.fragment.human.vocational.VocationalLinksFragment;
import com.pritator.zq.platform.fragment.human.vocational.news.CareerNewsFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairCoListFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairListFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairPositionDetailsFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairPositionListFragment;
import com.pritator.zq.platform.fragment.human.vocational.training.TrainCategoryFragment;
import com.pritator.zq.platform.fragment.human.vocational.training.TrainOrganizationFragment;
import com.pritator.zq.platform.fragment.news.NewsListFragment;
import com.pritator.zq.platform.util.WechatShare;

public class CardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag given to the hosted fragment when it is added. createFragment sets it only for flags 400
     * and 2003; for every other flag it stays the empty string. onActivityResult looks the
     * fragment up by this same tag.
     */
    public String fragmentTag = "";
    /**
     * Last fragment built by createFragment. Because it is a field, a flag that builds nothing
     * returns whatever this already holds, which is null on the first call.
     */
    Fragment currentFragment = null;

    //添加更多功能在此
    public Fragment createFragment(int index) {
        // Maps a screen flag to a new fragment, or to the previous currentFragment when the case
        // builds nothing. Negative flags pick the card package screens, small positive ones the
        // vocational, insurance, social and health screens, and flags in the 2000s mostly the
        // employment and news screens. Example: 2003 sets fragmentTag to "JobRegistrationFragment"
        // and returns a new JobRegistrationFragment, while 23 returns currentFragment unchanged.
        switch (index) {
            case -1:
                currentFragment = new CardBaseInfoFragment();
                break;
            case -2:
                currentFragment = new CardProgressFragment();
                break;
            case -3:
                currentFragment = new TransactionRecordFragment();
                break;
            case 2://服务协议
                // Overrides the title taken from the intent, because onCreate applies that title
                // before it calls createFragment. The same holds for flags 3 and 2002.
                titleView.setText(getString(R.string.title_user_service_agreement));
                currentFragment = new UserServiceAgreementFragment();
                break;
            case 3:
                titleView.setText(getString(R.string.title_job_fair_info));
                currentFragment = new JobFairListFragment();
                break;
            case 4:
                currentFragment = new TrainCategoryFragment();
                break;
            case 5:
                currentFragment = new CollectedJobFragment();
                break;
            case 6:
                currentFragment = new VocationalLinksFragment();
                break;
            case 7:
                currentFragment = new CareerNewsFragment();
                break;
            case 8:
                currentFragment = new CareerCertFragment();
                break;
            case 100:
                currentFragment = new SearchOpenInfoFragment();
                break;
            case 101:
                currentFragment = new TrainOrganizationFragment();
                break;
            case 200://养老保险缴费明细
                currentFragment = new EiPaymentFragment();
                break;
            case 201://医疗保险缴费明细
                currentFragment = new PaymentRecordFragment();
                break;
            case 202://失业保险缴费明细
                currentFragment = new UnemploymentPaymentFragment();
                break;
            case 203://职工补充医保缴费明细
                currentFragment = new MedicalInsuranceFragment();
                break;
            case 204://工伤保险缴费明细
                currentFragment = new EiiPaymentFragment();
                break;
            case 205://生育保险缴费明细
                currentFragment = new BiPaymentFragment();
                break;
            case 206://城乡居民医保缴费明细
                currentFragment = new CityMedicalPayFragment();
                break;
            case 300://医保账户划拨查询
                currentFragment = new MedicalAccountFragment();
                break;
            case 301://职工养老待遇查询
                currentFragment = new YanglaoRecordFragment();
                break;
            case 302://失业保险待遇查询
                currentFragment = new UeiPayRecordFragment();
                break;
            case 400://招聘岗位信息
                // A named tag lets onActivityResult find this fragment and forward results to it.
                fragmentTag = "JobDetailsFragment";
                currentFragment = new JobDetailsFragment();
                break;
            // 1000 and 1001 have no screen in the project, and help (2000) is PersonHelpActivity, which
            // PersonFragment starts itself: like 23 below, these create nothing.
            case 1000://业务办理条款
            case 1001:
            case 2000://操作指南
                break;
            case 2001://政务动态
                // Flag 2021 below builds the same fragment class with no arguments, so only the
                // title passed by the caller tells the two flags apart.
                currentFragment = new NewsListFragment();
                break;
            case 2002://就业招聘
                titleView.setText(getString(R.string.title_recruitment));
                currentFragment = new EmploymentRecruitmentFragment();
                break;
            case 2003://求职登记
                // Tagged for the same reason as flag 400, so activity results reach the
                // registration screen.
                fragmentTag = "JobRegistrationFragment";
                currentFragment = new JobRegistrationFragment();
                break;
            case 2004://职位查询
                currentFragment = new RecruitmentEnquiriesFragment();
                break;
            case 2005://招聘登记
                currentFragment = new RecruitmentRegistrationFragment();
                break;
            case 2006://招聘信息查询
                currentFragment = new RuralRecruitmentFragment();
                break;
            case 2007://求职记录
                currentFragment = new JobHuntingHistoryFragment();
                break;
            case 2008://招工记录
                currentFragment = new HistoryRecruitFragment();
                break;
            case 2009://招聘登记确认
                currentFragment = new HireConfirmFragment();
                break;
            case 2010://求职登记确认
                currentFragment = new JobRegistrationConfirmFragment();
                break;
            case 2011://求职人员详情
                currentFragment = new PositionDetailsFragment();
                break;
            case 2012://招工记录详情
                currentFragment = new RecruitmentPosDetailsFragment();
                break;
            case 2013://求职登记详情
                currentFragment = new JobRegistrationFragment2();
                break;
            case 2014://报名详情
                currentFragment = new SignDetailsFragment();
                break;

            case 23://技能培训补贴的申请
                break;

            case 2015://招聘会参展单位
                currentFragment = new JobFairCoListFragment();
                break;
            case 2016://参展单位职位
                currentFragment = new JobFairPositionListFragment();
                break;
            case 2017://招聘岗位
                currentFragment = new JobFairPositionDetailsFragment();
                break;
            case 2019://招聘职位详情
                currentFragment = new RecruitmentEnquiriesPosDetailsFragment();
                break;
            case 2020://人力资源功能扩展
                // Hides the toolbar, so neither the intent title nor the back icon shows for this
                // screen.
                toolbar.setVisibility(View.GONE);
                currentFragment = new HumanResourceFragment();
                break;
            case 2021:
                currentFragment = new NewsListFragment();
                break;
            case 11://劳动仲裁查询
                currentFragment = new LaborArbitrationFragment();
                break;

            case 31://参保信息
                currentFragment = new JoinCardInfoFragment();
                break;
            case 32://缴费明细
                currentFragment = new InsuranceMenuFragment();
                break;
            case 33://待遇发放
                currentFragment = new SocialSecurityMenuFragment();
                break;
            case 34://异地就医医院
                currentFragment = new OffsiteHospitalFragment();
                break;
            case 41://九类人员信息
                currentFragment = new NinePersonFragment();
                break;
            case 42://退休人员信息
                currentFragment = new RetireeInfoFragment();
                break;
            case 43://健康档案
                currentFragment = new HealthDocFragment();
                break;  //end  人力资源 功能

            case 21://专业技术人员
                currentFragment = new ProfessionalSkillFragment();
                break;

            case 22://高层次人才培养
                currentFragment = new LeaderTrainingFragment();
                break;

            case -11://银行信息
                currentFragment = new BankListFragment();
                break;
            case -12://住院地医院
                currentFragment = new HospitalFragment();
                break;
            case -13://住院地定点药店
                currentFragment = new PharmacyFragment();
                break;
            case -14://护理机构
                currentFragment = new SocialOrganizationFragment();
                break;
            case -21://民政保障
                currentFragment = new CivilAllowanceFragment();
                break;

            default:
                // Unknown flags, including 0, throw and at once catch an exception, so only a
                // stack trace is printed and control falls through to return currentFragment.
                try {
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
        }
        // A null result makes onCreate skip the fragment transaction.
        return currentFragment;

    }

    public LoginInfo getLoginInfo() {
        // Finds the stored login record whose userName matches the current session user.
        LoginInfo loginInfo = storage.findLoginInfo("userName", userSession.getUserName());
        if (null == loginInfo) {
            // Returns an empty LoginInfo instead of null when nothing is stored, so callers can
            // read its fields without a null check.
            return new LoginInfo();
        }
        return loginInfo;
    }

    // 微信分享
    private WechatShare helper;

    /**
     * Null until onCreate has created the helper.
     */
    public WechatShare getHelper() {
        return helper;
    }

    /**
     * Order matters here. The share helper is built first, then the extras are checked and the
     * toolbar is set up and titled. createFragment is called last because it may retitle or hide
     * that toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        //分享sdk
        helper = new WechatShare(context);
        // A missing flag reads as 0, which no createFragment case handles, so a missing flag or an
        // empty title both lead to finish().
        int index = getIntentExtras().getInt("flag", 0);
        String title = getIntentExtras().getString("title", "");
        if (index == 0 || TextUtils.isEmpty(title)) {
            finish();
        }
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Navigation clicks go to onClick, which closes the activity.
        toolbar.setNavigationOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = createFragment(index);
        if (null != fragment) {
            // replace swaps out any fragment already in R.id.content. The tag registered here is
            // the one onActivityResult searches for.
            transaction.replace(R.id.content, fragment, fragmentTag);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only flags 400 and 2003 register a named tag. Example: the flag 2003 screen starts
        // another activity, and the result that comes back here is passed on to the
        // JobRegistrationFragment found by that tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Bound as the toolbar navigation listener, so the back icon finishes the activity.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes on to the base activity, whichever fragment is showing.
        if (this.currentFragment instanceof EmploymentRecruitmentFragment) {
        }
        return super.onKeyDown(keyCode, event);
    }
}
