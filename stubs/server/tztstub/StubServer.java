package tztstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Stand-in for the brokerage's server, on this machine only. It answers the app's requests (POST /,
 * fields as the app's TStream writes them) from the plain files in data/, and serves web/ for the
 * app's local web server. SMS go to its SMS stand-in, which prints them.
 * Run: java stubs/server/tztstub/StubServer.java stubs 7788
 */
public class StubServer {

	private final File m_pDir;
	private final HttpServer m_pServer;
	/** The SMS stand-in's outbox: "number: text". */
	public final List<String> sms = new ArrayList<String>();
	/** data/settings.txt: updateurl, the address an activation answer carries. */
	public final Map<String, String> settings;
	private final Map<String, String> m_pCodes = new HashMap<String, String>();
	/** data/banks.txt, changed by the transfers while the server runs. */
	private final List<String[]> m_pBanks;
	private final SecureRandom m_pRandom = new SecureRandom();

	public StubServer(File dir, int port) throws IOException {
		m_pDir = dir;
		settings = new HashMap<String, String>();
		for (String[] row : rows("settings.txt", "="))
			settings.put(row[0], row.length > 1 ? row[1] : "");
		m_pBanks = rows("banks.txt", "\\|");
		m_pServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		m_pServer.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "stubs"),
				args.length > 1 ? Integer.parseInt(args[1]) : 7788);
		server.start();
		System.out.println("stub server on port " + server.m_pServer.getAddress().getPort());
	}

	public void start() {
		m_pServer.start();
	}

	public void stop() {
		m_pServer.stop(0);
	}

	private List<String[]> rows(String name, String sep) throws IOException {
		List<String[]> list = new ArrayList<String[]>();
		File f = new File(new File(m_pDir, "data"), name);
		if (f.exists())
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
				if (!line.isBlank() && !line.startsWith("#"))
					list.add(line.split(sep, -1));
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		try {
			if (ex.getRequestURI().getPath().startsWith("/web/")) {
				out = web(ex.getRequestURI().getPath().substring(4));
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				Map<String, String> ans = answer(read(ex.getRequestBody().readAllBytes()));
				out = write(ans);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A web file with its 4-byte check key (CRC32 of the text); text goes with the shared transform. */
	private byte[] web(String path) throws IOException {
		if (path.contains(".."))
			return null;
		File f = new File(new File(m_pDir, "web"), path);
		if (!f.isFile())
			return null;
		byte[] body = Files.readAllBytes(f.toPath());
		CRC32 crc = new CRC32();
		crc.update(body);
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		if (List.of("htm", "html", "txt", "js", "css", "xml", "json").contains(ext))
			for (int i = 0; i < body.length; i++)
				body[i] ^= 0x5A;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(body);
		new DataOutputStream(bos).writeInt((int) crc.getValue());
		return bos.toByteArray();
	}

	static Map<String, String> read(byte[] b) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		try {
			while (true) {
				String key = in.readUTF();
				byte[] v = new byte[in.readInt()];
				in.readFully(v);
				map.put(key, new String(v, StandardCharsets.UTF_8));
			}
		} catch (EOFException e) {
		}
		return map;
	}

	static byte[] write(Map<String, String> map) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (Map.Entry<String, String> e : map.entrySet()) {
			byte[] v = e.getValue().getBytes(StandardCharsets.UTF_8);
			out.writeUTF(e.getKey());
			out.writeInt(v.length);
			out.write(v);
		}
		return bos.toByteArray();
	}

	private static Map<String, String> error(String msg) {
		Map<String, String> ans = ok(msg);
		ans.put("ErrorNo", "-1");
		return ans;
	}

	private static Map<String, String> ok(String msg) {
		Map<String, String> ans = new LinkedHashMap<String, String>();
		ans.put("ErrorNo", "0");
		ans.put("ErrorMsg", msg);
		return ans;
	}

	private static String grid(List<String[]> rows) {
		StringBuilder sb = new StringBuilder();
		for (String[] row : rows)
			sb.append(String.join("|", row)).append("|\r\n");
		return sb.toString();
	}

	synchronized Map<String, String> answer(Map<String, String> req) throws IOException {
		String action = req.getOrDefault("Action", "");
		switch (action) {
		case "100":
			return login(req);
		case "224":
			return sendCode(req.getOrDefault("MobileCode", ""));
		case "223":
			return activate(req.getOrDefault("MobileCode", ""), req.getOrDefault("CheckKey", ""));
		case "80":
			return products(req);
		case "10210":
			return offices(req);
		case "340":
			return bankAccounts(req);
		case "194":
			return available(req);
		case "345":
			return transfer(req);
		case "346":
			return bankBalance(req);
		case "344":
			return allocate(req);
		case "21":
			return trend(req.getOrDefault("StockCode", ""));
		default:
			return error("未知的功能号: " + action);
		}
	}

	/** A category's products from StartPos, MaxCount of them; ErrorNo counts the rows with the header. */
	private Map<String, String> products(Map<String, String> req) throws IOException {
		List<String[]> all = rows("products.txt", "\\|");
		List<String[]> found = new ArrayList<String[]>();
		for (String[] row : all)
			if (row[0].equals(req.get("HsString")))
				found.add(java.util.Arrays.copyOfRange(row, 1, row.length));
		int start = Math.min(number(req.get("StartPos")), found.size());
		int max = number(req.get("MaxCount"));
		List<String[]> page = new ArrayList<String[]>();
		page.add(java.util.Arrays.copyOfRange(all.get(0), 1, all.get(0).length));
		page.addAll(found.subList(start, max > 0 ? Math.min(found.size(), start + max) : found.size()));
		Map<String, String> ans = ok("");
		ans.put("ErrorNo", "" + page.size());
		ans.put("MaxCount", "" + found.size());
		ans.put("Grid", grid(page));
		return ans;
	}

	/** The offices from StartPos, MaxCount of them (all when 0), no header row. */
	private Map<String, String> offices(Map<String, String> req) throws IOException {
		List<String[]> all = rows("offices.txt", "\\|");
		int start = Math.min(number(req.get("StartPos")), all.size());
		int max = number(req.get("MaxCount"));
		List<String[]> page = all.subList(start, max > 0 ? Math.min(all.size(), start + max) : all.size());
		Map<String, String> ans = ok("");
		ans.put("Direction", req.getOrDefault("Direction", ""));
		ans.put("MaxCount", "" + page.size());
		ans.put("Grid", grid(page));
		return ans;
	}

	private static final int CURRENCY = 1, CURRENCY_CODE = 2, BANK = 3, BANK_CODE = 4, FUND_ACCOUNT = 5,
			BALANCE = 6, BANK_BALANCE = 7, FLAG = 8, BANK_PWD = 9, FUND_PWD = 10;

	private List<String[]> accountRows(Map<String, String> req) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] row : m_pBanks)
			if (row[0].equals(req.get("Account")))
				list.add(row);
		return list;
	}

	/** 340: the account's currencies and banks, with the index fields the page reads. */
	private Map<String, String> bankAccounts(Map<String, String> req) {
		List<String[]> page = new ArrayList<String[]>();
		page.add(new String[] { "币种", "币种代码", "银行代码", "银行名称", "资金账号", "可用资金", "密码标识" });
		for (String[] row : accountRows(req))
			page.add(new String[] { row[CURRENCY], row[CURRENCY_CODE], row[BANK_CODE], row[BANK], row[FUND_ACCOUNT],
					row[BALANCE], row[FLAG] });
		Map<String, String> ans = ok("");
		ans.put("Grid", grid(page));
		String[] index = { "currencyindex", "currencycodeindex", "bankindex", "banknameindex", "fundaccountindex",
				"usableindex", "passwordidentifyindex" };
		for (int i = 0; i < index.length; i++)
			ans.put(index[i], "" + i);
		return ans;
	}

	/** 194: the available amount of each fund account. */
	private Map<String, String> available(Map<String, String> req) {
		List<String[]> page = new ArrayList<String[]>();
		page.add(new String[] { "币种", "币种代码", "银行名称", "资金账号", "可用金额" });
		for (String[] row : accountRows(req))
			page.add(new String[] { row[CURRENCY], row[CURRENCY_CODE], row[BANK], row[FUND_ACCOUNT], row[BALANCE] });
		Map<String, String> ans = ok("");
		ans.put("MaxCount", "" + (page.size() - 1));
		ans.put("Grid", grid(page));
		ans.put("currencyindex", "0");
		ans.put("currencycodeindex", "1");
		ans.put("banknameindex", "2");
		ans.put("fundaccountindex", "3");
		ans.put("availableindex", "4");
		ans.put("UsableIndex", "4");
		return ans;
	}

	private String[] fundAccount(Map<String, String> req, String fundAccount) {
		for (String[] row : accountRows(req))
			if (row[FUND_ACCOUNT].equals(fundAccount) && row[CURRENCY_CODE].equals(req.get("MONEYTYPE")))
				return row;
		return null;
	}

	/** Checks the passwords that the row's flag asks for (digits bankDigit, fundDigit); null when right. */
	private static String checkPasswords(Map<String, String> req, String[] row, char bankDigit, char fundDigit) {
		if (row[FLAG].indexOf(bankDigit) >= 0 && !row[BANK_PWD].equals(req.get("BankPassword")))
			return "银行密码错误";
		if (row[FLAG].indexOf(fundDigit) >= 0 && !row[FUND_PWD].equals(req.get("FetchPassword")))
			return "资金密码错误";
		return null;
	}

	private static BigDecimal amount(String s) {
		try {
			BigDecimal v = new BigDecimal(s.trim());
			return v.signum() > 0 ? v.setScale(2, java.math.RoundingMode.HALF_UP) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 345: BankDirection 0 moves BankVolume from the bank into the fund account, 1 back. */
	private Map<String, String> transfer(Map<String, String> req) {
		String[] row = fundAccount(req, req.get("FUNDACCOUNT"));
		if (row == null || !row[BANK_CODE].equals(req.get("BankIndent")))
			return error("无此资金账号或银行");
		boolean in = "0".equals(req.get("BankDirection"));
		String bad = in ? checkPasswords(req, row, '3', '4') : checkPasswords(req, row, '1', '2');
		if (bad != null)
			return error(bad);
		BigDecimal v = amount(req.getOrDefault("BankVolume", ""));
		if (v == null)
			return error("转账金额有误");
		int from = in ? BANK_BALANCE : BALANCE, to = in ? BALANCE : BANK_BALANCE;
		if (new BigDecimal(row[from]).compareTo(v) < 0)
			return error(in ? "银行余额不足" : "可转金额不足");
		row[from] = new BigDecimal(row[from]).subtract(v).toPlainString();
		row[to] = new BigDecimal(row[to]).add(v).toPlainString();
		return ok((in ? "银行转证券" : "证券转银行") + "成功，转账金额" + v.toPlainString() + "元");
	}

	/** 346: the bank balance of the fund account's bank. */
	private Map<String, String> bankBalance(Map<String, String> req) {
		String[] row = fundAccount(req, req.get("FUNDACCOUNT"));
		if (row == null || !row[BANK_CODE].equals(req.get("BankIndent")))
			return error("无此资金账号或银行");
		String bad = checkPasswords(req, row, '5', '6');
		return bad != null ? error(bad) : ok(row[BANK] + "余额: " + row[BANK_BALANCE] + "元");
	}

	/** 344: moves BankVolume between two fund accounts of one currency. */
	private Map<String, String> allocate(Map<String, String> req) {
		String[] out = fundAccount(req, req.get("OUTFUNDACCOUNT")), in = fundAccount(req, req.get("INFUNDACCOUNT"));
		if (out == null || in == null)
			return error("无此资金账号");
		if (out == in)
			return error("转出与转入账号相同");
		BigDecimal v = amount(req.getOrDefault("BankVolume", ""));
		if (v == null)
			return error("转账金额有误");
		if (new BigDecimal(out[BALANCE]).compareTo(v) < 0)
			return error("可用金额不足");
		out[BALANCE] = new BigDecimal(out[BALANCE]).subtract(v).toPlainString();
		in[BALANCE] = new BigDecimal(in[BALANCE]).add(v).toPlainString();
		return ok("资金调拨成功，转账金额" + v.toPlainString() + "元");
	}

	/** 21: the stock's minute prices, a "time|price" row a minute. */
	private Map<String, String> trend(String code) throws IOException {
		List<String[]> page = new ArrayList<String[]>();
		for (String[] row : rows("trend.txt", "\\|"))
			if (row[0].equals(code))
				page.add(new String[] { row[1], row[2] });
		if (page.isEmpty())
			return error("无此股票代码: " + code);
		Map<String, String> ans = ok("");
		ans.put("Grid", grid(page));
		return ans;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private Map<String, String> login(Map<String, String> req) throws IOException {
		for (String[] row : rows("accounts.txt", "\\|"))
			if (row[0].equals(req.get("account")) && row[2].equals(req.get("accounttype")))
				return row[1].equals(req.get("password")) ? ok("登录成功") : error("交易密码错误");
		return error("交易账号不存在");
	}

	private Map<String, String> sendCode(String mobile) {
		if (!mobile.matches("[0-9]{11}"))
			return error("手机号码有误: " + mobile);
		String code = String.format("%06d", m_pRandom.nextInt(1000000));
		m_pCodes.put(mobile, code);
		sms.add(mobile + ": 您的验证码是" + code);
		System.out.println("SMS to " + sms.get(sms.size() - 1));
		return ok("验证码已发送至" + mobile + "，请注意查收");
	}

	private Map<String, String> activate(String mobile, String code) {
		if (code.isEmpty() || !code.equals(m_pCodes.get(mobile)))
			return error("验证码错误，激活失败");
		Map<String, String> ans = ok("手机" + mobile + "激活成功");
		String url = settings.getOrDefault("updateurl", "");
		if (!url.isEmpty())
			ans.put("UpdateURL", url);
		return ans;
	}
}
