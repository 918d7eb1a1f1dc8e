/*
 * Holds the push client's connection settings as a serializable bean. ClientLoader fills its
 * fields by reflection from the stored properties, so each field name must match a properties key,
 * and GoPushCli reads host, port, keys and heartbeat from it.
 */
package com.draneza.gopushlibrary.client.definition;

import java.io.Serializable;

/**
 * 客户端配置信息，由配置文件赋值
 */
public class ClientDefinition implements Serializable {
	private String clientSecret;
	private String clientKey;
	private String host;
	private int    port;
	private int    heartbeat;
	/**
	 * mid, pmid and gid hold the latest mid received for mtype 0, 1 and 2 respectively, written
	 * through ClientLoader.updateProperty.
	 */
	private long   mid;
	private long   pmid;
	private long   gid;
	private String key;
	
	public ClientDefinition(){};
	
	/**
	 * Arguments are assigned directly, so the heartbeat floor in setHeartbeat does not apply here.
	 */
	public ClientDefinition(String clientSecret, String clientKey, String host, int port,
			int heartbeat,long mid,long pmid,long gid, String key) {
		this.clientSecret = clientSecret;
		this.clientKey = clientKey;
		this.host = host;
		this.port = port;
		this.heartbeat = heartbeat;
		this.gid = gid;
		this.mid = mid;
		this.pmid = pmid;
		this.key = key;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}
	
	public long getGid() {
		return gid;
	}

	public int getHeartbeat() {
		return heartbeat;
	}

	public String getHost() {
		return host;
	}

	public String getKey() {
		return key;
	}
	
	public long getMid() {
		return mid;
	}

	public long getPmid() {
		return pmid;
	}

	public int getPort() {
		return port;
	}
	
	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
	
	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setHeartbeat(int heartbeat) {
		// Values of 10 or below become 50: 5 gives 50, while 11 stays 11. ClientLoader writes the
		// field by reflection, which bypasses this floor for values read from the file.
		this.heartbeat = heartbeat > 10 ? heartbeat : 50;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	public void setMid(long mid) {
		this.mid = mid;
	}

	public void setPmid(long pmid) {
		this.pmid = pmid;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	@Override
	public String toString() {
		return "ClientDefinition [clientSecret=" + clientSecret + ", clientKey=" + clientKey
				+ ", host=" + host + ", port=" + port + ", heartbeat="
				+ heartbeat + ", mid=" + mid + ", pmid=" + pmid + ", key="
				+ key + "]";
	}
	
}
