package com.cynoro.tahiti.model.messages.predefinedmessage.to;

import com.cynoro.tahiti.model.messages.message.to.MessageSize;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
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
 * Pojo representation of a predefined message info.
 */
@Table(name = "PredefinedMessage")
public class PredefinedMessageTO implements Serializable {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Key column. BIGINT matches the Long key type of the DAO.
   */
  @Id
  @Column(name = "id", type = Types.BIGINT)
  private Long id;

  @Column(name = "title", type = Types.VARCHAR)
  private String title;

  /**
   * Size and type are enum-typed fields declared as VARCHAR columns.
   */
  @Column(name = "size", type = Types.VARCHAR)
  private MessageSize size;

  @Column(name = "type", type = Types.VARCHAR)
  private MessageType type;

  /**
   * The tests fill subject and content together, or text alone, or script alone, and leave the
   * other fields null.
   */
  @Column(name = "subject", type = Types.VARCHAR)
  private String subject;

  @Column(name = "content", type = Types.VARCHAR)
  private String content;

  @Column(name = "text", type = Types.VARCHAR)
  private String text;

  @Column(name = "script", type = Types.VARCHAR)
  private String script;

  /**
   * The empty constructor to create the instance.
   */
  public PredefinedMessageTO() {
    // Every field stays null until it is set through the full constructor.
    super();
  }

  /**
   * Gets an instance of the class with the parameters.
   * 
   * @param id
   *          The id.
   * @param title
   *          The predefined message title
   * @param size
   *          The predefined message size.
   * @param type
   *          The predefined message type.
   * @param subject
   *          The subject.
   * @param content
   *          The content.
   * @param text
   *          The text.
   * @param script
   *          The script.
   */
  public PredefinedMessageTO(Long id, String title, MessageSize size, MessageType type, String subject,
      String content, String text, String script) {
    super();
    this.id = id;
    this.title = title;
    this.size = size;
    this.type = type;
    this.subject = subject;
    this.content = content;
    this.text = text;
    this.script = script;
  }

  public Long getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public MessageSize getSize() {
    return size;
  }

  public MessageType getType() {
    return type;
  }

  public String getSubject() {
    return subject;
  }

  public String getContent() {
    return content;
  }

  public String getText() {
    return text;
  }

  public String getScript() {
    return script;
  }

  /**
   * Checks if this and the other instance have the same content.
   * 
   * @param other
   *          The other element
   */
  @Override
  public boolean equals(final Object other) {
    // instanceof is false for null, so equals(null) returns false without a cast.
    if (!(other instanceof PredefinedMessageTO)) {
      return false;
    }
    PredefinedMessageTO castOther = (PredefinedMessageTO) other;
    // id is compared as well, so an instance without an id never equals its stored copy after
    // create.
    return new EqualsBuilder().append(id, castOther.id)
        .append(title, castOther.title).append(size, castOther.size)
        .append(type, castOther.type).append(subject, castOther.subject)
        .append(content, castOther.content).append(text, castOther.text)
        .append(script, castOther.script)
        .isEquals();
  }

  /**
   * Gets the hash code of the instance.
   */
  @Override
  public int hashCode() {
    // Uses the same eight fields as equals. Keep the two in step so equal instances hash alike.
    return new HashCodeBuilder().append(id).append(title).append(size).append(type)
        .append(subject).append(content).append(text).append(script)
        .toHashCode();
  }

  /**
   * Gets the string which represents this instance.
   */
  @Override
  public String toString() {
    // appendSuper adds Object's own toString before the fields. MULTI_LINE_STYLE puts each field
    // on its own line.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString()).append("id", id).append("title", title).append("size", size).append("type", type)
        .append("subject", subject).append("content", content).append("text", text).append("script", script)
        .toString();
  }

}
