/*
 * Maps numeric page and command ids to page views, display settings and tool dialogs for one
 * product setup. createPage is the central router. It can redirect a menu sub-page through the
 * current view's page manager, or send a Request before building a quote page. Otherwise it picks
 * a page class by id, with unlisted ids getting null. Most getters return fixed fields declared at
 * the end of the class. resolveColor and isLimited also depend on NetworkState.getType(), and
 * resolveColor writes its result into the shared selectedColor field.
 */
package com.zalravel.android.simple.config.dgscuiphoneNew2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.AppState;
import com.zalravel.android.simple.app.PageConfig;
import com.zalravel.android.simple.app.PagerStock;
import com.zalravel.android.simple.app.ParamStore;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.ToolConfig;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.BodyRect;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Request;
import com.zalravel.android.simple.base.Style;
import com.zalravel.android.simple.layout.PageDialog;
import com.zalravel.android.simple.layout.HqPage;
import com.zalravel.android.simple.layout.CommandPage;
import com.zalravel.android.simple.layout.InfoPage;
import com.zalravel.android.simple.net.Connection;
import com.zalravel.android.simple.tool.alert.AlertTool;

import core.NetworkState;

public class Config implements PageConfig, ToolConfig,
		com.zalravel.android.simple.tool.callback.ToolListener {

	/**
	 * Both view factories return null and setupLayout has an empty body, so this configuration
	 * supplies no footer or overlay view and leaves the layout untouched.
	 */
	@Override
	public View createFooter(View footerView) {
		return null;
	}

	@Override
	public View createOverlay(View hideView) {
		return null;
	}

	@Override
	public void setupLayout(LinearLayout layout, int cmdId) {
	}

	@Override
	public boolean launchTool(Context con, View curview, int dlg_id,
			String toolid, String menu, int id) {

		// The AlertTool dialog is shown immediately, and true is returned for every tool id and
		// menu, with no check on the arguments.
		new AlertTool(con, curview, dlg_id, toolid, menu, id).show();
		return true;
	}

	@Override
	public boolean launchToolWithExtra(Context con, View curview, int dlg_id,
			String toolid, String menu, int id, String backid) {

		// Same as launchTool, but backid is also passed to the AlertTool constructor; true is
		// always returned.
		new AlertTool(con, curview, dlg_id, toolid, menu, id, backid).show();
		return true;
	}

	@Override
	public int resolveColor(int color) {
		// Network type 0 forces white whatever color is asked for. Otherwise only 1600 maps to
		// 0xff666460; for example, type 1 with color 1600 gives 0xff666460, and type 1 with 1601
		// gives white. The result is also stored in selectedColor, so that field always holds the
		// last resolved value.
		if (NetworkState.getType() == 0) {
			this.selectedColor = 0xFFFFFFFF;
		} else {
			switch (color) {
			case 1600:
				this.selectedColor = 0xff666460;
				break;
			default:
				this.selectedColor = 0xFFFFFFFF;
				break;
			}
		}
		return this.selectedColor;
	}

	@Override
	public boolean shouldIntercept(PhoneViewGroup host) {
		return false;
	}

	@Override
	public boolean handleResponse(Connection connection, byte[] data,
			String code, String message, String extra) {
		return false;
	}

	@Override
	public int narrowLong(int tag, long indexValue) {
		// The cast keeps only the low 32 bits and tag is ignored; for example, 0x100000005L
		// becomes 5, and 0x80000000L becomes -2147483648.
		return (int) indexValue;
	}

	@Override
	public int getBackgroundColor() {
		return 0;
	}

	@Override
	public int getTextGravity() {
		return Gravity.CENTER;
	}

	@Override
	public int getColumnCount() {
		// Returns the rowCount field, fixed at 2.
		return this.rowCount;
	}

	@Override
	public int getAnimationType() {
		return this.animationType;
	}

	@Override
	public int getTitleColor() {
		return this.titleColor;
	}

	@Override
	public int getGravity() {
		// Returns the columnCount field, fixed at 0xffffff.
		return this.columnCount;
	}

	@Override
	public int getIconMode() {
		return this.iconMode;
	}

	@Override
	public int getSeparatorColor() {
		return this.separatorColorValue;
	}

	@Override
	public int getPadding() {
		// Returns the gravityMode field, fixed at 0.
		return this.gravityMode;
	}

	@Override
	public int getDefaultPage() {
		return defaultPage;
	}

	@Override
	public int getTimeout() {
		return this.timeout;
	}

	@Override
	public int getOption(int cmdId) {
		return 0;
	}

	@Override
	public int getStartPage() {
		return startPage;
	}

	@Override
	public boolean isHidden(int cmdId) {
		return false;
	}

	@Override
	public boolean isSupported() {
		return this.isEnabled;
	}

	@Override
	public boolean isVisible() {
		return this.tabEnabled;
	}

	@Override
	public boolean isShowTitle() {
		return this.showTitle;
	}

	@Override
	public boolean isShowMenu() {
		return true;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public int getRetryCount() {
		return this.retryCount;
	}

	@Override
	public boolean isSupportedPage(int pageId) {

		// The supported ids are a fixed list; any id not named in a case, including negatives and
		// zero, falls to default and yields false.
		boolean isSupportPage = false;

		switch (pageId) {

		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1007:
		case 1008:
		case 1009:
		case 1012:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1029:
		case 1031:
		case 1032:
		case 1033:
		case 1132:
		case 1172:
		case 1173:
		case 1174:
		case 1176:
		case 1177:
		case 1178:
		case 1179:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1192:
		case 1193:
		case 1194:
		case 1195:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1202:
		case 1205:
		case 1206:
		case 1207:
		case 1208:
		case 1209:
		case 1236:
		case 1237:
		case 1238:
		case 1239:
		case 1240:
		case 1241:
		case 1242:
		case 1251:
		case 1505:
		case 1514:
		case 1516:
		case 1518:
		case 1600:
		case 1601:
		case 1602:
		case 1608:
		case 1609:
		case 1627:
		case 1639:
		case 1901:
		case 1909:
		case 1946:
		case 1953:
		case 1956:
		case 1957:
		case 1958:
		case 1959:
		case 1979:
		case 1980:
		case 1981:
		case 2050:
		case 2533:
		case 4380:
		case 50523:
		case 100300:
		case 100400:
		case 123600:
		case 123700:
		case 123800:
		case 123900:
		case 124000:
		case 124100:
		case 124200:
			isSupportPage = true;
			break;

		default:
			break;
		}
		return isSupportPage;
	}

	@Override
	public String getProductName() {
		return productName;
	}

	@Override
	public boolean isSpecialPage(int pageId) {

		// Thirteen ids are special. In createPage, 1587, 1588 and the 100300 to 124200 ids build a
		// LandscapeTrendPage, and 1627 builds HqPage4. 1599 has no case in createPage's switch, so
		// it gets null there unless an earlier branch returns first.
		boolean result = false;

		switch (pageId) {

		case 1627:
		case 100300:
		case 100400:
		case 1587:
		case 1588:
		case 123600:
		case 123700:
		case 123800:
		case 123900:
		case 124000:
		case 124100:
		case 124200:
		case 1599:
			result = true;
			break;

		default:
			break;
		}

		return result;
	}

	@Override
	public boolean isDebug() {
		return this.debugMode;
	}

	@Override
	public boolean isLimited(int cmdId) {

		// When NetworkState.getType() is 1, every command except 1511 is limited; for any other
		// network type, nothing is.
		if (NetworkState.getType() == 1) {
			if (cmdId != 1511) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCacheEnabled() {
		return this.offline;
	}

	@Override
	public int getPageId() {
		return this.pageId;
	}

	@Override
	public boolean isAutoRefresh() {
		return this.autoRefresh;
	}

	@Override
	public boolean isCompact() {
		return this.compact;
	}

	@Override
	public View createPage(Activity con, View curview, int cmdId, BodyRect rect,
			boolean isCached, boolean isSubPage) {

		// A home page requested as a sub-page is handled before the main switch, and only when
		// homeConfig.enabled is set. If the current FormBase.stockType matches, PageFactory is
		// always built with id 1601 rather than cmdId; otherwise DefaultPage gets the original
		// cmdId.
		if (isSubPage) {
			if (AppState.isHomePage(cmdId)) {
				if (AppState.homeConfig.enabled) {
					if (!isCached) {
						if (AppState.getInstance().matchStockType(FormBase.stockType)) {
							return new com.zalravel.android.simple.layout.main.PageFactory(
									con, curview, 1601, rect);
						} else {
							return new com.zalravel.android.simple.layout.main.DefaultPage(
									con, curview, cmdId, rect);
						}
					} else {
						// A cached home sub-page returns null here and never reaches the switch
						// below.
						return null;
					}
				}
			}
		}
		// This branch only acts when cmdId is 1516, it is a menu page, it is a sub-page and it is
		// not cached. It does not build a page itself.
		if (AppState.getInstance().isMenuPage(cmdId) && isSubPage && !isCached) {
			if (cmdId == 1516) {
				String menuId = "";
				switch (cmdId) {
				case 1205:
					menuId = "4";
					break;
				case 1194:
					menuId = "12";
					break;
				case 1189:
					menuId = "13";
					break;
				case 1191:
					menuId = "3";
					break;

				}
				// Both parameters are stored in ParamStore before openPage is called. curview must
				// be a ViewGroupBase or the cast throws ClassCastException. Page "1035" is opened
				// at the page manager's current index, and null is returned.
				ParamStore.setParam("PARAM_MENU_PAGETYPE", menuId);
				ParamStore.setParam("PARAM_ACTIONPAGETYPE_PARAM",
						String.valueOf(cmdId));
				((ViewGroupBase) curview).pageManager.openPage(((ViewGroupBase) curview).pageManager.getCurrentIndex(), "1035", false);
				return null;
			}
		}


		// Cases that return build their page directly, and default returns null. The cases that
		// break (1012, 2101, 2108 and 2105) drop to the CommonPage built after the switch.
		switch (cmdId) {

		case 1011:
		case 1017:
		case 1621:
			return new CommonPage(con, curview, cmdId,
					rect);

			//--- 走到 switch 之后的默认页面
		case 1012:
		case 2101:
		case 2108:
			break;

		case 1015:
			return new CapitalPage(con, curview,
					cmdId, rect);

		case 1035:
		case 1132:
			// Request 44 is sent with value "6" before the page is built. Any exception is printed
			// and swallowed, so a QuotePage is returned even if sending fails. Cases 1131 and
			// 1209/1966 do the same with "0" and "7".
			try {
				Request request = new Request(44, true);
				request.setValue("6");
				request.send();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new QuotePage(con, curview, cmdId, rect);

		case 1107:
			return new com.zalravel.android.simple.layout.GjscStyleHq.HqPage2(con, curview, cmdId, rect);

		case 1131:
			try {
				Request request = new Request(44, true);
				request.setValue("0");
				request.send();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new QuotePage(con, curview, cmdId, rect);

		case 1191:
			return new NewsPage(con, curview, cmdId,
					rect);

		case 1196:
			return new SettingPage(con, curview, cmdId,
					rect);

		case 1206:
			return new PositionPage(con, curview, cmdId,
					rect);

		case 1209:
		case 1966:
			try {
				Request request = new Request(44, true);
				request.setValue("7");
				request.send();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new QuotePage(con, curview, cmdId, rect);

		case 1287:
			// 1287 as a fresh sub-page records its id in ParamStore and gets a QuotePage. When
			// cached or not a sub-page, it gets a CommonPage instead.
			if (!isCached && isSubPage) {
				ParamStore.setParam("PARAM_ACTIONPAGETYPE_PARAM",
						String.valueOf(cmdId));
				return new QuotePage(con, curview, cmdId, rect);
			}
			return new CommonPage(con, curview, cmdId,
					rect);

		case 1501:
			return new LoginPage(con, curview, cmdId,
					rect);

		case 1514:
			return new com.zalravel.android.simple.layout.hkstocktong.HkHomePage(con,
					curview, cmdId, rect);

		case 1518:
		case 2118:
			return new com.zalravel.android.simple.layout.GjscStyleHq.HqPage3(con, curview, cmdId, rect);

		case 1587:
		case 1588:
		case 100300:
		case 100400:
		case 123600:
		case 123700:
		case 123800:
		case 123900:
		case 124000:
		case 124100:
		case 124200:
			// The landscape page is seeded with a PagerStock built from the static FormBase stock
			// code, name and type, so it shows whichever stock was last stored there.
			return new com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.LandscapeTrendPage(
					con, curview, null, cmdId, rect, new PagerStock(
							FormBase.stockCode, FormBase.stockName, FormBase.stockType));

		case 1600:
			return new MarketPage(con, curview, cmdId,
					rect);

		case 1609:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 1616:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 1622:
			return new DepositPage(con, curview, cmdId,
					rect);

		case 1626:
			return new TermDepositPage(con, curview, cmdId,
					rect);

		case 1627:
			return new com.zalravel.android.simple.layout.GjscStyleHq.chart.HqPage4(
					con, curview, cmdId, rect, null, null,
					new PagerStock(FormBase.stockCode, FormBase.stockName,
							FormBase.stockType));

		case 1636:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 1953:
		case 1954:
		case 1956:
			return new com.zalravel.android.simple.layout.hkstocktong.HkListPage(con,
					curview, cmdId, rect);

		case 1958:
			return new com.zalravel.android.simple.layout.hkstocktong.HkDetailPage(con,
					curview, cmdId, rect);

		case 12345:
			// Three fixed parameters are stored in ParamStore and a PageDialog is constructed
			// without keeping a reference. Control then falls into the next cases, so 12345 also
			// returns a CommonPage.
			ParamStore.setParam("PARAM_STOCKCODE", "799999");
			ParamStore.setParam("PARAM_STOCKCOUNT", "1");
			ParamStore.setParam("PARAM_STOCKPRICE", "1");
			new PageDialog(con, curview, cmdId, rect);
			//--- 不返回，继续执行下面的分支
		case 1979:
		case 1980:
		case 1981:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 2001:
			return new GuidePage(con, curview, cmdId, rect);

		case 2004:
			return new ProfitPage(con, curview, cmdId,
					rect);

		case 2050:
		case 4020:
		case 10090:
			return new BillPage(con, curview, cmdId,
					rect);

		case 2103:
		case 2104:
			return new OpenAccountPage(con, curview,
					cmdId, rect);

		case 2105:
			new CommonPage(con, curview, cmdId,
					rect);
			break;

		case 2107:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 2157:
		case 2158:
		case 2159:
		case 2160:
		case 2161:
		case 4075:
		case 4076:
		case 4077:
			return new VotePage(con, curview,
					cmdId, rect);

		case 2517:
			return new ExchangeQueryPage(con, curview, cmdId,
					rect);

		case 2604:
			return new ServicePage(con, curview, cmdId,
					rect);

		case 4000:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 4025:
			return new ClearingPage(con, curview, cmdId,
					rect);

		case 4380:
		case 10021:
			return new CommonPage(con, curview, cmdId,
					rect);

		case 4639:
			return new HqPage(con, curview, cmdId,
					rect);

		case 10061:
			return new InfoPage(con, curview, cmdId,
					rect);

		default:
			return null;
		}
		// Reached only by the cases that break out of the switch; each such call builds a
		// CommonPage with the requested cmdId.
		return new CommonPage(con, curview, cmdId,
				rect);
	}

	@Override
	public Style createStyle() {
		// A new Style is built on each call, with every color and padding set to 0, bold off and
		// visible on, so callers can change it without affecting later calls.
		Style globalStyle = new Style();
		globalStyle.backgroundColor = 0;
		globalStyle.borderColor = 0;
		globalStyle.textColor = 0;
		globalStyle.lineColor = 0;
		globalStyle.padding=0;
		globalStyle.bold=false;

		globalStyle.visible=true;
		return globalStyle;
	}

	@Override
	public Intent onCommand(int pageid, Object param) {

		// Only 10073 does anything: it runs a CommandPage on AppState.activity with the given
		// param. Every id, including 10073, returns a null Intent.
		switch (pageid) {
		case 10073:
			new CommandPage(AppState.activity, param).execute();
			break;
		}

		return null;
	}

	/**
	 * Fixed settings read by the getters above. A getter does not always return the field its name
	 * suggests, so check the getter body before changing a value.
	 */
	public final boolean isEnabled = true;
	public int timeout = 45;
	public int retryCount = 50;
	public int pageId = 1132;
	public final String productName = "Gphone.new";
	public final int titleColor = 0xd9d9d9;
	public int bgColor = 0xffffff;
	public int textColor = 0xff666460;
	/**
	 * The only color field written at runtime; resolveColor overwrites it on each call, starting
	 * from white.
	 */
	public int selectedColor = 0xffffffff;
	public int separatorColor = 0xff73716c;
	public int dividerColor = 0xff444443;
	public int highlightColor = 0xffff0f00;
	public int accentColor = 0xff00b53b;

	public final int gravityMode = 0x00;
	public final int columnCount = 0xffffff;
	public final int separatorColorValue = 0x385993;
	public final boolean showTitle = false;

	public final boolean tabEnabled = true;
	public final int defaultPage = 1202;
	public final boolean offline = false;
	public final int startPage = 0;

	public final int rowCount = 2;

	public final int animationType = 0x00;
	public final int iconMode = 0x2;
	public final boolean autoRefresh = true;
	public final boolean debugMode = true;
	public final boolean compact = false;



}
