/*
 * Integration tests for rules systems through the delegate the factory returns for TAHITi-DS. They
 * create, rename and delete a system, add ordered rules with one precondition and one result each,
 * evaluate input against them, and update a condition through the SQL DAO beneath the facade. Each
 * test instance names its system with a fresh nanoTime value. There are no Before or After
 * methods, so each test deletes its own system in its last step, which runs only when every
 * assertion before it passes. The last test hands the plain delegate a data source from
 * UnreachableDataSource.register and expects an InternalErrorException.
 */
package com.cynoro.tahiti.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulesmanagerfacade.delegate.RulesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.rulesmanagerfacade.delegate.RulesManagerFacadeDelegateFactory;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.PlainRulesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Rules systems through the facade as its factory builds it, on PostgreSQL.
 */
public class RulesManagerFacadeTest {

    private final RulesManagerFacadeDelegate facade;

    private final String name = "rules-" + System.nanoTime();

    public RulesManagerFacadeTest() throws Exception {
        facade = RulesManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
    }

    private Long createRulesSystem() throws Exception {
        // The system starts with a null id and no rules; the returned object carries the id the
        // store assigned.
        return facade.createRulesSystem(new RulesSystemTO(null, name, new ArrayList<RulePropertyTO>()))
                .getRulesSystemId();
    }

    /** Adds a rule: if country equals the given value, the result is "channel" = result. */
    private void addRule(Long rulesSystemId, String country, String result) throws Exception {
        // INVALID_RULE_PROPERTY_POSITION leaves placement to the facade, and the ordering test
        // expects rules to come back in the order they were added. Each condition passes its
        // string twice, as the value and as the string form that getValue and getValueAsString
        // read back.
        facade.addRuleToRulesSystem(new RulePropertyTO(rulesSystemId, null,
                RulePropertyTO.INVALID_RULE_PROPERTY_POSITION,
                Collections.singletonList(new RuleConditionTO(null, null, "country", country, country,
                        RuleConditionTO.TYPE_PRECONDITION)),
                Collections.singletonList(new RuleConditionTO(null, null, "channel", result, result,
                        RuleConditionTO.TYPE_RESULT))));
    }

    private List<Long> ruleIds(Long rulesSystemId) throws Exception {
        List<Long> ids = new ArrayList<Long>();
        for (RulePropertyTO rulePropertyTO : facade.findRulesByRulesSystem(rulesSystemId)) {
            ids.add(rulePropertyTO.getRulePropertyId());
        }
        return ids;
    }

    /**
     * Only the first result is read; with one rule per country, "FR" gives "tf1". When no rule
     * matches, findResult must throw InstanceNotFoundException itself, which the deleted-rule
     * check relies on.
     */
    private Object resultFor(Long rulesSystemId, String country) throws Exception {
        Map<String, String> input = new HashMap<String, String>();
        input.put("country", country);
        return facade.findResult(rulesSystemId, input).iterator().next().getValue();
    }

    @Test
    public void createUpdateAndDeleteRulesSystem() throws Exception {
        Long rulesSystemId = createRulesSystem();
        assertEquals(rulesSystemId, facade.findRulesSystemByName(name).getRulesSystemId());

        // A rename keeps the id, so looking up the new name must find the same system.
        facade.updateRulesSystem(new RulesSystemTO(rulesSystemId, name + "-renamed",
                new ArrayList<RulePropertyTO>()));
        assertEquals(rulesSystemId, facade.findRulesSystemByName(name + "-renamed").getRulesSystemId());

        facade.deleteRulesSystem(rulesSystemId);
        try {
            facade.findRulesSystemByName(name + "-renamed");
            // Reached only if the lookup returns normally; after the delete it must throw
            // InstanceNotFoundException instead.
            fail("A deleted rules system is still found");
        } catch (InstanceNotFoundException expected) {
        }
    }

    @Test
    public void rulesKeepTheirConditionsAndOrder() throws Exception {
        Long rulesSystemId = createRulesSystem();
        addRule(rulesSystemId, "ES", "tve");
        addRule(rulesSystemId, "FR", "tf1");
        // The ids come back in stored order, so ids.get(0) is the ES rule and ids.get(1) is the FR
        // rule.
        List<Long> ids = ruleIds(rulesSystemId);
        assertEquals(2, ids.size());

        Long first = ids.get(0);
        assertEquals(first, facade.findRuleByRulePropertyId(first).getRulePropertyId());
        Collection<RuleConditionTO> preconditions = facade.findPreconditionsByRulePropertyId(first);
        assertEquals("ES", preconditions.iterator().next().getValue());
        assertEquals("tve", facade.findResultsByRulePropertyId(first).iterator().next().getValue());
        // FR input skips the ES rule and matches the second rule, giving "tf1".
        assertEquals("tf1", resultFor(rulesSystemId, "FR"));

        // Moving the first rule down swaps the two rules, and moving it up restores the original
        // list.
        facade.moveDownRule(first);
        assertEquals(Arrays.asList(ids.get(1), first), ruleIds(rulesSystemId));
        facade.moveUpRule(first);
        assertEquals(ids, ruleIds(rulesSystemId));

        // Deleting the ES rule leaves only the FR rule, and ES input then finds no result.
        facade.deleteRuleToRulesSystem(first);
        assertEquals(Collections.singletonList(ids.get(1)), ruleIds(rulesSystemId));
        try {
            resultFor(rulesSystemId, "ES");
            fail("A deleted rule still gives its result");
        } catch (InstanceNotFoundException expected) {
        }
        facade.deleteRulesSystem(rulesSystemId);
    }

    /** Updating a condition stores its new string form along with its new value. */
    @Test
    public void updatedConditionKeepsItsStringForm() throws Exception {
        Long rulesSystemId = createRulesSystem();
        addRule(rulesSystemId, "ES", "tve");
        Long rulePropertyId = ruleIds(rulesSystemId).get(0);
        Long ruleConditionId = facade.findPreconditionsByRulePropertyId(rulePropertyId).iterator().next()
                .getRuleConditionId();
        // The DAO takes its Connection from the caller, and the finally block closes it even when
        // an assertion fails.
        SQLRuleConditionDAO dao = SQLRuleConditionDAOFactory.getDAO();
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try {
            // Passing the stored rule and condition ids updates that row in place, changing both
            // the value and the string form from ES to FR.
            dao.update(connection, new RuleConditionTO(rulePropertyId, ruleConditionId, "country", "FR", "FR",
                    RuleConditionTO.TYPE_PRECONDITION));
            RuleConditionTO updated = dao.findPreconditionsByRulePropertyId(connection, rulePropertyId).iterator().next();
            assertEquals("FR", updated.getValue());
            assertEquals("FR", updated.getValueAsString());
        } finally {
            connection.close();
        }
        facade.deleteRulesSystem(rulesSystemId);
    }

    /** A database that can't be reached is an error, not "no rule matches". */
    @Test(expected = InternalErrorException.class)
    public void unreachableDatabaseIsAnError() throws Exception {
        // The data source goes straight into the plain delegate, bypassing the factory; the rules
        // system id 1 never needs to exist because the connection fails first.
        new PlainRulesManagerFacadeDelegate(UnreachableDataSource.register()).findResult(1L,
                Collections.singletonMap("country", "ES"));
    }
}
