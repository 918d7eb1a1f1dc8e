/*
 * Pairs a page of ProVo entries with MSG and STATUS strings and two paging values, PAGE_NO and
 * TOTAL_PAGE; the list setter keeps the given reference without copying it.
 */
package com.tordenix.com.android.entity.pro;

import java.util.List;

public class ProVoList
{
    private List<ProVo> List;

    private String MSG;

    /**
     * PAGE_NO and TOTAL_PAGE are Strings, so comparing them as numbers needs Integer.parseInt
     * first, which throws NumberFormatException on null or non-digit text.
     */
    private String PAGE_NO;

    private String STATUS;

    private String TOTAL_PAGE;

    public List<ProVo> getList()
    {
        return List;
    }

    public String getMSG()
    {
        return MSG;
    }

    public String getPAGE_NO()
    {
        return PAGE_NO;
    }

    public String getSTATUS()
    {
        return STATUS;
    }

    public String getTOTAL_PAGE()
    {
        return TOTAL_PAGE;
    }

    public void setList(List<ProVo> list)
    {
        List = list;
    }

    public void setMSG(String mSG)
    {
        MSG = mSG;
    }

    public void setPAGE_NO(String pAGE_NO)
    {
        PAGE_NO = pAGE_NO;
    }

    public void setSTATUS(String sTATUS)
    {
        STATUS = sTATUS;
    }

    public void setTOTAL_PAGE(String tOTAL_PAGE)
    {
        TOTAL_PAGE = tOTAL_PAGE;
    }

}
