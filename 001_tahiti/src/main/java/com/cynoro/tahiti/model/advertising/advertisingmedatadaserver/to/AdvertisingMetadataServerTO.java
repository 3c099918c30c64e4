/*
 * Carries one row of the AdvertisingMetadataServer table: a Long key plus host, port, login and
 * password, with @Table and @Column annotations naming the table and each column with its SQL
 * type. Values are set only through the constructor and read through getters, since the class has
 * no setters. Equality and hashing cover all five fields, and the text form hides the password.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "AdvertisingMetadataServer")
public class AdvertisingMetadataServerTO implements Serializable {
  private static final long  serialVersionUID        = 1L;
  @Id
  @Column(name = "id", type = Types.BIGINT)
  private Long               id;
  @Column(name = "hostMetadataServer", type = Types.VARCHAR)
  private String             hostMetadataServer;
  /**
   * Boxed, so it can be null; callers that unbox it must check first.
   */
  @Column(name = "portMetadataServer", type = Types.INTEGER)
  private Integer            portMetadataServer;
  @Column(name = "loginMetadataServer", type = Types.VARCHAR)
  private String             loginMetadataServer;
  @Column(name = "passwordMetadataServer", type = Types.VARCHAR)
  private String             passwordMetadataServer;

  /**
   * Leaves every field null.
   */
  public AdvertisingMetadataServerTO() {

  }

  public AdvertisingMetadataServerTO(Long id, String hostMetadataServer,
      Integer portMetadataServer, String loginMetadataServer,
      String passwordMetadataServer) {
    this.id = id;
    this.hostMetadataServer = hostMetadataServer;
    this.portMetadataServer = portMetadataServer;
    this.loginMetadataServer = loginMetadataServer;
    this.passwordMetadataServer = passwordMetadataServer;
  }

  public Long getId() {
    return id;
  }

  public String getHostMetadataServer() {
    return hostMetadataServer;
  }

  public Integer getPortMetadataServer() {
    return portMetadataServer;
  }

  public String getLoginMetadataServer() {
    return loginMetadataServer;
  }

  public String getPasswordMetadataServer() {
    return passwordMetadataServer;
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also rejects null, so equals(null) returns false without reaching the
    // cast.
    if ( !(other instanceof AdvertisingMetadataServerTO)) return false;
    AdvertisingMetadataServerTO castOther = (AdvertisingMetadataServerTO) other;
    return new EqualsBuilder().append(this.id, castOther.id)
        .append(this.hostMetadataServer, castOther.hostMetadataServer)
        .append(this.portMetadataServer, castOther.portMetadataServer)
        .append(this.loginMetadataServer, castOther.loginMetadataServer)
        .append(this.passwordMetadataServer, castOther.passwordMetadataServer)
        .isEquals();
  }

  @Override
  public int hashCode() {
    // Appends the same five fields in the same order as equals, so equal objects produce equal
    // hash codes.
    return new HashCodeBuilder().append(this.id)
        .append(this.hostMetadataServer).append(this.portMetadataServer)
        .append(this.loginMetadataServer).append(this.passwordMetadataServer)
        .toHashCode();
  }

  @Override
  public String toString() {
    // Starts with the Object.toString output (class name and identity hash) and prints the
    // password as asterisks when it is set, or null when unset, so logging the object does not
    // reveal it.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString()).append("id", this.id)
        .append("hostMetadataServer", this.hostMetadataServer)
        .append("portMetadataServer", this.portMetadataServer)
        .append("loginMetadataServer", this.loginMetadataServer)
        .append("passwordMetadataServer",
            this.passwordMetadataServer == null ? null : "********")
        .toString();
  }
}
