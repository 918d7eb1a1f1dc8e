/*
 * Thin wrapper over an IsoDep. It never connects and never checks status words, and close closes
 * the wrapped IsoDep.
 */
package com.brinevik.nfc.transport;

import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * 卡片APDU通道（IsoDep）
 */
public final class ApduChannel {
	private final IsoDep isoDep;

	public ApduChannel(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	/** 发送一条APDU，返回卡片应答（含状态字） */
	public byte[] transceive(byte[] apdu) throws IOException {
		return isoDep.transceive(apdu);
	}

	public void close() throws IOException {
		isoDep.close();
	}
}
