package com.dralenor.spmi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dralenor.spmi.R;
import com.dralenor.spmi.ad.base.BaseActivity;

/**
 * A product's page, opened with the product's tao_id in the "id" extra.
 */
public class GoodDetailActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView tvId = findViewById(R.id.tv_id);
        tvId.setText(getIntent().getStringExtra("id"));
    }
}
