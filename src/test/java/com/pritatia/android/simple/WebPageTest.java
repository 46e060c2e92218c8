/*
 * Checks the app's local web server on port 7789. A gated page is fetched from the StubServer
 * through it and written to the cache folder. It is listed with its CRC32 in the check-key list
 * and in tztfilelist.txt, and it is still served once the StubServer is stopped. A parent path and
 * a missing file get 404.
 */
package com.pritatia.android.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pritatia.android.simple.app.MainActivity;
import com.pritatia.android.simple.config.dgsc.TztDgzqWebLayout;
import com.pritatia.android.simple.httpServer.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

public class WebPageTest extends TztTestBase {

	/**
	 * The path is relative to the working directory; the first test deletes it so the page has to
	 * come from the server and not from an earlier run.
	 */
	private static final File CACHE = new File("data/data/com.pritatia/TztData/dgzq");
	private static final File STUB_WEB = new File(System.getProperty("stubs.dir", "stubs"), "web/dgzq/cft");

	private static HttpURLConnection get(String url) throws Exception {
		return (HttpURLConnection) new URL(url).openConnection();
	}

	private static byte[] body(String url) throws Exception {
		HttpURLConnection conn = get(url);
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static String loaded(MainActivity a) {
		return shadowOf((WebView) ((TztDgzqWebLayout) page(a)).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void pageLoadsThroughCacheAndIsServedWithServerStopped() throws Exception {
		// Reverse path order deletes files before the folders holding them, since File.delete
		// fails on a folder that is not empty.
		if (CACHE.exists())
			try (Stream<java.nio.file.Path> files = Files.walk(CACHE.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		MainActivity a = start();
		openLoggedIn(a, "财富通");
		String url = loaded(a);
		assertEquals("http://localhost:7789/dgzq/cft/index.htm", url);
		a.viewManager.BackPage();
		tap(page(a), "持仓资讯");
		assertEquals("http://localhost:7789/dgzq/cft/ccinfo.htm", loaded(a));

		byte[] page = Files.readAllBytes(new File(STUB_WEB, "index.htm").toPath());
		// Equality with the plain file means that the 0x5A transform and the trailing CRC32 added
		// by StubServer are both gone by the time the page is served.
		assertEquals(new String(page, StandardCharsets.UTF_8), new String(body(url), StandardCharsets.UTF_8));
		assertArrayEquals(page, Files.readAllBytes(new File(CACHE, "cft/index.htm").toPath()));
		// png is not among StubServer's text extensions, so the logo is sent untransformed and
		// only its trailing CRC32 has to be dropped.
		byte[] logo = Files.readAllBytes(new File(STUB_WEB, "logo.png").toPath());
		assertArrayEquals(logo, body("http://localhost:7789/dgzq/cft/logo.png"));
		assertArrayEquals(logo, Files.readAllBytes(new File(CACHE, "cft/logo.png").toPath()));

		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(page);
		assertTrue(HttpServer.getCheckKeyFileString().contains("/cft/index.htm.rsa=" + crc.getValue() + "\r\n"));
		String list = new String(Files.readAllBytes(new File("data/data/com.pritatia/TztData/tztfilelist.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(list.contains("/cft/index.htm.rsa=" + crc.getValue()));

		// Serving after stop shows that the page comes from the cache. A new StubServer is started
		// so that stopServer still has one to stop.
		server.stop();
		assertArrayEquals(page, body(url));
		server = new tztstub.StubServer(new File(System.getProperty("stubs.dir", "stubs")), 7788);
		server.start();
	}

	@Test
	public void parentPathAndMissingFileAreRefused() throws Exception {
		start();
		assertEquals(404, get("http://localhost:7789/dgzq/../../tztfilelist.txt").getResponseCode());
		assertEquals(404, get("http://localhost:7789/dgzq/cft/none.htm").getResponseCode());
	}
}
