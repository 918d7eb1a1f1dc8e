/*
 * Runs one push connection. start checks the network, asks an HTTP endpoint for a node address and
 * opens the socket. It then reports the open and any offline messages, and either calls
 * getOnlineMsg or starts crawl on a new thread. crawl reads framed lines, acknowledges each
 * message, saves its id through ClientLoader and passes it to the listener. A read error, a closed
 * socket or a messagenull line leads to destory followed by reStart, which reconnects after one
 * second unless the OPEN_GOPUSH preference is false. Settings come from the shared
 * GoPushService.clientDef; socket, reader, writer and listener are inherited.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tordenix.com.utils.SecurePreferences;
import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.listener.Listener;
import com.draneza.gopushlibrary.service.impl.AbstractService;
import com.draneza.gopushlibrary.service.impl.GoPushCliInter;
import com.draneza.gopushlibrary.utils.HttpUtils;
import com.draneza.gopushlibrary.utils.IOUtil;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送内部调用服务核心类
 */
public class GoPushCli extends AbstractService implements GoPushCliInter {
	private final String TAG = "GoPushCli";
	private Context mContext;
	public int CONNECT = 1;
	public int DISCONNECT = 0;
    /**
     * start sets CONNECT after initSocket and onOpen succeed, and destory resets it. reStart reads
     * it to skip a reconnect when already connected.
     */
    public int CONN_STATE = DISCONNECT;
    // True from the moment a delayed reconnect starts its connection thread until start returns.
    private volatile boolean connecting = false;

	public GoPushCli(Context mContext, Listener listener) {
		super();
		this.listener = listener;
		this.mContext = mContext;
	}

	/**
	 * Posts to the node URL and expects JSON with ret 0 and data.server as host:port, returning
	 * the split parts, so h:9 gives h and 9. A nonzero ret, a network failure or bad JSON is each
	 * rethrown as Exception, which start reports.
	 */
	private String[] getNodeHostAndPort(String getNodeRrl) throws Exception {
		String node[] = null;
		try {
			JSONObject jsonObject = new JSONObject(HttpUtils.post(getNodeRrl, null, GoPushService.clientDef));
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				JSONObject result = jsonObject.getJSONObject("data");
                String server = result.getString("server");
                node = server.split(":");
                isGetNode = true;
			} else {
				throw new Exception("获取消息推送come连接节点时返回码错误: " + ret);
			}
		} catch (IOException ex) {
			throw new Exception("获取消息推送comet连接节点信息时网络失败", ex);
		} catch (JSONException ex) {
			throw new Exception("获取消息推送comet连接节点信息时json解析失败", ex);
		}
		return node;
	}
	
	/**
	 * A closed socket triggers destory and a delayed reconnect, and returning true stops crawl's
	 * loop.
	 */
	private boolean isSocketClosed(){
		boolean flag = false;
		if (socket.isClosed()) {
			flag = true;
			destory();
			reStart();
		}
		
		return flag;
	}

    /**
     * 读取消息线程
     */
	@Override
	public void crawl() {
		try {
		while(true) {
			if (isSocketClosed()) {
				return;
			}
			
			// 读取第一行（服务端返回行数......）
			String line00 = IOUtil.getMessage(reader);
			// A null line ends the loop without scheduling a reconnect.
			if (line00 == null) return;
			String line0 = "crawl-line-head: " + line00;
			// Lines starting with + carry no message and are skipped. A $ line is followed by one
			// JSON body line. Any other line except messagenull is ignored.
			if (line00.startsWith("+")) {    
				;
			} else if (line00.startsWith("$")) {
				// 读取第二行（具体消息体）
				String line = IOUtil.getMessage(reader);
				String line2 = "crawl-line-body: " + line;
				// 解析json
				JSONObject jsonObject = new JSONObject(line);
				
				// A missing msg, mid or mtype throws JSONException, which closes the connection
				// and reconnects.
				PushMessage pushMessage = new PushMessage(jsonObject.getString("msg"), 
						jsonObject.getLong("mid"), 
						jsonObject.getInt("mtype"));
				
				//发送回给comte的客户端请求头
				sendGetMessageResHeader(pushMessage);
				
				//更新本地保存的最新的消息id (mid is the private series, mtype 0)
				if (pushMessage.mtype == 0) {
					GoPushService.clientDef.setMid(pushMessage.mid);
				}
				// Runs after the receipt is sent, so if saving raises IOException the server
				// already has its receipt and the listener is not called.
				ClientLoader.updateProperty(pushMessage.mid+"", pushMessage.mtype, GoPushService.clientDef);
				
				listener.onOnlineMessage(pushMessage);   // 回调在线消息。
			} else if (line00.equals("messagenull")) {
				// The messagenull line closes this connection and schedules a fresh one.
				destory();
				reStart();
				break;
			}
		}
		} catch (SocketException e) {
			destory();
			reStart();
		} catch (IOException e){
			destory();
			reStart();
		} catch (JSONException e){
			destory();
			reStart();
		}
	}

	/**
	 * Notifies the listener before closing the socket, and a close failure goes to onError instead
	 * of propagating.
	 */
	@Override
	public void destory() {
		listener.onClose();
		CONN_STATE = DISCONNECT;
		
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ex) {
				listener.onError(ex, ex.getMessage());
			}
		}
		if (!isDesotry) {
		  isDesotry = true;
		}
	}
	
	/**
	 *  延迟1秒后重新连接
	 */
	public void reStart() {
		String startMsg = "reStart 重启开始："+System.currentTimeMillis();
		// Reconnects only while the OPEN_GOPUSH preference is true, which is the default when it
		// is unset.
		if (SecurePreferences.getBoolean("OPEN_GOPUSH", true)) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					String runMsg = "reStart 重启进行："+System.currentTimeMillis();
					try {
						// Skips the reconnect if another path has already connected during the
						// delay.
						// The delay runs on the main looper (reStart is also called from the read
						// thread, which has none); the blocking connect and read loop get their own
						// thread.
						if(CONN_STATE == DISCONNECT && !connecting){
						    // Set before the thread starts, so a second delayed task arriving
						    // meanwhile finds it and does nothing. The finally block clears it
						    // even if start throws.
						    connecting = true;
						    new Thread(new Runnable() {
						        public void run() {
						            try {
						                // Passing true makes start call getOnlineMsg on this
						                // thread instead of spawning crawl.
						                start(true);
						            } finally {
						                connecting = false;
						            }
						        }
						    }).start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		}
	}

	// 向comet发送消息回执
	public void sendGetMessageResHeader(PushMessage message) throws IOException {
		// The receipt body is clientKey,key,mid,mtype. For example, ck,k,42,0 is 9 bytes and is
		// sent as r9 followed by two spaces and the body. The length is counted in default-charset
		// bytes, and 0 or 1000 or more bytes fails.
		String secondPrafix = GoPushService.clientDef.getClientKey()+","+GoPushService.clientDef.getKey()+","+ message.mid +","+ message.mtype;
		int secondLineBytes = secondPrafix.getBytes().length;
        String sendHeard = null;
		// 长度部分固定占3个字符，不足以空格补齐
		if (secondLineBytes > 0 && secondLineBytes <= 9) {
			sendHeard = "r" + secondLineBytes + "  " + secondPrafix;
		} else if (secondLineBytes > 9 && secondLineBytes <= 99) {
			sendHeard = "r" + secondLineBytes + " " + secondPrafix;
		} else if (secondLineBytes > 99 && secondLineBytes < 1000) {
			sendHeard = "r" + secondLineBytes + secondPrafix;
		} else {
			// rethrow itself throws the checked Exception; the throw keyword only lets this branch
			// end the method.
			throw rethrow(new Exception("返回数据异常"));
		}
		
		IOUtil.sendMessage(writer, sendHeard);
	}

	@Override
	public void sendHeader() throws Exception {
		// Builds a sub command of four $-prefixed arguments: sub, key, heartbeat and clientKey.
		// Each argument is preceded by its String.length, so key abc gives $3 then abc.
		String heartbeat = GoPushService.clientDef.getHeartbeat()+"";

		StringBuilder sb = new StringBuilder();
		sb.append("*").append(4).append("\r\n")
		  .append("$").append(3).append("\r\n")
		  .append("sub").append("\r\n")
		  .append("$").append(GoPushService.clientDef.getKey().length()).append("\r\n")
		  .append(GoPushService.clientDef.getKey()).append("\r\n")
		  .append("$").append(heartbeat.length()).append("\r\n")
		  .append(heartbeat).append("\r\n")
		  .append("$").append(GoPushService.clientDef.getClientKey().length()).append("\r\n")
		  .append(GoPushService.clientDef.getClientKey()).append("\r\n");
		
		// A reply starting with + completes the handshake, one starting with - throws Exception,
		// and anything else throws IllegalArgumentException.
		String line = IOUtil.sendAndGetMessage(writer, sb.toString(), reader);
		if (line.startsWith("+")) {
		} else if (line.startsWith("-")) {
			throw new Exception("消息推送comet节点握手协议错误: " + line);
		} else {
			throw new IllegalArgumentException("消息推送无法识别comet返回协议: " + line);
		}
	}

	@Override
    public void start(boolean bb) {	
		// Without a network, only onError is called; no state changes and no retry is scheduled
		// from here.
		if (!HttpUtils.isHaveInternet(mContext)) {
			listener.onError(new Exception("无网络!"), "找不到可用网络！");
		} else {
			try {
				String host = GoPushService.clientDef.getHost();
				int port = GoPushService.clientDef.getPort();
				String hostAndport = "Host:Port---" + host + ":" + port;
				// Requests /server/get with k set to the key and p set to 2 on the configured host
				// and port.
				String server = HttpUtils.getURL("http", host, port, "/server/get", "k",
						GoPushService.clientDef.getKey(), "p", 2);
				String[] nodes = getNodeHostAndPort(server);
				initSocket(nodes);
				
				listener.onOpen();
				CONN_STATE = CONNECT;
				Map<String, List<PushMessage>> linemap = getOfflineMessage();
				if (linemap != null && linemap.size() > 0) {
					listener.onOfflineMessage(linemap);
				}
			} catch (Exception ex) {
				String errorMsg = "Exception-start: " + ex.getMessage();
				// Any failure before this point reports onError and calls destory without reStart.
				listener.onError(ex, ex.getMessage());
				destory();
				return;
			}

			// true is the reconnect path used by reStart. false runs crawl on a new thread so that
			// start returns at once.
			if (bb) {
				if(!socket.isClosed()){
				    getOnlineMsg();
				}
			} else {
				new Thread(new Runnable() {
					public void run() {
						crawl();
					}
				}).start();
			}
		}
    }

	// 不声明即抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast is unchecked, so any Throwable is thrown as is. The RuntimeException
		// return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
