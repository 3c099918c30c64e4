package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.http.controller.session.AuthErrors;
import com.cynoro.tahiti.http.controller.session.SessionInformationTO;
import com.cynoro.tahiti.http.controller.session.SessionManager;
import com.cynoro.tahiti.http.controller.session.SessionManagerResult;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.DynaActionForm;

/**
 * Implements utilities for controllers (servlets)
 * 
 */
public class ControllerUtils {
	private static String STB_IDENTIFICATION = null;
	private static List<String> TRUSTED_PROXIES = null;
	
	static {
		try {
			STB_IDENTIFICATION = ConfigurationParametersManager
				.getParameter("STBIdentification");
		} catch (MissingConfigurationParameterException e) {
			STB_IDENTIFICATION = "MAC_GET_PARAMETER";
		}
		try {
			TRUSTED_PROXIES = Arrays.asList(ConfigurationParametersManager
				.getParameter("TrustedProxies").split("\\s*,\\s*"));
		} catch (MissingConfigurationParameterException e) {
			TRUSTED_PROXIES = new ArrayList<String>();
		}
	}
		
	/**
	 * Gets the remote addr: the peer's, or, when the peer is a trusted proxy (setting
	 * "TrustedProxies"), the last address of the header x-forwarded-for that isn't one.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return String - the remote ip address
	 */
	public static String getRemoteAddr(HttpServletRequest request) {
		String remoteAddr = request.getRemoteAddr();
		String proxyAddr = request.getHeader("x-forwarded-for");
		if (proxyAddr != null) {
			String[] proxyAddrs = proxyAddr.split(",");
			for (int i = proxyAddrs.length - 1; i >= 0 && TRUSTED_PROXIES.contains(remoteAddr); i--) {
				remoteAddr = proxyAddrs[i].trim();
			}
		}
		
		return remoteAddr;
	}	
	
	/**
	 * Gets the user agent
	 * From parameters, or From header httpRequest
	 * 
	 * @param request
	 * @return
	 */
	public static String getUserAgent(HttpServletRequest request) {

		String userAgent = request.getParameter("userAgent");
		if (StringUtils.emptyOrNull(userAgent)) {
			userAgent = request.getHeader("user-agent");
		}
		return userAgent;
	}
	
	/**
	 * Gets the client country code. 
	 * @param request
	 * @return
	 */
	public static String getCountryCode(HttpServletRequest request) {
		String countryCode = request.getHeader("GEOIP_COUNTRY_CODE");
		if (countryCode != null) {
			return countryCode.toLowerCase();
		} else {
			return null;
		}
	}

	/**
	 * Get the physical Id from a HttpRequest
	 * 
	 * @param request
	 * @return
	 */
	public static String getStbPhysicalId(HttpServletRequest request) {
		if ("MAC_GET_PARAMETER".equals(STB_IDENTIFICATION)) {
			
			String macParameter = request.getParameter("mac");
			if (macParameter != null){
				return macParameter;
			}
			return null;
			
		} else if ("MAC_ARP".equals(STB_IDENTIFICATION)){
			ARPUtils arpUtils = ARPUtils.getInstance();
			String remoteAddr = getRemoteAddr(request);
			try {
				return arpUtils.getMacAddress(remoteAddr);
			} catch (InstanceNotFoundException e) {
				return null;
			}
		} else if ("IP".equals(STB_IDENTIFICATION)){
			return getRemoteAddr(request);
		} else {
			return null;
		}
	}
		
	/**
	 * Return the stbTypeId from the current HttpRequest
	 * 
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	public static DeviceClass getStbTypeId(HttpServletRequest request) throws InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
	        .getDelegate();
		
		// 0. Buscar el stbtypeid en la configuración del usuario
		SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);

		String remoteAddr = null;
		if (sessionInformationTO != null) {
			remoteAddr = sessionInformationTO.getPhysicalId();
		} else {
			remoteAddr = getStbPhysicalId(request);
		}

		DeviceClass stbTypeId = null;

		try {
			DeviceTO stbTO = mappingFacadeDelegate.findDeviceByPhysicalId(remoteAddr);		
			stbTypeId = stbTO.getDeviceClass();
		} catch (InstanceNotFoundException infe) {
			stbTypeId = null;
		}
		
		if (stbTypeId == null) {
			return autoDetectStbTypeId(request);
		} else {
			return stbTypeId;
		}
	}
	
	/**
	 * Return the stbTypeId from the current HttpRequest
	 * using the UserAgent.
	 * 
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	public static DeviceClass autoDetectStbTypeId(HttpServletRequest request) throws InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
            .getDelegate();
		
		String userAgent = getUserAgent(request);				
		try {
			return mappingFacadeDelegate.findDeviceTypeByUserAgent(userAgent).getDeviceClass();
		} catch (InstanceNotFoundException infe) {
			return null;		
		}
	}
	
	/**
	 * Return the stb locale with fallback language
	 * 
	 * @param  request  
	 * @return List of Locale Objects
	 */
	public static List<Locale> getLocales(HttpServletRequest request) {
		List<Locale> locales = new ArrayList<Locale>();
		HttpSession session = SessionManager.getSession(request);
		if (session != null) {
			Locale locale = (Locale) session.getAttribute("org.apache.struts.action.LOCALE");
			if (locale != null) {	
				locales.add(locale);
			} else {
				locales.add(request.getLocale());
			}
		} else {
			locales.add(request.getLocale());
		}
		return locales;
	}

	/**
	 * Return the if MultiAccount should be used.
	 * 
	 * @return boolean if MultiAccount should be used
	 */	
	public static boolean isMultiAccountMode() {
		
		boolean multiAccountMode = false;
		try {
			multiAccountMode = new Boolean(ConfigurationParametersManager.
				getParameter("MultiaccountMode")); 
		} catch (MissingConfigurationParameterException mcpe) {
			multiAccountMode = false;
		}
		return multiAccountMode;		
		
	}
	
	/**
	 * Return the if PrepaymentMode is activated.
	 * 
	 * @return boolean if PrepaymentMode should be used
	 */	
	public static boolean isPrepaymentMode() {
		
		boolean prepaymentMode = false;
		try {
			prepaymentMode = new Boolean(ConfigurationParametersManager.
				getParameter("PrepaymentMode")); 
		} catch (MissingConfigurationParameterException mcpe) {
			prepaymentMode = false;
		}
		return prepaymentMode;		
		
	}
	
	/**
	 * Return the current WelcomeScreen mode.
	 * 
	 * @return boolean if WelcomeScreen should be used
	 */	
	public static boolean welcomeScreenMode() {
		
		boolean welcomeScreen = false;
		try {
			welcomeScreen = new Boolean(ConfigurationParametersManager.
				getParameter("WelcomeScreen")); 
		} catch (MissingConfigurationParameterException mcpe) {
			welcomeScreen = false;
		}
		return welcomeScreen;		
		
	}
	
	/**
	 * Gets the server url
	 * 
	 * @param request
	 * @return
	 */
	public static String getServerURL(HttpServletRequest request) {
		String requestURL = request.getRequestURL().toString();
		String protocol = requestURL.substring(0, requestURL.indexOf(':'));		
		return protocol + "://" + request.getServerName() + ":" + request.getServerPort();
	}

	/**
	 * Returns a parameter value from dynaform actionForm or null.
	 * 
	 * @param form
	 *            Action form.
	 * @param paramName
	 *            parameter name to search for
	 * @return String that contains the result or null.
	 */
	public static String getParameterOrNull(DynaActionForm form,
		String paramName) {
		String paramValue = (String) form.get(paramName);

		if (!StringUtils.emptyOrNull(paramValue)) {
			return paramValue;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the Token for the current request
	 *
	 * @param  request 
	 * @return Token 
	 */
	public static TokenRequestTO getToken(HttpServletRequest request) {
		
		boolean fromCookie = false;
		
		// obtiene el token desde el request o desde las cookies
		String token = request.getParameter("token");
		if (token == null) {
			token = request.getParameter("t");
			if (token == null) {
				token = request.getHeader("vodkatv-token");
				if (token == null) {
					token = findTokenInCookies(request);
					if (!StringUtils.emptyOrNull(token)) {
						fromCookie = true;
					}
				}
			}
		}
		
		// encapsulamos el resultado en un TO
		return new TokenRequestTO(token, fromCookie);
	}
	
	private static String findTokenInCookies(HttpServletRequest request) {
		
		Cookie[] cookies = request.getCookies();
		if (cookies == null) return null;
		
		String token = null;
		int foundCookies = 0;
		String cookieName = SessionManager.getCookieNameForToken();
		for (int i = 0; i < cookies.length && foundCookies < 1; i++) {
			if (cookies[i].getName().equals(cookieName)) {
				token = cookies[i].getValue();
				foundCookies++;
			}
		}
		
		if (foundCookies != 1) {
			return null;
		}
	
		return token;
	}
	
	public static void writeResponse(HttpServletResponse response, URL url)
		throws InternalErrorException {
		OutputStream stream = null;
		InputStream inputStream = null;
		try {
	
			URLConnection urlConnection = url.openConnection();
			inputStream = urlConnection.getInputStream();
			
			response.setContentType(urlConnection.getContentType());
	
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			int intNextByte;
			stream = response.getOutputStream();
			while ((intNextByte = bis.read()) != -1) {
				stream.write(intNextByte);
			}
		} catch (MalformedURLException mue) {
			throw new InternalErrorException(mue);
		} catch (IOException ioe) {
			throw new InternalErrorException(ioe);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioe) {
					// nothing more to do with the input stream
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {
					throw new InternalErrorException(ioe);
				}
			}
		}
	}
	
	/**
	 * Sets a flag indicating that this invocation should not be cached.
	 * 
	 * @param response HttpResponse
	 */
	public static void setResponseAsNonCacheable(HttpServletResponse response) {
		response.setHeader("vodkatv-no-cache", "true");
	}
	
	/**
	 * Checks whether the flag that marks this invocation as non-cacheable
	 * has not been set on the response. 
	 * @param response HttpResponse
	 * @return
	 */
	public static boolean isResponseCacheable(HttpServletResponse response) {
		return !response.containsHeader("vodkatv-no-cache");
	}
	
	/**
	 * Dada una petición WEB comprueba que está correctamente authenticado.
	 *         
	 * @param request El request
	 * @param response El response 
	 * @return
	 * @throws InternalErrorException 
	 */      
	public static AuthErrors checkAuthentication(HttpServletRequest request, HttpServletResponse response) throws InternalErrorException{
		SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);
		TokenRequestTO token = getToken(request);
		
		if (sessionInformationTO != null) {
			return processSessionInformation(sessionInformationTO, request, response);
		} else if (!StringUtils.emptyOrNull(token.getToken())) {
			return processToken(token, request, response);
		} else {
			return AuthErrors.NOT_AUTHENTICATED;
		}
	}
	
	private static AuthErrors processToken(TokenRequestTO token, HttpServletRequest request, HttpServletResponse response) 
		throws InternalErrorException {
		AuthErrors authError = SessionManager.createSession(request, response, token.getToken()); 
		return returnForward(request, response, authError);
	}
	
	private static AuthErrors processSessionInformation(SessionInformationTO sessionInformationTO, HttpServletRequest request,
			HttpServletResponse response) throws InternalErrorException {
		
		String physicalId = getStbPhysicalId(request);
		String userAgent = getUserAgent(request);
		String plugInConfigurationId = SessionManager.getPlugInConfigurationId(request);
	
		AuthErrors authError = isValidSessionInformation(sessionInformationTO,
			physicalId, userAgent, plugInConfigurationId);
		return returnForward(request, response, authError);
		
	}
	
	private static AuthErrors isValidSessionInformation(
		SessionInformationTO sessionInformationTO, String physicalId,
		String userAgent, String plugInConfigurationId)
		throws InternalErrorException {
		if (sessionInformationTO == null) {
			return AuthErrors.SESSION_NOT_FOUND;
		} else if (sessionInformationTO.getSessionAccountingId() == null) {
			return AuthErrors.SESSION_NOT_FOUND;
		} else if (sessionInformationTO.getAccountId() == null) {
			return AuthErrors.ACCOUNT_NOT_FOUND;
		} else if (physicalId != null && !physicalId.equals(sessionInformationTO.getPhysicalId())) {
			return AuthErrors.DEVICE_NOT_FOUND;
		} else if (userAgent == null || !userAgent.equals(sessionInformationTO.getUserAgent())) {
			return AuthErrors.USER_AGENT_MISMATCH;
		} else {
			// ok. es válido. ahora comprobamos la sesión
			SessionManagerResult sessionManagerResult = 
				SessionManager.checkSessionParameters(
					sessionInformationTO.getSessionAccountingId(),
					sessionInformationTO.getAccountId(),
					sessionInformationTO.getPhysicalId(),
					userAgent,
					plugInConfigurationId,
					true);
			return sessionManagerResult.getAuthError();
		}
	}
	
	private static AuthErrors returnForward(HttpServletRequest request, HttpServletResponse response, AuthErrors authError) {
		if (authError != null) {
			// realizamos el logout
			if (!AuthErrors.ACCESS_RIGHT_PLUGIN_NOT_FOUND.equals(authError)) {
				SessionManager.logout(authError, request, response);
			}
			return authError;
		} else {
			return null;
		}
	}
	
}
