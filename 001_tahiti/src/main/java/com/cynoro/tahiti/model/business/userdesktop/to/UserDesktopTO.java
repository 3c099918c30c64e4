/*
 * Transfer object for one row of the UserDesktop table, with its columns declared by the @Table,
 * @Id and @Column annotations. It links a desktop to an account at a position and also carries a
 * collection of desktop items that has no column annotation. Equality, hashing and the text form
 * are built by commons-lang builders from all five fields, including that collection.
 */
package com.cynoro.tahiti.model.business.userdesktop.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "UserDesktop")
public class UserDesktopTO implements Serializable {
  private static final long serialVersionUID = 1L;

@Id
  @Column(name = "id", type = Types.BIGINT)
  private Long id;

  @Column(name = "desktopId", type = Types.BIGINT)
  private Long desktopId;

  @Column(name = "accountId", type = Types.BIGINT)
  private Long accountId;

  @Column(name = "position", type = Types.INTEGER)
  private int position;
  
  private Collection<DesktopItemTO> desktopItemTOs;
	    
	public UserDesktopTO() {

	}
	
	
	

	public UserDesktopTO(Long id, Long desktopId, Long accountId,
			Collection<DesktopItemTO> desktopItemTOs) {
		super();
		this.id = id;
		this.desktopId = desktopId;
		this.accountId = accountId;
		// This constructor takes no position, so it stores -1 rather than the default 0, keeping a
		// position that was never given apart from a real position 0.
		this.position = -1;
		this.desktopItemTOs = desktopItemTOs;
	}




	public UserDesktopTO(Long id, Long desktopId, Long accountId,
			int position, Collection<DesktopItemTO> desktopItemTOs) {
		super();
		this.id = id;
		this.desktopId = desktopId;
		this.accountId = accountId;
		this.position = position;
		this.desktopItemTOs = desktopItemTOs;
	}




	public Long getId() {
		return id;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public Long getDesktopId() {
		return desktopId;
	}



	public void setDesktopId(Long desktopId) {
		this.desktopId = desktopId;
	}



	public Long getAccountId() {
		return accountId;
	}



	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}



	public int getPosition() {
		return position;
	}



	public void setPosition(int position) {
		this.position = position;
	}



	public Collection<DesktopItemTO> getDesktopItemTOs() {
		return desktopItemTOs;
	}



	public void setDesktopItemTOs(Collection<DesktopItemTO> desktopItemTOs) {
		this.desktopItemTOs = desktopItemTOs;
	}



	/**
	 * The instanceof test also returns false for null. Two desktops are equal only if their item
	 * collections are equal as well, so the same row with items loaded and not loaded compares
	 * unequal.
	 */
	@Override
	public boolean equals(Object other) {
	    if (!(other instanceof UserDesktopTO)) {
			return false;
		}

		UserDesktopTO castOther = (UserDesktopTO) other;

		return new EqualsBuilder().append(id, castOther.id)
				.append(desktopId, castOther.desktopId)
				.append(accountId, castOther.accountId)
				.append(position, castOther.position)
				.append(desktopItemTOs, castOther.desktopItemTOs).isEquals();
	}
	

	@Override
	public int hashCode() {
		// This must use the same fields as equals so that equal objects get equal hash codes.
		return new HashCodeBuilder().append(id).append(desktopId)
				.append(accountId).append(position).append(desktopItemTOs)
				.toHashCode();
	}
	

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this,
				ToStringStyle.MULTI_LINE_STYLE);

		// This adds Object.toString, which is the class name and identity hash, ahead of the field
		// values.
		builder.appendSuper(super.toString());
	    
		builder.append("id", id);

		builder.append("desktopId", desktopId);

		builder.append("accountId", accountId);

		builder.append("position", position);

		builder.append("desktopItemTOs", desktopItemTOs);

		return builder.toString();
	}
	
}
