/*
 * Tests SearchAssetsFromVideoCatalogAction by running one scenario, executeTest, under ten
 * combinations of the parental-control, VoD-restriction and show-restricted flags. Setup puts
 * EasyMock delegates into the three facade factories and mocks the static Transforms class, and
 * teardown clears the factories again. executeTest fills the fixture data and records the calls
 * the action should make, which change with the flags. It then replays the mocks, runs the action
 * and verifies every expectation. Two scenarios expect an IncorrectParentalControlPINException
 * when the PIN is rejected.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

import org.easymock.EasyMock;
import org.junit.Test;
import org.powermock.api.easymock.PowerMock;

public class SearchAssetsFromVideoCatalogActionTest extends
		AbstractFindAssetsActionTest {

	String baseCollectionId = "baseCollectionId";
	Long accountId = new Long(100L);
	Long deviceId = new Long(1L);
	String stbPhysicalId = "stbPhysicalId";
	/**
	 * startIndex and count are passed to the action and must reappear unchanged in the expected
	 * findMinimalAssets call.
	 */
	int startIndex = 1;
	int count = 10;
	Collection<String> protectedIds;

	/**
	 * The protected ids become the target audiences that the expected search excludes when
	 * restricted content is hidden.
	 */
	Collection<String> protectedTargetAudiencesIds = new ArrayList<String>();
	Collection<String> notProtectedTargetAudiencesIds = new ArrayList<String>();
	/**
	 * Holds both kinds of audience, twenty entries after initialization, and is returned by the
	 * mocked findAllProtectedTargetAudiences.
	 */
	Collection<ProtectedTargetAudienceDetailsTO> allTargetAudiences = new ArrayList<ProtectedTargetAudienceDetailsTO>();

	AssetSearchCriteria assetSearchCriteria;
	AssetSearchOrderCriteria assetSearchOrderCriteria;
	AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration;

	AccountingFacadeDelegate accountingFacadeDelegateMock;
	AccountPINFacadeDelegate accountPINFacadeDelegateMock;
	ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private void initializeTestData() {
		// Ten rounds give ids protected0 to protected9 and notProtected0 to notProtected9; the
		// collections start empty in each test because JUnit builds a new test instance for each
		// test method.
		for (int i = 0; i < 10; i++) {
			String protectedAudience = new StringBuilder("protected")
					.append(i).toString();
			String notProtectedAudience = new StringBuilder(
					"notProtected").append(i).toString();
			protectedTargetAudiencesIds.add(protectedAudience);
			notProtectedTargetAudiencesIds.add(notProtectedAudience);

			ProtectedTargetAudienceDetailsTO protectedTO = new ProtectedTargetAudienceDetailsTO(
					protectedAudience, protectedAudience, true);
			ProtectedTargetAudienceDetailsTO notProtectedTO = new ProtectedTargetAudienceDetailsTO(
					notProtectedAudience, notProtectedAudience, false);
			allTargetAudiences.add(protectedTO);
			allTargetAudiences.add(notProtectedTO);

		}

		assetSearchCriteria = new AssetSearchCriteria();
		assetSearchCriteria.setCollectionIds(new ArrayList<String>());

		assetSearchOrderCriteria = new AssetSearchOrderCriteria();

		// Builds the search configuration the action is expected to pass: the base collection
		// only, empty not and or lists, and the protected audiences excluded.
		assetsFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
		Collection<String> assetCollectionIds = new ArrayList<String>();
		assetCollectionIds.add(baseCollectionId);
		assetsFacadeSearchConfiguration
				.setAssetCollectionIds(assetCollectionIds);
		assetsFacadeSearchConfiguration
				.setNotAssetCollectionIds(new ArrayList<String>());
		assetsFacadeSearchConfiguration
				.setOrAssetCollectionIds(new ArrayList<String>());
		// This exclusion stays for the hidden-content path and is cleared in executeTest when all
		// content is shown.
		assetsFacadeSearchConfiguration
				.setNotTargetAudienceIds(protectedTargetAudiencesIds);
	}

	@Override
	protected void abstractFindAssetsCustomSetUp() throws Exception {
		accountingFacadeDelegateMock = mocksControl
				.createMock(AccountingFacadeDelegate.class);
		accountPINFacadeDelegateMock = mocksControl
				.createMock(AccountPINFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl
				.createMock(ConfigurationFacadeDelegate.class);
		// Static mocking lets executeTest record an expectation on Transforms.transform.
		PowerMock.mockStatic(Transforms.class);

		// The action gets its delegates through these factories, so the mocks must be registered
		// before it runs.
		AccountingFacadeDelegateFactory
				.setDelegate(accountingFacadeDelegateMock);
		AccountPINFacadeDelegateFactory
				.setDelegate(accountPINFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory
				.setDelegate(configurationFacadeDelegateMock);

	}

	@Override
	protected void abstractFindAssetsCustomTearDown() throws Exception {
		// Clearing the factories keeps these mocks from leaking into other tests that use the same
		// static factories.
		AccountingFacadeDelegateFactory.setDelegate(null);
		AccountPINFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);

	}

	/**
	 * parentalControlPin and pinValidation only matter when parentalControlEnabled and
	 * showRestrictedContents are both true, and pinValidation false is the case where the action
	 * must throw.
	 */
	private void executeTest(boolean parentalControlEnabled,
			boolean vodRestrictedContentsEnabled,
			boolean showRestrictedContents, String parentalControlPin,
			Boolean pinValidation) throws Exception {
		initializeTestData();

		// When restricted contents are requested, the parental-control check is expected here and
		// again below, so EasyMock requires two calls in that case.
		if (showRestrictedContents) {
			EasyMock.expect(accountingFacadeDelegateMock
					.hasParentalControlLevelEnabledByAccountId(accountId))
					.andReturn(parentalControlEnabled);
		}

		if (parentalControlEnabled && showRestrictedContents) {
			EasyMock.expect(
					accountPINFacadeDelegateMock.isValidParentalControlPIN(
							accountId, parentalControlPin)).andReturn(
					pinValidation);

		}

		AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
		// These expectations are recorded for every flag combination.
		EasyMock.expect(configurationFacadeDelegateMock.findCollectionsConfiguration()).andReturn(new CollectionsTO(baseCollectionId, null));
		
		EasyMock.expect(mediaVoDUtilsMock.configureSortAndOrder(assetFacadeSearchConfiguration)).andReturn(assetFacadeSearchConfiguration);
		EasyMock.expect(mediaVoDUtilsMock.getNotAssetCollectionIds(null, null)).andReturn(new ArrayList<String>());
		EasyMock.expect(accountingFacadeDelegateMock
				.hasParentalControlLevelEnabledByAccountId(accountId))
				.andReturn(parentalControlEnabled);
		EasyMock.expect(accountingFacadeDelegateMock.findVoDRestrictedContent(
				deviceId, accountId)).andReturn(vodRestrictedContentsEnabled);

		// Content is fully shown when the caller asks for it or when neither parental control nor
		// VoD restriction applies. For example, the flags false, true, false leave showAllContents
		// false, so the protected audiences are fetched and excluded.
		boolean showAllContents = showRestrictedContents;
		if (!parentalControlEnabled && !vodRestrictedContentsEnabled) {
			showAllContents = true;
		}

		if (!showAllContents) {
			EasyMock.expect(
					configurationFacadeDelegateMock
							.findAllProtectedTargetAudiences()).andReturn(
					allTargetAudiences);
			EasyMock.expect(
					
							assetsFacadeDelegateMock.findMinimalAssets(assetsFacadeSearchConfiguration, startIndex, count, null))
					.andReturn(new ChunkTO(new ArrayList<Object>(), false, 0));
		} else {
			// With all content shown, the expected search carries no audience exclusion.
			assetsFacadeSearchConfiguration.setNotTargetAudienceIds(null);
			EasyMock.expect(
					
							assetsFacadeDelegateMock.findMinimalAssets(assetsFacadeSearchConfiguration, startIndex, count, null))
					.andReturn(new ChunkTO(new ArrayList<Object>(), false, 0));

		}

		// Expected with an empty asset list because the mocked search returns an empty chunk.
		EasyMock.expect(
				Transforms.transform(new ArrayList<MinimalAssetTO>(), accountId,
						deviceId, null)).andReturn(null);

		SearchAssetsFromVideoCatalogAction searchAssetsAction = new SearchAssetsFromVideoCatalogAction(
				assetSearchCriteria, assetSearchOrderCriteria, startIndex,
				count, accountId, deviceId, null, null, showRestrictedContents,
				parentalControlPin);

		// All expectations must be recorded before replay. Verify then fails if any expected call
		// was not made, and reset readies the control for reuse.
		mocksControl.replay();
		PowerMock.replayAll();
		searchAssetsAction.execute();
		PowerMock.verifyAll();
		mocksControl.verify();
		mocksControl.reset();

	}

	@Test
	public void test1() throws Exception {
		executeTest(false, false, false, null, null);
	}

	@Test
	public void test2() throws Exception {
		executeTest(false, false, true, null, null);

	}

	@Test
	public void test3() throws Exception {
		executeTest(true, false, false, null, null);

	}

	@Test
	public void test4() throws Exception {
		executeTest(false, true, false, null, null);

	}

	@Test
	public void test5() throws Exception {
		executeTest(true, true, false, null, null);

	}

	@Test
	public void test6() throws Exception {
		executeTest(false, true, true, null, null);

	}

	@Test
	public void test7() throws Exception {
		// The PIN is accepted with parental control on, so the search goes ahead.
		executeTest(true, false, true, "1111", new Boolean(true));

	}

	@Test
	public void test8() throws Exception {
		executeTest(true, true, true, "1111", new Boolean(true));

	}

	/**
	 * Parental control is on and the PIN is rejected, so execute must throw before verification.
	 */
	@Test(expected = IncorrectParentalControlPINException.class)
	public void test9() throws Exception {
		executeTest(true, false, true, "1111", new Boolean(false));

	}

	@Test(expected = IncorrectParentalControlPINException.class)
	public void test10() throws Exception {
		executeTest(true, true, true, "1111", new Boolean(false));
	}

}
