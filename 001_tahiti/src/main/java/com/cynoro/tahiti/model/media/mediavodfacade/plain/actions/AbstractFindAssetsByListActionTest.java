/*
 * Base class for tests of list-driven asset searches. During setup it swaps the configuration,
 * assets and accounting facade delegates and the MediaVoDUtils instance for mocks, and teardown
 * sets them back to null. executeTest records the calls the action under test must make, while it
 * builds the AssetsFacadeSearchConfiguration the action is expected to pass to the assets facade.
 * It then hands the generated data to the subclass's testingCall and finally verifies every mock.
 * The random generators supply collection, target audience, asset and locale fixtures.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.AbstractMediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.modules.junit4.PowerMockRunner;

/**
 * Runs under PowerMockRunner so that the PowerMock mocks and the class-level verification of
 * Transforms in executeTest can work.
 */
@RunWith(PowerMockRunner.class)
public abstract class AbstractFindAssetsByListActionTest
        extends AbstractMediaVoDFacadeDelegate {

    /**
     * Strict control shared by the three delegate mocks. It checks both the calls and their order
     * across all of them, so the order in which executeTest records expectations must match the
     * order in which the action calls the facades.
     */
    protected IMocksControl mocksControl;
    
    /**
     * The three delegate mocks are registered in their factories by facadeCustomSetUp, so they are
     * the delegates in place while a test runs.
     */
    protected ConfigurationFacadeDelegate
    configurationFacadeDelegateMock;
    protected AssetsFacadeDelegate
    assetsFacadeDelegateMock;
    protected AccountingFacadeDelegate
    accountingFacadeDelegateMock;
    /**
     * Created by PowerMock outside mocksControl, so its calls are not order-checked against the
     * delegates, and it is verified on its own in executeTest.
     */
    protected MediaVoDUtils
    mediaVoDUtilsMock;
    
    /**
     * The generate*Expectations helpers script its getters for sort, order, count, collection and
     * list configuration id. Like mediaVoDUtilsMock, it is checked separately from mocksControl.
     */
    protected ListConfigurationTO
    listConfigurationTOMock;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // A new control for each test, so no expectations carry over from an earlier test.
        mocksControl = EasyMock.createStrictControl();
        

        configurationFacadeDelegateMock = mocksControl.createMock(
                ConfigurationFacadeDelegate.class);
        assetsFacadeDelegateMock = mocksControl.createMock(
                AssetsFacadeDelegate.class);
        accountingFacadeDelegateMock = mocksControl.createMock(
                AccountingFacadeDelegate.class);
        mediaVoDUtilsMock = PowerMock.
        createMock(MediaVoDUtils.class);
        
        listConfigurationTOMock =
            PowerMock.createMock(ListConfigurationTO.class);

        // Registering the mocks here makes them the delegates used during the test.
        // facadeCustomTearDown sets each one back to null so no mock outlives the test.
        ConfigurationFacadeDelegateFactory.setDelegate(
                configurationFacadeDelegateMock);
        AssetsFacadeDelegateFactory.setDelegate(
                assetsFacadeDelegateMock);
        AccountingFacadeDelegateFactory.setDelegate(
                accountingFacadeDelegateMock);
        MediaVoDUtils.setInstance(mediaVoDUtilsMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Undoes all four registrations made in facadeCustomSetUp.
        ConfigurationFacadeDelegateFactory.setDelegate(
                null);
        AssetsFacadeDelegateFactory.setDelegate(
                null);
        AccountingFacadeDelegateFactory.setDelegate(
                null);
        MediaVoDUtils.setInstance(null);
    }

    /**
     * The configuration facade answers with a CollectionsTO built from baseCollectionId and a null
     * second argument, and the list configuration answers with assetCollectionId. executeTest
     * expects both ids in the search configuration's asset collection ids.
     */
    private void generateAssetCollectionsExpectations(
            String baseCollectionId, String assetCollectionId)
            throws Exception {
        
        // Recorded first on the strict control, so the action must ask for the collections
        // configuration before any other delegate call.
        EasyMock.expect(
                configurationFacadeDelegateMock.findCollectionsConfiguration()).
                andReturn(new CollectionsTO(baseCollectionId, null));
        
        EasyMock.expect(listConfigurationTOMock.getAssetCollectionId()).
        andReturn(assetCollectionId);

    }

    /**
     * The list configuration id is always read once, and only a non-null id adds an expected query
     * for its filter list configurations. executeTest passes null, so no filter query is expected.
     */
    private void generateFilterExpectations(
            Long accountId, String stbPhysicalId,
            Long listConfigurationId, Collection<FilterListConfigurationTO>
            filterListConfigurationTOs)
            throws Exception {
        
        EasyMock.expect(
                listConfigurationTOMock.getListConfigurationId()).
                andReturn(listConfigurationId);
        
        if (listConfigurationId != null) {
            EasyMock.expect(
                    configurationFacadeDelegateMock.findFilterListConfigurationsByListConfigurationId(
                            listConfigurationId)).
                            andReturn(filterListConfigurationTOs);
        }
    }

    /**
     * With both accountId and deviceId set, the parental control flag and then the restricted
     * content flag are expected, in that order. The protected target audiences are expected in
     * every case, even when an id is null.
     */
    private void generateTargetAudiencesExpectations(
            Long accountId, Long deviceId,
            boolean parentalControlEnabled,
            boolean vodRestrictedContentsEnabled,
            Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudiences)
            throws Exception {
        
        if ((accountId != null) && (deviceId != null)) {
            EasyMock.expect(
                    accountingFacadeDelegateMock.hasParentalControlLevelEnabledByAccountId(
                            accountId)).andReturn(parentalControlEnabled);
            EasyMock.expect(
                    accountingFacadeDelegateMock.findVoDRestrictedContent(
                            deviceId, accountId)).
                            andReturn(vodRestrictedContentsEnabled);
        }
        EasyMock.expect(
                configurationFacadeDelegateMock.findAllProtectedTargetAudiences()).
                andReturn(protectedTargetAudiences);
    }
    
    /**
     * Expects getSortBy exactly twice and getOrder once, so one call more or fewer makes the test
     * fail.
     */
    private void generateSortByOrderNotManualExpectations(
            String sortBy, String order) {

        EasyMock.expect(
                listConfigurationTOMock.getSortBy()).
                andReturn(sortBy);
        EasyMock.expect(
                listConfigurationTOMock.getSortBy()).
                andReturn(sortBy);
        EasyMock.expect(
                listConfigurationTOMock.getOrder()).
                andReturn(order);
    }

    /**
     * Chooses between the paged and the unpaged search. A non-null count expects a second getCount
     * and then findMinimalAssets from index 1 for count items. For example, count 10 expects
     * findMinimalAssets(config, 1, 10, locales), answered by a chunk holding all generated assets
     * with no more items and a total of 10. A null count expects findAllMinimalAssets instead.
     */
    private void generateFindMinimalAssetsExpectations(
            Integer count,
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration,
            List<Locale> locales,
            Collection<MinimalAssetTO> minimalAssetTOs) throws Exception {
        
        EasyMock.expect(
                listConfigurationTOMock.getCount()).andReturn(count);
        if (count != null) {
            ChunkTO<MinimalAssetTO> chunkTO = new ChunkTO(
                    minimalAssetTOs, false, count);

            EasyMock.expect(
                    listConfigurationTOMock.getCount()).andReturn(
                            count);
            
            // EasyMock matches these arguments with equals, so the configuration built in
            // executeTest must equal the one the action passes.
            EasyMock.expect(
                    assetsFacadeDelegateMock.findMinimalAssets(
                            assetsFacadeSearchConfiguration,
                            1, count, locales)).andReturn(chunkTO);
        } else {
            EasyMock.expect(
                    assetsFacadeDelegateMock.findAllMinimalAssets(
                            assetsFacadeSearchConfiguration,
                            locales)).andReturn(minimalAssetTOs);
        }
    }

    /**
     * Each id carries its loop index, so the ids from one call are distinct. For example, amount 2
     * gives "testingString-0-" and "testingString-1-", each followed by a random int.
     */
    protected Collection<String> generateStringIds(int amount) {
        Collection<String> result = new ArrayList<String>();
        
        Random rand = new Random();
        for (int i = 0; i < amount; i++) {
            result.add(new StringBuilder("testingString-").
                    append(i).append("-").append(rand.nextInt()).
                    toString());
        }
        return result;
    }
    
    /**
     * Ids, values and protection flags are all random, so which audiences are protected changes
     * from run to run.
     */
    private Collection<ProtectedTargetAudienceDetailsTO> generateProtectedTargetAudiences(
            int amount) {
        Collection<ProtectedTargetAudienceDetailsTO> result =
            new ArrayList<ProtectedTargetAudienceDetailsTO>();
        
        Random rand = new Random();
        for (int i = 0; i < amount; i++) {
            result.add(new ProtectedTargetAudienceDetailsTO(
                    new StringBuilder("targetAudienceId-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("value-").
                    append(rand.nextInt()).toString(),
                    rand.nextBoolean()));
        }
        return result;
    }
    
    /**
     * Fills each string argument with a labelled random value and adds a fresh calendar, empty
     * lists and maps, and null for the last three arguments. In this class the assets serve only
     * as the facade's answer and as testingCall's expected data.
     */
    private Collection<MinimalAssetTO> generateMinimalAssetTOs(int amount) {
        Collection<MinimalAssetTO> result =
            new ArrayList<MinimalAssetTO>();
        
        Random rand = new Random();
        for (int i = 0; i < amount; i++) {
            result.add(new MinimalAssetTO(
                    new StringBuilder("assetId-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("bahamasAssetId-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("serverName-").
                    append(rand.nextInt()).toString(),
                    new GregorianCalendar(),
                    rand.nextBoolean(),
                    new StringBuilder("title-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("shortTitle-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("largeTitle-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("fullTitle-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("date-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("summary-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("shortSummary-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("largeSummary-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("fullSummary-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("fullLongSummary-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("ratingId-").
                    append(rand.nextInt()).toString(),
                    rand.nextInt(),
                    new StringBuilder("genreId-").
                    append(rand.nextInt()).toString(),
                    new ArrayList<>(),
                    new HashMap<>(),
                    new StringBuilder("baseName-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("assetType-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("releaseDate-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("albumTitle-").
                    append(rand.nextInt()).toString(),
                    new Integer(rand.nextInt()),
                    new StringBuilder("subGenre1-").
                    append(rand.nextInt()).toString(),
                    new HashMap<>(),
                    new StringBuilder("subGenre2-").
                    append(rand.nextInt()).toString(),
                    new HashMap<>(),
                    new StringBuilder("artist-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("director-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor1-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor2-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor3-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor4-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("actor5-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("country-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("country1-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("country2-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("country3-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("targetAudience-").
                    append(rand.nextInt()).toString(),
                    new StringBuilder("trailer-").
                    append(rand.nextInt()).toString(),
                    new ArrayList<>(),
                    new ArrayList<>(),
                    new PriceInfoTO(
                            rand.nextFloat(),
                            new StringBuilder("currency-").
                            append(rand.nextInt()).toString()),
                            new StringBuilder("listing").append(rand.nextInt()).toString(),
                            new Integer(rand.nextInt()),
                            new Integer(rand.nextInt()),
                            new Integer(rand.nextInt()),
                            new Integer(rand.nextInt()),
                            new Integer(rand.nextInt()),
                            null, null, null));
        }
        return result;
    }

    /**
     * The language strings are random, and the locales are only compared by the facade
     * expectations.
     */
    protected List<Locale> generateLocales(int amount) {
        List<Locale> result = new ArrayList<Locale>();
        
        Random rand = new Random();
        for (int i = 0; i < amount; i++) {
            result.add(new Locale(new StringBuilder("language-").
                    append(rand.nextInt()).toString()));
        }
        return result;
    }
    
    /**
     * Uses a new unseeded Random on each call, so values differ between calls and between runs.
     * The same holds for generateLong and generateInt.
     */
    protected String generateString() {
        return new StringBuilder("randomString-").
        append(new Random().nextInt()).toString();
    }
    
    protected Long generateLong() {
        return new Long(new Random().nextLong());
    }
    
    protected Integer generateInt() {
        return new Integer(new Random().nextInt());
    }

    /**
     * Generates fixtures, records expectations in the order the action must call the mocks, and
     * builds the expected search configuration. It then runs testingCall and verifies all mocks.
     */
    protected void executeTest(
            boolean parentalControlEnabled,
            boolean vodRestrictedContentsEnabled,
            String listConfigurationSortBy, String listConfigurationOrder,
            Long accountId, Long deviceId, String stbPhysicalId,
            int startIndex, Integer count, List<Locale> locales)
            throws Exception {

        String baseCollectionId = generateString();
        String assetCollectionId = generateString();
        // The expected asset collection ids are the base id and then the list's id, matching the
        // answers scripted by generateAssetCollectionsExpectations.
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add(baseCollectionId);
        assetCollectionIds.add(assetCollectionId);
        // Stays empty, matching the empty list that getNotAssetCollectionIdsRoles is scripted to
        // return.
        Collection<String> notAssetCollectionIds = new ArrayList<String>();
        Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudiences =
            generateProtectedTargetAudiences(100);
        Collection<MinimalAssetTO> minimalAssetTOs =
            generateMinimalAssetTOs(100);

        generateAssetCollectionsExpectations(
                baseCollectionId, assetCollectionId);
        
        // A null list configuration id means no filter query is expected.
        generateFilterExpectations(
                accountId, stbPhysicalId, null, null);
                
        generateTargetAudiencesExpectations(
                accountId, deviceId, parentalControlEnabled,
                vodRestrictedContentsEnabled, protectedTargetAudiences);

        generateSortByOrderNotManualExpectations(
                listConfigurationSortBy, listConfigurationOrder);
        
        // The isNull matcher means the action is expected to pass null here.
        EasyMock.expect(
                mediaVoDUtilsMock.getNotAssetCollectionIdsRoles(
                        (Collection<String>) EasyMock.isNull())).
                    andReturn(new ArrayList<String>());
        
        AssetsFacadeSearchConfiguration
            assetsFacadeSearchConfiguration =
            new AssetsFacadeSearchConfiguration();
        // Collects the ids of the audiences whose isProtected flag is true. These are the ids the
        // search is expected to exclude.
        Collection<String> notProtectedTargetAudienceIds =
            new ArrayList<String>();
        for (ProtectedTargetAudienceDetailsTO pta: protectedTargetAudiences) {
            if (pta.getIsProtected()) {
                notProtectedTargetAudienceIds.add(pta.getTargetAudienceId());
            }
        }
        // The exclusion is expected only with an account id, a device id and at least one
        // restriction enabled. Otherwise no target audience ids are set.
        if ((accountId != null) && (deviceId != null) &&
                (parentalControlEnabled || vodRestrictedContentsEnabled)) {
            assetsFacadeSearchConfiguration.setNotTargetAudienceIds(
                    notProtectedTargetAudienceIds);
        }
        
        // Maps the list configuration sort codes to the assets facade codes.
        int sortBy = -1;
        if ("CREATION_DATE".equals(listConfigurationSortBy)) {
            sortBy = 2;
        } else if ("TITLE".equals(listConfigurationSortBy)) {
            sortBy = 1;
        } else if ("DATE".equals(listConfigurationSortBy)) {
            sortBy = 3;
        }
        // For example, "DATE" gives 3, while null or any unlisted value leaves -1.
        assetsFacadeSearchConfiguration.setSortBy(
                sortBy);
        
        // Maps the list configuration order codes to the assets facade codes.
        int order = -1;
        if ("ASCENDING".equals(listConfigurationOrder)) {
            order = 1;
        } else if ("DESCENDING".equals(listConfigurationOrder)) {
            order = 2;
        }
        // For example, "DESCENDING" gives 2, while null gives -1.
        assetsFacadeSearchConfiguration.setOrder(
                order);

        // Empty because no filter list configurations are scripted.
        assetsFacadeSearchConfiguration.setFilterCollectionTOs(
                new ArrayList<>());
        assetsFacadeSearchConfiguration.setAssetCollectionIds(
                assetCollectionIds);
        assetsFacadeSearchConfiguration.setNotAssetCollectionIds(
                notAssetCollectionIds);
        
        // Recorded last, so the assets search must be the action's final delegate call on the
        // strict control.
        generateFindMinimalAssetsExpectations(
                count, assetsFacadeSearchConfiguration, locales, minimalAssetTOs);
        
        // testingCall must replay the mocks before it runs the action, because this method only
        // records expectations and EasyMock refuses to verify mocks still in record state. It also
        // receives the expected ids and assets for checking the result.
        testingCall(
                accountId, deviceId, assetCollectionId,
                count, assetCollectionIds, notAssetCollectionIds,
                notProtectedTargetAudienceIds, locales,
                minimalAssetTOs);

        // Checks that every recorded delegate call happened, in order. The PowerMock mocks and
        // Transforms are verified separately because they are not part of mocksControl.
        mocksControl.verify();
        PowerMock.verify(Transforms.class);
        PowerMock.verify(mediaVoDUtilsMock);
        PowerMock.verify(listConfigurationTOMock);
    }
    
    /**
     * Subclasses run the action under test here with the given ids, count and locales. The
     * remaining arguments are the values the scripted mocks return or expect, for checking the
     * result.
     */
    protected abstract void testingCall(
            Long accountId, Long deviceId, String assetCollectionId,
            Integer count,
            Collection<String> assetCollectionIds,
            Collection<String> notAssetCollectionIds,
            Collection<String> notProtectedTargetAudienceIds,
            List<Locale> locales,
            Collection<MinimalAssetTO> minimalAssetTOs)
            throws Exception;
}
