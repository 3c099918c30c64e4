/*
 * Matches when the category worked out for the request's asset equals the configured category id.
 * Categories come from the category facade and are scanned in the order it returns them. A
 * category with no millisecond age is taken as the fallback, while a category with an age is
 * picked as soon as the asset date is no earlier than now minus that age. An
 * InternalErrorException from the facade makes the request fail to match.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class SpecificationHasCategoryEqualsTo implements Specification {

	private String categoryId;

	public SpecificationHasCategoryEqualsTo(String categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		try {
			CategoryFacadeDelegate categoryFacadeDelegate = CategoryFacadeDelegateFactory
					.getDelegate();
			String rentPriceCategoryId = null;
			Collection<CategoryTO> categoryTOs = categoryFacadeDelegate
					.findAllCategories();
			Calendar now = CalendarUtils.getCalendar();

			for (CategoryTO categoryTO : categoryTOs) {
				if (categoryTO.getMiliseconds() == null) {
					rentPriceCategoryId = categoryTO.getCategoryId();
				} else {
					Calendar limit = CalendarUtils.getCalendar();
					// When the age is larger than the current epoch milliseconds, the limit would
					// fall before the epoch, and the test fails outright instead.
					if (now.getTimeInMillis() < categoryTO.getMiliseconds()) {
						return false;
					}
					else {
						limit.setTimeInMillis(now.getTimeInMillis() - categoryTO.getMiliseconds());
						
						// For an age of seven days the limit is a week before now, so an asset
						// dated three days ago takes this category and ends the scan.
						if (!rentPriceTO.getDayAsset().before(limit)) {
							rentPriceCategoryId = categoryTO.getCategoryId();
							break;
						}
					}
				}
			}

			return (rentPriceCategoryId.equals(this.categoryId));
			
		} catch (InternalErrorException e) {
			return false;
		}
	}

	@Override
	public String toString() {
		return new String("¿" + categoryId + "?");
	}
}
