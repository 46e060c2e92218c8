/*
 * A ViewPager built from layout XML whose constructor registers, as its page-change listener, a
 * PageChangeHandler created with this pager; lastPage starts at -1 before any page is recorded.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class Gjviewpager extends ViewPager {

    PageState pageState = null;
    boolean dragging = false;

    boolean flagB = false;
    boolean flagC = false;
    // 上一个页面
    int lastPage = -1;

    public Gjviewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    private void setupPageListener() {
        // setOnPageChangeListener keeps a single listener, so setting another one later replaces
        // this handler.
        setOnPageChangeListener(new PageChangeHandler(this));
    }

}
