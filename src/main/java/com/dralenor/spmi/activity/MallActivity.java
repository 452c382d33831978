/*
 * Shows a paged list of goods fetched with OkGo, lets the user pick a server-side sort order, and
 * switches between a one-column list and a two-column grid. The fields sort, viewType, page and
 * contentBeans are shared by three parts of the code: the click handler, iniData, which fetches
 * page 1, and onLoadMoreRequested, which fetches the following pages. contentBeans is the same
 * list the adapter shows, so each response edits it in place and then calls notifyDataSetChanged.
 * Every item is stamped with type 1 while viewType is 0 and type 2 while it is 1, both on view
 * switches and after each fetch.
 */
package com.dralenor.spmi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dralenor.spmi.R;
import com.dralenor.spmi.ad.base.BaseActivity;
import com.dralenor.spmi.ad.matrix.JsonCallback;
import com.dralenor.spmi.ad.matrix.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestLoadMoreListener so the adapter can ask this activity for the next page.
 */
public class MallActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.ll_sort_layout)
    LinearLayout llSortLayout;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.iv_view)
    ImageView ivView;
    @BindView(R.id.ll_view_layout)
    LinearLayout llViewLayout;
    @BindView(R.id.tv_zonghe)
    TextView tvZonghe;
    @BindView(R.id.tv_price_down)
    TextView tvPriceDown;
    @BindView(R.id.tv_price_up)
    TextView tvPriceUp;
    @BindView(R.id.tv_coupon_down)
    TextView tvCouponDown;
    @BindView(R.id.tv_coupon_up)
    TextView tvCouponUp;
    @BindView(R.id.ll_hide_layout)
    LinearLayout llHideLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the "sort" request parameter. It starts as "new", which the tv_zonghe option also
     * restores, and each other option swaps in its own key before reloading.
     */
    private String sort = "new";
    /**
     * 0 means a LinearLayoutManager with items of type 1, and 1 means a two-column
     * GridLayoutManager with items of type 2. The view toggle casts the current layout manager
     * according to this value, so the two must change together.
     */
    private int viewType = 0;
    /**
     * Page number of the latest request: iniData sets it to 1, and onLoadMoreRequested raises it
     * before asking and lowers it again when that same request fails or is refused.
     */
    private int page = 1;
    /**
     * Handed to the adapter once in initView and never reassigned, so the clear and addAll calls
     * on it are what the list shows after notifyDataSetChanged.
     */
    private List<GoodListEntity.ContentBean> contentBeans = new ArrayList<>();
    private GoodListAdapter goodListAdapter;
    /**
     * Taken from the launching intent's "good" extra; getSerializableExtra gives null when that
     * extra is absent.
     */
    private Good good;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mall;
    }

    /**
     * Resets sort, view and page state, then builds the list before the first fetch.
     * goodListAdapter is assigned before iniData runs, so the response callback finds it set.
     */
    protected void initView() {
        sort = "new";
        viewType = 0;
        page = 1;
        good = (Good) getIntent().getSerializableExtra("good");

        // The sort label starts highlighted with a yellow down arrow because the default "new"
        // sort belongs to that menu.
        tvSort.setTextColor(getResources().getColor(R.color.yellow));
        ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodListAdapter = new GoodListAdapter(contentBeans, this);
        // Registers this activity so the adapter calls onLoadMoreRequested when the user scrolls
        // to the end of the list.
        goodListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(goodListAdapter);

        iniData();

        goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes contentBeans directly, which matches the rows because the
                // adapter holds this same list.
                GoodListEntity.ContentBean contentBean = contentBeans.get(position);
                Intent goodIntent = new Intent(MallActivity.this, GoodDetailActivity.class);
                goodIntent.putExtra("id", contentBean.getTao_id());
                startActivity(goodIntent);
            }
        });
    }

    /**
     * One handler serves every bound view and the id decides the action. Ids without a case, such
     * as the RecyclerView's, do nothing.
     */
    @OnClick({R.id.tv_sort, R.id.iv_sort, R.id.ll_sort_layout, R.id.tv_sales, R.id.iv_view, R.id.ll_view_layout,
            R.id.tv_zonghe, R.id.tv_price_down, R.id.tv_price_up, R.id.tv_coupon_down, R.id.tv_coupon_up, R.id.ll_hide_layout
            , R.id.ll_search_click, R.id.recyclerView})
    public void onViewClicked(View view) {
        // Clicks that Utils.isFastClick flags are dropped before the id is checked, on top of the
        // listeners' own debouncing.
        if (Utils.isFastClick()) {   //防快速点击
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sort://排序
            case R.id.iv_sort://排序
            case R.id.ll_sort_layout://排序布局
                // Opening or closing the sort menu only toggles it and its arrow; sort is
                // unchanged and nothing is reloaded. Either way the sort label gets the highlight
                // and the sales label loses it.
                if (llHideLayout.getVisibility() == View.GONE) {
                    llHideLayout.setVisibility(View.VISIBLE);
                    ivSort.setImageResource(R.drawable.icon_triangle_up_yellow);
                } else {
                    llHideLayout.setVisibility(View.GONE);
                    ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                }
                tvSales.setTextColor(getResources().getColor(R.color.colorBlack1));
                tvSort.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case R.id.tv_sales://销量
                // Sales order bypasses the menu: the highlight moves to the sales label, the sort
                // label falls back to its default text and plain down arrow, and the menu closes
                // before page 1 reloads.
                sort = "total_sale_num_desc";
                tvSales.setTextColor(getResources().getColor(R.color.yellow));
                tvSort.setText("综合");
                tvSort.setTextColor(getResources().getColor(R.color.colorBlack1));
                ivSort.setImageResource(R.drawable.icon_triangle_down);
                llHideLayout.setVisibility(View.GONE);
                iniData();
                break;
            case R.id.iv_view://信息展示类型
            case R.id.ll_view_layout://信息展示类型
                // The first visible position is read from the old manager before it is replaced,
                // so the new manager can scroll back to the same item. For example, with item 7 at
                // the top of the list, the grid then shows the row holding items 6 and 7 at the
                // top.
                if (viewType == 0) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    viewType = 1;
                    ivView.setImageResource(R.drawable.icon_view_grid);
                    GridLayoutManager gridManager = new GridLayoutManager(this, 2);
                    recyclerView.setLayoutManager(gridManager);
                    // Restamps loaded items with the grid type so they match what later fetches
                    // stamp while viewType is 1.
                    for (int i = 0; i < contentBeans.size(); i++) {
                        contentBeans.get(i).setType(2);
                    }
                    goodListAdapter.notifyDataSetChanged();
                    // findFirstVisibleItemPosition gives -1 when no item is visible, for instance
                    // on an empty list, so the scroll is skipped.
                    if (firstVisibleItem != -1) {
                        gridManager.scrollToPositionWithOffset(firstVisibleItem, 0);
                    }
                } else {
                    // Mirror of the branch above, going back to one column and item type 1.
                    GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = gridManager.findFirstVisibleItemPosition();
                    viewType = 0;
                    ivView.setImageResource(R.drawable.icon_view_list);
                    LinearLayoutManager linearManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(linearManager);
                    for (int i = 0; i < contentBeans.size(); i++) {
                        contentBeans.get(i).setType(1);
                    }
                    goodListAdapter.notifyDataSetChanged();
                    if (firstVisibleItem != -1) {
                        linearManager.scrollToPositionWithOffset(firstVisibleItem, 0);
                        linearManager.setStackFromEnd(false);
                    }
                }
                // The sort menu is closed after either view switch.
                llHideLayout.setVisibility(View.GONE);
                break;
            // Each menu option from here on closes the menu, shows its name on the sort label,
            // stores its sort key and reloads from page 1. The label colors are left as they were.
            case R.id.tv_zonghe://综合
                llHideLayout.setVisibility(View.GONE);
                ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                tvSort.setText("综合");
                sort = "new";
                iniData();
                break;
            case R.id.tv_price_down://价格降序
                llHideLayout.setVisibility(View.GONE);
                ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                tvSort.setText("价格降序");
                sort = "price_desc";
                iniData();
                break;
            case R.id.tv_price_up://价格升序
                ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                llHideLayout.setVisibility(View.GONE);
                tvSort.setText("价格升序");
                sort = "price_asc";
                iniData();
                break;
            case R.id.tv_coupon_down://优惠券金额降序
                llHideLayout.setVisibility(View.GONE);
                ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                tvSort.setText("优惠券金额降序");
                sort = "coupon_info_money_desc";
                iniData();
                break;
            case R.id.tv_coupon_up://优惠券金额升序
                llHideLayout.setVisibility(View.GONE);
                ivSort.setImageResource(R.drawable.icon_triangle_down_yellow);
                tvSort.setText("优惠券金额升序");
                sort = "coupon_info_money_asc";
                iniData();
                break;
            // Clicks on the menu container itself take no action, so the menu stays open.
            case R.id.ll_hide_layout://排序隐藏布局
                break;
            // Opens the search screen; sort, page and list state stay as they are.
            case R.id.ll_search_click:
                Intent intent = new Intent(this, GoodSearchActivity.class);
                startActivity(intent);
                break;
        }

    }

    // 重新加载第一页
    private void iniData() {
        // Resetting page first makes the callback's page == 1 check clear the old results instead
        // of appending. page_size 10 must match the size test in the callback, which uses it to
        // detect the last page.
        page = 1;
        OkGo.<GoodListEntity>get("https://api.zhetaoke.com:10001/api/api_all.ashx")
                .tag(this)
                .params("appkey", "YOUR_APP_KEY")
                .params("page", page)
                .params("page_size", 10)
                .params("cid", "3")
                .params("sort", sort)
                .params("price", "0.0-9.9")
                .execute(new JsonCallback<GoodListEntity>(GoodListEntity.class) {
                    @Override
                    public void onSuccess(Response<GoodListEntity> response) {
                        GoodListEntity entity = response.body();
                        // Replies with any other status leave the list and the load-more state
                        // untouched.
                        if (entity.getStatus() == 200) {
                            if (page == 1) {
                                contentBeans.clear();
                            } else {
                                // On later pages this ends the adapter's loading state before the
                                // new items are added.
                                goodListAdapter.loadMoreComplete();
                            }
                            contentBeans.addAll(entity.getContent());
                            // 不足一页时关闭加载更多
                            if (entity.getContent().size() < 10) {
                                // For example, a reply with 7 items marks the last page, while
                                // exactly 10 keeps loading enabled even if the next page turns out
                                // empty.
                                goodListAdapter.setEnableLoadMore(false);
                            } else {
                                goodListAdapter.setEnableLoadMore(true);
                            }
                            // All items, old and new, are restamped so appended items follow the
                            // current view type.
                            if (viewType == 0) {
                                for (int i = 0; i < contentBeans.size(); i++) {
                                    contentBeans.get(i).setType(1);
                                }
                            } else {
                                for (int i = 0; i < contentBeans.size(); i++) {
                                    contentBeans.get(i).setType(2);
                                }
                            }
                            goodListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<GoodListEntity> response) {
                        // Only the JsonCallback handling runs, and the list shown stays as it was.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, and loadPage keeps this request's number so the
        // callbacks can tell whether iniData or another load has moved page since. For example,
        // asking for page 3 sets both to 3; if a new sort then resets page to 1, the page 3 reply
        // fails the check.
        page++;
        final int loadPage = page;
        OkGo.<GoodListEntity>get("https://api.zhetaoke.com:10001/api/api_all.ashx")
                .tag(this)
                .params("appkey", "YOUR_APP_KEY")
                .params("page", page)
                .params("page_size", 10)
                .params("cid", "3")
                .params("sort", sort)
                .params("price", "0.0-9.9")
                .execute(new JsonCallback<GoodListEntity>(GoodListEntity.class) {
                    @Override
                    public void onSuccess(Response<GoodListEntity> response) {
                        GoodListEntity entity = response.body();
                        // A page asked for before a new sort went back to page 1 is dropped.
                        if (entity.getStatus() == 200 && loadPage == page) {
                            if (page == 1) {
                                contentBeans.clear();
                            } else {
                                // Ends the adapter's loading state before the new page is
                                // appended.
                                goodListAdapter.loadMoreComplete();
                            }
                            contentBeans.addAll(entity.getContent());
                            if (entity.getContent().size() < 10) {
                                goodListAdapter.setEnableLoadMore(false);
                            } else {
                                goodListAdapter.setEnableLoadMore(true);
                            }
                            if (viewType == 0) {
                                for (int i = 0; i < contentBeans.size(); i++) {
                                    contentBeans.get(i).setType(1);
                                }
                            } else {
                                for (int i = 0; i < contentBeans.size(); i++) {
                                    contentBeans.get(i).setType(2);
                                }
                            }
                            goodListAdapter.notifyDataSetChanged();
                        } else {
                            // A refused page is asked for again on the next scroll.
                            if (loadPage == page) {
                                // Only the newest request rolls page back, for example from 3 to
                                // 2. A reply overtaken by iniData leaves page at 1.
                                page--;
                            }
                            // loadMoreComplete runs on this branch too, so the adapter's loading
                            // state ends even for dropped or refused replies.
                            goodListAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<GoodListEntity> response) {
                        super.onError(response);
                        // Network or parsing failures roll page back the same way a refused reply
                        // does.
                        if (loadPage == page) {
                            page--;
                        }
                        goodListAdapter.loadMoreComplete();
                    }
                });
    }
}
