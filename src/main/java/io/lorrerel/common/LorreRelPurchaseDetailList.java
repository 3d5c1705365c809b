/*
 * A list of store products, each an immutable ProductDetail with id, type, display price, numeric
 * price, currency and name.
 */
package io.lorrerel.common;

import java.util.ArrayList;

/**
 * The store's products as the game sees them.
 */
public class LorreRelPurchaseDetailList extends ArrayList<LorreRelPurchaseDetailList.ProductDetail> {

    public static class ProductDetail {
        private final String productId;
        private final String type;
        private final String priceText;
        private final double price;
        private final String currency;
        private final String name;

        public ProductDetail(String productId, String type, String priceText, double price, String currency, String name) {
            this.productId = productId;
            this.type = type;
            this.priceText = priceText;
            this.price = price;
            this.currency = currency;
            this.name = name;
        }

        public String getProductId() {
            return productId;
        }

        public String getType() {
            return type;
        }

        /**
         * For gem_100, type item, priceText "1,000", price 1000, currency KRW and name "100 gems"
         * this prints ProductDetail{productId=gem_100, type=item, price=1,000 (1000.0 KRW),
         * name=100 gems}. The double always prints with its decimal part.
         */
        @Override
        public String toString() {
            return "ProductDetail{productId=" + productId + ", type=" + type + ", price=" + priceText + " (" + price + " " + currency + "), name=" + name + "}";
        }
    }
}
