/*
 * Keeps one shared SQLFirmwareDAO and creates a StandardSQLFirmwareDAO on the first request.
 * setDAO replaces it, and setting null makes the next getDAO build a fresh one.
 */
package com.cynoro.tahiti.model.provisioning.firmware.dao;

public final class SQLFirmwareDAOFactory {

    private static SQLFirmwareDAO instance=null;

    private SQLFirmwareDAOFactory(){

    }
    public static SQLFirmwareDAO getDAO(){
        if(instance==null){
            instance=new StandardSQLFirmwareDAO();
        }
        return instance;
    }
    public static void setDAO(SQLFirmwareDAO sqlFirmwareDAO){
        instance=sqlFirmwareDAO;
    }
}
