/*
 * Groups what is attached to one tag tree node: a time zone, the node itself, video and audio
 * channel lists and a package. The constructor sets each part, and a setter can replace it.
 * Equality and hash code combine all five parts, each through its own equals and hashCode, so two
 * objects match only when every part matches or is null on both sides.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class TagTreeNodeDetailsTO {
	
	
	private TimeZoneTO timeZoneTO;
	private STBTagTreeNode tagTreeNode;
	private ChannelListTO videoChannelListTO;
	private ChannelListTO audioChannelListTO;
	private BasicPackageTO packageTO;
	
	/**
	 * Any argument may be null; nulls are kept as they are, and in equals two nulls count as
	 * equal.
	 */
	public TagTreeNodeDetailsTO(TimeZoneTO timeZoneTO,
			STBTagTreeNode tagTreeNode, ChannelListTO videoChannelListTO,
			ChannelListTO audioChannelListTO, BasicPackageTO packageTO) {
		super();
		this.timeZoneTO = timeZoneTO;
		this.tagTreeNode = tagTreeNode;
		this.videoChannelListTO = videoChannelListTO;
		this.audioChannelListTO = audioChannelListTO;
		this.packageTO = packageTO;
	}
	public TimeZoneTO getTimeZoneTO() {
		return timeZoneTO;
	}
	public void setTimeZoneTO(TimeZoneTO timeZoneTO) {
		this.timeZoneTO = timeZoneTO;
	}
	public STBTagTreeNode getTagTreeNode() {
		return tagTreeNode;
	}
	/**
	 * Replacing the node changes this object's equals and hashCode, and so also the hash of any
	 * STBTagTreeNode that lists this object as a child; avoid it while either sits in a hash-based
	 * collection.
	 */
	public void setTagTreeNode(STBTagTreeNode tagTreeNode) {
		this.tagTreeNode = tagTreeNode;
	}
	public ChannelListTO getVideoChannelListTO() {
		return videoChannelListTO;
	}
	public void setVideoChannelListTO(ChannelListTO videoChannelListTO) {
		this.videoChannelListTO = videoChannelListTO;
	}
	public ChannelListTO getAudioChannelListTO() {
		return audioChannelListTO;
	}
	public void setAudioChannelListTO(ChannelListTO audioChannelListTO) {
		this.audioChannelListTO = audioChannelListTO;
	}
	
	public BasicPackageTO getPackageTO() {
		return packageTO;
	}
	public void setPackageTO(BasicPackageTO packageTO) {
		this.packageTO = packageTO;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other){
		if(!(other instanceof TagTreeNodeDetailsTO)) return false;
		TagTreeNodeDetailsTO castOther = (TagTreeNodeDetailsTO) other;
		// EqualsBuilder stops comparing once a part differs; the nested node applies its own
		// children test, so equality recurses down the subtree.
		return new EqualsBuilder()
				.append(this.timeZoneTO, castOther.timeZoneTO)
				.append(this.tagTreeNode,castOther.tagTreeNode)
				.append(this.videoChannelListTO,castOther.videoChannelListTO)
				.append(this.audioChannelListTO,castOther.audioChannelListTO)
				.append(this.packageTO,castOther.packageTO)
				.isEquals();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
    public int hashCode(){
		return new HashCodeBuilder().append(this.timeZoneTO)
									.append(this.tagTreeNode)
									.append(this.videoChannelListTO)
									.append(this.audioChannelListTO)
									.append(this.packageTO).toHashCode();
	}


	@Override
	public String toString(){
		// Prints the nested node in full, and that node prints its children in turn, so the output
		// grows with the whole subtree below this node.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("timeZoneTO", this.timeZoneTO)
			.append("tagTreeNode", this.tagTreeNode)
			.append("videoChannelListTO",this.videoChannelListTO)
			.append("audioChannelListTO",this.audioChannelListTO)
			.append("packageTO",this.packageTO)
			.toString();
	}
		
}
