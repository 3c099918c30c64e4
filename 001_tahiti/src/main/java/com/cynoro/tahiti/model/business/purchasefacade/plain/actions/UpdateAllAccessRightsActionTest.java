/*
 * Tests the action that updates access rights for all guests. One test checks that the facade
 * starts it running; the other drives UpdateAllAccessRightsAction directly over a simulated paged
 * guest list. Mocks of the admin purchase and accounting delegates are installed in their
 * factories under a nice control, so calls that were not recorded return default values instead of
 * failing. In the paging test, each findGuests answer stores its chunk's session ids in shared
 * state, and the next updateAccessRightsBySessions call is checked against them.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.UpdateAllAccessRightsAction;
import com.cynoro.tahiti.model.util.exceptions.OperationAlreadyRunningException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.Assert;

import org.easymock.Capture;
import org.easymock.EasyMock;
import org.easymock.IAnswer;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateAllAccessRightsActionTest extends AbstractPurchaseFacadeDelegate {

    // ---------------------------------------------------------------
    //  Attributes
    // ---------------------------------------------------------------
    
    private IMocksControl                  mocksControl;
    private AdminPurchaseFacadeDelegate    purchaseFacadeDelegateMock;
    private AccountingFacadeDelegate   accountingFacadeDelegateMock;

    // ---------------------------------------------------------------
    //  Test methods
    // ---------------------------------------------------------------

    @Override
    protected void facadeCustomSetUp() throws Exception {
        
        // A nice control accepts unrecorded calls and does not check order.
        mocksControl = EasyMock.createNiceControl();

        purchaseFacadeDelegateMock =    mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
        accountingFacadeDelegateMock =  mocksControl.createMock(AccountingFacadeDelegate.class);

        AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
        AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);    
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        
        AdminPurchaseFacadeDelegateFactory.setDelegate(null);
        AccountingFacadeDelegateFactory.setDelegate(null);
        // Reset clears recorded expectations so the next test starts from record state.
        mocksControl.reset();
    }
    
    /**
     * The timeout bounds the busy wait below: if the action never reports running, the test fails
     * after one second.
     */
    @Test(timeout=1000)
    public void theFacadeStartsTheAction() throws InternalErrorException, OperationAlreadyRunningException {
        
        //run the test longer
        EasyMock.expect(accountingFacadeDelegateMock.findGuests(EasyMock.anyInt(), EasyMock.anyInt()))
                .andReturn(new ChunkTO<GuestTO>(new ArrayList<GuestTO>(), true, 10000)).anyTimes();
        // Each empty chunk produces an empty session list, which is the argument this expectation
        // matches, any number of times.
        purchaseFacadeDelegateMock.updateAccessRightsBySessions(new ArrayList<String>());
        EasyMock.expectLastCall().anyTimes();
        
        mocksControl.replay();
        
        //first we are not running already so, create a new instance
        adminPurchaseFacadeDelegate.updateAllAccessRights();
        // One background run only: runs started while it starts would queue on the action and
        // then call the next test's mocks while that test records them.
        while(UpdateAllAccessRightsAction.getInstance().isRunning() == false)
            Thread.yield();
            
        // The wait loop only exits once isRunning is true, so this assertion confirms the state it
        // waited for.
        Assert.assertEquals(true, UpdateAllAccessRightsAction.getInstance().isRunning());
                
        mocksControl.verify();
    }
    
    @Test
    public void updateAccessRights() throws InternalErrorException {
        
        // 1000 guests whose session accounting ids are "0" to "999".
        final List<GuestTO> totalGuestTOs = get(1000);
        final Collection<String> sessionIds = new ArrayList<String>();
        final Capture<Integer> startIndexCapture =  new Capture<Integer>();
        final Capture<Integer> countCapture =       new Capture<Integer>();
        
        EasyMock.expect(accountingFacadeDelegateMock.findGuests(
                EasyMock.captureInt(startIndexCapture), EasyMock.captureInt(countCapture))).
                andAnswer(new IAnswer<ChunkTO<GuestTO>>() {

                    @Override
                    public ChunkTO<GuestTO> answer() throws Throwable {
                        
                        int count = countCapture.getValue();
                        // The captured start index is 1-based. For example, findGuests(1, 100)
                        // gives startIndex 0 and guests 0 to 99, and findGuests(901, 100) gives
                        // guests 900 to 999. A request past the end makes subList throw
                        // IndexOutOfBoundsException.
                        int startIndex = startIndexCapture.getValue() - 1;
                        
                        // Cleared on every call, so sessionIds holds only the most recent chunk's
                        // ids.
                        sessionIds.clear();
                        List<GuestTO> guestTOs = totalGuestTOs.subList(startIndex, startIndex + count);
                        for (GuestTO guest : guestTOs) {
                            sessionIds.add(guest.getSessionAccountingId());
                        }
                        
                        // With 1000 guests, start 0 and count 100 gives 1000 > 100, so more exist.
                        // Start 900 gives 1000 > 1000, which is false and ends the paging.
                        boolean existMore = totalGuestTOs.size() > startIndex + count;
                        int total = totalGuestTOs.size();
                        
                        return new ChunkTO<GuestTO>(guestTOs, existMore, total);
                    }
                }).atLeastOnce();
        
        final Capture<Collection<String>> sessionIdsCapture = new Capture<Collection<String>>();
        
        //updateAccessRightsBySessions is called with the sessionIds from findGuests
        purchaseFacadeDelegateMock.updateAccessRightsBySessions(EasyMock.capture(sessionIdsCapture));
        EasyMock.expectLastCall().
                andAnswer(new IAnswer<Object>() {

                    @Override
                    public Object answer() throws Throwable {
                        // Compares against the latest chunk only. This passes only if the action
                        // updates each chunk before requesting the next.
                        Assert.assertEquals(sessionIds, sessionIdsCapture.getValue());
                        return null;
                    }
                }).atLeastOnce();
        
        mocksControl.replay();
        
        // Calls execute on the singleton action directly rather than through the facade.
        UpdateAllAccessRightsAction.getInstance().execute();

        mocksControl.verify();
    }

    /**
     * Builds size guests whose session accounting ids are their indexes as strings.
     */
    private List<GuestTO> get(int size) {
        
        List<GuestTO> result = new ArrayList<GuestTO>();
        
        for (int i = 0; i < size; i++) {
            
            GuestTO guest = new GuestTO();
            guest.setSessionAccountingId(String.valueOf(i));
            result.add(guest);
        }
        
        return result;
    }
}
