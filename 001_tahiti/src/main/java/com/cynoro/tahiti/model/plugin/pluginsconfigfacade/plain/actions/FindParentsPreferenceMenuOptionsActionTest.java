/*
 * Tests the parent-chain lookup through the facade delegate with a mocked DAO. facadeCustomSetUp
 * builds a strict mock, so the DAO calls must occur in exactly the recorded order, and installs it
 * in SQLPreferenceMenuOptionDAOFactory; facadeCustomTearDown clears the factory again so later
 * tests do not see the mock. The test records a three-level chain 1 -> 2 -> 3, calls
 * findParentsPreferenceMenuOptions for option 1 and expects options 2 and 3 in that order.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.AbstractPluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAOFactory;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindParentsPreferenceMenuOptionsActionTest extends
        AbstractPluginsConfigFacadeDelegate {

    private SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control also checks call order, so the three findById expectations below must
        // match the order in which the action walks the chain.
        this.mocksControl = EasyMock.createStrictControl();

        this.sqlPreferenceMenuOptionDAOMock = mocksControl
                .createMock(SQLPreferenceMenuOptionDAO.class);

        SQLPreferenceMenuOptionDAOFactory
                .setDAO(sqlPreferenceMenuOptionDAOMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {

        SQLPreferenceMenuOptionDAOFactory.setDAO(null);

    }

    @Test
    public void findParentsPreferenceMenuOptionsActionTest() throws Exception {

        // Chain fixture: option 1 has parent 2, option 2 has parent 3, and option 3 has a null
        // parent, which ends the walk.
        PreferenceMenuOptionTO preferenceMenuOptionTO1 = new PreferenceMenuOptionTO(
                "preferenceMenuOptionId1", "preferenceMenuOptionId2", 0);

        PreferenceMenuOptionTO preferenceMenuOptionTO2 = new PreferenceMenuOptionTO(
                "preferenceMenuOptionId2", "preferenceMenuOptionId3", 0);

        PreferenceMenuOptionTO preferenceMenuOptionTO3 = new PreferenceMenuOptionTO(
                "preferenceMenuOptionId3", null, 0);

        // Only the ancestors are expected; option 1 is the starting point and must not appear.
        List<PreferenceMenuOptionTO> expectedPreferenceMenuOptionTOs=new ArrayList<PreferenceMenuOptionTO>();
        
        expectedPreferenceMenuOptionTOs.add(preferenceMenuOptionTO2);
        expectedPreferenceMenuOptionTOs.add(preferenceMenuOptionTO3);
        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();

        // The recorded arguments, including the connection, are matched by equals, so each
        // expectation holds only when the action passes a matching connection.
        EasyMock.expect(
                sqlPreferenceMenuOptionDAOMock.findById(connection,
                        "preferenceMenuOptionId1"))
                .andReturn(preferenceMenuOptionTO1);

        EasyMock.expect(
                sqlPreferenceMenuOptionDAOMock.findById(connection,
                        "preferenceMenuOptionId2"))
                .andReturn(preferenceMenuOptionTO2);

        EasyMock.expect(
                sqlPreferenceMenuOptionDAOMock.findById(connection,
                        "preferenceMenuOptionId3"))
                .andReturn(preferenceMenuOptionTO3);

        mocksControl.replay();

        Collection<PreferenceMenuOptionTO>  returnedPreferenceMenuOptionTOs= pluginsConfigFacadeDelegate
                .findParentsPreferenceMenuOptions("preferenceMenuOptionId1");
        int i=0;
        // Compares position by position, so this checks order as well as content; a longer result
        // fails here through get(i) running past the expected list.
        for (PreferenceMenuOptionTO preferenceMenuOptionTO:returnedPreferenceMenuOptionTOs){
            Assert.assertEquals(expectedPreferenceMenuOptionTOs.get(i),preferenceMenuOptionTO);
            i++;
        }
        
        // Needed in addition to the loop, because a result shorter than expected would pass the
        // element comparison unnoticed.
        Assert.assertEquals(expectedPreferenceMenuOptionTOs.size(),returnedPreferenceMenuOptionTOs.size());
       
        
        // Fails if any recorded lookup, for example the one for option 3, never happened.
        mocksControl.verify();
    }

}
