/*
 * Supplies SQLRulePropertyDAO instances of one class fixed in code and loaded when the factory
 * class initializes.
 */
package com.cynoro.tahiti.properties.ruleproperty.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRulePropertyDAOFactory {
    
    /**
     * If loading fails, the error is only printed and this field stays null, so each later getDAO
     * call fails with InternalErrorException.
     */
    private static final Class<?> daoClass = getDAOClass();
    
    private SQLRulePropertyDAOFactory() {}
    
    private static Class<?> getDAOClass() {
           
        Class<?> theClass = null;
           
        try {
               String daoClassName = "com.cynoro.tahiti.properties.ruleproperty.dao.IGSQLRulePropertyDAO";
            theClass      = Class.forName(daoClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }
           
        return theClass;
    }
    
    public static SQLRulePropertyDAO getDAO() throws InternalErrorException {
        try {
            // A new instance is created on every call.
            return (SQLRulePropertyDAO) daoClass.newInstance();
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
