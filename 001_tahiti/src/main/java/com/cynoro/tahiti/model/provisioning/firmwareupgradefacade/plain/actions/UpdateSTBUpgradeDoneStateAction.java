/*
 * Marks one STB upgrade record, looked up by id, with a final state and result, inside the
 * transaction's connection. All other fields of the loaded record are written back unchanged.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSTBUpgradeDoneStateAction implements TransactionalPlainAction {

    private Long id;
    private STBUpgradeState state;
    private String result;

    public UpdateSTBUpgradeDoneStateAction(Long id, STBUpgradeState state, String result) {
        this.id = id;
        this.state = state;
        this.result = result;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();
        // execute declares InstanceNotFoundException, so a failed lookup here can pass up to the
        // caller.
        STBUpgradeTO upgrade = sqlSTBUpgradeDAO.findById(connection.getConnection(), id);

        // Only state and result change here; lastTime keeps its stored value.
        upgrade.setState(state);
        upgrade.setResult(result);
        sqlSTBUpgradeDAO.update(connection.getConnection(), upgrade);

        // Callers receive nothing back from this action.
        return null;
    }
}
