/*
 * Carries a mail message: the base message fields plus a subject and a content text, with the type
 * fixed to MAIL by both constructors. Equality, hashing and printing all take in the base fields
 * through the superclass before adding the two texts.
 */
package com.cynoro.tahiti.model.messages.message.to.subtype;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * TO class representing mail message.
 */
@Table(name = "MessageMail", inheritFields = false, inheritId = true)
public class MessageMailTO extends MessageTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The annotation maps this field to a VARCHAR column named subject, as the next field is
	 * mapped to one named content.
	 */
	@Column(name = "subject", type = Types.VARCHAR)
	private String subject;

	@Column(name = "content", type = Types.VARCHAR)
	private String content;

	public MessageMailTO() {
		// This form leaves subject and content null until the setters are called.
		super(MessageType.MAIL);
	}

	public MessageMailTO(Long id, Calendar creationDate, MessageStatus status,
			Calendar statusChangeDate, Long stbId, Long accountId, String messageIdPMS,
			String subject, String content) {
		// The type is not a parameter: MAIL is always passed, so this constructor cannot build a
		// mail TO of another type.
		super(id, creationDate, MessageType.MAIL, status, statusChangeDate, stbId, accountId, messageIdPMS);
		this.subject = subject;
		this.content = content;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a separate null
		// check.
		if (!(other instanceof MessageMailTO)) {
			return false;
		}
		MessageMailTO castOther = (MessageMailTO) other;
		// Base fields are compared first through super.equals; a null subject or content counts as
		// equal to another null.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.subject, castOther.subject)
				.append(this.content, castOther.content)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, superclass hash included, so equal objects give equal
		// hashes.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.subject)
				.append(this.content)
				.toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line, with the base class output nested
		// inside.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("subject", this.subject)
				.append("content", this.content)
				.toString();
	}

}
