/*
 * Supplies the token facade for the NETCOLOGNE technology: it inherits every operation from the
 * plain delegate except renewal, which runs RenewAuthTokenAction to check the token with the
 * NetCologne service before extending it. Renewal builds the action from the token and the
 * caller's IP, then passes it with this delegate's data source to PlainActionProcessor and returns
 * what that yields.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.netcologne;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.tokenfacade.netcologne.actions.RenewAuthTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.PlainAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

/**
 * The NETCOLOGNE technology facade delegate.
 * 
 * It extends PlainAuthTokenFacadeDelegate and redefines only the method
 * renewAuthToken.
 * 
 */
public class NETCOLOGNEAuthTokenFacadeDelegate extends
        PlainAuthTokenFacadeDelegate {

    /**
     * Default constructor
     */
    public NETCOLOGNEAuthTokenFacadeDelegate() {
        super(null);
    }

    /**
     * Constructor with data source to be used
     */
    public NETCOLOGNEAuthTokenFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * The four declared exceptions are rethrown unchanged, so callers can still tell a disabled
     * session, an unknown token and a device-class limit apart.
     */
    @Override
    public AuthTokenTO renewAuthToken(String token, String ip) throws InternalErrorException, SessionDisabledException,
            MaxConcurrentUsersByDeviceClassException, InstanceNotFoundException {
        // A new action is built for each call, so no renewal state is kept between requests.
        RenewAuthTokenAction action = new RenewAuthTokenAction(token, ip);
        try {
            return PlainActionProcessor.process(this.getDataSource(), action);
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (MaxConcurrentUsersByDeviceClassException mcudce) {
            throw mcudce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Any other Exception, checked or runtime, is wrapped here, so callers only have to
            // handle the declared types.
            throw new InternalErrorException(e);
        }
    }

}
