/*
 * Reply to a login-with-binding request. It carries a status and message plus the user's profile:
 * names in two forms, sex, CIF_NO, user type, several state codes, mobile number, profession,
 * birthday, language and TBS_ID. Every value is a plain string with a matching getter and setter
 * and no checks, so any parsing of dates or codes falls to callers.
 */
package com.tordenix.com.android.entity.user;

public class LoginBind
{
	/**
	 * STATUS and MSG form the same result pair found in Login and BindMsg.
	 */
	private String STATUS;
	private String MSG;
	private String USER_NAME_CN;
	private String USER_NAME_EN;
	private String USER_SEX;
	private String CIF_NO;
	private String USER_TYPE;
	/**
	 * USER_STAT, LGN_STAT, PWD_STAT and SESS_STAT are separate status codes held as strings; this
	 * class does not interpret or validate them.
	 */
	private String USER_STAT;
	private String LGN_STAT;
	private String PWD_STAT;
	private String SESS_STAT;
	private String MOBILE_NO;
	private String USER_MAK_TYPE;
	private String PROFESSION;
	/**
	 * BIRTHDAY stays an unparsed string in whatever format the reply supplies.
	 */
	private String BIRTHDAY;
	private String LANGUAGE;
	private String TBS_ID;
	public String getBIRTHDAY()
	{
		return BIRTHDAY;
	}
	public String getCIF_NO()
	{
		return CIF_NO;
	}
	public String getLANGUAGE()
	{
		return LANGUAGE;
	}
	public String getLGN_STAT()
	{
		return LGN_STAT;
	}
	public String getMOBILE_NO()
	{
		return MOBILE_NO;
	}
	public String getMSG()
	{
		return MSG;
	}
	public String getPROFESSION()
	{
		return PROFESSION;
	}
	public String getPWD_STAT()
	{
		return PWD_STAT;
	}
	public String getSESS_STAT()
	{
		return SESS_STAT;
	}
	public String getSTATUS()
	{
		return STATUS;
	}
	public String getTBS_ID()
	{
		return TBS_ID;
	}
	public String getUSER_MAK_TYPE()
	{
		return USER_MAK_TYPE;
	}
	public String getUSER_NAME_CN()
	{
		return USER_NAME_CN;
	}
	public String getUSER_NAME_EN()
	{
		return USER_NAME_EN;
	}
	public String getUSER_SEX()
	{
		return USER_SEX;
	}
	public String getUSER_STAT()
	{
		return USER_STAT;
	}
	public String getUSER_TYPE()
	{
		return USER_TYPE;
	}
	/**
	 * Each setter takes a camel-case parameter but writes the upper-case field of the same
	 * meaning.
	 */
	public void setBIRTHDAY(String birthday)
	{
		BIRTHDAY = birthday;
	}
	public void setCIF_NO(String cifNo)
	{
		CIF_NO = cifNo;
	}
	public void setLANGUAGE(String language)
	{
		LANGUAGE = language;
	}
	public void setLGN_STAT(String lgnStat)
	{
		LGN_STAT = lgnStat;
	}
	public void setMOBILE_NO(String mobileNo)
	{
		MOBILE_NO = mobileNo;
	}
	public void setMSG(String msg)
	{
		MSG = msg;
	}
	public void setPROFESSION(String profession)
	{
		PROFESSION = profession;
	}
	public void setPWD_STAT(String pwdStat)
	{
		PWD_STAT = pwdStat;
	}
	public void setSESS_STAT(String sessStat)
	{
		SESS_STAT = sessStat;
	}
	public void setSTATUS(String status)
	{
		STATUS = status;
	}
	public void setTBS_ID(String tbsId)
	{
		TBS_ID = tbsId;
	}
	public void setUSER_MAK_TYPE(String userMakType)
	{
		USER_MAK_TYPE = userMakType;
	}
	public void setUSER_NAME_CN(String userNameCn)
	{
		USER_NAME_CN = userNameCn;
	}
	public void setUSER_NAME_EN(String userNameEn)
	{
		USER_NAME_EN = userNameEn;
	}
	public void setUSER_SEX(String userSex)
	{
		USER_SEX = userSex;
	}
	public void setUSER_STAT(String userStat)
	{
		USER_STAT = userStat;
	}
	public void setUSER_TYPE(String userType)
	{
		USER_TYPE = userType;
	}
	
}
