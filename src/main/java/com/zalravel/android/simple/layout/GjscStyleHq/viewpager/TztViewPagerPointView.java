/*
 * Draws a horizontal row of page indicators. setPointIds stores one icon number per page, and
 * updatePoints gives each existing ImageView child a drawable named from that number, using a
 * selected variant for the current page and generic focused or normal icons as the fallback.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritatia.android.simple.app.Pub;

import java.util.LinkedList;

/**
 * 当前可视页面视图
 */
public class TztViewPagerPointView extends LinearLayout {

	/** 可视视图个数对应的图标编号集合 */
	private LinkedList pointIds = new LinkedList();

	public TztViewPagerPointView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public TztViewPagerPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);

	}

	/**
	 * 装载图标编号，必须在{@link #updatePoints(int)}之前调用 该集合的元素为 Integer 类型
	 * 每个编号对应图片资源 tzt_hqviewflow_编号 及选中状态 tzt_hqviewflow_编号_sel
	 * 
	 * @param pointIds
	 */
	public void setPointIds(LinkedList pointIds) {

		this.pointIds = pointIds;
	}

	/**
	 * 更新视图
	 * 
	 * @param position
	 *            当前可视视图索引
	 */
	public void updatePoints(int position) {

		// Walks only the children that already exist, since this class adds none; each child must
		// be an ImageView, and pointIds needs at least as many entries as there are children.
		int count = getChildCount();
		for (int index = 0; index < count; index++) {
			// 图标
			int id = (Integer) pointIds.get(index);
			// A looked-up ID above 0 counts as a found resource.
			int drawable = Pub.getDrawabelID(getContext(), "tzt_hqviewflow_" + id);
			int drawablesel = Pub.getDrawabelID(getContext(), "tzt_hqviewflow_" + id + "_sel");
			// 视图
			ImageView v = (ImageView) getChildAt(index);
			// The current page without a _sel icon but with a normal one shows the normal icon;
			// the generic focused icon is used only when neither exists.
			if (index == position && drawablesel > 0) {// 当前选中项，有选中状态图标的就用选中状态图标
				v.setImageResource(drawablesel);
			} else if (drawable > 0) {// 常规状态图标
				v.setImageResource(drawable);
			} else {// 默认图标
				if (index == position) {
					v.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_focused"));
				} else {
					v.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal"));
				}
			}
		}
	}
}
