/*
 * Declares the prices-rules operations: named rules collections with validity intervals, the
 * position-ordered rules inside them, periodicities, and pricing an asset for a device and
 * account. The factory in this package supplies an implementation, by default a cache wrapping the
 * plain one.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RulesCollectionValidTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.util.exceptions.DatesNotValidException;
import com.cynoro.tahiti.model.util.exceptions.OverlapTimeIntervalsException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

/**
 * Title: TAHITi<br>
 * Description: PricesRules Facade Interface<br>
 */
public interface PricesRulesFacadeDelegate {

    public void createRulesCollection(RulesCollectionTO rulesCollectionTO) throws DuplicateInstanceException, OverlapTimeIntervalsException, DatesNotValidException, InternalErrorException;

    public Collection<RulesCollectionTO> findAllRulesCollections() throws InternalErrorException;

    /**
     * Returns the same collections as findAllRulesCollections, each paired with whether the
     * current time falls inside its validity interval.
     */
    public Collection<RulesCollectionValidTO> findAllRulesCollectionValids() throws InternalErrorException;

    public void updateRulesCollection(RulesCollectionTO rulesCollectionTO) throws DuplicateInstanceException, OverlapTimeIntervalsException, DatesNotValidException, InstanceNotFoundException, InternalErrorException;

    public void deleteRulesCollection(String rulesCollectionName) throws InstanceNotFoundException, InternalErrorException;

    public RuleTO createRule(RuleTO ruleTO) throws DuplicateInstanceException, InternalErrorException;

    public Collection<RuleTO> findRulesByRulesCollectionNameOrderByPosition (String rulesCollectionName) throws InternalErrorException;

    public RuleTO findRule (Long ruleId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * These two shift a rule's place in the position order that
     * findRulesByRulesCollectionNameOrderByPosition returns.
     */
    public void moveUpRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException;

    public void moveDownRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException;

    public void updateRule(RuleTO ruleTO) throws DuplicateInstanceException, InstanceNotFoundException , InternalErrorException;

    /**
     * Field-by-field form of updateRule(RuleTO); factorBahamasPrice and price are the two
     * alternatives findPrice chooses between, and the factor wins whenever it is above zero.
     */
    public void updateRule(Long ruleId, String ruleName, String categoryId, String genreId,
                           Collection<CollectionRuleTO> collectionRuleTOs, String roomId,
                           Long stbId, float factorBahamasPrice, float price,
                           String rulesCollectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;

    public void deleteRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException;

    public PeriodicityTO createPeriodicity(PeriodicityTO periodicityTO) throws InternalErrorException;

    public void deletePeriodicity(Long periodicityId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Prices an asset from its attributes: the first fitting rule of a currently valid collection
     * decides, and when none fits the plain implementation returns a zero price with no rule id or
     * name.
     */
    public PriceResultTO findPrice(Calendar creationDate, String genreId, float bahamasPrice,
                                   Collection<String> assetCollectionIds, Long deviceId, Long accountId) throws InternalErrorException;

    /**
     * Looks up the asset's creation date, genre, base price and collection ids by id, then
     * delegates to the attribute-based findPrice.
     */
    public PriceResultTO findPrice(String assetId, Long deviceId, Long accountId) throws InternalErrorException;

}
