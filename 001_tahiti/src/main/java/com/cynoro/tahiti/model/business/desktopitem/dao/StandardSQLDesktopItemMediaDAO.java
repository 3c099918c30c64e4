/*
 * Stores the media variant of a desktop item as one DesktopItemMedia row per item id, where the
 * subType column decides which other columns carry data. create inserts id, subType and only that
 * subtype's columns. update rewrites all eleven non-id columns, binding null to those the subtype
 * does not use. fillSubDesktopItem selects the same eleven columns, lets getData build the
 * subtype-specific object and copies the base desktop item fields onto it. The column list, the
 * update binding order and getData's read order must stay in step, and every SQLException leaves
 * as InternalErrorException.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaAssetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaDTVChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaFileTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaPlaylistTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaURLTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no fields; every method works only on the connection, statement or result set it is given.
 */
public class StandardSQLDesktopItemMediaDAO implements SQLDesktopSubItemDAO  {
    
    /**
     * Lists subType followed by the given subtype's columns, in the exact order create binds its
     * values; create also uses the list size to count placeholders. For file the list is subType,
     * fileType, device, path, file, five entries, so the INSERT gets six placeholders counting id.
     * A subtype without a case gets just subType, and a null type makes the enum switch throw
     * NullPointerException.
     */
    private List<String> getQueryFieldsByTypeWidthouId(DesktopItemMediaType desktopItemMediaType) {
        
        List<String> result = new ArrayList<String>();
        
        // always subType
        result.add("subType");
        
        switch(desktopItemMediaType){
            case dtvChannel:
                result.add("dtvChannelId");
                break;
            case channel:
                // The channel subtype is stored in the vodkatvChannelId column, not in
                // dtvChannelId.
                result.add("vodkatvChannelId");
                break;
            case file:
                result.add("fileType");
                result.add("device");
                result.add("path");
                // The column is named file but receives the value of getFileName, both here and in
                // the update binding.
                result.add("file");
                break;
            case asset:
                result.add("assetId");
                break;
            case playlist:
                result.add("playlistId");
                result.add("elementId");
                break;
            case url:
                result.add("url");
                break;
            default:
                break;                
        }

        return result; 
    }

    
    // Column order must match getData and the parameter binding used in update
    private List<String> getQueryAllFieldsWithoutId(){
        
        // Always the same eleven columns with id left out: fillSubDesktopItem selects them, update
        // writes each one, and getColumns hands the list to callers. subType sits first, matching
        // the first value getData reads.
        List<String> result = new ArrayList<String>();

        result.add("subType");
        result.add("assetId");
        result.add("vodkatvChannelId");
        result.add("dtvChannelId");
        result.add("url");        
        result.add("fileType");
        result.add("device");
        result.add("path");
        result.add("file");
        result.add("playlistId");
        result.add("elementId");
        
        return result; 
    }
    
    /**
     * Reads the media row at column index i through getData and turns it into a complete item by
     * copying every base property from desktopItemTO onto it. If the stored subType matches none
     * of the known types, getData returns null and the first setter throws NullPointerException,
     * which the SQLException catch in fillSubDesktopItem does not intercept.
     */
    private DesktopItemMediaTO getDesktopItemByType(DesktopItemTO desktopItemTO,
            ResultSet resultSet, int i)
            throws SQLException {
            
            DesktopItemMediaTO desktopItemMediaTO = null;
            
            desktopItemMediaTO = (DesktopItemMediaTO)getData(resultSet, i);
            
            // The media row holds only subtype data, so id, desktop ids, position, size, titles,
            // icons and the user and focus flags all come from the base record passed in.
            desktopItemMediaTO.setId(desktopItemTO.getId());
            desktopItemMediaTO.setDesktopId(desktopItemTO.getDesktopId());
            desktopItemMediaTO.setUserDesktopId(desktopItemTO.getUserDesktopId());
            desktopItemMediaTO.setX(desktopItemTO.getX());
            desktopItemMediaTO.setY(desktopItemTO.getY());
            desktopItemMediaTO.setWidth(desktopItemTO.getWidth());
            desktopItemMediaTO.setHeight(desktopItemTO.getHeight());
            desktopItemMediaTO.setTitle(desktopItemTO.getTitle());
            desktopItemMediaTO.setTitleI18n(desktopItemTO.getTitleI18n());
            desktopItemMediaTO.setIconFocus(desktopItemTO.getIconFocus());
            desktopItemMediaTO.setIconBlur(desktopItemTO.getIconBlur());
            desktopItemMediaTO.setUserItem(desktopItemTO.getUserItem());
            desktopItemMediaTO.setFocusable(desktopItemTO.getFocusable());            
            
            return desktopItemMediaTO;
    } 
    
    /**
     * Despite its name this overload writes rather than reads: it binds parameters 1 to 11 of the
     * update statement, subType first and then the ten value columns in getQueryAllFieldsWithoutId
     * order. Every column the subtype does not use is bound to null, so switching an item from
     * asset to url clears the old assetId. Parameter 12, the id, is left for update to bind.
     */
    private void getDesktopItemByType(DesktopItemMediaTO desktopItemMediaTO, 
            PreparedStatement preparedStatement) 
            throws SQLException {
                    
            String assetId = null;
            String vodkatvChannelId = null;
            String dtvChannelId = null;
            String url = null;
            String fileType = null;
            String device = null;
            String path = null;
            String fileName = null;
            String playlistId = null;
            String elementId = null;
            
            int i = 1;
            
            // The enum constant name is stored; getData later compares the column against each
            // constant.
            preparedStatement.setString(i++, desktopItemMediaTO.getSubType().name());
            
            // Only the branch for the item's own subtype assigns values; each cast assumes the
            // object's class agrees with getSubType, otherwise it throws ClassCastException.
            if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.asset)){
                assetId = ((DesktopItemMediaAssetTO)desktopItemMediaTO).getAssetId();
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.channel)){
                vodkatvChannelId = ((DesktopItemMediaChannelTO)desktopItemMediaTO).getVodkatvChannelId();
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.dtvChannel)){
                dtvChannelId = ((DesktopItemMediaDTVChannelTO)desktopItemMediaTO).getDtvChannelId();
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.file)){
                fileType = ((DesktopItemMediaFileTO)desktopItemMediaTO).getFileType();
                device = ((DesktopItemMediaFileTO)desktopItemMediaTO).getDevice();
                path = ((DesktopItemMediaFileTO)desktopItemMediaTO).getPath();
                fileName = ((DesktopItemMediaFileTO)desktopItemMediaTO).getFileName();
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.url)){
                url = ((DesktopItemMediaURLTO)desktopItemMediaTO).getUrl();
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.playlist)){
                playlistId = ((DesktopItemMediaPlaylistTO)desktopItemMediaTO).getPlaylistId();
                elementId = ((DesktopItemMediaPlaylistTO)desktopItemMediaTO).getElementId();
            }
            
            // Fixed positions 2 to 11; for a url item this gives null at 2 to 4, the URL at 5 and
            // null at 6 to 11.
            preparedStatement.setString(i++, assetId);
            preparedStatement.setString(i++, vodkatvChannelId);
            preparedStatement.setString(i++, dtvChannelId);
            preparedStatement.setString(i++, url);
            preparedStatement.setString(i++, fileType);
            preparedStatement.setString(i++, device);
            preparedStatement.setString(i++, path);
            preparedStatement.setString(i++, fileName);
            preparedStatement.setString(i++, playlistId);
            preparedStatement.setString(i++, elementId);
    }        

    @Override
    public void create(Connection connection, 
    		DesktopItemTO desktopItemTO)
    		throws DuplicateInstanceException, InternalErrorException {
        
        // The lookup and the insert are separate statements on the same connection; a row already
        // present for the id yields DuplicateInstanceException before anything is written.
        if(exists(connection, desktopItemTO.getId())){
            throw new DuplicateInstanceException(desktopItemTO.getId(),
                    DesktopItemTO.class.getName());
        }
        
        PreparedStatement preparedStatement = null;
        // This cast sits outside the try, so passing a non-media item throws an unwrapped
        // ClassCastException.
        DesktopItemMediaTO desktopItemMediaTO = (DesktopItemMediaTO)desktopItemTO;

        try {        
    

            List<String> queryFields = getQueryFieldsByTypeWidthouId(desktopItemMediaTO.getSubType());
            // Column names and placeholders come from the same field list, so their counts agree.
            // For an asset item the fields are subType and assetId, giving INSERT INTO
            // DesktopItemMedia(id, subType, assetId) VALUES (?, ?, ?).
            String queryString = new StringBuilder("INSERT INTO DesktopItemMedia(id, ")
            .append(StringUtils.join(queryFields,", "))
            .append(") VALUES (?")
            .append(StringUtils.repeat(", ?", queryFields.size()))
            .append(")").toString();

            preparedStatement = connection.prepareStatement(queryString);
            
            // Binding must follow getQueryFieldsByTypeWidthouId for the same subtype: id at 1,
            // subType at 2, then that subtype's columns in list order. Columns not named in the
            // INSERT take whatever default the table defines.
            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());
            preparedStatement.setString(i++, desktopItemMediaTO.getSubType().name());
            if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.asset)){
                preparedStatement.setString(i++, ((DesktopItemMediaAssetTO)desktopItemMediaTO).getAssetId());
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.channel)){
                preparedStatement.setString(i++, ((DesktopItemMediaChannelTO)desktopItemMediaTO).getVodkatvChannelId());
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.dtvChannel)){
                preparedStatement.setString(i++, ((DesktopItemMediaDTVChannelTO)desktopItemMediaTO).getDtvChannelId());
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.file)){
                preparedStatement.setString(i++, ((DesktopItemMediaFileTO)desktopItemMediaTO).getFileType());
                preparedStatement.setString(i++, ((DesktopItemMediaFileTO)desktopItemMediaTO).getDevice());
                preparedStatement.setString(i++, ((DesktopItemMediaFileTO)desktopItemMediaTO).getPath());
                preparedStatement.setString(i++, ((DesktopItemMediaFileTO)desktopItemMediaTO).getFileName());
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.url)){
                preparedStatement.setString(i++, ((DesktopItemMediaURLTO)desktopItemMediaTO).getUrl());
            }else if(desktopItemMediaTO.getSubType().equals(DesktopItemMediaType.playlist)){
                preparedStatement.setString(i++, ((DesktopItemMediaPlaylistTO)desktopItemMediaTO).getPlaylistId());
                preparedStatement.setString(i++, ((DesktopItemMediaPlaylistTO)desktopItemMediaTO).getElementId());
            }

            // Any count other than one is turned into an SQLException, so the catch below reports
            // it as InternalErrorException.
            int insertedRows = preparedStatement.executeUpdate();

            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'DesktopItemMedia'");
            }

            if (insertedRows > 1) {
                throw new SQLException("Duplicate row for id = '"
                		+ desktopItemTO.getId() + "' in table 'DesktopItemMedia'");
            }

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public boolean exists(Connection connection, Long id)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = new StringBuilder("SELECT id")
            .append(" FROM DesktopItemMedia WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, id);

            resultSet = preparedStatement.executeQuery();

            // True when at least one row matches; only the first row is looked at. A null id fails
            // on unboxing for setLong, outside the SQLException catch.
            return resultSet.next();

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns a new media object built from the stored row plus the base fields of desktopItemTO;
     * the argument itself is only read.
     */
    @Override
    public DesktopItemTO fillSubDesktopItem(Connection connection, 
    		final DesktopItemTO desktopItemTO) 
                throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DesktopItemMediaTO desktopItemMediaTO = null;

        try {

            // Selects the eleven columns without id, so subType is column 1 and getData can start
            // reading at index 1.
            String queryString = new StringBuilder("SELECT ")
            .append(StringUtils.join(getQueryAllFieldsWithoutId(), ", "))
            .append(" FROM DesktopItemMedia WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());

            resultSet = preparedStatement.executeQuery();

            // No row for the id gives InstanceNotFoundException, which is not an SQLException and
            // so passes the catch unchanged.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemMediaTO.class.getName());
            }
            
            i = 1;
            
            desktopItemMediaTO = getDesktopItemByType(desktopItemTO, resultSet, i); 

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

        return desktopItemMediaTO;    
    }

    @Override
    public void update(Connection connection, 
    		final DesktopItemTO desktopItemTO) 
                throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            
            List<String> fields = getQueryAllFieldsWithoutId();

            // Joining the eleven names with " = ? , " and appending " = ? " yields SET subType = ?
            // , assetId = ? , ... , elementId = ? followed by WHERE id = ?, so the id is
            // placeholder 12.
            String queryString = new StringBuilder("UPDATE DesktopItemMedia")
                .append(" SET ")
                    .append(StringUtils.join(fields, " = ? , "))
                    .append(" = ? ")
                .append(" WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            
            getDesktopItemByType((DesktopItemMediaTO)desktopItemTO, preparedStatement);
            
            // fields.size() + 1 is 12, the slot after the eleven SET values bound by the helper
            // above; adding a column to the list moves it automatically, but the helper must then
            // bind one more value too.
            preparedStatement.setLong(fields.size() + 1, desktopItemTO.getId());

            int updatedRows = preparedStatement.executeUpdate();

            // Zero rows means no media row exists for the id; as in fillSubDesktopItem, this
            // exception leaves unwrapped.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemMediaTO.class.getName());
            }

            if (updatedRows > 1) {
                throw new SQLException("Duplicate row for id = '"
                		+ desktopItemTO.getId() + "' in table 'DesktopItemMedia'");
            }

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = new StringBuilder("DELETE FROM DesktopItemMedia")
                .append(" WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, id);

            // Only zero affected rows is treated as an error; any positive count counts as
            // success.
            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {
                throw new InstanceNotFoundException(id,
                        DesktopItemMediaTO.class.getName());
            }

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }


    @Override
    public List<String> getColumns() {
        // Matches the eleven columns getData reads, starting at subType; unlike getColumns of the
        // plug-in DAO, id is not included.
        return getQueryAllFieldsWithoutId();
    }


    @Override
    public String getTableName() {
        return "DesktopItemMedia";
    }


    @Override
    public DesktopItemTO getData(ResultSet resultSet, int i) throws SQLException {
        
        DesktopItemTO desktopItemTO = null;
        
        String subType =  resultSet.getString(i++);
        String assetId =  resultSet.getString(i++);
        String vodkatvChannelId =  resultSet.getString(i++);
        String dtvChannelId =  resultSet.getString(i++);
        String url =  resultSet.getString(i++);
        String fileType =  resultSet.getString(i++);
        String device =  resultSet.getString(i++);
        String path = resultSet.getString(i++);
        String fileName =  resultSet.getString(i++);
        String playlistId =  resultSet.getString(i++);
        String elementId =  resultSet.getString(i++);
        
        // Calling equals on the constant's string rather than on subType means a null column value
        // falls through every branch instead of throwing.
        if(DesktopItemMediaType.asset.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaAssetTO(assetId);                    
        }else if(DesktopItemMediaType.channel.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaChannelTO(vodkatvChannelId);                    
        }else if(DesktopItemMediaType.dtvChannel.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaDTVChannelTO(dtvChannelId);                    
        }else if(DesktopItemMediaType.file.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaFileTO(fileType, device, path, fileName);                    
        }else if(DesktopItemMediaType.url.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaURLTO(url);                    
        }else if(DesktopItemMediaType.playlist.toString().equals(subType)){
            desktopItemTO = new DesktopItemMediaPlaylistTO(playlistId, elementId);                    
        }    

        return desktopItemTO;
    }   
 
}
