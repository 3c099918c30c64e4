/*
 * Stores a network area together with its IPv4 subnets and country codes, with the two child
 * tables owned by the area row. Each method first works on the area row through the generic base
 * DAO. It then reaches the child rows through DAOs taken from their factories, on the same
 * Connection the caller passed in. Reads rebuild a NetworkAreaTO from the area row and its
 * children, and writes replace the children as a whole instead of comparing them. No commit or
 * rollback happens here, so grouping the several statements into one transaction is up to the
 * caller that owns the connection.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaCountryTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardSQLNetworkAreaDAO
    extends         IGSQLGenericDAO<Long, NetworkAreaTO>
    implements      SQLNetworkAreaDAO
{
    public StandardSQLNetworkAreaDAO()
    {
        super(NetworkAreaTO.class);
    }
    
    /** {@inheritDoc}
     *  
     */
    @Override
    public NetworkAreaTO create(
        Connection          connection,
        NetworkAreaTO    networkarea
    )
        throws
            InternalErrorException
    {
        NetworkAreaTO             createdNetworkAreaTO;
        Collection<NetworkAreaIPv4SubnetTO>   createdNetworkAreaIPv4SubnetTOs;
        Collection<NetworkAreaCountryTO> createdNetworkAreaCountryTOs;

        // The area row is inserted first because every child row needs the id assigned here, and
        // children are keyed by createdNetworkAreaTO.getId(), not by any id on the argument.
        createdNetworkAreaTO = super.create(connection, networkarea);
        
        /* Create NetworkArea IPv4 Subnets */
        createdNetworkAreaIPv4SubnetTOs = new ArrayList<>();
        // A null subnet collection skips creation and yields an empty list in the result, so
        // create always returns non-null child collections.
        if (networkarea.getNetworkAreaIPv4SubnetTOs() != null)
        {
            SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
            NetworkAreaIPv4SubnetTO          createdNetworkAreaIPv4SubnetTO;
            for (NetworkAreaIPv4SubnetTO networkAreaIPv4SubnetTO: networkarea.getNetworkAreaIPv4SubnetTOs())
            {
                // A fresh TO is built with a null id and the new area id, so any id or
                // networkAreaId already set on the caller's subnet is ignored and only subnet and
                // mask are copied.
                createdNetworkAreaIPv4SubnetTO = 
                    sqlNetworkAreaIPv4SubnetDAO.create(connection, new NetworkAreaIPv4SubnetTO(
                        null, createdNetworkAreaTO.getId(),
                        networkAreaIPv4SubnetTO.getSubnet(),
                        networkAreaIPv4SubnetTO.getMask()));
                createdNetworkAreaIPv4SubnetTOs.add(createdNetworkAreaIPv4SubnetTO);
            }
        }
        
        /* Create NetworkArea Countries */
        createdNetworkAreaCountryTOs = new ArrayList<>();
        if (networkarea.getNetworkAreaCountryTOs() != null)
        {
            SQLNetworkAreaCountryDAO          sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
            NetworkAreaCountryTO              createdNetworkAreaCountryTO;
            for (NetworkAreaCountryTO networkAreaCountryTO: networkarea.getNetworkAreaCountryTOs())
            {
                // Countries are rebuilt the same way as subnets: only the country code is taken
                // from the input.
                createdNetworkAreaCountryTO = 
                    sqlNetworkAreaCountryDAO.create(connection, new NetworkAreaCountryTO(
                        null, createdNetworkAreaTO.getId(),
                        networkAreaCountryTO.getCountryCode()));
                createdNetworkAreaCountryTOs.add(createdNetworkAreaCountryTO);
            }
        }
        
        // The result holds the created children, not the argument's, so their newly assigned ids
        // are visible. For example, an area with two subnets and null countries comes back with
        // the new id, the name, two created subnets and an empty country list.
        return (new NetworkAreaTO(createdNetworkAreaTO.getId(),
            createdNetworkAreaTO.getName(),
            createdNetworkAreaIPv4SubnetTOs,
            createdNetworkAreaCountryTOs));
    }

    /** {@inheritDoc}
     *  
     */
    @Override
    public NetworkAreaTO findById(
        Connection          connection,
        Long                id
    )
        throws
            InstanceNotFoundException, 
            InternalErrorException
    {
        SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
        SQLNetworkAreaCountryDAO         sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
        
        NetworkAreaTO networkarea;
        Collection<NetworkAreaIPv4SubnetTO>   networkAreaIPv4SubnetTOs;
        Collection<NetworkAreaCountryTO>  networkAreaCountryTOs;
        
        /* Get NetworkArea */
        networkarea = super.findById(connection, id);
        
        /* Get NetworkArea IPv4 Subnets */
        networkAreaIPv4SubnetTOs = 
            sqlNetworkAreaIPv4SubnetDAO.findByNetworkAreaId(connection, id);
        
        /* Get NetworkArea Countries*/
        networkAreaCountryTOs = 
            sqlNetworkAreaCountryDAO.findByNetworkAreaId(connection, id);
        
        // Children are looked up only after super.findById returns, so a missing id ends the call
        // before any child query runs. The returned TO joins the area row's id and name with the
        // two child collections.
        return (new NetworkAreaTO(networkarea.getId(),
            networkarea.getName(),
            networkAreaIPv4SubnetTOs,
            networkAreaCountryTOs));
    }

    /** {@inheritDoc}
     *  
     */
    @Override
    public Collection<NetworkAreaTO> findAll(
        Connection      connection
    )
        throws
            InternalErrorException
    {
        SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
        SQLNetworkAreaCountryDAO         sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
        
        List<QuerySortBy>             sortCriteria;
        QueryCriteria                 queryCriteria;
        
        Collection<NetworkAreaTO>            networkarea;
        Collection<NetworkAreaIPv4SubnetTO>  allNetworkAreaIPv4SubnetTOs;
        Collection<NetworkAreaCountryTO> allNetworkAreaCountryTOs;
        Map<Long, Collection<NetworkAreaIPv4SubnetTO>>
            networkAreaIPv4Subnets;
        Map<Long, Collection<NetworkAreaCountryTO>>
            networkAreaCountries;
        Collection<NetworkAreaTO>            result;
        Collection<NetworkAreaIPv4SubnetTO>  networkAreaIPv4SubnetTOs;
        Collection<NetworkAreaCountryTO> networkAreaCountryTOs;

        /* Get NetworkArea */
        sortCriteria = new ArrayList<>();
        // Areas come back ordered by name ascending, and the result keeps that order because the
        // final loop walks this collection in sequence.
        sortCriteria.add(
            new QuerySortBy("name", QuerySortBy.ASC));
        queryCriteria = new QueryCriteria(null, sortCriteria);
        networkarea = 
            super.findByCriteria(connection, queryCriteria);
        
        // Instead of one child query per area, all subnets and all countries are read once and
        // grouped in memory. The call therefore costs three queries however many areas exist.
        allNetworkAreaIPv4SubnetTOs =
            sqlNetworkAreaIPv4SubnetDAO.findAll(connection);

        /* Group findAll Results by NetworkAreaId */
        networkAreaIPv4Subnets = new HashMap<>();
        // Groups subnets by networkAreaId. For example, subnets a and b of area 1 and c of area 2
        // give {1: [a, b], 2: [c]}.
        for (NetworkAreaIPv4SubnetTO networkAreaIPv4SubnetTO: allNetworkAreaIPv4SubnetTOs) {
            if (!networkAreaIPv4Subnets.containsKey(networkAreaIPv4SubnetTO.getNetworkAreaId()))
            {
                networkAreaIPv4Subnets.put(networkAreaIPv4SubnetTO.getNetworkAreaId(), new ArrayList<>());
            }
            networkAreaIPv4Subnets.get(networkAreaIPv4SubnetTO.getNetworkAreaId()).add(networkAreaIPv4SubnetTO);
        }
        
        allNetworkAreaCountryTOs =
            sqlNetworkAreaCountryDAO.findAll(connection);
       
        networkAreaCountries = new HashMap<>();
        for (NetworkAreaCountryTO networkAreaCountryTO: allNetworkAreaCountryTOs) {
            if (!networkAreaCountries.containsKey(networkAreaCountryTO.getNetworkAreaId()))
            {
                networkAreaCountries.put(networkAreaCountryTO.getNetworkAreaId(), new ArrayList<>());
            }
            networkAreaCountries.get(networkAreaCountryTO.getNetworkAreaId()).add(networkAreaCountryTO);
        }
        
        result = new ArrayList<>();
        // An area with no entry in a map gets a new empty list instead of null. Child rows whose
        // networkAreaId matches no listed area are never attached.
        for (NetworkAreaTO networkAreaTO: networkarea)
        {
            networkAreaIPv4SubnetTOs = new ArrayList<>();
            if (networkAreaIPv4Subnets.containsKey(networkAreaTO.getId()))
            {
                networkAreaIPv4SubnetTOs = networkAreaIPv4Subnets.get(networkAreaTO.getId());
            }
            
            networkAreaCountryTOs = new ArrayList<>();
            if (networkAreaCountries.containsKey(networkAreaTO.getId()))
            {
                networkAreaCountryTOs = networkAreaCountries.get(networkAreaTO.getId());
            }
            
            // The list stored in the grouping map is passed to the TO itself, so each area's child
            // collection is the grouped list, not a separate copy.
            result.add(new NetworkAreaTO(networkAreaTO.getId(),
                networkAreaTO.getName(),
                networkAreaIPv4SubnetTOs,
                networkAreaCountryTOs));
        }
        
        return (result);
    }

    /** {@inheritDoc}
     *  
     */
    @Override
    public void update(
        Connection          connection,
        NetworkAreaTO    networkarea
    )
        throws
            InstanceNotFoundException, 
            InternalErrorException
    {
        SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
        SQLNetworkAreaCountryDAO         sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
        
        // The area row is updated first, so if that call throws, the child tables are left
        // untouched.
        super.update(connection, networkarea);
        
        /* Remove and create again NetworkArea IPv4 Subnets */
        sqlNetworkAreaIPv4SubnetDAO.removeByNetworkAreaId(connection, networkarea.getId());
        
        // Subnets are replaced, not merged: every existing subnet of the area was deleted just
        // above, then each given one is inserted again with a new id. A null collection therefore
        // leaves the area with no subnets, the same as an empty one.
        if (networkarea.getNetworkAreaIPv4SubnetTOs() != null)
        {
            for (NetworkAreaIPv4SubnetTO networkAreaIPv4SubnetTO: networkarea.getNetworkAreaIPv4SubnetTOs())
            {
                sqlNetworkAreaIPv4SubnetDAO.create(connection, new NetworkAreaIPv4SubnetTO(
                    null, networkarea.getId(), networkAreaIPv4SubnetTO.getSubnet(), 
                    networkAreaIPv4SubnetTO.getMask()));
            }
        }
        
        /* Remove and create again NetworkArea Countries */
        sqlNetworkAreaCountryDAO.removeByNetworkAreaId(connection, networkarea.getId());
        
        // Countries follow the same delete-then-insert rule, so a null or empty collection clears
        // them.
        if (networkarea.getNetworkAreaCountryTOs() != null)
        {
            for (NetworkAreaCountryTO networkAreaCountryTO: networkarea.getNetworkAreaCountryTOs())
            {
                sqlNetworkAreaCountryDAO.create(connection, new NetworkAreaCountryTO(
                    null, networkarea.getId(), networkAreaCountryTO.getCountryCode()));
            }
        }
    }

    /** {@inheritDoc}
     *
     *  Ensure related data removal.
     */
    @Override
    public void remove(
        Connection          connection,
        Long                id
    )
        throws
            InstanceNotFoundException, 
            InternalErrorException
    {
        // Child rows are removed before the area row so that none are left pointing at a removed
        // area id. An area with no subnets does not fail here because removeByNetworkAreaId
        // swallows InstanceNotFoundException.
        SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
        sqlNetworkAreaIPv4SubnetDAO.removeByNetworkAreaId(connection, id);

        SQLNetworkAreaCountryDAO         sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
        sqlNetworkAreaCountryDAO.removeByNetworkAreaId(connection, id);
        
        // The area row goes last, so a missing id surfaces here as InstanceNotFoundException after
        // the child deletes have already run on this connection.
        super.remove(connection, id);
    }

    /** 
     *  Ensure related data removal.
     */
    public void removeAll(
        Connection          connection,
        Long                id
    )
        throws
            InstanceNotFoundException, 
            InternalErrorException
    {
        // Both child tables are cleared before the area table, in the same order as remove.
        SQLNetworkAreaIPv4SubnetDAO      sqlNetworkAreaIPv4SubnetDAO = SQLNetworkAreaIPv4SubnetDAOFactory.getDAO();
        sqlNetworkAreaIPv4SubnetDAO.removeAll(connection);

        SQLNetworkAreaCountryDAO         sqlNetworkAreaCountryDAO = SQLNetworkAreaCountryDAOFactory.getDAO();
        sqlNetworkAreaCountryDAO.removeAll(connection);
        
        super.removeAll(connection);
    }
}
