/*
 * Stores tag trees in the STBTagTreeNode table using nested-set numbering. Each row holds treeId,
 * name, lft and rgt bounds that enclose every descendant's bounds, a parentId (null for the root)
 * and pos, a 0-based index among siblings. Reads return single nodes, children, whole trees in lft
 * order, and ancestor or branch id lists, all by comparing bounds. Writes (remove, updateLocation)
 * keep the numbering contiguous through protected helpers that shift lft, rgt and pos past a
 * border value. A move first negates the moving branch so those shifts skip it, then flips it back
 * with an offset. Every method works on the caller's Connection, closes its own statements, and
 * wraps SQLException in InternalErrorException; row creation is left to subclasses.
 */
package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This abstract DAO class is used for implementing the following operations:
 * layout recalculation, creation, find, find by tree, find tree from nodes,
 * find children, find root by tree, find by branch, existence, isAncestor,
 * update data, update location, removal and removal by tree.
 */
public abstract class AbstractSQLSTBTagTreeNodeDAO implements
        SQLSTBTagTreeNodeDAO {

    /**
     * The class holds no fields, so one instance can serve any number of connections; all state
     * lives in the database rows.
     */
    public AbstractSQLSTBTagTreeNodeDAO() {
    }

    // ///////////////////
    // Database operations
    // ///////////////////
    @Override
    public abstract STBTagTreeNodeTO create(Connection connection, STBTagTreeNodeTO nodeTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            InternalErrorException;

    /**
     * Looks up one node by primary key and builds a transfer object from its seven columns. When
     * no row matches it throws InstanceNotFoundException carrying the id. Most other operations
     * here call it first to get current bounds before doing their own query or update.
     */
    @Override
    public STBTagTreeNodeTO find(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException {
        // Declared outside the try so the finally block can reach them; they stay null if
        // preparing the statement fails.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            // Build query
            String queryString = "SELECT treeId, name, lft, rgt, parentId, pos"
                    + " FROM STBTagTreeNode" + " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);
            // JDBC parameter and column indexes start at 1; the running i++ keeps reads in step
            // with the order of the ? marks and the SELECT list, so reordering either means
            // reordering the reads too.
            int i = 1;
            preparedStatement.setLong(i++, id);
            resultSet = preparedStatement.executeQuery();
            // Check found data
            if (!resultSet.next()) {
                // A missing row is reported as not-found rather than returning null, so callers
                // such as isAncestorOf and updateLocation stop at the first unknown id.
                throw new InstanceNotFoundException(id,
                        STBTagTreeNodeTO.class.getName());
            }

            // Get the values of a row
            i = 1;
            // Columns are read in SELECT order: treeId, name, lft, rgt, parentId, pos.
            Long treeId = new Long(resultSet.getLong(i++));
            String name = resultSet.getString(i++);
            int lft = resultSet.getInt(i++);
            int rgt = resultSet.getInt(i++);
            Long parentId = new Long(resultSet.getLong(i++));
            // getLong returns 0 for SQL NULL, so wasNull, checked right after that read, is the
            // only way to tell a root (null parent) from a parent whose id is 0.
            if(resultSet.wasNull()) parentId = null;
            int pos = resultSet.getInt(i++);

            // Return the node
            return new STBTagTreeNodeTO(id, treeId, name, lft, rgt, parentId, pos);
        } catch (SQLException e) {
            // Every SQL failure in this class is wrapped the same way, so callers only see
            // InternalErrorException for database errors.
            throw new InternalErrorException(e);
        } finally {
            // Runs whether the method returned, threw not-found, or failed; the result set is
            // closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns the direct children of the given node in lft order, which is their left-to-right
     * sibling order. The lft > -1 filter drops rows whose bounds were negated by
     * updateSetLeftAndRightToNegativeWhenUpdateLocation. During updateLocation, that is what keeps
     * the moving node out of both its old and its new sibling list. Every returned object gets the
     * argument id as its parentId instead of a value read back from the row.
     */
    @Override
    public List<STBTagTreeNodeTO> findChildren(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // A null id is rejected before any statement is prepared, because setLong would have to
        // unbox it.
        if (id == null) {
            throw new InstanceNotFoundException("Null id provided",
                    STBTagTreeNodeTO.class.getName());
        }

        try {
            // Build query
            String queryString = "SELECT id, treeId, name, lft, rgt, pos"
                    + " FROM STBTagTreeNode" + " WHERE parentId = ?"
                    + " AND lft > -1" + " ORDER BY lft";
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int i = 1;
            preparedStatement.setLong(i++, id);
            resultSet = preparedStatement.executeQuery();
            
            // Create list of nodes
            List<STBTagTreeNodeTO> nodeTOs = new ArrayList<STBTagTreeNodeTO>();
            i = 1;
            // Each row yields one child; an unknown or childless id gives an empty list, not an
            // exception.
            while (resultSet.next()) {
                i = 1;
                Long childId = new Long(resultSet.getLong(i++));
                Long treeId = new Long(resultSet.getLong(i++));
                String name = resultSet.getString(i++);
                int lft = resultSet.getInt(i++);
                int rgt = resultSet.getInt(i++);
                int pos = resultSet.getInt(i++);
                // parentId is taken from the argument, since every row matched parentId = id.
                nodeTOs.add(new STBTagTreeNodeTO(childId, treeId, name, lft, rgt, id, pos));
            }
            return nodeTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Finds the direct child of parentId with exactly this name. If several children share the
     * name, the one with the smallest lft is returned because of the ORDER BY. The name is not
     * read back; the argument is reused. parentId must be non-null because setLong unboxes it.
     */
    @Override
    public STBTagTreeNodeTO findChildByName(Connection connection, Long parentId, String childName)
    	throws InstanceNotFoundException, InternalErrorException {
    	
    	PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Build query  
        	String queryString = "SELECT id, treeId, lft, rgt, pos" + " FROM STBTagTreeNode"
                    + " WHERE parentId = ? AND name = ?" + " ORDER BY lft";
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int i = 1;
            preparedStatement.setLong(i++, parentId);
            preparedStatement.setString(i++, childName);
            resultSet = preparedStatement.executeQuery();
            
            // Check found data
            if (!resultSet.next()) {
                // Not-found is keyed by the child name rather than an id, so the exception tells
                // which name was missing.
                throw new InstanceNotFoundException(childName,
                        STBTagTreeNodeTO.class.getName());
            }
            
            // Create the child node
            i = 1;
            Long nodeId = new Long(resultSet.getLong(i++));
            Long treeId = new Long(resultSet.getLong(i++));
            int lft = resultSet.getInt(i++);
            int rgt = resultSet.getInt(i++);
            int pos = resultSet.getInt(i++);
            
            // The parentId argument is reused, since the WHERE clause fixed it for the matched
            // row.
            return new STBTagTreeNodeTO(nodeId, treeId, childName, lft, rgt, parentId, pos);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Returns every node of one tree ordered by lft, which is pre-order: each parent comes before
     * all of its descendants. For example, root (1,6) with children A (2,3) and B (4,5) comes back
     * as root, A, B. A tree with no rows gives an empty list; no not-found exception is declared.
     */
    @Override
    public List<STBTagTreeNodeTO> findByTree(Connection connection, Long treeId)
            throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Build query
            String queryString = "SELECT id, name, lft, rgt, parentId, pos"
                    + " FROM STBTagTreeNode" + " WHERE treeId = ?"
                    + " ORDER BY lft";
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int i = 1;
            preparedStatement.setLong(i++, treeId);
            resultSet = preparedStatement.executeQuery();

            //Create a list of nodes that belong to the target tree
            List<STBTagTreeNodeTO> nodeTOs = new ArrayList<STBTagTreeNodeTO>();
            i = 1;
            while (resultSet.next()) {
                i = 1;
                // Column order here differs from find: id first, and treeId is not selected
                // because it is the filter value passed in.
                Long id = new Long(resultSet.getLong(i++));
                String name = resultSet.getString(i++);
                int lft = resultSet.getInt(i++);
                int rgt = resultSet.getInt(i++);
                Long parentId = new Long(resultSet.getLong(i++));
                //If a null is returned, the node is the root node
                if(resultSet.wasNull()) parentId = null;
                int pos = resultSet.getInt(i++);
                
                nodeTOs.add(new STBTagTreeNodeTO(id, treeId, name, lft, rgt, parentId, pos));
            }
            return nodeTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Delegates with no tree filter, so only the node ids decide the result.
     */
    @Override
    public List<STBTagTreeNodeTO> findTreeFragmentFromNodes(Connection connection,
            Collection<Long> nodeIds) throws InternalErrorException {
        return findTreeFragmentFromNodes(connection, null, nodeIds);
    }

    /**
     * Returns the nodes whose bounds enclose all of the given nodes at once, in lft order. The
     * first query takes the smallest lft and largest rgt among the ids; the second keeps rows with
     * lft <= min and rgt >= max. For example, nodes (3,4) and (7,8) under A (2,9) under root
     * (1,10) give min 3 and max 8, so only root and A qualify. A single id returns that node plus
     * all its ancestors, since its own bounds equal the span.
     */
    @Override
    public List<STBTagTreeNodeTO> findTreeFragmentFromNodes(Connection connection, Long treeId,
            Collection<Long> nodeIds) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        // Empty or null input returns an empty list without touching the database; the WHERE
        // clause would otherwise have no conditions.
        if (nodeIds == null || nodeIds.size() == 0)
            return new ArrayList<STBTagTreeNodeTO>();

        try {
            // Build query
            StringBuffer query1 = new StringBuffer("SELECT MIN(lft), MAX(rgt) FROM stbtagtreenode WHERE ");
            // Ids are written into the SQL text as literals, each followed by OR. For ids {5, 9}
            // the clause becomes "id=5 OR id=9 OR" before trimming.
            for(Long nodeId : nodeIds) {
                query1.append(" id=" + nodeId + " OR");
            }
            // Deletes the final two characters, the word OR, leaving a trailing space that SQL
            // ignores.
            query1.delete(query1.length() - 2, query1.length()); // Remove last OR
            
            preparedStatement = connection.prepareStatement(query1.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            resultSet = preparedStatement.executeQuery();
            if(!resultSet.next())
                return new ArrayList<STBTagTreeNodeTO>();
            int i = 1;
            // MIN and MAX come back as NULL when no id matched; getLong then gives 0 for both, so
            // the second query uses lft<=0 AND rgt>=0.
            long min = resultSet.getLong(i++);
            long max = resultSet.getLong(i++);
            // The first statement is closed here so its variables can be reused. Setting them to
            // null keeps the finally block from closing the same objects a second time.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
            resultSet = null;
            preparedStatement = null;
            
            StringBuffer query2 = new StringBuffer("SELECT id, treeId, name, lft, rgt, parentId, pos" 
                    +  " FROM STBTagTreeNode"
                    + " WHERE " + ( (treeId != null) ? "treeId = " + treeId + " AND " : "" ) + "(");

            // The enclosing condition is written into the SQL text because min and max are plain
            // numbers computed above.
            query2.append(" lft<=" + min + " AND rgt>=" + max);
            
            query2.append(") ORDER BY lft");

            // Execute query
            preparedStatement = connection.prepareStatement(query2.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            i = 1;
            resultSet = preparedStatement.executeQuery();

            // Create list with the found data
            List<STBTagTreeNodeTO> nodeTOs = new ArrayList<STBTagTreeNodeTO>();
            while (resultSet.next()) {
                i = 1;
                // The tree id is read back from each row because treeId may be null here, in which
                // case rows from any tree can match.
                Long id = new Long(resultSet.getLong(i++));
                Long treeIdFromDB = new Long(resultSet.getLong(i++));
                String name = resultSet.getString(i++);
                int lft = resultSet.getInt(i++);
                int rgt = resultSet.getInt(i++);
                Long parentId = new Long(resultSet.getLong(i++));
                //If a null is returned, the node is the root node
                if(resultSet.wasNull()) parentId = null;
                int pos = resultSet.getInt(i++);
                nodeTOs.add(new STBTagTreeNodeTO(id, treeIdFromDB, name, lft, rgt,
                        parentId, pos));
            }
            return nodeTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Delegates with no tree filter.
     */
    @Override
    public List<STBTagTreeNodeTO> findTreeFragmentUnion(Connection connection,
            Collection<Long> nodeIds) throws InternalErrorException {
        return findTreeFragmentUnion(connection, null, nodeIds);
    }

    /**
     * Returns every given node plus all of its ancestors, each row once, in lft order. One OR
     * branch per id compares a row's bounds with that node's bounds, read by subqueries. For
     * example, nodes (3,4) and (7,8) under A (2,9) under root (1,10) give root, A, (3,4), (7,8).
     * Unlike findTreeFragmentFromNodes, a node is kept even when it does not enclose the others.
     * When treeId is null, the bound comparison applies to rows of every tree.
     */
    @Override
    public List<STBTagTreeNodeTO> findTreeFragmentUnion(Connection connection, Long treeId,
            Collection<Long> nodeIds) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        // Empty or null input returns an empty list before any SQL is built.
        if (nodeIds == null || nodeIds.size() == 0)
            return new ArrayList<STBTagTreeNodeTO>();

        try {
            // Build query: each given node together with all its ancestors
            StringBuffer query = new StringBuffer(
                      "SELECT id, treeId, name, lft, rgt, parentId, pos" 
                    +  " FROM STBTagTreeNode"
                    + " WHERE " + ( (treeId != null) ? "treeId = " + treeId + " AND " : "" ) + "(");
            // Each id appears twice as a literal in subqueries. An id with no row makes its
            // subqueries yield NULL, so that branch matches nothing and the rest still apply.
            for (Long nodeId : nodeIds) {
                query.append(" (lft<=(SELECT lft FROM STBTagTreeNode WHERE id = " + nodeId+
                        ")");
                query.append(" AND rgt>=(SELECT rgt FROM STBTagTreeNode WHERE id = "+ nodeId 
                        + "))");
                query.append(" OR");
            }
            // Removes the trailing OR left by the loop, then closes the parenthesis opened in the
            // WHERE prefix.
            query.delete(query.length() - 2, query.length()); // Remove last OR
            query.append(") ORDER BY lft");

            // Execute query
            preparedStatement = connection.prepareStatement(query.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            resultSet = preparedStatement.executeQuery();

            // Create list with the found data
            List<STBTagTreeNodeTO> nodeTOs = new ArrayList<STBTagTreeNodeTO>();
            while (resultSet.next()) {
                int i = 1;
                Long id = new Long(resultSet.getLong(i++));
                Long treeIdFromDB = new Long(resultSet.getLong(i++));
                String name = resultSet.getString(i++);
                int lft = resultSet.getInt(i++);
                int rgt = resultSet.getInt(i++);
                Long parentId = new Long(resultSet.getLong(i++));
                //If a null is returned, the node is the root node
                if(resultSet.wasNull()) parentId = null;
                int pos = resultSet.getInt(i++);
                nodeTOs.add(new STBTagTreeNodeTO(id, treeIdFromDB, name, lft, rgt,
                        parentId, pos));
            }
            return nodeTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns the parentless node of the tree, or null if there is none.
     */
    @Override
    public STBTagTreeNodeTO findRootByTree(Connection connection, Long treeId)
            throws InternalErrorException {
        
        // The root is identified by parentId IS NULL, not by lft = 1. No ORDER BY is used, so if
        // several parentless rows existed, whichever comes first is returned.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Build query
            String queryString = "SELECT id, name, lft, rgt, pos"
                    + " FROM STBTagTreeNode"
                    + " WHERE treeId = ? AND parentId IS NULL";
            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, treeId);
            resultSet = preparedStatement.executeQuery();
            //Check found data
            if (!resultSet.next()) {
                // A tree with no root gives null instead of an exception; callers must check for
                // it.
                return null;
            }
            //Get root properties from the result of the query
            i = 1;
            Long id = new Long(resultSet.getLong(i++));
            String name = resultSet.getString(i++);
            int lft = resultSet.getInt(i++);
            int rgt = resultSet.getInt(i++);
            int pos = resultSet.getInt(i++);
            // parentId is passed as null directly, since the query only matches parentless rows.
            return new STBTagTreeNodeTO(id, treeId, name, lft, rgt, null, pos);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * @return list of child ids, including node itself, in descending order of lft
     */
    @Override
    public List<Long> findBranchNodes(Connection connection, Long nodeId)
            throws InstanceNotFoundException, InternalErrorException {
        
        // The node is loaded first to get its treeId, so an unknown id fails with
        // InstanceNotFoundException before the join runs.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            STBTagTreeNodeTO nodeTO;
            //Get node data
            nodeTO = find(connection, nodeId);
            
            // Build main queryString
            String queryString = 
                  "SELECT child.id"
                + " FROM STBTagTreeNode AS node,"
                + "      STBTagTreeNode AS child"
                + " WHERE (node.treeId = ?)"
                + " AND (node.treeId = child.treeId)"
                + " AND (child.lft BETWEEN node.lft AND node.rgt)"
                + " AND (node.id = ?)"
                + " ORDER BY child.lft DESC";

            // Set values in queryString
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // The self-join keeps rows whose lft lies between the node's lft and rgt, which covers
            // the node itself and every descendant. Descending lft puts each descendant before its
            // ancestors. For example, node (2,7) with children (3,4) and (5,6) yields the ids of
            // (5,6), (3,4), (2,7) in that order.
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setLong(i++, nodeTO.getId());
            // Execute queryString
            resultSet = preparedStatement.executeQuery();
            // Add results to a list
            List<Long> ids = new ArrayList<Long>();
            i = 1;
            while (resultSet.next()) {
                i = 1;
                Long id = new Long(resultSet.getLong(i++));
                ids.add(id);
            }
            return ids;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @return list of parent ids, including node itself, in descending order of lft
     */
    @Override
    public List<Long> findHierarchyByNodeId(Connection connection, Long nodeId)
        throws InstanceNotFoundException, InternalErrorException {
        
        // The node is loaded first so an unknown id raises not-found and the tree id is known for
        // the join.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            STBTagTreeNodeTO nodeTO;
            //Get node data
            nodeTO = find(connection, nodeId);
            
            // Build main queryString
            String queryString = 
                  "SELECT parent.id"
                + " FROM STBTagTreeNode AS node,"
                + "      STBTagTreeNode AS parent"
                + " WHERE (node.treeId = ?)"
                + " AND (node.treeId = parent.treeId)"
                + " AND (node.lft BETWEEN parent.lft AND parent.rgt)"
                + " AND (node.id = ?)"
                + " ORDER BY parent.lft DESC";

            // Set values in queryString
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // Keeps rows whose range contains the node's lft, meaning the node itself and all its
            // ancestors. Descending lft lists the node first and the root last. For example, leaf
            // (3,4) under A (2,9) under root (1,10) yields the ids of the leaf, A, then root.
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setLong(i++, nodeTO.getId());
            // Execute queryString
            resultSet = preparedStatement.executeQuery();
            // Add results to a list
            List<Long> ids = new ArrayList<Long>();
            i = 1;
            while (resultSet.next()) {
                i = 1;
                Long id = new Long(resultSet.getLong(i++));
                ids.add(id);
            }
            return ids;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * True when a row with this primary key exists; one row is enough, so only the first next() is
     * checked.
     */
    @Override
    public boolean exists(Connection connection, Long nodeId)
            throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Build query
            String queryString = "SELECT id" + " FROM STBTagTreeNode"
                    + " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int i = 1;
            preparedStatement.setLong(i++, nodeId);
            resultSet = preparedStatement.executeQuery();

            // Return boolean answer
            return resultSet.next();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Answers whether the node has a direct child with exactly this name, for sibling-name
     * uniqueness. The parent is checked first, so an unknown node raises InstanceNotFoundException
     * instead of returning false. There is no lft filter, so children whose bounds are currently
     * negated also count.
     */
    @Override
    public boolean existsNameInChildrenOfNode(Connection connection, 
    		Long nodeId, String name)
	    throws InstanceNotFoundException, InternalErrorException {
    
    	PreparedStatement preparedStatement = null;
    	ResultSet resultSet = null;

    	//Throw an exception if node does not exist
    	if(!exists(connection, nodeId)) {
    		throw new InstanceNotFoundException("Node not found: " + nodeId, STBTagTreeNodeTO.class.getName());
    	}
    	
    	try {
    		// Build query
    		String queryString = "SELECT id FROM STBTagTreeNode"
    			+ " WHERE parentId = ? AND name = ?";
    		preparedStatement = connection.prepareStatement(queryString,
    				ResultSet.TYPE_SCROLL_INSENSITIVE,
    				ResultSet.CONCUR_READ_ONLY);
    		int i = 1;
    		preparedStatement.setLong(i++, nodeId);	
    		preparedStatement.setString(i++, name);	
    		resultSet = preparedStatement.executeQuery();

    		// Return boolean answer
    		return resultSet.next();

    	} catch (SQLException e) {
    		throw new InternalErrorException(e);
    	} finally {
    		GeneralOperations.closeResultSet(resultSet);
    		GeneralOperations.closeStatement(preparedStatement);
    	}

    }

      
    /**
     * True when the tree already has a parentless row, using the same test as findRootByTree.
     */
    @Override
    public boolean existsRootInTree(Connection connection, Long treeId)
	    throws InternalErrorException {
    
    	PreparedStatement preparedStatement = null;
    	ResultSet resultSet = null;

    	try {
    		// Build query
    		String queryString = "SELECT id FROM STBTagTreeNode"
    				+ " WHERE treeId = ? AND parentId IS NULL";
    		preparedStatement = connection.prepareStatement(queryString,
    				ResultSet.TYPE_SCROLL_INSENSITIVE,
    				ResultSet.CONCUR_READ_ONLY);
    		int i = 1;
    		preparedStatement.setLong(i++, treeId);	
    		resultSet = preparedStatement.executeQuery();

    		// Return boolean answer
    		return resultSet.next();
    	} catch (SQLException e) {
    		throw new InternalErrorException(e);
    	} finally {
    		GeneralOperations.closeResultSet(resultSet);
    		GeneralOperations.closeStatement(preparedStatement);
    	}

    }

    /**
     * Strict comparisons mean a node is never its own ancestor. For example, ancestor (2,9) and
     * node (3,4) give 3 > 2 and 4 < 9, so the result is true. The treeId check is needed because
     * bounds restart in each tree. Both ids must exist, or find throws before any comparison.
     */
    @Override
    public boolean isAncestorOf(Connection connection, Long ancestorId, Long nodeId)
            throws InstanceNotFoundException, InternalErrorException {
        
        // Get node data
        STBTagTreeNodeTO nodeTO = this.find(connection, nodeId);
        STBTagTreeNodeTO ancestorTO = this.find(connection, ancestorId);
        
        //If the ancestorTO's left and right values surround nodeTO's ones
        //and both nodes belong to the same tree -> nodeTO is a descendant of ancestorTO
        if (nodeTO.getLeft() > ancestorTO.getLeft()
         && nodeTO.getRight() < ancestorTO.getRight()
         && nodeTO.getTreeId().equals(ancestorTO.getTreeId())) {
            return true;
        }
        return false;
    }

    @Override
    public STBTagTreeNodeTO updateLocation(Connection connection, STBTagTreeNodeTO nodeTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            InternalErrorException {
        
        // Moves a node and its whole branch under nodeTO's parent at sibling index nodeTO's pos.
        // The order is: negate the branch, close the gap at the old place, open a gap of the same
        // width at the new place, flip the branch back with an offset, then write the node's own
        // row. The steps are separate statements on the given connection, so the bounds are only
        // consistent once all of them have run. The root, and moves into the node itself or its
        // descendants, are refused with DuplicateInstanceException.
        PreparedStatement preparedStatement = null;

        try {
            // Get old data from node
            STBTagTreeNodeTO oldNodeTO = find(connection, nodeTO.getId());

            //Throws an exception if trying to move the root node
            if (oldNodeTO.getParentId() == null) {
                // A node without a parent is the tree root, and a move would leave the tree
                // without one.
                throw new DuplicateInstanceException(nodeTO.getName(),
                        STBTagTreeNodeTO.class.getName());
            }
            
            //Set the old parent and tree id if new ones are not provided
            if (nodeTO.getParentId() == null) {
                // A null parent or tree in the request means "keep the current one", so callers
                // may send only a new pos.
                nodeTO.setParentId(oldNodeTO.getParentId());
            }
            if (nodeTO.getTreeId() == null) {
                nodeTO.setTreeId(oldNodeTO.getTreeId());
            }

            //If the node is trying to move inside itself or one of its descendants
            //this would create a loop
            if (nodeTO.getParentId() != null
                    && (nodeTO.getParentId().equals(nodeTO.getId())
                    || isAncestorOf(connection, nodeTO.getId(), nodeTO.getParentId()))) {
                // Moving under itself or a descendant would make the branch contain its own
                // parent. For example, moving A (2,9) under its child (3,4) fails, because
                // isAncestorOf(A, child) is true.
                throw new DuplicateInstanceException(nodeTO.getName(),
                        STBTagTreeNodeTO.class.getName());
            }
            
                    // ////////////////////////////////////
                    // Update data for later moving the node
                    // ////////////////////////////////////

                    int left = oldNodeTO.getLeft(); //Old values
                    // Captured before any update, because the gap-closing helpers below need the
                    // pre-move right bound as their border.
                    int right = oldNodeTO.getRight(); //That can change

                    // A leaf (5,6) has width 2; branch (2,7) with two leaf children has width 6.
                    // The same width is removed at the old place and added at the new one.
                    int width = (right - left) + 1; //Width of branch (2 for leafs) 

                    // Temporary negative values for new branch, to prevent collisions
                    int negativeStart = oldNodeTO.getLeft() * -1;
                    // After this call the branch occupies the range -rgt to -lft. Every later
                    // shift only touches lft or rgt greater than a positive border, so the negated
                    // rows stay put. findChildren also skips them through its lft > -1 filter.
                    // negativeStart is minus the old lft and is used to compute the final offset.
                    updateSetLeftAndRightToNegativeWhenUpdateLocation(connection, oldNodeTO);
                    
                    // Get list of siblings to the moving node (if any)
                    List<STBTagTreeNodeTO> oldSiblingNodes = null;
                    // Siblings are read after negation, so the moving node is not in the list and
                    // its size counts the remaining siblings. Because pos is 0-based, pos < size
                    // means some sibling followed it. For example, siblings at pos 0, 1, 2 and
                    // moving pos 1 leave 2 siblings, and 1 < 2.
                    if(oldNodeTO.getParentId() == null) {
                        oldSiblingNodes = new ArrayList<STBTagTreeNodeTO>();
                    } else {
                        oldSiblingNodes = findChildren(connection, oldNodeTO.getParentId());
                    }

                    // If there are no siblings nothing is done 
                    // If the node is different from the last child
                    if(oldNodeTO.getPos() < oldSiblingNodes.size()) {
                        //Update "position" field for following siblings
                        updatePosSiblingsWhenRemove(connection, oldNodeTO, oldNodeTO.getRight());
                    }
                
                    //Update "lft" and "rgt" fields
                    updateLeftValuesWhenRemove(connection, oldNodeTO, right, width);
                    // Closes the old gap: every lft and rgt greater than the old right bound drops
                    // by width. For example, moving leaf (3,4) out of A (2,7), whose other child
                    // is (5,6), with B at (8,9) and root at (1,10): (5,6) becomes (3,4), B becomes
                    // (6,7), A's rgt becomes 5 and root's rgt becomes 8. The negated rows are
                    // untouched.
                    updateRightValuesWhenRemove(connection, oldNodeTO, right, width);
                    
                    // Reset before the new place is computed; both branches below assign them.
                    left = 0;
                    right = 0;
                    int pos = 0;

                    //Get list of potential new siblings to the moving node (if any)
                    List<STBTagTreeNodeTO> newSiblingNodes = null;
                    // Read after the old gap was closed, so the sibling bounds used below already
                    // reflect the removal.
                    if(nodeTO.getParentId() == null) {
                        newSiblingNodes = new ArrayList<STBTagTreeNodeTO>();
                    } else {
                        newSiblingNodes = findChildren(connection, nodeTO.getParentId());
                    }

                    // Add as a child, sibling if there are any
                    if(newSiblingNodes.size()>0 && nodeTO.getPos()>0) {

                        //Indicates if it is inserted in mid of the sibling list 
                        //or at the end
                        if(newSiblingNodes.size() > nodeTO.getPos()) {
                            // A requested pos inside the list inserts the node before the sibling
                            // currently at that index; a larger pos is clamped to the list size,
                            // which appends it. For example, with 3 siblings a requested pos of 7
                            // becomes 3, and the node goes after the sibling at index 2.
                            pos = nodeTO.getPos();
                        } else {
                            pos = newSiblingNodes.size();
                        }
                        
                        //The previous sibling is the one it is inserted after
                        //If it is inserted at pos=0, then it becomes child of the 
                        //parent node
                        STBTagTreeNodeTO newPrevSiblingNode = newSiblingNodes.get(pos - 1);
                        //New value for lft is the right value of the new prev sibling + 1
                        left = newPrevSiblingNode.getRight() + 1;
                        //New value for rgt, is lft (=rgt of new prev sibling+1) + width (of branch) - 1
                        right = (newPrevSiblingNode.getRight()+1) + width - 1;

                        //Update pos values
                        updatePosSiblingsWhenCreate(connection, nodeTO , newPrevSiblingNode
                                .getRight());
                        //Make room for the branch after the new prev sibling
                        updateLeftValuesWhenCreate(connection, nodeTO , newPrevSiblingNode
                                .getRight(), width);
                        // Opens the new gap after the previous sibling's rgt: every lft and rgt
                        // greater than that value grows by width. For example, previous sibling
                        // (3,4) with width 2 shifts everything after 4 by 2 and widens the parent,
                        // freeing slots 5 and 6, so the branch gets left 5 and right 6.
                        updateRightValuesWhenCreate(connection, nodeTO , newPrevSiblingNode
                                .getRight(), width);
                    }
                    else {

                        //Pos equals 0 for it is the first child of the new parent
                        pos = 0;

                        //Get parent node data
                        STBTagTreeNodeTO newParentNode = find(connection, nodeTO.getParentId());
                        // With no siblings, or a requested pos of 0, the node becomes the first
                        // child, starting just inside the parent. For example, parent (2,5) and
                        // width 2 give left 3 and right 4.
                        left = newParentNode.getLeft() + 1;
                        right = newParentNode.getLeft() + width;

                        //Update pos values if there were siblings
                        if(newSiblingNodes.size()>0)
                            updatePosSiblingsWhenCreate(connection, nodeTO , newParentNode
                                    .getLeft());    
                        //Update values of lft and rgt
                        updateLeftValuesWhenCreate(connection, nodeTO , newParentNode.getLeft(), width);
                        // The border is the parent's lft, so every existing child and every later
                        // node shifts right by width. The parent's own rgt also grows, since it is
                        // greater than its lft. The pos update with the same border raises all
                        // current children's pos by one.
                        updateRightValuesWhenCreate(connection, nodeTO , newParentNode.getLeft(), width);
                    }

                    /*
                     * I now proceed to update the whole tree so that it holds coherence
                     */

                    //Offset that moves the negative branch to its new positive values
                    int sum = left + negativeStart;

                    //Update new branch, adding the correct sum
                    updateSetLeftAndRightToPositiveWhenUpdateLocation(connection, nodeTO, sum);

                // Update the moved node
                String updateString = "UPDATE STBTagTreeNode SET lft = ?, rgt = ?, parentId = ?, pos = ?"
                        + " WHERE id = ?";
                // Just before this, each negated bound b was turned into -b + sum, with sum equal
                // to the new left minus the old left. For example, old (3,4) moved to left 7 gives
                // sum 4, so (-3,-4) becomes (7,8). This statement then writes the node's own
                // bounds together with its new parent and pos.
                preparedStatement = connection.prepareStatement(updateString);
                int i = 1;
                preparedStatement.setInt(i++, left);
                preparedStatement.setInt(i++, right);
                // parentId is non-null here: a null request was replaced by the old parent, and
                // roots were refused earlier.
                preparedStatement.setLong(i++, nodeTO.getParentId());
                preparedStatement.setLong(i++, pos);
                preparedStatement.setLong(i++, nodeTO.getId());
                int updatedRows = preparedStatement.executeUpdate();
                // Exactly one row must change; these SQLExceptions are wrapped by the catch below
                // like any other database failure.
                if (updatedRows == 0) {
                    throw new SQLException(
                            "Can not update row in table 'STBTagTreeNode'");
                } else if (updatedRows > 1) {
                    throw new SQLException(
                            "Duplicate row in table 'STBTagTreeNode'");
                }
                // The name is taken from the stored row, because a move never changes it; renaming
                // is updateData's job.
                return new STBTagTreeNodeTO(nodeTO.getId(), nodeTO.getTreeId(), oldNodeTO
                            .getName(), left, right, nodeTO.getParentId(), pos);
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Only this method's own statement is closed here; each helper closes the statement it
            // opened.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    
    @Override
    public STBTagTreeNodeTO updateData(Connection connection, STBTagTreeNodeTO nodeTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            InternalErrorException {
        
        // Changes only a node's name and leaves bounds, parent and pos as they are.
        PreparedStatement preparedStatement = null;

        try {
            // Get old data from node
            STBTagTreeNodeTO oldNodeTO = find(connection, nodeTO.getId());

            //Check if name is unique into the siblings unless it is the tree root node
            if (oldNodeTO.getParentId() != null) {
                // Uniqueness is checked only when the name actually changes, so saving a node
                // under its current name does not clash with itself. Root nodes skip the check
                // because they have no sibling set.
                if (!oldNodeTO.getName().equals(nodeTO.getName())
                        && existsNameInChildrenOfNode(connection, oldNodeTO.getParentId(), nodeTO.getName())) {
                    throw new DuplicateInstanceException(nodeTO.getName(),
                            STBTagTreeNodeTO.class.getName());
                }
            }

            //Update data
            String updateString = "UPDATE STBTagTreeNode SET name = ?" + " WHERE id = ?";
            preparedStatement = connection.prepareStatement(updateString);
            int i = 1;
            preparedStatement.setString(i++, nodeTO.getName());
            preparedStatement.setLong(i++, nodeTO.getId());
            int updatedRows = preparedStatement.executeUpdate();
            if (updatedRows == 0) {
                throw new SQLException(
                        "Can not update row in table 'STBTagTreeNode'");
            } else if (updatedRows > 1) {
                throw new SQLException(
                        "Duplicate row in table 'STBTagTreeNode'");
            }
            // The result combines the stored row with the new name, without reading the row back.
            return new STBTagTreeNodeTO(oldNodeTO.getId(), oldNodeTO.getTreeId(), nodeTO
                        .getName(), oldNodeTO.getLeft(),
                    oldNodeTO.getRight(), oldNodeTO.getParentId(), oldNodeTO.getPos());
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException {
        
        // Deletes a node with its whole branch and closes the gap left in the numbering. For
        // example, deleting A (2,7) with children (3,4) and (5,6), where B is (8,9) under root
        // (1,10), removes the three rows with lft from 2 to 7 (width 6). B then becomes (2,3) and
        // root becomes (1,4).
        PreparedStatement preparedStatement = null;

        try {
            // Get data from node
            STBTagTreeNodeTO nodeTO = find(connection, id);

            // Values used later to update the nodes which were after nodeTO
            int left = nodeTO.getLeft();
            int right = nodeTO.getRight();
            int width = right - left + 1;

            // Remove the nodeTO and its possible children (with left and right
            // between the left and right value of the nodeTO
            String queryString = "DELETE FROM STBTagTreeNode"
                    + " WHERE (treeId = ?) AND (lft BETWEEN ? AND ?)";

            // Set the values in the queryString
            preparedStatement = connection.prepareStatement(queryString);
            // The range condition removes the node and every descendant in one statement, since
            // all descendants' lft lie inside the node's bounds.
            int i = 1;   //If the node has no children it delete only itself               
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, left);
            preparedStatement.setInt(i++, right);
            // Execute the queryString
            int removedRows = preparedStatement.executeUpdate();
            // Zero deleted rows, after find succeeded, means the row vanished in between; this is
            // reported as not-found.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(id,
                        STBTagTreeNodeTO.class.getName());
            }

            // ////////////////////
            // Position among siblings
            // ////////////////////
            // Get list of siblings to the removed node (if any)
            List<STBTagTreeNodeTO> siblingNodes = null;
            // Siblings are read after the delete, so the removed node is not among them. As in
            // updateLocation, pos < size means a later sibling needs its pos lowered. For example,
            // removing pos 0 of three children leaves 2, and 0 < 2.
            if(nodeTO.getParentId() == null) {
                siblingNodes = new ArrayList<STBTagTreeNodeTO>();
            } else {
                siblingNodes = findChildren(connection, nodeTO.getParentId());
            }

            // If there are no siblings nothing is done 
            // If the node is different than the last child
            if(nodeTO.getPos() < siblingNodes.size()) {
                //Update "position" field for following siblings
                updatePosSiblingsWhenRemove(connection, nodeTO, nodeTO.getRight());
            }
                
            //Update "lft" and "rgt" fields
            updateLeftValuesWhenRemove(connection, nodeTO, right, width);
            // Everything after the removed right bound moves left by width, as in the example
            // above.
            updateRightValuesWhenRemove(connection, nodeTO, right, width);
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    @Override
    public void removeByTree(Connection connection, Long treeId)
            throws InternalErrorException {

        // Deletes every node of the tree in one statement; a tree with no rows just affects zero
        // rows and raises nothing.
        PreparedStatement preparedStatement = null;

        try {
            // Build query
            String queryString = "DELETE FROM STBTagTreeNode"
                    + " WHERE treeId = ?";
            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, treeId);
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    // ///////////////////
    // Internal helpers
    // ///////////////////

    protected void updatePosSiblingsWhenCreate(Connection connection,
            STBTagTreeNodeTO nodeTO, int border) throws InternalErrorException {
        
        // Raises pos by one for siblings in the same tree and parent whose lft is greater than
        // border. Callers pass the previous sibling's rgt to shift only later siblings, or the
        // parent's lft to shift all of its children.
        PreparedStatement preparedStatement = null;
        
        try {

            // "= ?" never matches NULL in SQL, so root-level siblings need IS NULL. In that case
            // the parentId parameter is skipped, and border moves to the second index.
            final String PARENT_COMPARATOR_STR = (nodeTO.getParentId() == null) ?
                    "IS NULL" : "= ?";
            
            // Increment the "pos" value of the siblings of nodeTO which were after nodeTO
            String updateStringPos = "UPDATE STBTagTreeNode SET pos = pos + 1"
                    + " WHERE treeId = ? AND parentId " + PARENT_COMPARATOR_STR
                    + " AND lft > ?";
            preparedStatement = connection.prepareStatement(updateStringPos);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            if(nodeTO.getParentId() != null) preparedStatement.setLong(i++, nodeTO.getParentId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();
       
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Lowers pos by one for later siblings in the same tree and parent. Both callers pass the
     * node's old rgt as border, so only siblings to its right move. For example, siblings at pos
     * 0, 1, 2 with pos 1 removed leave the last one at pos 1.
     */
    protected void updatePosSiblingsWhenRemove(Connection connection, STBTagTreeNodeTO nodeTO, int border)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;


        try {

            // Same NULL handling as in updatePosSiblingsWhenCreate; the parameter count changes
            // with it.
            final String PARENT_COMPARATOR_STR = (nodeTO.getParentId() == null) ?
                    "IS NULL" : "= ?"; 
        	// Update the "pos" value of the siblings of nodeTO which were after nodeTO
            String updateStringPos = "UPDATE STBTagTreeNode SET pos = pos - 1"
            	+ " WHERE treeId = ? AND parentId " + PARENT_COMPARATOR_STR 
            	+ " AND lft > ?";
            preparedStatement = connection.prepareStatement(updateStringPos);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            if(nodeTO.getParentId() != null) preparedStatement.setLong(i++, nodeTO.getParentId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Negates both bounds of the node and every descendant, meaning all rows whose range lies
     * inside the node's range. For example, (3,8) with children (4,5) and (6,7) becomes (-3,-8),
     * (-4,-5), (-6,-7). The nodeTO bounds must be the current positive values, or a different set
     * of rows is negated.
     */
    protected void updateSetLeftAndRightToNegativeWhenUpdateLocation(Connection connection,
            STBTagTreeNodeTO nodeTO) throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            // Turn the values of all the nodes from the target branch negative
            String updateStringLeft = "UPDATE STBTagTreeNode SET lft = -1 * lft, rgt = -1 * rgt"
                    + " WHERE treeId = ? AND lft >= ? AND rgt <= ?";
            preparedStatement = connection.prepareStatement(updateStringLeft);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, nodeTO.getLeft());
            preparedStatement.setInt(i++, nodeTO.getRight());
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }  
    }
    
    /**
     * Turns every row of the tree with negative bounds back to positive as -b + sum; the offset is
     * written into the SQL text. It relies on the moved branch being the only negated rows in the
     * tree, so only one branch may be negated at a time.
     */
    protected void updateSetLeftAndRightToPositiveWhenUpdateLocation(Connection connection,
            STBTagTreeNodeTO nodeTO, int sum) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;

        try {
            // Look for values < 0 and turn them into positive
            String updateStringLeft = "UPDATE STBTagTreeNode SET lft = -1 * lft + " + sum + ", rgt = -1 * rgt + " + sum + " "
                    + "WHERE treeId = ? AND lft < 0 AND rgt < 0";
            preparedStatement = connection.prepareStatement(updateStringLeft);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Adds width to every lft greater than border in the node's tree, making room after border.
     * For example, border 4 and width 2 turn a node at lft 5 into 7 and leave lft 3 unchanged.
     * Rows with negated bounds never match.
     */
    protected void updateLeftValuesWhenCreate(Connection connection,
            STBTagTreeNodeTO nodeTO, int border, int width) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;

        try {
            // Increment the left values which were bigger than nodeTO and not belonging to its descendants
            String updateStringLeft = "UPDATE STBTagTreeNode SET lft = lft + " + width + " "
                    + "WHERE treeId = ? AND lft > ?";
            preparedStatement = connection.prepareStatement(updateStringLeft);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * A width of 2 is exactly the space of one leaf, its lft and rgt.
     */
    protected void updateLeftValuesWhenCreate(Connection connection,
            STBTagTreeNodeTO nodeTO, int border) throws InternalErrorException {
        updateLeftValuesWhenCreate(connection, nodeTO, border, 2);
    }
    
    /**
     * Subtracts width from every lft greater than border, closing a gap that ended at border. For
     * example, border 7 and width 6 turn lft 8 into 2.
     */
    protected void updateLeftValuesWhenRemove(Connection connection, STBTagTreeNodeTO nodeTO,
            int border, int width) throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            // Update the left values which were after nodeTO
            String updateStringLeft = "UPDATE STBTagTreeNode SET lft = lft - ?"
                    + " WHERE treeId = ? AND lft > ?";
            preparedStatement = connection.prepareStatement(updateStringLeft);
            int i = 1;
            preparedStatement.setInt(i++, width);
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Adds width to every rgt greater than border. This also widens each ancestor that encloses
     * border, because their rgt lies beyond it.
     */
    protected void updateRightValuesWhenCreate(Connection connection,
            STBTagTreeNodeTO nodeTO, int border, int width) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;

        try {
            // Increment the right values which were bigger than nodeTO and not belonging to its descendants
            String updateStringRight = "UPDATE STBTagTreeNode SET rgt = rgt + " + width + " "
                    + "WHERE treeId = ? AND rgt > ?";
            preparedStatement = connection.prepareStatement(updateStringRight);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Same single-leaf width of 2 as the lft variant.
     */
    protected void updateRightValuesWhenCreate(Connection connection,
            STBTagTreeNodeTO nodeTO, int border) throws InternalErrorException {
       updateRightValuesWhenCreate(connection, nodeTO, border, 2);
    }
    
    /**
     * Like updateRightValuesWhenCreate, but the width is derived from nodeTO's own bounds instead
     * of being passed in.
     */
    protected void updateRightValuesWhenUpdateLocation(Connection connection,
            STBTagTreeNodeTO nodeTO, int border) throws InternalErrorException {
        
        // For example, (2,7) gives a width of 6.
        int width = nodeTO.getRight() - nodeTO.getLeft() + 1;
        PreparedStatement preparedStatement = null;

        try {
            // Increment the right values which were bigger than nodeTO and not belonging to its descendants
            String updateStringRight = "UPDATE STBTagTreeNode SET rgt = rgt + " + width + " " +
                    "WHERE treeId = ? AND rgt > ?";
            preparedStatement = connection.prepareStatement(updateStringRight);
            int i = 1;
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Subtracts width from every rgt greater than border. This shrinks the ancestors that enclosed
     * the removed range, along with every node after it.
     */
    protected void updateRightValuesWhenRemove(Connection connection, STBTagTreeNodeTO nodeTO,
            int border, int width) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;

        try {
            // Update the right values which were after nodeTO
            String updateStringRight = "UPDATE STBTagTreeNode SET rgt = rgt - ?"
                    + " WHERE treeId = ? AND rgt > ?";
            preparedStatement = connection.prepareStatement(updateStringRight);
            int i = 1;
            preparedStatement.setInt(i++, width);
            preparedStatement.setLong(i++, nodeTO.getTreeId());
            preparedStatement.setInt(i++, border);
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns every node with exactly this name across all trees, in no fixed order, and an empty
     * list when none match. The name is not read back, since it equals the argument for each row.
     */
    @Override
    public Collection<STBTagTreeNodeTO> findSTBTagTreeNodesByName(Connection connection, String name) 
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            // Build query
            String queryString = "SELECT id, treeId, lft, rgt, parentId, pos"
                + " FROM STBTagTreeNode" + " WHERE name = ?";

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setString(i++, name);
            resultSet = preparedStatement.executeQuery();

            //Create a list with all the nodes which match the filter
            List<STBTagTreeNodeTO> nodeTOs = new ArrayList<STBTagTreeNodeTO>();
            i = 1;
            while (resultSet.next()) {
                i = 1;
                Long nodeId = new Long(resultSet.getLong(i++));
                Long treeId = new Long(resultSet.getLong(i++));
                int lft = resultSet.getInt(i++);
                int rgt = resultSet.getInt(i++);
                Long parentId = new Long(resultSet.getLong(i++));
                //When a null is returned, it is the root node
                if(resultSet.wasNull()) parentId = null;
                int pos = resultSet.getInt(i++);
                
                nodeTOs.add(new STBTagTreeNodeTO(nodeId, treeId, name, lft, rgt, parentId, pos));
            }

            return nodeTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
