/*
 * Holds one rate row: the same eight String fields as RateListVo, plus a name, a reference value
 * and two int fields that RateListVo lacks. Nothing here copies values between the two classes, so
 * a caller must fill each field through its setter. Every String starts as null and each int
 * starts as 0 until set.
 */
package com.tordenix.com.android.entity.rate;

public class RateCounterVo
{
    // 汇率名称
    private String kindName;
    // 参考汇率
    private String exchangeValue;
    /**
     * CBRate, CSRate, TTBRate and TTSRate are all kept as text; computing with them needs parsing
     * first, and nothing here checks that they hold numbers.
     */
    private String CBRate;

    private String CSRate;

    // 汇率代码
    private String Currency;
    private String Status;
    private String TTBRate;

    private String TTSRate;

    // 日期
    private String UpDate;
    // 时间
    private String UpTime;

    // 买卖关系
    private int buySallFlag;

    // 汇率图片
    private int rateImageId;

    /**
     * Returns 0 when setBuySallFlag was never called, since an int field has no null state;
     * callers cannot tell an unset flag from one set to 0.
     */
    public int getBuySallFlag()
    {
        return buySallFlag;
    }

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

    public String getExchangeValue()
    {
        return exchangeValue;
    }

    public String getKindName()
    {
        return kindName;
    }

    public int getRateImageId()
    {
        return rateImageId;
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

    public void setBuySallFlag(int buySallFlag)
    {
        this.buySallFlag = buySallFlag;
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

    public void setExchangeValue(String exchangeValue)
    {
        this.exchangeValue = exchangeValue;
    }

    public void setKindName(String kindName)
    {
        this.kindName = kindName;
    }

    public void setRateImageId(int rateImageId)
    {
        this.rateImageId = rateImageId;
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
