/*
 * Holds where to place a node: its id, the new parent id and the position, all fixed by the
 * constructor; it has no equals or hashCode, so instances compare by identity.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import java.io.Serializable;

public class STBTagTreeNodeUpdateLocation implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Long nodeId;
	private Long parentId;
	private Integer pos;
	

	public STBTagTreeNodeUpdateLocation(Long nodeId, Long parentId, Integer pos) {
		super();
		this.nodeId = nodeId;
		this.pos = pos;
		this.parentId = parentId;
	}

	public Long getNodeId() {
		return nodeId;
	}

	public Long getParentId() {
		return parentId;
	}

	public Integer getPos() {
		return pos;
	}
	
	
}
