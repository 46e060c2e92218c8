package com.pritatia.android.simple.app;

/** The logged-in trade account. */
public class TradeAccount {

	public String account;

	public TradeAccount(String account) {
		this.account = account;
	}
}
