/*
 * Maps a tag tree node id to its TagTreeNodeInfoTO for JAXB. Marshalling fetches the node info by
 * id through the tag tree node facade delegate, and unmarshalling reduces it back to the id. Null
 * passes through as null in both directions.
 */
package com.cynoro.tahiti.model.util.adapters;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;

import javax.xml.bind.annotation.adapters.XmlAdapter;

@SuppressWarnings("restriction")
public class TagTreeNodeIdAdapter extends
		XmlAdapter<TagTreeNodeInfoTO, Long> {
	
	/*- CONSTRUCTION METHODS ----------------------------------------------------------------*/

	public TagTreeNodeIdAdapter () {
	}

	/*- PUBLIC METHODS ----------------------------------------------------------------------*/

	@Override
	public Long unmarshal(TagTreeNodeInfoTO tagTreeNodeInfoTO) throws Exception {
		if (tagTreeNodeInfoTO!=null) {
			return tagTreeNodeInfoTO.getId();
		} else
			return null;
	}

	@Override
	public TagTreeNodeInfoTO marshal(Long id) throws Exception {
		// The null check keeps the facade lookup from running for an absent id.
		if (id!=null) {
			TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate();
			return tagTreeNodeFacadeDelegate.findTagTreeNodeInfoById(id);
		} else
			return null;	}
}
