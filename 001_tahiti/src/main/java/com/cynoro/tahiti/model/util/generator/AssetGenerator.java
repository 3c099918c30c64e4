/*
 * Builds a fully populated asset transfer object in which only the identifier, price and currency
 * come from the caller; every other field is a fixed placeholder string, an empty collection, a
 * null, or the current time.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.metadata.connector.annotationsfacade.to.MPEG7AnnotationTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetGenerator {

    /**
     * The price and currency go into the price info, the one derived value. The creation calendar
     * is read at call time, the image and annotation objects carry placeholder strings, and
     * dimensions are fixed at 1024 by 768, so two assets built with the same arguments differ only
     * in that timestamp.
     */
    public static AssetTO generateAssetTO(String assetId, Float price, String currency) {
        return new AssetTO(
                assetId,
                "bahamasAssetId",
                "serverName",
                CalendarUtils.getCalendar(),
                true,
                "title",
                "shortTitle",
                "largeTitle",
                "fullTitle",
                "date",
                "summary",
                "shortSummary",
                "largeSummary",
                "fullSummary",
                "ratingId",
                "ruleName",
                100L,
                "genreId",
                new ArrayList<>(),
                new HashMap<>(),
                "baseName",
                "assetType",
                "releaseDate",
                "albumTitle",
                null,
                "subGenre1",
                new HashMap<>(),
                "subGenre2",
                new HashMap<>(),
                "artist",
                "director",
                "actors",
                "actor1",
                "actor2",
                "actor3",
                "actor4",
                "actor5",
                "countries",
                "country1",
                "country2",
                "country3",
                "targetAudience",
                "trailer",
                new ArrayList<>(),
                new ArrayList<>(),
                new PriceInfoTO(price, currency),
                null,
                null,
                null,
                null,
                new ImageAssetTO(
                        "imageAssetURL",
                        "randomFrameURL",
                        "encImageAssetURL",
                        "encRandomFrameURL"),
                new MPEG7AnnotationTO(
                        "id",
                        "mediaURI",
                        null),
                new Integer(1024),
                new Integer(768),
                null,
                null,
                null);
    }
}
