/*
 * Creates a billing transfer object for a given session accounting identifier and purchase, with
 * random identifier, price and currency and all times set to now.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Random;

public class BillingGenerator {


    public static BillingTO generateBillingTO(String sessionAccountingId, Long purchaseId) {
        Long billingId;
        Calendar startTime;
        Calendar finishTime;
        Float price;
        Calendar creationTime;
        Long currencyId;

        // A fresh Random each call, so values do not depend on earlier calls.
        Random rand = new Random();
        billingId = new Long(rand.nextLong());
        // Start, finish and creation times are each read separately at call time, so they coincide
        // or differ only by milliseconds, giving a zero-length billing period.
        startTime = CalendarUtils.getCalendar();
        finishTime = CalendarUtils.getCalendar();
        price = new Float(rand.nextFloat());
        creationTime = CalendarUtils.getCalendar();
        currencyId = new Long(rand.nextLong());


        return new BillingTO(billingId, purchaseId, sessionAccountingId, startTime, finishTime, price,
                creationTime, currencyId, BillingType.NORMAL);
    }


}
