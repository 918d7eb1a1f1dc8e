/*
 * Pairs a list of ProductCares entries with MSG and STATUS strings, laid out exactly like
 * ProCareList but with a different element type.
 */
package com.tordenix.com.android.entity.product;

import java.util.List;

public class ProductCareList
{
    private List<ProductCares> List;

    private String MSG;

    private String STATUS;

    public List<ProductCares> getList()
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getList.
     */
    public void setList(List<ProductCares> list)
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
