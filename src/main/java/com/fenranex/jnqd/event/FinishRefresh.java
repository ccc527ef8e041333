/*
 * Holds a refresh flag and a growing list of simple class names for one event; each setClassName
 * call makes its name the current one and also appends it to the list, creating the list on first
 * use, and every setter returns this object so calls can be chained.
 */
package com.fenranex.jnqd.event;

import java.util.ArrayList;
import java.util.List;

public class FinishRefresh {

    private List<String> listName;
    private String className;

    public String getClassName() {
        return className;
    }

    public FinishRefresh setClassName(String className) {

        this.className = className;

        if (listName == null) {
            listName = new ArrayList<>();
        }
        listName.add(className);

        return this;
    }

    public FinishRefresh setClassName(Class className) {
        this.className = className.getSimpleName();

        if (listName == null) {
            listName = new ArrayList<>();
        }
        listName.add(className.getSimpleName());

        return this;
    }

    private boolean isRefresh = false;

    public boolean isRefresh() {
        return isRefresh;
    }

    public FinishRefresh setRefresh(boolean refresh) {
        isRefresh = refresh;

        return this;
    }

    public List<String> getListName() {
        return listName;
    }

    /**
     * With no list yet, the caller's own list object is kept, so later names are appended into it;
     * otherwise its items are copied onto the end of the existing list.
     */
    public FinishRefresh setListName(List<String> listName) {
        if (this.listName == null) {
            this.listName = listName;
        } else {
            this.listName.addAll(listName);
        }
        return this;
    }
}
