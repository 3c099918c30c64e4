/*
 * Builds PurchaseTO test objects in two ways. Two overloads derive the purchase from a product or
 * a basic package plus a PurchaseConfigTO: they compute the renewal day and a validUntil that ends
 * just before the next renewal. The other four overloads fill most fields with random ids, random
 * enum values and calendars from CalendarUtils.getCalendar(). In those four, validUntil is either
 * passed in or set one month ahead, and the renewal-day argument is the current day of the month.
 * Every overload passes fixed "testTagTreeNode" and "testRoom" strings, and each creates its own
 * Random when it needs one.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Random;

public class PurchaseGenerator {

    public static PurchaseTO generatePurchaseTO(ProductTO productTO, String sessionAccountingId, Calendar contractDate, Calendar activationDate,
                                            Calendar trialFinishDate, PurchaseConfigTO purchaseConfigTO) {
        // By default renewal falls on the contract's day of the month. A fixed-day config replaces
        // it with getFirstDayRenewal(), so purchaseConfigTO and contractDate must not be null.
        Integer renewalDay = new Integer(contractDate.get(Calendar.DATE));

        if (purchaseConfigTO.isFixedDayRenewal()) {
            renewalDay = purchaseConfigTO.getFirstDayRenewal();
        }

        Calendar validUntil = null;

        // Unlimited subscriptions get no expiry, so validUntil stays null.
        if (productTO.getSubscriptionType().equals(SubscriptionLimitType.UNLIMITED)) {
            validUntil = null;
        } else {
            // Starts from the contract date and moves it to midnight of the renewal day in the
            // same month.
            validUntil = CalendarUtils.getCalendar(contractDate);

            validUntil.set(Calendar.DATE, renewalDay);
            validUntil.set(Calendar.HOUR_OF_DAY, 0);
            validUntil.set(Calendar.MINUTE, 0);
            validUntil.set(Calendar.SECOND, 0);
            validUntil.set(Calendar.MILLISECOND, 0);

            // If that midnight is not after the contract, renewal is next month. Example: contract
            // on 15 March at 10:00 with renewal day 15 gives 15 March 00:00, which is not later,
            // so the value becomes 15 April 00:00. Setting milliseconds to -1 on a lenient
            // calendar then rolls it back to 14 April 23:59:59.999. A fixed first day of 1 gives 1
            // April, which ends as 31 March 23:59:59.999.
            if (validUntil.getTimeInMillis() <= contractDate.getTimeInMillis())
                validUntil.add(Calendar.MONTH, 1);

            // one millisecond before the start of the renewal day
            validUntil.set(Calendar.MILLISECOND, -1);
        }

        // The product id goes in the third argument and the package id position is null. The
        // caller's activation and trial finish dates pass through unchanged, and contractDate
        // fills two argument positions.
        return new PurchaseTO(null, sessionAccountingId, productTO.getId(), null, null, productTO.getName(), contractDate,
                activationDate, null, productTO.getSubscriptionType(), productTO.getRenovationType(), null, validUntil, true,
                renewalDay, true, trialFinishDate, contractDate, "testTagTreeNode", "testRoom", null, null);
    }

    /**
     * Same renewal and validUntil calculation as the product overload, but it fills the package id
     * position instead of the product id, and it passes no trial finish date.
     */
    public static PurchaseTO generatePurchaseTO(BasicPackageTO packageTO, String sessionAccountingId, Calendar contractDate, PurchaseConfigTO purchaseConfigTO) {
        Integer renewalDay = new Integer(contractDate.get(Calendar.DATE));

        if (purchaseConfigTO.isFixedDayRenewal()) {
            renewalDay = purchaseConfigTO.getFirstDayRenewal();
        }

        Calendar validUntil = null;

        if (packageTO.getSubscriptionType().equals(SubscriptionLimitType.UNLIMITED)) {
            validUntil = null;
        } else {
            validUntil = CalendarUtils.getCalendar(contractDate);

            validUntil.set(Calendar.DATE, renewalDay);
            validUntil.set(Calendar.HOUR_OF_DAY, 0);
            validUntil.set(Calendar.MINUTE, 0);
            validUntil.set(Calendar.SECOND, 0);
            validUntil.set(Calendar.MILLISECOND, 0);

            if (validUntil.getTimeInMillis() <= contractDate.getTimeInMillis())
                validUntil.add(Calendar.MONTH, 1);

            // one millisecond before the start of the renewal day
            validUntil.set(Calendar.MILLISECOND, -1);
        }

        // This is the same Calendar object as contractDate, not a separate one, so changing either
        // changes both inside the returned purchase.
        Calendar activationDate = contractDate;

        return new PurchaseTO(null, sessionAccountingId, null, packageTO.getId(), null, packageTO.getName(), contractDate,
                activationDate, null, packageTO.getSubscriptionType(), packageTO.getRenovationType(), null, validUntil, true,
                renewalDay, true, null, contractDate, "testTagTreeNode", "testRoom", null, null);
    }

    /**
     * The caller sets the ids, the cancelation date and validUntil. Package and voucher ids are
     * random longs, and the limit and renovation types are picked at random.
     */
    public static PurchaseTO generatePurchaseTO(Long purchaseId, Long productId, String sessionAccountingId, Calendar cancelationDate,
                                            Calendar validUntil) {

        Random r = new Random();
        Long packageId = new Long(r.nextLong());
        Long voucherId = new Long(r.nextLong());
        String productName = "productName" + r.nextInt();
        Calendar contractDate = CalendarUtils.getCalendar();
        Calendar activationDate = CalendarUtils.getCalendar();
        // values()[nextInt(length)] picks each enum constant with equal odds.
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.values()[r.nextInt(SubscriptionLimitType.values().length)];
        SubscriptionRenovationType renovationType = SubscriptionRenovationType.values()[r.nextInt(SubscriptionRenovationType.values().length)];
        Calendar lastProcessDate = CalendarUtils.getCalendar();

        return new PurchaseTO(purchaseId, sessionAccountingId, productId, packageId, voucherId, productName, contractDate,
                activationDate, cancelationDate, subscriptionType, renovationType, lastProcessDate, validUntil, true, new Integer(
                CalendarUtils.getCalendar().get(Calendar.DATE)), true, null, contractDate, "testTagTreeNode", "testRoom", null, null);

    }

    /**
     * Same as the overload above, except the cancelation date comes from
     * CalendarUtils.getCalendar() and validUntil is that same kind of calendar advanced by one
     * month.
     */
    public static PurchaseTO generatePurchaseTO(Long purchaseId, Long productId, String sessionAccountingId) {

        Random r = new Random();
        Long packageId = new Long(r.nextLong());
        Long voucherId = new Long(r.nextLong());
        String productName = "productName" + r.nextInt();
        Calendar contractDate = CalendarUtils.getCalendar();
        Calendar activationDate = CalendarUtils.getCalendar();
        Calendar cancelationDate = CalendarUtils.getCalendar();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.values()[r.nextInt(SubscriptionLimitType.values().length)];
        SubscriptionRenovationType renovationType = SubscriptionRenovationType.values()[r.nextInt(SubscriptionRenovationType.values().length)];
        Calendar lastProcessDate = CalendarUtils.getCalendar();
        Calendar validUntil = CalendarUtils.getCalendar();
        validUntil.add(Calendar.MONTH, 1);

        return new PurchaseTO(purchaseId, sessionAccountingId, productId, packageId, voucherId, productName, contractDate,
                activationDate, cancelationDate, subscriptionType, renovationType, lastProcessDate, validUntil, true, new Integer(
                CalendarUtils.getCalendar().get(Calendar.DATE)), true, null, contractDate, "testTagTreeNode", "testRoom", null, null);

    }

    /**
     * A null renovationType falls back to a random one; any other value is used as given.
     */
    public static PurchaseTO generatePurchaseTO(Long purchaseId, Long productId, String sessionAccountingId, SubscriptionRenovationType renovationType) {
        Random r = new Random();
        Long packageId = new Long(r.nextLong());
        Long voucherId = new Long(r.nextLong());
        String productName = "productName" + r.nextInt();
        Calendar contractDate = CalendarUtils.getCalendar();
        Calendar activationDate = CalendarUtils.getCalendar();
        Calendar cancelationDate = CalendarUtils.getCalendar();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.values()[r.nextInt(SubscriptionLimitType.values().length)];
        // Only a null argument gets a random value, so callers can fix the type or leave it to
        // chance.
        if (renovationType == null)
            renovationType = SubscriptionRenovationType.values()[r.nextInt(SubscriptionRenovationType.values().length)];
        Calendar lastProcessDate = CalendarUtils.getCalendar();
        Calendar validUntil = CalendarUtils.getCalendar();
        validUntil.add(Calendar.MONTH, 1);

        return new PurchaseTO(purchaseId, sessionAccountingId, productId, packageId, voucherId, productName, contractDate,
                activationDate, cancelationDate, subscriptionType, renovationType, lastProcessDate, validUntil, true, new Integer(
                CalendarUtils.getCalendar().get(Calendar.DATE)), true, null, contractDate, "testTagTreeNode", "testRoom", null, null);
    }

    /**
     * Only the session accounting id is given; the purchase, product, package and voucher ids are
     * all random longs.
     */
    public static PurchaseTO generatePurchaseTO(String sessionAccountingId) {

        Random r = new Random();
        Long purchaseId = new Long(r.nextLong());
        Long productId = new Long(r.nextLong());
        Long packageId = new Long(r.nextLong());
        Long voucherId = new Long(r.nextLong());
        String productName = "productName" + r.nextInt();
        Calendar contractDate = CalendarUtils.getCalendar();
        Calendar activationDate = CalendarUtils.getCalendar();
        Calendar cancelationDate = CalendarUtils.getCalendar();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.values()[r.nextInt(SubscriptionLimitType.values().length)];
        SubscriptionRenovationType renovationType = SubscriptionRenovationType.values()[r.nextInt(SubscriptionRenovationType.values().length)];
        Calendar lastProcessDate = CalendarUtils.getCalendar();
        Calendar validUntil = CalendarUtils.getCalendar();
        validUntil.add(Calendar.MONTH, 1);

        return new PurchaseTO(purchaseId, sessionAccountingId, productId, packageId, voucherId, productName, contractDate,
                activationDate, cancelationDate, subscriptionType, renovationType, lastProcessDate, validUntil, true, new Integer(
                CalendarUtils.getCalendar().get(Calendar.DATE)), true, null, contractDate, "testTagTreeNode", "testRoom", null, null);

    }
}
