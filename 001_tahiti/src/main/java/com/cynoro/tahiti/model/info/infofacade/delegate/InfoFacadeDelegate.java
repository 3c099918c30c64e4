/*
 * Declares the model's operations on hotel data, generic info entries, dialing codes and photos,
 * each exchanged as a transfer object. InfoFacadeDelegateFactory hands out one shared instance of
 * it. Lookups by id, and the updates and deletes of generic info, dialing codes and photos,
 * declare InstanceNotFoundException for a record that is absent. Every operation also declares
 * InternalErrorException for other failures.
 */
package com.cynoro.tahiti.model.info.infofacade.delegate;

import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface InfoFacadeDelegate {
		
	/* Hotel */
	public HotelTO findHotelInfo()
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Unlike findHotelInfo, this declares no InstanceNotFoundException, so a missing hotel record
	 * cannot be reported through that type.
	 */
	public void updateHotelInfo(HotelTO hotelTO)
			throws InternalErrorException;

	/* Generic Info */
	public GenericInfoTO createGenericInfo(GenericInfoTO genericInfoTO)
			throws InternalErrorException;

	/**
	 * Declares InstanceNotFoundException for an id that matches no entry.
	 */
	public GenericInfoTO findGenericInfoByGenericInfoId(Long genericInfoId)
			throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Declares no InstanceNotFoundException, so having no entries is not reported through that
	 * type.
	 */
	public Collection<GenericInfoTO> findAllGenericInfos()
			throws InternalErrorException;

	public void updateGenericInfo(GenericInfoTO genericInfoTO)
			throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Declares InstanceNotFoundException for an id that matches no entry.
	 */
	public void deleteGenericInfo(Long genericInfoId)
			throws InstanceNotFoundException,
			InternalErrorException;

	/* Dialing code */
	public DialingCodeTO createDialingCode(DialingCodeTO dialingcodeTO)
			throws InternalErrorException;

	public DialingCodeTO findDialingCodeByDialingCodeId(Long dialingcodeId)
			throws InstanceNotFoundException,
			InternalErrorException;

	public Collection<DialingCodeTO> findAllDialingCodes()
			throws InternalErrorException;

	public void updateDialingCode(DialingCodeTO dialingcodeTO)
			throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Declares InstanceNotFoundException for an id that matches no dialing code.
	 */
	public void deleteDialingCode(Long dialingcodeId)
			throws InstanceNotFoundException,
			InternalErrorException;

	/* Photo */
	public PhotoTO createPhoto(PhotoTO photoTO)
			throws InternalErrorException;

	public PhotoTO findPhotoByPhotoId(Long photoId)
			throws InstanceNotFoundException,
			InternalErrorException;

	public Collection<PhotoTO> findAllPhotos()
			throws InternalErrorException;

	public void updatePhoto(PhotoTO photoTO)
			throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Declares InstanceNotFoundException for an id that matches no photo.
	 */
	public void deletePhoto(Long photoId)
			throws InstanceNotFoundException,
			InternalErrorException;
	
	/**
	 * Takes no input and returns nothing; the only failure it declares is InternalErrorException.
	 */
	public void initImages()
			throws InternalErrorException;

}
