/*
 * Builds RentTO test objects for an account's rental of an asset. One overload takes every
 * business value and leaves the ids and times null with a PENDING_SEND state. The other three
 * randomize whatever is not passed in and build a CONFIRMED rent whose window runs from one day
 * before to one day after the current time. Prices come from generatePrice, which rounds up to
 * cents before scaling.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RentGenerator {

    /**
     * The rent id and the two time positions are null, the title is the fixed "title", and the
     * state is PENDING_SEND; every other value comes from the caller.
     */
    public static RentTO generateRentTO(String sessionAccountingId, Long accountId, String assetId, Long deviceId, Float price, String currency, Long ruleId, String ruleName) {
        PMSRentStateEnum pmsState = PMSRentStateEnum.PENDING_SEND;
        return new RentTO(null, deviceId, accountId, null, null, assetId, "title", price, currency, ruleId, ruleName, sessionAccountingId, pmsState);
    }

    public static RentTO generateRentTO() {
        Random rand = new Random();
        Long rentId = new Long(rand.nextLong());
        Long stbId = new Long(rand.nextLong());
        Long accountId = new Long(rand.nextLong());
        // 86400 * 1000 is 86,400,000 ms, one day, which stays within int range. The start is one
        // day before now and the finish one day after.
        Calendar startTime = CalendarUtils.getCalendar(new Date().getTime() - (86400 * 1000));
        Calendar finishTime = CalendarUtils.getCalendar(new Date().getTime() + (86400 * 1000));
        String assetId = "assetId-" + rand.nextInt();
        String title = "title-" + rand.nextInt();
        float price = generatePrice();
        String currency = "currency-" + rand.nextInt();
        Long ruleId = new Long(rand.nextLong());
        String ruleName = "ruleName-" + rand.nextInt();
        String sessionAccountingId = "sessionAccountingId-" + rand.nextInt();
        PMSRentStateEnum pmsState = PMSRentStateEnum.CONFIRMED;

        return new RentTO(rentId, stbId, accountId, startTime, finishTime, assetId, title, price, currency, ruleId, ruleName, sessionAccountingId, pmsState);

    }

    /**
     * Same as the no-argument overload, but with the caller's account id.
     */
    public static RentTO generateRentTO(Long accountId) {
        Random rand = new Random();
        Long rentId = new Long(rand.nextLong());
        Long stbId = new Long(rand.nextLong());
        Calendar startTime = CalendarUtils.getCalendar(new Date().getTime() - (86400 * 1000));
        Calendar finishTime = CalendarUtils.getCalendar(new Date().getTime() + (86400 * 1000));
        String assetId = "assetId-" + rand.nextInt();
        String title = "title-" + rand.nextInt();
        float price = generatePrice();
        String currency = "currency-" + rand.nextInt();
        Long ruleId = new Long(rand.nextLong());
        String ruleName = "ruleName-" + rand.nextInt();
        String sessionAccountingId = "sessionAccountingId-" + rand.nextInt();
        PMSRentStateEnum pmsState = PMSRentStateEnum.CONFIRMED;

        return new RentTO(rentId, stbId, accountId, startTime, finishTime, assetId, title, price, currency, ruleId, ruleName, sessionAccountingId, pmsState);

    }

    /**
     * Caller supplies the account and asset ids; everything else is random, as in the other
     * CONFIRMED overloads.
     */
    public static RentTO generateRentTO(Long accountId, String assetId) {
        Random rand = new Random();
        Long rentId = new Long(rand.nextLong());
        Long stbId = new Long(rand.nextLong());
        Calendar startTime = CalendarUtils.getCalendar(new Date().getTime() - (86400 * 1000));
        Calendar finishTime = CalendarUtils.getCalendar(new Date().getTime() + (86400 * 1000));
        String title = "title-" + rand.nextInt();
        float price = generatePrice();
        String currency = "currency-" + rand.nextInt();
        Long ruleId = new Long(rand.nextLong());
        String ruleName = "ruleName-" + rand.nextInt();
        String sessionAccountingId = "sessionAccountingId-" + rand.nextInt();
        PMSRentStateEnum pmsState = PMSRentStateEnum.CONFIRMED;

        return new RentTO(rentId, stbId, accountId, startTime, finishTime, assetId, title, price, currency, ruleId, ruleName, sessionAccountingId, pmsState);
    }

    /**
     * Caller supplies the session accounting id; the account id and the other ids are random.
     */
    public static RentTO generateRentTO(String sessionAccountingId) {
        Random rand = new Random();
        Long rentId = new Long(rand.nextLong());
        Long stbId = new Long(rand.nextLong());
        Long accountId = new Long(rand.nextLong());
        Calendar startTime = CalendarUtils.getCalendar(new Date().getTime() - (86400 * 1000));
        Calendar finishTime = CalendarUtils.getCalendar(new Date().getTime() + (86400 * 1000));
        String assetId = "assetId-" + rand.nextInt();
        String title = "title-" + rand.nextInt();
        float price = generatePrice();
        String currency = "currency-" + rand.nextInt();
        Long ruleId = new Long(rand.nextLong());
        String ruleName = "ruleName-" + rand.nextInt();
        PMSRentStateEnum pmsState = PMSRentStateEnum.CONFIRMED;

        return new RentTO(rentId, stbId, accountId, startTime, finishTime, assetId, title, price, currency, ruleId, ruleName, sessionAccountingId, pmsState);
    }

    /**
     * Rounds a random fraction up to two decimals and multiplies by 1000, giving 0 to 1000 in
     * steps of 10. Example: 0.4237 becomes 42.37, ceil gives 43, dividing by 100 gives 0.43, and
     * the result is 430.0.
     */
    private static float generatePrice() {
        Random rand = new Random();
        return new Float(Math.ceil(rand.nextDouble() * 100.0) / 100.0) * 1000;
    }
}
