/*
 * Groups a status and message with two lists of RateListVo rows, HKD_LIST and MOP_LIST, plus CCY,
 * update date and time strings and a transCode. Getters return the stored references, so changes
 * made through them alter this object.
 */
package com.tordenix.com.android.entity.rate;

import java.util.ArrayList;

/**
 * 汇率
 */
public class RateVo
{

    private String CCY;

    /**
     * Both lists are null until set, so a caller iterating getHKD_LIST or getMOP_LIST must check
     * for null first; the setters store the given list itself without copying it.
     */
    private ArrayList<RateListVo> HKD_LIST;

    private ArrayList<RateListVo> MOP_LIST;

    private String MSG;

    private String STATUS;
    
    private String UP_DATE;
    
    private String UP_TIME;
    
    private String transCode;

    public String getCCY()
    {
        return CCY;
    }

    public ArrayList<RateListVo> getHKD_LIST()
    {
        return HKD_LIST;
    }

    public ArrayList<RateListVo> getMOP_LIST()
    {
        return MOP_LIST;
    }

    public String getMSG()
    {
        return MSG;
    }

    public String getSTATUS()
    {
        return STATUS;
    }
    
    public String getTransCode() {
		return transCode;
	}

	public String getUP_DATE()
    {
        return UP_DATE;
    }

    public String getUP_TIME()
    {
        return UP_TIME;
    }

    public void setCCY(String cCY)
    {
        CCY = cCY;
    }

    public void setHKD_LIST(ArrayList<RateListVo> hKD_LIST)
    {
        HKD_LIST = hKD_LIST;
    }

    public void setMOP_LIST(ArrayList<RateListVo> mOP_LIST)
    {
        MOP_LIST = mOP_LIST;
    }

    public void setMSG(String mSG)
    {
        MSG = mSG;
    }

    public void setSTATUS(String sTATUS)
    {
        STATUS = sTATUS;
    }
    
    public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

    public void setUP_DATE(String uP_DATE)
    {
        UP_DATE = uP_DATE;
    }

    public void setUP_TIME(String uP_TIME)
    {
        UP_TIME = uP_TIME;
    }

}
