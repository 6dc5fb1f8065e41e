// Stand-in for the app store's billing client: one purchase of an item.
package com.android.vending.billing.util;

public class Purchase {
    private final String itemType;
    private final String sku;
    private final String developerPayload;

    /**
     * The real class parses the store's JSON and signature; this one takes plain fields.
     */
    Purchase(String itemType, String sku, String developerPayload) {
        this.itemType = itemType;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase(" + itemType + ", " + sku + ", payload " + developerPayload + ")";
    }
}
