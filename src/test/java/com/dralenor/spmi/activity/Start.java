package com.dralenor.spmi.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralenor.spmi.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiStandIn;

/**
 * The app's start on its host, Robolectric: brings up the product API stand-in, launches the
 * manifest's launcher activity, waits for the first page and prints what the screen shows. Not a
 * test: run it with mvn -q test-compile exec:exec.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MallActivity activity = (MallActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        await(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        System.out.println(activity.tvSort.getText() + " | " + activity.tvSales.getText());
        shown(activity).forEach(System.out::println);
    }

    /** Runs the main looper until done holds, for 10 s at most; returns whether it holds. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Each listed product's title and price in list order, as its item layout shows them. */
    static List<String> shown(MallActivity activity) {
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            TextView price = holder.itemView.findViewById(R.id.tv_price);
            lines.add(title.getText() + "  " + price.getText());
        }
        return lines;
    }
}
