/*
 * Maps one EmailTemplate row: an id, a localized subject and body held as I18NAttribute values
 * under I18nColumn, and the template type stored as VARCHAR. Values come from the four-argument
 * constructor, since there are no setters. Unlike the other transfer objects here, it does not
 * override equals or hashCode, so instances compare by identity.
 */
package com.cynoro.tahiti.model.configuration.emailtemplate.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

@Table(name = "EmailTemplate")
public class EmailTemplateTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id @Column(name = "id", type = Types.BIGINT) private Long id;
    @I18nColumn(name = "subject") private I18NAttribute subject;
    @I18nColumn(name = "content") private I18NAttribute content;
    @Column(name = "type", type = Types.VARCHAR) private EmailTemplateType type;

    public EmailTemplateTO() {
    }

    public EmailTemplateTO(Long id, I18NAttribute subject, I18NAttribute content, EmailTemplateType type) {
        this.id = id;
        this.subject = subject;
        this.content = content;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public I18NAttribute getSubject() {
        return subject;
    }

    public I18NAttribute getContent() {
        return content;
    }

    public EmailTemplateType getType() {
        return type;
    }

}
