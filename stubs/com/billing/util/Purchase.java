// Stand-in for the billing helper's purchase record.
package com.billing.util;

public class Purchase {
	String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
