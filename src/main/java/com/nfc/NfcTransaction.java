/*
 * Runs an online PBOC purchase. buildIccData selects the debit application, asks GENERATE AC for
 * an ARQC and packs the results as field 55 TLVs in an NfcRequest. writeCard later sends the
 * issuer data with EXTERNAL AUTHENTICATE. Each call reconnects the tag itself.
 */
package com.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;

import com.brinevik.nfc.AmountFormatter;
import com.brinevik.nfc.HexUtils;
import com.brinevik.nfc.bean.NfcRequest;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 银联IC卡（PBOC借贷记应用）联机交易：生成ARQC及55域，写回发卡行认证数据。
 */
public final class NfcTransaction {
	/** PBOC借记应用 */
	private static final String AID = "A000000333010101";

	/**
	 * 生成55域。amount为元（如"12.34"），type为交易类型（9C，如"00"），currency为4位货币代码（如"0446"）。
	 * 状态：0成功 -1连接异常 -2选择应用异常 -3生成应用密文异常
	 */
	public static NfcRequest buildIccData(Parcelable tag, String amount, String type, String currency) {
		NfcRequest request = new NfcRequest();
		IsoDep isoDep = connect(tag);
		if (isoDep == null) {
			request.setState("-1");
			return request;
		}
		try {
			// Lc is the AID's byte count: 16 hex characters give 08.
			if (transceive(isoDep, "00A40400" + String.format("%02X", AID.length() / 2) + AID) == null) {
				request.setState("-2");
				return request;
			}
			// The first six digits are the date (YYMMDD) and the rest the time (HHmmss).
			String now = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE).format(new Date());
			// The amount is converted to cents: "12.34" rounds to 1234, which is then passed to
			// padLeft with width 12 and fill 0.
			String amt = AmountFormatter.padLeft(Math.round(Double.valueOf(amount) * 100) + "", 12, "0");
			byte[] un = new byte[4];
			new SecureRandom().nextBytes(un);
			String unHex = HexUtils.bytesToHex(un);
			// CDOL1：授权金额(6) 其他金额(6) 国家代码(2) TVR(5) 货币代码(2) 交易日期(3) 交易类型(1) 不可预知数(4)
			String cdol = amt + "000000000000" + currency + "0000000000" + currency + now.substring(0, 6) + type + unHex;
			// P1 80 requests an ARQC, and the trailing 00 is Le.
			String resp = transceive(isoDep, "80AE8000" + String.format("%02X", cdol.length() / 2) + cdol + "00");
			// 格式1应答：80 长度 CID(1) ATC(2) 应用密文(8) 发卡行应用数据
			if (resp == null || !resp.startsWith("80")) {
				request.setState("-3");
				return request;
			}
			// The offsets skip the 80 tag and a one-byte length: CID starts at 4, ATC at 6, and
			// the 8-byte cryptogram at 10. Everything after that is issuer application data.
			String cid = resp.substring(4, 6);
			String atc = resp.substring(6, 10);
			String ac = resp.substring(10, 26);
			String iad = resp.substring(26);
			// TVR (95) and other amount (9F03) are sent as zeros, matching the zeros placed in the
			// CDOL.
			String iccData = "9F2608" + ac + "9F2701" + cid + "9F10" + String.format("%02X", iad.length() / 2) + iad
					+ "9F3704" + unHex + "9F3602" + atc + "950500000000009A03" + now.substring(0, 6) + "9C01" + type
					+ "9F0206" + amt + "5F2A02" + currency + "9F1A02" + currency + "9F0306000000000000";
			request = new NfcRequest("0", now.substring(0, 6), now.substring(6), iccData, amt);
			request.setTranAtc(atc);
			request.setArqc(ac);
			request.setArqcSource(cdol);
			request.setStr9F10(iad);
			return request;
		} catch (Exception e) {
			// Any exception after connecting also reports -1, not -2 or -3.
			request.setState("-1");
			return request;
		}
	}

	/**
	 * 外部认证：写回发卡行认证数据（ARPC+授权响应码）。返回0成功，-1连接异常，-2卡片拒绝。
	 */
	public static int writeCard(Parcelable tag, String arpc) {
		IsoDep isoDep = connect(tag);
		if (isoDep == null) return -1;
		try {
			// Any status word other than 9000 counts as a rejection.
			String resp = transceive(isoDep, "00820000" + String.format("%02X", arpc.length() / 2) + arpc);
			isoDep.close();
			return resp == null ? -2 : 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/** 重新连接卡片，无卡或连接失败时返回null */
	private static IsoDep connect(Parcelable tag) {
		// Anything that is not a Tag, or a tag without ISO-DEP, gives null.
		if (!(tag instanceof Tag)) return null;
		IsoDep isoDep = IsoDep.get((Tag) tag);
		if (isoDep == null) return null;
		try {
			// Drops any earlier connection held by this IsoDep before connecting again.
			isoDep.close();
			isoDep.connect();
			return isoDep;
		} catch (IOException e) {
			return null;
		}
	}

	/** 状态字为9000时返回应答数据（不含状态字），否则返回null */
	private static String transceive(IsoDep isoDep, String command) throws IOException {
		String resp = HexUtils.bytesToHex(isoDep.transceive(HexUtils.hexToBytes(command)));
		return resp.endsWith("9000") ? resp.substring(0, resp.length() - 4) : null;
	}
}
