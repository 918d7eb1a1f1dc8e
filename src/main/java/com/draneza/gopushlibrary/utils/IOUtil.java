/*
 * Line-based reads and unframed writes on the comet socket's streams. sendAndGetMessage sends
 * first, then blocks until one reply line arrives.
 */
package com.draneza.gopushlibrary.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;

/**
 * comet连接的读写
 */
public class IOUtil {

	/**
	 * 读取一行，流结束时为null
	 */
	public static String getMessage(BufferedReader reader) throws IOException {
		// readLine strips the line terminator.
		return reader.readLine();
	}

	/**
	 * 原样发送（协议自带长度或结束符），立即flush
	 */
	public static void sendMessage(Writer writer, String message) throws IOException {
		writer.write(message);
		// Flushing keeps the message from waiting in the BufferedWriter's buffer.
		writer.flush();
	}

	/**
	 * 发送后读取一行应答
	 */
	public static String sendAndGetMessage(Writer writer, String message, BufferedReader reader) throws IOException {
		sendMessage(writer, message);
		return getMessage(reader);
	}
}
