/*
 * Implements the prices-rules operations against the "TAHITi-DS" data source. Most methods wrap
 * their arguments in an action object, run it through PlainActionProcessor, let the declared
 * checked exceptions pass, and wrap anything else in InternalErrorException. The two derived
 * operations, listing collections with a valid-now flag and pricing, read collections and rules
 * back through PricesRulesFacadeDelegateFactory rather than this instance, so by default those
 * reads go through the cache-wrapped delegate. Pricing walks the currently valid collections and
 * their position-ordered rules and returns the first rule whose Specification fits. If no rule
 * fits, it falls back to a zero price with no rule.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.CreatePeriodicityAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.CreateRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.CreateRulesCollectionAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.DeletePeriodicityAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.DeleteRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.DeleteRulesCollectionAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.FindAllRulesCollectionsAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.FindRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.FindRulesByRulesCollectionNameOrderByPositionAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.MoveDownRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.MoveUpRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.UpdateRuleAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions.UpdateRulesCollectionAction;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.Specification;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RulesCollectionValidTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.util.exceptions.DatesNotValidException;
import com.cynoro.tahiti.model.util.exceptions.OverlapTimeIntervalsException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import javax.sql.DataSource;

/**
 * Title: TAHITi<br>
 * Description: PricesRules Facade plain implementation<br>
 */
public class PlainPricesRulesFacadeDelegate implements PricesRulesFacadeDelegate {

    /**
     * The source is looked up on every call rather than held, so whatever source is registered
     * under this name at call time is used.
     */
    private DataSource getDataSource() throws InternalErrorException {
        return DataSourceLocator.getDataSource("TAHITi-DS");
    }

    /**
     * Each declared checked exception is caught and rethrown unchanged ahead of the catch-all, so
     * only undeclared failures are wrapped in InternalErrorException; the other action-based
     * methods repeat this pattern.
     */
    public void createRulesCollection(RulesCollectionTO rulesCollectionTO) throws DuplicateInstanceException, OverlapTimeIntervalsException, DatesNotValidException, InternalErrorException {

        CreateRulesCollectionAction action = new CreateRulesCollectionAction(rulesCollectionTO);

        // Separate rethrows keep each type, so callers can tell an overlap in time intervals from
        // a duplicate or from invalid dates.
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (OverlapTimeIntervalsException e) {
            throw e;
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (DatesNotValidException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    public Collection<RulesCollectionTO> findAllRulesCollections() throws InternalErrorException {

        FindAllRulesCollectionsAction action =
                new FindAllRulesCollectionsAction();

        try {
            // The processor returns Object, so the result is cast unchecked to the collection type
            // the find action builds.
            return (Collection<RulesCollectionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Unlike the action-based methods, this uses no data source of its own; it only post-processes
     * the collections another delegate returns.
     */
    public Collection<RulesCollectionValidTO> findAllRulesCollectionValids() throws InternalErrorException {

        // Reads through the factory delegate, not this instance, so with the default setup the
        // collection list can come from the cache wrapper.
        PricesRulesFacadeDelegate pricesRulesFacadeDelegate = PricesRulesFacadeDelegateFactory.getDelegate();

        Collection<RulesCollectionTO> rulesCollectionTOs = pricesRulesFacadeDelegate.findAllRulesCollections();
        Calendar now = CalendarUtils.getCalendar();
        Collection<RulesCollectionValidTO> rulesCollectionValidTOs = new ArrayList<RulesCollectionValidTO>();

        RulesCollectionValidTO rulesCollectionValidTO;
        boolean validNow;
        // A collection counts as valid when start <= now <= finish, with both ends inclusive. With
        // start 10:00, finish 12:00 and now 12:00, finish.before(now) is false, so validNow is
        // true; at 12:01 it becomes false.
        for (RulesCollectionTO rulesCollectionTO : rulesCollectionTOs) {
            // Calculamos si ahora está vigente o no
            validNow = !(now.before(rulesCollectionTO.getStartValidTime())) && !(rulesCollectionTO.getFinishValidTime().before(now));
            // Creamos RulesCollectionValidTO con la marca de "vigente ahora"
            rulesCollectionValidTO = new RulesCollectionValidTO(rulesCollectionTO, validNow);
            rulesCollectionValidTOs.add(rulesCollectionValidTO);
        }

        // The order follows the iteration order of the fetched collections, and an empty fetch
        // gives an empty list.
        return rulesCollectionValidTOs;

    }

    /**
     * Unlike create, this also lets InstanceNotFoundException through unchanged.
     */
    public void updateRulesCollection(RulesCollectionTO rulesCollectionTO) throws DuplicateInstanceException,
            OverlapTimeIntervalsException, DatesNotValidException, InstanceNotFoundException, InternalErrorException {

        UpdateRulesCollectionAction action = new UpdateRulesCollectionAction(rulesCollectionTO);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (OverlapTimeIntervalsException e) {
            throw e;
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (DatesNotValidException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Collections are addressed by name here, the same value
     * findRulesByRulesCollectionNameOrderByPosition and findPrice use to reach their rules.
     */
    public void deleteRulesCollection(String rulesCollectionName) throws InstanceNotFoundException, InternalErrorException {

        DeleteRulesCollectionAction action = new DeleteRulesCollectionAction(rulesCollectionName);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the RuleTO the action produces, cast from the processor's Object result.
     */
    public RuleTO createRule(RuleTO ruleTO) throws DuplicateInstanceException, InternalErrorException {

        CreateRuleAction action = new CreateRuleAction(ruleTO);

        try {
            return (RuleTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Rules come back in position order, which findPrice relies on to pick the first fitting rule.
     */
    public Collection<RuleTO> findRulesByRulesCollectionNameOrderByPosition(String rulesCollectionName) throws InternalErrorException {

        FindRulesByRulesCollectionNameOrderByPositionAction action =
                new FindRulesByRulesCollectionNameOrderByPositionAction(rulesCollectionName);

        try {
            return (Collection<RuleTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * The result is cast from the processor's Object result; an InstanceNotFoundException raised
     * by the action passes through unchanged.
     */
    public RuleTO findRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException {

        FindRuleAction action = new FindRuleAction(ruleId);

        try {
            return (RuleTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    public void moveUpRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException {

        MoveUpRuleAction action = new MoveUpRuleAction(ruleId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Same shape as moveUpRule with the opposite action; both change the position order that
     * findPrice walks.
     */
    public void moveDownRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException {

        MoveDownRuleAction action = new MoveDownRuleAction(ruleId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    public void updateRule(RuleTO ruleTO) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {

        UpdateRuleAction action = new UpdateRuleAction(ruleTO);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Both update overloads run the same UpdateRuleAction type, one built from a whole RuleTO and
     * one from separate fields.
     */
    public void updateRule(Long ruleId, String ruleName, String categoryId,
                           String genreId, Collection<CollectionRuleTO> collectionRuleTOs, String roomId,
                           Long stbId, float factorBahamasPrice, float price,
                           String rulesCollectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {

        UpdateRuleAction action = new UpdateRuleAction(ruleId, ruleName, categoryId,
                genreId, collectionRuleTOs, roomId, stbId, factorBahamasPrice,
                price, rulesCollectionName);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Only InstanceNotFoundException and InternalErrorException leave this method; everything else
     * from the action is wrapped.
     */
    public void deleteRule(Long ruleId) throws InstanceNotFoundException, InternalErrorException {

        DeleteRuleAction action = new DeleteRuleAction(ruleId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Only InternalErrorException is declared here, so any other checked failure from the action
     * is wrapped.
     */
    public PeriodicityTO createPeriodicity(PeriodicityTO periodicityTO) throws InternalErrorException {

        CreatePeriodicityAction action = new CreatePeriodicityAction(periodicityTO);

        try {
            return (PeriodicityTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Same wrapping as deleteRule, with the periodicity id passed straight to the action.
     */
    public void deletePeriodicity(Long periodicityId) throws InstanceNotFoundException, InternalErrorException {

        DeletePeriodicityAction action = new DeletePeriodicityAction(periodicityId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException e) {
            throw e;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Declares only InternalErrorException, and every lookup failure the method catches is
     * converted to it.
     */
    public PriceResultTO findPrice(Calendar creationDate, String genreId, float bahamasPrice,
                                   Collection<String> assetCollectionIds, Long deviceId, Long accountId) throws InternalErrorException {

        // Collections and rules are read through the factory delegate, so by default they can be
        // served by the cache wrapper rather than this plain instance.
        PricesRulesFacadeDelegate pricesRulesFacadeDelegate = PricesRulesFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate  = AccountingFacadeDelegateFactory.getDelegate();

        // A single now is taken once and used both for every validity check and inside each
        // RentPriceTO, so all rules are judged at the same instant.
        Calendar now = CalendarUtils.getCalendar();
        Collection<RulesCollectionTO> rulesCollectionTOs = pricesRulesFacadeDelegate.findAllRulesCollections();

        // Obtenemos los datos del accounting, que indican entre otras cosas en qué habitación está el terminal
        try {
            // The session is fetched once, before any collection is examined, to supply the room
            // id given to every specification; an InstanceNotFoundException in this block leaves
            // as InternalErrorException.
            SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingByAccountId(accountId);
            Collection<RuleTO> ruleTOs;
            Specification specification;
            RentPriceTO rentPriceTO;
            RuleTO ruleTO;

            boolean validNow;
            float price;
            // Collections are tried in the order they were fetched and rules in position order, so
            // the first fitting rule of the first valid collection that has one wins, and later
            // collections are not examined.
            for (RulesCollectionTO rulesCollectionTO : rulesCollectionTOs) {
                // Calculamos si ahora está vigente o no
                validNow = !(now.before(rulesCollectionTO.getStartValidTime())) && !(rulesCollectionTO.getFinishValidTime().before(now));
                // Si el RulesCollection está vigente ahora, obtenemos las reglas asociadas
                if (validNow) {
                    // Rule lookup happens only for collections valid now, so expired or future
                    // collections cost no query.
                    ruleTOs = pricesRulesFacadeDelegate.findRulesByRulesCollectionNameOrderByPosition(rulesCollectionTO.getRulesCollectionName());
                    for (Iterator iterator = ruleTOs.iterator(); iterator.hasNext();) {
                        ruleTO = (RuleTO) iterator.next();
                        // Obtenemos la Specification que la implementa
                        specification = SpecificationFactory.findSpecification(ruleTO);
                        // Obtenemos el RentPriceTO para todas las reglas
                        rentPriceTO = new RentPriceTO(creationDate, genreId, bahamasPrice, now, assetCollectionIds, sessionAccountingTO.getRoomId(), deviceId);
                        // Comprobamos si cumple la regla
                        if (specification.fits(rentPriceTO)) {
                            price  = 0.0f;
                            // Si tiene Factor Bahamas mayor que 0 no tendremos en cuenta el precio absoluto dado
                            if (ruleTO.getFactorBahamasPrice() > 0.0f) {
                                price = ruleTO.getFactorBahamasPrice() * bahamasPrice;
                            }else{
                                price = ruleTO.getPrice();
                            }
                            // Si cumple (aplica) la regla, aplicamos y cortamos
                            return new PriceResultTO(price, ruleTO.getRuleId(), ruleTO.getRuleName());
                        }
                    }
                }
            }

            // Si aquí es porque no se ha aplicado ninguna regla (el precio de los activos vale 0)
            return new PriceResultTO(0.0f, null, null);

        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }

    }

    /**
     * Bridges an asset id to the attribute-based findPrice using the media delegate's minimal
     * asset view.
     */
    public PriceResultTO findPrice(String assetId, Long deviceId, Long accountId) throws InternalErrorException {

        MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();

        try {
            // Obtenemos la información del activo necesaria
            MinimalAssetTO minimalAssetTO = mediaVoDFacadeDelegate.findMinimalAssetByAssetId(assetId, null);

            // Llamamos al método que delega
            return findPrice(
                    minimalAssetTO.getCreationDate(),
                    minimalAssetTO.getGenreId(),
                    (minimalAssetTO.getPriceInfoTO() != null)?minimalAssetTO.getPriceInfoTO().getPrice():0.0f,
                    minimalAssetTO.getAssetCollectionIds(),
                    deviceId,
                    accountId);

        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }

    }


}
