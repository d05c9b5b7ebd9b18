/*
 * Shows the details of one medical institution, looked up by the "number" and "tag" intent extras.
 * In onCreate, a tag of 0 runs loadCityDetail, which posts to the city endpoint and fills four
 * text views. A tag of 1 runs loadProvinceDetail, which posts to the province endpoint, fills
 * three views and hides the rest. Each response list is kept in a field so that a later tap on the
 * map icon can open GeoCoderActivity with the first record's name and address. valueOrDefault puts
 * a placeholder in place of empty or literal "null" text before anything is shown or passed on.
 */
package com.pritator.zq.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.HospitalDetail;
import com.pritator.zq.platform.bean.OffsiteHospital;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院详情
 * A simple {@link BaseActivity} subclass.
 */
public class HospitalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra rows in the layout; onCreate shows them for source type 0 and hides them for source
     * type 1.
     */
    private LinearLayout goneLayout;

    private TextView tvName,tvLevel,tvAddress,tvType;
    /**
     * Holds the latest list from the city endpoint; onClick reads only index 0, and until a
     * response arrives the list is empty, so taps on the map icon do nothing.
     */
    private List<HospitalDetail.DataBeanX.DataBean> cityHospitals = new ArrayList<>();
    /**
     * Same role as cityHospitals for the province endpoint; it is filled only by
     * loadProvinceDetail.
     */
    private List<OffsiteHospital.DataBeanX.DataBean> provinceHospitals = new ArrayList<>();

    /**
     * Read from the "tag" extra with -1 as the default, so when the extra is missing neither
     * loader runs and the lists stay empty.
     */
    private int sourceType;//数据来源  0 辖内医疗机构数据  1 备案省外医疗机构


    /**
     * Checks connectivity first and only toasts when offline. Otherwise it posts a JSON body
     * holding the id under akb020_25, page 1, page size 100 and the login token, and fills the
     * views from the first returned record.
     */
    private void loadCityDetail(String id){
        if(!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            JsonBuilder builder = new JsonBuilder();
            // Up to 100 records are requested, but only the first one is displayed or used by
            // onClick.
            builder.put("akb020_25", id)
                    .put("pageno", "1").put("pagesize", "100").put("tokenId",AppApplication.getLoginInfo().getTokenId());
            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/rest/getCityHospitalDetail")//
                    .content(builder.toJson())//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(new JsonCallback<HospitalDetail>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                            showToast("网络异常");
                        }

                        @Override
                        public void onResponse(HospitalDetail response, int id) {
                            // Loading is hidden before any early return, so the indicator is
                            // cleared on every response path.
                            hideLoading();
                            // A null outer data object ends silently with no toast. Only a null
                            // or empty inner list reports "没有数据".
                            if (null == response.getData()){//查询未成功
                                return;
                            }
                            if (null == response.getData().getData() || response.getData().getData().isEmpty()){//查询未出结果
                                showToast("没有数据");
                            }else {
                                // Replaces the field list so that onClick sees the same record
                                // that is displayed.
                                cityHospitals = response.getData().getData();
                                // Each getter goes through valueOrDefault, so a null or "null"
                                // value shows 暂无数据 instead of blank or literal text.
                                tvName.setText(valueOrDefault(cityHospitals.get(0).getAkb021_25()));
                                tvLevel.setText(valueOrDefault(cityHospitals.get(0).getAke101_25()));
                                tvAddress.setText(valueOrDefault(cityHospitals.get(0).getAae007_25()));
                                tvType.setText(valueOrDefault(cityHospitals.get(0).getDdlx_25()));
                            }
                        }
                    });
        }
    }
    /**
     * Same request shape as loadCityDetail, but with the id under akb020_23. There is no
     * connectivity check here, so when offline the request reaches onError and shows 网络异常.
     */
    private void loadProvinceDetail(String id){
        showLoading();
        JsonBuilder builder = new JsonBuilder();
        builder.put("akb020_23", id)
                .put("pageno", "1").put("pagesize", "100").put("tokenId",AppApplication.getLoginInfo().getTokenId());
        OkHttpUtils.postString()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/rest/getProvinceHospitalDetail")//
                .content(builder.toJson())//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new JsonCallback<OffsiteHospital>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(OffsiteHospital response, int id) {
                        hideLoading();
                        if (null == response.getData()){//查询未成功
                            return;
                        }
                        if (null == response.getData().getData() || response.getData().getData().isEmpty()){//查询未出结果
                            showToast("没有数据");
                        }else {
                            provinceHospitals = response.getData().getData();
                            tvName.setText(valueOrDefault(provinceHospitals.get(0).getAkb021_23()));
                            tvLevel.setText(valueOrDefault(provinceHospitals.get(0).getAke101_23()));
                            tvAddress.setText(valueOrDefault(provinceHospitals.get(0).getAae007_23()));
                            // Province records get no fourth value here, so the type view is
                            // hidden rather than filled with the placeholder.
                            tvType.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Returns 暂无数据 for null, "" or any casing of "null" (for example "NULL"); any other text, such
     * as "abc", is returned unchanged.
     */
    public String valueOrDefault(String text) {
        return (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text)) ? "暂无数据" : text;
    }

    /**
     * Chooses the list by sourceType; any value other than 1 checks the city list. Nothing happens
     * until that list holds at least one record.
     */
    @Override
    public void onClick(View v) {
        // 按数据来源检查已加载的医院数据
        List<?> hospitals = sourceType == 1 ? provinceHospitals : cityHospitals;
        if (null == hospitals || hospitals.size() <= 0 ){
            return;
        }
        Intent intent = new Intent(HospitalDetailActivity.this,GeoCoderActivity.class);
        if (sourceType == 0){
            // The name is passed raw, while the address goes through valueOrDefault, so a missing
            // address arrives as 暂无数据 but a missing name arrives as is.
            intent.putExtra("name",cityHospitals.get(0).getAkb021_25());
            intent.putExtra("address",valueOrDefault(cityHospitals.get(0).getAae007_25()));
        }else if (sourceType == 1){
            intent.putExtra("name",provinceHospitals.get(0).getAkb021_23());
            intent.putExtra("address",valueOrDefault(provinceHospitals.get(0).getAae007_23()));
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail);

        String id = getIntentExtras().getString("number", null);//区域代码
        sourceType = getIntentExtras().getInt("tag", -1);//医疗机构数据来源
        // Finishes only when both the id is empty and the tag is absent; with the tag alone
        // missing, neither branch at the end picks a loader.
        if (TextUtils.isEmpty(id) && sourceType == -1) {
            finish();
        }
        initToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(R.string.title_hospital_details );
        ImageView rightImageView = (ImageView) findViewById(R.id.iv_map_location);
        rightImageView.setVisibility(View.VISIBLE);
        // The map icon is made visible here and routes taps to this activity's onClick.
        rightImageView.setOnClickListener(this);
        goneLayout = (LinearLayout) findViewById(R.id.ll_gone);

        tvName = (TextView) findViewById(R.id.item_1);
        tvLevel = (TextView) findViewById(R.id.item_2);
        tvAddress = (TextView) findViewById(R.id.item_3);
        tvType = (TextView) findViewById(R.id.item_4);

        // The source type decides both which extra rows are shown and which endpoint is queried.
        if (sourceType == 0){
            goneLayout.setVisibility(View.VISIBLE);
            loadCityDetail(id);
        }else if (sourceType == 1){
            goneLayout.setVisibility(View.GONE);
            loadProvinceDetail(id);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are cleared and set to null; onClick's null check then returns early if a tap
        // still arrives.
        if(cityHospitals != null) {
            cityHospitals.clear();
            cityHospitals = null;
        }
        if(provinceHospitals != null) {
            provinceHospitals.clear();
            provinceHospitals = null;
        }
    }

}
