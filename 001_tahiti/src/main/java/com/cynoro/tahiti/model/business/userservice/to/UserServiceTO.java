/*
 * Transfer object for one row of the UserService table, holding a Long id and a service name. The
 * @Table, @Id and @Column annotations name the table and its columns. Equality, hashing and the
 * text form come from commons-lang builders over both fields, so two instances are equal exactly
 * when both their ids and their names match, nulls included. This type is what the DAO, the cache
 * actions and the facade delegates pass around.
 */
package com.cynoro.tahiti.model.business.userservice.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "UserService")
public class UserServiceTO implements Serializable {
  private static final long serialVersionUID = 1L;

@Id
  @Column(name = "userServiceId", type = Types.BIGINT)
  private Long userServiceId;

  /**
   * The service is kept as a plain String mapped to VARCHAR, not as a UserServiceEnum, so any text
   * can be stored here.
   */
  @Column(name = "service", type = Types.VARCHAR)
  private String service;

  public UserServiceTO() {
  }

    public UserServiceTO(Long userServiceId, String service) {
    this.userServiceId = userServiceId;
    this.service = service;
  }


    public Long getUserServiceId() {
        return userServiceId;
    }

    public void setUserServiceId(Long userServiceId) {
        this.userServiceId = userServiceId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * The instanceof test also returns false for null or for another type.
     */
    @Override
    public boolean equals(Object other) {
    if (!(other instanceof UserServiceTO)) {
      return false;
    }

      UserServiceTO castOther = (UserServiceTO) other;

    return new EqualsBuilder()
      .append(userServiceId, castOther.userServiceId)
      .append(service, castOther.service)
      .isEquals();
  }

    @Override
  public int hashCode() {
    // This uses the same two fields as equals so that equal objects hash alike.
    return new HashCodeBuilder()
      .append(userServiceId)
      .append(service)
      .toHashCode();
  }

    @Override
  public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this,
			ToStringStyle.MULTI_LINE_STYLE);

    // The text starts with Object.toString, which is the class name and identity hash, before the
    // two fields.
    builder.appendSuper(super.toString());
    
    builder.append("userServiceId", userServiceId);

    builder.append("service", service);

    return builder.toString();
  }
}
