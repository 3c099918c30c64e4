package com.cynoro.tahiti.model.pricesrules.collectionrule.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for one CollectionRule row. Passed to create, its collectionRuleId is ignored,
 * and the returned object carries the generated one.
 */
public class CollectionRuleTO implements Serializable {

	/**
	 * Changing this value stops objects serialized with the current value from being deserialized.
	 */
	private static final long serialVersionUID = 3747419112733490888L;

	private Long collectionRuleId;
	private Long ruleId;
	private String collectionId; 

	public CollectionRuleTO(Long collectionRuleId, Long ruleId, 
							String collectionId) {	  
		
		this.collectionRuleId = collectionRuleId;
		this.ruleId = ruleId;
		this.collectionId = collectionId;
		
	}

	public Long getCollectionRuleId() {
		return collectionRuleId;
	}

	public String getCollectionId() {
		return collectionId;
	}
	
	public Long getRuleId() {
		return ruleId;
	}

	/**
	 * This is the only mutable field. Because equals and hashCode include it, changing it on an
	 * object held in a hash set or as a map key makes that entry unfindable.
	 */
	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	/**
	 * The method implements the equals comparison.
	 * 
	 * @param other
	 *            The object to compare with.
	 * @return If both objects are of the same type, all the object properties
	 *         have the same value.
	 */
      @Override
      public boolean equals(Object other) {
		
          if (this == other){
	      return true;
          }
	
          if (!(other instanceof CollectionRuleTO)){
	      return false;
          }
          
          CollectionRuleTO castOther = (CollectionRuleTO) other;
          // All three fields must match, and two nulls count as equal.
          return new EqualsBuilder()
								.append(collectionRuleId, castOther.collectionRuleId)
								.append(ruleId, castOther.ruleId)
								.append(collectionId, castOther.collectionId)		  
								.isEquals();
      }

	/**
	 * The method implements the hashCode method.
	 * 
	 * @return The hashCode value.
	 */
      @Override
      public int hashCode() {
		
          return new HashCodeBuilder()
								.append(collectionRuleId)
								.append(ruleId)
								.append(collectionId)
								.toHashCode();
      }

	/**
	 * The method implements the toString method.
	 * 
	 * @return The object String representation.
	 */
      @Override
      public String toString() {

          // The output starts with Object.toString (class name and identity hash), so two equal
          // objects print differently.
          return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
		  .appendSuper(super.toString())
                                  .append("collectionRuleId", collectionRuleId)
                                  .append("ruleId", ruleId)
								  .append("collectionId", collectionId)
								  .toString();
      }
}
