/*
 * Base class for the push client. initSocket opens the long-lived comet socket and sends the
 * subscription header, getOfflineMessage fetches missed messages over HTTP, and getOnlineMsg
 * passes reading on to the subclass's crawl. Host, key and last-seen ids come from the shared
 * GoPushService.clientDef.
 */
package com.draneza.gopushlibrary.service.impl;

import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.listener.Listener;
import com.draneza.gopushlibrary.service.GoPushService;
import com.draneza.gopushlibrary.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 长连接的socket与读写流，连接comet节点、取离线消息
 */
public abstract class AbstractService implements GoPushCliInter {
	protected Listener listener;
	public Socket socket;
	public BufferedReader reader;
	public BufferedWriter writer;
	public boolean isGetNode = false;
	public boolean isDesotry = false;

	/**
	 * 连接节点 {host, port} 并发送订阅握手
	 */
	protected void initSocket(String[] nodes) throws Exception {
		// nodes[0] is the host and nodes[1] the port. The port is trimmed first, and a non-numeric
		// port throws NumberFormatException.
		socket = new Socket(nodes[0], Integer.parseInt(nodes[1].trim()));
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
		// The flag is cleared before the header is sent, and the handshake runs only after both
		// streams exist.
		isDesotry = false;
		sendHeader();
	}

	/**
	 * 从web节点取上次消息id之后的离线消息：/msg/get?k=key&m=mid&p=pmid，应答
	 * {"ret":0,"data":{"msgs":[{"msg":..,"mid":..,"mtype":..}],"pmsgs":[..]}}。
	 * 键为列表名(msgs私信 mtype 0, pmsgs公共 mtype 1)，只放非空列表；并记下每类最新的消息id
	 */
	protected Map<String, List<PushMessage>> getOfflineMessage() throws Exception {
		String url = HttpUtils.getURL("http", GoPushService.clientDef.getHost(), GoPushService.clientDef.getPort(), "/msg/get",
				"k", GoPushService.clientDef.getKey(), "m", GoPushService.clientDef.getMid(), "p", GoPushService.clientDef.getPmid());
		JSONObject jsonObject = new JSONObject(HttpUtils.post(url, null, GoPushService.clientDef));
		int ret = jsonObject.getInt("ret");
		if (ret != 0) {
			throw new Exception("获取离线消息时返回码错误: " + ret);
		}
		Map<String, List<PushMessage>> map = new HashMap<String, List<PushMessage>>();
		// A missing data object leaves the loop at once, so the result is an empty map.
		JSONObject data = jsonObject.optJSONObject("data");
		String[] names = {"msgs", "pmsgs"};
		for (int t = 0; data != null && t < names.length; t++) {
			JSONArray array = data.optJSONArray(names[t]);
			if (array == null || array.length() == 0) {
				continue;
			}
			ArrayList<PushMessage> list = new ArrayList<PushMessage>();
			long lastId = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// Items without mtype take the list index t.
				PushMessage message = new PushMessage(item.getString("msg"), item.getLong("mid"), item.optInt("mtype", t));
				list.add(message);
				// Keeps the highest mid, not the last one; for example, mids 5, 9 and 7 give 9.
				lastId = Math.max(lastId, message.mid);
			}
			// The highest id is passed as text, together with the list index t.
			ClientLoader.updateProperty(lastId + "", t, GoPushService.clientDef);
			map.put(names[t], list);
		}
		return map;
	}

	/**
	 * 在当前线程读取在线消息
	 */
	protected void getOnlineMsg() {
		crawl();
	}
}
