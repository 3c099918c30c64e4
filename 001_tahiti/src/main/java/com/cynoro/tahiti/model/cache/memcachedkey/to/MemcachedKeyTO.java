/*
 * Carries one row of the MemcachedKey table, with each field bound to a column by @Column and the
 * id marked by @Id. Values are set only through the constructors and read through getters; the
 * class offers no setters. The short constructor holds just the owner ids and cache type, the
 * fields MemcachedTask copies when it stores a value.
 */
package com.cynoro.tahiti.model.cache.memcachedkey.to;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

@Table(name = "MemcachedKey")
public class MemcachedKeyTO
		implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT) 
	private Long id;
	
	@Column(name = "cacheKey", type = Types.VARCHAR) 
	private String cacheKey;
	
	@Column(name = "accountId", type = Types.BIGINT)
	private Long accountId;	
	
	@Column(name = "sessionAccountingId", type = Types.VARCHAR)
	private String sessionAccountingId;

	@Column(name = "deviceId", type = Types.BIGINT)
	private Long deviceId;
	
	@Column(name = "creationTime", type = Types.TIMESTAMP) 
	private Calendar creationTime;
	
	@Column(name = "validUntil", type = Types.TIMESTAMP) 
	private Calendar validUntil;
	
	/**
	 * Declared as VARCHAR although the field is typed CacheType; the DAO filters compare this
	 * column with cacheType.toString().
	 */
	@Column(name = "cacheType", type = Types.VARCHAR) 
	private CacheType cacheType;
	
	public MemcachedKeyTO () {}
	
	/**
	 * Leaves id, cacheKey, creationTime and validUntil null; updateCache fills those fields
	 * itself.
	 */
	public MemcachedKeyTO(Long accountId, String sessionAccountingId,
			Long deviceId, CacheType cacheType) {
		this.accountId = accountId;
		this.sessionAccountingId = sessionAccountingId;
		this.deviceId = deviceId;
		this.cacheType = cacheType;
	}

	/**
	 * updateCache calls this with a null id and with creationTime and validUntil freshly computed.
	 */
	public MemcachedKeyTO(Long id, String cacheKey, Long accountId, String sessionAccountingId,
			Long deviceId, Calendar creationTime, Calendar validUntil,
			CacheType cacheType) {
		super();
		this.id = id;
		this.cacheKey = cacheKey;
		this.accountId = accountId;
		this.sessionAccountingId = sessionAccountingId;
		this.deviceId = deviceId;
		this.creationTime = creationTime;
		this.validUntil = validUntil;
		this.cacheType = cacheType;
	}
	
	public Long getId() {
		return id;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public Long getAccountId() {
		return accountId;
	}

	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public Calendar getCreationTime() {
		return creationTime;
	}

	public Calendar getValidUntil() {
		return validUntil;
	}

	public CacheType getCacheType() {
		return cacheType;
	}
	
}
