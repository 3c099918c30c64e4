/*
 * Builds ProductTO instances filled with random or fixed values. Each generateProductTO overload
 * that takes fewer arguments supplies defaults for the rest and passes them to the five-argument
 * version, which fills every remaining field. generateProductTONullValues instead calls the
 * ProductTO constructor directly and leaves most optional positions null. All methods draw from
 * one static Random, so values from successive calls differ.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class ProductGenerator {

    /**
     * Created without a seed and shared by every method here, so generated values cannot be
     * reproduced from run to run.
     */
    private static Random r = new Random();

    /**
     * Defaults are product id 1, an empty name map, a random active flag and a MONTHLY limit; the
     * initial price duration can be any int value, including negative ones.
     */
    public static ProductTO generateProductTO() {
        Long productId = new Long(1);
        HashMap<String, String> nameI18n = new HashMap<>();
        boolean active = r.nextBoolean();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        Integer initialPriceDurationDays = new Integer(r.nextInt());

        return ProductGenerator.generateProductTO(productId, nameI18n, active, subscriptionType, initialPriceDurationDays);
    }

    public static ProductTO generateProductTO(Long productId) {
        HashMap<String, String> nameI18n = new HashMap<>();
        boolean active = r.nextBoolean();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        Integer initialPriceDurationDays = new Integer(r.nextInt());

        return ProductGenerator.generateProductTO(productId, nameI18n, active, subscriptionType, initialPriceDurationDays);
    }

    /**
     * Only variant where the caller picks the limit type and duration, so it is the way to get an
     * UNLIMITED product. The id is still 1 and active is still random.
     */
    public static ProductTO generateProductTO(SubscriptionLimitType subscriptionType, Integer initialPriceDurationDays) {
        Long productId = new Long(1);
        HashMap<String, String> nameI18n = new HashMap<>();
        boolean active = r.nextBoolean();

        return ProductGenerator.generateProductTO(productId, nameI18n, active, subscriptionType, initialPriceDurationDays);
    }

    public static ProductTO generateProductTO(HashMap<String, String> nameI18n) {
        Long productId = new Long(1);
        boolean active = r.nextBoolean();
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        Integer initialPriceDurationDays = new Integer(r.nextInt());

        return generateProductTO(productId, nameI18n, active, subscriptionType, initialPriceDurationDays);
    }

    public static ProductTO generateProductTO(HashMap<String, String> nameI18n, boolean active) {
        Long productId = new Long(1);
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        Integer initialPriceDurationDays = new Integer(r.nextInt());

        return ProductGenerator.generateProductTO(productId, nameI18n, active, subscriptionType, initialPriceDurationDays);
    }

    /**
     * Uses id -1, a name with a random suffix, a fixed price of 10, MONTHLY and AUTOMATIC, and a
     * random long in the currency-id-like slot. The three I18N attributes wrap empty maps, and the
     * remaining optional positions are null or false.
     */
    public static ProductTO generateProductTONullValues() {
        ProductTO productTO = new ProductTO(new Long(-1), "name-" + r.nextInt(),
                new I18NAttribute(null, new HashMap<String, String>()), new I18NAttribute(null, new HashMap<String, String>()),
                new I18NAttribute(null, new HashMap<String, String>()),
                null, new Float(10), SubscriptionLimitType.MONTHLY, SubscriptionRenovationType.AUTOMATIC, new Long(r.nextLong()),
                null, null, null, null, false, new Long(1), null, null, null, null, false);

        return productTO;
    }

    /**
     * Fills every field that is not passed in. The name is always "productName", and logo and
     * image get random paths with null bytes. Price, discount, registration fee and initial price
     * are random floats in [0, 1), trial days can be any int, start and finish both come from
     * CalendarUtils.getCalendar(), and currency id is a random long.
     */
    public static ProductTO generateProductTO(Long productId, HashMap<String, String> nameI18n, boolean active, SubscriptionLimitType subscriptionType,
                                              Integer initialPriceDurationDays) {

        String name = "productName";
        String logoPath = "logoPath-" + r.nextInt();
        byte[] logo = null;
        Float price = new Float(r.nextFloat());
        Float discount = new Float(r.nextFloat());
        Float registrationFee = new Float(r.nextFloat());
        Integer trialDays = new Integer(r.nextInt());
        SubscriptionRenovationType renovationType = SubscriptionRenovationType.AUTOMATIC;
        Long stbTagTreeNodeId = null;
        Float initialPrice = new Float(r.nextFloat());
        Calendar startTime = CalendarUtils.getCalendar();
        Calendar finishTime = CalendarUtils.getCalendar();
        String imagePath = "imagePath-" + r.nextInt();
        byte[] image = null;
        boolean clientPurchaseDenied = r.nextBoolean();
        Long currencyId = new Long(r.nextLong());

        // The caller's name map is wrapped in the first I18N attribute as is, the second I18N
        // attribute is always empty, and the short description comes from
        // Generators.generateI18nAttribute.
        ProductTO productTO = new ProductTO(productId, name, new I18NAttribute(null, nameI18n), new I18NAttribute(null,
                new HashMap<String, String>()),
                Generators.generateI18nAttribute("shortDesc"),
                new ImageAttribute(logoPath, logo), price, subscriptionType, renovationType, stbTagTreeNodeId, initialPrice,
                initialPriceDurationDays, startTime, finishTime, active, currencyId, discount, registrationFee, trialDays,
                new ImageAttribute(imagePath, image),
                clientPurchaseDenied);

        return productTO;
    }

}
