package com.cynoro.tahiti.model.configuration.networkarea.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Entidad Java para el objeto de la tabla "NetworkArea".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "NetworkArea")
public class NetworkAreaTO implements Serializable {

	/** UID de serialización. */
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	
	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	/**
	 * In XML, each collection is written inside a wrapper element, with one child element per
	 * item.
	 */
	@XmlElementWrapper(name = "networkAreaIPv4Subnets")
	@XmlElement(name = "networkAreaIPv4Subnet")
	private Collection<NetworkAreaIPv4SubnetTO> networkAreaIPv4SubnetTOs;

	@XmlElementWrapper(name = "networkAreaCountries")
	@XmlElement(name = "networkAreaCountry")
	private Collection<NetworkAreaCountryTO> networkAreaCountryTOs;


	///////////////////////////////////////////////////////////////////////////
	//	Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Nuevo constructor sin parámetros.
	 */
	public NetworkAreaTO() {
		// Nothing.
	}

	/**
	 * Nuevo constructor con parámetros.
	 * 
	 * @param id identificador
	 */
	public NetworkAreaTO(Long id, String name, Collection<NetworkAreaIPv4SubnetTO> networkAreaIPv4SubnetTOs, Collection<NetworkAreaCountryTO> networkAreaCountryTOs) {
		this.id = id;
		this.name = name;
		// Collections are kept by reference, and the getters return that same reference. Changes
		// made through either one are seen by this object.
		this.networkAreaIPv4SubnetTOs = networkAreaIPv4SubnetTOs;
		this.networkAreaCountryTOs = networkAreaCountryTOs;
	}

   ///////////////////////////////////////////////////////////////////////////
   //	Getters
   ///////////////////////////////////////////////////////////////////////////

	public Long getId() {
		return id;
	}


	public String getName() {
		return name;
	}


	public Collection<NetworkAreaIPv4SubnetTO> getNetworkAreaIPv4SubnetTOs() {
		return networkAreaIPv4SubnetTOs;
	}


	public Collection<NetworkAreaCountryTO> getNetworkAreaCountryTOs() {
		return networkAreaCountryTOs;
	}


   ///////////////////////////////////////////////////////////////////////////
   //	Methods
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Prueba la igualdad respecto a otro objeto.
    *
    * @param other Objeto con el que comparar.
    *
    * @return <b>true</b> si los objetos son iguales y <b>false</b> en caso contrario.
    */
   @Override
   public boolean equals(Object other) {
      
		if (!(other instanceof NetworkAreaTO)) {
         return false;
      }

      NetworkAreaTO castOther = (NetworkAreaTO) other;

      // Collections are compared with their own equals. A List compares elements in order, a Set
      // ignores order, and other Collection types may fall back to identity.
      return new EqualsBuilder() .append(id, castOther.id)
               .append(name, castOther.name)
               .append(networkAreaIPv4SubnetTOs, castOther.networkAreaIPv4SubnetTOs)
               .append(networkAreaCountryTOs, castOther.networkAreaCountryTOs)
               .isEquals();

   }


   /**
    * Calcula el valor del hash code del objeto.
    *
    * @return El <i>hash code</i> del objeto.
    */
   @Override
   public int hashCode() {

      // The hash includes the collections. Adding or removing items after this object is placed in
      // a hash-based set or map changes its hash.
      return new HashCodeBuilder() .append(id)
               .append(name)
               .append(networkAreaIPv4SubnetTOs)
               .append(networkAreaCountryTOs)
               .toHashCode();

   }

   /**
    * Devuelve el objeto como una cadena de caracteres.
    *
    * @return el objeto como cadena de caracteres.
    */
   @Override
   public String toString() {

      // Each child is printed through its own multi-line toString, so the output grows with the
      // size of the collections.
      return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
                     .append("id", id)
                     .append("name", name)
                     .append("networkAreaIPv4SubnetTOs", networkAreaIPv4SubnetTOs)
                     .append("networkAreaCountryTOs", networkAreaCountryTOs)
                     .toString();

   }
   
}
