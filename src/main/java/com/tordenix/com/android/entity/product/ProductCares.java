/*
 * Holds five String values, all with the MERC_ prefix, each behind a plain getter and setter with
 * no checks or conversion, so any unset value reads as null.
 */
package com.tordenix.com.android.entity.product;

public class ProductCares
{

    private String MERC_ADDR;

    /**
     * Stored as a String like the rest; nothing here parses it, so null or any text is accepted.
     */
    private String MERC_GOODS_NUM;

    private String MERC_LOGO;

    private String MERC_NAME;

    private String MERC_PHONE;

    public String getMERC_ADDR()
    {
        return MERC_ADDR;
    }

    public String getMERC_GOODS_NUM()
    {
        return MERC_GOODS_NUM;
    }

    public String getMERC_LOGO()
    {
        return MERC_LOGO;
    }

    public String getMERC_NAME()
    {
        return MERC_NAME;
    }

    public String getMERC_PHONE()
    {
        return MERC_PHONE;
    }

    public void setMERC_ADDR(String mERC_ADDR)
    {
        MERC_ADDR = mERC_ADDR;
    }

    public void setMERC_GOODS_NUM(String mERC_GOODS_NUM)
    {
        MERC_GOODS_NUM = mERC_GOODS_NUM;
    }

    public void setMERC_LOGO(String mERC_LOGO)
    {
        MERC_LOGO = mERC_LOGO;
    }

    public void setMERC_NAME(String mERC_NAME)
    {
        MERC_NAME = mERC_NAME;
    }

    public void setMERC_PHONE(String mERC_PHONE)
    {
        MERC_PHONE = mERC_PHONE;
    }

}
