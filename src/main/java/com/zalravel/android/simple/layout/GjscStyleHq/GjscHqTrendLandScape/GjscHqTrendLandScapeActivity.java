/*
 * Shows one stock's trend chart full screen in a TrendView. onCreate keeps the screen on, takes
 * the display size as the body rectangle, reads the page type and the stock name, code and type
 * from Pub parameters, and builds a PagerStock for a TrendView whose title is hidden. Loading
 * happens in onResume and release in onStop, and releasing any key closes the activity.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.TztViewGroup;
import com.pritatia.android.simple.base.CRect;
import com.zalravel.android.simple.app.PagerStock;

public class GjscHqTrendLandScapeActivity extends Activity {

    TrendView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化
        TztViewGroup viewGroup = ((MainActivity) Rc.m_pActivity).viewManager;

        int ReqWidth = 0;
        int ReqHeight = 0;

        Rect rect = new Rect();
        // 判断系统版本 不高于3.2
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // On API 13 and older, the deprecated Display getWidth and getHeight give the size.
            ReqWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            ReqHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        } else {
            // Later versions have getRectSize fill rect, and then take its width and height.
            getWindow().getWindowManager().getDefaultDisplay().getRectSize(rect);
            ReqWidth = rect.width();
            ReqHeight = rect.height();
        }
        // The body starts at the origin and spans the measured size, e.g. 1280 by 720 for a
        // landscape display of that size.
        CRect bodyRect = new CRect(0, 0, ReqWidth, ReqHeight);

        // The page type and stock type arrive as strings and become ints through Pub.parseInt.
        int pageType = Pub.parseInt(Pub.GetParam("PARAM_PUSH_PageType", true));

        String stockName = Pub.GetParam("PARAM_STOCKNAME", true);
        String stockCode = Pub.GetParam("PARAM_STOCKCODE", true);
        String stockType = Pub.GetParam("PARAM_STOCKTYPE", true);

        int stockTypeValue = Pub.parseInt(stockType);
        PagerStock mstock = new PagerStock(stockName, stockCode, stockTypeValue);
        // 给内容

        contentView = new TrendView(Rc.m_pActivity, viewGroup, this, pageType, bodyRect, mstock);
        contentView.setShowTitle(false);
        setContentView(contentView);

    }

    /**
     * 结束
     */
    @Override
    protected void onDestroy() {
        // Drops the view reference so the activity no longer holds it while the framework finishes
        // destroying.
        contentView = null;
        super.onDestroy();
    }

    /**
     * 关闭画面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key, not only back, finishes the activity; returning true consumes the
        // event.
        finish();
        return true;

    }

    /**
     * 启动加载任务
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new LoadTask starts on every resume, so a return after onStop loads the trend again.
        new LoadTask(this).start();

    }

    /**
     * 当Activity停止的时候释放内容视图
     */
    @Override
    protected void onStop() {
        super.onStop();
        // contentView is built only in onCreate and kept until onDestroy; only its trend is let go
        // here, and the next onResume loads it again.
        if (contentView != null) {
            contentView.release();
        }

    }

}
