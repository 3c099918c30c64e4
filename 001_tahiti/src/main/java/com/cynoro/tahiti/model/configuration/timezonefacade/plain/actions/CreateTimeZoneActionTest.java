/*
 * Drives createTimeZone on the plain delegate 100 times against a strict mock DAO, each round
 * randomly expecting either a returned TimeZoneTO or a DuplicateInstanceException, and checks that
 * the delegate returns or rethrows accordingly. Each round records, replays, verifies and resets
 * the mock, so expectations never leak between rounds.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.AbstractTimeZoneFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class CreateTimeZoneActionTest extends AbstractTimeZoneFacadeDelegate {
    private SQLTimeZoneDAO sqlTimeZoneMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlTimeZoneMock = mocksControl.createMock(SQLTimeZoneDAO.class);

        // Installs the mock in the DAO factory so CreateTimeZoneAction picks it up; teardown
        // clears it with null.
        SQLTimeZoneDAOFactory.setDAO(sqlTimeZoneMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLTimeZoneDAOFactory.setDAO(null);
    }

    @Test
    public void createTimeZone() throws Exception {
        int n = 100;
        for (int i=0; i < n; i++) {
            boolean expectedDuplicated = new Random().nextBoolean();
            Long timeZoneId = new Long(i);
            // Taken under the name the base class registered; the expectation below only matches
            // if the action is handed this same connection.
            Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
            // For i = 3 this builds (3, "timezone-<random int>", 3) as the DAO's reply, while the
            // input below has a null id with the same code and tag node id.
            TimeZoneTO createdTimeZoneTO = new TimeZoneTO(timeZoneId, new StringBuilder("timezone-").append(new Random().nextInt()).toString(), timeZoneId);
            TimeZoneTO timeZoneTO = new TimeZoneTO(null, createdTimeZoneTO.getTimeZoneCode(), createdTimeZoneTO.getTagTreeNodeId());
            TimeZoneTO expectedTimeZoneTO = new TimeZoneTO(createdTimeZoneTO.getTimeZoneId(), createdTimeZoneTO.getTimeZoneCode(), createdTimeZoneTO.getTagTreeNodeId());
            if (expectedDuplicated) {
                EasyMock.expect(sqlTimeZoneMock.createCheckingDuplicates(connection, timeZoneTO)).andThrow(new DuplicateInstanceException(createdTimeZoneTO.getTimeZoneCode(), TimeZoneTO.class.getName()));
            } else {
                EasyMock.expect(sqlTimeZoneMock.createCheckingDuplicates(connection, timeZoneTO)).andReturn(createdTimeZoneTO);
            }

            // Switches from recording to replay; calls made after this are checked against the
            // single expectation.
            mocksControl.replay();

            boolean actualDuplicated = false;
            try {
                TimeZoneTO returned = timeZoneFacadeDelegate.createTimeZone(timeZoneTO);
                Assert.assertEquals(expectedTimeZoneTO, returned);
                actualDuplicated = false;
            } catch (DuplicateInstanceException die) {
                actualDuplicated = true;
            }

            Assert.assertEquals(expectedDuplicated, actualDuplicated);

            // verify fails if the expected DAO call did not happen; reset clears the state so the
            // next round can record again.
            mocksControl.verify();
            mocksControl.reset();
        }
    }
}
