package com.cynoro.tahiti.model.media.mediachannelsfacade.util;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.EventTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleCurrentNextTO;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegate;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegateFactory;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ProgramConfigurationDetailsInformationTO;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The class extends the class under test, but every call in the tests goes to the instance held in
 * mediaChannelsUtils.
 */
public class MediaChannelsUtilsTest extends MediaChannelsUtils
{

	// ///////////////////////////
	// Mocks
	// ///////////////////////////
	private IMocksControl mockControl;
	private MediaChannelsUtils mediaChannelsUtils;
	private CatalogFacadeDelegate catalogFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	private MediaChannelsFacadeDelegate mediaChannelsFacadeDelegateMock;
	private AccountingFacadeDelegate accountingFacadeDelegateMock;
	private GenericFacadeDelegate genericFacadeDelegateMock;
	private ChannelsFacadeDelegate channelsFacadeDelegateMock;
	private AssetsFacadeDelegate assetsFacadeDelegateMock;
	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
	private PVRFacadeDelegate pvrFacadeDelegateMock;
	private PropertiesConfiguration propertiesConfigurationMock;
	private ProductFacadeDelegate productFacadeDelegateMock;
	private CategoryConfigFacadeDelegate categoryConfigFacadeDelegateMock;
	private PropertiesConfiguration propertiesConfiguration;

	/**
	 * The control is strict, so the calls recorded on all of these mocks must happen in the
	 * recorded order across every mock, not just within each one. A call made out of that order
	 * fails at the moment it is made, not at verify. Each test gets newly created mocks, and every
	 * factory is pointed at them before the test body runs.
	 */
	@Before
	public void setUp() throws Exception
	{
		// Registers a DummyDataSource as the datasource
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());

		// Create the mock control and get the utils instance
		mockControl = EasyMock.createStrictControl();
		// The tests exercise this instance rather than this subclass object. The expectations
		// below only take effect if it reaches its delegates through the factories set below.
		mediaChannelsUtils = MediaChannelsUtils.getInstance();

		// Start the mocks for the dependencies
		catalogFacadeDelegateMock = mockControl.createMock(CatalogFacadeDelegate.class);
		configurationFacadeDelegateMock = mockControl.createMock(ConfigurationFacadeDelegate.class);
		mediaChannelsFacadeDelegateMock = mockControl.createMock(MediaChannelsFacadeDelegate.class);
		accountingFacadeDelegateMock = mockControl.createMock(AccountingFacadeDelegate.class);
		genericFacadeDelegateMock = mockControl.createMock(GenericFacadeDelegate.class);
		channelsFacadeDelegateMock = mockControl.createMock(ChannelsFacadeDelegate.class);
		assetsFacadeDelegateMock = mockControl.createMock(AssetsFacadeDelegate.class);
		purchaseFacadeDelegateMock = mockControl.createMock(AdminPurchaseFacadeDelegate.class);
		pvrFacadeDelegateMock = mockControl.createMock(PVRFacadeDelegate.class);
		propertiesConfigurationMock = mockControl.createMock(PropertiesConfiguration.class);
		productFacadeDelegateMock = mockControl.createMock(ProductFacadeDelegate.class);
		categoryConfigFacadeDelegateMock = mockControl.createMock(CategoryConfigFacadeDelegate.class);

		// Replace the internal facade instances by the mocks
		CatalogFacadeDelegateFactory.setDelegate(catalogFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		MediaChannelsFacadeDelegateFactory.setDelegate(mediaChannelsFacadeDelegateMock);
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
		GenericFacadeDelegateFactory.setDelegate(genericFacadeDelegateMock);
		ChannelsFacadeDelegateFactory.setDelegate(channelsFacadeDelegateMock);
		AssetsFacadeDelegateFactory.setDelegate(assetsFacadeDelegateMock);
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		PVRFacadeDelegateFactory.setDelegate(pvrFacadeDelegateMock);
		propertiesConfiguration = PropertiesConfiguration.getInstance();
		PropertiesConfiguration.setInstance(propertiesConfigurationMock);
		ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
		CategoryConfigFacadeDelegateFactory.setDelegate(categoryConfigFacadeDelegateMock);
	}

	/**
	 * setUp installs new mocks for every factory before each test, so no test sees another test's
	 * recorded expectations.
	 */
	@After
	public void tearDown() throws Exception
	{
		// Reset the internal instance of the facades
		CatalogFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		MediaChannelsFacadeDelegateFactory.setDelegate(null);
		AccountingFacadeDelegateFactory.setDelegate(null);
		GenericFacadeDelegateFactory.setDelegate(null);
		ChannelsFacadeDelegateFactory.setDelegate(null);
		AssetsFacadeDelegateFactory.setDelegate(null);
		AdminPurchaseFacadeDelegateFactory.setDelegate(null);
		PVRFacadeDelegateFactory.setDelegate(null);
		PropertiesConfiguration.setInstance(propertiesConfiguration);
		ProductFacadeDelegateFactory.setDelegate(null);
		CategoryConfigFacadeDelegateFactory.setDelegate(null);
	}

	/**
	 * Tests the findChannelInformation operation without caching the invocation results from the underlying process. For every channel
	 * redefinition id it makes an exhaustive test with different usual parameters.
	 * 
	 * @throws InstanceNotFoundException
	 *             Not expected
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testFindChannelInformationNotCacheChannelRedefinition() throws InstanceNotFoundException, InternalErrorException
	{
		// Both loops run NUM_TEST times, so the body runs 500 × 500 = 250,000 times. Only j feeds
		// the data; the outer loop repeats the same sequence of ids and limits.
		int NUM_TEST = 500;
		Random r = new Random();

		// This is called once before all iterations, not per iteration.
		mediaChannelsUtils.refreshCache();

		Long accountId = new Long(0);
		// One list of 0 to 4 locales, which may repeat, is shared by every iteration. The
		// current/next expectation matches it by equality.
		List<Locale> locales = generateRandomLocales(5);

		// For every channel redefinition id
		for (int i = 0; i < NUM_TEST; i++)
		{
			for (int j = 0; j < NUM_TEST; j++)
			{
				// Generate context data
				ChannelRedefinitionTO channelRedefinitionTO = generateRandomChannelRedefinition(new Long(j));
				// The redefinition id and the event limit both follow j. For example, j = 7 gives
				// redefinition id 7 and a limit of 7 next events, and j = 0 covers the zero limit
				// in every outer pass.
				int maxNextEvents = j;

				// Generate channel data for the channel redefinition
				ChannelTO channelTO = generateRandomChannel(channelRedefinitionTO.getVodkatvChannelId());

				// Generate the calculated schedule data of the channel
				ScheduleCurrentNextTO scheduleCurrentNextTO = generateRandomScheduleCurrentNext(channelRedefinitionTO.getVodkatvChannelId());

				// Generate the channel data for the bahamas channel used in the redefinition
				ChannelDataTO channelDataTO = generateRandomChannelData(channelTO.getChannelId());
				// The grant flag is random, but the calls recorded below are the same either way.
				// The code must therefore make the same delegate calls whether or not access is
				// granted.
				BSSChannelAccessTO bssChannelAccessTO = new BSSChannelAccessTO(channelDataTO.getVodkatvChannelId(), r.nextBoolean());

				// Generate the parental control level details
				ParentalControlLevelDetailsTO parentalControlLevelDetailsTO = new ParentalControlLevelDetailsTO(new ParentalRatingTO(
						r.nextBoolean() ? channelDataTO.getParentalRatingId() : null, null), null, new ArrayList<>());

				// Generate the account
				AccountTO accountTO = new AccountTO(accountId, null, null, null, null, null, null);

				// Generate the properties configuration
				PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO(null, new GenericPropertiesTO(null, null, null, null,
						null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, false, null), null, null,
						null, null, null);

				// then
				// Search the account for the user and their session account id
				EasyMock.expect(accountingFacadeDelegateMock.findAccountByAccountId(accountId)).andReturn(accountTO);
				// Get the BSS bahamas access rights for the session accounting id and the destination bahamas channel
				Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
				Collection<BSSChannelAccessTO> accessTOs = new ArrayList<BSSChannelAccessTO>();
				channelDataTOs.add(channelDataTO);
				accessTOs.add(bssChannelAccessTO);
				EasyMock.expect(purchaseFacadeDelegateMock.findBSSChannelAccessBySessionAccountingId(accountTO.getSessionAccountingId())).andReturn(accessTOs);

				// Account recording channels
				Collection<String> vodkatvChannelIds = new ArrayList<String>();
				// Under the strict order, the account is looked up once before the BSS access call
				// and once more after the recording channel call. If the code drops either lookup,
				// this iteration fails.
				vodkatvChannelIds.add(channelDataTO.getVodkatvChannelId());
				// The id collection is matched by equality, so the code must ask with a list
				// holding exactly this channel's vodkatv id. The same list also serves the PVR
				// task expectation further down.
				EasyMock.expect(accountingFacadeDelegateMock.findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds(accountId, vodkatvChannelIds)).andReturn(
						new ArrayList<>());

				// Find the account again
				EasyMock.expect(accountingFacadeDelegateMock.findAccountByAccountId(accountId)).andReturn(accountTO);

				// Get the properties configuration and the generic properties
				EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration()).andReturn(propertiesConfigurationTO);

				// Get all the player configurations
				Collection<PlayerConfigurationTO> playerConfigurationTOs = new ArrayList<PlayerConfigurationTO>();
				// An empty list is returned, so the code must cope with no player configurations.
				EasyMock.expect(configurationFacadeDelegateMock.findAllPlayerConfigurations()).andReturn(playerConfigurationTOs);

				// Get the bss current enabled access rights for the session accounting id
				EasyMock.expect(purchaseFacadeDelegateMock.findCurrentEnabledAccessRightsBySessionAccountingId(accountTO.getSessionAccountingId())).andReturn(
						new ArrayList<AccessRightTO>());

				// Get the base information of the channel
				EasyMock.expect(mediaChannelsFacadeDelegateMock.findChannelByVodkatvChannelId(channelDataTO)).andReturn(channelTO);

				// Get the final parental control level details
				EasyMock.expect(accountingFacadeDelegateMock.findFinalParentalControlLevelDetailsByAccountId(accountId)).andReturn(parentalControlLevelDetailsTO);

				// Get the favorite channels
				Collection<FavoriteChannelTO> favoriteChannelTOs = new ArrayList<FavoriteChannelTO>();
				// Every iteration runs with an empty favourite list.
				EasyMock.expect(accountingFacadeDelegateMock.findFavoriteChannels(accountId)).andReturn(favoriteChannelTOs);

				// PVR tasks by ids
				EasyMock.expect(pvrFacadeDelegateMock.findPVRTasksByAccountAndVodkatvChannelIds(accountId, vodkatvChannelIds)).andReturn(
						new ArrayList<>());

				// Get the current next information of the channel
				Collection<String> channelIds = new ArrayList<String>();
				// The current/next lookup is keyed by the channel data's channel id, not by the
				// vodkatv id used for the recording and PVR lookups. The code must read the map
				// under that key.
				channelIds.add(channelDataTO.getChannelId());
				Map<String, ScheduleCurrentNextTO> scheduleCurrentNextTOs = new HashMap<String, ScheduleCurrentNextTO>();
				scheduleCurrentNextTOs.put(channelDataTO.getChannelId(), scheduleCurrentNextTO);
				// The channel id list, maxNextEvents and the shared locale list are all compared
				// by equality. A change in any of them, or in their order relative to the earlier
				// calls, breaks the match.
				EasyMock.expect(channelsFacadeDelegateMock.findCurrentNextInformationChannel(channelIds, maxNextEvents, locales)).andReturn(scheduleCurrentNextTOs);
				// Replay follows the last expectation of the iteration. The reset after verify
				// puts the control back into recording, so the next iteration can record its own
				// sequence.
				mockControl.replay();

				// when
				ChannelInformationTO channelInformationTO = mediaChannelsUtils.findChannelInformation(new ChannelDataRedefinitionTO(
						channelRedefinitionTO, channelDataTO), maxNextEvents, locales, accountId);

				// assert mock
				mockControl.verify();

				// assert
				Assert.assertEquals(channelInformationTO.getChannelRedefinitionTO(), channelRedefinitionTO);

				// reset control for next
				mockControl.reset();
			}
		}
	}

	/**
	 * Tests the gaps schedule calculation of the mediaChannelsUtils
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationNoPrograms() throws InternalErrorException
	{
		// The window is a fixed four hours with no programs. The returned entries must add up to 4
		// × 3,600,000 = 14,400,000 ms, so the code has to produce entries covering the whole
		// window by itself.
		Calendar now = CalendarUtils.getCalendar();
		Calendar startDate = CalendarUtils.getCalendar();
		Calendar finishDate = CalendarUtils.getCalendar();
		finishDate.add(Calendar.HOUR, 4);

		// Empty set of program information
		Collection<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = new ArrayList<ProgramConfigurationDetailsInformationTO>();

		// Normal operation
		mockControl.replay();
		// Replay runs with nothing recorded, so any delegate call made while filling gaps fails
		// the test.
		Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
				programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

		// Calculate the total length
		long totalLength = 0;
		// Only the sum of play times is compared, not where each entry sits.
		for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
		{
			totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
		}

		mockControl.verify();

		// assert
		Assert.assertEquals(finishDate.getTimeInMillis() - startDate.getTimeInMillis(), totalLength);

		mockControl.reset();
	}

	/**
	 * Perform a normal test over the gaps schedule calculation of the mediaChannelsUtils
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationPrograms() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(100);

			// Programs come in ascending start order, so the window below runs from the first
			// program's start to the last program's finish. A call to generate with 100 gives 0 to
			// 99 programs.
			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			// With an empty list, the window comes from getCalendar instead of from the programs.
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Perform a normal operation
			mockControl.replay();
			// The expected total is clamped at zero. Whenever the finish falls before the start,
			// the returned entries must add up to 0 ms.
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a start date in the future
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDatePos() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Add a random amount of minutes to the previous date
			startDate.add(Calendar.MINUTE, new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			// The start moves 0 to 99 minutes later while the finish stays, so the window can
			// invert. Programs spanning 30 minutes with a 45-minute shift give finish − start =
			// −15 minutes, and the expected total is clamped to 0.
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a start date in the past
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDateNeg() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Subtract a random amount of minutes from the previous date
			startDate.add(Calendar.MINUTE, -new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			// The start moves 0 to 99 minutes earlier, so the window begins before the first
			// program and that leading stretch must be filled. A 20-minute shift expects the
			// program span plus 1,200,000 ms.
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the future
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsFinishDatePos() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Add a random amount of minutes to the previous date
			finishDate.add(Calendar.MINUTE, new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			// The finish moves 0 to 99 minutes later, so a trailing stretch after the last program
			// must be filled. A 15-minute shift adds 900,000 ms to the expected total.
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the past
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsFinishDateNeg() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Subtract a random amount of minutes from the previous date
			finishDate.add(Calendar.MINUTE, -new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			// The finish moves earlier, so programs reaching past it must be cut back to it. When
			// the shift exceeds the span, the expected total is 0.
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the future and a start date
	 * in the future
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDatePosFinishDatePos() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Add a random amount of minutes to the previous dates
			startDate.add(Calendar.MINUTE, new Random().nextInt(100));
			// Both ends move later by independent amounts. The window inverts when the start shift
			// exceeds the span plus the finish shift.
			finishDate.add(Calendar.MINUTE, new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the past and a start date
	 * in the future
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDatePosFinishDateNeg() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Shift the previous dates by a random amount of minutes
			startDate.add(Calendar.MINUTE, new Random().nextInt(100));
			// The start moves later and the finish earlier, so the window inverts once the two
			// shifts together exceed the span. A 60-minute span with shifts of 40 and 30 gives −10
			// minutes, which is expected as 0.
			finishDate.add(Calendar.MINUTE, -new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the future and a start date
	 * in the past
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDateNegFinishDatePos() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Shift the previous dates by a random amount of minutes
			startDate.add(Calendar.MINUTE, -new Random().nextInt(100));
			// The start moves earlier and the finish later, so the window only grows and never
			// inverts. Stretches at both ends must be filled.
			finishDate.add(Calendar.MINUTE, new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests a normal operation for the gaps schedule calculation of the mediaChannels utils except with a finish date in the past and a start date
	 * in the past
	 * 
	 * @throws InternalErrorException
	 *             Not expected
	 */
	@Test
	public void testProcessGapsScheduleInformationDurationProgramsStartDateNegFinishDateNeg() throws InternalErrorException
	{
		// For many times
		for (int i = 0; i < 500; i++)
		{
			// Generate the program configuration details
			List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = generateProgramConfigurationDetailsInformationTOs(10);

			Calendar now = CalendarUtils.getCalendar();
			Calendar startDate = CalendarUtils.getCalendar();
			Calendar finishDate = CalendarUtils.getCalendar();
			if (programConfigurationDetailsInformationTOs.size() > 0)
			{
				startDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(0).getProgramConfigurationDetailsTO()
						.getAbsoluteStartTime().getTimeInMillis());
				finishDate = CalendarUtils.getCalendar(programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1)
						.getProgramConfigurationDetailsTO().getAbsoluteFinishTime().getTimeInMillis());
			}
			else
			{
				startDate = CalendarUtils.getCalendar();
				finishDate = CalendarUtils.getCalendar();
			}

			// Subtract a random amount of minutes from the previous dates
			startDate.add(Calendar.MINUTE, -new Random().nextInt(100));
			// Both ends move earlier. The window inverts when the finish shift exceeds the span
			// plus the start shift.
			finishDate.add(Calendar.MINUTE, -new Random().nextInt(100));

			// Perform a normal operation
			mockControl.replay();
			Collection<ProgramConfigurationDetailsInformationTO> result = mediaChannelsUtils.processGapsAndPVRScheduleInformation(
					programConfigurationDetailsInformationTOs, new ArrayList<>(), startDate, finishDate, true, now);

			// Calculate the total length
			long totalLength = 0;
			for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : result)
			{
				totalLength += programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO().getPlayTime();
			}

			mockControl.verify();

			// assert
			Assert.assertEquals(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis()), totalLength);

			mockControl.reset();
		}
	}

	/**
	 * Tests the <code>filterChannelsWithAccessRights(Collection<ChannelRedefinitionTO> baseChannels, AccountDeviceTO accountDeviceTO)</code> method
	 * of the MediaChannelsUtils class.
	 * 
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	@Test
	public void filterChannelsWithAccessRights() throws InternalErrorException, InstanceNotFoundException
	{

		// Case that include purchasable
		setUpFilterChannelsWithAccessRightsTest(true, new String[]
		{ "ch1" }, new String[]
		{ "ch2" }, new String[]
		{ "ch1", "ch2" });

		// Case that doesnt include purchasable
		setUpFilterChannelsWithAccessRightsTest(false, new String[]
		{ "ch1" }, new String[]
		{ "ch2" }, new String[]
		{ "ch1" });

	}

	/**
	 * Auxiliary method to perform all the cases of the <code>filterChannelsWithAccessRights</code> method of the MediaChannelsUtils class.
	 * 
	 * @param includePurchasables
	 *            - if this cases include purchasable channels
	 * @param accesibleChannelIds
	 *            - the current access rights to the channels with the given ids
	 * @param purchasableChannels
	 *            - the channels that can be purchases, and then will be accesibles
	 * @param expected
	 *            - the result expected of this case
	 * @throws InternalErrorException
	 */
	private void setUpFilterChannelsWithAccessRightsTest(boolean includePurchasables, String[] accesibleChannelIds, String[] purchasableChannels,
			String[] expected) throws InternalErrorException
	{
		// given
		EasyMock.expect(purchaseFacadeDelegateMock.findCurrentEnabledAccessRightsBySessionAccountingId((String) EasyMock.anyObject())).andReturn(
				getAccessRightFromChannelIds(accesibleChannelIds));
		// This call is recorded once, without anyTimes, so verify requires exactly one call even
		// in the case where purchasable channels are not shown.
		EasyMock.expect(productFacadeDelegateMock.findAvailableProductsDetails((AccountDeviceTO) EasyMock.anyObject())).andReturn(
				getProductsForChannels(purchasableChannels));
		// anyTimes lets the code call these two zero or more times, per channel or not at all. The
		// matchers accept any argument.
		EasyMock.expect(categoryConfigFacadeDelegateMock.findChannelCategoriesByVodkatvChannelId((String) EasyMock.anyObject())).andReturn(new ArrayList<ChannelCategoryTO>())
				.anyTimes();
		// The flag returned is the case's includePurchasables value.
		EasyMock.expect(new Boolean(propertiesConfigurationMock.isShowPurchasableChannels())).andReturn(new Boolean(includePurchasables)).anyTimes();

		// The input holds ch1 and ch2, with access to ch1 and ch2 purchasable. Showing
		// purchasables should return both channels, and hiding them should return only ch1. Only
		// the number of channels returned is compared.
		mockControl.replay();

		// when
		Collection<ChannelRedefinitionTO> actual = mediaChannelsUtils.filterChannelsWithAccessRights(getChannelsFromIds(accesibleChannelIds,
				purchasableChannels), AccountDeviceTO.createInstance(null, null, "", null));

		// assert
		Assert.assertEquals(actual.size(), expected.length);
		mockControl.verify();

		// reset
		mockControl.reset();

	}

	private ChannelRedefinitionTO generateChannel(String vodkatvChannelId)
	{
		// Channels built here all carry a null redefinition id, so only the vodkatv id tells them
		// apart.
		ChannelRedefinitionTO result = generateRandomChannelRedefinition(null);
		result.setVodkatvChannelId(vodkatvChannelId);
		return result;
	}

	/**
	 * This flattens the arrays in order and keeps duplicates. The filter test passes the
	 * accessible and the purchasable ids, so channels from both sets are in the input.
	 */
	private Collection<ChannelRedefinitionTO> getChannelsFromIds(String[]... channelss)
	{
		Collection<ChannelRedefinitionTO> channelRedefinitionTOs = new ArrayList<ChannelRedefinitionTO>();
		for (int i = 0; i < channelss.length; i++)
		{
			for (int j = 0; j < channelss[i].length; j++)
			{
				channelRedefinitionTOs.add(generateChannel(channelss[i][j]));
			}
		}

		return channelRedefinitionTOs;
	}

	/**
	 * Builds one product per channel id, each with a single channel item naming that id.
	 */
	private Collection<ProductDetailsTO> getProductsForChannels(String[] purchasableChannels)
	{
		Collection<ProductDetailsTO> productDetailsTOs = new ArrayList<ProductDetailsTO>();
		for (int i = 0; i < purchasableChannels.length; i++)
		{
			ProductTO productTO = new ProductTO();
			Collection<ProductItemTO> productItemTOs = new ArrayList<ProductItemTO>();
			ProductItemChannelIdTO productItemTO = new ProductItemChannelIdTO();
			productItemTO.setVodkatvChannelId(purchasableChannels[i]);
			productItemTOs.add(productItemTO);
			productDetailsTOs.add(new ProductDetailsTO(productTO, null, productItemTOs, new ArrayList<>(), new ArrayList<>()));
		}

		return productDetailsTOs;
	}

	private Collection<AccessRightTO> getAccessRightFromChannelIds(String[] accesibleChannelIds)
	{
		Collection<AccessRightTO> accessible = new ArrayList<AccessRightTO>();
		// A null array gives an empty collection. Every right built here is enabled.
		if (accesibleChannelIds != null)
		{
			for (int i = 0; i < accesibleChannelIds.length; i++)
			{
				AccessRightChannelIdTO accessRight = new AccessRightChannelIdTO();
				accessRight.setEnabled(true);
				accessRight.setVodkatvChannelId(accesibleChannelIds[i]);
				accessible.add(accessRight);
			}

			return accessible;
		}

		return accessible;
	}

	private ChannelRedefinitionTO generateRandomChannelRedefinition(Long channelRedefinitionId)
	{
		Random r = new Random();
		// With a null id, as generateChannel passes, the name becomes "channel-null". The other
		// fields are random.
		return new ChannelRedefinitionTO(channelRedefinitionId, new Long(r.nextLong()), "channel-" + channelRedefinitionId, new Integer(r.nextInt()),
				"ip-" + r.nextInt(), new Integer(r.nextInt()), r.nextBoolean());
	}

	private ChannelTO generateRandomChannel(String channelId)
	{
		Random r = new Random();
		return new ChannelTO(channelId, channelId, null, "channelName" + r.nextInt(), "description-" + r.nextInt(), "rating-" + r.nextInt(),
				"ip-" + r.nextInt(), r.nextInt(), null, null, null, null, null, new HashMap<String, String>());
	}

	private ChannelDataTO generateRandomChannelData(String channelId)
	{
		Random r = new Random();

		Long id = new Long(r.nextLong());
		String bahamasChannelId = "Bahamas_" + channelId;

		// Pick a random channel type
		String channelType = null;
		// Values 0–2 give video (3 in 10), 3–6 give audio (4 in 10), and 7–9 leave the type null
		// (3 in 10).
		int n1 = r.nextInt(10);
		if (n1 < 3)
		{
			channelType = ChannelDataTO.TYPE_VIDEO;
		}
		else
		{
			if (n1 < 7)
			{
				channelType = ChannelDataTO.TYPE_AUDIO;
			}
			else
			{
				channelType = null;
			}
		}

		// Pick a random language code
		Locale[] availableLocales = Locale.getAvailableLocales();
		String languageCode = null;
		// Drawing from twice the array length leaves the language null half of the time.
		int n2 = r.nextInt(availableLocales.length * 2);
		if (n2 < availableLocales.length)
		{
			languageCode = availableLocales[n2].getLanguage();
		}
		else
		{
			languageCode = null;
		}

		// Pick a random country code
		String countryCode = null;
		// The country is drawn independently of the language and is also null half of the time.
		int n3 = r.nextInt(availableLocales.length * 2);
		if (n3 < availableLocales.length)
		{
			countryCode = availableLocales[n3].getCountry();
		}
		else
		{
			countryCode = null;
		}

		// Categories and play info start empty.
		Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();

		return new ChannelDataTO(id, channelId, bahamasChannelId, channelType, null, null, null, languageCode, countryCode, null, true, null,
				NetPVRPauseSupportType.NOT_ALLOW, null, null, null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null, null, null, null, null,
				false, null, ChannelAccessType.getDefault(), channelCategoryTOs, new Integer(69), null, channelDataPlayInfoTOs);
	}

	private ScheduleCurrentNextTO generateRandomScheduleCurrentNext(String channelId)
	{
		// Everything but the channel id is null, so the code must accept a schedule entry carrying
		// only its channel id.
		return new ScheduleCurrentNextTO(channelId, null, null);
	}

	private List<Locale> generateRandomLocales(int max)
	{
		Random r = new Random();
		Locale[] availableLocales = Locale.getAvailableLocales();
		List<Locale> result = new ArrayList<Locale>();

		// The list holds 0 to max − 1 locales drawn with replacement, so it can be empty or repeat
		// a locale.
		int n = r.nextInt(max);
		for (int i = 0; i < n; i++)
		{
			result.add(availableLocales[r.nextInt(availableLocales.length)]);
		}

		return result;
	}

	private List<ProgramConfigurationDetailsInformationTO> generateProgramConfigurationDetailsInformationTOs(int max)
	{
		Random r = new Random();
		// 3,600,000 ms is one hour. Play times and random advances are both drawn below it.
		int timeBetweenPrograms = 3600000;
		List<ProgramConfigurationDetailsInformationTO> result = new ArrayList<ProgramConfigurationDetailsInformationTO>();

		// The cursor c only ever moves forward, so start times never decrease and the first entry
		// has the earliest start. Because programs can overlap, the last entry has the latest
		// start but not always the latest finish.
		Calendar c = CalendarUtils.getCalendar();

		// n runs from 0 to max − 1, so an empty list is possible and max itself is never reached.
		int n = r.nextInt(max);
		for (int i = 0; i < n; i++)
		{
			EventTO assetTO = null;
			String assetId = null;
			String samoaProgram = null;
			// startTime holds the same millis as the absolute start, and the offset is 0.
			Long startTime = new Long(c.getTimeInMillis());
			Long offset = new Long(0);
			// The play time is 0 to 3,599,999 ms, so zero-length programs can occur.
			Long playTime = new Long(new Random().nextInt(timeBetweenPrograms));
			Calendar absoluteStartTime = CalendarUtils.getCalendar();
			Calendar absoluteFinishTime = CalendarUtils.getCalendar();
			boolean current = false;
			boolean past = false;
			boolean today = false;
			absoluteStartTime.setTimeInMillis(c.getTimeInMillis());
			absoluteFinishTime.setTimeInMillis(absoluteStartTime.getTimeInMillis() + playTime);

			ProgramConfigurationDetailsTO programConfigurationDetailsTO = new ProgramConfigurationDetailsTO(assetId, samoaProgram, startTime, offset,
					playTime, absoluteStartTime, absoluteFinishTime, current, past, today, assetTO);

			ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO = new ProgramConfigurationDetailsInformationTO(
					programConfigurationDetailsTO, null, new ArrayList<>());

			result.add(programConfigurationDetailsInformationTO);

			// If the next program starts right after the previous one or not
			if (new Random().nextBoolean())
			{
				// This advance is drawn independently of playTime, so the next program can start
				// before this one ends. A 40-minute program followed by a 25-minute advance
				// overlaps the next one by 15 minutes. An advance longer than playTime leaves a
				// gap instead.
				c.add(Calendar.MILLISECOND, new Random().nextInt(timeBetweenPrograms));
			}
			else
			{
				// In this back-to-back case, the next program starts exactly at this one's finish.
				// intValue is exact because the play time stays below one hour in ms.
				c.add(Calendar.MILLISECOND, playTime.intValue());
			}
		}

		return result;
	}
}
