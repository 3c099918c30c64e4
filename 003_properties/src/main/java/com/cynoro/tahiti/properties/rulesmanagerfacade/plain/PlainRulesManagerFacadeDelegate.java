/*
 * Implements the rules facade by running one action per operation through PlainActionProcessor
 * against a data source looked up by name, with a MapCache in front of each read. Each find method
 * checks its cache and refetches on a miss or an expired entry; the system, rule and rule-list
 * finds also cache not-found results, so repeated lookups of a missing key skip the database until
 * the marker expires. Each write runs its action first and evicts the cache entries it may have
 * made stale only after the action succeeds. findResult combines the cached reads: it lists a
 * system's rules, checks each rule's preconditions against the input map and returns the first
 * match's results.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulesmanagerfacade.delegate.RulesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.AddRuleToRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.CreateRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.DeleteRuleToRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.DeleteRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.FindPreconditionsByRulePropertyIdAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.FindResultsByRulePropertyIdAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.FindRulesByRulePropertyIdAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.FindRulesByRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.FindRulesSystemByNameAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.MoveDownRuleAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.MoveUpRuleAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions.UpdateRulesSystemAction;
import com.cynoro.tahiti.properties.rulesmanagerfacade.to.RulesComparator;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.sql.DataSource;

public class PlainRulesManagerFacadeDelegate implements RulesManagerFacadeDelegate {

    // Set of caches for read actions.
    private MapCache rulesSystemsMap;

    /**
     * Rules keyed by rule property id as a string; filled by findRuleByRulePropertyId and also
     * read by moveUpRule, moveDownRule and deleteRuleToRulesSystem to learn a rule's system.
     */
    private MapCache rulesMap;

    /**
     * Ordered rule lists keyed by rules system id as a string; every rule write removes the
     * affected system's entry.
     */
    private MapCache rulesByRulesSystemMap;

    /**
     * This map and resultsMap are keyed by rule property id as a string.
     */
    private MapCache preconditionsMap;

    private MapCache resultsMap;

    private String dataSourceName;

    /**
     * Instances from RulesManagerFacadeDelegateFactory are shared, so all of that factory's
     * callers share the caches built here.
     */
    public PlainRulesManagerFacadeDelegate(String dataSourceName) throws InternalErrorException {
        this.dataSourceName = dataSourceName;
        initMaps();
    }

    private DataSource getDataSource() throws InternalErrorException {
        // Resolved by name on every action rather than kept in a field.
        return DataSourceLocator.getDataSource(dataSourceName);
    }

    private void initMaps() {
        // All five caches get identical numeric and ReplicationCache arguments and differ only in
        // name.
        rulesSystemsMap = new MapCache("Rules-rulesSystemsMap", 500, 10 * 60 * 1000L,
                new ReplicationCache(true, true, true));
        rulesMap = new MapCache("Rules-rulesMap", 500, 10 * 60 * 1000L, new ReplicationCache(true,
                true, true));
        rulesByRulesSystemMap = new MapCache("Rules-rulesByRulesSystemMap", 500, 10 * 60 * 1000L,
                new ReplicationCache(true, true, true));
        preconditionsMap = new MapCache("Rules-preconditionsMap", 500, 10 * 60 * 1000L,
                new ReplicationCache(true, true, true));
        resultsMap = new MapCache("Rules-resultsMap", 500, 10 * 60 * 1000L, new ReplicationCache(
                true, true, true));
    }

    public RulesSystemTO createRulesSystem(RulesSystemTO rulesSystemTO)
            throws InternalErrorException {

        CreateRulesSystemAction action = new CreateRulesSystemAction(rulesSystemTO);

        try {
            // rulesSystemsMap is keyed by name and may hold a not-found marker for the new
            // system's name, so the whole map is cleared; without this the new system would stay
            // invisible to findRulesSystemByName until that marker expired.
            rulesSystemTO = (RulesSystemTO) PlainActionProcessor.process(getDataSource(), action);
            rulesSystemsMap.clear();
            return rulesSystemTO;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception, including unchecked ones such as a failed cast, is wrapped, so
            // callers see only the declared exception types.
            throw new InternalErrorException(e);
        }
    }

    /**
     * An expired entry is kept as a fallback before the refetch. If the refetch fails with
     * InternalErrorException, that error is dropped when there is stale data, which is returned;
     * otherwise it is rethrown.
     */
    public RulesSystemTO findRulesSystemByName(String name)
            throws InstanceNotFoundException, InternalErrorException {

        boolean renewData = false;
        DummyTimestampTO<RulesSystemTO> rulesSystemsTimestampTO = null;
        try {
            // get reports an absent key and an expired key by throwing rather than by its return
            // value; a normal return means a fresh holder, which may be a not-found marker.
            rulesSystemsTimestampTO = (DummyTimestampTO<RulesSystemTO>) rulesSystemsMap.get(name);
            renewData = false;
        } catch (InstanceNotFoundException infe) {
            renewData = true;
        } catch (ExpiredDataTimestampException edte) {
            rulesSystemsTimestampTO = (DummyTimestampTO<RulesSystemTO>) edte.getData();
            renewData = true;
        }

        if (renewData) {
            FindRulesSystemByNameAction action = new FindRulesSystemByNameAction(name);
            try {
                RulesSystemTO rulesSystemTO = (RulesSystemTO) PlainActionProcessor.process(
                        getDataSource(), action);
                rulesSystemsTimestampTO = new DummyTimestampTO<RulesSystemTO>(rulesSystemTO);
                rulesSystemsMap.put(name, rulesSystemsTimestampTO);
            } catch (InstanceNotFoundException e) {
                // A missing name is cached as a holder with null data, so ten lookups of an
                // unknown name within the cache lifetime run the query once and throw
                // InstanceNotFoundException ten times.
                rulesSystemsTimestampTO = new DummyTimestampTO<RulesSystemTO>(null);
                rulesSystemsMap.put(name, rulesSystemsTimestampTO);
            } catch (InternalErrorException e) {
                // With an expired holder at hand the error is dropped, and the stale holder
                // decides the outcome below, so a stale not-found marker still ends in
                // InstanceNotFoundException.
                if (rulesSystemsTimestampTO == null) {
                    throw e;
                }
            } catch (Exception e) {
                // Unlike InternalErrorException, other failures are wrapped and thrown even when
                // stale data exists.
                throw new InternalErrorException(e);
            }
        }

        // A cached "not found" marker.
        if ((rulesSystemsTimestampTO == null) || (rulesSystemsTimestampTO.getData() == null)) {
            throw new InstanceNotFoundException(name, RulesSystemTO.class.getName());
        }
        return rulesSystemsTimestampTO.getData();
    }

    public void updateRulesSystem(RulesSystemTO rulesSystemTO)
            throws InstanceNotFoundException, InternalErrorException {

        UpdateRulesSystemAction action = new UpdateRulesSystemAction(rulesSystemTO);

        try {
            PlainActionProcessor.process(getDataSource(), action);
            // rulesSystemsMap is keyed by name, not id, so the updated system's entry cannot be
            // picked out and the whole map goes; the rule, precondition and result caches are not
            // keyed by system and are cleared whole, while the rule list is dropped only for this
            // system.
            rulesSystemsMap.clear();
            rulesMap.clear();
            rulesByRulesSystemMap.remove(rulesSystemTO.getRulesSystemId().toString());
            preconditionsMap.clear();
            resultsMap.clear();
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void deleteRulesSystem(Long rulesSystemId)
            throws InstanceNotFoundException, InternalErrorException {

        DeleteRulesSystemAction action = new DeleteRulesSystemAction(rulesSystemId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
            rulesSystemsMap.clear();
            rulesMap.clear();
            // Same eviction as updateRulesSystem, keyed by the id argument.
            rulesByRulesSystemMap.remove(rulesSystemId.toString());
            preconditionsMap.clear();
            resultsMap.clear();
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void addRuleToRulesSystem(RulePropertyTO rulePropertyTO)
            throws InstanceNotFoundException, InternalErrorException {

        AddRuleToRulesSystemAction action = new AddRuleToRulesSystemAction(rulePropertyTO);

        try {
            PlainActionProcessor.process(getDataSource(), action);
            // Only the owning system's rule list is evicted, so the next findRulesByRulesSystem
            // for that system goes back to the database.
            rulesByRulesSystemMap.remove(rulePropertyTO.getRulesSystemId().toString());
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void moveUpRule(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException {

        MoveUpRuleAction action = new MoveUpRuleAction(rulePropertyId);

        try {
            // Read before the move so the system id is known for eviction; an unknown id throws
            // InstanceNotFoundException here and the move action never runs.
            RulePropertyTO rulePropertyTO = findRuleByRulePropertyId(rulePropertyId);
            PlainActionProcessor.process(getDataSource(), action);
            // The moved rule's cached entry and its system's ordered list are evicted because both
            // reflect position; its preconditions and results stay cached.
            rulesMap.remove(rulePropertyTO.getRulePropertyId().toString());
            rulesByRulesSystemMap.remove(rulePropertyTO.getRulesSystemId().toString());
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void moveDownRule(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException {

        MoveDownRuleAction action = new MoveDownRuleAction(rulePropertyId);

        try {
            // Same lookup, act, then evict order as moveUpRule.
            RulePropertyTO rulePropertyTO = findRuleByRulePropertyId(rulePropertyId);
            PlainActionProcessor.process(getDataSource(), action);
            rulesMap.remove(rulePropertyTO.getRulePropertyId().toString());
            rulesByRulesSystemMap.remove(rulePropertyTO.getRulesSystemId().toString());
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void deleteRuleToRulesSystem(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException {

        DeleteRuleToRulesSystemAction action = new DeleteRuleToRulesSystemAction(rulePropertyId);

        try {
            // Looked up before the action so the owning system id is known for eviction, and so an
            // unknown id fails before the delete action runs.
            RulePropertyTO rulePropertyTO = findRuleByRulePropertyId(rulePropertyId);
            PlainActionProcessor.process(getDataSource(), action);
            // All four caches keyed by this rule id drop it, and the system's list is dropped too,
            // so none of them can serve the deleted rule from a cached entry.
            rulesMap.remove(rulePropertyId.toString());
            rulesByRulesSystemMap.remove(rulePropertyTO.getRulesSystemId().toString());
            preconditionsMap.remove(rulePropertyId.toString());
            resultsMap.remove(rulePropertyId.toString());
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same caching rules as findRulesSystemByName: an absent id is cached as null data, and a
     * failed refresh falls back to expired data or rethrows its InternalErrorException.
     */
    public RulePropertyTO findRuleByRulePropertyId(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException {

        boolean renewData = false;
        DummyTimestampTO<RulePropertyTO> rulePropertyTimestampTO = null;
        try {
            rulePropertyTimestampTO = (DummyTimestampTO<RulePropertyTO>) rulesMap.get(rulePropertyId
                    .toString());
            renewData = false;
        } catch (InstanceNotFoundException infe) {
            renewData = true;
        } catch (ExpiredDataTimestampException edte) {
            rulePropertyTimestampTO = (DummyTimestampTO<RulePropertyTO>) edte.getData();
            renewData = true;
        }

        if (renewData) {
            FindRulesByRulePropertyIdAction action = new FindRulesByRulePropertyIdAction(
                    rulePropertyId);
            try {
                RulePropertyTO rulePropertyTO = (RulePropertyTO) PlainActionProcessor.process(
                        getDataSource(), action);
                rulePropertyTimestampTO = new DummyTimestampTO<RulePropertyTO>(rulePropertyTO);
                // Stored under the same id string that the write methods remove.
                rulesMap.put(rulePropertyId.toString(), rulePropertyTimestampTO);
            } catch (InstanceNotFoundException e) {
                rulePropertyTimestampTO = new DummyTimestampTO<RulePropertyTO>(null);
                rulesMap.put(rulePropertyId.toString(), rulePropertyTimestampTO);
            } catch (InternalErrorException e) {
                if (rulePropertyTimestampTO == null) {
                    throw e;
                }
            } catch (Exception e) {
                throw new InternalErrorException(e);
            }
        }

        if ((rulePropertyTimestampTO == null) || (rulePropertyTimestampTO.getData() == null)) {
            throw new InstanceNotFoundException(rulePropertyId, RulePropertyTO.class.getName());
        }
        return rulePropertyTimestampTO.getData();
    }

    /**
     * Never throws for a missing system. An unknown id or a cached miss yields an empty list; a
     * failed refresh with nothing cached rethrows its InternalErrorException. findResult depends
     * on the order of the returned collection.
     */
    public Collection<RulePropertyTO> findRulesByRulesSystem(Long rulesSystemId)
            throws InstanceNotFoundException, InternalErrorException {

        boolean renewData = false;
        DummyTimestampTO<Collection<RulePropertyTO>> rulePropertiesTimestampTO = null;
        try {
            rulePropertiesTimestampTO = (DummyTimestampTO<Collection<RulePropertyTO>>) rulesByRulesSystemMap
                    .get(rulesSystemId.toString());
            renewData = false;
        } catch (InstanceNotFoundException infe) {
            renewData = true;
        } catch (ExpiredDataTimestampException edte) {
            rulePropertiesTimestampTO = (DummyTimestampTO<Collection<RulePropertyTO>>) edte
                    .getData();
            renewData = true;
        }

        if (renewData) {
            FindRulesByRulesSystemAction action = new FindRulesByRulesSystemAction(rulesSystemId);
            try {
                Collection<RulePropertyTO> rulePropertyTOs = (Collection<RulePropertyTO>) PlainActionProcessor
                        .process(getDataSource(), action);
                rulePropertiesTimestampTO = new DummyTimestampTO<Collection<RulePropertyTO>>(
                        rulePropertyTOs);
                rulesByRulesSystemMap.put(rulesSystemId.toString(), rulePropertiesTimestampTO);
            } catch (InstanceNotFoundException e) {
                rulePropertiesTimestampTO = new DummyTimestampTO<Collection<RulePropertyTO>>(null);
                rulesByRulesSystemMap.put(rulesSystemId.toString(), rulePropertiesTimestampTO);
            } catch (InternalErrorException e) {
                if (rulePropertiesTimestampTO == null) {
                    throw e;
                }
            } catch (Exception e) {
                throw new InternalErrorException(e);
            }
        }

        if ((rulePropertiesTimestampTO == null) || (rulePropertiesTimestampTO.getData() == null)) {
            // A new ArrayList on each call, so callers never share an empty result.
            return new ArrayList<RulePropertyTO>();
        }
        // A fresh hit returns the cached collection object itself, so a change a caller makes to
        // it shows up in later results for every caller until the entry is evicted or replaced.
        return rulePropertiesTimestampTO.getData();
    }

    public Collection<RuleConditionTO> findPreconditionsByRulePropertyId(Long rulePropertyId)
            throws InternalErrorException {

        boolean renewData = false;
        DummyTimestampTO<Collection<RuleConditionTO>> preconditionsTimestampTO = null;
        try {
            preconditionsTimestampTO = (DummyTimestampTO<Collection<RuleConditionTO>>) preconditionsMap
                    .get(rulePropertyId.toString());
            renewData = false;
        } catch (InstanceNotFoundException infe) {
            renewData = true;
        } catch (ExpiredDataTimestampException edte) {
            preconditionsTimestampTO = (DummyTimestampTO<Collection<RuleConditionTO>>) edte
                    .getData();
            renewData = true;
        }

        if (renewData) {
            FindPreconditionsByRulePropertyIdAction action = new FindPreconditionsByRulePropertyIdAction(
                    rulePropertyId);
            try {
                Collection<RuleConditionTO> ruleConditionTOs = (Collection<RuleConditionTO>) PlainActionProcessor
                        .process(getDataSource(), action);
                // No not-found marker is built here: whatever the action returns is wrapped and
                // cached as it is.
                preconditionsTimestampTO = new DummyTimestampTO<Collection<RuleConditionTO>>(
                        ruleConditionTOs);
                preconditionsMap.put(rulePropertyId.toString(), preconditionsTimestampTO);
            } catch (InternalErrorException e) {
                if (preconditionsTimestampTO == null) {
                    throw e;
                }
            } catch (Exception e) {
                throw new InternalErrorException(e);
            }
        }

        // A holder is returned as is, even when its data is null. A failed refresh with nothing
        // cached has already rethrown its error.
        if (preconditionsTimestampTO != null) {
            return preconditionsTimestampTO.getData();
        }
        return new ArrayList<RuleConditionTO>();
    }

    public Collection<RuleConditionTO> findResultsByRulePropertyId(Long rulePropertyId)
            throws InternalErrorException {

        // Mirrors findPreconditionsByRulePropertyId, using resultsMap and the results action.
        boolean renewData = false;
        DummyTimestampTO<Collection<RuleConditionTO>> resultsTimestampTO = null;
        try {
            resultsTimestampTO = (DummyTimestampTO<Collection<RuleConditionTO>>) resultsMap
                    .get(rulePropertyId.toString());
            renewData = false;
        } catch (InstanceNotFoundException infe) {
            renewData = true;
        } catch (ExpiredDataTimestampException edte) {
            resultsTimestampTO = (DummyTimestampTO<Collection<RuleConditionTO>>) edte.getData();
            renewData = true;
        }

        if (renewData) {
            FindResultsByRulePropertyIdAction action = new FindResultsByRulePropertyIdAction(
                    rulePropertyId);
            try {
                Collection<RuleConditionTO> ruleConditionTOs = (Collection<RuleConditionTO>) PlainActionProcessor
                        .process(getDataSource(), action);
                resultsTimestampTO = new DummyTimestampTO<Collection<RuleConditionTO>>(
                        ruleConditionTOs);
                resultsMap.put(rulePropertyId.toString(), resultsTimestampTO);
            } catch (InternalErrorException e) {
                if (resultsTimestampTO == null) {
                    throw e;
                }
            } catch (Exception e) {
                throw new InternalErrorException(e);
            }
        }

        if (resultsTimestampTO != null) {
            return resultsTimestampTO.getData();
        }
        return new ArrayList<RuleConditionTO>();
    }

    public Collection<RuleConditionTO> findResult(Long rulesSystemId, Map<String, String> initConditions)
            throws InstanceNotFoundException, InternalErrorException {

        // The rule list's iteration order decides which rule wins when several match.
        Collection<RulePropertyTO> rulePropertyTOs = findRulesByRulesSystem(rulesSystemId);

        for (RulePropertyTO rulePropertyTO : rulePropertyTOs) {
            Collection<RuleConditionTO> rulePreConditionTOs = findPreconditionsByRulePropertyId(rulePropertyTO
                    .getRulePropertyId());
            // E.g. initConditions {country=ES}: a first rule requiring country=FR fails, a second
            // requiring country=ES matches, and the second rule's results are returned without
            // checking any later rules.
            if (match(rulePreConditionTOs, initConditions)) {
                // Results come from a separate cached read; the preConditionTOs and resultTOs held
                // inside RulePropertyTO are not consulted.
                return findResultsByRulePropertyId(rulePropertyTO.getRulePropertyId());
            }
        }
        // Reached when no rule matches, including when the system has no rules or its id is
        // unknown; the exception carries the system id and RuleConditionTO's class name.
        throw new InstanceNotFoundException(rulesSystemId, RuleConditionTO.class.getName());
    }

    public Collection<RuleConditionTO> findResult(Long rulesSystemId, Map<String, String> initConditions,
            RulesComparator rulesComparator)
            throws InstanceNotFoundException, InternalErrorException {

        Collection<RulePropertyTO> rulePropertyTOs = findRulesByRulesSystem(rulesSystemId);

        for (RulePropertyTO rulePropertyTO : rulePropertyTOs) {
            Collection<RuleConditionTO> rulePreConditionTOs = findPreconditionsByRulePropertyId(rulePropertyTO
                    .getRulePropertyId());
            // Matching is left wholly to rulesComparator; the private match method is not used by
            // this overload.
            if (rulesComparator.match(rulePreConditionTOs, initConditions)) {
                return findResultsByRulePropertyId(rulePropertyTO.getRulePropertyId());
            }
        }
        throw new InstanceNotFoundException(rulesSystemId, RuleConditionTO.class.getName());
    }

    /**
     * A precondition with a null value is skipped and acts as a wildcard; every other value must
     * equal the input value under the same name, and a name missing from initConditions gives
     * null, which fails. An empty precondition collection therefore matches any input; e.g. {a=1,
     * b=null} matches {a=1} and {a=1, b=9} but not {a=2} or an empty map.
     */
    private boolean match(Collection<RuleConditionTO> foundPreConditionTOs,
            Map<String, String> initConditions) {

        for (RuleConditionTO ruleConditionTO : foundPreConditionTOs) {
            String name = ruleConditionTO.getName();
            Object value = ruleConditionTO.getValue();
            if (value != null) {
                Object initValue = initConditions.get(name);
                // equals is called on the non-null precondition value, so a null or missing input
                // value never throws; it just fails the comparison.
                if (!value.equals(initValue)) {
                    return false;
                }
            }
        }
        return true;
    }
}
