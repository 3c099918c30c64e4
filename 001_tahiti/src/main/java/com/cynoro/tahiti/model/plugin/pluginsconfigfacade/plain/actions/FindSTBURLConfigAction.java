/*
 * Builds the URL configuration of one STB as a tree of categories and URL entries. The constructor
 * gets the item DAO, the language DAO and the mapping facade from their factories. execute first
 * confirms that the device exists, loads the STB's item rows and passes them to createTree, which
 * rebuilds the nesting from the rows' rgt values with a stack. Each row also costs one translation
 * query through getTranslations. The first row stands for the root: only its child list reaches
 * the result, wrapped with the STB id. If the STB has no rows at all, an InstanceNotFoundException
 * is thrown.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLElementTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class FindSTBURLConfigAction implements NonTransactionalPlainAction {

    private Long stbId;
    private SQLSTBURLItemDAO itemDAO;
    private SQLSTBURLItemLangDAO itemLangDAO;
    private MappingFacadeDelegate mappingFacade;

    /**
     * Create the action
     * @param stbId
     * @throws InternalErrorException
     */
    public FindSTBURLConfigAction(Long stbId)
            throws InternalErrorException {        
        this.stbId = stbId;
        this.itemDAO = SQLSTBURLItemDAOFactory.getDAO();
        this.itemLangDAO = SQLSTBURLItemLangDAOFactory.getDAO();
        this.mappingFacade = MappingFacadeDelegateFactory.getDelegate();
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        // Devuelve InstanceNotFoundException si no se encuentra el STB
        mappingFacade.findDeviceById(stbId);

        // createTree depends on this list being in pre-order, so that each row follows its parent
        // and every row before it.
        List<STBURLItemTO> itemTOs = itemDAO.findBySTB(connection.getConnection(), stbId);
        
        STBURLCategoryTO rootCategoryTO = createTree(connection,itemTOs);
        
        // A null root means findBySTB returned no rows for this STB.
        if (rootCategoryTO == null) {
            throw new InstanceNotFoundException(new StringBuilder("stbId: ").append(stbId)
                    .toString(), STBURLConfigTO.class.getName());
        }
        
        List<STBURLElementTO> list = rootCategoryTO.getList();
        if (list == null) {
            list = new ArrayList<STBURLElementTO>();
        }
        // The root itself carries no id or translations, so only its children are exposed.
        return new STBURLConfigTO(stbId, list);
    }


    /**
     * Rows are read in nested-set pre-order. Each stack entry pairs a built category with its row,
     * so its rgt can be compared with later rows. For rows root(rgt 8), A(lft 2, rgt 5, Node),
     * b(3,4), c(6,7): A goes under root and is pushed, b goes under A, then for c the top's rgt 5
     * < 7 pops A, so c is added to root. Every later row must end inside the first row's range,
     * since the first entry is the only one left to peek at once the others are popped.
     */
    private STBURLCategoryTO createTree(DataConnection connection, List<STBURLItemTO> itemTOs) throws InternalErrorException {
        
        Stack<StackHolder> stack = new Stack<StackHolder>();
        STBURLCategoryTO root = null;
        boolean first = true;
        STBURLCategoryTO parent = null;
        
        for (STBURLItemTO itemTO : itemTOs) {
            // The first row's own id, translations and URL fields are ignored; a synthetic
            // category with null id and translations represents it.
            if (first) {
                root = new STBURLCategoryTO(null, null, new ArrayList<STBURLElementTO>());
                stack.push(new StackHolder(root, itemTO));
                parent = root;
                first = false;
                continue;
            }
            // we pop the stack elements until the rgt value is greater than the element in the stack
            parent = stack.peek().categoryTO;
            while (!stack.isEmpty() && stack.peek().itemTO.getRgt() < itemTO.getRgt()) {
                stack.pop();
                parent = stack.peek().categoryTO;
            }
            Map<String, String> translations = getTranslations(connection, itemTO.getId());
            // Only Node rows become categories and are pushed, so only they can receive children;
            // every other type becomes a URL leaf carrying the position and size values.
            if (itemTO.getType()==STBURLItemTO.Type.Node) {
                STBURLCategoryTO categoryTO = new STBURLCategoryTO(itemTO.getItemId(), translations, new ArrayList<STBURLElementTO>());
                parent.getList().add(categoryTO);
                stack.push(new StackHolder(categoryTO, itemTO));
            } else {
                STBURLTO item = new STBURLTO(itemTO.getItemId(), translations, itemTO.getUrl(), itemTO.getTopCSS(), itemTO.getLeftCSS(), itemTO.getWidthCSS(), itemTO.getHeightCSS());
                parent.getList().add(item);
            }
        }
        
        
        return root;
    }
    
    /**
     * Maps language code to text for one item row; an item with no language rows gets an empty
     * map, and if a code occurs twice the later row wins.
     */
    private Map<String, String> getTranslations(DataConnection connection, Long stbURLItemId) throws InternalErrorException {
        
        Collection<STBURLItemLangTO> itemLangTOs = itemLangDAO.findByItem(connection.getConnection(), stbURLItemId);
        Map<String, String> translations = new HashMap<String, String>();
        for (STBURLItemLangTO itemLangTO : itemLangTOs ) {
            translations.put(itemLangTO.getCode(), itemLangTO.getStr());
        }
        return translations;
    }

    /**
     * Stack entry tying an output category to the row it was built from.
     */
    private class StackHolder {
        STBURLCategoryTO categoryTO;
        STBURLItemTO itemTO;
        StackHolder(STBURLCategoryTO categoryTO, STBURLItemTO itemTO) {
            this.categoryTO = categoryTO;
            this.itemTO = itemTO;
        }
    }
    
}
