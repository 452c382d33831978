/*
 * Drives MallActivity under Robolectric against the local ApiStandIn HTTPS server. It checks what
 * the list shows, which queries reach the server, and how the sort dropdown, view toggle, paging,
 * taps and unbinding behave. Every test starts from open(), which starts the server if it isn't
 * running, empties its query log and waits for the first page. Clicks go through tap(), which
 * spaces them past the click guard, while await and settle pump the main looper so answers posted
 * from OkHttp's threads get delivered.
 */
package com.dralenor.spmi.activity;

import static com.dralenor.spmi.activity.Start.await;
import static com.dralenor.spmi.activity.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenor.spmi.R;
import com.dralenor.spmi.ad.matrix.JsonCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import api.ApiStandIn;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    /**
     * The exact first query the screen must send. Its appkey is ApiStandIn's default, so it is
     * answered with status 200, and the other expected queries are made from it by swapping sort=
     * or page=.
     */
    private static final String FIRST_PAGE = "appkey=YOUR_APP_KEY&page=1&page_size=10&cid=3&sort=new&price=0.0-9.9";
    private static long lastTap;

    private ActivityController<MallActivity> controller;
    private MallActivity activity;

    @Before
    public void open() throws Exception {
        ApiStandIn.start();
        // Cleared before the screen is built, so the log holds only this test's queries, starting
        // with the first page.
        ApiStandIn.asked.clear();
        controller = Robolectric.buildActivity(MallActivity.class).setup();
        activity = controller.get();
        // The first page comes back through the main looper, so await pumps it until the adapter
        // has items, and fails after 10 s.
        assertTrue(await(() -> activity.recyclerView.getAdapter().getItemCount() > 0));
    }

    /** A user's tap: far enough after the previous one for Utils.isFastClick to let it through. */
    private static void tap(View view) throws InterruptedException {
        // Sleeps until 600 ms after the last tap, 100 ms beyond the 500 ms window of
        // Utils.isFastClick: a last tap at 1000 and a current time of 1250 give a 350 ms sleep.
        Thread.sleep(Math.max(0, lastTap + 600 - System.currentTimeMillis()));
        view.performClick();
        // Taken after the click, so it is no earlier than the time the guard stored, and 600 ms
        // from it covers the guard's 500.
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        // Waits 300 ms while pumping the looper, for checks that nothing more arrives; that is far
        // below await's 10 s limit, so the await is always met.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private static String lastAsked() {
        return ApiStandIn.asked.get(ApiStandIn.asked.size() - 1);
    }

    private static int drawable(ImageView view) {
        // Robolectric's shadow gives the resource id the drawable was made from, so icons are
        // compared by R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private void assertTypes(int type) {
        // Checks that the screen set the given type on every item, appended pages included,
        // because the adapter's view type is the item's type.
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(type, adapter.getItemViewType(i));
        }
    }

    private void assertFirstShown(String sort, String first) throws InterruptedException {
        // Waits for the new first product, then checks that page 1 was asked for again with the
        // new sort and that the list was replaced, not extended: 10 items, not 20.
        assertTrue(await(() -> shown(activity).get(0).equals(first)));
        assertEquals(FIRST_PAGE.replace("sort=new", "sort=" + sort), lastAsked());
        assertEquals(10, shown(activity).size());
    }

    @Test
    public void opensOnFirstPageAsAList() {
        assertEquals(List.of(FIRST_PAGE), ApiStandIn.asked);
        // ApiStandIn orders sort=new by its listed column, descending, because that sort falls to
        // the default comparator and doesn't end in _asc.
        assertEquals(List.of("口罩50只  ¥6.5", "保鲜膜  ¥7.2", "垃圾袋100只  ¥6.8", "拖鞋  ¥9.8", "洗衣凝珠  ¥9.5",
                "厨房湿巾  ¥3.9", "衣架20个  ¥9.9", "棉签200支  ¥3.5", "抽纸三包装  ¥5.9", "洗碗海绵10片  ¥4.5"), shown(activity));
        // GridLayoutManager extends LinearLayoutManager, so list mode is told apart by the manager
        // not being a grid.
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTypes(1);
        assertEquals("综合", activity.tvSort.getText().toString());
        assertEquals(color(R.color.yellow), activity.tvSort.getCurrentTextColor());
        assertEquals(R.drawable.icon_triangle_down_yellow, drawable(activity.ivSort));
    }

    @Test
    public void sortControlsOpenAndCloseTheDropdown() throws Exception {
        // Picking sales first turns the sort label black, so the next checks show that opening the
        // dropdown makes it yellow again and sales black.
        tap(activity.tvSales);
        tap(activity.tvSort);
        assertEquals(View.VISIBLE, activity.llHideLayout.getVisibility());
        assertEquals(R.drawable.icon_triangle_up_yellow, drawable(activity.ivSort));
        assertEquals(color(R.color.colorBlack1), activity.tvSales.getCurrentTextColor());
        assertEquals(color(R.color.yellow), activity.tvSort.getCurrentTextColor());
        tap(activity.ivSort);
        assertEquals(View.GONE, activity.llHideLayout.getVisibility());
        assertEquals(R.drawable.icon_triangle_down_yellow, drawable(activity.ivSort));
        tap(activity.llSortLayout);
        assertEquals(View.VISIBLE, activity.llHideLayout.getVisibility());
    }

    @Test
    public void dropdownOptionsRelistInTheirOrder() throws Exception {
        // Each row holds the option, the label it sets, the sort value sent and the first product
        // expected. The default option comes last, so the list ends back on sort=new.
        Object[][] options = {
                {activity.tvPriceDown, "价格降序", "price_desc", "衣架20个  ¥9.9"},
                {activity.tvPriceUp, "价格升序", "price_asc", "钢丝球  ¥1.9"},
                {activity.tvCouponDown, "优惠券金额降序", "coupon_info_money_desc", "拖鞋  ¥9.8"},
                {activity.tvCouponUp, "优惠券金额升序", "coupon_info_money_asc", "收纳盒  ¥2.9"},
                {activity.tvZonghe, "综合", "new", "口罩50只  ¥6.5"}};
        for (Object[] option : options) {
            tap(activity.tvSort);
            tap((View) option[0]);
            assertEquals(option[1], activity.tvSort.getText().toString());
            assertEquals(View.GONE, activity.llHideLayout.getVisibility());
            assertEquals(R.drawable.icon_triangle_down_yellow, drawable(activity.ivSort));
            // Within the 0.0-9.9 price range, price_desc puts the ¥9.9 product first and price_asc
            // the ¥1.9 one.
            assertFirstShown((String) option[2], (String) option[3]);
        }
    }

    @Test
    public void salesSortResetsTheSortLabel() throws Exception {
        tap(activity.tvSort);
        tap(activity.tvPriceDown);
        tap(activity.tvSort);
        tap(activity.tvSales);
        assertEquals(color(R.color.yellow), activity.tvSales.getCurrentTextColor());
        assertEquals("综合", activity.tvSort.getText().toString());
        assertEquals(color(R.color.colorBlack1), activity.tvSort.getCurrentTextColor());
        assertEquals(R.drawable.icon_triangle_down, drawable(activity.ivSort));
        assertEquals(View.GONE, activity.llHideLayout.getVisibility());
        assertFirstShown("total_sale_num_desc", "牙刷4支  ¥8.5");
    }

    @Test
    public void viewToggleSwapsLayoutAndKeepsTheFirstVisibleItem() throws Exception {
        ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        tap(activity.tvSort);
        tap(activity.ivView);
        GridLayoutManager grid = (GridLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // With two spans, items 0 and 1 fill the first row and position 2 starts the second, so
        // the grid keeps the item that was first in the list.
        assertEquals(2, grid.findFirstVisibleItemPosition());
        assertTypes(2);
        // The first child's root tells the layouts apart: vertical for a grid cell and horizontal
        // for a list row, as these checks expect.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) activity.recyclerView.getChildAt(0)).getOrientation());
        assertEquals(R.drawable.icon_view_grid, drawable(activity.ivView));
        assertEquals(View.GONE, activity.llHideLayout.getVisibility());

        tap(activity.llViewLayout);
        LinearLayoutManager list = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        assertFalse(list instanceof GridLayoutManager);
        assertEquals(2, list.findFirstVisibleItemPosition());
        assertTypes(1);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) activity.recyclerView.getChildAt(0)).getOrientation());
        assertEquals(R.drawable.icon_view_list, drawable(activity.ivView));
    }

    /**
     * The h2000dp qualifier makes the screen 2000dp tall, so the first page counts as a short
     * list; after grid and back, its first row must sit at top 0.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aShortListIsBackAtTheTopAfterTheGrid() throws Exception {
        tap(activity.ivView);
        tap(activity.ivView);
        assertEquals(0, activity.recyclerView.getChildAt(0).getTop());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilAShortOne() throws Exception {
        tap(activity.ivView);
        // The adapter asks for more when the last visible position is the last index, here 9 of
        // 10.
        activity.recyclerView.scrollToPosition(9);
        // Page 2 brings the three remaining products of cid 3 in the price range: 10 + 3 = 13.
        assertTrue(await(() -> shown(activity).size() == 13));
        assertEquals(FIRST_PAGE.replace("page=1", "page=2"), lastAsked());
        assertEquals(List.of("钢丝球  ¥1.9", "牙刷4支  ¥8.5", "收纳盒  ¥2.9"), shown(activity).subList(10, 13));
        assertTypes(2);
        // A page shorter than page_size (3 < 10) ends paging, so reaching the new last index, 12,
        // and waiting sends no third query.
        activity.recyclerView.scrollToPosition(12);
        settle();
        assertEquals(2, ApiStandIn.asked.size());
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        // The second row is 保鲜膜, the second product, whose tao_id 3005 must travel as the "id"
        // extra; getNextStartedActivity returns the intent passed to startActivity.
        activity.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3005", started.getStringExtra("id"));
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, started).setup().get();
        assertEquals("3005", ((TextView) detail.findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void searchBarOpensSearch() throws Exception {
        tap(activity.findViewById(R.id.ll_search_click));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodSearchActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(GoodSearchActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void aTooFastSecondTapIsIgnored() throws Exception {
        tap(activity.tvSort);
        // Direct clicks skip tap()'s wait, so both land within 500 ms of the tap above and are
        // dropped: the dropdown stays open and nothing starts.
        activity.tvSort.performClick();
        activity.findViewById(R.id.ll_search_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.llHideLayout.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // isFastClick returns before storing the time of a refused click, so the window still runs
        // from the first tap, and this tap, 600 ms after it, counts.
        tap(activity.tvSort);
        assertEquals(View.GONE, activity.llHideLayout.getVisibility());
    }

    @Test
    public void aRefusedRequestKeepsTheList() throws Exception {
        List<String> before = shown(activity);
        // ApiStandIn reads this property on every request, so the app's appkey no longer matches
        // and each answer is status 301 with no content.
        System.setProperty("api.appkey", "OTHER_KEY");
        try {
            tap(activity.tvSales);
            assertTrue(await(() -> lastAsked().contains("sort=total_sale_num_desc")));
            activity.recyclerView.scrollToPosition(9);
            assertTrue(await(() -> lastAsked().contains("page=2")));
            settle();
        } finally {
            System.clearProperty("api.appkey");
        }
        assertEquals(before, shown(activity));
        // Scrolling away and back gives a fresh onScrolled at the last index; 13 items then show
        // that the refused page 2 left loading more usable.
        activity.recyclerView.scrollToPosition(0);
        settle();
        activity.recyclerView.scrollToPosition(9);
        assertTrue(await(() -> shown(activity).size() == 13));
    }

    @Test
    public void jsonCallbackFailsOnABodyThatIsNoEntity() {
        JsonCallback<GoodListEntity> callback = new JsonCallback<GoodListEntity>(GoodListEntity.class) {
            @Override
            public void onSuccess(Response<GoodListEntity> response) {
            }
        };
        // The HTML is not a JSON object, so Gson can't read a GoodListEntity from it; the empty
        // body makes fromJson return null, which convertResponse turns into an
        // IllegalStateException.
        for (String body : new String[]{"<html>busy</html>", ""}) {
            okhttp3.Response answer = new okhttp3.Response.Builder().request(new Request.Builder().url("https://a.b/").build())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
            assertThrows(Exception.class, () -> callback.convertResponse(answer));
        }
    }

    @Test
    public void destroyingTheScreenUnbindsItsViews() {
        // BaseActivity.onDestroy calls unbind, and ButterKnife's generated unbinder sets each
        // bound field back to null.
        controller.pause().stop().destroy();
        assertNull(activity.tvSort);
        assertNull(activity.recyclerView);
    }
}
