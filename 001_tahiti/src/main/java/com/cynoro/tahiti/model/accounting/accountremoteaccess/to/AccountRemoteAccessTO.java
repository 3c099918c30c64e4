package com.cynoro.tahiti.model.accounting.accountremoteaccess.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlRootElement(name="access")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name="AccountRemoteAccess")
public class AccountRemoteAccessTO implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across recompiles while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Clave primaria [NOT NULL]
	 */
	@Id
	@Column(name="id",type=Types.BIGINT)
	private Long id;
	/**
	 * Id de la cuenta a la que hace referencia
	 */
	@Column(name="accountId",type=Types.BIGINT)
	private Long accountId;
	/**
	 * Login name.
	 */
	@Column(name="loginName",type=Types.VARCHAR)
	private String loginName;
	/**
	 * Contraseña transitoria.
	 */
	private String password;	
	/**
	 * Contraseña encriptada
	 */
	@XmlTransient
	@Column(name="encPassword",type=Types.VARCHAR)
	private String encPassword;
	/**
	 * Fecha de creación del acceso
	 */
	@Column(name="creationDate",type=Types.TIMESTAMP)
	private Calendar creationDate;
	/**
	 * Fecha en la que se produjo la activacion del acceso
	 */
	@XmlTransient
	@Column(name="activationDate",type=Types.TIMESTAMP)
	private Calendar activationDate;
	/**
	 * Cadena de activación
	 */
	@XmlTransient
	@Column(name="activationCode",type=Types.VARCHAR)
	private String activationCode;
	/**
	 * Hasta que fecha es válida la cadena de activación
	 */
	@XmlTransient
	@Column(name="activationCodeValidUntil",type=Types.TIMESTAMP)
	private Calendar activationCodeValidUntil;
	/**
	 * Cadena de recuperacion de contraseña
	 */
	@XmlTransient
	@Column(name="passwordRecoveryCode",type=Types.VARCHAR)
	private String passwordRecoveryCode;
	/**
	 * Hasta qué fecha es válida la cadena de recuperación de contraseña
	 */
	@XmlTransient
	@Column(name="passwordRecoveryCodeValidUntil",type=Types.TIMESTAMP)
	private Calendar passwordRecoveryCodeValidUntil;

	/**
	 * JAXB needs a no-argument constructor to unmarshal. Every field starts null.
	 */
	public AccountRemoteAccessTO() {
	}

	/**
	 * Constructor
	 * 
	 * @param id Clave primaria. [NOT NULL]
	 * @param accountId Id de la cuenta a la que hace referencia. 
	 * @param loginName Login de la cuenta.
	 * @param encPassword Contraseña encriptada.
	 * @param creationDate Fecha de creación del registro.
	 */
	public AccountRemoteAccessTO(Long id, Long accountId, String loginName, String encPassword, Calendar creationDate) {
		// Leaves activationDate, both codes and both expiry dates null.
		this(id, accountId, loginName, encPassword, creationDate, null, null, null, null, null);
	}
	
	/**
	 * 
	 * @param id Clave primaria. [NOT NULL]
	 * @param accountId Id de la cuenta a la que hace referencia. 
	 * @param loginName Login de la cuenta.
	 * @param encPassword Contraseña encriptada.
	 * @param creationDate Fecha de creación del registro.
	 * @param activationDate Fecha en la que se produjo la activacion
	 * @param activationCode Código de activación 
	 * @param activationCodeValidUntil Fecha hasta la que podemos utilizar el código de activación.
	 * @param passwordRecoveryCode Código de recuperación de contraseña.
	 * @param passwordRecoveryCodeValidUntil Fecha hasta la que podemos utilizar el código de recuperación de contraseña.
	 */
	public AccountRemoteAccessTO(Long id, Long accountId, String loginName, String encPassword, Calendar creationDate, Calendar activationDate, String activationCode, Calendar activationCodeValidUntil, String passwordRecoveryCode, Calendar passwordRecoveryCodeValidUntil) {
		// No constructor sets password. With no setter, it is filled only through JAXB field
		// binding.
		this.id = id;
		this.accountId = accountId;
		this.loginName = loginName;
		this.encPassword = encPassword;
		this.creationDate = creationDate;
		this.activationDate = activationDate;
		this.activationCode = activationCode;
		this.activationCodeValidUntil = activationCodeValidUntil;
		this.passwordRecoveryCode = passwordRecoveryCode;
		this.passwordRecoveryCodeValidUntil = passwordRecoveryCodeValidUntil;
	}
	
	/**
	 * Obtener la fecha de creación del registro
	 * 
	 * @return Fecha de creación
	 */
	public Calendar getCreationDate() {
		// Returns the stored Calendar itself, so changing it changes this object.
		return creationDate;
	}
	
	/**
	 * Actualizar la fecha de creación del registro.
	 * 
	 * @param creationDate Nueva fecha de creación.
	 */
	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}
	
	/**
	 * Fecha en la que se produjo la activación del registro
	 * 
	 * @return Fecha de activación.
	 */
	public Calendar getActivationDate() {
		return activationDate;
	}

	/**
	 * Actualizar la fecha en la que se produjo la activacion
	 * 
	 * @param activationDate Nueva fecha de activacion.
	 */
	public void setActivationDate(Calendar activationDate) {
		this.activationDate = activationDate;
	}		

	/**
	 * Obtener el código de activación
	 * 
	 * @return Código de activación
	 */
	public String getActivationCode() {
		return activationCode;
	}
	
	/**
	 * Actualizar el código de activación.
	 * 
	 * @param activationCode Código de activación.
	 */
	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}
	
	/**
	 * Obtener la fecha hasta la que podemos utilizar el código de activación
	 * 
	 * @return Fecha hasta la que podemos utilizar el código de activación
	 */
	public Calendar getActivationCodeValidUntil() {
		return activationCodeValidUntil;
	}
	
	/**
	 * Actualizar la fecha hasta la que podemos utilizar el código de activación
	 * 
	 * @param activationCodeValidUntil Nueva fecha hasta la que podemos utilizar el código de activación.
	 */
	public void setActivationCodeValidUntil(Calendar activationCodeValidUntil) {
		this.activationCodeValidUntil = activationCodeValidUntil;
	}

	/**
	 * Obtener la clave primaria
	 * 
	 * @return Clave primaria
	 */
	public Long getId() {
		// id has no setter and is fixed by the constructor.
		return id;
	}

	/**
	 * Obtener el Id de la cuenta a la que hace referencia el registro de acceso
	 * 
	 * @return Id de la cuenta
	 */
	public Long getAccountId() {
		// accountId has no setter either, so a TO cannot be moved to another account.
		return accountId;
	}
	
	/**
	 * Obtener el login de la cuenta
	 * 
	 * @return Login de la cuenta
	 */
	public String getLoginName() {
		return loginName;
	}
	
	/**
	 * Cambiar el login de la cuenta
	 * 
	 * @param loginName Nuevo login de la cuenta.
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	/**
	 * Obtener la contraseña transitoria de la cuenta
	 * 
	 * @return Contraseña transitoria.
	 */
	public String getPassword() {
		// Never persisted and left out of equals, hashCode and toString.
		return password;
	}
	
	/**
	 * Obtener la contraseña encriptada de la cuenta
	 * 
	 * @return Contraseña encriptada de la cuenta
	 */
	public String getEncPassword() {
		return encPassword;
	}
	
	/**
	 * Actualizar la contraseña encriptada de la cuenta.
	 * 
	 * @param encPassword Nueva contraseña encriptada.
	 */
	public void setEncPassword(String encPassword) {
		this.encPassword = encPassword;
	}
	
	/**
	 * Obtener el código de recuperacion de contraseña
	 * 
	 * @return Código de recuperacion de contraseña
	 */
	public String getPasswordRecoveryCode() {
		return passwordRecoveryCode;
	}
	
	/**
	 * Actualizar el código de recuperacion de contraseña
	 * 
	 * @param passwordRecoveryCode Nuevo código de recuperacion de contraseña.
	 */
	public void setPasswordRecoveryCode(String passwordRecoveryCode) {
		this.passwordRecoveryCode = passwordRecoveryCode;
	}

	/**
	 * Obtener la fecha hasta la que podemos utilizar el código de recuperación de contraseña
	 * 
	 * @return Fecha hasta la que podemos utilizar el código de recuperación de contraseña
	 */
	public Calendar getPasswordRecoveryCodeValidUntil() {
		return passwordRecoveryCodeValidUntil;
	}
	
	/**
	 * Actualizar la fecha hasta la que podemos utilizar el código de recuperación de contraseña
	 * 
	 * @param passwordRecoveryCodeValidUntil Nueva fecha hasta la que podemos utilizar el código de recuperación de contraseña.
	 */
	public void setPasswordRecoveryCodeValidUntil(
			Calendar passwordRecoveryCodeValidUntil) {
		this.passwordRecoveryCodeValidUntil = passwordRecoveryCodeValidUntil;
	}
	
	/**
	 * Sobreescribir la función iguales
	 */
	@Override
	public boolean equals(Object other) {
		// instanceof also returns false for null, so no separate null check is needed.
		if (!(other instanceof AccountRemoteAccessTO))
			return false;
		AccountRemoteAccessTO castOther = (AccountRemoteAccessTO) other;
		// Compares every persisted field but not password. Calendars use Calendar.equals, which
		// checks time zone and calendar settings as well as the instant, so the same moment held
		// in different zones compares unequal.
		return new EqualsBuilder().append(id, castOther.id)
				.append(accountId, castOther.accountId)
				.append(loginName, castOther.loginName)
				.append(encPassword, castOther.encPassword)
				.append(creationDate, castOther.creationDate)
				.append(activationDate, castOther.activationDate)
				.append(activationCode, castOther.activationCode)
				.append(activationCodeValidUntil, castOther.activationCodeValidUntil)
				.append(passwordRecoveryCode, castOther.passwordRecoveryCode)
				.append(passwordRecoveryCodeValidUntil, castOther.passwordRecoveryCodeValidUntil)
				.isEquals();
	}
	
	/**
	 * Sobreescribir la función HashCode
	 */
	@Override
	public int hashCode(){
        // Uses the same fields as equals so that equal objects hash equally. A field added to one
        // must be added to the other.
        return new HashCodeBuilder().
                append(id).
                append(accountId).
                append(loginName).
                append(encPassword).
                append(creationDate).
                append(activationDate).
                append(activationCode).
                append(activationCodeValidUntil).
                append(passwordRecoveryCode).
                append(passwordRecoveryCodeValidUntil).
                toHashCode();
    }
	
	/**
	 * Sobrescribir la función string - toString
	 */
	@Override
	public String toString() {
		// Lists every field except password, including encPassword and both codes. appendSuper
		// first adds Object's class-name-and-hash text.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("id",id)
				.append("accountId",accountId)
				.append("loginName",loginName)
				.append("encPassword",encPassword)
				.append("creationDate",creationDate)
				.append("activationDate",activationDate)
				.append("activationCode",activationCode)
				.append("activationCodeValidUntil",activationCodeValidUntil)
				.append("passwordRecoveryCode",passwordRecoveryCode)
				.append("passwordRecoveryCodeValidUntil",passwordRecoveryCodeValidUntil)
				.toString();
	}

	
}
