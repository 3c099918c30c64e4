/*
 * Tests that the accounting delegate's parental control level lookup reaches the DAO's findById
 * and returns its result. Setup puts a strict EasyMock DAO into the static DAO factory through
 * setDAO, and teardown sets the factory back to null. The test records one findById call, replays,
 * calls the delegate, verifies the call, and compares the returned level.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindParentalControlLevelByAccountIdActionTest extends 
        AbstractAccountingFacadeDelegate
{
    private SQLParentalControlLevelDAO sqlParentalControlLevelDAOOMock;
    private IMocksControl mocksControl;
    
    
    
    /**
     * Set up for children.
    **/
    protected void facadeCustomSetUp() throws Exception
    {
        // A strict control fails on any unexpected DAO call or any call out of the recorded order.
        mocksControl=EasyMock.createStrictControl();
        
        sqlParentalControlLevelDAOOMock=
            mocksControl.
                createMock(SQLParentalControlLevelDAO.class);
     
        SQLParentalControlLevelDAOFactory.setDAO(sqlParentalControlLevelDAOOMock);
    }

    /**
     * tear down for children.
    **/
    protected void facadeCustomTearDown() throws Exception
    {
        // Clearing the static factory keeps this mock from carrying over into other tests.
        SQLParentalControlLevelDAOFactory.setDAO(null);     
    }


    
    @Test
    public void findParentalControlLevel() throws Exception 
    {
        /* Request data. */
        Long accountId=new Long(1);
        Long maxRatingId=new Long(2);
        
        /* Expected result. */
        ParentalControlLevelTO expectedParentalControlLevelTO=
            new ParentalControlLevelTO(accountId, maxRatingId);
    
        /* Result data. */
        ParentalControlLevelTO returnedParentalControlLevelTO=null;
                
        /* For connection. */
        Connection connection=DataSourceLocator.getDataSource("TAHITi-DS").
            getConnection();
        // EasyMock matches findById only if the DAO receives a connection equal to this one and
        // the same account id; the finally block closes the connection even when an assertion
        // fails.
        try
        {
        
        /* Playback. */
        EasyMock.expect(sqlParentalControlLevelDAOOMock.findById(connection, accountId))
            .andReturn(expectedParentalControlLevelTO);
        mocksControl.replay();
        
        /* Call to the method. */
        returnedParentalControlLevelTO=
            accountingFacadeDelegate.findParentalControlLevelByAccountId(accountId);

        /* Verify. */
        mocksControl.verify();
    
        Assert.assertEquals(expectedParentalControlLevelTO, returnedParentalControlLevelTO);
        }
        finally
        {
            connection.close();
        }
    }

}
