/*
 * A plain holder for eight String values, each reached only through its own getter and setter
 * pair; no method checks, converts or links the values, so every field stays null until its setter
 * runs.
 */
package com.tordenix.com.android.entity.pro;

public class ProCare
{
    /**
     * Field names keep their upper-case, underscored form; under JavaBean naming getLIKE_NUM and
     * setLIKE_NUM expose a property named LIKE_NUM, because a name whose first two letters are
     * capitals is not lowercased, so renaming a field or its accessors changes that property name.
     */
    private String LIKE_NUM;
    private String PREF_DETI_URL;
    private String PREF_END_TIME;
    private String PREF_ID;
    private String PREF_INFO;
    private String PREF_NAME;
    private String PREF_START_TIME;
    private String THUMB_IMAGE_URL;
    public String getLIKE_NUM()
    {
        return LIKE_NUM;
    }
    public String getPREF_DETI_URL()
    {
        return PREF_DETI_URL;
    }
    public String getPREF_END_TIME()
    {
        return PREF_END_TIME;
    }
    public String getPREF_ID()
    {
        return PREF_ID;
    }
    public String getPREF_INFO()
    {
        return PREF_INFO;
    }
    public String getPREF_NAME()
    {
        return PREF_NAME;
    }
    public String getPREF_START_TIME()
    {
        return PREF_START_TIME;
    }
    public String getTHUMB_IMAGE_URL()
    {
        return THUMB_IMAGE_URL;
    }
    public void setLIKE_NUM(String LIKE_NUM)
    {
        this.LIKE_NUM = LIKE_NUM;
    }
    public void setPREF_DETI_URL(String PREF_DETI_URL)
    {
        this.PREF_DETI_URL = PREF_DETI_URL;
    }
    public void setPREF_END_TIME(String PREF_END_TIME)
    {
        this.PREF_END_TIME = PREF_END_TIME;
    }
    public void setPREF_ID(String PREF_ID)
    {
        this.PREF_ID = PREF_ID;
    }
    public void setPREF_INFO(String PREF_INFO)
    {
        this.PREF_INFO = PREF_INFO;
    }
    public void setPREF_NAME(String PREF_NAME)
    {
        this.PREF_NAME = PREF_NAME;
    }
    public void setPREF_START_TIME(String PREF_START_TIME)
    {
        this.PREF_START_TIME = PREF_START_TIME;
    }
    public void setTHUMB_IMAGE_URL(String THUMB_IMAGE_URL)
    {
        this.THUMB_IMAGE_URL = THUMB_IMAGE_URL;
    }
    
}
