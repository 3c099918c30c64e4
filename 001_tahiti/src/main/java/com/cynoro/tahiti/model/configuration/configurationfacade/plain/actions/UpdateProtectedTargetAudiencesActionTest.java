/*
 * Tests the protected target audience update through the configuration facade delegate, with a
 * strict EasyMock control standing in for the SQL DAO. Setup installs the mock in the DAO factory
 * and teardown clears it. Each test records the DAO calls it expects on a connection from the
 * TAHITi-DS data source. It then replays, runs the delegate method and verifies that exactly those
 * calls happened, in that order.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAOFactory;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

/**
 * Class for testing {@link ConfigurationFacadeDelegate#updateProtectedTargetAudiences(Collection)}
 * functionality.
 *
 */
public class UpdateProtectedTargetAudiencesActionTest extends
        AbstractConfigurationFacadeDelegate {

    private SQLProtectedTargetAudienceDAO sqlProtectedTargetAudienceDAOMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // A strict control fails on any call that is unexpected or out of recorded order, which is
        // what checks that removeAll comes before every create.
        this.mocksControl = EasyMock.createStrictControl();
        this.sqlProtectedTargetAudienceDAOMock = mocksControl
                .createMock(SQLProtectedTargetAudienceDAO.class);
        SQLProtectedTargetAudienceDAOFactory.setDAO(sqlProtectedTargetAudienceDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Resetting the factory to null keeps this mock out of later tests that use the factory.
        SQLProtectedTargetAudienceDAOFactory.setDAO(null);
    }

    @Test
    public void updateProtectedTargetAudiencesTest() throws Exception {

        // Prepare test data
        HashMap<String, ProtectedTargetAudienceTO> taoTOMap =
            generateTargetAudiences(100);

        // Record phase
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        .getConnection();

        sqlProtectedTargetAudienceDAOMock.removeAll(connection);
        // Recording in values() order matches the action's loop because the same map's values()
        // collection is passed below and the map is not changed in between.
        for (ProtectedTargetAudienceTO ptadTO :
             taoTOMap.values()) {
            // The expected argument is rebuilt from only the id and the protection flag, and
            // EasyMock compares arguments with equals by default, so the details object's value
            // text is not part of what is recorded.
            sqlProtectedTargetAudienceDAOMock.create(connection,
                new ProtectedTargetAudienceTO(
                    ptadTO.getTargetAudienceId(),
                    ptadTO.getIsProtected()));
        }

        // Playback phase
        mocksControl.checkOrder(true);
        mocksControl.replay();
        this.configurationFacadeDelegate
            .updateProtectedTargetAudiences(taoTOMap.values());
        mocksControl.verify();
    }

    @Test
    public void updateProtectedTargetAudiencesVoidTest() throws Exception {

        // Record phase
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        .getConnection();

        // With an empty list only removeAll is expected; any create call would fail the strict
        // verification.
        sqlProtectedTargetAudienceDAOMock.removeAll(connection);

        // Playback phase
        mocksControl.checkOrder(true);
        mocksControl.replay();
        this.configurationFacadeDelegate
            .updateProtectedTargetAudiences(
                    new ArrayList<ProtectedTargetAudienceTO>());
        mocksControl.verify();
    }

    private HashMap<String, ProtectedTargetAudienceTO> generateTargetAudiences(
            int amount) {
        Random rand = new Random();
        HashMap<String, ProtectedTargetAudienceTO> result =
            new HashMap<String, ProtectedTargetAudienceTO>();
        // Keys run from targetAudienceId-0 to targetAudienceId-(amount-1) and are all distinct, so
        // an amount of 100 gives a map of 100 entries. Only the value text and the flag are
        // random.
        for (int i = 0; i < amount; i++) {
            ProtectedTargetAudienceDetailsTO ptadTO =
                new ProtectedTargetAudienceDetailsTO(
                    new StringBuilder()
                    .append("targetAudienceId-")
                    .append(i).toString(),
                    new StringBuilder()
                    .append("targetAudienceValue-")
                    .append(rand.nextInt()).toString(),
                    rand.nextBoolean());
            result.put(ptadTO.getTargetAudienceId(), ptadTO);
        }
        return result;
    }

}
