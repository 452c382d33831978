/*
 * Only inflates the search layout; initData stays BaseActivity's empty default.
 */
package com.dralenor.spmi.activity;

import com.dralenor.spmi.R;
import com.dralenor.spmi.ad.base.BaseActivity;

/**
 * The product search screen.
 */
public class GoodSearchActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_good_search;
    }
}
