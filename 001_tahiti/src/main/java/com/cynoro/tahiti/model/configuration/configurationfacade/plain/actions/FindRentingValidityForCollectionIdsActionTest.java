/*
 * Tests the configuration facade's lookup of a renting validity for a set of asset collection ids,
 * with the DAO replaced by a strict EasyMock mock. Setup installs the mock through the DAO
 * factory's static setter, and teardown clears it. Each test records one findAll call returning a
 * fixed list of records, switches to replay, and calls the inherited facade delegate. It then
 * verifies the call happened and checks the returned value. The cases cover ids that match, ids
 * that match nothing, and a record with a null collection id that serves as the fallback.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindRentingValidityForCollectionIdsActionTest extends AbstractConfigurationFacadeDelegate {

    /**
     * Mock handed to the code under test via SQLRentingValidityDAOFactory; a fresh one is created
     * before every test in facadeCustomSetUp.
     */
    private SQLRentingValidityDAO sqlRentingValidityMock;
    /**
     * A strict control also checks call order, and any call on the mock that was not recorded
     * fails the test.
     */
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlRentingValidityMock = mocksControl
                .createMock(SQLRentingValidityDAO.class);
        // Must run before the delegate is used, so that the action obtains the mock from the
        // factory instead of a real DAO.
        SQLRentingValidityDAOFactory.setDAO(sqlRentingValidityMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Clears the static DAO so the mock from this test does not remain installed for later
        // tests.
        SQLRentingValidityDAOFactory.setDAO(null);
    }

    @Test
    public void findRentingValidityForCollectionIds() throws Exception {
        RentingValidityTO rentingValidityTO1 = new RentingValidityTO(null, "col1", new Long(3), 1);
        RentingValidityTO rentingValidityTO2 = new RentingValidityTO(null, "col2", new Long(4), 3);
        RentingValidityTO rentingValidityTO3 = new RentingValidityTO(null, "col3", new Long(5), 2);
        Long validity = null;
        List<RentingValidityTO> result = new ArrayList<RentingValidityTO>();
        result.add(rentingValidityTO1);
        result.add(rentingValidityTO3);
        // The list is deliberately not in id order (col1, col3, col2), so the expected result does
        // not come from input order.
        result.add(rentingValidityTO2);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        // EasyMock matches arguments with equals, so this expectation only applies if the code
        // under test passes a connection equal to this one.
        EasyMock.expect(sqlRentingValidityMock.findAll(connection)).andReturn(result);
        // Switches the control from recording to replay; the expectation above has to be recorded
        // first.
        mocksControl.replay();
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add("col2");
        assetCollectionIds.add("col3");
        validity = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetCollectionIds);
        // Fails if findAll was not called exactly once as recorded.
        mocksControl.verify();
        // Both col2 and col3 match. The expected 5 is col3's value, and col3's last constructor
        // argument (2) is lower than col2's (3).
        Assert.assertEquals(validity, new Long(5));
    }

    @Test
    public void findRentingValidityForCollectionIdsUnknown() throws Exception {
        RentingValidityTO rentingValidityTO1 = new RentingValidityTO(null, "col1", new Long(3), 1);
        RentingValidityTO rentingValidityTO2 = new RentingValidityTO(null, "col2", new Long(4), 3);
        RentingValidityTO rentingValidityTO3 = new RentingValidityTO(null, "col3", new Long(5), 2);
        Long validity = null;
        List<RentingValidityTO> result = new ArrayList<RentingValidityTO>();
        result.add(rentingValidityTO1);
        result.add(rentingValidityTO3);
        result.add(rentingValidityTO2);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        EasyMock.expect(sqlRentingValidityMock.findAll(connection)).andReturn(result);
        mocksControl.replay();
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add("col5");
        assetCollectionIds.add("col6");
        validity = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetCollectionIds);
        mocksControl.verify();
        // Neither col5 nor col6 exists in the list and there is no record with a null collection
        // id, so no validity is expected.
        Assert.assertEquals(validity, null);
    }

    @Test
    public void findRentingValidityForCollectionIdsDefault() throws Exception {
        RentingValidityTO rentingValidityTO1 = new RentingValidityTO(null, "col1", new Long(3), 1);
        RentingValidityTO rentingValidityTO2 = new RentingValidityTO(null, "col2", new Long(4), 3);
        RentingValidityTO rentingValidityTO3 = new RentingValidityTO(null, "col3", new Long(5), 2);
        // A record with a null collection id is the fallback used when no requested id matches.
        RentingValidityTO rentingValidityTO4 = new RentingValidityTO(null, null, new Long(6), 4);
        Long validity = null;
        List<RentingValidityTO> result = new ArrayList<RentingValidityTO>();
        result.add(rentingValidityTO1);
        result.add(rentingValidityTO3);
        result.add(rentingValidityTO2);
        result.add(rentingValidityTO4);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        EasyMock.expect(sqlRentingValidityMock.findAll(connection)).andReturn(result);
        mocksControl.replay();
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add("col5");
        assetCollectionIds.add("col6");
        validity = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetCollectionIds);
        mocksControl.verify();
        // col5 and col6 match nothing, so the null-id record's value 6 is expected.
        Assert.assertEquals(validity, new Long(6));
    }

    @Test
    public void findRentingValidityForCollectionIdsDefaultNotLast() throws Exception {
        RentingValidityTO rentingValidityTO1 = new RentingValidityTO(null, "col1", new Long(3), 1);
        RentingValidityTO rentingValidityTO2 = new RentingValidityTO(null, "col2", new Long(4), 4);
        RentingValidityTO rentingValidityTO3 = new RentingValidityTO(null, "col3", new Long(5), 3);
        // Here the fallback's last constructor argument (2) is not the largest in the list (col2
        // has 4), yet it must still be chosen because no id matches.
        RentingValidityTO rentingValidityTO4 = new RentingValidityTO(null, null, new Long(6), 2);
        Long validity = null;
        List<RentingValidityTO> result = new ArrayList<RentingValidityTO>();
        result.add(rentingValidityTO1);
        result.add(rentingValidityTO3);
        result.add(rentingValidityTO2);
        result.add(rentingValidityTO4);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        EasyMock.expect(sqlRentingValidityMock.findAll(connection)).andReturn(result);
        mocksControl.replay();
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add("col5");
        assetCollectionIds.add("col6");
        validity = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetCollectionIds);
        mocksControl.verify();
        Assert.assertEquals(validity, new Long(6));
    }
}
