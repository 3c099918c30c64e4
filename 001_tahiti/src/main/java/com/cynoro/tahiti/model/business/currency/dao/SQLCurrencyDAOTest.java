package com.cynoro.tahiti.model.business.currency.dao;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

/**
 * This class implements the CurrencyDAO interface test, and it tests the SQL-based
 * CurrencyDAO.
 */
public class SQLCurrencyDAOTest extends AbstractCommonTestingDAO {

    /**
     * Currency DAO to be tested.
     */
    private SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();

    /**
     * Standard constructor.
     * 
     * @throws Exception
     *             if there is any error reading database configuration.
     */
    public SQLCurrencyDAOTest() throws Exception {

        super();
    }

    /**
     * This method sets up the test.
     * 
     * @throws Exception
     *             if there is any error while setting up the test.
     */
    @Override
    protected void customSetUp() throws Exception {

        // No changes.
    }

    /**
     * This method is executed to tear down the test.
     * 
     * @throws Exception
     *             if there is any error while tearing down the test.
     */
    @Override
    protected void customTearDown() throws Exception {

        // Empties the currency table after each test. This way tests that compare against findAll,
        // or that expect a given id to be absent, start with no rows left over from an earlier
        // test.
        sqlCurrencyDAO.removeAll(getConnection());
    }

    /**
     * This method returns a most likely (in a random test) currency with a
     * semi-random combination of characters for the visualName.
     */
    private CurrencyTO generateCurrencyTO() {

        // Ids come from nextLong and names from nextInt, so two calls only rarely produce the same
        // values. If they did, a create or a duplicate check would fail for reasons unrelated to
        // the DAO.
        Random rand = new Random();
        Long currencyId = new Long(rand.nextLong());
        String visualName = new StringBuilder("visualName").append(rand.nextInt())
                .toString();
        return new CurrencyTO(currencyId, visualName);

    }

    /**
     * Tests the create method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testCreate() throws Exception {

        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create the currency
            CurrencyTO currencyTO = generateCurrencyTO();
            // The expected value below is rebuilt from the returned id, so the check holds whether
            // create keeps the given id or assigns another one.
            CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                    currencyTO);

            // Search the currency
            CurrencyTO searchedCurrencyTO = sqlCurrencyDAO.findById(getConnection(),
                    createdCurrencyTO.getCurrencyId());

            // Test it
            Assert.assertEquals(new CurrencyTO(createdCurrencyTO.getCurrencyId(),
                    currencyTO.getVisualName()), searchedCurrencyTO);
        }
    }
    
    /**
     * Test DuplicateInstanceException in method createCustom.
     * @throws Exception 
     */
    @Test(expected = DuplicateInstanceException.class)
    public void testCreateDuplicate() throws Exception {

        // Create the currency.
        CurrencyTO billingTO1 = generateCurrencyTO();

        // Create the currency.
        sqlCurrencyDAO.createCustom(getConnection(), billingTO1);

        // Create the same currency again, with the same visual name.
        sqlCurrencyDAO.createCustom(getConnection(), billingTO1);
    }

    /**
     * Tests the findById method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testFindById() throws Exception {

        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create the currency
            CurrencyTO currencyTO = generateCurrencyTO();
            CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                    currencyTO);

            // Search the currency
            CurrencyTO searchedCurrencyTO = sqlCurrencyDAO.findById(getConnection(),
                    createdCurrencyTO.getCurrencyId());

            // Test it
            Assert.assertEquals(new CurrencyTO(createdCurrencyTO.getCurrencyId(),
                    currencyTO.getVisualName()), searchedCurrencyTO);
        }
    }

    /**
     * Tests the InstanceNotFoundException in method findById.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testFindByIdNotFound() throws Exception {

        // Search an unexisting currency
        sqlCurrencyDAO.findById(getConnection(), new Long(1000l));
    }

    /**
     * Tests the findAll method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testFindAll() throws Exception {

        // Each round inserts ten currencies into an empty table and removes them at the end, so
        // findAll must return exactly these ten. isEqualCollection compares contents regardless of
        // order.
        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create some currencies
            int n = 10;
            List<CurrencyTO> createdCurrencyTOs = new ArrayList<CurrencyTO>();
            for (int j = 0; j < n; j++) {
                CurrencyTO currencyTO = generateCurrencyTO();
                CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                        currencyTO);
                createdCurrencyTOs.add(new CurrencyTO(createdCurrencyTO
                        .getCurrencyId(), currencyTO.getVisualName()));
            }

            // Search the currencies
            Collection<CurrencyTO> searchedCurrencyTOs = sqlCurrencyDAO
                    .findAll(getConnection());

            // Test it
            Assert.assertTrue(CollectionUtils.isEqualCollection(createdCurrencyTOs,
                    searchedCurrencyTOs));

            // Remove the currencies
            sqlCurrencyDAO.removeAll(getConnection());
        }
    }

    /**
     * Tests the updateCustom method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testUpdate() throws Exception {

        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create a currency
            CurrencyTO currencyTO = generateCurrencyTO();

            // This second random currency only supplies a fresh visual name. Its random id is
            // replaced below by the created id, so the update targets the existing row.
            CurrencyTO newCurrencyTO = generateCurrencyTO();

            CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                    currencyTO);

            // Update the currency
            newCurrencyTO = new CurrencyTO(createdCurrencyTO.getCurrencyId(),
                    newCurrencyTO.getVisualName());
            // No other row has the new name, so the duplicate check passes and the stored name
            // changes.
            sqlCurrencyDAO.updateCustom(getConnection(), newCurrencyTO);

            // Search the currency
            CurrencyTO searchedCurrencyTO = sqlCurrencyDAO.findById(getConnection(),
                    createdCurrencyTO.getCurrencyId());

            // Test it
            Assert.assertEquals(newCurrencyTO, searchedCurrencyTO);
        }
    }

    /**
     * Test updateCustom method throws DuplicateInstanceException.
     * 
     * @throws Exception
     *             if unexpected error.
     */
    @Test(expected = DuplicateInstanceException.class)
    public void testUpdateDuplicate() throws Exception {

        // Create currencies
        CurrencyTO currencyTO1 = generateCurrencyTO();
        CurrencyTO currencyTO2 = generateCurrencyTO();
        // Both rows must exist before the update, so that giving currency 1 the visual name of
        // currency 2 is rejected as a duplicate.
        CurrencyTO createdCurrencyTO1 = sqlCurrencyDAO.create(getConnection(),
                currencyTO1);
        CurrencyTO createdCurrencyTO2 = sqlCurrencyDAO.create(getConnection(),
                currencyTO2);

        // Update currency 1
        CurrencyTO newCurrencyTO = new CurrencyTO(createdCurrencyTO1.getCurrencyId(),
                createdCurrencyTO2.getVisualName());
        // The duplicate check excludes currency 1's own id, so only currency 2 matches.
        sqlCurrencyDAO.updateCustom(getConnection(), newCurrencyTO);

    }

    /**
     * Test updateCustom method throws InstanceNotFoundException.
     * 
     * @throws Exception
     *             if unexpected error.
     */

    @Test(expected = InstanceNotFoundException.class)
    public void testUpdateNotFound() throws Exception {

        // Update a currency that was never created
        CurrencyTO currencyTO = generateCurrencyTO();
        // The random id was never inserted and the table is empty. The duplicate check therefore
        // finds nothing, and the InstanceNotFoundException comes from the update itself.
        sqlCurrencyDAO.updateCustom(getConnection(), currencyTO);

    }

    /**
     * Tests the remove method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testRemove() throws Exception {

        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create a currency
            CurrencyTO currencyTO = generateCurrencyTO();
            CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                    currencyTO);

            // Search the currency
            try {
                // The currency must be found before removal, so the later not-found result can
                // only be caused by remove.
                sqlCurrencyDAO.findById(getConnection(), createdCurrencyTO
                        .getCurrencyId());
                // OK
                Assert.assertTrue(true);
            } catch (InstanceNotFoundException infe) {
                // Error
                Assert.assertTrue(false);
            }

            // Remove the currency
            sqlCurrencyDAO.remove(getConnection(), createdCurrencyTO.getCurrencyId());

            // Search the removed currency
            try {
                sqlCurrencyDAO.findById(getConnection(), createdCurrencyTO
                        .getCurrencyId());
                // Error
                Assert.assertTrue(false);
            } catch (InstanceNotFoundException infe) {
                // OK
                Assert.assertTrue(true);
            }
        }
    }

    /**
     * Tests the InstanceNotFoundException in method remove.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test(expected = InstanceNotFoundException.class)
    public void tesRemoveNotFound() throws Exception {

        // Remove an unexisting currency
        sqlCurrencyDAO.remove(getConnection(), new Long(1000l));
    }

    /**
     * Tests the removeAll method.
     * 
     * @throws Exception
     *             if there is any unexpected error.
     */
    @Test
    public void testRemoveAll() throws Exception {

        // Only sizes are compared here. After removeAll, findAll must return no rows, which the
        // cleanup in customTearDown also relies on.
        int numTests = 100;
        for (int i = 0; i < numTests; i++) {
            // Create some currencies
            int n = 10;
            List<CurrencyTO> createdCurrencyTOs = new ArrayList<CurrencyTO>();
            for (int j = 0; j < n; j++) {
                CurrencyTO currencyTO = generateCurrencyTO();
                CurrencyTO createdCurrencyTO = sqlCurrencyDAO.create(getConnection(),
                        currencyTO);
                createdCurrencyTOs.add(new CurrencyTO(createdCurrencyTO
                        .getCurrencyId(), currencyTO.getVisualName()));
            }

            // Search the currencies
            Collection<CurrencyTO> searchedCurrencyTOs = sqlCurrencyDAO
                    .findAll(getConnection());

            // Test it
            Assert.assertEquals(createdCurrencyTOs.size(), searchedCurrencyTOs.size());

            // Remove the currencies
            sqlCurrencyDAO.removeAll(getConnection());

            // Search the currencies
            Collection<CurrencyTO> searchedCurrencyTOsAfterRemove = sqlCurrencyDAO
                    .findAll(getConnection());
            Assert.assertEquals(0, searchedCurrencyTOsAfterRemove.size());
        }
    }
}
