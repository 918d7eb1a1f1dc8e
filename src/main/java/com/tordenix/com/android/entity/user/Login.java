/*
 * Login reply with a status, a binding mark, a gesture flag and a message. The fields are public
 * as well as exposed through getters and setters, so other code can change them directly without
 * going through the setters.
 */
package com.tordenix.com.android.entity.user;

public class Login
{
    public String STATUS;// 结果
    public String BINDING_MARK;// 绑定标志
    public String GESTURE;// 手势标志
    public String MSG;// 描述
    
	public String getBINDING_MARK() {
		return BINDING_MARK;
	}
	public String getGESTURE() {
		return GESTURE;
	}
	public String getMSG() {
		return MSG;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setBINDING_MARK(String bindingMark) {
		BINDING_MARK = bindingMark;
	}
	public void setGESTURE(String gesture) {
		GESTURE = gesture;
	}
	public void setMSG(String msg) {
		MSG = msg;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
    
}
