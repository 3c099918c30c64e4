/*
 * Wraps another PricesRulesFacadeDelegate and keeps three replicated caches in front of its read
 * methods. One holds all rules collections under a single fixed key, one holds each collection's
 * rules keyed by collection name, and one holds single rules keyed by the id as a string. Each
 * cached read builds an action object that calls the wrapped delegate, then passes that action,
 * the cache and the key to CacheProcessor.process. Every write goes to the wrapped delegate first
 * and then clears all three caches, whatever was changed. The valid-collections query and both
 * price lookups are not cached and go straight to the delegate.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions.FindAllRulesCollectionsOrderByStartValidTimeAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions.FindRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions.FindRulesByRulesCollectionNameOrderByPositionAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RulesCollectionValidTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.util.exceptions.DatesNotValidException;
import com.cynoro.tahiti.model.util.exceptions.OverlapTimeIntervalsException;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class CachePricesRulesFacadeDelegate implements PricesRulesFacadeDelegate {

	/**
	 * The whole list of rules collections is stored as one cache entry under this key.
	 */
	private final String ONE_KEY = "ONE_KEY";

	private MapCache<Collection<RulesCollectionTO>> rulesCollections; // ONE_KEY,
																		// Collection<RulesCollectionTO>

	private MapCache<Collection<RuleTO>> rulesByRulesCollection; // rulesCollectionName,
																	// Collection<RuleTO>

	private MapCache<RuleTO> rulesByRuleId; // ruleId, RuleTO

	/**
	 * The wrapped delegate does the real work; every method here reaches it, either directly or
	 * through an action.
	 */
	private PricesRulesFacadeDelegate delegate;

	public CachePricesRulesFacadeDelegate(PricesRulesFacadeDelegate delegate) {

		super();
		this.delegate = delegate;

		// The caches are built once here; later calls only clear them and never replace them.
		initMaps();

	}

	/**
	 * Init the maps
	 */
	private void initMaps() {

		// Each cache gets its own name so the three stay distinct, while all share the same
		// numeric and replication settings.
		rulesCollections = new MapCache<Collection<RulesCollectionTO>>(
				"PricesRulesFacade-rulesCollections", 500, 600000,
				new ReplicationCache(true, true, true));

		rulesByRulesCollection = new MapCache<Collection<RuleTO>>(
				"PricesRulesFacade-rulesByRulesCollection", 500, 600000,
				new ReplicationCache(true, true, true));

		rulesByRuleId = new MapCache<RuleTO>("PricesRulesFacade-rulesByRuleId",
				500, 600000, new ReplicationCache(true, true, true));

	}

	/**
	 * Reset the maps
	 */
	private void resetMaps() {

		// All three caches are cleared together because one write can change several views at
		// once. For example, a new rule changes its collection's rule list as well as any lookup
		// of it by id.
		rulesCollections.clear();

		rulesByRulesCollection.clear();

		rulesByRuleId.clear();

	}

	/**
	 * @see PricesRulesFacadeDelegate#createRulesCollection(RulesCollectionTO)
	 */
	public void createRulesCollection(RulesCollectionTO rulesCollectionTO)
			throws DuplicateInstanceException, OverlapTimeIntervalsException,
			DatesNotValidException, InternalErrorException {

		// The delegate is called before the reset, so if it throws, resetMaps is skipped and the
		// caches keep their entries; every write method below follows the same order.
		delegate.createRulesCollection(rulesCollectionTO);
		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#findAllRulesCollections()
	 */
	public Collection<RulesCollectionTO> findAllRulesCollections()
			throws InternalErrorException {

		FindAllRulesCollectionsOrderByStartValidTimeAction action = new FindAllRulesCollectionsOrderByStartValidTimeAction(
				delegate);

		String key = ONE_KEY;

		try {

			// Any exception from the processor other than InternalErrorException is wrapped below,
			// so callers only see the declared exception type.
			return CacheProcessor.<Collection<RulesCollectionTO>> process(
					rulesCollections, ONE_KEY, action, null);

		} catch (InternalErrorException ie) {

			throw ie;

		} catch (Exception e) {

			throw new InternalErrorException(e);

		}

	}

	/**
	 * @see PricesRulesFacadeDelegate#findAllRulesCollectionValids()
	 */
	public Collection<RulesCollectionValidTO> findAllRulesCollectionValids()
			throws InternalErrorException {

		// Not cached
		return delegate.findAllRulesCollectionValids();

	}

	/**
	 * @see PricesRulesFacadeDelegate#updateRulesCollection(RulesCollectionTO)
	 */
	public void updateRulesCollection(RulesCollectionTO rulesCollectionTO)
			throws DuplicateInstanceException, OverlapTimeIntervalsException,
			DatesNotValidException, InstanceNotFoundException,
			InternalErrorException {

		delegate.updateRulesCollection(rulesCollectionTO);
		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#deleteRulesCollection(String)
	 */
	public void deleteRulesCollection(String rulesCollectionName)
			throws InstanceNotFoundException, InternalErrorException {

		delegate.deleteRulesCollection(rulesCollectionName);
		resetMaps();

	}

	// //////////////////////////////////
	// // Below, Rules methods //////
	// //////////////////////////////////

	/**
	 * @see PricesRulesFacadeDelegate#createRule(RuleTO)
	 */
	public RuleTO createRule(RuleTO ruleTO) throws DuplicateInstanceException,
			InternalErrorException {

		// The rule the delegate returns replaces the argument, so the caller gets whatever the
		// delegate filled in.
		ruleTO = delegate.createRule(ruleTO);
		resetMaps();

		return ruleTO;

	}

	/**
	 * @see PricesRulesFacadeDelegate#findRulesByRulesCollectionNameOrderByPosition(String)
	 */
	public Collection<RuleTO> findRulesByRulesCollectionNameOrderByPosition(
			String rulesCollectionName) throws InternalErrorException {

		FindRulesByRulesCollectionNameOrderByPositionAction action = new FindRulesByRulesCollectionNameOrderByPositionAction(
				delegate, rulesCollectionName);

		// The collection name is the key, so each collection's rule list is a separate entry that
		// only resetMaps clears.
		String key = rulesCollectionName;

		try {

			return CacheProcessor.<Collection<RuleTO>> process(
					rulesByRulesCollection, key, action, null);

		} catch (InternalErrorException ie) {

			throw ie;

		} catch (Exception e) {

			throw new InternalErrorException(e);

		}

	}

	/**
	 * @see PricesRulesFacadeDelegate#findRule(Long)
	 */
	public RuleTO findRule(Long ruleId) throws InstanceNotFoundException,
			InternalErrorException {

		FindRuleAction action = new FindRuleAction(delegate, ruleId);

		// This runs outside the try, so a null id fails here with NullPointerException rather than
		// InternalErrorException.
		String key = ruleId.toString();

		try {

			RuleTO ruleTO = CacheProcessor.<RuleTO> process(rulesByRuleId, key,
					action, null);

			// FindRuleAction turns a missing rule into null, so null here means the delegate found
			// no such rule; it is raised again as InstanceNotFoundException.
			if (ruleTO == null) {

				throw new InstanceNotFoundException(ruleId, RuleTO.class
						.getName());

			} else {

				return ruleTO;

			}

		} catch (InstanceNotFoundException infe) {

			// The exception is rethrown unchanged so that the generic catch below does not wrap
			// the not-found case.
			throw infe;

		} catch (InternalErrorException ie) {

			throw ie;

		} catch (Exception e) {

			throw new InternalErrorException(e);

		}

	}

	/**
	 * @see PricesRulesFacadeDelegate#moveUpRule(Long)
	 */
	public void moveUpRule(Long ruleId) throws InstanceNotFoundException,
			InternalErrorException {

		// Moving a rule changes the order of its collection's list, so the cached lists are
		// cleared afterwards.
		delegate.moveUpRule(ruleId);
		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#moveDownRule(Long)
	 */
	public void moveDownRule(Long ruleId) throws InstanceNotFoundException,
			InternalErrorException {

		delegate.moveDownRule(ruleId);
		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#updateRule(RuleTO)
	 */
	public void updateRule(RuleTO ruleTO) throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {

		delegate.updateRule(ruleTO);
		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#updateRule(Long, String, String, String,
	 *      Collection<CollectionRuleTO>, String, Long, float, float, String)
	 */
	public void updateRule(Long ruleId, String ruleName, String categoryId,
			String genreId, Collection<CollectionRuleTO> collectionRuleTOs,
			String roomId, Long stbId, float factorBahamasPrice, float price,
			String rulesCollectionName) throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {

		// This works like the other update but takes the fields one by one, and the delegate
		// receives them unchanged.
		delegate.updateRule(ruleId, ruleName, categoryId, genreId,
				collectionRuleTOs, roomId, stbId, factorBahamasPrice, price,
				rulesCollectionName);

		resetMaps();

	}

	/**
	 * @see PricesRulesFacadeDelegate#deleteRule(Long)
	 */
	public void deleteRule(Long ruleId) throws InstanceNotFoundException,
			InternalErrorException {

		delegate.deleteRule(ruleId);
		resetMaps();

	}

	// //////////////////////////////////
	// // Below, Periodicity methods //
	// //////////////////////////////////

	/**
	 * @see PricesRulesFacadeDelegate#createPeriodicity(PeriodicityTO)
	 */
	public PeriodicityTO createPeriodicity(PeriodicityTO periodicityTO)
			throws InternalErrorException {

		periodicityTO = delegate.createPeriodicity(periodicityTO);
		resetMaps();

		return periodicityTO;

	}

	/**
	 * @see PricesRulesFacadeDelegate#deletePeriodicity(Long)
	 */
	public void deletePeriodicity(Long periodicityId)
			throws InstanceNotFoundException, InternalErrorException {

		delegate.deletePeriodicity(periodicityId);
		resetMaps();

	}

	// /////////////////////
	// // calculate price //
	// /////////////////////

	/**
	 * @see PricesRulesFacadeDelegate#findPrice(Calendar, String, float,
	 *      Collection<String>, Long, Long)
	 */
	public PriceResultTO findPrice(Calendar creationDate, String genreId,
			float bahamasPrice, Collection<String> assetCollectionIds,
			Long deviceId, Long accountId) throws InternalErrorException {

		// Not cached
		return delegate.findPrice(creationDate, genreId, bahamasPrice,
				assetCollectionIds, deviceId, accountId);

	}

	/**
	 * @see PricesRulesFacadeDelegate#findPrice(String, Long, Long)
	 */
	public PriceResultTO findPrice(String assetId, Long deviceId, Long accountId)
			throws InternalErrorException {

		// Not cached
		return delegate.findPrice(assetId, deviceId, accountId);

	}

}
