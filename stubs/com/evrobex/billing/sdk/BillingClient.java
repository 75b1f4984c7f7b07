/*
 * Stand-in for the in-app billing service, which can't be had here. Nothing is paid: a
 * purchase answers unpaid and the owned-items query answers none, until a test's own call
 * to markPaid() marks an item paid.
 */
package com.evrobex.billing.sdk;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {

	private static final Set<String> paid = new HashSet<String>();

	// for tests only: the game never calls this
	public static void markPaid(String itemId) {
		paid.add(itemId);
	}

	public boolean purchase(String itemId) {
		return paid.contains(itemId);
	}

	public boolean isOwned(String itemId) {
		return paid.contains(itemId);
	}

}
