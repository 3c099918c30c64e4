/*
 * Tests the root-option lookup through the facade delegate. Setup puts a strict EasyMock DAO into
 * SQLPreferenceMenuOptionDAOFactory and teardown clears it. The test feeds 100 generated options
 * through a single expected findRoot call and checks that the facade returns the same elements.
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
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindRootPreferenceMenuOptionsActionTest extends
        AbstractPluginsConfigFacadeDelegate {

    private SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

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
    public void findRootPreferenceMenuOptionsActionTest() throws Exception {

        // The fixtures are random and differ from run to run, so the test only requires that the
        // results are passed through unchanged.
        Collection<PreferenceMenuOptionTO> expectedPreferenceMenuOptionTOs = generatePreferenceMenuOptions(100);

        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();

        // Only one DAO call is recorded; any extra call made by the action would make the strict
        // mock fail.
        EasyMock.expect(
                sqlPreferenceMenuOptionDAOMock.findRoot(connection))
                .andReturn(expectedPreferenceMenuOptionTOs);

        mocksControl.replay();

        Collection<PreferenceMenuOptionTO> returnedPreferenceMenuOptionTOs = pluginsConfigFacadeDelegate.findRootPreferenceMenuOptions();

        // Checking containsAll in both directions compares contents regardless of order; it does
        // not detect differing duplicate counts.
        Assert.assertTrue(expectedPreferenceMenuOptionTOs
                .containsAll(returnedPreferenceMenuOptionTOs));
        Assert.assertTrue(returnedPreferenceMenuOptionTOs
                .containsAll(expectedPreferenceMenuOptionTOs));

        mocksControl.verify();
    }

    /**
     * Builds n options in index order; with n = 0 the result is an empty list.
     */
    private Collection<PreferenceMenuOptionTO> generatePreferenceMenuOptions(
            int n) {
        Collection<PreferenceMenuOptionTO> result = new ArrayList<PreferenceMenuOptionTO>();
        for (int i = 0; i < n; i++) {
            result.add(generatePreferenceMenuOption(i));
        }
        return result;
    }

    private PreferenceMenuOptionTO generatePreferenceMenuOption(int i) {
        // The ids stay unique because they embed the index, for example "preferenceMenuOptionId-7"
        // for i = 7.
        String preferenceMenuOptionId = new StringBuilder(
                "preferenceMenuOptionId-").append(i).toString();

        // About half of the options get a null parent and the rest share one fixed parent id; the
        // values are not checked, they only vary the data.
        String preferenceMenuOptionParentId = (Math.random() < 0.5) ? null
                : "preferenceMenuOptionParentId";

        // Any int, negative values included, may be produced as the position.
        int preferenceMenuOptionPosition = new Random().nextInt();

        return new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId,
                preferenceMenuOptionPosition);
    }
}
