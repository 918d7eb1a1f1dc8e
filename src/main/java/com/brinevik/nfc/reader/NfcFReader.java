/*
 * Reads a FeliCa balance with one Read Without Encryption command addressed to the tag's IDm, then
 * closes the connection. On a good reply it sets the card number (IDm as hex), HKD currency and
 * the balance on the Card's CardInfo.
 */
package com.brinevik.nfc.reader;

import android.nfc.tech.NfcF;

import com.brinevik.nfc.ByteUtils;
import com.brinevik.nfc.CurrencyCode;
import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.CardInfo;

import java.io.IOException;

/**
 * FeliCa（八达通）读卡：以Read Without Encryption读取余额服务0117的第0块。
 */
public final class NfcFReader {

	public static void read(NfcF nfcF, Card card) throws IOException {
		nfcF.connect();
		byte[] idm = nfcF.getTag().getId();
		// 长度、命令06、IDm(8)、服务数1、服务代码(小端)、块数1、块列表元素(80 00)
		byte[] cmd = new byte[16];
		// The first byte is the frame length, 16, and counts the length byte itself.
		cmd[0] = 16;
		cmd[1] = 0x06;
		System.arraycopy(idm, 0, cmd, 2, 8);
		cmd[10] = 1;
		cmd[11] = 0x17;
		cmd[12] = 0x01;
		cmd[13] = 1;
		cmd[14] = (byte) 0x80;
		cmd[15] = 0;
		byte[] resp;
		try {
			resp = nfcF.transceive(cmd);
		} finally {
			// The connection is closed whether or not transceive throws.
			nfcF.close();
		}
		// 应答：长度、07、IDm(8)、状态1、状态2、块数、块数据(16)
		if (resp.length < 17 || resp[10] != 0) return;
		CardInfo info = card.getCardInfo();
		info.setCardNo(ByteUtils.bytesToHex(idm));
		info.setCurrency(CurrencyCode.HKD.name());
		// 块值含押金偏移350，单位为角
		info.setEcash((ByteUtils.readInt(resp, 13, 4) - 350) / 10f);
	}
}
