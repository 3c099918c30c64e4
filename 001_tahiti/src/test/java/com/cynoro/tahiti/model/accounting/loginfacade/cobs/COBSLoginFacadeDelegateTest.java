/*
 * Runs a sign-in through the COBS login delegate with strict EasyMock mocks installed in the
 * static factories. The mocks stand in for the COBS stub, the developer facade and the accounting
 * facade. Each mock is scripted for one call along the path: the service accepts the credentials
 * and names an account, the developer exists, the account is found by name, and its session is
 * looked up. The session's dates are both yesterday, and the test expects the sign-in to be
 * refused with SessionNotValidDatesException. The @After method clears the factory overrides.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.cobs;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.utils.CalendarUtils;
import com.interoud.cobs.wsdl.COBSStub;

import java.util.Calendar;
import java.util.Collections;

import org.easymock.EasyMock;
import org.junit.After;
import org.junit.Test;

/**
 * Sign-ins through the COBS service, with the service, the developers and the accounts mocked.
 */
public class COBSLoginFacadeDelegateTest {

    /**
     * Clears the static overrides so that the mocks installed by a test don't reach later tests.
     */
    @After
    public void resetFactories() {
        COBSServiceFactory.setCobsStub(null);
        DeveloperFacadeDelegateFactory.setDelegate(null);
        AccountingFacadeDelegateFactory.setDelegate(null);
    }

    @Test(expected = SessionNotValidDatesException.class)
    public void testLoginWithExpiredSession() throws Exception {
        COBSStub.LoginResponse loginResponse = EasyMock.createMock(COBSStub.LoginResponse.class);
        // Strict mocks fail on any call not scripted here, so the login must follow exactly this
        // sequence of calls.
        EasyMock.expect(loginResponse.isResponseSpecified()).andReturn(true);
        EasyMock.expect(loginResponse.getResponse()).andReturn(COBSStub.ResponseValues.ok.toString());
        EasyMock.expect(loginResponse.getAccountId()).andReturn("account");
        COBSStub cobsStub = EasyMock.createMock(COBSStub.class);
        EasyMock.expect(cobsStub.loginAccount("user", "secret")).andReturn(loginResponse);
        DeveloperFacadeDelegate developers = EasyMock.createMock(DeveloperFacadeDelegate.class);
        EasyMock.expect(developers.existsDelevolper("app")).andReturn(true);
        Calendar yesterday = CalendarUtils.getCalendar();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AccountingFacadeDelegate accounting = EasyMock.createMock(AccountingFacadeDelegate.class);
        // The account's second field, "session", is the id the session lookup below is scripted
        // for.
        EasyMock.expect(accounting.findAccountsByName("account")).andReturn(Collections.singletonList(
                new AccountTO(1L, "session", "account", null, null, null, null)));
        // Both date fields are yesterday, so the session has already ended at sign-in time.
        EasyMock.expect(accounting.findSessionAccountingBySessionAccountingId("session")).andReturn(
                new SessionAccountingTO("session", null, yesterday, yesterday, false, false));
        // All four mocks are switched to replay before the factories receive them.
        EasyMock.replay(loginResponse, cobsStub, developers, accounting);
        COBSServiceFactory.setCobsStub(cobsStub);
        DeveloperFacadeDelegateFactory.setDelegate(developers);
        AccountingFacadeDelegateFactory.setDelegate(accounting);

        new COBSLoginFacadeDelegate().login("app", "user", "secret", null);
    }
}
