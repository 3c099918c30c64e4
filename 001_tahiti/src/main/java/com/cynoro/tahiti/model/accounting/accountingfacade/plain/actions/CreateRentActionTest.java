/*
 * Exercises the accounting facade's createRent and createRentVisualization operations against
 * EasyMock mocks that replace the facade delegates and SQL DAOs handed out by their static
 * factories, checking both the returned objects and the exact sequence of collaborator calls.
 * Set-up builds every mock from one strict control and installs each in its factory, and tear-down
 * puts null back in each factory and clears the pinned clock. Each test records the calls it
 * expects in order, switches the control to replay, runs the operation and then verifies. Because
 * the control is strict, a call out of order or never recorded fails the test, so leaving an
 * expectation out asserts that the step is skipped.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.interoud.pms.to.PMSRentExpenseTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.AssetGenerator;
import com.cynoro.tahiti.model.util.generator.RentGenerator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Extends the accounting facade delegate base, so accountingFacadeDelegate, which every test
 * calls, comes from the base class rather than from this file; set-up and tear-down are supplied
 * by overriding the base's facadeCustomSetUp and facadeCustomTearDown hooks.
 */
public class CreateRentActionTest extends AbstractAccountingFacadeDelegate {

    // Data

    // General data
    private Connection connection;
    
    // EasyMock
    private IMocksControl mocksControl;

    // Delegates
    private MediaVoDFacadeDelegate mediaVoDFacadeDelegateMock;
    /**
     * Mock of the accounting facade itself; in these tests it is only expected to answer
     * findSessionAccountingBySessionAccountingId, whose SessionAccountingTO supplies the room id
     * copied into the PMS expense.
     */
    private AccountingFacadeDelegate accountingFacadeDelegateMock;
    /**
     * Answers isValidPurchasePIN; a true answer lets the operation continue, a false one must end
     * it with IncorrectPurchasePINException, and in the zero-price, null-PIN test it must not be
     * asked at all.
     */
    private AccountPINFacadeDelegate accountPINFacadeDelegateMock;
    /**
     * Receives registerRentExpense; every recorded registerRentExpense in this class throws
     * UnsupportedPMSOperationException, and the expected sequence then marks the rent CONFIRMED.
     */
    private PMSInterfaceFacadeDelegate pmsFacadeDelegateMock;
    /**
     * Installed so the mapping factory hands out this mock, but no test records a call on it, so
     * under the strict control any call to it would fail the test.
     */
    private MappingFacadeDelegate mappingFacadeDelegateMock;
    /**
     * Supplies the server-side price, rule id and rule name through findPrice; a price that
     * differs from the client's PriceInfoTO must raise PriceChangeException.
     */
    private PricesRulesFacadeDelegate pricesRulesFacadeDelegateMock;
    /**
     * Returns the renting validity for the asset's collection ids; the tests add it as seconds to
     * the start time, and a null validity means the rent is created with no finish time.
     */
    private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

    // DAO
    private SQLRentDAO sqlRentDAOMock;
    /**
     * Creates visualization records; only createRentVisualizationExistingRentConfirmed expects a
     * call on it.
     */
    private SQLVisualizationDAO sqlVisualizationDAOMOck;
    /**
     * No test records a call on the account DAO, so the flows exercised here must not touch it.
     */
    private SQLAccountDAO sqlAccountDAOMock;
    /**
     * Like the account DAO, no call is recorded on the credit DAO, so these flows must not reach
     * it.
     */
    private SQLCreditDAO sqlCreditDAOMock;

    // Constructor
    
    public CreateRentActionTest() {
    }

    // Set up

    @Override
    protected void facadeCustomSetUp() throws Exception {
        
        // We set up all the necessary resources
        
        connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

        // A strict control puts the expectations of all mocks created from it into one ordered
        // list, so order is checked across different mocks, not only within each mock, and any
        // unrecorded call throws an AssertionError.
        mocksControl = EasyMock.createStrictControl();
        
        /* Assets */
        mediaVoDFacadeDelegateMock = mocksControl.createMock
                (MediaVoDFacadeDelegate.class);
        // setDelegate swaps the instance held by the static factory, so code that fetches its
        // collaborator from the factory gets this mock; the state is global, which is why
        // tear-down resets each factory.
        MediaVoDFacadeDelegateFactory.setDelegate(mediaVoDFacadeDelegateMock);
        /* Accounting */
        accountingFacadeDelegateMock = mocksControl.createMock
                (AccountingFacadeDelegate.class);
        // The accounting facade's own factory is redirected too, so callbacks from the operation
        // to the facade land on the mock rather than on the object under test.
        AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
        /* Accounting PIN */
        accountPINFacadeDelegateMock = mocksControl.createMock
                (AccountPINFacadeDelegate.class);
        // Holding the PIN mock in the factory lets each test decide whether the PIN check passes,
        // fails or must not happen.
        AccountPINFacadeDelegateFactory.setDelegate(accountPINFacadeDelegateMock);
        /* PMS */
        pmsFacadeDelegateMock = mocksControl.createMock
                (PMSInterfaceFacadeDelegate.class);
        // The PMS factory is set from an imported PMS interface facade; its mock is where the rent
        // expense registration is observed.
        PMSInterfaceFacadeDelegateFactory.setDelegate(pmsFacadeDelegateMock);
        /* Mapping */
        mappingFacadeDelegateMock = mocksControl.createMock
                (MappingFacadeDelegate.class);
        // Mapping, price rules and configuration delegates follow the same pattern: mock from the
        // shared control, then install into the static factory.
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
        /* Prices Rules */
        pricesRulesFacadeDelegateMock = mocksControl.createMock
                (PricesRulesFacadeDelegate.class);
        PricesRulesFacadeDelegateFactory.setDelegate(pricesRulesFacadeDelegateMock);
        /* Configuration */
        configurationFacadeDelegateMock = mocksControl.createMock
                (ConfigurationFacadeDelegate.class);
        ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
        
        /* Rent DAO */
        sqlRentDAOMock = mocksControl.createMock(SQLRentDAO.class);
        // DAO expectations below all take the connection field as first argument; with EasyMock's
        // default equals matching they succeed only if the operation passes an equal connection.
        SQLRentDAOFactory.setDAO(sqlRentDAOMock);
        /* Visualization DAO */
        sqlVisualizationDAOMOck = mocksControl.createMock
                (SQLVisualizationDAO.class);
        SQLVisualizationDAOFactory.setDAO(sqlVisualizationDAOMOck);
        /* Account DAO */
        sqlAccountDAOMock = mocksControl.createMock(SQLAccountDAO.class);
        // Account and credit DAOs are mocked and installed even though no test expects calls on
        // them, so an accidental call fails instead of reaching the data source.
        SQLAccountDAOFactory.setDAO(sqlAccountDAOMock);
        /* Credit DAO */
        sqlCreditDAOMock = mocksControl.createMock(SQLCreditDAO.class);
        // Set-up ends by pinning the value CalendarUtils reports as now; the tests read now from
        // CalendarUtils.getCalendar() and expect that value as the search time, start time and
        // visualization date.
        SQLCreditDAOFactory.setDAO(sqlCreditDAOMock);

        // Calendar
        CalendarUtils.setNow(CalendarUtils.getCalendar());

    }

    // Tear down

    @Override
    protected void facadeCustomTearDown() throws Exception {
             
        // Resetting every delegate factory to null after each test keeps a mock tied to this
        // test's control from being handed to the next test or to other code sharing the static
        // factories.
        MediaVoDFacadeDelegateFactory.setDelegate(null);
        AccountingFacadeDelegateFactory.setDelegate(null);
        AccountPINFacadeDelegateFactory.setDelegate(null);
        PMSInterfaceFacadeDelegateFactory.setDelegate(null);
        MappingFacadeDelegateFactory.setDelegate(null);
        PricesRulesFacadeDelegateFactory.setDelegate(null);
        ConfigurationFacadeDelegateFactory.setDelegate(null);
        
        // The four DAO factories are cleared the same way as the delegate factories above.
        SQLRentDAOFactory.setDAO(null);
        SQLAccountDAOFactory.setDAO(null);
        SQLVisualizationDAOFactory.setDAO(null);
        SQLCreditDAOFactory.setDAO(null);

        // Clears the clock pinned in set-up so later code does not keep reading the same fixed
        // now.
        CalendarUtils.setNow(null);

    }

    // Tests

    /**
     * Test for createRent with an existing rent.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentExistingRent() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        // The room id travels through the SessionAccountingTO returned below into the expected
        // PMSRentExpenseTO; registerRentExpense is matched by equals, so the operation must copy
        // exactly this value.
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        // Asset id used both to search for the current rent and, on the new-rent path, to fetch
        // the asset and its price.
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        // new Float(79.69) narrows the double literal to float; the same Float goes into
        // PriceInfoTO, the generated rent and the expense, so equality checks between them compare
        // identical values.
        Float price = new Float(79.69);
        String purchasePIN = "purchasePIN";
        /** The currency test */
        String currency = "TestCurrency";
        // Client-side price and currency; here both equal the stored rent's values, so no price
        // change can be detected.
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";

        // Read after set-up pinned the clock, so it is the value the operation is expected to pass
        // when searching for a current rent.
        Calendar now = CalendarUtils.getCalendar();
        // Stands for the rent already stored for this account and asset; rentId 1 is set next so
        // that the expense id "1", the state update and the final re-read can all be derived from
        // it.
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(),
                true, expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(true));        
        // Returning a rent instead of throwing InstanceNotFoundException makes createRent reuse
        // it: no asset lookup, validity, price rule or DAO create is recorded before the PMS step.
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        // A void call made while recording registers it as the next expected call; the expect
        // around registerRentExpense above works despite the new Boolean wrapper because expect
        // applies to the last recorded mock call. The sequence says that after the PMS rejects the
        // operation as unsupported, the rent's PMS state is set to CONFIRMED and the rent is
        // re-read by id and returned.
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentTO resultRent = accountingFacadeDelegate.createRent(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        Assert.assertEquals(expectedRentTO, resultRent);
        
    }
    
    /**
     * Test for createRent.
     * 
     * @throws Exception
     */
    @Test    
    public void createRent() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        // Same room id as the existing-rent test; it must reach the PMS expense unchanged.
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        String purchasePIN = "purchasePIN";
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        // Validity of 600 seconds; traced below, a rent starting at now is expected to finish ten
        // minutes later.
        Long validity = new Long(600);
        
        Calendar now = CalendarUtils.getCalendar();

        // Two rents from the same generator: rentTO, without an id, is what create must receive,
        // while expectedRentTO carries rentId 1 as the DAO's answer; matching the create argument
        // depends on RentTO's equals.
        RentTO rentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        // Only the DAO's answer has an id, so the expense id and later lookups can come only from
        // what create returns.
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(), true,
                expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(true));        
        
        // InstanceNotFoundException from the search sends createRent down the new-rent path: fetch
        // the asset, then the validity for its collections, then the price rule, then create, in
        // exactly this order.
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andThrow(
                        new InstanceNotFoundException(accountId, RentTO.class.getName()));
        // The asset is fetched with a null second argument; its collection ids are the argument of
        // the validity lookup on the next expectation.
        EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null)).andReturn(
                assetTO);
        EasyMock.expect(configurationFacadeDelegateMock
                .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                .andReturn(validity);
        // The rule repeats the client's price, so no PriceChangeException; rule id 100 and its
        // name are expected in the created rent, because rentTO was generated with them.
        EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                .andReturn(new PriceResultTO(price, ruleId, ruleName));
        
        // The finish time is built from now and advanced by validity.intValue() seconds: 600 gives
        // a finish exactly ten minutes after the start.
        Calendar finishTime = CalendarUtils.getCalendar(now);
        finishTime.add(Calendar.SECOND, validity.intValue());
        
        // The created rent must start at the pinned now and end at now plus the validity, besides
        // the generated fields.
        rentTO.setStartTime(now);
        rentTO.setFinishTime(finishTime);
        
        // After create, the flow continues exactly as for an existing rent: session lookup, PMS
        // registration, confirmation and re-read of rent 1.
        EasyMock.expect(sqlRentDAOMock.create(connection, rentTO)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentTO resultRent = accountingFacadeDelegate.createRent(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        Assert.assertEquals(expectedRentTO, resultRent);
        
    }
    
    /**
     * Creates a rent with a wrong Purchase PIN.
     * 
     * @throws Exception
     */
    @Test (expected = IncorrectPurchasePINException.class)
    public void createRentWithWrongPurchasePINThrowsException() throws Exception {
            
        // Only the PIN check is recorded; the false answer must make createRent throw
        // IncorrectPurchasePINException before touching any other collaborator, since a further
        // call would raise an AssertionError instead of the expected exception.
        String sessionAccountingId = "SessionAccountingIdTest";
        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        // A PIN the PIN mock is told to reject; the exception depends on the mock's false answer,
        // not on this value.
        String purchasePIN = "wrongPIN";
        
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(false));
        
        // verify is never reached because createRent throws; the expected attribute on the test
        // annotation is the assertion.
        mocksControl.replay();
        
        accountingFacadeDelegate.createRent(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 
        
    }
    
    /**
     * Test for createRent. In this test, we send a zero amount price and null purchase PIN.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentWithWrongPurchasePINPriceZeroAndNullPurchasePIN() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        // The same room id and data as createRent are used, but with a zero price and a null PIN.
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        // A zero price, carried into the client PriceInfoTO, the rule result and the rent, so no
        // price change is seen.
        Float price = new Float(0); // zero amount price
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        Long validity = new Long(600);
        
        Calendar now = CalendarUtils.getCalendar();
        // Null PIN passed as the purchase PIN argument of createRent.
        String nullPurchasePIN = null; // null purchase PIN

        RentTO rentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(), true,
                expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andThrow(
                        new InstanceNotFoundException(accountId, RentTO.class.getName()));
        // No isValidPurchasePIN expectation precedes this sequence; under the strict control any
        // PIN check would fail, so the test shows that with a zero price and a null PIN createRent
        // goes straight to the current-rent search.
        EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null)).andReturn(
                assetTO);
        EasyMock.expect(configurationFacadeDelegateMock
                .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                .andReturn(validity);
        EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                .andReturn(new PriceResultTO(price, ruleId, ruleName));
        
        // Same finish-time computation as in createRent: now plus 600 seconds.
        Calendar finishTime = CalendarUtils.getCalendar(now);
        finishTime.add(Calendar.SECOND, validity.intValue());
        
        rentTO.setStartTime(now);
        rentTO.setFinishTime(finishTime);
        
        // From here the expected calls match createRent, so only the missing PIN check differs.
        EasyMock.expect(sqlRentDAOMock.create(connection, rentTO)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentTO resultRent = accountingFacadeDelegate.createRent(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, 
                nullPurchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        Assert.assertEquals(expectedRentTO, resultRent);
                
    }
    
    /**
     * Creates a rent visualization with a wrong Purchase PIN.
     * 
     * @throws Exception
     */
    @Test (expected = IncorrectPurchasePINException.class)
    public void createRentVisualizationWithWrongPurchasePINThrowsException() throws Exception {
            
        // Same contract for createRentVisualization: the PIN check comes first, and a false answer
        // ends the call with IncorrectPurchasePINException before any other mock is used.
        String sessionAccountingId = "SessionAccountingIdTest";
        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        String purchasePIN = "wrongPIN";
        
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(false));
        
        mocksControl.replay();
        
        // verify is not called; the expected exception is the assertion, as in the createRent
        // version.
        accountingFacadeDelegate.createRentVisualization(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 
        
    }
    
    /**
     * Creates a rent with a null validity.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentNullValidity() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        String purchasePIN = "purchasePIN";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        // The configuration mock returns this null validity, so no finish time is computed and
        // validity.intValue() is never evaluated.
        Long validity = null;
        
        Calendar now = CalendarUtils.getCalendar();

        RentTO rentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(), true,
                expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                accountId, purchasePIN)).andReturn(new Boolean(true));
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andThrow(
                        new InstanceNotFoundException(accountId, RentTO.class.getName()));
        // New-rent path as in createRent; only the validity answer differs.
        EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null)).andReturn(
                assetTO);
        EasyMock.expect(configurationFacadeDelegateMock
                .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                .andReturn(validity);
        EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                .andReturn(new PriceResultTO(price, ruleId, ruleName));
        
        rentTO.setStartTime(now);
        // With no validity the rent to create has a start time but a null finish time; the rest of
        // the flow matches createRent.
        rentTO.setFinishTime(null);
        
        EasyMock.expect(sqlRentDAOMock.create(connection, rentTO)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        // PMS registration and confirmation still happen for a rent with no finish time.
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentTO resultRent = accountingFacadeDelegate.createRent(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        Assert.assertEquals(expectedRentTO, resultRent);
        
    }
    
    /**
     * Test for createRent, when a price change is detected.
     * 
     * @throws Exception
     */
    @Test (expected = PriceChangeException.class)
    public void createRentPriceChange() throws Exception {

        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        String purchasePIN = "purchasePIN";
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        // The null validity does not matter here, because the price mismatch must stop the
        // operation before any rent is built.
        Long validity = null;
        
        Calendar now = CalendarUtils.getCalendar();

        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        /* The sequence of calls to the delegates and DAOs */ 

        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                accountId, purchasePIN)).andReturn(new Boolean(true));
        
        // The try/finally runs verify even though createRent throws; verify checks that all four
        // recorded calls happened, and the PriceChangeException still escapes to satisfy the test.
        try {

            EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                    connection, accountId, assetId, now)).andThrow(
                            new InstanceNotFoundException(accountId, RentTO.class.getName()));
            EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null))
                    .andReturn(assetTO);
            EasyMock.expect(configurationFacadeDelegateMock
                    .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                    .andReturn(validity);
            // price + 1 gives about 80.69f against the client's 79.69f; no create or PMS
            // expectation follows, so the operation must throw before writing anything.
            EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                    .andReturn(new PriceResultTO((price + 1), ruleId, ruleName));
            // Finish defining the mocks' order and the data they return
            mocksControl.replay();

            // Execution phase
        
            accountingFacadeDelegate.createRent(sessionAccountingId, accountId, assetId, deviceId,
                    priceInfoTO, purchasePIN);

        } finally {
            
            // We check the mocks were called in the right order
            
            mocksControl.verify();
            
        }
        
    }
    
    /**
     * Test for createRent, when a currency change is detected.
     * 
     * @throws Exception
     */
    @Test (expected = PriceChangeException.class)
    public void createRentCurrencyChange() throws Exception {

        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        /* We send a different currency */
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency + "change");
        String purchasePIN = "purchasePIN";
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        // Null validity again; the currency mismatch must end the operation before a rent is
        // created.
        Long validity = null;
        
        Calendar now = CalendarUtils.getCalendar();

        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        /* The sequence of calls to the delegates and DAOs */ 

        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                accountId, purchasePIN)).andReturn(new Boolean(true));
        
        // Same try/finally as the price test, so the recorded calls are verified even though the
        // operation throws.
        try {

            EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                    connection, accountId, assetId, now)).andThrow(
                            new InstanceNotFoundException(accountId, RentTO.class.getName()));
            EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null))
                    .andReturn(assetTO);
            EasyMock.expect(configurationFacadeDelegateMock
                    .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                    .andReturn(validity);
            // The rule returns the same 79.69 price, so the only mismatch is the client currency
            // "TestCurrencychange" against TestCurrency, the currency the asset was generated
            // with; that alone must raise PriceChangeException.
            EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                    .andReturn(new PriceResultTO(price, ruleId, ruleName));
            // Finish defining the mocks' order and the data they return
            mocksControl.replay();

            // Execution phase
        
            accountingFacadeDelegate.createRent(sessionAccountingId, accountId, assetId, deviceId,
                    priceInfoTO, purchasePIN);

        } finally {
            
            // We check the mocks were called in the right order
            
            mocksControl.verify();
            
        }
        
    }

    /**
     * Test for createRentVisualization.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentVisualization() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        String purchasePIN = "purchasePIN";
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        // Validity of 600 seconds, giving a finish ten minutes after now as in createRent.
        Long validity = new Long(600);
        
        Calendar now = CalendarUtils.getCalendar();

        RentTO rentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // AssetTO
        
        AssetTO assetTO = AssetGenerator.generateAssetTO(assetId, price, currency);

        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(), true,
                expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(true));        
        
        // The visualization operation runs the same new-rent sequence as createRent: search,
        // asset, validity, price rule, create.
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andThrow(
                        new InstanceNotFoundException(accountId, RentTO.class.getName()));
        EasyMock.expect(mediaVoDFacadeDelegateMock.findAssetByAssetId(assetId, null)).andReturn(
                assetTO);
        EasyMock.expect(configurationFacadeDelegateMock
                .findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds()))
                .andReturn(validity);
        EasyMock.expect(pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId, accountId))
                .andReturn(new PriceResultTO(price, ruleId, ruleName));
        
        Calendar finishTime = CalendarUtils.getCalendar(now);
        finishTime.add(Calendar.SECOND, validity.intValue());
        
        rentTO.setStartTime(now);
        rentTO.setFinishTime(finishTime);
        
        // After create comes the same PMS registration, confirmation and re-read; no visualization
        // DAO call is recorded on this path.
        EasyMock.expect(sqlRentDAOMock.create(connection, rentTO)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentVisualizationTO resultRentVisualization = accountingFacadeDelegate
                .createRentVisualization(sessionAccountingId, accountId, assetId, deviceId, 
                        priceInfoTO, purchasePIN);

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        RentVisualizationTO expectedRentVisualizationTO = new RentVisualizationTO
                (expectedRentTO, null); 
        // The expected result pairs the re-read rent with a null visualization, since
        // sqlVisualizationDAO.create was never expected.
        Assert.assertEquals(expectedRentVisualizationTO, resultRentVisualization);
        
    }
    
    /**
     * Test for create rent visualization with an existing rent. The rent is not
     * confirmed yet.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentVisualizationExistingRent() throws Exception {
            
        // Return values for the PMS
        
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";
        // Room id for the PMS expense, because a rent that is not yet confirmed goes through PMS
        // registration again.
        String roomId = "roomId";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        String purchasePIN = "purchasePIN";
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        Calendar now = CalendarUtils.getCalendar();
        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        
        // PMSRentExpenseTO expected data
        PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
                expectedRentTO.getRentId().toString(), expectedRentTO.getCurrency(), 
                roomId, expectedRentTO.getTitle(), expectedRentTO.getPrice(),
                true, expectedRentTO.getStartTime());
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(true));        
        // The existing rent keeps the generator's PMS state, and the test expects the full PMS
        // step to follow before the rent is returned.
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andReturn(expectedRentTO);

        // PMS update
        
        // findSessionAccountingBySessionAccountingId
        EasyMock.expect(accountingFacadeDelegateMock
                .findSessionAccountingBySessionAccountingId(sessionAccountingId)).andReturn(
                        new SessionAccountingTO(sessionAccountingId, roomId, null, null, false, false));
        // Returns a UnsupportedPMSOperationException
        
        EasyMock.expect(new Boolean(pmsFacadeDelegateMock.registerRentExpense(rentExpenseTO))).andThrow
                (new UnsupportedPMSOperationException("Unsupported operation"));
        // The unsupported PMS operation again leads to the CONFIRMED state and a re-read, as in
        // the createRent tests.
        sqlRentDAOMock.updatePMSRentState(connection, expectedRentTO.getRentId(),
                PMSRentStateEnum.CONFIRMED);
        
        // Record Rent
        
        EasyMock.expect(sqlRentDAOMock.findByIdWithAnyState(
                connection, expectedRentTO.getRentId())).andReturn(expectedRentTO);
        
        // Finish defining the mocks' order and the data they return
        
        mocksControl.replay();

        // Execution phase

        RentVisualizationTO resultRent = accountingFacadeDelegate.createRentVisualization(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        RentVisualizationTO expectedRentVisualizationTO = new RentVisualizationTO
                (expectedRentTO, null); 
        // As for a new rent, an unconfirmed existing rent yields a result with a null
        // visualization.
        Assert.assertEquals(expectedRentVisualizationTO, resultRent);
        
    }
    
    /**
     * Test for create rent visualization with an existing rent. The most important here 
     * is that the rent is confirmed.
     * 
     * @throws Exception
     */
    @Test    
    public void createRentVisualizationExistingRentConfirmed() throws Exception {
            
        // Rent id 1 is shared by the existing rent and the visualization that points to it.
        Long rentId = new Long(1);

        // SessionAccountingTO
        
        String sessionAccountingId = "SessionAccountingIdTest";

        // RentTO test data

        Long accountId = new Long(69);
        String assetId = "AsssetIdTest";
        Long deviceId = new Long(1);
        Float price = new Float(79.69);
        /** The currency test */
        String currency = "TestCurrency";
        PriceInfoTO priceInfoTO = new PriceInfoTO(price, currency);
        String purchasePIN = "purchasePIN";
        Long ruleId = new Long(100);
        String ruleName = "RuleNameTest";
        
        Calendar now = CalendarUtils.getCalendar();

        RentTO expectedRentTO = RentGenerator.generateRentTO(sessionAccountingId, accountId,
                assetId, deviceId, price, currency, ruleId, ruleName);
        expectedRentTO.setRentId(rentId);
        // Marking the existing rent CONFIRMED skips the PMS branch entirely: no session accounting
        // lookup, registerRentExpense or state update is recorded.
        expectedRentTO.setPmsState(PMSRentStateEnum.CONFIRMED);
        
        /* The sequence of calls to the delegates and DAOs */ 

        // createRent
        
        EasyMock.expect(accountPINFacadeDelegateMock.isValidPurchasePIN(
                        accountId, purchasePIN)).andReturn(new Boolean(true));        
        // The confirmed rent comes straight from the search; no asset, validity, price or create
        // call follows.
        EasyMock.expect(sqlRentDAOMock.findCurrentByAccountIdAndAssetIdWithAnyState(
                connection, accountId, assetId, now)).andReturn(expectedRentTO);
        
        // Create visualization
        
        VisualizationTO expectedVisualizationTO = new VisualizationTO(
                null, now, rentId, null);
        
        // The returned visualization keeps the date and rentId of the expected one,
        // with a new id and a duration of one day
        VisualizationTO returnedVisualizationTO = new VisualizationTO(
                new Long(2), expectedVisualizationTO.getDate(),
                expectedVisualizationTO.getRentId(), new Long((1000 * 60) * 60 * 24));
        
        // create must receive a visualization equal to one with a null id, the pinned now, rent id
        // 1 and a null duration; the DAO answers with id 2 and a duration of (1000*60)*60*24 =
        // 86,400,000, and that returned object, not the argument, must appear in the result.
        EasyMock.expect(sqlVisualizationDAOMOck.create(connection, expectedVisualizationTO))
                .andReturn(returnedVisualizationTO);
        
        // Finish defining the mocks' order and the data they return
                
        mocksControl.replay();

        // Execution phase

        RentVisualizationTO resultRent = accountingFacadeDelegate.createRentVisualization(
                sessionAccountingId, accountId, assetId, deviceId, priceInfoTO, purchasePIN); 

        // We check the mocks were called in the right order
        
        mocksControl.verify();
        
        // We check the result is the one that was expected
        
        RentVisualizationTO expectedRentVisualizationTO = new RentVisualizationTO
                (expectedRentTO, returnedVisualizationTO); 
        // The result pairs the confirmed rent with the visualization returned by create, unlike
        // the unconfirmed cases, which return a null visualization.
        Assert.assertEquals(expectedRentVisualizationTO, resultRent);
        
    }
    
}
