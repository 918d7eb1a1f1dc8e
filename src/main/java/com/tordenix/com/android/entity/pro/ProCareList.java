/*
 * Pairs a list of ProCare entries with MSG and STATUS strings; the setter stores the given list
 * reference as is, without copying it.
 */
package com.tordenix.com.android.entity.pro;

import java.util.List;

public class ProCareList
{
    /**
     * Named like its own type; Java keeps field names and type names apart, so both still resolve.
     */
    private List<ProCare> List;

    private String MSG;

    private String STATUS;

    public List<ProCare> getList()
    {
        return List;
    }

    public String getMSG()
    {
        return MSG;
    }

    public String getSTATUS()
    {
        return STATUS;
    }

    public void setList(List<ProCare> list)
    {
        List = list;
    }

    public void setMSG(String mSG)
    {
        MSG = mSG;
    }

    public void setSTATUS(String sTATUS)
    {
        STATUS = sTATUS;
    }

    

}
