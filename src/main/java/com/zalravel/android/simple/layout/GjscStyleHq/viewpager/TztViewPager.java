/*
 * Hosts swipeable pages in a ViewPager, with an indicator strip laid over its bottom edge. A
 * PageHelper turns the data given to setData into page views for a ViewListAdapter; for some
 * system IDs it is a custom class loaded by reflection, otherwise the default PageHelper. reset
 * attaches the adapter and moves to a multiple of the page count, and page positions are the pager
 * item modulo that count. refresh shows the current page and requests its data; with three or more
 * stocks, it also rotates the neighbouring StockPageViews to the previous and next stock.
 * onInterceptTouchEvent measures each gesture and lets shouldInterceptTouch decide whether the
 * current page keeps the touch, and page selection and scroll state are forwarded to the
 * PageListener.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.AppState;
import com.zalravel.android.simple.app.MainApplication;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PagerStock;
import com.zalravel.android.simple.app.ParamStore;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.BodyRect;
import com.zalravel.android.simple.base.PageViewBase;
import com.zalravel.android.simple.layout.GjscStyleHq.page.PageData;
import com.zalravel.android.simple.layout.GjscStyleHq.page.StockPageView;
import com.zalravel.android.simple.layout.HqLayout;
import com.zalravel.android.simple.layout.HqTrendLayout;
import com.zalravel.android.simple.tool.LogUtil;
import com.zalravel.android.simple.ui.HqIndexView;
import com.zalravel.android.simple.ui.HqSectorView;

import java.util.LinkedList;

/**
 * 滚动容器
 */
public class TztViewPager extends LinearLayout implements OnPageChangeListener {

	protected Context context;
	protected PageData dataSource;
	protected PagerStock[] stocks;
	/**
	 * Height of the indicator strip; it is read only when initViews builds the strip in the
	 * constructor, so a later setPageHeight leaves the existing strip as it is.
	 */
	protected int pageHeight = 15;
	protected RelativeLayout container;
	protected LinearLayout leftLayout;

	private PageListener listener;
	private boolean scrollEnabled = true;

	protected ViewPager viewPager;
	protected ViewListAdapter adapter;
	protected TztViewPagerPointView pointView;
	protected int offsetX = 0;
	protected int startIndex = 0;
	/**
	 * Normalised stock index: a negative startIndex counts back from the end of the stocks array.
	 */
	protected int currentIndex;
	protected PageHelper helper;

	/**
	 * Only stores the context; it does not call initViews, so the pager, adapter, indicator and
	 * helper are not created on this path.
	 */
	public TztViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * @param context
	 * @param ds
	 *            数据集合
	 * @param datas
	 *            数据源
	 * @param offsetX
	 * @param startIndex
	 *            起始下标
	 */
	public TztViewPager(Context context, PageData ds, PagerStock[] datas, int offsetX, int startIndex) {
		super(context);
		this.context = context;
		dataSource = ds;
		stocks = datas;
		this.offsetX = offsetX;
		this.startIndex = startIndex;
		currentIndex = startIndex;
		if (startIndex < 0) {
			// For example, startIndex -1 with 5 stocks gives currentIndex 4.
			currentIndex += datas.length;
		}
		initViews(context);
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}

	/**
	 * Forwards to the helper, which only the data constructor creates.
	 */
	public void setActivity(Activity activity) {
		helper.setActivity(activity);
	}

	protected void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

		container = new RelativeLayout(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		container.setGravity(Gravity.CENTER);

		viewPager = new ViewPager(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params);
		viewPager.setOnPageChangeListener(this);

		// The strip spans the full width, is pageHeight tall and is pinned to the bottom; it is
		// added after the pager, so it draws on top of it.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(viewPager);
		addView(container);

		pointView = new TztViewPagerPointView(getContext());
		container.addView(pointView, params2);

		adapter = new ViewListAdapter(this);

		String classinfo = "";
		// 加载定制化配置
		switch (AppState.sysConfig.systemId) {
		case 1202:
			classinfo = "TztDgzqTztViewPagerRecord";
			break;
		case 3300:
			classinfo = "JyscViewPagerRecord";
			break;

		}

		if (!classinfo.isEmpty()) {
			try {
				byte[] tztfrom = AppState.readAssetFile(MainApplication.getAppContext(), "tzt_Tztfrom.ini");
				String tempString = new String(tztfrom);
				String uiname = AppState.getIniValue(tempString, "uiname", true);
				// The class name is the package prefix, then .android.simple.config., then the
				// uiname value read from the ini file, then the chosen class name.
				Class<?> cls = Class.forName(ParamStore.getPackagePrefix() + ".android.simple.config." + uiname + "." + classinfo);
				// newInstance needs a public no-argument constructor, so OnSetData passes the data
				// that the default helper receives through its constructor.
				helper = (PageHelper) cls.newInstance();
				helper.OnSetData(this, dataSource, stocks, offsetX, currentIndex);
			} catch (Exception e) {
				// Any failure is only logged; if it happens before helper is assigned, the default
				// helper below takes over.
				LogUtil.log("ViewPagerLog", e.toString());
			}
		}
		if (helper == null) {
			// The default helper receives the raw startIndex, while a reflected helper gets the
			// normalised currentIndex.
			helper = new PageHelper(this, dataSource, stocks, offsetX, startIndex);
		}

		helper.mWeituomaichuLeft = leftLayout;
	}

	public void setViewGroupBase(ViewGroupBase vgb) {
		helper.setViewGroupBase(vgb);
	}

	public void setBodyRect(BodyRect rect) {
		helper.setBodyCRect(rect);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public void setData(LinkedList arr) {
		// The helper maps the data list to page views; the same list also supplies one indicator
		// icon number per page.
		LinkedList views = helper.getTztViewList(arr);
		adapter.setViews(views);

		if (isScrollEnabled()) {
			pointView.setPointIds(arr);
		}
	}

	/**
	 * keepData is passed on to the page's requestData, and refreshFlag turns on the stock
	 * rotation.
	 */
	public void refresh(boolean adjustAndResetFlag, boolean refreshFlag, boolean keepData) {
		int position = getCurrentPosition();

		if (isScrollEnabled()) {
			pointView.updatePoints(position);
		}
		View pageView = getPageView(position);

		if (pageView != null) {
			if (pageView instanceof MyScrollView) {
				// A page wrapped in MyScrollView is unwrapped so that its inner view can receive
				// the show and data calls.
				pageView = ((MyScrollView) pageView).innerView;
			}
			if (pageView instanceof PageViewBase) {
				PageViewBase hqPageView = (PageViewBase) pageView;
				hqPageView.onPageShow();
				hqPageView.requestData(keepData);
			}
		}

		// 仅当股票数不少于3 时才支持循环数据 并且页面切换时更新缓存数据
		if (stocks.length >= 3 && refreshFlag) {
			// Index of the stock now shown, wrapped to be non-negative: with 5 stocks,
			// currentIndex 2 and pager item 300, (2 + 300) % 5 = 2.
			int i = (currentIndex + viewPager.getCurrentItem()) % stocks.length;
			if (i < 0) {
				i += stocks.length;
			}
			int preIndex = 0;
			int nextIndex = 0;
			// Neighbours wrap around both ends: with 5 stocks, i = 0 gives previous 4 and next 1,
			// and i = 4 gives previous 3 and next 0.
			if (i == 0) {
				preIndex = stocks.length - 1;
				nextIndex = i + 1;
			} else if (i == stocks.length - 1) {
				preIndex = stocks.length - 2;
				nextIndex = 0;
			} else {
				preIndex = i - 1;
				nextIndex = i + 1;
			}

			// Requires exactly three StockPageView slots. The slot before the current one (mod 3)
			// gets the previous stock and the slot after it gets the next, e.g. from position 0
			// slot 2 is previous and slot 1 is next.
			if (position == 0) {
				((StockPageView) getPageView(2)).setStock(stocks[preIndex], 0);
				((StockPageView) getPageView(1)).setStock(stocks[nextIndex], 0);
			} else if (position == 1) {
				((StockPageView) getPageView(0)).setStock(stocks[preIndex], 0);
				((StockPageView) getPageView(2)).setStock(stocks[nextIndex], 0);
			} else if (position == 2) {
				((StockPageView) getPageView(1)).setStock(stocks[preIndex], 0);
				((StockPageView) getPageView(0)).setStock(stocks[nextIndex], 0);
			}
		}
	}

	/**
	 * A value of 0 means no touch-down point has been recorded yet.
	 */
	private float downX = 0;
	private float downY = 0;
	// 手势方向 0 未定 1 纵向 2 横向
	private int gestureDirection = 0;

	/**
	 * 是否拦截
	 * 
	 * @param x
	 * @param y
	 * @param dx
	 * @param dy
	 * @return true 不拦截 false 拦截
	 */
	protected boolean shouldInterceptTouch(int x, int y, int dx, int dy) {
		// b turns true when the current page should keep the gesture: type 1003/1605/1627 HqLayout
		// content that is touch-active; another HqLayout inside a MyScrollView on a mostly
		// vertical move; touch-active 1587 index or 1588 sector views; or 1004/1604 trend layouts
		// that are touch-active or have their chart hit at (x, y).
		boolean b = false;
		View view = (View) adapter.getViews().get(getCurrentPosition());
		if (view instanceof HqLayout) {
			HqLayout hqPage = (HqLayout) view;
			if (hqPage.getPageType() == 1003 || hqPage.getPageType() == 1605 || hqPage.getPageType() == 1627) {
				b = hqPage.contentView.isTouchActive();
			} else if (hqPage.scrollContainer != null && hqPage.scrollContainer instanceof MyScrollView && dy > dx) {
				b = true;
			}
		} else if (view instanceof HqIndexView) {
			HqIndexView hqPage = (HqIndexView) view;
			if (hqPage.pageInfo.typeId == 1587 && hqPage.touchActive) {
				b = true;
			}
		}

		// This separate chain can only switch b on; it never clears a true result from the first
		// chain.
		if (view instanceof HqTrendLayout) {
			HqTrendLayout hqPage = (HqTrendLayout) view;
			if (hqPage.getPageType() == 1004 || hqPage.getPageType() == 1604) {
				if (hqPage.contentView.touchActive) {
					b = true;
				}
				if (hqPage.chartView != null && hqPage.chartView.hitTest(x, y)) {
					b = true;
				}
			}
		} else if (view instanceof HqSectorView) {
			HqSectorView hqPage = (HqSectorView) view;
			if (hqPage.pageInfo.typeId == 1588 && hqPage.touchActive) {
				b = true;
			}
		}

		// Tells the page's parent whether to stop or resume intercepting, so the decision holds
		// for the rest of the gesture.
		if (b) {
			view.getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			view.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return b;
	}

	/**
	 * 设置当前页
	 * 
	 * @param item
	 */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	public boolean isScrollEnabled() {
		return scrollEnabled;
	}

	/**
	 * 获取指定位置视图
	 * 
	 * @param position
	 * @return
	 */
	public View getPageView(int position) {
		if (position < 0) {
			position = getCurrentPosition();
		}
		// A negative position means the current page; an empty adapter or an out-of-range position
		// returns null.
		if (adapter.getViews() == null || getPageCount() <= 0 || position < 0 || position >= getPageCount()) {
			return null;
		}
		return (View) adapter.getViews().get(position);
	}

	public PageListener getListener() {
		return listener;
	}

	/**
	 * 当前页面位置
	 * 
	 * @return
	 */
	public int getCurrentPosition() {
		// Needs at least one page, because the modulo by zero throws ArithmeticException. For
		// example, item 301 with 3 pages gives position 1.
		return viewPager.getCurrentItem() % getPageCount();
	}

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getPageCount() {
		return (adapter == null) ? 0 : adapter.getViews().size();
	}

	public void reset() {
		viewPager.setAdapter(adapter);
		// Since 100 × count is a multiple of count, getCurrentPosition starts at 0, the first
		// page.
		viewPager.setCurrentItem(getPageCount() * 100);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only positive coordinates are stored, keeping 0 free as the "not recorded" marker.
			if (x > 0) {
				downX = x;
			}
			if (y > 0) {
				downY = y;
			}
			gestureDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives before any recorded down point records that point and leaves the
			// touch to the children.
			if (downX == 0 || downY == 0) {
				if (x > 0) {
					downX = x;
				}
				if (y > 0) {
					downY = y;
				}
				return false;
			}

			int dx = (int) Math.abs(x - downX);
			int dy = (int) Math.abs(y - downY);

			if (gestureDirection == 0) {
				// A move of 3 px or less on both axes leaves the direction undecided and does not
				// intercept.
				if (!(Math.abs(dx) > 3 || Math.abs(dy) > 3)) {
					return false;
				}
				// For example, dx 10 and dy 4 marks the gesture as horizontal (2).
				if (Math.abs(dx) > Math.abs(dy)) {
					gestureDirection = 2;
				} else {
					gestureDirection = 1;
				}
			}

			// The call matters only for its effect on the parent's disallow flag; this method
			// returns the LinearLayout default either way.
			if (shouldInterceptTouch((int) event.getX(), (int) event.getY(), dx, dy)) {
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Scroll state reaches the listener only after setListener has been called.
		if (getListener() != null) {
			getListener().onScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The raw pager item is forwarded, not the position taken modulo the page count.
		if (getListener() != null) {
			getListener().onPageSelected(position);
		}
	}
}
