package com.cynoro.tahiti.model.eventsserver.eventsserver.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Maps to the EventsServer table, one annotated field per column, with id as the key.
 */
@Table(name="EventsServer")
public class EventsServerTO 
    implements Serializable{

    /** The serial version UID. */
    private static final long serialVersionUID = 1;

    /** The id. */
    @Id
    @Column(name="id", type=Types.BIGINT)
    private Long id;    
    
    /** The internal host. */
    @Column(name="internalHost", type=Types.VARCHAR)
    private String internalHost;
    
    /** The public host. */
    @Column(name="publicHost", type=Types.VARCHAR)
    private String publicHost;
    
    /** The internal WebSocket port. */
    @Column(name="internalWsPort", type=Types.INTEGER)    
    private Integer internalWsPort;
    
    /** The public WebSocket port. */
    @Column(name="publicWsPort", type=Types.INTEGER)    
    private Integer publicWsPort;
    
    /** The http port. */
    @Column(name="httpPort", type=Types.INTEGER)
    private Integer httpPort;
    
    
    
    /**
     * Default constructor.
     */
    public EventsServerTO () {

    }        
    
    /**
     * The constructor for the EventsServerTO.
     * 
     * @param id The id.
     * @param internalHost The internal host.
     * @param publicHost The public host.
     * @param internalWsPort The internal WebSocket port.
     * @param publicWsPort The public WebSocket port.
     * @param httpPort the http port.
     */
    public EventsServerTO (Long id, String internalHost, String publicHost, 
            Integer internalWsPort, Integer publicWsPort, Integer httpPort) {
        
        // Values are stored as given with no checks, so any field, id included, may be null.
        this.id = id;
        this.internalHost = internalHost;
        this.publicHost = publicHost;
        this.internalWsPort = internalWsPort;
        this.publicWsPort = publicWsPort;
        this.httpPort = httpPort;
    }
    
    /**
     * Returns the id.
     * @return The id.
     */
    public Long getId() {
        return id;
    }
    
    /**
     * Returns the internal host.
     * @return The internal host.
     */
    public String getInternalHost() {
        return internalHost;
    }
    
    /**
     * Returns the public host.
     * @return The public host.
     */
    public String getPublicHost(){
        return this.publicHost;
    }
    
    /**
     * Returns the internal WebSocket port.
     * @return The internal WebSocket port.
     */
    public Integer getInternalWsPort() {
        return internalWsPort;
    }
    
    /**
     * Returns the public WebSocket port.
     * @return The public WebSocket port.
     */
    public Integer getPublicWsPort(){
        return this.publicWsPort;
    }
    
    /**
     * Returns the http port.
     * @return The http port.
     */
    public Integer getHttpPort() {
        return httpPort;
    }

    /**
     * Return true if the parameter is equal to this object.
     * @param other The object against we want to compare.
     */
    public boolean equals(Object other) {
      // instanceof is false for null, so equals(null) returns false; subclass instances pass this
      // check too.
      if (!(other instanceof EventsServerTO)) {
        return false;
      }
      EventsServerTO castOther = (EventsServerTO) other;
      // Compares all six fields, nulls included, so two objects are equal only when every field
      // matches.
      return new EqualsBuilder().append(id, castOther.id)
        .append(internalHost, castOther.internalHost)
        .append(publicHost, castOther.publicHost)
        .append(internalWsPort, castOther.internalWsPort)
        .append(publicWsPort, castOther.publicWsPort)
        .append(httpPort, castOther.httpPort)
        .isEquals();
    }

    /**
     * Returns the hash code for this object.
     * @return The hash code for this object
     */
    public int hashCode() {
      // Uses the same six fields as equals so equal objects get equal hashes; a field added to one
      // must be added to the other.
      return new HashCodeBuilder().append(id)
        .append(internalHost)
        .append(publicHost)
        .append(internalWsPort)
        .append(publicWsPort)
        .append(httpPort)
        .toHashCode();
    }

    /**
     * Returns the string representation of this object.
     * @return The string.
     */
    public String toString() {
      // Prints one named field per line; null values show as <null> rather than failing.
      return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .append("id", id)
        .append("internalHost", internalHost)
        .append("publicHost", publicHost)
        .append("internalWsPort", internalWsPort)
        .append("publicWsPort", publicWsPort)
        .append("httpPort", httpPort)
        .toString();
    }    
}
