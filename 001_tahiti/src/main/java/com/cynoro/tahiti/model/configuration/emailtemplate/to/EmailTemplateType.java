/*
 * Names the kinds of email template, each stored by name in the type column.
 */
package com.cynoro.tahiti.model.configuration.emailtemplate.to;

public enum EmailTemplateType {

    USER_ACTIVATION,
    WELCOME_USER,
    PASSWORD_RECOVERY

}
