package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

public interface SQLSTBTagTreeNodeDAO {
	/**
	 * Create new node
	 * @param connection Connection
	 * @param stbTagTreeNodeTO Node information
	 * @return Node with new identifier
	 * @throws InstanceNotFoundException If parent node does not exists
	 * @throws DuplicateInstanceException If there is already a node with the same name in the same level
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO create(final Connection connection, final STBTagTreeNodeTO stbTagTreeNodeTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

	/**
	 * Find a node
	 * @param connection Connection
	 * @param id Node identifier
	 * @return Node
	 * @throws InstanceNotFoundException If node does not exists
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO find(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Get node children
	 * @param connection Connection
	 * @param parentId Node identifier
	 * @return Node's children
	 * @throws InstanceNotFoundException If node does not exists
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findChildren(final Connection connection, final Long parentId) throws InstanceNotFoundException, InternalErrorException;

		/**
	 * Get node branch
	 * @param connection Connection
	 * @param id Node identifier
	 * @return List of identifier ordered from root to node
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public List<Long> findBranchNodes(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Get node by name in all tree
	 * @param connection Connection
	 * @param name Node Name
	 * @return Nodes with that name
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public Collection<STBTagTreeNodeTO> findSTBTagTreeNodesByName(final Connection connection, final String name) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Find a node by name in the children of a node
	 * @param connection Connection
	 * @param parentId Node identifier
	 * @param name Node Name
	 * @return Child node
	 * @throws InstanceNotFoundException If root node does not exist
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO findChildByName(final Connection connection, final Long parentId, final String name) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Get tree nodes
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @return Set of nodes
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findByTree(final Connection connection, final Long treeId) throws InternalErrorException;

	/**
	 * Get tree fragment
	 * @param connection Connection
	 * @param treeNodeIds Node identifiers
	 * @return Set of nodes for all trees
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findTreeFragmentFromNodes(final Connection connection, final Collection<Long> treeNodeIds) throws InternalErrorException;

	/**
	 * Return the minimum fragment of a tree that holds a collection of nodes
	 * If treeId has been modified all nodes tree would be rooted at the same node
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @param treeNodeIds Node identifiers
	 * @return Set of tree fragment nodes
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findTreeFragmentFromNodes(final Connection connection, final Long treeId, final Collection<Long> treeNodeIds) throws InternalErrorException;

	/**
	 * Find all nodes in the tree from all treeNodeIds nodes in minimuim fragment call
	 * @param connection Connection
	 * @param treeNodeIds Node identifiers
	 * @return Set of nodes for all trees
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findTreeFragmentUnion(final Connection connection, final Collection<Long> treeNodeIds) throws InternalErrorException;

	/**
	 * Find all nodes in the tree from all treeNodeIds nodes in minimuim fragment call
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @param treeNodeIds Node identifiers
	 * @return Set of tree fragment nodes
	 * @throws InternalErrorException Internal error
	 */
	public List<STBTagTreeNodeTO> findTreeFragmentUnion(final Connection connection, final Long treeId, final Collection<Long> treeNodeIds) throws InternalErrorException;



	/**
	 * Get root node
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @return Root node
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO findRootByTree(final Connection connection, final Long treeId) throws InternalErrorException;

	/**
	 * Find hierarchy by node identifier
	 * @param connection Connection
	 * @param id Node identifier
	 * @return List of identifier ordered from root to node
	 * @throws InstanceNotFoundException If <code>id</code> node does not exists
	 * @throws InternalErrorException Internal error
	 */
	public List<Long> findHierarchyByNodeId(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Check if there is a root node in the tree
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @return If root node exists
	 * @throws InternalErrorException Internal error
	 */
	public boolean existsRootInTree(final Connection connection, final Long treeId) throws InternalErrorException;

	/**
	 * Check if exists a node
	 * @param connection Connection
	 * @param id Node identifier
	 * @return If node exist
	 * @throws InternalErrorException Internal error
	 */
	public boolean exists(final Connection connection, final Long id) throws InternalErrorException;

	/**
	 * Exists name in children of same parent node
	 * @param connection Connection
	 * @param parentId Parent identifier
	 * @param nodeName Node name
	 * @return if exist a node with same name
	 * @throws InstanceNotFoundException If parent does not exists
	 * @throws InternalErrorException Internal error
	 */
	public boolean existsNameInChildrenOfNode(final Connection connection, final Long parentId, final String nodeName) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Check if ancestorId is ancestor of nodeId
	 * @param connection Connection
	 * @param ancestorId Ancestor node identifier
	 * @param nodeId Node identifier
	 * @return Return if ancestorId is ancestor
	 * @throws InstanceNotFoundException If node does not exists
	 * @throws InternalErrorException Internal error
	 */
	public boolean isAncestorOf(final Connection connection, final Long ancestorId, final Long nodeId)  throws InstanceNotFoundException, InternalErrorException ;

	/**
	 * Update node location (parent and pos)
	 * @param connection Connection
	 * @param nodeTO New node data
	 * @return Node updated
	 * @throws DuplicateInstanceException Node name is referenced by other children of the parent node
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO updateLocation(final Connection connection, final STBTagTreeNodeTO nodeTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

	/**
	 * Update node data
	 * @param connection Connection
	 * @param nodeTO New node data
	 * @return Node updated
	 * @throws DuplicateInstanceException Node name is referenced by other children of the parent node
	 * @throws InternalErrorException Internal error
	 */
	public STBTagTreeNodeTO updateData(final Connection connection, final STBTagTreeNodeTO nodeTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

	/**
	 * Remove node
	 * @param connection Connection
	 * @param id Node identifier
	 * @throws InstanceNotFoundException If instance to delete does not exists
	 * @throws InternalErrorException Internal error
	 */
	public void remove(final Connection connection, final Long id) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove all tree nodes
	 * @param connection Connection
	 * @param treeId Tree identifier
	 * @throws InternalErrorException
	 */
	public void removeByTree(final Connection connection, final Long treeId) throws InternalErrorException;
}
