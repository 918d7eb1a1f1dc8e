package com.tordenix.server.nfc;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for a stored-value (electronic purse) card held to the phone: the device the app's NFC
 * readers talk to. It keeps a balance, its transaction records (file 0018, newest first) and the
 * records the app appends (file 1A), and answers the ISO 7816 commands the readers send:
 * SELECT 3F01 (answers with its issuer data under tag 9F0C) and SELECT 0018, VERIFY (user PIN
 * 1234, and the load key derived from the card's serial), INITIALIZE FOR LOAD, CREDIT FOR LOAD,
 * GET BALANCE, READ RECORD of file 0018 and APPEND RECORD to file 1A; and, for its debit/credit
 * application, SELECT by name, GENERATE AC (an ARQC, format 1) and EXTERNAL AUTHENTICATE. The
 * bank's MAC2 and ARPC cannot be checked here (no issuer key exists), so any value of the right
 * length is taken. JDK only.
 */
public final class StandInCard {
	private static final String ISSUER = "0446000000000001";
	private static final String START_DATE = "20240101";
	private static final String END_DATE = "20341231";
	private static final String CURRENCY = "0446";
	private static final String USER_PIN = "1234";
	private static final String OK = "9000";
	private static final String PBOC_AID = "A000000333010101";
	private static final String ISSUER_APP_DATA = "07010103A00000";

	private final String serial;
	private final String loadPin;
	private long balance;
	private int onlineSeq;
	private final LinkedList<String> records = new LinkedList<String>();
	private final List<String> appended = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private boolean userPinVerified;
	private boolean loadPinVerified;
	private long pendingAmount = -1;
	private String pendingTerminal;
	private int atc;
	private boolean arqcIssued;

	/** serial: 20 digits; balance in cents. */
	public StandInCard(String serial, long balance) {
		this.serial = serial;
		this.balance = balance;
		// the issuer derives the load key from the serial: each of its first 16 digits plus a fixed
		// digit, mod 10; the card checks the first 12 of them
		String coeff = "4163958262438749";
		StringBuilder pin = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			pin.append((coeff.charAt(i) - '0' + serial.charAt(i) - '0') % 10);
		}
		this.loadPin = pin.toString();
	}

	/** The card's UID (last 4 bytes of its serial). */
	public byte[] uid() {
		return hexToBytes(serial.substring(12));
	}

	public synchronized long balance() {
		return balance;
	}

	/** The records the app appended to file 1A, as hex. */
	public synchronized List<String> appendedRecords() {
		return new ArrayList<String>(appended);
	}

	/** A new tap powers the card up again: verifications and a pending load are forgotten. */
	public synchronized void powerUp() {
		userPinVerified = false;
		loadPinVerified = false;
		pendingAmount = -1;
		arqcIssued = false;
	}

	public synchronized byte[] transceive(byte[] apdu) {
		String c = bytesToHex(apdu);
		String head = c.length() >= 8 ? c.substring(0, 8) : c;
		String data = c.length() > 10 ? c.substring(10) : "";
		String answer;
		if (head.equals("00A40000")) {
			answer = select(data);
		} else if (head.equals("00A40400")) {
			answer = data.equals(PBOC_AID) ? "6F0A8408" + PBOC_AID + OK : "6A82";
		} else if (head.equals("80AE8000")) {
			// format 1: CID(ARQC) ATC AC(8) issuer application data
			atc++;
			arqcIssued = true;
			String body = "80" + hex(atc, 2) + digest(data + hex(atc, 2)) + digest(hex(atc, 2) + data) + ISSUER_APP_DATA;
			answer = "80" + hex(body.length() / 2, 1) + body + OK;
		} else if (head.equals("00820000")) {
			answer = arqcIssued && data.length() == 20 ? OK : "6985";
		} else if (head.equals("00200000")) {
			userPinVerified = data.equals(USER_PIN);
			answer = userPinVerified ? OK : "63C2";
		} else if (head.equals("00200001")) {
			loadPinVerified = data.equals(loadPin);
			answer = loadPinVerified ? OK : "63C2";
		} else if (head.equals("80500002") && data.length() == 22) {
			answer = initializeForLoad(data);
		} else if (head.equals("80520000") && data.length() == 22) {
			answer = creditForLoad(data);
		} else if (head.equals("805C0002")) {
			answer = hex(balance, 4) + OK;
		} else if (head.startsWith("00B2") && head.endsWith("C4")) {
			int n = Integer.parseInt(head.substring(4, 6), 16);
			answer = n >= 1 && n <= records.size() ? records.get(n - 1) + OK : "6A83";
		} else if (head.equals("00E200D0")) {
			if (!loadPinVerified) {
				answer = "6982";
			} else {
				appended.add(data);
				answer = OK;
			}
		} else {
			answer = "6D00";
		}
		return hexToBytes(answer);
	}

	private String select(String fileId) {
		if (fileId.equals("3F01")) {
			String issuerData = ISSUER + "0201" + serial + START_DATE + END_DATE + CURRENCY;
			return "6F27" + "84023F01" + "A521" + "9F0C1E" + issuerData + OK;
		}
		return fileId.equals("0018") ? OK : "6A82";
	}

	/** key index(1) amount(4) terminal(6) -> balance(4) online seq(2) key version(1) algorithm(1) random(4) MAC1(4) */
	private String initializeForLoad(String data) {
		if (!userPinVerified) return "6982";
		pendingAmount = Long.parseLong(data.substring(2, 10), 16);
		pendingTerminal = data.substring(10, 22);
		String rand = hex(random.nextInt() & 0xFFFFFFFFL, 4);
		String answer = hex(balance, 4) + hex(onlineSeq, 2) + "01" + "00" + rand;
		return answer + digest(answer + hex(pendingAmount, 4) + pendingTerminal) + OK;
	}

	/** date(4) time(3) MAC2(4) -> TAC(4); the pending amount joins the balance and a record is kept */
	private String creditForLoad(String data) {
		if (pendingAmount < 0) return "6901";
		onlineSeq++;
		balance += pendingAmount;
		String record = hex(onlineSeq, 2) + "000000" + hex(pendingAmount, 4) + "02" + pendingTerminal
				+ data.substring(0, 14);
		records.addFirst(record);
		pendingAmount = -1;
		return digest(record + hex(balance, 4)) + OK;
	}

	private static String digest(String hex) {
		try {
			return bytesToHex(MessageDigest.getInstance("SHA-1").digest(hexToBytes(hex))).substring(0, 8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(long value, int bytes) {
		return String.format("%0" + (bytes * 2) + "X", value);
	}

	private static String bytesToHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
		return sb.toString();
	}

	private static byte[] hexToBytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
