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
 * Entidad Java para el objeto de la tabla "NetworkAreaCountry".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "NetworkAreaCountry")
public class NetworkAreaCountryTO implements Serializable {

	/** UID de serialización. */
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	
	/**
	 * Boxed types let an unset value stay null instead of becoming 0.
	 */
	@Column(name = "networkAreaId", type = Types.BIGINT)
	private Long networkAreaId;

	@Column(name = "countryCode", type = Types.VARCHAR)
	private String countryCode;


	///////////////////////////////////////////////////////////////////////////
	//	Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Nuevo constructor sin parámetros.
	 */
	public NetworkAreaCountryTO() {
		// Nothing.
	}

	/**
	 * Nuevo constructor con parámetros.
	 * 
	 * @param id identificador
	 */
	public NetworkAreaCountryTO(Long id, Long networkAreaId, String countryCode) {
		this.id = id;
		this.networkAreaId = networkAreaId;
		this.countryCode = countryCode;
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


	public String getCountryCode() {
		return countryCode;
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
      
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(other instanceof NetworkAreaCountryTO)) {
         return false;
      }

      NetworkAreaCountryTO castOther = (NetworkAreaCountryTO) other;

      // All three fields take part, including id, so two rows with the same country and area but
      // different ids are unequal. Two null values count as equal.
      return new EqualsBuilder() .append(id, castOther.id)
               .append(networkAreaId, castOther.networkAreaId)
               .append(countryCode, castOther.countryCode)
               .isEquals();

   }


   /**
    * Calcula el valor del hash code del objeto.
    *
    * @return El <i>hash code</i> del objeto.
    */
   @Override
   public int hashCode() {

      // This hashes the same fields as equals and must change together with it to keep the
      // equals/hashCode contract.
      return new HashCodeBuilder() .append(id)
               .append(networkAreaId)
               .append(countryCode)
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
                     .append("countryCode", countryCode)
                     .toString();

   }
   
}
