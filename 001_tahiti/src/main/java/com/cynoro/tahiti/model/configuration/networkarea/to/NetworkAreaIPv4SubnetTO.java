package com.cynoro.tahiti.model.configuration.networkarea.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Entidad Java para el objeto de la tabla "NetworkAreaIPv4Subnet".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "NetworkAreaIPv4Subnet")
public class NetworkAreaIPv4SubnetTO implements Serializable {

	/** UID de serialización. */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are read directly by JAXB because of FIELD access. Each field maps to a column of the
	 * NetworkAreaIPv4Subnet table, and id is the key.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	
	@Column(name = "networkAreaId", type = Types.BIGINT)
	private Long networkAreaId;
	
	/**
	 * Subnet and mask are plain text columns. This class neither checks nor parses their format.
	 */
	@Column(name = "subnet", type = Types.VARCHAR)
	private String subnet;

	@Column(name = "mask", type = Types.VARCHAR)
	private String mask;


	///////////////////////////////////////////////////////////////////////////
	//	Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Nuevo constructor sin parámetros.
	 */
	public NetworkAreaIPv4SubnetTO() {
		// Nothing.
	}

	/**
	 * Nuevo constructor con parámetros.
	 * 
	 * @param id identificador
	 */
	public NetworkAreaIPv4SubnetTO(Long id, Long networkAreaId, String subnet, String mask) {
		// Values are stored exactly as given, with no validation. Any of them may be null.
		this.id = id;
		this.networkAreaId = networkAreaId;
		this.subnet = subnet;
		this.mask = mask;
	}

   ///////////////////////////////////////////////////////////////////////////
   //	Getters
   ///////////////////////////////////////////////////////////////////////////

	public Long getId() {
		return id;
	}


	public Long getNetworkAreaId() {
		return networkAreaId;
	}


	public String getSubnet() {
		return subnet;
	}


	public String getMask() {
		return mask;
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
      
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof NetworkAreaIPv4SubnetTO)) {
         return false;
      }

      NetworkAreaIPv4SubnetTO castOther = (NetworkAreaIPv4SubnetTO) other;

      // Every field, including id, must match. Two null values count as equal.
      return new EqualsBuilder() .append(id, castOther.id)
               .append(networkAreaId, castOther.networkAreaId)
               .append(subnet, castOther.subnet)
               .append(mask, castOther.mask)
               .isEquals();

   }


   /**
    * Calcula el valor del hash code del objeto.
    *
    * @return El <i>hash code</i> del objeto.
    */
   @Override
   public int hashCode() {

      // This uses the same four fields as equals, so both methods must be changed together.
      return new HashCodeBuilder() .append(id)
               .append(networkAreaId)
               .append(subnet)
               .append(mask)
               .toHashCode();

   }

   /**
    * Devuelve el objeto como una cadena de caracteres.
    *
    * @return el objeto como cadena de caracteres.
    */
   @Override
   public String toString() {

      return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
                     .append("id", id)
                     .append("networkAreaId", networkAreaId)
                     .append("subnet", subnet)
                     .append("mask", mask)
                     .toString();

   }
   
}
