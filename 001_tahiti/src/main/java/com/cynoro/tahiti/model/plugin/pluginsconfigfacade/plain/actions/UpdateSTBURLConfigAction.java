/*
 * Replaces the stored URL configuration of an STB by running the delete action for its id and then
 * the create action for the new configuration, within the same transactional connection. Both
 * actions are built in the constructor, so their construction errors surface then, and the result
 * of the create is what execute returns.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSTBURLConfigAction implements TransactionalPlainAction {

    private CreateSTBURLConfigAction createAction;
    private DeleteSTBURLConfigAction deleteAction;
    
    /**
     * Create the action
     * @param newConfigTO
     * @throws InternalErrorException
     */
    public UpdateSTBURLConfigAction(STBURLConfigTO newConfigTO)
            throws InternalErrorException {        
        createAction = new CreateSTBURLConfigAction(newConfigTO);
        deleteAction = new DeleteSTBURLConfigAction(newConfigTO.getStbId());
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        
        // The delete must run first; swapping the calls would let the delete act after the new
        // configuration has been written.
        deleteAction.execute(connection);
        return createAction.execute(connection);
        
    }

}
