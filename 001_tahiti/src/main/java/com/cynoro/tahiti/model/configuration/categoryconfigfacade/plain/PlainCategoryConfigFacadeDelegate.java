/*
 * Maps each content-category and channel-category call to one newly built action and hands it,
 * with getDataSource(), to PlainActionProcessor. Every method here takes that processor path, and
 * the finders and create return the action's result unchanged. The only state is whatever the base
 * holds, so calls do not depend on one another, and refreshChannelCategories has nothing to do.
 * Failures are sorted by type: each method lets through the checked exceptions it declares and
 * wraps everything else in InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.CreateContentCategoryAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.DeleteAllContentCategoriesAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.DeleteContentCategoryByCategoryIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.FindAllContentCategoriesAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.FindChannelCategoriesByCategoryIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.FindChannelCategoriesByVodkatvChannelIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.FindContentCategoryByCategoryIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.FindContentCategoryByCategoryNameAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions.UpdateContentCategoryAction;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each category configuration facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainCategoryConfigFacadeDelegate extends PlainFacadeDelegate implements CategoryConfigFacadeDelegate {

    /**
     * Passes null as the facade data source, so how getDataSource() behaves afterwards is up to
     * PlainFacadeDelegate.
     */
    public PlainCategoryConfigFacadeDelegate() {
        super(null);
    }

    /**
     * The data source is handed to the base class, and every action below is run with
     * getDataSource().
     */
    public PlainCategoryConfigFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public ContentCategoryTO createContentCategory(ContentCategoryTO contentCategoryTO) throws DuplicateInstanceException, InternalErrorException {
        // The category the action returns is passed back as it is. Whether it differs from the
        // argument, for example by a filled-in id, is up to the action.
        CreateContentCategoryAction action = new CreateContentCategoryAction(contentCategoryTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // A duplicate keeps its own type so the caller can tell it apart from an internal
            // failure. Without this branch the generic catch would wrap it.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ContentCategoryTO> findAllContentCategories() throws InternalErrorException {
        FindAllContentCategoriesAction action = new FindAllContentCategoriesAction();
        try {
            // The collection comes straight from the action with no copy made here, so an empty
            // table gives whatever empty result the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ContentCategoryTO findContentCategoryByCategoryId(Long categoryId) throws InstanceNotFoundException, InternalErrorException {
        FindContentCategoryByCategoryIdAction action = new FindContentCategoryByCategoryIdAction(categoryId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Not-found is passed through untouched, so callers can tell a missing id from a
            // broken lookup.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ContentCategoryTO findContentCategoryByCategoryName(String categoryName) throws InstanceNotFoundException, InternalErrorException {
        // The name is handed to the action exactly as given, and any case or blank handling is
        // left to the action.
        FindContentCategoryByCategoryNameAction action = new FindContentCategoryByCategoryNameAction(categoryName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateContentCategory(ContentCategoryTO contentCategoryTO) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        // An update can fail in either declared way, through a clash or a missing target. Each
        // keeps its own type, and the catches are ordered before the generic wrap.
        UpdateContentCategoryAction action = new UpdateContentCategoryAction(contentCategoryTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteContentCategoryByCategoryId(Long categoryId) throws InstanceNotFoundException, InternalErrorException {
        // Only not-found and internal errors are let through by type. Any other exception from the
        // delete is wrapped.
        DeleteContentCategoryByCategoryIdAction action = new DeleteContentCategoryByCategoryIdAction(categoryId);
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
    public void deleteAllContentCategories() throws InternalErrorException {
        // Takes no argument and returns no result, and the only failure a caller can see is
        // InternalErrorException.
        DeleteAllContentCategoriesAction action = new DeleteAllContentCategoriesAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void refreshChannelCategories() {
        // No cache is held here, so there is nothing to refresh.
    }

    @Override
    public Collection<ChannelCategoryTO> findChannelCategoriesByCategoryId(Long categoryId) throws InternalErrorException {
        // Not-found is not declared here. If the action threw it, the exception would reach the
        // caller wrapped in InternalErrorException.
        FindChannelCategoriesByCategoryIdAction action = new FindChannelCategoriesByCategoryIdAction(categoryId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelCategoryTO> findChannelCategoriesByVodkatvChannelId(String vodkatvChannelId) throws InternalErrorException {
        // Works like the lookup by category id, but is keyed by the channel's vodkatv id string,
        // which is passed on unchanged.
        FindChannelCategoriesByVodkatvChannelIdAction action = new FindChannelCategoriesByVodkatvChannelIdAction(vodkatvChannelId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
