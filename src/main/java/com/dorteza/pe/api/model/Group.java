/*
 * An ArrayList of models that is itself an IModel, so a whole page of rows can stand wherever a
 * model is expected.
 */
package com.dorteza.pe.api.model;

import java.util.ArrayList;
import java.util.Collection;

public class Group<T extends IModel> extends ArrayList<T> implements IModel {

    private static final long serialVersionUID = 1L;

    public Group() {
    }

    public Group(Collection<T> collection) {
        super(collection);
    }
}
