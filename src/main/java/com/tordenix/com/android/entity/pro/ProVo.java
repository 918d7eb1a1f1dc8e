/*
 * Holds the same eight String values as ProCare plus PRIO_SORT_MARK, each behind its own getter
 * and setter; nothing here validates or converts them, so any unset field reads as null.
 */
package com.tordenix.com.android.entity.pro;

public class ProVo
{
    private String LIKE_NUM;
    private String PREF_DETI_URL;
    private String PREF_END_TIME;
    private String PREF_ID;
    private String PREF_INFO;
    private String PREF_NAME;
    private String PREF_START_TIME;
    /**
     * This is the one field ProCare lacks, and it is stored as a String, so comparing two values
     * with compareTo orders them as text: "10" comes before "9".
     */
    private String PRIO_SORT_MARK;
    private String THUMB_IMAGE_URL;
    
    /**
     * Accessors follow JavaBean naming, so getPRIO_SORT_MARK and setPRIO_SORT_MARK expose a
     * property named PRIO_SORT_MARK; renaming a field's accessors changes that name.
     */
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
    public String getPRIO_SORT_MARK()
    {
        return PRIO_SORT_MARK;
    }
    public String getTHUMB_IMAGE_URL()
    {
        return THUMB_IMAGE_URL;
    }
    public void setLIKE_NUM(String lIKE_NUM)
    {
        LIKE_NUM = lIKE_NUM;
    }
    public void setPREF_DETI_URL(String pREF_DETI_URL)
    {
        PREF_DETI_URL = pREF_DETI_URL;
    }
    public void setPREF_END_TIME(String pREF_END_TIME)
    {
        PREF_END_TIME = pREF_END_TIME;
    }
    public void setPREF_ID(String pREF_ID)
    {
        PREF_ID = pREF_ID;
    }
    public void setPREF_INFO(String pREF_INFO)
    {
        PREF_INFO = pREF_INFO;
    }
    public void setPREF_NAME(String pREF_NAME)
    {
        PREF_NAME = pREF_NAME;
    }
    public void setPREF_START_TIME(String pREF_START_TIME)
    {
        PREF_START_TIME = pREF_START_TIME;
    }
    public void setPRIO_SORT_MARK(String pRIO_SORT_MARK)
    {
        PRIO_SORT_MARK = pRIO_SORT_MARK;
    }
    public void setTHUMB_IMAGE_URL(String tHUMB_IMAGE_URL)
    {
        THUMB_IMAGE_URL = tHUMB_IMAGE_URL;
    }
    
    
}
