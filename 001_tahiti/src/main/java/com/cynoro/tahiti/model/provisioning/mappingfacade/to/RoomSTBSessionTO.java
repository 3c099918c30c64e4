/*
 * Carries a room, its set-top box devices and one user session as a single JAXB-mapped value. The
 * room and devices live in RoomSTBTO, and this class adds the session field. Equality, hashing and
 * the string form each take the superclass result first and then fold in the session.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.to;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A room with its devices and the user session currently open in it, if any.
 */
public class RoomSTBSessionTO extends RoomSTBTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The XML element is named currentUserSession. Renaming the Java field leaves the XML
	 * unchanged, but renaming this element changes what readers receive.
	 */
	@XmlElement(name = "currentUserSession")
	private UserSessionTO currentUserSessionTO;

	/**
	 * Needed by JAXB. Every field stays null until unmarshalling fills it.
	 */
	public RoomSTBSessionTO() {
	}

	public RoomSTBSessionTO(RoomTO roomTO, Collection<DeviceTO> stbTOs,
			UserSessionTO currentUserSessionTO) {
		// The room and device collection go to RoomSTBTO as given. The session may be null.
		super(roomTO, stbTOs);
		this.currentUserSessionTO = currentUserSessionTO;
	}

	public UserSessionTO getCurrentUserSessionTO() {
		return this.currentUserSessionTO;
	}

	@Override
	public boolean equals(Object other) {
		// This check rejects null and any object that is not a RoomSTBSessionTO or a subclass of
		// it, before the cast below.
		if (!(other instanceof RoomSTBSessionTO)) {
			return false;
		}
		RoomSTBSessionTO castOther = (RoomSTBSessionTO) other;
		// If the RoomSTBTO part differs, the result is false whatever the sessions hold. Two null
		// sessions count as equal.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.currentUserSessionTO, castOther.currentUserSessionTO)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// This mixes the same fields as equals, so equal objects hash alike. A new field must go
		// into both methods.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.currentUserSessionTO)
				.toHashCode();
	}

	@Override
	public String toString() {
		// The superclass text is nested inside this multi-line output, followed by the session.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("currentUserSessionTO", this.currentUserSessionTO)
				.toString();
	}

}
