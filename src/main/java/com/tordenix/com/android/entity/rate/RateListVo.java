/*
 * Holds one currency's rate row as eight Strings, with a getter and setter for each and no
 * parsing, checks or defaults, so unset fields read as null. RateVo keeps two lists of these, and
 * RateCounterVo repeats the same eight fields alongside its own.
 */
package com.tordenix.com.android.entity.rate;

/**
 * 汇率
 */
public class RateListVo
{

    /**
     * All four rate fields are Strings, so numeric work needs a parse such as new
     * BigDecimal(value), which fails on null or non-numeric text.
     */
    private String CBRate;

    private String CSRate;

    private String Currency;

    private String Status;

    private String TTBRate;

    private String TTSRate;

    private String UpDate;

    private String UpTime;

    public String getCBRate()
    {
        return CBRate;
    }

    public String getCSRate()
    {
        return CSRate;
    }

    public String getCurrency()
    {
        return Currency;
    }

    public String getStatus()
    {
        return Status;
    }

    public String getTTBRate()
    {
        return TTBRate;
    }

    public String getTTSRate()
    {
        return TTSRate;
    }

    public String getUpDate()
    {
        return UpDate;
    }

    public String getUpTime()
    {
        return UpTime;
    }

    public void setCBRate(String cBRate)
    {
        CBRate = cBRate;
    }

    public void setCSRate(String cSRate)
    {
        CSRate = cSRate;
    }

    public void setCurrency(String currency)
    {
        Currency = currency;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public void setTTBRate(String tTBRate)
    {
        TTBRate = tTBRate;
    }

    public void setTTSRate(String tTSRate)
    {
        TTSRate = tTSRate;
    }

    public void setUpDate(String upDate)
    {
        UpDate = upDate;
    }

    public void setUpTime(String upTime)
    {
        UpTime = upTime;
    }

}
