// Stand-in for the app store's billing client: what the device owns.
package com.android.vending.billing.util;

import java.util.List;

public class Inventory {
    private final List<String> ownedSkus;

    Inventory(List<String> ownedSkus) {
        this.ownedSkus = ownedSkus;
    }

    public List<String> getAllOwnedSkus() {
        return ownedSkus;
    }
}
