/*
 * Turns XML request bodies from external callers into transfer objects for rooms, devices,
 * accounts, pricing rules, channel lists, channel redefinitions, products, currencies, purchase
 * settings and welcome channels. Most parsers load the stream into a DOM through XMLDOMUtils, take
 * the document's first child as the root, and walk its element children, matching each by name.
 * The device, welcome-channel and account-details parsers bind the XML to Castor classes instead.
 * Input problems are not thrown; they are added to the caller's externalActionMessages collection,
 * and a parser that cannot build its object returns null, so callers must read both the result and
 * that collection. The private helpers near the end turn trimmed element text into numbers, dates,
 * booleans and language maps, recording invalid_value messages on bad input.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.http.controller.actions.external.util.ParseUtils;
import com.cynoro.tahiti.http.controller.parser.TagTreeNodeParser;
import com.cynoro.tahiti.http.controller.validator.CalendarValidator;
import com.cynoro.tahiti.http.controller.validator.FormFieldValidator;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllAppsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllChannelsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllPlugInsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAppIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemConcurrentUsersTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemPlugInIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemUserServiceIdTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;
import com.cynoro.util.utils.Time;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.struts.action.ActionMessage;
import org.exolab.castor.builder.binding.AccessChannel;
import org.exolab.castor.builder.binding.Account;
import org.exolab.castor.builder.binding.Device;
import org.exolab.castor.builder.binding.Pins;
import org.exolab.castor.builder.binding.WelcomeChannel;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExternalUtils {

    /**
     * Exposes the servlet request body as the stream the parse methods below consume. An
     * IOException from the container is rethrown wrapped as InternalErrorException, so callers
     * only deal with the exception type the parsers already declare.
     */
    public static InputStream getInputStreamFromRequest(HttpServletRequest request) throws InternalErrorException {
        try {
            return request.getInputStream();
        } catch (IOException e) {
            throw new InternalErrorException(e);
        }
    }


    /**
     * Reads a room from a root element with roomId, description and tag children. Unparseable XML
     * gives one invalid_xml message and null. Otherwise a RoomTO is always returned, with null for
     * any field whose element is absent or empty, so required-field checks, if any, happen in the
     * caller.
     */
    public static RoomTO parseRoomTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            // A parse failure reported by XMLDOMUtils as InternalErrorException is caught here and
            // turned into a message instead of being propagated, so the caller sees bad XML as
            // ordinary input validation.
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            // The invalid_xml message carries no parameters; returning null right after tells the
            // caller that nothing could be read.
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // The code expects the root element to be the document's first child node and reads its
        // children directly; the root's own name is not checked.
        Node roomNode = document.getFirstChild();

        String roomId = null;
        String description = null;
        Long tagTreeNodeId = null;

        // Children are scanned once in document order. Each name test is independent, so a
        // repeated element simply overwrites the value read from the earlier one.
        NodeList children = roomNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            // Only element children are examined; the whitespace text nodes between tags in
            // indented XML are skipped by this test.
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // roomId field
                if ("roomId".equals(child.getNodeName())) {
                    // An empty element such as <roomId/> has no first child and gives null. The
                    // text is not trimmed, so spaces or line breaks around the value are kept.
                    roomId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // description field
                if ("description".equals(child.getNodeName())) {
                    description = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // tag field
                if ("tag".equals(child.getNodeName())) {

                    // The nested tag element goes to TagTreeNodeParser with the same message
                    // collection, so any messages it adds reach the caller alongside this method's
                    // own.
                    TagTreeNodeDetailsTO stbTagTreeNode = TagTreeNodeParser.parseTagTreeNodeDetails(child, externalActionMessages);

                    // Only the id of the returned tag tree node is kept; when the details hold no
                    // node the room gets a null tag id.
                    tagTreeNodeId = stbTagTreeNode.getTagTreeNode() != null ? stbTagTreeNode.getTagTreeNode().getId() : null;
                }
            }
        }

        // Messages added while parsing the tag do not stop the RoomTO from being returned; the
        // caller has to inspect the collection.
        return new RoomTO(roomId, description, tagTreeNodeId);
    }


    /**
     * Reads a set-top box description into a DeviceTO. Fields are optional and untrimmed; a
     * malformed stbId aborts the parse with InternalErrorException, while a malformed
     * stbTagTreeNodeId only records a message and leaves that field null.
     */
    public static DeviceTO parseSTBTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // As in the room parser, the first child of the document is taken as the root element.
        Node stbNode = document.getFirstChild();

        Long stbId = null;
        String stbPhysicalId = null;
        DeviceClass stbTypeId = null;
        String roomId = null;
        String description = null;
        Long stbTagTreeNodeId = null;

        NodeList children = stbNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // STBId field
                if ("stbId".equals(child.getNodeName())) {
                    try {
                        // A non-numeric stbId is treated as an internal error rather than a
                        // validation message, so the whole request fails instead of receiving
                        // invalid_value.
                        stbId = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        throw new InternalErrorException(e);
                    }
                }
                // STBPhysicalId field
                if ("stbPhysicalId".equals(child.getNodeName())) {
                    stbPhysicalId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // STBType field
                if ("stbTypeId".equals(child.getNodeName())) {
                    // The raw, untrimmed text is handed to DeviceClass.getValue to obtain the
                    // device class constant.
                    stbTypeId = child.getFirstChild() != null ? DeviceClass.getValue(child.getFirstChild().getNodeValue()) : null;
                }
                // roomId field
                if ("roomId".equals(child.getNodeName())) {
                    // roomId stays a plain string; it is not resolved or checked against existing
                    // rooms here.
                    roomId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // description field
                if ("description".equals(child.getNodeName())) {
                    description = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // stbTagTreeNodeId field
                if ("stbTagTreeNodeId".equals(child.getNodeName())) {
                    try {
                        // Example: <stbTagTreeNodeId>12</stbTagTreeNodeId> gives 12, while
                        // <stbTagTreeNodeId>abc</stbTagTreeNodeId> lands in the catch below.
                        stbTagTreeNodeId = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        // The catch is only reachable when a first child exists, so reading it
                        // again to quote the offending text cannot meet a null node. The field
                        // stays null and parsing continues.
                        params.put("stbTagTreeNodeId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
            }
        }

        // The constructor takes the device class last, after the tag tree node id, which differs
        // from the order the elements are read in.
        return new DeviceTO(stbId, stbPhysicalId, roomId, description, stbTagTreeNodeId, stbTypeId);
    }

    /**
     * Reads an account with optional id, session id, name, validity days, credit and access
     * channel types. It returns an AccountTO only when the caller's message collection is empty
     * after parsing, and otherwise null; any exception raised during the element walk is rethrown
     * as InternalErrorException.
     */
    public static AccountTO parseAccountTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            // Bad XML is reported before the main try block, so this failure path gives a message
            // and null rather than an exception.
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // ParseUtils supplies the DateFormat used for both startDay and finishDay; the pattern
        // itself is defined there.
        DateFormat df = ParseUtils.getDateFormat();

        // The root is again the document's first child; its children are walked inside the try
        // below.
        Node accountNode = document.getFirstChild();

        Long accountId = null;
        String sessionAccountingId = null;
        CreditTO creditTO = null;
        String accountName = null;
        Calendar startDay = null;
        Calendar finishDay = null;
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = null;

        // Everything in this block runs under a catch-all that wraps any Exception as
        // InternalErrorException, including NumberFormatException from the credit amount and the
        // failures of ChannelAccessType.valueOf.
        try {
            NodeList children = accountNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {

                if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                    Element child = (Element) children.item(i);

                    // accountId field
                    if ("accountId".equals(child.getNodeName())) {
                        try {
                            // A non-numeric accountId throws here instead of recording
                            // invalid_value, so malformed ids fail the request outright.
                            accountId = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                        } catch (NumberFormatException e) {
                            throw new InternalErrorException(e);
                        }
                    }
                    // sessionAccountingId field
                    if ("sessionAccountingId".equals(child.getNodeName())) {
                        sessionAccountingId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                    }
                    // credit field
                    if ("credit".equals(child.getNodeName())) {
                        // amount starts at 0, so a bare <credit/> or a credit without an amount
                        // child still yields a CreditTO with amount 0.
                        float amount = 0;
                        NodeList creditChildren = child.getChildNodes();

                        for (int j = 0; j < creditChildren.getLength(); j++) {
                            if (creditChildren.item(j).getNodeType() == Element.ELEMENT_NODE) {
                                Element creditChild = (Element) creditChildren.item(j);

                                if ("amount".equals(creditChild.getNodeName())) {
                                    try {
                                        // The text goes through new Float without trimming; for
                                        // example "12.5" gives 12.5f, while " 12.5 " with
                                        // surrounding spaces still parses because Float accepts
                                        // leading and trailing whitespace.
                                        amount = creditChild.getFirstChild() != null ? new Float(creditChild.getFirstChild().getNodeValue()).floatValue() : 0;
                                    } catch (NumberFormatException e) {
                                        throw new InternalErrorException(e);
                                    }
                                }
                            }
                        }

                        // A CreditTO exists only if a credit element was present; without one
                        // creditTO stays null in the returned AccountTO.
                        creditTO = new CreditTO(null, amount);
                    }
                    // accountName field
                    if ("accountName".equals(child.getNodeName())) {
                        accountName = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                    }
                    // startDay field
                    if ("startDay".equals(child.getNodeName())) {
                        String startDayAsString = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                        // The element text, null for an empty element, is passed to
                        // CalendarUtils.getCalendar together with the shared date format.
                        startDay = CalendarUtils.getCalendar(startDayAsString, df);
                    }
                    // finishDay field
                    if ("finishDay".equals(child.getNodeName())) {
                        String finishDayAsString = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                        finishDay = CalendarUtils.getCalendar(finishDayAsString, df);
                    }
                    // accessChannel field
                    if ("accessChannel".equals(child.getNodeName())) {

                        NodeList accessChannelNodes = child.getChildNodes();
                        // Each accessChannel element starts a fresh list, so if several appear
                        // only the last one's access types are kept.
                        channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();

                        for (int j = 0; j < accessChannelNodes.getLength(); j++) {
                            if (accessChannelNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {

                                Element accessChannelNode = (Element) accessChannelNodes.item(j);

                                if ("accessType".equals(accessChannelNode.getNodeName())) {

                                    // The access type text is not trimmed before the lookup below,
                                    // so it must match a constant name exactly.
                                    String accessType = accessChannelNode.getFirstChild() != null ? accessChannelNode.getFirstChild().getNodeValue() : null;

                                    // ChannelAccessType.valueOf needs the exact constant name.
                                    // Unknown text throws IllegalArgumentException and null text
                                    // throws NullPointerException, and either ends the parse
                                    // through the outer catch as InternalErrorException.
                                    channelAccessTypeSubscriptionTOs.add(
                                            new ChannelAccessTypeSubscriptionTO(
                                                    null,
                                                    null,
                                                    ChannelAccessType.valueOf(accessType)
                                            )
                                    );
                                }
                            }
                        }
                    }
                }
            }

            // With no accessChannel element at all, the account is subscribed to every
            // ChannelAccessType value. An empty <accessChannel/> is different: it sets the list to
            // an empty one, so the account gets no access types.
            if (channelAccessTypeSubscriptionTOs == null) {
                channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();

                for (ChannelAccessType accessType : ChannelAccessType.values()) {
                    channelAccessTypeSubscriptionTOs.add(new ChannelAccessTypeSubscriptionTO(null, null, accessType));
                }
            }
            
            // The collection belongs to the caller, so messages left by earlier steps of the same
            // request also suppress the AccountTO here; the method then falls through to return
            // null.
            if (externalActionMessages.isEmpty()) {
                return new AccountTO(accountId,
                        sessionAccountingId,
                        accountName,
                        startDay,
                        finishDay,
                        creditTO,
                        channelAccessTypeSubscriptionTOs);
            }
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

        // Reached only when the message collection was not empty.
        return null;
    }


    /**
     * Reads a rules collection name and validity window. All three fields are optional: a
     * RulesCollectionTO is returned whenever the XML parses, even if every field is null.
     */
    public static RulesCollectionTO parseRulesCollectionTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // Both validity times are parsed with the date format from ParseUtils, not the time format
        // that parseRuleTO uses for periods.
        DateFormat df = ParseUtils.getDateFormat();

        Node ruleCollectionNode = document.getFirstChild();

        String rulesCollectionName = null;
        Calendar startValidTime = null;
        Calendar finishValidTime = null;

        NodeList children = ruleCollectionNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // rulesCollectionName field
                if ("rulesCollectionName".equals(child.getNodeName())) {
                    // The name is taken as written, without trimming.
                    rulesCollectionName = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // startValidTime field
                if ("startValidTime".equals(child.getNodeName())) {
                    String startValidTimeAsString = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                    startValidTime = CalendarUtils.getCalendar(startValidTimeAsString, df);
                }
                // finishValidTime field
                if ("finishValidTime".equals(child.getNodeName())) {
                    String finishValidTimeAsString = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                    finishValidTime = CalendarUtils.getCalendar(finishValidTimeAsString, df);
                }
            }
        }

        // No check that startValidTime precedes finishValidTime is made here.
        return new RulesCollectionTO(
                rulesCollectionName,
                startValidTime,
                finishValidTime
        );
    }


    /**
     * Reads a pricing rule with its targeting fields, collection rules and periodicity entries.
     * Non-numeric ruleId and stbId raise InternalErrorException; non-numeric rulePosition, price,
     * factorPrice or weekDay raise NumberFormatException straight out of the method because those
     * conversions are not wrapped. Nested entries take ruleId from whatever was read before them.
     */
    public static RuleTO parseRuleTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        DateFormat df = ParseUtils.getDateFormat();
        // The time format from ParseUtils is used for the start and finish times inside each
        // period, while df serves the period day.
        DateFormat dfTime = ParseUtils.getTimeFormat();

        Node ruleNode = document.getFirstChild();

        Long ruleId = null;
        String rulesCollectionName = null;
        String ruleName = null;
        // -1 marks a rulePosition that was absent or empty; the same sentinel is used for weekDay
        // inside each period.
        int rulePosition = -1;
        String categoryId = null;
        String genreId = null;
        Collection<CollectionRuleTO> collectionRuleTOs = null;
        String roomId = null;
        Long stbId = null;
        // price and factorBahamasPrice default to 0.0f when their elements are missing or empty;
        // factorBahamasPrice is filled from the factorPrice element.
        float price = 0.0f;
        float factorBahamasPrice = 0.0f;
        Collection<PeriodicityTO> periodicity = null;

        NodeList children = ruleNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // ruleId field
                if ("ruleId".equals(child.getNodeName())) {
                    try {
                        ruleId = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        throw new InternalErrorException(e);
                    }
                }
                // rulesCollectionName field
                if ("rulesCollectionName".equals(child.getNodeName())) {
                    rulesCollectionName = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // ruleName field
                if ("ruleName".equals(child.getNodeName())) {
                    ruleName = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // rulePosition field
                if ("rulePosition".equals(child.getNodeName())) {
                    // The Integer conversion is not inside a try, so text such as "first" throws
                    // NumberFormatException directly to the caller rather than becoming a message.
                    rulePosition = child.getFirstChild() != null ? new Integer(child.getFirstChild().getNodeValue()).intValue() : -1;
                }
                // categoryId field
                if ("categoryId".equals(child.getNodeName())) {
                    categoryId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // genreId field
                if ("genreId".equals(child.getNodeName())) {
                    genreId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // roomId field
                if ("roomId".equals(child.getNodeName())) {
                    roomId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // stbId field
                if ("stbId".equals(child.getNodeName())) {
                    try {
                        // Same handling as ruleId: a non-numeric stbId becomes
                        // InternalErrorException.
                        stbId = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        throw new InternalErrorException(e);
                    }
                }
                // price field
                if ("price".equals(child.getNodeName())) {
                    // Like rulePosition, price and factorPrice are converted without a try, so
                    // unparseable text throws NumberFormatException out of the method.
                    price = child.getFirstChild() != null ? new Float(child.getFirstChild().getNodeValue()).floatValue() : 0.0f;
                }
                // factorPrice field
                if ("factorPrice".equals(child.getNodeName())) {
                    factorBahamasPrice = child.getFirstChild() != null ? new Float(child.getFirstChild().getNodeValue()).floatValue() : 0.0f;
                }
                // collectionRule field
                if ("collectionRule".equals(child.getNodeName())) {

                    // A collectionRule element replaces any list built from an earlier one.
                    collectionRuleTOs = new ArrayList<CollectionRuleTO>();
                    NodeList collectionRuleChildren = child.getChildNodes();

                    for (int j = 0; j < collectionRuleChildren.getLength(); j++) {

                        // collectionId is reset for each child node, so a value never carries over
                        // to the next entry.
                        String collectionId = null;

                        if (collectionRuleChildren.item(j).getNodeType() == Element.ELEMENT_NODE) {
                            Element collectionRuleChild = (Element) collectionRuleChildren.item(j);

                            if ("collectionId".equals(collectionRuleChild.getNodeName())) {
                                collectionId = collectionRuleChild.getFirstChild() != null ? collectionRuleChild.getFirstChild().getNodeValue() : null;
                            }
                            // One CollectionRuleTO is added for every element child of
                            // collectionRule, whatever its name; only a child named collectionId
                            // fills the id, others give an entry with null. ruleId is the value
                            // parsed so far, so it is null if ruleId appears after collectionRule
                            // in the XML.
                            collectionRuleTOs.add(new CollectionRuleTO(null, ruleId, collectionId));
                        }
                    }
                }
                // periodicity field
                if ("periodicity".equals(child.getNodeName())) {

                    // A periodicity element replaces any list built from an earlier one.
                    periodicity = new ArrayList<PeriodicityTO>();
                    NodeList periodicityChildren = child.getChildNodes();

                    for (int j = 0; j < periodicityChildren.getLength(); j++) {
                        if (periodicityChildren.item(j).getNodeType() == Element.ELEMENT_NODE) {

                            Element periodicityChild = (Element) periodicityChildren.item(j);

                            // These locals are reset for each child of periodicity, so values from
                            // one period never leak into the next.
                            int weekDay = -1;
                            Calendar day = null;
                            Time startTime = null;
                            Time finishTime = null;

                            // period field
                            if ("period".equals(periodicityChild.getNodeName())) {

                                // Only children of an element named period are read; other
                                // children of periodicity add nothing.
                                NodeList periodChildren = periodicityChild.getChildNodes();

                                for (int z = 0; z < periodChildren.getLength(); z++) {
                                    if (periodChildren.item(z).getNodeType() == Element.ELEMENT_NODE) {

                                        Element periodChild = (Element) periodChildren.item(z);

                                        // weekDay field
                                        if ("weekDay".equals(periodChild.getNodeName())) {
                                            // weekDay keeps -1 when absent or empty; non-numeric
                                            // text throws NumberFormatException out of the method.
                                            weekDay = periodChild.getFirstChild() != null ? new Integer(periodChild.getFirstChild().getNodeValue()).intValue() : -1;
                                        }
                                        // day field
                                        if ("day".equals(periodChild.getNodeName())) {
                                            String dayAsString = periodChild.getFirstChild() != null ? periodChild.getFirstChild().getNodeValue() : null;
                                            // The period day uses the date format, the same one as
                                            // the rule collection validity times.
                                            day = CalendarUtils.getCalendar(dayAsString, df);
                                        }
                                        // startTime field
                                        if ("startTime".equals(periodChild.getNodeName())) {
                                            String startTimeAsString = periodChild.getFirstChild() != null ? periodChild.getFirstChild().getNodeValue() : null;
                                            // Start and finish times are parsed with the time
                                            // format through CalendarUtils.getTime into Time
                                            // values, not Calendar.
                                            startTime = CalendarUtils.getTime(startTimeAsString, dfTime);
                                        }
                                        // finishTime field
                                        if ("finishTime".equals(periodChild.getNodeName())) {
                                            String finidhTimeAsString = periodChild.getFirstChild() != null ? periodChild.getFirstChild().getNodeValue() : null;
                                            finishTime = CalendarUtils.getTime(finidhTimeAsString, dfTime);
                                        }
                                    }
                                }

                                // A PeriodicityTO is added once per period element after all its
                                // children are read; missing fields keep -1 or null. As with
                                // collection rules, ruleId must come earlier in the XML for the
                                // entry to carry it.
                                periodicity.add(new PeriodicityTO(
                                        null,
                                        ruleId,
                                        weekDay,
                                        day,
                                        startTime,
                                        finishTime
                                ));
                            }
                        }
                    }
                }
            }
        }

        // The constructor takes factorBahamasPrice before price, the reverse of the order in which
        // the two were read.
        return new RuleTO(ruleId,
                rulesCollectionName,
                ruleName,
                rulePosition,
                categoryId,
                genreId,
                collectionRuleTOs,
                roomId,
                stbId,
                factorBahamasPrice,
                price,
                periodicity);
    }


    /**
     * Expects a root whose redefinitions children each carry an stbId attribute and hold
     * redefinition elements. Each valid redefinition becomes a ChannelNumberTO for that stbId;
     * rejected ones are skipped after the helper records a message, so the result may be shorter
     * than the input or empty, and it is null only when the XML does not parse.
     */
    public static Collection<ChannelNumberTO> parseSTBChannelNumberTOs(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // The result list starts empty, so a root with no redefinitions gives an empty collection
        // rather than null.
        Collection<ChannelNumberTO> channelRedefinitionTOs = new ArrayList<ChannelNumberTO>();
        Document document = null;

        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node stbChannelNumbersNode = document.getFirstChild();
        NodeList children = stbChannelNumbersNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);
                // Several redefinitions blocks may appear, one per set-top box; their entries are
                // collected into the same list.
                if ("redefinitions".equals(child.getNodeName())) {
                    // The stbId attribute is converted outside any try, so a missing or
                    // non-numeric attribute throws NumberFormatException to the caller instead of
                    // becoming a message.
                    Long stbId = new Long(child.getAttribute("stbId"));
                    NodeList childrenInternal = child.getChildNodes();
                    for (int j = 0; j < childrenInternal.getLength(); j++) {
                        if (childrenInternal.item(j).getNodeType() == Element.ELEMENT_NODE) {
                            Element childInternal = (Element) childrenInternal.item(j);
                            if ("redefinition".equals(childInternal.getNodeName())) {
                                ChannelNumberTO stbChannelNumberTO = parseSTBChannelNumberTO(stbId, childInternal, externalActionMessages);
                                // The helper returns null for entries it rejected and has already
                                // recorded why; those entries are left out.
                                if (stbChannelNumberTO != null)
                                    channelRedefinitionTOs.add(stbChannelNumberTO);
                            }
                        }
                    }
                }
            }
        }

        return channelRedefinitionTOs;
    }


    /**
     * Same structure and contract as the channel number parser, but each redefinition becomes a
     * ChannelVisibilityTO built by parseSTBChannelVisibilityTO.
     */
    public static Collection<ChannelVisibilityTO> parseSTBChannelVisibilityTOs(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // The result list starts empty, so no valid redefinitions gives an empty collection rather
        // than null.
        Collection<ChannelVisibilityTO> channelRedefinitionTOs = new ArrayList<ChannelVisibilityTO>();
        Document document = null;

        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node stbChannelNumbersNode = document.getFirstChild();
        NodeList children = stbChannelNumbersNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);
                if ("redefinitions".equals(child.getNodeName())) {
                    // The stbId attribute follows the same rule as in the channel number parser:
                    // non-numeric text throws out of the method.
                    Long stbId = new Long(child.getAttribute("stbId"));
                    NodeList childrenInternal = child.getChildNodes();
                    for (int j = 0; j < childrenInternal.getLength(); j++) {
                        if (childrenInternal.item(j).getNodeType() == Element.ELEMENT_NODE) {
                            Element childInternal = (Element) childrenInternal.item(j);
                            if ("redefinition".equals(childInternal.getNodeName())) {
                                // Rejected entries come back as null with their message already
                                // recorded, and are skipped.
                                ChannelVisibilityTO stbChannelVisibilityTO = parseSTBChannelVisibilityTO(stbId, childInternal, externalActionMessages);
                                if (stbChannelVisibilityTO != null)
                                    channelRedefinitionTOs.add(stbChannelVisibilityTO);
                            }
                        }
                    }
                }
            }
        }

        return channelRedefinitionTOs;
    }


    /**
     * Builds a new video channel list from a name and an items element, both required. If either
     * is missing, one required message naming every absent field is added and null is returned.
     */
    public static ChannelListDetailsTO parseVideoChannelListDetailsTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // The first child of the document is used as the root; its own element name is not
        // checked.
        Node channelListDetailsNode = document.getFirstChild();

        String name = null;
        Collection<ChannelListItemDetailsTO> items = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // name field
                if ("name".equals(child.getNodeName())) {
                    // The name is taken as written, without trimming.
                    name = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // items field
                if ("items".equals(child.getNodeName())) {
                    // items is set whenever an items element exists, so <items/> passes the
                    // required check with an empty list. parseChannelListDetailsItems stops at the
                    // first invalid item and returns the items before it, so a partial list can
                    // still reach the result.
                    items = parseChannelListDetailsItems(child.getChildNodes(), externalActionMessages);
                }
            }
        }

        // Within this branch at least one field is null, so params always gets an entry and the
        // message is always added.
        if ((name == null) || (items == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (name == null) {
                params.put("name", "name");
            }
            if (items == null) {
                params.put("items", "items");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // Creation passes -1 as the list id, while the update variants below pass the parsed id.
        ChannelListTO channelListTO = new ChannelListTO(new Long(-1), name, ChannelDataType.VIDEO);

        return new ChannelListDetailsTO(channelListTO, items);
    }


    /**
     * Identical to the video variant except that the new list is typed ChannelDataType.AUDIO.
     */
    public static ChannelListDetailsTO parseAudioChannelListDetailsTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node channelListDetailsNode = document.getFirstChild();

        String name = null;
        Collection<ChannelListItemDetailsTO> items = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // name field
                if ("name".equals(child.getNodeName())) {
                    name = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // items field
                if ("items".equals(child.getNodeName())) {
                    // Same partial-list behaviour as the video variant when an item is invalid.
                    items = parseChannelListDetailsItems(child.getChildNodes(), externalActionMessages);
                }
            }
        }

        if ((name == null) || (items == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (name == null) {
                params.put("name", "name");
            }
            if (items == null) {
                params.put("items", "items");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // Creation again uses -1 as the id, here with the AUDIO data type.
        ChannelListTO channelListTO = new ChannelListTO(new Long(-1), name, ChannelDataType.AUDIO);

        return new ChannelListDetailsTO(channelListTO, items);
    }


    /**
     * Like the create variant, but an id element is also required and becomes the list id. A
     * non-numeric id records invalid_value and leaves id null, which then also adds a required
     * message for id, so one bad value produces two messages.
     */
    public static ChannelListDetailsTO parseUpdateVideoChannelListDetailsTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node channelListDetailsNode = document.getFirstChild();

        Long id = null;
        String name = null;
        Collection<ChannelListItemDetailsTO> items = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // id field
                if ("id".equals(child.getNodeName())) {
                    try {
                        // Example: <id>42</id> gives 42; <id>4x</id> falls into the catch and
                        // keeps id null.
                        id = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        // The first child is known to exist here because the conversion was only
                        // attempted when it did.
                        params.put("id", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // name field
                if ("name".equals(child.getNodeName())) {
                    name = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // items field
                if ("items".equals(child.getNodeName())) {
                    // As in the create variant, an empty items element gives an empty list and
                    // still counts as present.
                    items = parseChannelListDetailsItems(child.getChildNodes(), externalActionMessages);
                }
            }
        }

        // Required fields are listed under their own names, so the message can name id, name and
        // items together.
        if ((id == null) || (name == null) || (items == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (id == null) {
                params.put("id", "id");
            }
            if (name == null) {
                params.put("name", "name");
            }
            if (items == null) {
                params.put("items", "items");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // The parsed id is used as the list id, so the list to update is selected by this value.
        ChannelListTO channelListTO = new ChannelListTO(id, name, ChannelDataType.VIDEO);

        return new ChannelListDetailsTO(channelListTO, items);
    }


    /**
     * Identical to the video update variant except that the list is typed ChannelDataType.AUDIO.
     */
    public static ChannelListDetailsTO parseUpdateAudioChannelListDetailsTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node channelListDetailsNode = document.getFirstChild();

        Long id = null;
        String name = null;
        Collection<ChannelListItemDetailsTO> items = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // id field
                if ("id".equals(child.getNodeName())) {
                    try {
                        // A non-numeric id records invalid_value and then fails the required check
                        // below as well.
                        id = child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null;
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // name field
                if ("name".equals(child.getNodeName())) {
                    name = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
                }
                // items field
                if ("items".equals(child.getNodeName())) {
                    items = parseChannelListDetailsItems(child.getChildNodes(), externalActionMessages);
                }
            }
        }

        // Any of the three missing adds a single required message listing them, and null is
        // returned.
        if ((id == null) || (name == null) || (items == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (id == null) {
                params.put("id", "id");
            }
            if (name == null) {
                params.put("name", "name");
            }
            if (items == null) {
                params.put("items", "items");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // The parsed id and the AUDIO type define the list to update.
        ChannelListTO channelListTO = new ChannelListTO(id, name, ChannelDataType.AUDIO);

        return new ChannelListDetailsTO(channelListTO, items);
    }


    /**
     * Links a tag tree node to a video channel list from videoChannelListId and tagId elements,
     * both required. Bad numbers record invalid_value; any id still null afterwards is named in
     * one required message and null is returned.
     */
    public static STBTagTreeNodeChannelListTO parseSTBTagTreeNodeVideoChannelListTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node channelListDetailsNode = document.getFirstChild();

        Long videoChannelListId = null;
        Long tagId = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // videoChannelListId field
                if ("videoChannelListId".equals(child.getNodeName())) {
                    try {
                        // The text is converted without trimming, so whitespace around the number
                        // lands in the catch below.
                        videoChannelListId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        // The offending text is quoted under the field name so the caller can
                        // report it.
                        params.put("videoChannelListId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // tagId field
                if ("tagId".equals(child.getNodeName())) {
                    try {
                        tagId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("tagId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
            }
        }

        // A value that failed conversion is still null here, so it is reported both as invalid and
        // as required.
        if ((videoChannelListId == null) || (tagId == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (videoChannelListId == null) {
                // Required fields are recorded as keys with no value text, unlike the channel list
                // parsers, which repeat the field name.
                params.put("videoChannelListId", "");
            }
            if (tagId == null) {
                params.put("tagId", "");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // The constructor takes the tag id first and the channel list id second, the reverse of
        // the order the elements are read in.
        return new STBTagTreeNodeChannelListTO(tagId, videoChannelListId);
    }


    /**
     * Same as the video variant, reading audioChannelListId instead; the result type is shared, so
     * only the source element name differs.
     */
    public static STBTagTreeNodeChannelListTO parseSTBTagTreeNodeAudioChannelListTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node channelListDetailsNode = document.getFirstChild();

        Long audioChannelListId = null;
        Long tagId = null;

        NodeList children = channelListDetailsNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // audioChannelListId field
                if ("audioChannelListId".equals(child.getNodeName())) {
                    try {
                        // Same conversion rule as videoChannelListId: untrimmed text, and bad text
                        // records invalid_value and leaves the id null.
                        audioChannelListId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("audioChannelListId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // tagId field
                if ("tagId".equals(child.getNodeName())) {
                    try {
                        tagId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("tagId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
            }
        }

        // Either id missing or invalid adds one required message and the method returns null.
        if ((audioChannelListId == null) || (tagId == null)) {
            Map<String, String> params = new HashMap<String, String>();

            if (audioChannelListId == null) {
                params.put("audioChannelListId", "");
            }
            if (tagId == null) {
                params.put("tagId", "");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // Tag id first, audio channel list id second, as in the video variant.
        return new STBTagTreeNodeChannelListTO(tagId, audioChannelListId);
    }


    /**
     * Parses the item elements of a channel list manually from the DOM nodes.
     *
     * @param nodes to iterate
     * @param externalActionMessages to add errors
     * @return the parsed items, up to the first invalid one
     */
    private static Collection<ChannelListItemDetailsTO> parseChannelListDetailsItems(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {

        Collection<ChannelListItemDetailsTO> items = new ArrayList<ChannelListItemDetailsTO>();

        for (int i = 0; i < nodes.getLength(); i++) {

            // Non-element nodes and element children not named item are ignored.
            if (nodes.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) nodes.item(i);

                ChannelListItemTO item = null;

                //ChannelListItemTO
                if ("item".equals(child.getNodeName())) {

                    // The item's own children are parsed; all three of its fields must be present
                    // and valid for an item to come back.
                    item = parseChannelListDetailsItem(child.getChildNodes(), externalActionMessages);

                    // A null item adds an invalid_xml message and parsing stops, returning the
                    // items read so far. The callers treat that partial list as present, so the
                    // failure is visible to them only through the message collection.
                    if (item == null) {
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidXml"),
                                        "invalid_xml",
                                        null)
                        );

                        return items;
                    } else {
                        // Each item is wrapped in a ChannelListItemDetailsTO with null as its
                        // second argument.
                        items.add(new ChannelListItemDetailsTO(item, null));
                    }
                }
            }
        }

        return items;
    }


    /**
     * Parses a single channel list item manually from the DOM nodes.
     *
     * @param nodes to iterate
     * @param externalActionMessages error collection
     * @return the item, or null if a required field is missing
     */
    private static ChannelListItemTO parseChannelListDetailsItem(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {

        // All three fields are required; null marks one that was not seen or could not be
        // converted.
        Long internalChannelId = null;
        Integer channelNumber = null;
        Boolean enabled = null;

        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) nodes.item(i);

                /*
                    <item>
                        <internalChannelId>18</internalChannelId>
                        <channelNumber>16</channelNumber>
                        <enabled>true</enabled>
                    </item>
                */

                // internalChannelId field
                if ("internalChannelId".equals(child.getNodeName())) {
                    // Like channelNumber, a non-numeric internalChannelId records invalid_value
                    // and leaves the field null.
                    try {
                        internalChannelId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("internalChannelId", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // channelNumber field
                if ("channelNumber".equals(child.getNodeName())) {
                    try {
                        // The text is not trimmed, so <channelNumber>16</channelNumber> gives 16
                        // while " 16 " or "x" records invalid_value with the raw text and leaves
                        // the field null, which rejects the item below.
                        channelNumber = (child.getFirstChild() != null ? new Integer(child.getFirstChild().getNodeValue()) : null);
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("channelNumber", child.getFirstChild().getNodeValue());
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // enabled field
                if ("enabled".equals(child.getNodeName())) {
                    // new Boolean yields true only for the text true, ignoring case; anything
                    // else, including yes or 1, gives false, so enabled is null only when the
                    // element is absent or empty.
                    enabled = (child.getFirstChild() != null ? new Boolean(child.getFirstChild().getNodeValue()) : null);
                }
            }
        }

        // A bad number was already reported above; returning null also makes the caller add
        // invalid_xml and stop reading further items.
        if ((internalChannelId == null) || (channelNumber == null)|| (enabled == null)) {
            return null;
        }

        // -1 as placeholder ids
        return new ChannelListItemTO(new Long(-1), new Long(-1), internalChannelId, channelNumber, enabled);
    }


    /**
     * Reads channelId and channelNumber from one redefinition, trimming both. It returns a
     * ChannelNumberTO, or records exactly one message and returns null: required for a missing
     * field, integer when channelNumber is not a number.
     */
    private static ChannelNumberTO parseSTBChannelNumberTO(Long stbId, Element redefinition, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        String vodkatvChannelId = null;
        Integer channelNumber = null;
        // channelNumberValue is kept outside the loop so the catch below can quote the text that
        // failed to convert.
        String channelNumberValue = null;

        try {
            NodeList children = redefinition.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {
                    Element child = (Element) children.item(i);

                    Node firstChild = child.getFirstChild();

                    if ("channelId".equals(child.getNodeName())) {
                        // channelId text is trimmed, unlike most DOM fields read earlier in this
                        // class.
                        vodkatvChannelId = (firstChild != null ? firstChild.getNodeValue().trim() : null);
                    }
                    if ("channelNumber".equals(child.getNodeName())) {
                        channelNumberValue = (firstChild != null ? firstChild.getNodeValue().trim() : null);
                        // A NumberFormatException here skips the rest of the loop and jumps to the
                        // catch; channelNumberValue was already set, so the message can show the
                        // bad text.
                        channelNumber = (channelNumberValue != null ? new Integer(channelNumberValue) : null);
                    }
                }
            }

            // The single & operators evaluate all three tests; with boolean operands the result
            // equals that of &&.
            if ((vodkatvChannelId != null) & (channelNumber != null) & (stbId != null)) {
                // TODO puede q tenga q inicializar el epg id a vacio????
                return new ChannelNumberTO(null, vodkatvChannelId, channelNumber, stbId, null);
            } else {
                // Only the first missing field is named: channelId takes precedence, so a
                // redefinition missing both reports only channelId.
                String required = "";
                if (vodkatvChannelId == null)
                    required = "channelId";
                else if (channelNumber == null)
                    required = "channelNumber";

                Map<String, String> params = new HashMap<String, String>();
                // The field name serves as both key and value of the message parameters.
                params.put(required, required);
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );

                return null;
            }
        } catch (NumberFormatException e) {
            // The message uses the errors.integer key rather than the invalid_value key used by
            // the other numeric fields.
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelNumber", channelNumberValue);
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("errors.integer"),
                            "integer",
                            params)
            );
        }

        // Reached only after the catch above has recorded the integer message.
        return null;
    }


    /**
     * Same contract as the channel number helper but for a visible flag. Text other than true,
     * ignoring case, becomes false, so visible is null only when its element is absent or empty,
     * and no conversion error can occur.
     */
    private static ChannelVisibilityTO parseSTBChannelVisibilityTO(Long stbId, Element redefinition, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        String vodkatvChannelId = null;
        Boolean visible = null;

        NodeList children = redefinition.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);
                Node firstChild = child.getFirstChild();

                if ("channelId".equals(child.getNodeName())) {
                    // Both values are trimmed before use.
                    vodkatvChannelId = (firstChild != null ? firstChild.getNodeValue().trim() : null);
                }
                if ("visible".equals(child.getNodeName())) {
                    visible = (firstChild != null ? new Boolean(firstChild.getNodeValue().trim()) : null);
                }
            }
        }

        // As in the number helper, & evaluates all three tests and acts like && for booleans.
        if ((vodkatvChannelId != null) & (visible != null) & (stbId != null)) {
            return new ChannelVisibilityTO(null, vodkatvChannelId, stbId, null, visible);
        } else {
            // channelId is reported before visible, so only one missing field is named per
            // redefinition.
            String required = "";
            if (vodkatvChannelId == null)
                required = "channelId";
            else if (visible == null)
                required = "visible";

            Map<String, String> params = new HashMap<String, String>();
            params.put(required, required);
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("errors.required"),
                            "required",
                            params)
            );

            return null;
        }
    }

    // ---------------------- ContentCategory start -----------------------

    public static ContentCategoryTO parseContentCategoryTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // Reads a content category id and name. A non-numeric categoryId records invalid_value
        // with the text and leaves the id null; the ContentCategoryTO is returned regardless, and
        // values are trimmed through getNodeValueOrNull.
        Document document = null;
        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node contentCategoryNode = document.getFirstChild();

        String categoryNode = null;
        Long categoryId = null;
        String categoryName = null;

        NodeList children = contentCategoryNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // categoryId field
                if ("categoryId".equals(child.getNodeName())) {
                    try {
                        // The text is stored before the Long conversion so the catch can quote it
                        // in the message.
                        categoryNode = getNodeValueOrNull(child);
                        categoryId = ((categoryNode != null) ? new Long(categoryNode) : null);
                    } catch (NumberFormatException nfe) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("categoryId", categoryNode);
                        externalActionMessages.add(
                                new ExternalActionMessage(
                                        new ActionMessage("ExternalErrors.invalidValue"),
                                        "invalid_value",
                                        params)
                        );
                    }
                }
                // categoryName field
                if ("categoryName".equals(child.getNodeName())) {
                    // An absent or empty name gives null.
                    categoryName = getNodeValueOrNull(child);
                }
            }
        }

        // No required check is made here, so both fields may be null in the result.
        return new ContentCategoryTO(
                categoryId,
                categoryName
        );
    }

    // ---------------------- ContentCategory end -------------------------

    // ---------------------- Product ---------------------------------------------------------------------------------

    public static ProductDetailsTO parseProductTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // The shared getDocument helper records invalid_xml and returns null on bad XML. Unlike
        // the other parsers this method does not stop there: it skips the element loop, adds
        // required messages for both type fields and still returns a ProductDetailsTO built from
        // the defaults.
        Document document = getDocument(inputStream, externalActionMessages);

        Long productId = null;
        String productName = null;
        I18NAttribute productNameI18n = null;
        I18NAttribute productDescI18n = null;
        I18NAttribute productShortDescI18n = null;
        String logoFileName = null;
        String logo = null;
        Float price = null;
        SubscriptionLimitType subscriptionType = null;
        SubscriptionRenovationType renovationType = null;
        Long tagTreeNodeId = null;
        Float initialPrice = null;
        Integer initialPriceDurationDays = null;
        Calendar startTime = null;
        Calendar finishTime = null;
        // The three booleans default to false whenever their elements are absent or empty.
        boolean active = false;
        boolean clientPurchaseDenied = false;
        Long currencyId = null;
        String visualName = null;
        boolean defaultCurrency = false;
        Float discount = null;
        Float registrationFee = null;
        // The three lists start empty, so missing sections give empty collections rather than
        // null.
        Collection<ProductItemTO> productItemTOs = new ArrayList<ProductItemTO>();
        Collection<Long> packageDependenciesIds = new ArrayList<Long>();
        Collection<Long> incompatibleProductIds = new ArrayList<Long>();
        String subscriptionTypeStr = null;
        String renovationTypeStr = null;
        String imageFileName = null;
        String image = null;
        Integer trialDays = null;

        // When the XML failed to parse, the whole element walk is skipped and only the checks
        // after the loop run.
        if (document != null) {

            Node node = document.getFirstChild();
            NodeList children = node.getChildNodes();

            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                    Element child = (Element) children.item(i);

                    // productId
                    if (hasNodeName(child, "productId")) {
                        // A non-numeric productId records invalid_value and stays null.
                        productId = getNodeValueAsLong(child, "productId", null, externalActionMessages);
                    }
                    // productName
                    if (hasNodeName(child, "productName")) {
                        productName = getNodeValueOrNull(child);
                    }
                    // productNameI18n
                    if (hasNodeName(child, "productNameI18n")) {
                        // Each localized field is read into an id and a language-to-text map by
                        // getI18nAttribute.
                        productNameI18n = getI18nAttribute(child, externalActionMessages);
                    }
                    // productDescI18n
                    if (hasNodeName(child, "productDescI18n")) {
                        productDescI18n = getI18nAttribute(child, externalActionMessages);
                    }
                    // productShortDescI18n
                    if (hasNodeName(child, "productShortDescI18n")) {
                        productShortDescI18n = getI18nAttribute(child, externalActionMessages);
                    }
                    // logoFileName
                    if (hasNodeName(child, "logoFileName")) {
                        logoFileName = getNodeValueOrNull(child);
                    }
                    // logo
                    if (hasNodeName(child, "logo")) {
                        // logo holds Base64 text; it is decoded only when the ProductTO is built
                        // below.
                        logo = getNodeValueOrNull(child);
                    }
                    // price
                    if (hasNodeName(child, "price")) {
                        // price falls back to 0 only for non-numeric text; an empty element still
                        // gives null, because getNodeValueAsFloat returns null before attempting a
                        // conversion.
                        price = getNodeValueAsFloat(child, "price", new Float(0), externalActionMessages);
                    }
                    // subscriptionType
                    if (hasNodeName(child, "subscriptionType")) {
                        subscriptionTypeStr = getNodeValueOrNull(child);
                        if (subscriptionTypeStr != null) {
                            try {
                                // valueOf needs the exact constant name. Unknown text records
                                // invalid_value and leaves subscriptionType null, but
                                // subscriptionTypeStr is set, so no required message is added
                                // afterwards.
                                subscriptionType = SubscriptionLimitType.valueOf(getNodeValueOrNull(child));
                            } catch (IllegalArgumentException iae) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("subscriptionType", subscriptionTypeStr);
                                externalActionMessages.add(
                                        new ExternalActionMessage(
                                                new ActionMessage("ExternalErrors.invalidValue"),
                                                "invalid_value",
                                                params)
                                );
                            }
                        }
                    }
                    // renewalType
                    if (hasNodeName(child, "renewalType")) {
                        renovationTypeStr = getNodeValueOrNull(child);
                        if (renovationTypeStr != null) {
                            try {
                                // The renewalType element feeds SubscriptionRenovationType with
                                // the same rule: unknown text records invalid_value, and the
                                // string being set avoids the required message.
                                renovationType = SubscriptionRenovationType.valueOf(getNodeValueOrNull(child));
                            } catch (IllegalArgumentException iae) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("renewalType", renovationTypeStr);
                                externalActionMessages.add(
                                        new ExternalActionMessage(
                                                new ActionMessage("ExternalErrors.invalidValue"),
                                                "invalid_value",
                                                params)
                                );
                            }
                        }
                    }
                    // tag
                    if (hasNodeName(child, "tag")) {
                        // The tagId is looked up anywhere beneath the tag element. Without one,
                        // getFirstChild returns null and tagTreeNodeId stays null.
                        tagTreeNodeId = getNodeValueAsLong(getFirstChild(child, "tagId"), "tagId", null, externalActionMessages);
                    }
                    // initialPrice
                    if (hasNodeName(child, "initialPrice")) {
                        // initialPrice has no fallback value, so non-numeric text gives null after
                        // the message is recorded.
                        initialPrice = getNodeValueAsFloat(child, "initialPrice", null, externalActionMessages);
                    }
                    // initialPriceDurationDays
                    if (hasNodeName(child, "initialPriceDurationDays")) {
                        initialPriceDurationDays = getNodeValueAsInt(child, "initialPriceDurationDays", null, externalActionMessages);
                    }
                    // startTime
                    if (hasNodeName(child, "startTime")) {
                        // Dates go through CalendarValidator, which records its own message under
                        // the given field name when the text is invalid.
                        startTime = getNodeValueAsCalendar(child, "startTime", null, externalActionMessages);
                    }
                    // finishTime
                    if (hasNodeName(child, "finishTime")) {
                        finishTime = getNodeValueAsCalendar(child, "finishTime", null, externalActionMessages);
                    }
                    // active
                    if (hasNodeName(child, "active")) {
                        // getNodeValueAsBoolean records no message; text other than true, ignoring
                        // case, gives false.
                        active = getNodeValueAsBoolean(child, "active", null, externalActionMessages);
                    }
                    // clientPurchaseDenied
                    if (hasNodeName(child, "clientPurchaseDenied")) {
                        clientPurchaseDenied = getNodeValueAsBoolean(child, "clientPurchaseDenied", null, externalActionMessages);
                    }
                    // productItemTOs
                    if (hasNodeName(child, "productItems")) {
                        NodeList subNodes = child.getChildNodes();
                        for (int j = 0; j < subNodes.getLength(); j++) {
                            if (subNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                                Element subChild = (Element) subNodes.item(j);
                                if (hasNodeName(subChild, "productItem")) {
                                    // productId is whatever has been read so far, so items get
                                    // null if productId comes after productItems in the XML.
                                    ProductItemTO productItemTO = parseProductItemTO(subChild, productId, externalActionMessages);
                                    // A null item, from a missing or unknown type, is still added
                                    // to the list.
                                    productItemTOs.add(productItemTO);
                                }
                            }
                        }
                    }
                    // currency
                    if (hasNodeName(child, "currency")) {
                        NodeList subNodes = child.getChildNodes();
                        for (int j = 0; j < subNodes.getLength(); j++) {
                            if (subNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                                Element subChild = (Element) subNodes.item(j);
                                // currencyId
                                if (hasNodeName(subChild, "currencyId")) {
                                    // Currency fields come from children of the currency element
                                    // and feed both the currency object and the product's
                                    // currencyId.
                                    currencyId = getNodeValueAsLong(subChild, "currencyId", null, externalActionMessages);
                                }
                                // visualName
                                if (hasNodeName(subChild, "visualName")) {
                                    visualName = getNodeValueOrNull(subChild);
                                }
                                // defaultCurrency
                                if (hasNodeName(subChild, "defaultCurrency")) {
                                    defaultCurrency = getNodeValueAsBoolean(subChild, "defaultCurrency", null, externalActionMessages);
                                }
                            }
                        }
                    }
                    // packageDependencies
                    if (hasNodeName(child, "packageDependencies")) {
                        NodeList subNodes = child.getChildNodes();
                        for (int j = 0; j < subNodes.getLength(); j++) {
                            if (subNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                                Element subChild = (Element) subNodes.item(j);
                                if (hasNodeName(subChild, "package")) {
                                    // parseMinimalPackage returns null when a package has no
                                    // packageId or a bad one; that null is still added to the
                                    // dependency ids.
                                    Long packageDependencyId = parseMinimalPackage(subChild, externalActionMessages);
                                    packageDependenciesIds.add(packageDependencyId);
                                }
                            }
                        }
                    }
                    // incompatibleProducts
                    if (hasNodeName(child, "incompatibleProducts")) {
                        NodeList subNodes = child.getChildNodes();
                        for (int j = 0; j < subNodes.getLength(); j++) {
                            if (subNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                                Element subChild = (Element) subNodes.item(j);
                                if (hasNodeName(subChild, "product")) {
                                    // Likewise a product reference without a valid productId adds
                                    // a null to the incompatible ids.
                                    Long incompatibleProductId = parseMinimalProduct(subChild, externalActionMessages);
                                    incompatibleProductIds.add(incompatibleProductId);
                                }
                            }
                        }
                    }
                    // discount
                    if (hasNodeName(child, "discount")) {
                        // discount falls back to 0 for non-numeric text, while an empty element
                        // gives null.
                        discount = getNodeValueAsFloat(child, "discount", new Float(0), externalActionMessages);
                    }
                    if (hasNodeName(child, "trialDays")) {
                        // trialDays has no fallback, so bad text records invalid_value and gives
                        // null.
                        trialDays = getNodeValueAsInt(child, "trialDays", null, externalActionMessages);
                    }
                    // registrationFee
                    if (hasNodeName(child, "registrationfee")) {
                        // The element name is the all-lowercase registrationfee, and the message
                        // key matches it.
                        registrationFee = getNodeValueAsFloat(child, "registrationfee", new Float(0), externalActionMessages);
                    }
                    // imageFileName
                    if (hasNodeName(child, "imageFileName")) {
                        imageFileName = getNodeValueOrNull(child);
                    }
                    // image
                    if (hasNodeName(child, "image")) {
                        // image holds Base64 text, decoded when the second ImageAttribute is built
                        // below.
                        image = getNodeValueOrNull(child);
                    }
                }
            }
        }

        // These checks run after the loop, so a missing element, or one with empty text, gives a
        // required message. The map value is null here, so only the key names the field.
        if (subscriptionTypeStr == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("subscriptionType", subscriptionTypeStr);
            externalActionMessages.add(
                  new ExternalActionMessage(
                          new ActionMessage("errors.required"),
                          "required",
                          params)
            );
        }

        // Same check for the renewal type, keyed by the XML element name renewalType.
        if (renovationTypeStr == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("renewalType", renovationTypeStr);
            externalActionMessages.add(
                  new ExternalActionMessage(
                          new ActionMessage("errors.required"),
                          "required",
                          params)
            );
        }

        // The currency object is built even without a currency element, from a null id, a null
        // name and false.
        CurrencyTO currencyTO = new CurrencyTO(currencyId, visualName, defaultCurrency);

        // The logo and image ImageAttributes receive the Base64-decoded bytes of their text
        // together with their file names.
        return new ProductDetailsTO(
                new ProductTO(
                        productId,
                        productName,
                        productNameI18n,
                        productDescI18n,
                        productShortDescI18n,
                        new ImageAttribute(logoFileName, Base64.decodeBase64(logo)),
                        price,
                        subscriptionType,
                        renovationType,
                        tagTreeNodeId,
                        initialPrice,
                        initialPriceDurationDays,
                        startTime,
                        finishTime,
                        active,
                        currencyId,
                        discount,
                        registrationFee,
                        trialDays,
                        new ImageAttribute(imageFileName, Base64.decodeBase64(image)),
                        clientPurchaseDenied
                ),
                currencyTO,
                productItemTOs,
                packageDependenciesIds,
                incompatibleProductIds);
    }

    /**
     * Reads one productItem element and picks the ProductItemTO subclass named by its
     * productItemType text. Every known field is read, but only those the chosen type takes are
     * passed on; for example a CHANNEL_ID item drops categoryId. A missing type records required
     * and an unknown one records invalid_value, and both return null.
     */
    public static ProductItemTO parseProductItemTO(Element element, Long productId, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        NodeList children = element.getChildNodes();

        // All fields start null and stay null when their element is absent or empty.
        Long productItemId = null;
        String type = null;
        Calendar startTime = null;
        Calendar finishTime = null;
        Integer durationTimeDays = null;
        Long categoryId = null;
        String vodkatvChannelId = null;
        String plugInId = null;
        String appId = null;
        Long userServiceId = null;
        String deviceClassId = null;
        Integer usersNum = null;

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // productItemId
                if (hasNodeName(child, "productItemId")) {
                    productItemId = getNodeValueAsLong(child, "productItemId", null, externalActionMessages);
                }
                // type
                if (hasNodeName(child, "productItemType")) {
                    // The type text is trimmed by getNodeValueOrNull before the matching below.
                    type = getNodeValueOrNull(child);
                }
                // startTime
                if (hasNodeName(child, "startTime")) {
                    startTime = getNodeValueAsCalendar(child, "startTime", null, externalActionMessages);
                }
                // finishTime
                if (hasNodeName(child, "finishTime")) {
                    finishTime = getNodeValueAsCalendar(child, "finishTime", null, externalActionMessages);
                }
                // durationTimeDays
                if (hasNodeName(child, "durationTimeDays")) {
                    durationTimeDays = getNodeValueAsInt(child, "durationTimeDays", null, externalActionMessages);
                }
                // categoryId
                if (hasNodeName(child, "contentCategory")) {
                    // getFirstChild searches every descendant of contentCategory, not only direct
                    // children, for the first categoryId; none gives null without a message.
                    categoryId = getNodeValueAsLong(getFirstChild(child, "categoryId"), "categoryId", null, externalActionMessages);
                }
                // vodkatvChannelId
                if (hasNodeName(child, "channel")) {
                    // The channel is referenced by its vodkatvChannelId descendant as a string,
                    // with no numeric conversion.
                    vodkatvChannelId = getNodeValueOrNull(getFirstChild(child, "vodkatvChannelId"));
                }
                // plugInId
                if (hasNodeName(child, "plugInConfiguration")) {
                    // plugInConfiguration, application and deviceClass each take the first
                    // descendant named id.
                    plugInId = getNodeValueOrNull(getFirstChild(child, "id"));
                }
                // appId
                if (hasNodeName(child, "application")) {
                    appId = getNodeValueOrNull(getFirstChild(child, "id"));
                }
                // userServiceId
                if (hasNodeName(child, "userService")) {
                    // A non-numeric userServiceId records invalid_value under that name and stays
                    // null.
                    userServiceId = getNodeValueAsLong(getFirstChild(child, "userServiceId"), "userServiceId", null, externalActionMessages);
                }
                // deviceClassId
                if (hasNodeName(child, "deviceClass")) {
                    deviceClassId = getNodeValueOrNull(getFirstChild(child, "id"));
                }
                // usersNum
                if (hasNodeName(child, "usersNum")) {
                    // usersNum is used only by CONCURRENT_USERS items.
                    usersNum = getNodeValueAsInt(child, "usersNum", null, externalActionMessages);
                }
            }
        }

        ProductItemTO productItemTO = null;

        // This branch uses the ExternalErrors.required key, which differs from the errors.required
        // key used elsewhere in this class; the map value is null.
        if (type == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("productItemType", type);
            externalActionMessages.add(
                  new ExternalActionMessage(
                          new ActionMessage("ExternalErrors.required"),
                          "required",
                          params)
            );

            return null;
        }

        // Matching is exact and case-sensitive, so "channel_id" goes to the invalid_value branch.
        if ("CHANNEL_ID".equals(type)) {
            productItemTO = new ProductItemChannelIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, vodkatvChannelId);
        } else if ("CHANNEL_CATEGORY".equals(type)) {
            productItemTO = new ProductItemChannelCategoryTO(productItemId, productId, startTime, finishTime, durationTimeDays, categoryId);
        } else if ("PLUGIN_ID".equals(type)) {
            productItemTO = new ProductItemPlugInIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, plugInId);
        } else if ("APP_ID".equals(type)) {
            productItemTO = new ProductItemAppIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, appId);
        } else if ("ALL_PLUGINS".equals(type)) {
            // The ALL_ types take no target id, only the item id, product id and time fields.
            productItemTO = new ProductItemAllPlugInsTO(productItemId, productId, startTime, finishTime, durationTimeDays);
        } else if ("ALL_APPS".equals(type)) {
            productItemTO = new ProductItemAllAppsTO(productItemId, productId, startTime, finishTime, durationTimeDays);
        } else if ("ALL_CHANNELS".equals(type)) {
            productItemTO = new ProductItemAllChannelsTO(productItemId, productId, startTime, finishTime, durationTimeDays);
        } else if ("USER_SERVICE_ID".equals(type)) {
            productItemTO = new ProductItemUserServiceIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, userServiceId);
        } else if ("DEVICE_CLASS_ID".equals(type)) {
            productItemTO = new ProductItemDeviceClassIdTO(productItemId, productId, startTime, finishTime, durationTimeDays, deviceClassId);
        } else if ("ALL_DEVICE_CLASSES".equals(type)) {
            productItemTO = new ProductItemAllDeviceClassesTO(productItemId, productId, startTime, finishTime, durationTimeDays);
        } else if ("CONCURRENT_USERS".equals(type)) {
            // CONCURRENT_USERS takes both the deviceClass id and usersNum.
            productItemTO = new ProductItemConcurrentUsersTO(productItemId, productId, startTime, finishTime, durationTimeDays, deviceClassId, usersNum);
        } else {
            // The unknown type text is quoted in the invalid_value message.
            Map<String, String> params = new HashMap<String, String>();
            params.put("productItemType", type);
            externalActionMessages.add(
                  new ExternalActionMessage(
                          new ActionMessage("ExternalErrors.invalidValue"),
                          "invalid_value",
                          params)
            );

            return null;
        }

        return productItemTO;
    }

    /**
     * Returns the productId of a product reference, or the last one when repeated, and null when
     * it is absent or empty. Non-numeric text records invalid_value and also returns null.
     */
    public static Long parseMinimalProduct(Element element, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        NodeList children = element.getChildNodes();

        Long productId = null;
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // productId
                if (hasNodeName(child, "productId")) {
                    productId = getNodeValueAsLong(child, "productId", null, externalActionMessages);
                }
            }
        }

        return productId;
    }

    /**
     * Same as parseMinimalProduct, reading packageId from a package reference.
     */
    public static Long parseMinimalPackage(Element element, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        NodeList children = element.getChildNodes();

        Long packageId = null;
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // packageId
                if (hasNodeName(child, "packageId")) {
                    packageId = getNodeValueAsLong(child, "packageId", null, externalActionMessages);
                }
            }
        }

        return packageId;
    }

    // ---------------------- Product end -----------------------------------------------------------------------------

    // ----------------------------------- Currency start -------------------------------------------------------------

    public static CurrencyTO parseCurrencyTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // Reads a standalone currency. Missing elements leave a null id and name and a false
        // default flag; a CurrencyTO is returned whenever the XML parses.
        Document document = null;

        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        // The first child of the document is taken as the root, as in the other DOM parsers.
        Node currencyNode = document.getFirstChild();

        Long currencyId = null;
        String visualName = null;
        boolean defaultCurrency = false;

        NodeList children = currencyNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // currencyId field
                if (hasNodeName(child, "currencyId")) {
                    // Non-numeric currencyId records invalid_value and stays null.
                    currencyId = getNodeValueAsLong(child, "currencyId", null, externalActionMessages);
                }
                // visualName field
                if (hasNodeName(child, "visualName")) {
                    visualName = getNodeValueOrNull(child);
                }
                // defaultCurrency field
                if (hasNodeName(child, "defaultCurrency")) {
                    // defaultCurrency is true only for the text true, ignoring case.
                    defaultCurrency = getNodeValueAsBoolean(child, "defaultCurrency", null, externalActionMessages);
                }
            }
        }

        return new CurrencyTO(currencyId, visualName, defaultCurrency);
    }

    // ----------------------------------- Currency end ---------------------------------------------------------------

    // ----------------------------------- Purchase config start ------------------------------------------------------

    public static PurchaseConfigTO parsePurchaseConfigTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // firstDayRenewal is required and fixedDayRenewal defaults to false. A non-numeric
        // firstDayRenewal records invalid_value and stays null, which then also adds a required
        // message and returns null.
        Document document = null;

        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        Node purchaseConfigNode = document.getFirstChild();

        Integer firstDayRenewal = null;
        boolean fixedDayRenewal = false;

        NodeList children = purchaseConfigNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {

                Element child = (Element) children.item(i);

                // firstDayRenewal field
                if (hasNodeName(child, "firstDayRenewal")) {
                    // Absent or empty text gives null, which fails the required check below.
                    firstDayRenewal = getNodeValueAsInt(child, "firstDayRenewal", null, externalActionMessages);
                }
                // fixedDayRenewal field
                if (hasNodeName(child, "fixedDayRenewal")) {
                    fixedDayRenewal = getNodeValueAsBoolean(child, "fixedDayRenewal", null, externalActionMessages);
                }
            }
        }

        if (firstDayRenewal == null) {
            Map<String, String> params = new HashMap<String, String>();
            // Inside this branch the inner test always holds, so the required message is always
            // added before returning null.
            if (firstDayRenewal == null) {
                params.put("firstDayRenewal", "");
            }

            if (!params.isEmpty()) {
                externalActionMessages.add(
                        new ExternalActionMessage(
                                new ActionMessage("errors.required"),
                                "required",
                                params)
                );
            }

            return null;
        }

        // Reached only with a numeric firstDayRenewal.
        return new PurchaseConfigTO(firstDayRenewal, fixedDayRenewal);
    }

    // ----------------------------------- Purchase config end --------------------------------------------------------


    public static DeviceTO parseDeviceTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // The XML is bound to Castor's Device class instead of being walked as a DOM; a new
        // context and unmarshaller are created on every call.
        XMLContext context = new XMLContext();

        // InputStreamReader decodes with UTF-8, the XML default encoding, not the encoding named
        // in the XML declaration.
        Reader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // setClass fixes the class the unmarshaller builds from the root element.
        unmarshaller.setClass(Device.class);
        // Whitespace in text content is preserved, so values reach the emptiness checks untrimmed.
        unmarshaller.setWhitespacePreserve(true);

        Device device;

        try {
            device = (Device) unmarshaller.unmarshal(reader);
        } catch (ValidationException ve) {
            // A ValidationException gives invalid_xml without parameters, and the method stops.
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        } catch (MarshalException me) {
            // A MarshalException adds its message text under a null key, which HashMap permits.
            Map<String, String> params = new HashMap<String, String>();
            params.put(null, me.getMessage());
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            params)
            );

            return null;
        }

        // physicalId
        if (StringUtils.emptyOrNull(device.getPhysicalId())) {
            // Only one required error is recorded per call: physicalId is checked first, and
            // roomId only when physicalId is present.
            externalActionMessages.add(FormFieldValidator.createRequiredError("physicalId"));
        } else if (StringUtils.emptyOrNull(device.getRoomId())) {
            externalActionMessages.add(FormFieldValidator.createRequiredError("roomId"));
        }

        // As in parseAccountTO, any message already in the caller's collection prevents the
        // DeviceTO from being returned.
        if(externalActionMessages.isEmpty()) {
            // The tag id comes from the nested tag and the device class text goes through
            // DeviceClass.getValue; each is null when its element is absent.
            return new DeviceTO(
                    device.getId(),
                    device.getPhysicalId(),
                    device.getRoomId(),
                    device.getDescription(),
                    (device.getTag() != null? device.getTag().getTagId() : null),
                    (device.getDeviceClass() != null? DeviceClass.getValue(device.getDeviceClass()) : null)
            );
        }

        return null;
    }

    /**
     * Binds to WelcomeChannel and returns a WelcomeChannelTO with a null id, an optional locale
     * and the vodkatvChannelId. No field is checked as required. An empty or missing language
     * gives a null locale; otherwise the text becomes the Locale language, so "es" gives new
     * Locale("es").
     */
    public static WelcomeChannelTO parseWelcomeChannelTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        XMLContext context = new XMLContext();

        // The stream is decoded as UTF-8, the same as in parseDeviceTO.
        Reader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setClass(WelcomeChannel.class);
        unmarshaller.setWhitespacePreserve(true);

        WelcomeChannel welcomeChannel;

        try {
            // Binding failures follow the same two paths as parseDeviceTO: invalid_xml without
            // detail for validation errors, with the exception message for marshal errors.
            welcomeChannel = (WelcomeChannel) unmarshaller.unmarshal(reader);
        } catch (ValidationException ve) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        } catch (MarshalException me) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(null, me.getMessage());
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            params)
            );

            return null;
        }

        // language
        Locale locale = !StringUtils.emptyOrNull(welcomeChannel.getLanguage())? new Locale(welcomeChannel.getLanguage())  : null;
        // TODO. hemos puesto el vodkatvChannelId o el channelId?
        WelcomeChannelTO welcomeChannelTO = new WelcomeChannelTO(null, locale, welcomeChannel.getVodkatvChannelId());

        return welcomeChannelTO;
    }

// ------------------------- Account start -----------------------------------------------------------------------------------

    public static AccountDetailsTO parseAccountDetailsTO(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {

        // Binds to the Castor Account class and assembles an AccountDetailsTO with credit, access
        // types, output protection, parental level, PINs, remote access and roles. Date errors
        // from CalendarValidator go into the collection, but unlike parseAccountTO the object is
        // returned even when messages exist.
        XMLContext context = new XMLContext();

        // UTF-8 decoding and whitespace preservation match the other Castor parsers in this class.
        Reader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setClass(Account.class);
        unmarshaller.setWhitespacePreserve(true);

        Account account;

        try {
            // Bad XML yields null after one invalid_xml message, the only case where this method
            // returns null.
            account = (Account) unmarshaller.unmarshal(reader);
        } catch (ValidationException ve) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        } catch (MarshalException me) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(null, me.getMessage());
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            params)
            );

            return null;
        }

        // CalendarValidator converts each day and records its own message under the given field
        // name when the text is invalid.
        final Calendar startDate = CalendarValidator.getCalendar(account.getStartDay(), externalActionMessages, "startDay");
        final Calendar finishDate = CalendarValidator.getCalendar(account.getFinishDay(), externalActionMessages, "finishDay");

        // Credit is always created; without a credit element or amount the amount is 0.0.
        CreditTO creditTO = new CreditTO(null, ((account.getCredit() != null) && (account.getCredit().getAmount() != null) ? account.getCredit().getAmount().floatValue() : 0.0F));

        // Unlike parseAccountTO, an absent accessChannel gives an empty list here, not every
        // access type.
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
        if (account.getAccessChannel() != null) {
            AccessChannel accessChannel = account.getAccessChannel();

            if (accessChannel != null) {
                for (String accessType : accessChannel.getAccessType()) {
                    // getByName converts each access type text, and null text gives a null type;
                    // each entry carries the account id.
                    ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO = new ChannelAccessTypeSubscriptionTO(
                            null,
                            account.getAccountId(),
                            (accessType != null) ? ChannelAccessType.getByName(accessType) : null);

                    channelAccessTypeSubscriptionTOs.add(channelAccessTypeSubscriptionTO);
                }
            }
        }

        // The outputs protection and parental level objects are always created and carry the
        // account id, whatever its value.
        OutputsProtectionTO outputsProtectionTO = new OutputsProtectionTO(account.getAccountId(), account.getOutputsProtection());

        Long parentalRatingId = null;
        // parentalRatingId stays null unless a parental rating with an id is given.
        if ((account.getParentalRating() != null) && (account.getParentalRating().getId() != null)) {
            parentalRatingId = account.getParentalRating().getId();
        }
        ParentalControlLevelTO parentalControlLevelTO = new ParentalControlLevelTO(account.getAccountId(), parentalRatingId);

        AccountPINTO parentalControlPIN = null;
        AccountPINTO purchaseAccountPINTO = null;
        // PINs are collected in one list; each has its own AccountPINType to tell them apart.
        Collection<AccountPINTO> accountPINTOs = new ArrayList<AccountPINTO>();
        if (account.getPins() != null) {
            Pins pins = account.getPins();

            // An entry is made only when the plain PIN is not null. Non-empty plain text is hashed
            // with PasswordEncrypter; an empty one falls back to the encrypted value given in the
            // XML. A null plain PIN adds nothing, even when an encrypted value is present.
            if (pins.getParentalControlPIN() != null) {
                String pin = null;
                if (!StringUtils.emptyOrNull(pins.getParentalControlPIN())) {
                    pin = PasswordEncrypter.getInstance().createDigest(pins.getParentalControlPIN());
                } else {
                    pin = pins.getEncParentalControlPIN();
                }

                parentalControlPIN = new AccountPINTO(null, account.getAccountId(), pin, AccountPINType.PARENTAL_CONTROL);

                accountPINTOs.add(parentalControlPIN);
            }
            // Same rule for the purchase PIN: digest of the non-empty plain value, otherwise the
            // encrypted value, and no entry when the plain PIN is null.
            if (pins.getPurchasePIN() != null) {
                String pin = null;
                if (!StringUtils.emptyOrNull(pins.getPurchasePIN())) {
                    pin = PasswordEncrypter.getInstance().createDigest(pins.getPurchasePIN());
                } else {
                    pin = pins.getEncPurchasePIN();
                }

                purchaseAccountPINTO = new AccountPINTO(null, account.getAccountId(), pin, AccountPINType.PURCHASE);

                accountPINTOs.add(purchaseAccountPINTO);
            }
        }

        AccountRemoteAccessTO accountRemoteAccessTO = null;

        if (account.getAccountRemoteAccess() != null) {
            String encPassword = null;
            // The remote access password follows the PIN rule: non-empty plain text is hashed,
            // otherwise the supplied encrypted password is used.
            if (!StringUtils.emptyOrNull(account.getAccountRemoteAccess().getPassword())) {
                encPassword = PasswordEncrypter.getInstance().createDigest(account.getAccountRemoteAccess().getPassword());
            } else {
                encPassword = account.getAccountRemoteAccess().getEncPassword();
            }

            // The record's calendar argument comes from CalendarUtils.getCalendar() with no
            // arguments, taken at parse time.
            accountRemoteAccessTO = new AccountRemoteAccessTO(
                    null,
                    account.getAccountId(),
                    account.getAccountRemoteAccess().getLoginName(),
                    encPassword,
                    CalendarUtils.getCalendar()
            );
        }

        // Role names are copied one by one; with no roles element the list is empty.
        Collection<String> roles = new ArrayList<String>();
        if (account.getRoles() != null) {
            for (String roleName : account.getRoles().getRole()) {
                roles.add(roleName);
            }
        }

        // The two dates may be null when CalendarValidator rejected them, since the object is
        // built regardless of messages.
        AccountDetailsTO accountDetailsTO = new AccountDetailsTO(account.getAccountId(), account.getSessionAccountingId(),
                account.getAccountName(), startDate, finishDate, creditTO, channelAccessTypeSubscriptionTOs, outputsProtectionTO,
                parentalControlLevelTO, accountPINTOs, accountRemoteAccessTO, roles);

        return accountDetailsTO;
    }

// ------------------------- Account end -------------------------------------------------------------------------------------

// ------------------------- Utils start -------------------------------------------------------------------------------------


    private static boolean hasNodeName(Element e, String paramName) {
        // Compares the full node name, including any prefix, against the expected name.
        return paramName.equals(e.getNodeName());
    }

    private static String getNodeValueOrNull(Element el) {
        // Null for a null element or an empty one; otherwise the trimmed value of its first child,
        // so <x> 42 </x> gives "42". The null check on el lets callers pass the result of
        // getFirstChild directly.
        return el != null && el.getFirstChild() != null ? el.getFirstChild().getNodeValue().trim() : null;
    }

    /**
     * Absent or empty elements give null, not defaultValue. defaultValue is returned only after a
     * NumberFormatException, which also records invalid_value with the trimmed text under
     * paramName; for example " 7 " gives 7 and "7a" gives the default.
     */
    private static Integer getNodeValueAsInt(Element e, String paramName, Integer defaultValue, Collection<ExternalActionMessage> externalActionMessages) {
        String nodeValue = null;
        try {
            nodeValue = getNodeValueOrNull(e);
            if (nodeValue == null) {
                return null;
            } else {
                return new Integer(nodeValue);
            }
        } catch (NumberFormatException nfe) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(paramName, nodeValue);
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidValue"),
                            "invalid_value",
                            params)
            );

            return defaultValue;
        }
    }

    /**
     * Same contract as the Integer helper for Long; a null element, such as a missing descendant
     * from getFirstChild, gives null without a message, and a number beyond the Long range takes
     * the default with invalid_value.
     */
    private static Long getNodeValueAsLong(Element e, String paramName, Long defaultValue, Collection<ExternalActionMessage> externalActionMessages) {
        String nodeValue = null;
        try {
            nodeValue = getNodeValueOrNull(e);
            if (nodeValue == null) {
                return null;
            } else {
                return new Long(nodeValue);
            }
        } catch (NumberFormatException nfe) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(paramName, nodeValue);
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidValue"),
                            "invalid_value",
                            params)
            );

            return defaultValue;
        }
    }

    /**
     * Same contract for Float; for example "9.99" gives 9.99f, and the Float conversion also
     * accepts forms such as 1e3.
     */
    private static Float getNodeValueAsFloat(Element e, String paramName, Float defaultValue, Collection<ExternalActionMessage> externalActionMessages) {
        String nodeValue = null;
        try {
            nodeValue = getNodeValueOrNull(e);
            if (nodeValue == null) {
                return null;
            } else {
                return new Float(nodeValue);
            }
        } catch (NumberFormatException nfe) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(paramName, nodeValue);
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidValue"),
                            "invalid_value",
                            params)
            );

            return defaultValue;
        }
    }

    /**
     * Absent or empty text gives null without a message; any other text goes to CalendarValidator,
     * which records its own message under paramName when the text cannot be read.
     */
    private static Calendar getNodeValueAsCalendar(Element e, String paramName, Calendar defaultValue, Collection<ExternalActionMessage> externalActionMessages) {
        String nodeValue = getNodeValueOrNull(e);
        if (nodeValue != null) {
            return CalendarValidator.getCalendar(nodeValue, externalActionMessages, paramName);
        } else {
            return null;
        }
    }

    /**
     * Returns true only for the text true, ignoring case; empty, absent and any other text give
     * false, and no message is ever added.
     */
    private static boolean getNodeValueAsBoolean(Element e, String paramName, Calendar defaultValue, Collection<ExternalActionMessage> externalActionMessages) {
        String nodeValue = getNodeValueOrNull(e);
        if (nodeValue != null) {
            return new Boolean(nodeValue).booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Searches all descendants in document order and returns the first match, or null when there
     * is none, because NodeList.item returns null past the end of the list.
     */
    private static Element getFirstChild(Element el, String paramName) {
        return (Element) el.getElementsByTagName(paramName).item(0);
    }

    /**
     * Builds a language-to-text map from the element children of an i18nValues element; an element
     * with no children gives an empty map.
     */
    private static Map<String, String> getNodeValuesAsMap(Element el) {

        HashMap<String, String> map = new HashMap<String, String>();

        if (el.getFirstChild() != null) {

            NodeList nodeList = el.getChildNodes();

            for (int i = 0; i < nodeList.getLength(); i++) {

                // Text nodes and comments between the value elements are skipped.
                if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;

                String value = null;

                if (nodeList.item(i).getFirstChild() != null) {
                    // An empty value element maps its language to null.
                    value = nodeList.item(i).getFirstChild().getNodeValue();
                }

                // Every child element is read as carrying a lang attribute; other nodes are
                // skipped. A value element without lang has no such item and ends in a
                // NullPointerException. Values are not trimmed, and a repeated lang keeps the
                // last value.
                map.put(nodeList.item(i).getAttributes().getNamedItem("lang").getNodeValue(), value);
            }

            return map;
        } else {
            return map;
        }
    }

    /**
     * Used by parseProductTO: turns a parse failure into an invalid_xml message and returns null,
     * leaving the caller to decide how to continue without a document.
     */
    private static Document getDocument(InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) {

        Document document = null;

        try {
            document = XMLDOMUtils.getDocument(inputStream);
        } catch (InternalErrorException e) {
            externalActionMessages.add(
                    new ExternalActionMessage(
                            new ActionMessage("ExternalErrors.invalidXml"),
                            "invalid_xml",
                            null)
            );

            return null;
        }

        return document;
    }

    /**
     * Reads an i18nId and an i18nValues map from a localized field element; either may be absent,
     * giving a null id or an empty map. For example <i18nId>5</i18nId><i18nValues><value
     * lang="en">Sports</value></i18nValues> gives id 5 and the map en to Sports.
     */
    public static I18NAttribute getI18nAttribute(Node child, Collection<ExternalActionMessage> externalActionMessages) {

        NodeList subNodes = child.getChildNodes();
        Long id = null;
        Map<String, String> values = new HashMap<String, String>();
        for (int j = 0; j < subNodes.getLength(); j++) {
            if (subNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                Element subChild = (Element) subNodes.item(j);
                if (hasNodeName(subChild, "i18nId")) {
                    // A non-numeric i18nId records invalid_value and leaves the id null.
                    id = getNodeValueAsLong(subChild, "i18nId", null, externalActionMessages);
                } else if (hasNodeName(subChild, "i18nValues")) {
                    // A later i18nValues element replaces the map read from an earlier one.
                    values = getNodeValuesAsMap(subChild);
                }
            }
        }

        return new I18NAttribute(id, values);
    }

// ------------------------- Utils end -------------------------------------------------------------------------------------

}
