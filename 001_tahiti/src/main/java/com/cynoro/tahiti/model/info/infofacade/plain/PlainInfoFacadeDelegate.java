/*
 * Implements the info facade for hotel, generic info, dialing codes, photos and image
 * initialisation. Each call builds a fresh action object and passes it to
 * PlainActionProcessor.process with getDataSource(). The processor's Object result is cast to the
 * declared return type inside the try, so a mismatched result raises ClassCastException, which is
 * wrapped like any other unexpected exception. Each method rethrows unchanged only the checked
 * exceptions it declares; every other Exception, runtime ones included, becomes
 * InternalErrorException. Errors are not caught and propagate as they are.
 */
package com.cynoro.tahiti.model.info.infofacade.plain;

import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.tahiti.model.info.infofacade.delegate.InfoFacadeDelegate;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.CreateDialingCodeAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.CreateGenericInfoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.CreatePhotoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.DeleteDialingCodeAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.DeleteGenericInfoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.DeletePhotoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindAllDialingCodesAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindAllGenericInfosAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindAllPhotosAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindDialingCodeByDialingCodeIdAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindGenericInfoByGenericInfoIdAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindHotelInfoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.FindPhotoByPhotoIdAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.InitImagesAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.UpdateDialingCodeAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.UpdateGenericInfoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.UpdateHotelInfoAction;
import com.cynoro.tahiti.model.info.infofacade.plain.actions.UpdatePhotoAction;
import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each info facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainInfoFacadeDelegate extends PlainFacadeDelegate implements InfoFacadeDelegate {

    /**
     * Passes null to PlainFacadeDelegate as the data source. The methods here still call
     * getDataSource(), so what they receive after this constructor is decided by the superclass.
     */
    public PlainInfoFacadeDelegate() {
        super(null);
    }

    /**
     * Hands facadeDataSource to PlainFacadeDelegate. The methods below read it back only through
     * getDataSource().
     */
    public PlainInfoFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public HotelTO findHotelInfo() throws InstanceNotFoundException, InternalErrorException {
        FindHotelInfoAction action = new FindHotelInfoAction();
        try {
            return (HotelTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateHotelInfo(HotelTO hotelTO) throws InternalErrorException {
        UpdateHotelInfoAction action = new UpdateHotelInfoAction(hotelTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public GenericInfoTO createGenericInfo(GenericInfoTO genericInfoTO) throws InternalErrorException {
        // The argument is only handed to the action. The caller gets back whatever object the
        // processor returns, cast to GenericInfoTO.
        CreateGenericInfoAction action = new CreateGenericInfoAction(genericInfoTO);
        try {
            return (GenericInfoTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public GenericInfoTO findGenericInfoByGenericInfoId(Long genericInfoId) throws InstanceNotFoundException, InternalErrorException {
        FindGenericInfoByGenericInfoIdAction action = new FindGenericInfoByGenericInfoIdAction(genericInfoId);
        try {
            return (GenericInfoTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<GenericInfoTO> findAllGenericInfos() throws InternalErrorException {
        FindAllGenericInfosAction action = new FindAllGenericInfosAction();
        try {
            // The cast checks only that the result is a Collection, because of erasure. A
            // collection holding other element types would fail only when the caller reads an
            // element, outside this try.
            return (Collection<GenericInfoTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateGenericInfo(GenericInfoTO genericInfoTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateGenericInfoAction action = new UpdateGenericInfoAction(genericInfoTO);
        try {
            // The processor's return value is discarded; only its exceptions reach the caller.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteGenericInfo(Long genericInfoId) throws InstanceNotFoundException, InternalErrorException {
        // The id is captured in a new action object on each call, so no action is reused across
        // calls.
        DeleteGenericInfoAction action = new DeleteGenericInfoAction(genericInfoId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DialingCodeTO createDialingCode(DialingCodeTO dialingcodeTO) throws InternalErrorException {
        CreateDialingCodeAction action = new CreateDialingCodeAction(dialingcodeTO);
        try {
            // As with generic info, only InternalErrorException is declared, so every other
            // failure of the create action reaches the caller wrapped.
            return (DialingCodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DialingCodeTO findDialingCodeByDialingCodeId(Long dialingcodeId) throws InstanceNotFoundException, InternalErrorException {
        FindDialingCodeByDialingCodeIdAction action = new FindDialingCodeByDialingCodeIdAction(dialingcodeId);
        try {
            // The cast runs inside the try. A null result passes the cast and is returned as null.
            return (DialingCodeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DialingCodeTO> findAllDialingCodes() throws InternalErrorException {
        FindAllDialingCodesAction action = new FindAllDialingCodesAction();
        try {
            // Erasure applies here as in findAllGenericInfos: only the Collection type is checked.
            return (Collection<DialingCodeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDialingCode(DialingCodeTO dialingcodeTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateDialingCodeAction action = new UpdateDialingCodeAction(dialingcodeTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteDialingCode(Long dialingcodeId) throws InstanceNotFoundException, InternalErrorException {
        DeleteDialingCodeAction action = new DeleteDialingCodeAction(dialingcodeId);
        try {
            // The id is passed on with no null check here; the action receives it as given.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PhotoTO createPhoto(PhotoTO photoTO) throws InternalErrorException {
        CreatePhotoAction action = new CreatePhotoAction(photoTO);
        try {
            // The returned PhotoTO comes from the processor, not from photoTO, so the caller sees
            // what the action produced only through this return value.
            return (PhotoTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PhotoTO findPhotoByPhotoId(Long photoId) throws InstanceNotFoundException, InternalErrorException {
        FindPhotoByPhotoIdAction action = new FindPhotoByPhotoIdAction(photoId);
        try {
            return (PhotoTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PhotoTO> findAllPhotos() throws InternalErrorException {
        FindAllPhotosAction action = new FindAllPhotosAction();
        try {
            // As in the other find-all methods, only the Collection type is checked, because of
            // erasure.
            return (Collection<PhotoTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updatePhoto(PhotoTO photoTO) throws InstanceNotFoundException, InternalErrorException {
        UpdatePhotoAction action = new UpdatePhotoAction(photoTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deletePhoto(Long photoId) throws InstanceNotFoundException, InternalErrorException {
        DeletePhotoAction action = new DeletePhotoAction(photoId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void initImages() throws InternalErrorException {
        // Takes no input and returns nothing. The action's outcome reaches the caller only as a
        // normal return or as an InternalErrorException.
        InitImagesAction action = new InitImagesAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
