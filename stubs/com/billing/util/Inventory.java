// Stand-in for the billing helper's inventory: the items that the store reports as bought.
package com.billing.util;

import java.util.Set;

public class Inventory {
	Set<String> owned;

	Inventory(Set<String> owned) {
		this.owned = owned;
	}

	public Purchase getPurchase(String sku) {
		return owned.contains(sku) ? new Purchase(sku) : null;
	}
}
