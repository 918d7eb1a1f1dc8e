/*
 * Holds the results of one card read: the APDU channel kept open for later commands, a CardInfo
 * created with the object and never replaced, and the ICardInfo that IsoDepReader fills.
 */
package com.brinevik.nfc.bean;

import com.brinevik.nfc.bean.ic.ICardInfo;
import com.brinevik.nfc.transport.ApduChannel;

/** 读卡结果：卡属性、读卡信息、电子钱包信息及卡片通道 */
public class Card extends Application {
	private ApduChannel tag;
	private final CardInfo cardInfo = new CardInfo();
	private ICardInfo iCardInfo;

	public ApduChannel getTag() {
		return tag;
	}

	public void setTag(ApduChannel tag) {
		this.tag = tag;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public ICardInfo getiCardInfo() {
		return iCardInfo;
	}

	public void setiCardInfo(ICardInfo iCardInfo) {
		this.iCardInfo = iCardInfo;
	}
}
