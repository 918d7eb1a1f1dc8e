/*
 * Serializable holder for one list of signCode strings.
 */
package com.tordenix.com.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RadomCodeResult implements Serializable {

    /**
     * ArrayList is itself Serializable, so this field can be serialized with the object; it is
     * null until set.
     */
    private ArrayList<String> signCode;
    
    
    
    public ArrayList<String> getSignCode() {
        return signCode;
    }

    
    
    
    public void setSignCode(ArrayList<String> signCode) {
        this.signCode = signCode;
    }
}
