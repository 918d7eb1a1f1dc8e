/*
 * Reads an ISO-DEP wallet through one ApduChannel. It cuts the card number, dates and currency out
 * of the 3F01 selection response, then reads the balance and up to ten records, and fills CardInfo
 * and a new ICardInfo only at the end. A failed selection or balance read returns with only the
 * channel stored.
 */
package com.brinevik.nfc.reader.iso;

import android.nfc.tech.IsoDep;

import com.brinevik.nfc.CurrencyCode;
import com.brinevik.nfc.HexUtils;
import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.CardInfo;
import com.brinevik.nfc.bean.Transaction;
import com.brinevik.nfc.bean.ic.ICardInfo;
import com.brinevik.nfc.transport.ApduChannel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ISO14443-4 电子钱包读卡：选择3F01应用，读余额，读0018交易记录。
 * 连接保持打开，圈存（NfcCardReader.loadCard）经同一通道继续发送指令。
 */
public final class IsoDepReader {
	/** 最多读取的交易记录条数 */
	private static final int MAX_RECORDS = 10;

	public static void read(IsoDep isoDep, Card card) throws IOException {
		isoDep.connect();
		ApduChannel channel = new ApduChannel(isoDep);
		// The channel is stored first, so the open connection stays reachable even when a later
		// step returns early.
		card.setTag(channel);
		String fci = transceive(channel, "00A40000023F01");
		if (fci == null) return;
		// 9F0C：发卡方标识(8) 应用类型(1) 版本(1) 应用序列号(10) 启用日期(4) 有效日期(4) 货币代码(2)
		int p = fci.indexOf("9F0C") + 6;
		String seqNo = fci.substring(p + 20, p + 40);
		String startDate = fci.substring(p + 40, p + 48);
		String endDate = fci.substring(p + 48, p + 56);
		String currency = fci.substring(p + 56, p + 60);
		// The balance comes back as four bytes; for example, 000004D2 = 1234 is later stored as
		// 12.34.
		String balance = transceive(channel, "805C000204");
		if (balance == null) return;
		// 交易记录：序号(2) 透支限额(3) 金额(4) 类型(1) 终端编号(6) 日期(4) 时间(3)
		ArrayList<Transaction> transactions = new ArrayList<Transaction>();
		for (int i = 1; i <= MAX_RECORDS; i++) {
			// P2 C4 reads by record number from SFI 0x18, because (0x18 << 3) | 4 = 0xC4.
			String rec = transceive(channel, "00B2" + String.format("%02X", i) + "C400");
			if (rec == null) break;
			transactions.add(new Transaction(rec.substring(32, 40), rec.substring(40, 46),
					Long.parseLong(rec.substring(10, 18), 16) / 100f, rec.substring(18, 20), rec.substring(20, 32)));
		}
		CardInfo info = card.getCardInfo();
		info.setCardNo(seqNo);
		info.setCARD_NUM(seqNo);
		info.setAid("3F01");
		info.setStartDate(startDate);
		info.setEndDate(endDate);
		// 澳门元0446，其余按人民币
		info.setCurrency("0446".equals(currency) ? CurrencyCode.MOP.name() : CurrencyCode.CNY.name());
		info.setEcash(Long.parseLong(balance, 16) / 100f);
		info.setCount(transactions.size());
		info.setTransactions(transactions);
		ICardInfo iCardInfo = new ICardInfo();
		iCardInfo.setAppSeqNo(seqNo);
		iCardInfo.setCardId(seqNo);
		iCardInfo.setCardValDate(endDate);
		iCardInfo.setBalance(balance);
		iCardInfo.setTransactions(transactions);
		card.setiCardInfo(iCardInfo);
	}

	/** 发送指令；状态字为9000时返回应答数据（不含状态字），否则返回null */
	private static String transceive(ApduChannel channel, String command) throws IOException {
		String resp = HexUtils.bytesToHex(channel.transceive(HexUtils.hexToBytes(command)));
		return resp.endsWith("9000") ? resp.substring(0, resp.length() - 4) : null;
	}
}
