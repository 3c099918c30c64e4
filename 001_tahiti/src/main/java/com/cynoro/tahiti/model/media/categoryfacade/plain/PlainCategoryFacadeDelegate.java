/*
 * Carries out the category operations (create, delete, list all, premiere check and lookup by
 * date). Each method builds one action from its arguments and passes it to PlainActionProcessor
 * with the data source that getDataSource() yields at call time. Where the result is an Object,
 * the method casts it to the declared return type. The class has no fields of its own, so calls
 * may come in any order.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.tahiti.model.media.categoryfacade.plain.actions.CreateCategoryAction;
import com.cynoro.tahiti.model.media.categoryfacade.plain.actions.DeleteCategoryAction;
import com.cynoro.tahiti.model.media.categoryfacade.plain.actions.FindAllCategoriesAction;
import com.cynoro.tahiti.model.media.categoryfacade.plain.actions.FindCategoryByDateAction;
import com.cynoro.tahiti.model.media.categoryfacade.plain.actions.IsPremiereAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Calendar;
import java.util.Collection;

/**
 * Runs each category call as one action through PlainActionProcessor against getDataSource().
 * Checked exceptions a method declares are rethrown unchanged and any other failure becomes an
 * InternalErrorException. This class holds no cache.
 */
public class PlainCategoryFacadeDelegate extends PlainFacadeDelegate implements CategoryFacadeDelegate {

    public PlainCategoryFacadeDelegate() {
        // Hands null to PlainFacadeDelegate in place of a FacadeDataSource; PlainFacadeDelegate
        // decides what getDataSource() then yields for every method below.
        super(null);
    }

    public PlainCategoryFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void createCategory(CategoryTO categoryTO) throws DuplicateInstanceException, InternalErrorException {
        CreateCategoryAction action = new CreateCategoryAction(categoryTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Runtime failures such as ClassCastException or NullPointerException land here too,
            // kept as the cause of the new exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteCategory(String categoryId) throws InstanceNotFoundException, InternalErrorException {
        DeleteCategoryAction action = new DeleteCategoryAction(categoryId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<CategoryTO> findAllCategories() throws InternalErrorException {
        FindAllCategoriesAction action = new FindAllCategoriesAction();
        try {
            // The cast is unchecked: only the Collection type is tested at runtime, not the
            // element type, and because it sits inside the try a result of another type becomes
            // InternalErrorException.
            return (Collection<CategoryTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean isPremiere(Calendar today, Calendar date) throws InternalErrorException {
        IsPremiereAction action = new IsPremiereAction(today, date);
        try {
            // The Object result is cast to Boolean and unboxed; a null result throws
            // NullPointerException here, which the generic clause wraps.
            return ((Boolean) PlainActionProcessor.process(getDataSource(), action)).booleanValue();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CategoryTO findCategoryByDate(Calendar date) throws InstanceNotFoundException, InternalErrorException {
        FindCategoryByDateAction action = new FindCategoryByDateAction(date);
        try {
            // Casting null succeeds, so a null result is returned as is; only a result that is not
            // a CategoryTO becomes InternalErrorException.
            return (CategoryTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
