/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A metadata server held in memory: it keeps the assets it is given, with the URLs of their frames
 * by position when given (addAsset), and answers the finders and searches from them. Genres,
 * ratings, target audiences, countries, audio languages and collections are the ones the kept
 * assets carry.
 */
package com.cynoro.metadata.connector.assetsfacade.delegate;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCountryTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.FilterCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.RatingTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.metadata.connector.util.order.OrderUtilities;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InMemoryAssetsFacadeDelegate implements AssetsFacadeDelegate {

    private static final int SORT_BY_TITLE = 1;
    private static final int SORT_BY_CREATION_DATE = 2;
    private static final int SORT_BY_DATE = 3;
    private static final int SORT_BY_ID = 8;
    private static final int NEW_ASSETS_FIRST = 1;

    /**
     * The kept assets by id, in the order they were given.
     */
    private final Map<String, AssetTO> assets = new LinkedHashMap<String, AssetTO>();

    /**
     * The kept frame URLs by asset id, by position (milliseconds from the start of the asset).
     */
    private final Map<String, Map<Integer, String>> frameURLs =
            new HashMap<String, Map<Integer, String>>();

    /**
     * Keeps the asset, in place of the kept one with its id.
     */
    public synchronized void addAsset(AssetTO assetTO) {
        addAsset(assetTO, new HashMap<Integer, String>());
    }

    /**
     * Keeps the asset and the URLs of its frames by position (milliseconds from its start), in
     * place of the kept ones with its id.
     */
    public synchronized void addAsset(AssetTO assetTO, Map<Integer, String> assetFrameURLs) {
        assets.put(assetTO.getAssetId(), assetTO);
        frameURLs.put(assetTO.getAssetId(), new HashMap<Integer, String>(assetFrameURLs));
    }

    public ChunkTO<MinimalAssetTO> findMinimalAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, int startIndex,
            int count, List<Locale> locales) throws InternalErrorException {
        return ChunkUtils.getChunk(findAllMinimalAssets(assetsFacadeSearchConfiguration, locales),
                startIndex, count);
    }

    public synchronized Collection<MinimalAssetTO> findAllMinimalAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, List<Locale> locales)
            throws InternalErrorException {
        return new ArrayList<MinimalAssetTO>(search(assetsFacadeSearchConfiguration, locales));
    }

    public synchronized Collection<AssetTO> findAllAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, List<Locale> locales)
            throws InternalErrorException {
        return search(assetsFacadeSearchConfiguration, locales);
    }

    public synchronized MinimalAssetTO findMinimalAssetByAssetId(String assetId,
            List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        return getAsset(assetId);
    }

    public synchronized AssetTO findAssetByAssetId(String assetId, List<Locale> locales)
            throws InstanceNotFoundException, InternalErrorException {
        return getAsset(assetId);
    }

    public synchronized AssetTO findAssetByMinimalAsset(MinimalAssetTO minimalAssetTO,
            List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        return getAsset(minimalAssetTO.getAssetId());
    }

    public synchronized ImageAssetTO findImageAsset(String assetId)
            throws InstanceNotFoundException, InternalErrorException {
        ImageAssetTO imageAssetTO = getAsset(assetId).getImageAssetTO();
        if (imageAssetTO == null) {
            throw new InstanceNotFoundException(assetId, ImageAssetTO.class.getName());
        }
        return imageAssetTO;
    }

    public synchronized String findFrameURL(String assetId, int position)
            throws InstanceNotFoundException, InternalErrorException {
        getAsset(assetId);
        String frameURL = frameURLs.get(assetId).get(position);
        if (frameURL == null) {
            throw new InstanceNotFoundException(assetId + "@" + position, "frame");
        }
        return frameURL;
    }

    public synchronized void removeAssetByAssetId(String assetId)
            throws InstanceNotFoundException, InternalErrorException {
        if (assets.remove(assetId) == null) {
            throw new InstanceNotFoundException(assetId, AssetTO.class.getName());
        }
    }

    public synchronized void addAssetCollection(String assetId, String assetCollectionId)
            throws InstanceNotFoundException, InternalErrorException {
        List<String> assetCollectionIds = getAsset(assetId).getAssetCollectionIds();
        if (!assetCollectionIds.contains(assetCollectionId)) {
            assetCollectionIds.add(assetCollectionId);
        }
    }

    public synchronized void deleteAssetCollection(String assetId, String assetCollectionId)
            throws InstanceNotFoundException, InternalErrorException {
        getAsset(assetId).getAssetCollectionIds().remove(assetCollectionId);
    }

    public synchronized void setAssetCollections(String assetId,
            Collection<String> assetCollectionIds)
            throws InstanceNotFoundException, InternalErrorException {
        List<String> kept = getAsset(assetId).getAssetCollectionIds();
        kept.clear();
        kept.addAll(assetCollectionIds);
    }

    public synchronized Collection<AssetCollectionTO> findAllAssetCollections()
            throws InternalErrorException {
        Set<String> assetCollectionIds = new LinkedHashSet<String>();
        for (AssetTO assetTO : assets.values()) {
            assetCollectionIds.addAll(assetTO.getAssetCollectionIds());
        }
        Collection<AssetCollectionTO> result = new ArrayList<AssetCollectionTO>();
        for (String assetCollectionId : assetCollectionIds) {
            result.add(new AssetCollectionTO(assetCollectionId, assetCollectionId));
        }
        return result;
    }

    public synchronized Collection<GenreTO> findAllGenres() throws InternalErrorException {
        return new ArrayList<GenreTO>(genres().values());
    }

    public synchronized GenreTO findGenreByGenreId(String genreId)
            throws InstanceNotFoundException, InternalErrorException {
        GenreTO genreTO = genres().get(genreId);
        if (genreTO == null) {
            throw new InstanceNotFoundException(genreId, GenreTO.class.getName());
        }
        return genreTO;
    }

    public synchronized Collection<RatingTO> findAllRatings() throws InternalErrorException {
        Map<String, RatingTO> ratings = new LinkedHashMap<String, RatingTO>();
        for (AssetTO assetTO : assets.values()) {
            if (assetTO.getRatingId() != null) {
                ratings.put(assetTO.getRatingId(),
                        new RatingTO(assetTO.getRatingId(), assetTO.getRatingId()));
            }
        }
        return new ArrayList<RatingTO>(ratings.values());
    }

    public synchronized Collection<TargetAudienceTO> findAllTargetAudiences()
            throws InternalErrorException {
        Map<String, TargetAudienceTO> targetAudiences =
                new LinkedHashMap<String, TargetAudienceTO>();
        for (AssetTO assetTO : assets.values()) {
            if (assetTO.getTargetAudience() != null) {
                targetAudiences.put(assetTO.getTargetAudience(), new TargetAudienceTO(
                        assetTO.getTargetAudience(), assetTO.getTargetAudience()));
            }
        }
        return new ArrayList<TargetAudienceTO>(targetAudiences.values());
    }

    public synchronized Collection<AssetCountryTO> findAllAssetCountries(List<Locale> locales)
            throws InternalErrorException {
        Set<String> countryCodes = new LinkedHashSet<String>();
        for (AssetTO assetTO : assets.values()) {
            countryCodes.addAll(Arrays.asList(assetTO.getCountry1(), assetTO.getCountry2(),
                    assetTO.getCountry3()));
        }
        countryCodes.remove(null);
        Collection<AssetCountryTO> result = new ArrayList<AssetCountryTO>();
        for (String countryCode : countryCodes) {
            result.add(new AssetCountryTO(countryCode,
                    new Locale("", countryCode).getDisplayCountry(firstLocale(locales))));
        }
        return result;
    }

    public synchronized Collection<AssetAudioLanguageTO> findAllAssetAudioLanguages(
            List<Locale> locales) throws InternalErrorException {
        Set<String> languageCodes = new LinkedHashSet<String>();
        for (AssetTO assetTO : assets.values()) {
            if (assetTO.getAudioLanguages() != null) {
                languageCodes.addAll(assetTO.getAudioLanguages());
            }
        }
        languageCodes.remove(null);
        Collection<AssetAudioLanguageTO> result = new ArrayList<AssetAudioLanguageTO>();
        for (String languageCode : languageCodes) {
            result.add(new AssetAudioLanguageTO(languageCode,
                    new Locale(languageCode).getDisplayLanguage(firstLocale(locales))));
        }
        return result;
    }

    private AssetTO getAsset(String assetId) throws InstanceNotFoundException {
        AssetTO assetTO = assets.get(assetId);
        if (assetTO == null) {
            throw new InstanceNotFoundException(assetId, AssetTO.class.getName());
        }
        return assetTO;
    }

    /**
     * The main genres and sub genres of the kept assets by id, each named in the language of
     * this machine when the asset names it so, else in the first language it names it in, else
     * by its id.
     */
    private Map<String, GenreTO> genres() {
        Map<String, GenreTO> genres = new LinkedHashMap<String, GenreTO>();
        for (AssetTO assetTO : assets.values()) {
            addGenre(genres, assetTO.getGenreId(), assetTO.getGenreValues());
            addGenre(genres, assetTO.getSubGenre1(), assetTO.getSubGenre1Values());
            addGenre(genres, assetTO.getSubGenre2(), assetTO.getSubGenre2Values());
        }
        return genres;
    }

    private void addGenre(Map<String, GenreTO> genres, String genreId, Map<String, String> values) {
        if (genreId == null || genres.containsKey(genreId)) {
            return;
        }
        String value = genreId;
        if (values != null && !values.isEmpty()) {
            value = values.get(Locale.getDefault().getLanguage());
            if (value == null) {
                value = values.values().iterator().next();
            }
        }
        genres.put(genreId, new GenreTO(genreId, value));
    }

    private Locale firstLocale(List<Locale> locales) {
        return CollectionUtils.emptyOrNull(locales) ? Locale.getDefault() : locales.get(0);
    }

    private List<AssetTO> search(AssetsFacadeSearchConfiguration configuration,
            List<Locale> locales) {
        List<AssetTO> found = new ArrayList<AssetTO>();
        for (AssetTO assetTO : assets.values()) {
            if (matches(assetTO, configuration)) {
                found.add(assetTO);
            }
        }
        return limitByFilterCollections(sort(found, configuration, locales),
                configuration.getFilterCollectionTOs());
    }

    private boolean matches(MinimalAssetTO assetTO, AssetsFacadeSearchConfiguration configuration) {
        List<String> collectionIds = assetTO.getAssetCollectionIds();
        Date creationDate = (assetTO.getCreationDate() != null)
                ? assetTO.getCreationDate().getTime() : null;
        String targetAudience = assetTO.getTargetAudience();
        return (configuration.getAssetCollectionIds() == null
                        || collectionIds.containsAll(configuration.getAssetCollectionIds()))
                && !sharesAny(collectionIds, configuration.getNotAssetCollectionIds())
                && (CollectionUtils.emptyOrNull(configuration.getOrAssetCollectionIds())
                        || sharesAny(collectionIds, configuration.getOrAssetCollectionIds()))
                && (CollectionUtils.emptyOrNull(configuration.getAudioLangs())
                        || sharesAny(assetTO.getAudioLanguages(), configuration.getAudioLangs()))
                && (CollectionUtils.emptyOrNull(configuration.getGenreIds())
                        || sharesAny(Arrays.asList(assetTO.getGenreId(), assetTO.getSubGenre1(),
                                assetTO.getSubGenre2()), configuration.getGenreIds()))
                && (configuration.getCountry() == null
                        || Arrays.asList(assetTO.getCountry1(), assetTO.getCountry2(),
                                assetTO.getCountry3()).contains(configuration.getCountry()))
                && (configuration.getDirector() == null
                        || containsText(configuration.getDirector(), assetTO.getDirector()))
                && (configuration.getActor() == null
                        || containsText(configuration.getActor(), assetTO.getActors(),
                                assetTO.getActor1(), assetTO.getActor2(), assetTO.getActor3(),
                                assetTO.getActor4(), assetTO.getActor5()))
                && (configuration.getOwner() == null
                        || configuration.getOwner().equals(assetTO.getOwner()))
                && (configuration.getStartDate() == null || (creationDate != null
                        && !creationDate.before(configuration.getStartDate())))
                && (configuration.getEndDate() == null || (creationDate != null
                        && !creationDate.after(configuration.getEndDate())))
                && (CollectionUtils.emptyOrNull(configuration.getTargetAudienceIds())
                        || configuration.getTargetAudienceIds().contains(targetAudience))
                && (configuration.getNotTargetAudienceIds() == null
                        || !configuration.getNotTargetAudienceIds().contains(targetAudience))
                && (CollectionUtils.emptyOrNull(configuration.getProfileIds())
                        || CollectionUtils.emptyOrNull(assetTO.getProfileIds())
                        || sharesAny(assetTO.getProfileIds(), configuration.getProfileIds()))
                && (configuration.getKeywords() == null || matchesKeywords(assetTO, configuration));
    }

    /**
     * Every word of the keywords must be in the titles (title search), the summaries (summary
     * search) or, when neither search is asked for, in either.
     */
    private boolean matchesKeywords(MinimalAssetTO assetTO,
            AssetsFacadeSearchConfiguration configuration) {
        boolean titles = configuration.isTitleSearch() || !configuration.isSummarySearch();
        boolean summaries = configuration.isSummarySearch() || !configuration.isTitleSearch();
        StringBuilder text = new StringBuilder();
        if (titles) {
            append(text, assetTO.getTitle(), assetTO.getShortTitle(), assetTO.getLargeTitle(),
                    assetTO.getFullTitle());
        }
        if (summaries) {
            append(text, assetTO.getSummary(), assetTO.getShortSummary(),
                    assetTO.getLargeSummary(), assetTO.getFullSummary(),
                    assetTO.getFullLongSummary());
        }
        String searched = text.toString().toLowerCase(Locale.ROOT);
        String keywords = configuration.getKeywords().toLowerCase(Locale.ROOT).trim();
        for (String word : keywords.split("\\s+")) {
            if (!searched.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private void append(StringBuilder text, String... values) {
        for (String value : values) {
            if (value != null) {
                text.append(value).append('\n');
            }
        }
    }

    /**
     * Whether one of the values holds the text, case aside.
     */
    private boolean containsText(String text, String... values) {
        String searched = text.toLowerCase(Locale.ROOT);
        for (String value : values) {
            if (value != null && value.toLowerCase(Locale.ROOT).contains(searched)) {
                return true;
            }
        }
        return false;
    }

    private boolean sharesAny(Collection<String> first, Collection<String> second) {
        return first != null && second != null && !Collections.disjoint(first, second);
    }

    /**
     * Sorts the found assets; the ones named in assetIds keep that order and go before or after
     * the others as newAssetsPosition says.
     */
    private List<AssetTO> sort(List<AssetTO> found, AssetsFacadeSearchConfiguration configuration,
            List<Locale> locales) {
        Map<String, AssetTO> others = new LinkedHashMap<String, AssetTO>();
        for (AssetTO assetTO : found) {
            others.put(assetTO.getAssetId(), assetTO);
        }
        List<AssetTO> placed = new ArrayList<AssetTO>();
        if (configuration.getAssetIds() != null) {
            for (String assetId : configuration.getAssetIds()) {
                AssetTO assetTO = others.remove(assetId);
                if (assetTO != null) {
                    placed.add(assetTO);
                }
            }
        }
        List<AssetTO> sorted = new ArrayList<AssetTO>(others.values());
        int order = configuration.getOrder();
        switch (configuration.getSortBy()) {
        case SORT_BY_TITLE:
            OrderUtilities.orderAssetsByTitle(sorted, order, firstLocale(locales));
            break;
        case SORT_BY_CREATION_DATE:
            OrderUtilities.orderAssetsByCreationDate(sorted, order);
            break;
        case SORT_BY_DATE:
            OrderUtilities.orderAssetsByDate(sorted, order);
            break;
        case SORT_BY_ID:
            OrderUtilities.orderAssetsById(sorted, order, firstLocale(locales));
            break;
        default:
            break;
        }
        if (configuration.getNewAssetsPosition() == NEW_ASSETS_FIRST) {
            sorted.addAll(placed);
            return sorted;
        }
        placed.addAll(sorted);
        return placed;
    }

    /**
     * Drops, in order, the assets of a filter collection past its count.
     */
    private List<AssetTO> limitByFilterCollections(List<AssetTO> sorted,
            Collection<FilterCollectionTO> filterCollectionTOs) {
        if (CollectionUtils.emptyOrNull(filterCollectionTOs)) {
            return sorted;
        }
        Map<String, Integer> left = new HashMap<String, Integer>();
        for (FilterCollectionTO filterCollectionTO : filterCollectionTOs) {
            left.put(filterCollectionTO.getAssetCollectionId(), filterCollectionTO.getCount());
        }
        List<AssetTO> result = new ArrayList<AssetTO>();
        for (AssetTO assetTO : sorted) {
            boolean allowed = true;
            for (String assetCollectionId : assetTO.getAssetCollectionIds()) {
                Integer count = left.get(assetCollectionId);
                if (count != null && count.intValue() <= 0) {
                    allowed = false;
                }
            }
            if (allowed) {
                result.add(assetTO);
                for (String assetCollectionId : assetTO.getAssetCollectionIds()) {
                    Integer count = left.get(assetCollectionId);
                    if (count != null) {
                        left.put(assetCollectionId, count.intValue() - 1);
                    }
                }
            }
        }
        return result;
    }
}
