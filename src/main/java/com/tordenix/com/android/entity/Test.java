/*
 * Holds one ArrayList of strings named ADList, null until setADList is called.
 */
package com.tordenix.com.android.entity;

import java.util.ArrayList;

public class Test {
    private ArrayList<String> ADList;

    public ArrayList<String> getADList() {
        return ADList;
    }

    public void setADList(ArrayList<String> ADList) {
        this.ADList = ADList;
    }
}
