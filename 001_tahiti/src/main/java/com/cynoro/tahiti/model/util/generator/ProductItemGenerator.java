/*
 * Builds a random product item for the given product and item ids, choosing with equal odds
 * between a channel-category item and a channel-id item. Start time, finish time and duration days
 * are each set or left null independently, each with even odds.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;

import java.util.Calendar;
import java.util.Random;

public class ProductItemGenerator {

    public static ProductItemTO generateProductItem(Long productId, Long productItemId) {

        Random r = new Random();


        int max = 10;
        // n is 0 to 9, so the test n < 5 picks the category variant for five of the ten values.
        int n = r.nextInt(max);

        Calendar startTime = null;
        Calendar finishTime = null;
        Integer durationTimeDays = null;

        if (r.nextBoolean()) {
            startTime = Calendar.getInstance();
            startTime.add(Calendar.DATE, r.nextInt(5));
        }

        if (r.nextBoolean()) {
            finishTime = Calendar.getInstance();
            // The finish is 6 to 10 days ahead while the start is 0 to 4 days ahead, so when both
            // are set the finish always falls after the start.
            finishTime.add(Calendar.DATE, r.nextInt(5) + 6);
        }

        if (r.nextBoolean()) {
            durationTimeDays = new Integer(r.nextInt(100));
        }

        if (n < max / 2)
            return new ProductItemChannelCategoryTO(productItemId, productId, startTime, finishTime, durationTimeDays, new Long(r.nextLong()));
        else
            return new ProductItemChannelIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, "vodkatvChannelId" + r.nextInt());
    }
}
