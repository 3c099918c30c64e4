/*
 * Serves firmware and set-top-box upgrade calls by building one action object per call from its
 * arguments and handing it to PlainActionProcessor together with the delegate's data source. The
 * methods share no state beyond that data source and need no particular call order. Each method
 * has the same shape: build the action, process it, return or discard its result, then sort
 * failures into the declared checked exceptions or InternalErrorException. Firmware is created and
 * updated as a FirmwareTO and found or deleted by its version string. Upgrade records are created
 * singly or in bulk, queried by STB, tag or state, and moved between states by upgrade id.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.CheckSTBUpgradeAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.CreateFirmwareAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.CreateSTBUpgradeAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.CreateSTBUpgradesAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.DeleteFirmwareAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindAllFirmwaresAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindAllNotDiscardedSTBUpgradesAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindAllSTBUpgradesByStateAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindAllSTBUpgradesByStbIdAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindFirmwareByVersionAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindSTBUpgradeByIdAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindSTBUpgradesByTagIdAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.FindSTBUpgradesByTagIdAndStateAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.UpdateFirmwareAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.UpdateSTBUpgradeDoneStateAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.UpdateSTBUpgradeStateAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions.UpdateSTBUpgradeToStateAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeInfoTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainFirmwareUpgradeFacadeDelegate extends PlainFacadeDelegate
        implements FirmwareUpgradeFacadeDelegate {

    /**
     * Passes null as the FacadeDataSource, so this delegate is built without a source of its own;
     * what getDataSource() yields in that case is decided in PlainFacadeDelegate.
     */
    public PlainFirmwareUpgradeFacadeDelegate() {
        super(null);
    }

    /**
     * The given source is kept by the superclass, and every method below reads it back through
     * getDataSource() at the moment it runs.
     */
    public PlainFirmwareUpgradeFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void createFirmware(FirmwareTO firmwareTO)
            throws InternalErrorException, DuplicateInstanceException {
        // The action is built before the try block, so an exception thrown by its constructor is
        // not caught here and leaves the method exactly as thrown, without wrapping.
        CreateFirmwareAction action = new CreateFirmwareAction(firmwareTO);
        try {
            // The value returned by process is ignored, so success is signalled only by the
            // absence of an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // The specific clauses must come before catch (Exception e). Java rejects a subclass
            // clause placed after its superclass, and dropping one would let the generic clause
            // wrap that exception.
            throw die;
        } catch (InternalErrorException iee) {
            // Rethrowing here keeps an InternalErrorException raised inside the action from being
            // wrapped a second time by the clause below.
            throw iee;
        } catch (Exception e) {
            // This clause also catches runtime exceptions, such as a NullPointerException from
            // inside the action, and keeps the original as the cause. Errors are not Exceptions,
            // so they pass through untouched.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<FirmwareTO> findAllFirmwares() throws InternalErrorException {
        FindAllFirmwaresAction action = new FindAllFirmwaresAction();
        try {
            // A cast to a parameterized Collection checks only that the result is a Collection at
            // runtime. Element types are not checked, so a wrong element type would only fail
            // later, where the caller reads the elements.
            return (Collection<FirmwareTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public FirmwareTO findFirmwareByVersion(String version)
            throws InternalErrorException, InstanceNotFoundException {
        FindFirmwareByVersionAction action = new FindFirmwareByVersionAction(version);
        try {
            // The cast runs inside the try block, so a result of the wrong type raises a
            // ClassCastException that the generic clause turns into InternalErrorException.
            return (FirmwareTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // The not-found case leaves unchanged, so callers can tell a missing version apart
            // from an internal failure.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateFirmware(FirmwareTO firmwareTO)
            throws InternalErrorException, InstanceNotFoundException {
        UpdateFirmwareAction action = new UpdateFirmwareAction(firmwareTO);
        try {
            // Only the side effect matters: nothing is returned, and any missing record reaches
            // the caller through the InstanceNotFoundException clause.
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
    public void deleteFirmware(String version)
            throws InternalErrorException, InstanceNotFoundException {
        DeleteFirmwareAction action = new DeleteFirmwareAction(version);
        try {
            // Deletion is addressed by version string rather than by a FirmwareTO; the outcome is
            // known only through exceptions.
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
    public STBUpgradeTO createSTBUpgrade(STBUpgradeTO stbUpgradeTO) throws InternalErrorException {
        // Only InternalErrorException is declared. Any other checked exception the action raises,
        // a duplicate for instance, therefore arrives wrapped in InternalErrorException.
        CreateSTBUpgradeAction action = new CreateSTBUpgradeAction(stbUpgradeTO);
        try {
            // The STBUpgradeTO handed back is the action's result, and callers should read it
            // rather than the argument they passed in.
            return (STBUpgradeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeTO> createSTBUpgrades(Collection<STBUpgradeTO> stbUpgradeTOs)
            throws InternalErrorException {
        // The whole collection goes to one action and is run in a single process call, not in one
        // call per element.
        CreateSTBUpgradesAction action = new CreateSTBUpgradesAction(stbUpgradeTOs);
        try {
            return (Collection<STBUpgradeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeDetailsTO> findAllUpgradesByStbId(Long stbId, STBUpgradeState state)
            throws InternalErrorException, InstanceNotFoundException {
        // The stbId and the state are both passed to the action unchanged. Unlike the other
        // upgrade queries, this one declares InstanceNotFoundException and lets it through.
        FindAllSTBUpgradesByStbIdAction action = new FindAllSTBUpgradesByStbIdAction(stbId, state);
        try {
            return (Collection<STBUpgradeDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBUpgradeDetailsTO findUpgradeById(Long upgradeId)
            throws InternalErrorException, InstanceNotFoundException {
        FindSTBUpgradeByIdAction action = new FindSTBUpgradeByIdAction(upgradeId);
        try {
            // A single upgrade is looked up by its id and returned in the details form rather than
            // as an STBUpgradeTO.
            return (STBUpgradeDetailsTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagId(Long tagId)
            throws InternalErrorException {
        FindSTBUpgradesByTagIdAction action = new FindSTBUpgradesByTagIdAction(tagId);
        try {
            // No not-found exception is declared for tag queries, so the action's result is
            // returned as is and only internal failures are reported.
            return (Collection<STBUpgradeDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagIdAndState(Long tagId,
            STBUpgradeState state) throws InternalErrorException {
        // Adds the state filter to the tag query; both values go to the action in this order.
        FindSTBUpgradesByTagIdAndStateAction action = new FindSTBUpgradesByTagIdAndStateAction(
                tagId, state);
        try {
            return (Collection<STBUpgradeDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeDetailsTO> findAllNotDiscardedSTBUpgrades()
            throws InternalErrorException {
        FindAllNotDiscardedSTBUpgradesAction action = new FindAllNotDiscardedSTBUpgradesAction();
        try {
            // The action takes no argument; which states count as discarded is decided inside the
            // action.
            return (Collection<STBUpgradeDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBUpgradeDetailsTO> findAllSTBUpgradesByState(STBUpgradeState state)
            throws InternalErrorException {
        FindAllSTBUpgradesByStateAction action = new FindAllSTBUpgradesByStateAction(state);
        try {
            // The state is the only filter, so the rows returned are limited to that state across
            // all STBs and tags.
            return (Collection<STBUpgradeDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBUpgradeTO updateSTBUpgradeToState(Long upgradeId, STBUpgradeState state)
            throws InternalErrorException, InstanceNotFoundException {
        UpdateSTBUpgradeToStateAction action = new UpdateSTBUpgradeToStateAction(upgradeId, state);
        try {
            // Returns the STBUpgradeTO the action produced after the change, so callers see the
            // stored state and not just their input.
            return (STBUpgradeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBUpgradeInfoTO checkSTBUpgrade(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException {
        CheckSTBUpgradeAction action = new CheckSTBUpgradeAction(deviceId);
        try {
            // No cast is written here, because process's return type follows the action, so the
            // compiler checks that the result is an STBUpgradeInfoTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBUpgradeInfoTO updateSTBUpgradeState(Long upgradeId, Long deviceId, String version,
            Integer progress, STBUpgradeState state, String status, String result)
            throws InternalErrorException, InstanceNotFoundException {
        // The seven values are passed by position. upgradeId and deviceId are both Long, and
        // version, status and result are all String, so swapping any such pair still compiles but
        // sends the wrong values.
        UpdateSTBUpgradeStateAction action = new UpdateSTBUpgradeStateAction(
                upgradeId, deviceId, version, progress, state, status, result);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void markSTBUpgradeAsDone(Long upgradeId, Long deviceId)
            throws InternalErrorException, InstanceNotFoundException {
        // The upgrade is found by its id alone, so deviceId is not needed to mark it.
        UpdateSTBUpgradeDoneStateAction action = new UpdateSTBUpgradeDoneStateAction(
                upgradeId, STBUpgradeState.DONE, null);
        try {
            // The DONE state goes with a null result, so a successful upgrade carries no result
            // text, unlike markSTBUpgradeAsError below.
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
    public void markSTBUpgradeAsError(Long upgradeId, Long deviceId, String result)
            throws InternalErrorException, InstanceNotFoundException {
        // The upgrade is found by its id alone, so deviceId is not needed to mark it.
        UpdateSTBUpgradeDoneStateAction action = new UpdateSTBUpgradeDoneStateAction(
                upgradeId, STBUpgradeState.ERROR, result);
        try {
            // The same action as markSTBUpgradeAsDone, but with the ERROR state and the caller's
            // result text. Nothing is returned.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
