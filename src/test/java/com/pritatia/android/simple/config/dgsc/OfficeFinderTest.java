/*
 * Checks the office finder page. openFinder grants location permission, sets a last known GPS
 * position on the shadow LocationManager, logs in and waits for the first card's position
 * rectangle. The tests then check the card order, the list and detail pages, and the map
 * activity's intent and marker text. They also check data with a missing latitude, and the dialogs
 * shown with no position and for a list opened before any office has loaded.
 */
package com.pritatia.android.simple.config.dgsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.pritatia.R;
import com.pritatia.android.simple.TztTestBase;
import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.layout.TztDealSysView;
import com.pritatia.android.simple.maps.TztBaiduMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import tztstub.StubServer;

public class OfficeFinderTest extends TztTestBase {

	/** Opens the finder logged in, the device at the 南城 office. */
	private MainActivity openFinder() throws Exception {
		MainActivity a = start();
		// Both the permission and the last known location must be in place before the page opens;
		// without them the page shows "定位失败!", as noPositionShowsDialog checks.
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(23.0125);
		loc.setLongitude(113.7528);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		openLoggedIn(a, "营业部导航");
		assertTrue(page(a) instanceof TztDaoHangLayout);
		// The first card is child 2. Waiting for its m_pDwRect keeps the tests from reading cards
		// before positions are set.
		waitFor(() -> ((YYBLayout) page(a).getChildAt(2)).m_pDwRect != null);
		return a;
	}

	private static String title(android.view.ViewGroup page, int i) {
		return ((YYBLayout) page.getChildAt(i)).txt_title.getText().toString();
	}

	@Test
	public void cardsShowNearestThreeInOrder() throws Exception {
		MainActivity a = openFinder();
		// The device position is kept in the static TztDaoHangLayout.m_latitude.
		assertEquals(23.0125, TztDaoHangLayout.m_latitude, 1e-9);
		assertEquals("东证南城营业部", title(page(a), 2));
		assertEquals("东证莞城营业部", title(page(a), 3));
		assertEquals("东证虎门营业部", title(page(a), 4));
	}

	@Test
	public void listAndDetailShowOffices() throws Exception {
		MainActivity a = openFinder();
		tap(page(a), "营业部列表");
		assertTrue(page(a) instanceof TztDgzqYYBListLayout);
		// The list holds five cards, one per office, in the order of the array below, starting at
		// child 0.
		assertEquals(5, page(a).getChildCount());
		String[] order = { "东证南城营业部", "东证莞城营业部", "东证虎门营业部", "东证常平营业部", "东证广州营业部" };
		for (int i = 0; i < order.length; i++)
			assertEquals(order[i], title(page(a), i));
		((YYBLayout) page(a).getChildAt(3)).btn_detile.performClick();
		assertTrue(page(a) instanceof TztYYBDetailLayout);
		assertEquals("东证常平营业部", TztDealSysView.getText(page(a), "gtjayinyebuwangdianxianshi_yinyebu"));
		assertEquals("东莞市常平镇常平大道16号", TztDealSysView.getText(page(a), "gtjayinyebuwangdianxianshi_lianxidizhi"));
		assertEquals("0769-22100004", TztDealSysView.getText(page(a), "gtjayinyebuwangdianxianshi_lianxidianhua"));
	}

	@Test
	public void mapShowsOfficePosition() throws Exception {
		MainActivity a = openFinder();
		((YYBLayout) page(a).getChildAt(2)).btn_map.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(TztBaiduMapActivity.class.getName(), intent.getComponent().getClassName());
		TztBaiduMapActivity map = Robolectric.buildActivity(TztBaiduMapActivity.class, intent).setup().get();
		String shown = ((TextView) map.findViewById(R.id.mapsView)).getText().toString();
		// TztMapView formats the coordinates with six decimals, so 23.0125 shows as 23.012500.
		assertTrue(shown, shown.contains("23.012500") && shown.contains("113.752800"));
		assertNull(((TztDaoHangLayout) page(a)).getLayout());
	}

	@Test
	public void twoOfficesOneWithoutLatitudeShowAndMap() throws Exception {
		// Builds a private data folder with two offices, the first with an empty last field, and
		// restarts StubServer on it so that only these rows are served.
		File data = new File(Files.createTempDirectory("stubs").toFile(), "data");
		data.mkdir();
		Files.copy(new File(System.getProperty("stubs.dir", "stubs"), "data/accounts.txt").toPath(),
				new File(data, "accounts.txt").toPath());
		Files.write(new File(data, "offices.txt").toPath(), Arrays.asList(
				"1|东证莞城营业部|东莞市莞城区可园南路1号|东莞|证券|0769-22100001|9:00-17:00|113.7518|",
				"2|东证南城营业部|东莞市南城区鸿福路99号|东莞|证券|0769-22100002|9:00-17:00|113.7528|23.0125"));
		server.stop();
		server = new StubServer(data.getParentFile(), 7788);
		server.start();
		MainActivity a = openFinder();
		assertEquals("东证南城营业部", title(page(a), 2));
		assertEquals("东证莞城营业部", title(page(a), 3));
		// With only two offices, child 4 has no m_pDwRect, and the empty latitude must not produce
		// any log under the "error" tag.
		assertNull(((YYBLayout) page(a).getChildAt(4)).m_pDwRect);
		assertTrue(ShadowLog.getLogsForTag("error").isEmpty());
		((YYBLayout) page(a).getChildAt(3)).btn_map.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The office without a latitude is sent to the map with latitude 0 and its longitude
		// unchanged.
		assertEquals(0, intent.getDoubleExtra("yinYuBuLat", -1), 0);
		assertEquals(113.7518, intent.getDoubleExtra("yinYuBuLng", -1), 1e-9);
	}

	@Test
	public void noPositionShowsDialog() throws Exception {
		MainActivity a = start();
		openLoggedIn(a, "营业部导航");
		dialog("定位失败!");
	}

	@Test
	public void listBeforeAnyOfficeShowsNoRecords() throws Exception {
		// m_sGrid is static and can keep offices from an earlier test in the same JVM; clearing it
		// leaves the page nothing to list.
		TztDaoHangLayout.m_sGrid = null;
		MainActivity a = start();
		openLoggedIn(a, "理财产品");
		// ChangePage switches straight to page 1069 from the product page while m_sGrid is empty.
		a.viewManager.ChangePage(1069, true);
		dialog("无记录返回!");
	}
}
