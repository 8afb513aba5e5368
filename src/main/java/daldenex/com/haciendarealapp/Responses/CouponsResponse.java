/*
 * Wrappers for coupon answers. The list call returns coupons under a single key, and Post wraps
 * the one coupon returned after a coupon is created.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Coupon;

public class CouponsResponse {
    private List<Coupon> coupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * The answer to a new coupon.
     */
    public static class Post {
        private Coupon coupon;

        public Coupon getCoupon() {
            return coupon;
        }
    }
}
