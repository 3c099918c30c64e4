/*
 * Builds basic package transfer objects with mostly random prices, flags and identifiers. The
 * overloads fill in any identifier, subscription type or duration the caller omits. All of them
 * funnel into the five-argument form, which builds the object, and all share one Random.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.utils.CalendarUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BasicPackageGenerator {

    /**
     * Shared across calls, so repeated generation within a run yields different values.
     */
    private static Random r = new Random();

    public static BasicPackageTO generateBasicPackageTO() {

        // Any long, including negatives, may become the package identifier.
        Long packageId = new Long(r.nextLong());
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        // nextInt() spans the whole int range, so the initial price duration in days may be
        // negative or huge.
        Integer initialPriceDurationDays = new Integer(r.nextInt());
        // Defaults are 1 for the set-top box customization and 2 for the PC customization; the
        // three-argument overload uses the same pair.
        Long stbCustomizationId = new Long(1L);
        Long pcCustomizationId = new Long(2L);

        return generateBasicPackageTO(packageId, stbCustomizationId, pcCustomizationId,
                subscriptionType, initialPriceDurationDays);
    }

    public static BasicPackageTO generateBasicPackageTO(Long stbCustomizationId, Long pcCustomizationId) {

        Long packageId = new Long(r.nextLong());
        SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
        Integer initialPriceDurationDays = new Integer(r.nextInt());

        return generateBasicPackageTO(packageId, stbCustomizationId, pcCustomizationId,
                subscriptionType, initialPriceDurationDays);
    }


    /**
     * A null package identifier is replaced by 1, so callers can omit it and still get a fixed,
     * predictable identifier.
     */
    public static BasicPackageTO generateBasicPackageTO(Long packageId, SubscriptionLimitType subscriptionType,
            Integer initialPriceDurationDays) {

        Long stbCustomizationId = new Long(1L);
        Long pcCustomizationId = new Long(2L);

        return generateBasicPackageTO(((packageId != null) ? packageId : new Long(1L)),
                stbCustomizationId, pcCustomizationId, subscriptionType, initialPriceDurationDays);
    }

    /**
     * Both calendar arguments are read at call time, giving start and end at nearly the same
     * instant. Enabled and purchase-denied flags are random booleans, and name, description and
     * short description come from Generators.generateI18nAttribute with those keys.
     */
    public static BasicPackageTO generateBasicPackageTO(Long packageId, Long stbCustomizationId, Long pcCustomizationId,
            SubscriptionLimitType subscriptionType, Integer initialPriceDurationDays) {

        Long currencyId = new Long(r.nextLong());
        boolean enabled = r.nextBoolean();
        boolean clientPurchaseDenied = r.nextBoolean();
        Map<String, String> nameI18n = new HashMap<String, String>();
        for (Locale l : Generators.getLangs()) {
            nameI18n.put(l.getLanguage(), "value" + r.nextInt());
        }

        return new BasicPackageTO(packageId, "name-" + r.nextInt(), Generators.generateI18nAttribute("name"),
                Generators.generateI18nAttribute("description"),
                Generators.generateI18nAttribute("shortDescription"),
                new ImageAttribute("logoPath-" + r.nextInt(), null), new Float(r.nextFloat()),
                subscriptionType, SubscriptionRenovationType.AUTOMATIC,
                new Long(r.nextLong()), new Float(r.nextFloat()), initialPriceDurationDays,
                CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), enabled,
                currencyId, new Float(r.nextFloat()), new Float(r.nextFloat()),
                new Integer(r.nextInt()), stbCustomizationId, pcCustomizationId, new ImageAttribute("imagePath-" + r.nextInt(), null), clientPurchaseDenied);
    }
}
