/*
 * Builds the specification tree for a pricing rule and caches it by rule id in a static map that
 * all callers share. findSpecification builds a tree on first use, updateSpecification rebuilds
 * and replaces the cached entry, and deleteSpecification drops it. Each tree is an AND with one
 * leaf for each non-null rule field. When the rule has periodicities, the AND also gets an OR that
 * holds one AND for each periodicity.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class SpecificationFactory {

	/**
	 * Keyed by rule id; an entry stays until an update replaces it or a delete removes it.
	 */
	private static Map<Long, Specification> specificationsByRuleId = new HashMap<>();

	public static Specification findSpecification(RuleTO ruleTO) {

		Specification specification = null;
		
		// A cached null would count as a miss, but createSpecification never returns null, so each
		// rule is built once.
		if ((specification = specificationsByRuleId.get(ruleTO.getRuleId())) == null) {
			
			specification = createSpecification(ruleTO);
			
			specificationsByRuleId.put(ruleTO.getRuleId(), specification);
		}

		return specification;
	}

	public static void updateSpecification(RuleTO ruleTO) {
		
		Specification specification = null;
		
		// The rule is rebuilt whether or not an entry existed, so an update also inserts a rule id
		// that was never seen.
		if ((specification = specificationsByRuleId.get(ruleTO.getRuleId())) != null) {
			specificationsByRuleId.remove(ruleTO.getRuleId());
		}
		
		specification = createSpecification(ruleTO);
		
		specificationsByRuleId.put(ruleTO.getRuleId(), specification);
	}

	public static void deleteSpecification(Long ruleId) {
		
		Specification specification = null;
		
		// Ids that are not cached are ignored.
		if ((specification = specificationsByRuleId.get(ruleId)) != null) {
			specificationsByRuleId.remove(ruleId);
		}
	}

	private static Specification createSpecification(RuleTO ruleTO) {

		// A field left null adds no condition, so a rule with all these fields null and no
		// periodicity yields an empty AND, which matches every request.
		CompoundSpecification compoundSpecificationAND = new CompoundSpecificationAND();
		Specification specificationCategory = null;
		String categoryId = null;
		if ((categoryId = ruleTO.getCategoryId()) != null) {
			specificationCategory = new SpecificationHasCategoryEqualsTo(categoryId);
			compoundSpecificationAND.addSpecification(specificationCategory);
		}

		Specification specificationGenre = null;
		String genreId = null;
		if ((genreId = ruleTO.getGenreId()) != null) {
			specificationGenre = new SpecificationHasGenreEqualsTo(genreId);
			compoundSpecificationAND.addSpecification(specificationGenre);
		}

		Specification specificationRoom = null;
		String roomId = null;
		if ((roomId = ruleTO.getRoomId()) != null) {
			specificationRoom = new SpecificationHasRoomEqualsTo(roomId);
			compoundSpecificationAND.addSpecification(specificationRoom);
		}

		Specification specificationStb = null;
		Long stbId = null;
		if ((stbId = ruleTO.getStbId()) != null) {
			specificationStb = new SpecificationHasStbIdEqualsTo(stbId);
			compoundSpecificationAND.addSpecification(specificationStb);
		}

		Specification specificationCollections = null;
		Collection<CollectionRuleTO> collectionRuleTOs = null;
		// Every listed collection must be present on the request; an empty list still adds a
		// specification, and that specification matches any request.
		if ((collectionRuleTOs = ruleTO.getCollectionRuleTOs()) != null) {
			Collection<String> collectionIds = new ArrayList<>();
			for (CollectionRuleTO collectionRuleTO : collectionRuleTOs) {
				collectionIds.add(collectionRuleTO.getCollectionId());
			}
			specificationCollections = new SpecificationHasCollections(collectionIds);
			compoundSpecificationAND.addSpecification(specificationCollections);
		}

		Collection<PeriodicityTO> periodicity = ruleTO.getPeriodicity();

		// A rule's periodicities are alternatives, and the request must match at least one of
		// them, for example Monday between two hours or any single given day.
		if (periodicity != null && !periodicity.isEmpty()) {

			Specification specification = null;
			CompoundSpecification compoundSpecificationOR = new CompoundSpecificationOR();

			for (PeriodicityTO periodicityTO : periodicity) {
				specification = createSpecificationPeriodicity(periodicityTO);
				compoundSpecificationOR.addSpecification(specification);
			}

			compoundSpecificationAND.addSpecification(compoundSpecificationOR);
			
			return compoundSpecificationAND;
		}
		
		return compoundSpecificationAND;
	}

	private static Specification createSpecificationPeriodicity(
			PeriodicityTO periodicityTO) {
		
		// A weekday of -1 means unset; start and finish time count as a window only when both are
		// present, so a start time with no finish time is dropped.
		boolean weekDay = periodicityTO.getWeekDay() != -1;				
		boolean startAndFinishTime = periodicityTO.getStartTime() != null && periodicityTO.getFinishTime() != null;
		boolean day = periodicityTO.getDay() != null;
		
		// A periodicity with none of these parts set becomes an empty AND, which matches any
		// request and so makes the whole OR true.
		CompoundSpecification compoundSpecificationAND = new CompoundSpecificationAND();
			
		Specification specificationBetweenHours;
		if (startAndFinishTime) {
			specificationBetweenHours = new SpecificationBetweenHours(periodicityTO.getStartTime(), periodicityTO.getFinishTime());
			compoundSpecificationAND.addSpecification(specificationBetweenHours);
		}
		
		Specification specificationWeekDay;
		if (weekDay) {
			specificationWeekDay = new SpecificationWeekDayEqualsTo(periodicityTO.getWeekDay());
			compoundSpecificationAND.addSpecification(specificationWeekDay);
		}
		
		Specification specificationday;
		if (day) {
			specificationday = new SpecificationDayEqualsTo(periodicityTO.getDay());
			compoundSpecificationAND.addSpecification(specificationday);
		}
				
		return compoundSpecificationAND;
	}
}
