package com.cynoro.tahiti.properties.property.to;

import java.io.Serializable;

/**
 * Clase de transferencia de datos de una propiedad.
 *
 */

public class PropertyTO implements Serializable
{
	/**
	 * Id de serialización.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * El id de la propiedad.
	 */
	private Long propertyId;

	/**
	 * El nombre de la propiedad.
	 */
	private String propertyName;

	/**
	 * El valor de la propiedad.
	 */
	private Object propertyValue;

	/**
	 * El valor de la propiedad como string.
	 */
	private String propertyValueAsString;

	/**
	 * Constructor.
	 * @param propertyId El id de la propiedad.
	 * @param propertyName El nombre de la propiedad.
	 * @param propertyValue El valor de la propiedad.
	 * @param propertyValueAsString El valor de la propiedad como string.
	 */
	public PropertyTO(Long propertyId, String propertyName, Object propertyValue, String propertyValueAsString)
	{
		// No argument is checked. Any of the four may be null, and the value and its string form
		// are stored separately, so nothing keeps them in agreement.
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
		this.propertyValueAsString = propertyValueAsString;
	}

	/**
	 * Obtener el id de la propiedad.
	 * @return El id de la propiedad.
	 */
	public Long getPropertyId()
	{
		return this.propertyId;
	}

	/**
	 * Obtener el nombre de la propiedad.
	 * @return El nombre de la propiedad.
	 */
	public String getPropertyName()
	{
		return this.propertyName;
	}

	/**
	 * Obtener el valor de la propiedad.
	 * @return El valor de la propiedad.
	 */
	public Object getPropertyValue()
	{
		return this.propertyValue;
	}

	/**
	 * Obtener el valor de la propiedad como string.
	 * @return El valor de la propiedad como string.
	 */
	public String getPropertyValueAsString()
	{
		return this.propertyValueAsString;
	}

	/**
	 * Overrides Object.toString().
	 */
	@Override
	public String toString()
	{
		// Null fields print as "null". For example, id 7, name "a", value 3 and string "3" give
		// "PropertyId = 7 | propertyName = a | propertyValue = 3 | propertyValueAsString = 3".
		return new String(
				new StringBuilder()
					.append("PropertyId")
					.append(" = ")
					.append(propertyId)
					.append(" | ")
					.append("propertyName")
					.append(" = ")
					.append(propertyName)
					.append(" | ")
					.append("propertyValue")
					.append(" = ")
					.append(propertyValue)
					.append(" | ")
					.append("propertyValueAsString")
					.append(" = ")
					.append(propertyValueAsString)
		);
	}

}
