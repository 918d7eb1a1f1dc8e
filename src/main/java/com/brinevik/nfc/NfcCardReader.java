/*
 * Handles NFC card access for one Activity. The constructor records the adapter state,
 * enableDispatch and disableDispatch route IsoDep or NfcF tag intents to that Activity, and
 * readCardFromIntent turns such an intent into a Card. loadCard over an ApduChannel and debitCard
 * over an IsoDep each send a fixed series of hex commands and report progress through the state of
 * the ICardInfo they return. debitCard also writes the static date, time and random fields, which
 * are shared by all instances.
 */
package com.brinevik.nfc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.os.Build;

import com.brinevik.nfc.reader.NfcFReader;
import com.brinevik.nfc.reader.iso.IsoDepReader;
import com.brinevik.nfc.transport.ApduChannel;
import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.ic.ICardInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi") @TargetApi(10)
public final class NfcCardReader {
	private static String TAG = "NfcManager";
	private final Activity activity;
	private int adapterState;
	private NfcAdapter adapter;
	private PendingIntent pendingIntent;
	private static String[][] techLists;
	private static IntentFilter[] intentFilters;
	private static Map<String, String> cache = new HashMap<String, String>();
	private String cmdClass = "0446";
	private static String txnDate;
	private static String txnShortDate;
	private String amountHex = null;
	private static String txnTime;
	static {
		try{
			// Each inner array is one alternative, so a tag matches if it supports IsoDep or NfcF;
			// the filter accepts any MIME type.
			techLists = new String[][] { new String[] { IsoDep.class.getName() }, new String[] { NfcF.class.getName() } };
			intentFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*") };
		}catch(Exception e){
		}
	}

    /**
     * adapterState: -1:device not support;0:unavailable;1:available;
     */
	public NfcCardReader(final Activity activity){
		super();
		this.activity=activity;
		this.adapter = NfcAdapter.getDefaultAdapter(activity);
		// With FLAG_ACTIVITY_SINGLE_TOP, a dispatched tag reaches the running Activity instead of
		// starting a new instance.
		this.pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		if (this.adapter == null) {
			this.adapterState =-1;
		} else if (this.adapter.isEnabled()) {
			this.adapterState =1;
		} else {
			this.adapterState=0;
		}
	}
	
	/** 从Intent对象读取卡信息。调用前需参数合法性检查。 */
	public static Card readCardFromIntent(Intent intent) {
		Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// An intent that carries no tag yields null rather than an empty Card.
		if (tag != null) return readCard(tag);
		return null;
	}

	/** 读取卡信息。 */
	private static Card readCard(Tag tag) {
		Card card = new Card();
		try {
			// The ID is set before any reader runs, so it survives a later failure. A tag that
			// offers both technologies is read by both readers into the same Card.
			card.setProperty(CardProperty.ID, ByteUtils.bytesToHex(tag.getId()));
			IsoDep isoDep = IsoDep.get(tag);
			if (isoDep != null) IsoDepReader.read(isoDep, card);
			NfcF nfcF = NfcF.get(tag);
			if (nfcF != null) NfcFReader.read(nfcF, card);
		} catch (Exception e) {
			card.setProperty(CardProperty.EXCEPTION, e);
		}
		return card;

	}
	
	/**
	 * Six commands run in a fixed order, and each response must end in 9000. The first failing
	 * step closes the channel and sets a state from -1 to -6; success sets "1". posId and
	 * TxlCurrencyCode are spliced into the first command as hex, so they must have even length to
	 * be sent whole.
	 */
	public static ICardInfo loadCard(ApduChannel apduChannel,String posId,String TxlCurrencyCode, ICardInfo icardInfo){
		
			try{
				byte[] balanceCmd = HexUtils.hexToBytes("805200000B"+TxlCurrencyCode+posId);
				String balanceResp="";
				try {
					// Any exception from this first exchange, not only an IOException, ends the
					// flow with state -1.
					balanceResp = HexUtils.bytesToHex(apduChannel.transceive(balanceCmd));
				} catch (Exception e) {
					e.printStackTrace();
					try {
						apduChannel.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					icardInfo.setState("-1");
					return icardInfo;
				}
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-1");
					return icardInfo;
				}
				
				// The first eight hex characters, or four bytes, are kept and appended to the
				// final write.
				icardInfo.setTac(balanceResp.substring(0, 8));
				String moneyCmd="805C000204";
				balanceResp=HexUtils.bytesToHex(apduChannel.transceive(HexUtils.hexToBytes(moneyCmd)));
				
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-2");
					return icardInfo;
				}
				
				// Dropping the last four characters strips the 9000 status, leaving only the
				// returned data.
				icardInfo.setBalance(balanceResp.substring(0, balanceResp.length()-4));
				String selectAd="00A40000020018";
				balanceResp=HexUtils.bytesToHex(apduChannel.transceive(HexUtils.hexToBytes(selectAd)));
				
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-3");
					return icardInfo;
				}
				
				String readAd="00B201C400";
				balanceResp=HexUtils.bytesToHex(apduChannel.transceive(HexUtils.hexToBytes(readAd)));
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-4");
					return icardInfo;
				}
				
				icardInfo.setUpdate1A0018(balanceResp.substring(0, balanceResp.length()-4));
				// The length byte 06 matches the twelve hex characters, six bytes, taken from the
				// derived code.
				String adfCmd="00200001"+"06"+computeAuthCode(icardInfo).substring(0, 12);
				balanceResp=HexUtils.bytesToHex(apduChannel.transceive(HexUtils.hexToBytes(adfCmd)));
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-5");
					return icardInfo;
				}
				
				// The write joins the record from step four, the balance from step two and the
				// four bytes from step one, in that order.
				String updataOne="00E200D01F"+icardInfo.getUpdate1A0018()+icardInfo.getBalance()+icardInfo.getTac();
				balanceResp=HexUtils.bytesToHex(apduChannel.transceive(HexUtils.hexToBytes(updataOne)));
				if (!balanceResp.endsWith("9000")) {
					try {
						apduChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					icardInfo.setState("-6");
					return icardInfo;
				}
				apduChannel.close();
			}catch(IOException e){
				try {
					apduChannel.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				icardInfo.setState("-2");
				return icardInfo;
			}
			
			icardInfo.setState("1");
		return icardInfo;
	}
	
	/**
	 * Each of the first 16 characters of the application sequence number is added to the matching
	 * digit of a fixed constant, modulo 10, so digits 7 and 5 give 2; a sequence shorter than 16
	 * characters throws.
	 */
	private static String computeAuthCode(ICardInfo card1) {
		String seq = card1.getAppSeqNo();
		char[] coeff = "4163958262438749".toCharArray();
		char[] ca = seq.toCharArray();
		char[] result = new char[16];
		for (int i = 0; i < 16; ++i){
			result[i] = (char) (((coeff[i] - '0' + ca[i] - '0') % 10) + '0');
		}
		return new String(result);
	}
	
	private static String randomNumber;
	
	/**
	 * The sixteen hex digits are shuffled and characters 1 to 8 are taken, giving eight distinct
	 * hex digits.
	 */
	private static String randomHexString() {
		List<String> list = Arrays.asList( new String[]{ "0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F" });
		Collections.shuffle(list);
		StringBuilder builder=new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i));
		}
		return builder.toString().substring(1, 9);
	}
	
	String  resultCode="00";
	String selectCode="4800000800";
	String readCode="4800000800";
	String initCode="D6D0E37965B5C000000000000000000000000000";
	String fileCode="3038354C30544B48";
	String aidCode="020300";
	String statusCode="7C00";
	String typeCode="65";
	/**状态有 0成功 -1连接异常 -6交易异常 -7选择内部ADF文件异常 -8校验异常 -9初始化异常 **/
	 public  ICardInfo debitCard(Tag tag ,String TxlCurrencyCode , ICardInfo iCardInfo) {
		 IsoDep isoDep;
		try{
			isoDep=IsoDep.get(tag);
			try {
				// Closing first drops any connection left from an earlier exchange, and a failure
				// there is ignored; a failure to connect sets -1.
				isoDep.close();
			} catch (Exception e) {
				 String TAG = NfcCardReader.TAG;;
				 String msg = "ERROR:" + e.getMessage();
			}
			isoDep.connect();
		}catch(Exception e){
			String TAG = NfcCardReader.TAG;;
			String msg = "ERROR:" + e.getMessage();
			iCardInfo.setState("-1");
			return iCardInfo;
		}
		try{
			
		  String TAG = NfcCardReader.TAG;;
		  SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
		  
		  String fhh=sf.format(new Date());
		  // From the yyyyMMddHHmmss stamp, characters 0-8 give txnDate, 2-8 the yyMMdd short date
		  // and 8-14 the HHmmss time.
		  txnDate=fhh.substring(0,8);
		  txnShortDate=fhh.substring(2, 8);
		  randomNumber= randomHexString();
		  txnTime=fhh.substring(8, 14);
		  iCardInfo.setTxnDate(txnDate);
		  iCardInfo.setTxnTime(txnTime);
		  // TxlCurrencyCode is parsed as a decimal amount and scaled by 100: "12.34" becomes 1234,
		  // hex 4D2, padded to 000004D2 for the command, while setAmount receives 00001234.
		  long amount=Math.round(Double.valueOf(TxlCurrencyCode)*100);
		  String hex=Integer.toHexString((int) amount);
		  String cc=hex.toUpperCase();
		  for (int i = 0; i < 8-hex.length(); i++) {
			  cc="0"+cc;
		  }
		  iCardInfo.setAmount(AmountFormatter.padLeft((int) amount+"", 8, "0"));
		  amountHex=cc;
			
		   // Each step needs a response ending in 9000; a failure closes the connection and sets
		   // -7, -8 or -9.
		   byte[] b1 =isoDep.transceive(HexUtils.hexToBytes("00A40000023F01"));
		   String b1Resp=HexUtils.bytesToHex(b1);
		   if (!b1Resp.endsWith("9000")) {
			 isoDep.close();
			 iCardInfo.setState("-7");
			 return iCardInfo;
		   }
		   
		   byte[] b2 =isoDep.transceive(HexUtils.hexToBytes("00200000021234"));
		   String b2Resp=HexUtils.bytesToHex(b2);
		   if (!b2Resp.endsWith("9000")) {
			  isoDep.close();
			  iCardInfo.setState("-8");
			  return iCardInfo;
		   }
		   
		   byte[] b3 =isoDep.transceive(HexUtils.hexToBytes("805000020B01"+amountHex+iCardInfo.getPosId()));
		   String b3Resp=HexUtils.bytesToHex(b3);
		   if (!b3Resp.endsWith("9000")) {
			  isoDep.close();
			  iCardInfo.setState("-9");
			  return iCardInfo;
		   }
		   
		   //[4 bytes[余额] 2 bytes[脱机交易序号] 1 byte[密钥版本号] 1 byte[算法标识]] 4 bytes[随机数] 4bytes[MAC1]
		   iCardInfo.setSrcBal(AmountFormatter.padLeft(new BigInteger(b3Resp.substring(0, 8), 16)+"", 8, "0"));
		   // Like the balance, the sequence is read as hex and padded as decimal, so 0010 becomes
		   // 000016; the fields after it stay raw hex slices.
		   iCardInfo.setCardSeq(AmountFormatter.padLeft(new BigInteger(b3Resp.substring(8, 12), 16)+"", 6, "0"));
		   iCardInfo.setKeyVer(b3Resp.substring(12, 14));
		   iCardInfo.setAlgInd(b3Resp.substring(14, 16));
		   iCardInfo.setCardRand(b3Resp.substring(16, 24));
		   iCardInfo.setMac1(b3Resp.substring(24, 32));
		   
		  TAG = NfcCardReader.TAG;;
		   // State 0 returns with the IsoDep still connected, while each failure path after
		   // connecting closes it first.
		   iCardInfo.setState("0");
		   return iCardInfo;
		} catch (Exception e) {
			 String TAG = NfcCardReader.TAG;;
			 String msg ="ERROR:" + e.getMessage();
			try {
			  isoDep.close();
			} catch (Exception e1) {
			  TAG = NfcCardReader.TAG;;
			  msg = "ERROR:" + e1.getMessage();
			}
		}
		// Any exception after connecting, including a response too short for the substring calls,
		// ends here with -6.
		iCardInfo.setState("-6");
		return iCardInfo;
	}
	

	 /** 读取NFC状态（不产生输出） */
	private void checkNfcState() {
		int sdkInt = Build.VERSION.SDK_INT;
		NfcAdapter nfcAdapter = this.adapter;
	}
	
	/**
	 * disable dispatch.
	 */
	@SuppressWarnings("deprecation")
	public final void disableDispatch() {
		checkNfcState();;
		if (adapter!=null) adapter.disableForegroundDispatch(activity);
	}

	/**
	 * enable dispatch.
	 */
	@SuppressWarnings("deprecation")
	public final void enableDispatch() {
		checkNfcState();;
		// Android requires this call while the Activity is resumed, paired with disableDispatch
		// when it pauses.
		if (adapter != null) adapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
	}

}
