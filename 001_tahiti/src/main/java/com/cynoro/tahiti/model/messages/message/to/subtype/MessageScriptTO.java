/*
 * Carries a script message: the base message fields plus one script text, typed SCRIPT by its only
 * constructor. Equality, hashing and printing are built on the superclass versions with the script
 * added.
 */
package com.cynoro.tahiti.model.messages.message.to.subtype;

import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * TO class representing script message.
 */
@Table(name = "MessageScript", inheritFields = false, inheritId = true)
public class MessageScriptTO extends MessageTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Mapped to a VARCHAR column named script; it stays null until setScript is called, since the
	 * constructor does not set it.
	 */
	@Column(name = "script", type = Types.VARCHAR)
	private String script;

	public MessageScriptTO() {
		super(MessageType.SCRIPT);
	}

	public String getScript() {
		return this.script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	@Override
	public boolean equals(Object other) {
		// Also rejects null, as instanceof on null is false.
		if (!(other instanceof MessageScriptTO)) {
			return false;
		}
		MessageScriptTO castOther = (MessageScriptTO) other;
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.script, castOther.script)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Mirrors equals field for field, so equal script messages give equal hashes.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.script)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("script", this.script)
				.toString();
	}

}
