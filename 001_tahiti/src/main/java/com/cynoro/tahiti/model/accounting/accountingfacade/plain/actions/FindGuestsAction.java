package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.GuestUtils;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

/**
 * This action obtains the guests.
**/
public class FindGuestsAction implements NonTransactionalPlainAction<ChunkTO<GuestTO>>
{
    private int startIndex;
    
    private int count;
    
    private String attrName;
    
    private Boolean ascending;
    
    

    /**
     * Creates action to obtain results with the default criteria and direction.
     * 
     * @param startIndex index of the first results to obtain.
     * @param count maximun number of elements to obtain
    **/
    public FindGuestsAction(int startIndex, int count)
    {
        this.startIndex=startIndex;
        this.count=count;
        // Default ordering is by sessionAccountingId ascending; this name goes through the same
        // transform in execute as names given by callers.
        this.attrName="sessionAccountingId";
        this.ascending=new Boolean(true);
    }

    /**
     * Creates action with the given criteria and direction.
     * 
     * @param attrName name of the attribute for which results must be ordered.
     * @param ascending direction in which results must be ordered.
     * @param startIndex index of the first results to obtain.
     * @param count maximun number of elements to obtain
    **/
    public FindGuestsAction(String attrName, Boolean ascending, int startIndex,
        int count)
    {
        this.startIndex=startIndex;
        this.count=count;
        this.attrName=attrName;
        // ascending is stored as given, so a null reaches the DAO unchanged.
        this.ascending=ascending;
    }



    public ChunkTO<GuestTO> execute(DataConnection connection)
	    throws InstanceNotFoundException, InternalErrorException 
    {
        SQLGuestDAO sqlGuestDAO;
        
        sqlGuestDAO=SQLGuestDAOFactory.getDAO();

        // Attribute names are translated by GuestUtils.transformVoDKATVAttrName before reaching
        // the DAO. startIndex and count are passed unshifted, unlike in
        // FindInactiveUserSessionsAction.
        return sqlGuestDAO.find(connection.getConnection(),
            GuestUtils.transformVoDKATVAttrName(attrName), ascending,
             startIndex, count);
    }

}
