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
import com.pritator.zq.platform.fragment.human.enterpriseemployment.EnterpriseEmploymentFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.JobDetailsFragment;
import com.pritator.zq.platform.fragment.human.injury.WorkInjuryIdentificationFragment;
import com.pritator.zq.platform.fragment.human.pension.SingleRegistrationFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.BatchRegistrationFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.BeneficiaryCertificationFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.DeathBenefitFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.DisabilityAllowanceFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.OutOfAreaPensionFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.PensionCollectionFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.PensionTransferFragment;
import com.pritator.zq.platform.fragment.human.pension.employee.RetireeManagementFragment;
import com.pritator.zq.platform.fragment.human.pension.resident.ElderlyResidentFragment;
import com.pritator.zq.platform.fragment.human.pension.resident.InjuredWorkerInfoEditFragment;
import com.pritator.zq.platform.fragment.human.pension.resident.ResidentDeathBenefitFragment;
import com.pritator.zq.platform.fragment.human.pension.resident.ResidentPensionCollectionFragment;
import com.pritator.zq.platform.fragment.human.pension.unit.UnitRenameFragment;
import com.pritator.zq.platform.fragment.human.personnel.IndividualPensionDeclarationFragment;
import com.pritator.zq.platform.fragment.human.personnel.course.InsuranceRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRegistrationFormFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobHuntingHistoryFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.LaborContractFilingFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.LaborContractRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.LaborContractRenewalFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.LaborContractRescissionFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.LaborContractTerminationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecommendedPositionFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentEmploymentFormFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.SignUpFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.UnitEmploymentRegistrationFragment;
import com.pritator.zq.platform.fragment.human.ruralemployment.UserServiceAgreementFragment;
import com.pritator.zq.platform.fragment.human.unemployment.HouseholdFundRegistrationFragment;
import com.pritator.zq.platform.fragment.human.unemployment.PostSubsidyFragment;
import com.pritator.zq.platform.fragment.human.unemployment.UnemploymentRegistrationFragment;
import com.pritator.zq.platform.fragment.human.vocational.VocationalItem5Fragment;
import com.pritator.zq.platform.fragment.human.vocational.VocationalItem7Fragment;
import com.pritator.zq.platform.fragment.human.vocational.VocationalItem8Fragment;
import com.pritator.zq.platform.fragment.human.vocational.appraisal.VocationalItem101Fragment;
import com.pritator.zq.platform.fragment.human.vocational.appraisal.VocationalItem6Fragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.CareerGuidanceFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairInfoFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobFairPositionDetailsFragment;
import com.pritator.zq.platform.fragment.human.vocational.recruitment.JobIntroductionFragment;
import com.pritator.zq.platform.fragment.human.vocational.training.VocationalItem4Fragment;
import com.pritator.zq.platform.fragment.personal.InjuryBenefitDeclarationFragment;
import com.pritator.zq.platform.fragment.personal.InjuryPreventionFragment;
import com.pritator.zq.platform.fragment.personal.PensionDeclarationFragment;
import com.pritator.zq.platform.fragment.personal.WorkingRetireeBenefitFragment;
import com.pritator.zq.platform.util.WechatShare;

/**
 * Hosts one card or human-resources screen, picked by the "flag" int in the launch intent and
 * shown in R.id.content.
 */
public class CardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Non-empty only for indexes 400 and 2003. It is the tag the fragment is added under, and
     * onActivityResult looks the fragment up by it.
     */
    public String fragmentTag = "";
    Fragment currentFragment = null;

    //添加更多功能在此
    public Fragment createFragment(int index) {
        // Negative indexes are card-side screens and positive ones are human-resources screens.
        // They are grouped by range, not sorted, so search the whole switch before reusing a
        // number.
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
                titleView.setText(getString(R.string.title_user_service_agreement));
                currentFragment = new UserServiceAgreementFragment();
                break;
            case 3:
                titleView.setText(getString(R.string.title_job_fair_info));
                currentFragment = new JobFairInfoFragment();
                break;
            case 4:
                currentFragment = new VocationalItem4Fragment();
                break;
            case 5:
                currentFragment = new VocationalItem5Fragment();
                break;
            case 6:
                currentFragment = new VocationalItem6Fragment();
                break;
            case 7:
                currentFragment = new VocationalItem7Fragment();
                break;
            case 8:
                currentFragment = new VocationalItem8Fragment();
                break;
            case 100:
                currentFragment = new EnterpriseEmploymentFragment();
                break;
            case 101:
                currentFragment = new VocationalItem101Fragment();
                break;
            case 200://城镇职工 基本养老金领取
                currentFragment = new PensionCollectionFragment();
                break;
            case 201://城镇职工 病残津贴
                currentFragment = new DisabilityAllowanceFragment();
                break;
            case 202://城镇职工 死亡待遇
                currentFragment = new DeathBenefitFragment();
                break;
            case 203://统筹地区外养老金领取
                currentFragment = new OutOfAreaPensionFragment();
                break;
            case 204://待遇领取人资格认证
                currentFragment = new BeneficiaryCertificationFragment();
                break;
            case 205://养老保险关系转移接续；
                currentFragment = new PensionTransferFragment();
                break;
            case 206://离休干部 退休人员管理
                currentFragment = new RetireeManagementFragment();
                break;
            case 300://城镇居民 城镇老年居民
                currentFragment = new ElderlyResidentFragment();
                break;
            case 301://城镇居民 养老金领取
                currentFragment = new ResidentPensionCollectionFragment();
                break;
            case 302://城镇居民 死亡待遇
                currentFragment = new ResidentDeathBenefitFragment();
                break;
            case 400://招聘岗位信息
                fragmentTag = "JobDetailsFragment";
                currentFragment = new JobDetailsFragment();
                break;
            case 1000://基本养老金申报
                currentFragment = new PensionDeclarationFragment();
                break;
            case 1001://在职享受老年待遇
                currentFragment = new WorkingRetireeBenefitFragment();
                break;
            case 2000://工伤预防
                currentFragment = new InjuryPreventionFragment();
                break;
            case 2001://工伤待遇申报
                currentFragment = new InjuryBenefitDeclarationFragment();
                break;
            case 2002://招聘信息
                titleView.setText(getString(R.string.title_recruitment));
                currentFragment = new RecruitmentFragment();
                break;
            case 2003://求职登记
                fragmentTag = "JobRegistrationFragment";
                currentFragment = new JobRegistrationFragment();
                break;
            case 2004://本月推荐职位
                currentFragment = new RecommendedPositionFragment();
                break;
            case 2005://招聘登记
                currentFragment = new RecruitmentRegistrationFragment();
                break;
            case 2006://招聘记录中的人力就业登记表
                currentFragment = new RecruitmentEmploymentFormFragment();
                break;
            case 2007://求职记录
                currentFragment = new JobHuntingHistoryFragment();
                break;
            case 2008://就业力量 就业登记表
                currentFragment = new EmploymentRegistrationFormFragment();
                break;
            case 2009://单位就业登记表
                currentFragment = new UnitEmploymentRegistrationFragment();
                break;
            case 2010://劳动合同登记表
                currentFragment = new LaborContractRegistrationFragment();
                break;
            case 2011://劳动合同续签
                currentFragment = new LaborContractRenewalFragment();
                break;
            case 2012://劳动合同解除申请
                currentFragment = new LaborContractRescissionFragment();
                break;
            case 2013://劳动合同终止申请
                currentFragment = new LaborContractTerminationFragment();
                break;
            case 2014://劳动合同备案
                currentFragment = new LaborContractFilingFragment();
                break;

            // Creates nothing, so currentFragment keeps its previous value. On the first call from
            // onCreate that value is null, and no fragment is committed.
            case 23://技能培训补贴的申请
                break;

            case 2015://职业介绍
                currentFragment = new JobIntroductionFragment();
                break;
            case 2016://职业指导
                currentFragment = new CareerGuidanceFragment();
                break;
            case 2017://招聘岗位
                currentFragment = new JobFairPositionDetailsFragment();
                break;
            case 2019://注册登记
                currentFragment = new SignUpFragment();
                break;
            case 2020://人力资源功能扩展
                toolbar.setVisibility(View.GONE);
                currentFragment = new HumanResourceFragment();
                break;
            case 2021:
                currentFragment = new com.pritator.zq.platform.fragment.news.NewsListFragment();
                break;
            case 11://工伤认定
                currentFragment = new WorkInjuryIdentificationFragment();
                break;

            case 31://工伤保险单位改名更名
                currentFragment = new UnitRenameFragment();
                break;
            case 32://工伤保险登记缴费  批量登记
                currentFragment = new BatchRegistrationFragment();
                break;
            case 33://工伤职工登记信息修改
                currentFragment = new InjuredWorkerInfoEditFragment();
                break;
            case 34://养老保险登记缴费  单户登记
                currentFragment = new SingleRegistrationFragment();
                break;
            case 41://参保、失业登记、变更
                currentFragment = new UnemploymentRegistrationFragment();
                break;
            case 42://岗位补贴＼招用员工补贴
                currentFragment = new PostSubsidyFragment();
                break;
            case 43://户籍、维修基金信息登记处理
                currentFragment = new HouseholdFundRegistrationFragment();
                break;  //end  人力资源 功能

            case 21://基本养老金申报（无单位）
                currentFragment = new IndividualPensionDeclarationFragment();
                break;

            case 22://我要参保登记
                currentFragment = new InsuranceRegistrationFragment();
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

            // The exception is caught straight away and only logged. An unknown index returns the
            // previous currentFragment, which is null on the first call, instead of failing.
            default:
                try {
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
        }
        return currentFragment;

    }

    /**
     * Looks up the stored login record whose userName matches the current session. Never returns
     * null: a miss yields an empty LoginInfo, so callers can read fields without a null check.
     */
    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = BatchRegistrationFragment.queryLoginInfo("userName", userSession.getUserName());
        if (null == loginInfo) {
            return new LoginInfo();
        }
        return loginInfo;
    }

    // 微信分享
    private WechatShare helper;

    /**
     * Null until onCreate has run. Fragments added in onCreate see it set, because it is assigned
     * before the transaction is committed.
     */
    public WechatShare getHelper() {
        return helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        //分享sdk
        helper = new WechatShare(context);
        // 0 means the extra is absent. No case maps 0, so it could never produce a screen anyway.
        int index = getIntentExtras().getInt("flag", 0);
        String title = getIntentExtras().getString("title", "");
        // finish() does not end onCreate, so the rest still runs. With index 0 the default case
        // returns null and nothing is committed.
        if (index == 0 || TextUtils.isEmpty(title)) {
            finish();
        }
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        // An empty title leaves the toolbar text as it was. createFragment may still replace it
        // for some indexes.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        toolbar.setNavigationOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = createFragment(index);
        if (null != fragment) {
            // Replace rather than add, so only one fragment sits in R.id.content. The tag is empty
            // unless createFragment set it.
            transaction.replace(R.id.content, fragment, fragmentTag);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragment registered under fragmentTag. Only indexes 400 and 2003
        // register a non-empty tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wired to the toolbar navigation icon. Back on the toolbar closes the whole activity, not
     * just the fragment.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.currentFragment instanceof RecruitmentFragment) {
        }
        return super.onKeyDown(keyCode, event);
    }
}
