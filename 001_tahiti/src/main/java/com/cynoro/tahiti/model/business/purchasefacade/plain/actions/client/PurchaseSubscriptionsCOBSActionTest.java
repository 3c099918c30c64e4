/*
 * Unit tests for PurchaseSubscriptionsCOBSAction that swap the product, admin purchase, currency,
 * tag tree node and COBS dependencies for EasyMock mocks through each static factory setter, then
 * run the action on one subscription. Each test first calls a prepare overload to record the
 * expected calls and the COBS buycode reply, then callAcction builds and executes the action. A
 * success reply carries the response "ok", while an error reply carries one error code. The error
 * tests assert that each code surfaces as a specific exception type.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.product.to.ProductTestTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.cobs.actions.PurchaseSubscriptionsCOBSAction;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PurchaseSubscriptionsCOBSActionTest {
  
  /**
   * One nice control creates every mock, so a single replay call switches all of them from
   * recording to playback. Calls that were never recorded return default values such as null or
   * zero instead of failing.
   */
  private IMocksControl mocksControl;
  private ProductFacadeDelegate productFacadeDelegateMock;
  private AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegateMock;
  private CurrencyFacadeDelegate currencyFacadeDelegateMock;
  private COBSStub COBSMock;
  private TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegateMock;
  private Long productId = Long.valueOf(1);
  private Long deviceId;
  private Long accountId = Long.valueOf(1001);
  private String sessionAccountingId;
  private String roomId;
  /**
   * Field initializers run in declaration order, and deviceId, sessionAccountingId and roomId are
   * never assigned, so this device holds the account id 1001 and nulls for the other three values.
   */
  private AccountDeviceTO accountDeviceTO = AccountDeviceTO.createInstance(deviceId, accountId, sessionAccountingId, roomId);

  @Before
  public void setUp() {
    // Setup runs before every test, so each test gets fresh mocks registered in the factories
    // rather than sharing recorded expectations.
    mocksControl = EasyMock.createNiceControl();
    productFacadeDelegateMock = mocksControl.createMock(ProductFacadeDelegate.class);
    ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
    adminPurchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
    AdminPurchaseFacadeDelegateFactory.setDelegate(adminPurchaseFacadeDelegateMock);
    currencyFacadeDelegateMock = mocksControl.createMock(CurrencyFacadeDelegate.class);
    CurrencyFacadeDelegateFactory.setDelegate(currencyFacadeDelegateMock);
    COBSMock = mocksControl.createMock(COBSStub.class);
    COBSServiceFactory.setCobsStub(COBSMock);
    tagTreeNodeFacadeDelegateMock = mocksControl.createMock(TagTreeNodeFacadeDelegate.class);
    TagTreeNodeFacadeDelegateFactory.setDelegate(tagTreeNodeFacadeDelegateMock);
  }

  @After
  public void tearDown() {
    ProductFacadeDelegateFactory.setDelegate(null);
    AdminPurchaseFacadeDelegateFactory.setDelegate(null);
    CurrencyFacadeDelegateFactory.setDelegate(null);
  }
  
  private void prepare() throws Exception {
    prepare(null, null);
  }

  private void prepare(ProductTO product) throws Exception {
    prepare(product, null);
  }

  /**
   * The buycode built here holds only the error and no response text, and the error tests feed it
   * to the COBS mock.
   */
  private void prepare(COBSStub.Error error) throws Exception {
    COBSStub.Buycode buycode = new COBSStub.Buycode();
    buycode.addError(error);
    prepare(null, buycode);
  }

  /**
   * A null product falls back to getProduct, and a null buycode falls back to a successful reply,
   * so the shorter overloads differ only in which of the two they supply.
   */
  private void prepare(ProductTO product, COBSStub.Buycode buycode) throws Exception {
    if (product == null) {
      product = getProduct();
    }
    EasyMock.expect(productFacadeDelegateMock.findProductById(
        (Long) EasyMock.anyObject())).andReturn(product);    
    
    EasyMock.expect(adminPurchaseFacadeDelegateMock.purchaseProduct(
        (PurchaseProductParamsTO) EasyMock.anyObject())).andReturn(new PurchaseProductResultTO(new PurchaseTO()));

    EasyMock.expect(currencyFacadeDelegateMock.findCurrencyById(
            (Long) EasyMock.anyObject())).andReturn(new CurrencyTO(null, "\u20ac"));
    
    // anyTimes lets the tag tree lookup happen zero or more times, while each other expectation
    // here is recorded for a single call.
    EasyMock.expect(tagTreeNodeFacadeDelegateMock.findSTBTagTreeNodesByName((String)EasyMock.anyObject())).andReturn(new ArrayList<>()).anyTimes();
    
    if (buycode == null) {
      buycode = new COBSStub.Buycode();
      buycode.setResponse("ok");
    }
    
    // The ten matchers accept any strings, so the test does not depend on which account, device or
    // product values the action passes to COBS.
    EasyMock.expect(COBSMock.buyProductBySessionAccountingId(
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject(),
        (String) EasyMock.anyObject()
        )).andReturn(buycode);
    
    // Recording must finish before the action runs; after replay the mocks answer with the values
    // set above.
    mocksControl.replay();
  }

  @Test
  public void purchaseOk() throws Exception {
    prepare();
    callAcction();
  }

  @Test(expected = PurchaseDeniedException.class)
  public void notPurchasableByClient() throws Exception {
    // The denial flag reaches the action only through the product returned by the mocked
    // findProductById, because callAcction builds its own product without the flag.
    ProductTestTO product = getProduct();
    product.setClientPurchaseDenied(true);
    prepare(product);
    
    callAcction();
    mocksControl.verify();
  }

  private ProductTestTO getProduct() {
    ProductTestTO product = new ProductTestTO();
    product.setRenovationType(SubscriptionRenovationType.NONE);
    product.setSubscriptionType(SubscriptionLimitType.UNLIMITED);
    return product;
  }

  private void callAcction() throws Exception {
    // A fresh product with the same renovation and limit types is built here, given id 1 and
    // wrapped for a one-month purchase.
    SubscriptionTO product = getProduct();
    product.setId(productId);
    Collection<PurchaseSubscriptionTO> purchaseSubscriptionTOs = Arrays.asList(
        new PurchaseSubscriptionTO(product, 1));
    PurchaseSubscriptionsCOBSAction action = new PurchaseSubscriptionsCOBSAction(purchaseSubscriptionTOs, accountDeviceTO, null);
    // execute receives a null connection, so the test relies on the delegates set in setUp for the
    // calls it records.
    action.execute(null);
  }
  
  @Test(expected = IncorrectPurchasePINException.class)
  public void buycodeWrongError() throws Exception {
    checkExceptionByError(COBSStub.ErrorCodeValues.buycode_wrong);
  }

  @Test(expected = AccountPurchasePINLockedException.class)
  public void buycodeLockedError() throws Exception {
    checkExceptionByError(COBSStub.ErrorCodeValues.buycode_locked);
  }

  @Test(expected = InsufficientCreditException.class)
  public void noCreditError() throws Exception {
    checkExceptionByError(COBSStub.ErrorCodeValues.no_credit);
  }

  @Test(expected = InstanceNotFoundException.class)
  public void notFoundError() throws Exception {
    checkExceptionByError(COBSStub.ErrorCodeValues.not_found);
  }

  @Test(expected = InternalErrorException.class)
  public void otherError() throws Exception {
    // "other_errors" matches none of the error codes the other tests use, and the test expects
    // such an unlisted code to end as InternalErrorException.
    checkExceptionByError("other_errors");
  }

  private void checkExceptionByError(String errorCode)
      throws Exception {
    COBSStub.Error error = new COBSStub.Error();
    error.setCode(errorCode);
    error.setParams(new COBSStub.Params());
    prepare(error);
    callAcction();
  }  
  
  /**
   * Enum codes are turned into their string form, so the enum cases and the raw-string case share
   * one path.
   */
  private void checkExceptionByError(COBSStub.ErrorCodeValues errorCode)
      throws Exception {
    checkExceptionByError(errorCode.toString());
  }

}
