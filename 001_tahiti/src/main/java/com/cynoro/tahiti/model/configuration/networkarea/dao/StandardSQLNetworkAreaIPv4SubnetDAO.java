/*
 * Stores the IPv4 subnets of network areas and adds lookup and deletion by the owning area's id on
 * top of the generic base DAO. Both methods select rows through the attribute name
 * "networkAreaId".
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLNetworkAreaIPv4SubnetDAO
    extends             IGSQLGenericDAO<Long, NetworkAreaIPv4SubnetTO>
    implements          SQLNetworkAreaIPv4SubnetDAO
{
    public StandardSQLNetworkAreaIPv4SubnetDAO()
    {
        super(NetworkAreaIPv4SubnetTO.class);
    }
    
    /** {@inheritDoc}
     *  
     */
    @Override
    public Collection<NetworkAreaIPv4SubnetTO> findByNetworkAreaId(
        Connection              connection,
        Long                    networkAreaId
    )
        throws
            InternalErrorException
    {
        // Returns every subnet whose networkAreaId equals the argument, using the base class's
        // lookup by attribute name. The area DAO uses this when loading a single area.
        return (super.findByAttrName(connection, "networkAreaId", networkAreaId));
    }
    
    /** {@inheritDoc}
     *  
     */
    @Override
    public void removeByNetworkAreaId(
        Connection              connection,
        Long                    networkAreaId
    )
        throws
            InternalErrorException
    {
        // An InstanceNotFoundException from the filtered delete is swallowed, so removing the
        // subnets of an area that has none does nothing. The area DAO depends on this in update
        // and remove, where the area may have no subnets.
        try
        {
            super.removeByFilter(connection, 
                new QueryFilterEq("networkAreaId", networkAreaId));
        }
        catch (InstanceNotFoundException ex)
        {
            /* Do nothing */
        }
    }
}
