/*
 * Holds the transfer page's lookups, filled by the Add methods and read by the getters. Currencies
 * keep their first-seen order in a list beside a name-to-code map. The banks of each currency form
 * a list without repeats. The fund account, password flag and available amount are keyed by a
 * currency + bank string that the caller builds. Every string getter returns "" for an unknown
 * key, so callers need no null checks.
 */
package com.pritatia.android.simple.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The transfer page's lookups: currencies and banks by name, the banks of each currency, and per
 * currency + bank key the fund account, the password flag and the available amount.
 */
public class TztDealBankSAndScMoney {

	/**
	 * The order in which currencies were first added; each name is listed once.
	 */
	private final ArrayList<String> m_pCurrencyList = new ArrayList<String>();
	private final HashMap<String, String> m_pCurrencyCode = new HashMap<String, String>();
	private final HashMap<String, String> m_pBankCode = new HashMap<String, String>();
	private final HashMap<String, List<String>> m_pCurrencyToBank = new HashMap<String, List<String>>();
	private final HashMap<String, String> m_pFundAccount = new HashMap<String, String>();
	private final HashMap<String, String> m_pPwdFlag = new HashMap<String, String>();
	private final HashMap<String, String> m_pBankVolume = new HashMap<String, String>();

	public TztDealBankSAndScMoney() {
	}

	public void AddCurrency(String name, String code) {
		if (!m_pCurrencyList.contains(name))
			m_pCurrencyList.add(name);
		// A repeated name keeps its place in the list, but its code is replaced by the latest one.
		m_pCurrencyCode.put(name, code);
	}

	/** A bank's code; a code already known is kept. */
	public void AddBankInfo(String name, String code) {
		// Unlike currencies, the first code seen for a bank wins.
		if (!m_pBankCode.containsKey(name))
			m_pBankCode.put(name, code);
	}

	public void AddCurrencyToBank(String currency, String bank) {
		List<String> banks = m_pCurrencyToBank.get(currency);
		if (banks == null)
			m_pCurrencyToBank.put(currency, banks = new ArrayList<String>());
		if (!banks.contains(bank))
			banks.add(bank);
	}

	public void AddCurrencyBankToFundAccount(String key, String account) {
		m_pFundAccount.put(key, account);
	}

	public void AddCurrencyBankToPwdFlag(String key, String flag) {
		m_pPwdFlag.put(key, flag);
	}

	public void AddCurrencyBankToBankVolume(String key, String volume) {
		m_pBankVolume.put(key, volume);
	}

	public String getFundAccount(String key) {
		return value(m_pFundAccount, key);
	}

	public String getCurrencyBankToBankVolume(String key) {
		return value(m_pBankVolume, key);
	}

	public String getCurrencyCode(String currency) {
		return value(m_pCurrencyCode, currency);
	}

	public String getBankCode(String bank) {
		return value(m_pBankCode, bank);
	}

	/** Whether key's password flag holds the digit flag; b where key has no flag. */
	public boolean IsShowPwd(String key, String flag, boolean b) {
		String sFlag = m_pPwdFlag.get(key);
		// A substring check: flag "1" matches a stored "012" but not a stored "2".
		return sFlag == null ? b : sFlag.indexOf(flag) >= 0;
	}

	public List getCurrencyList() {
		// The live list, not a copy, so a change by a caller shows in later lookups.
		return m_pCurrencyList;
	}

	public List getCurrencyToBankList(String currency) {
		List<String> banks = m_pCurrencyToBank.get(currency);
		// An unknown currency gets a fresh empty list that is not stored, so adding to it changes
		// nothing here.
		return banks == null ? new ArrayList<String>() : banks;
	}

	private static String value(HashMap<String, String> map, String key) {
		String s = map.get(key);
		return s == null ? "" : s;
	}
}
