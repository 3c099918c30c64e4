package com.cynoro.tahiti.model.advertising.util;

/**
 * Enumerado que representa los tipos de anuncios que se pueden mostrar en TaHiti.
 * 
 * El tipo de anuncio dependerá de donde se muestre.
 */
public enum AdvertisingTypeEnum {
	/**
	 * Any other name passed to valueOf on this enum throws IllegalArgumentException.
	 */
	PLAY,
	ZAPPING
}
