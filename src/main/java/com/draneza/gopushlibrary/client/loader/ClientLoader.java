/*
 * Keeps the push client's settings in a properties file under the app's files directory and
 * mirrors them into a ClientDefinition. initDef must run first. It stores the Context and copies
 * the bundled default file from the class path once. It then loads that file into the shared
 * static Properties, overrides host, port, clientKey and clientSecret from manifest meta-data, and
 * copies every matching key into the definition by reflection. Each setter rewrites the whole file
 * and refreshes the definition passed to initDef, while updateProperty stores the latest message
 * id per type. All state is static and shared by every caller.
 */
package com.draneza.gopushlibrary.client.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.draneza.gopushlibrary.client.definition.ClientDefinition;
import com.draneza.gopushlibrary.service.GoPushCli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * 客户端加载信息
 */
public class ClientLoader {
	private static final String TAG = "GoPushManage_ClientLoader";
	public static String FileName = "client_config.properties";
    private static Properties prop;
    public static Context mContext;
    public static ClientDefinition tempClientDef;
    
    /**
     * Maps a message type to its properties key: 0 to mid, 1 to pmid, and 2 or any other value to
     * gid, so mtype 7 writes gid.
     */
    private static String chooseType(int mtype) {
		String type = "gid";
		switch (mtype) {
		case 0:
			type = "mid";
			break;
		case 1:
			type = "pmid";
			break;
		case 2:
			type = "gid";
			break;
		default:
			break;
		} 
		return type;
	}
    
    /**
	 * 将类路径下的配置文件拷贝到包的files目录下
	 */
	private static void copyConfig(String FileName) {
		// An existing copy is left alone, so ids saved by later updates survive restarts and edits
		// to the bundled file are ignored once it has been copied.
		File file = new File(mContext.getFilesDir(), FileName);
		if (file.exists()) {
			return;
		}
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			// Reads the default file from the root of the library's class loader resources.
			inputStream = ClientLoader.class.getClassLoader().getResourceAsStream(FileName);
			file = new File(mContext.getFilesDir(), FileName);
			fos = new FileOutputStream(file);

			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Each getter loads the file on first use and returns the raw string, or null when the key is
     * absent.
     */
    public static String getClientKey() {
        loadConfig();
        return prop.getProperty("clientKey"); 
    }
    
    public static String getClientSecret() {
        loadConfig();
        return prop.getProperty("clientSecret"); 
    }
    
    public static String getHeartBeat() {
        loadConfig();
        return prop.getProperty("heartbeat"); 
    }
    
    public static String getHost() {
        loadConfig();
        return prop.getProperty("host"); 
    }
    
    public static String getPort() {
        loadConfig();
        return prop.getProperty("port"); 
    }
    
    public static String getUidKey() {
        loadConfig();
        return prop.getProperty("key"); 
    }

	/**
	 * Order matters. The file must exist before loadConfig reads it. prop must be loaded before
	 * the meta-data helpers fall back to it. tempClientDef must be set before they call
	 * updataConfig, which refreshes it. Passing null returns a freshly built definition.
	 */
	public static ClientDefinition initDef(Context mContext , ClientDefinition clientDef) {
		ClientLoader.mContext = mContext;
		copyConfig(FileName);
		tempClientDef = clientDef;
		loadConfig();
		loadHostAndPort();
		loadKeyAndSecret();
		return reflectLoadDef(clientDef);
	} 
    
    private static void loadConfig() {
		try {
			// Loaded once per process, and later calls reuse prop. If opening the file fails, the
			// error is printed and prop stays null.
			if (null == prop) {
				FileInputStream fileInputStream = mContext.openFileInput(FileName);
				prop = new Properties();
	        	prop.load(fileInputStream); // 从文件输入流加载配置
	        	fileInputStream.close();
			}
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
    
    // 加载host和port
    private static void loadHostAndPort() {
    	try {  
	    	// Manifest meta-data wins over the file: a host meta-data entry replaces the file's
	    	// host, and the result is written back. If neither source has the key, String.valueOf
	    	// stores the text null.
	    	ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);  
	    	// A missing meta-data entry keeps the file value. A missing metaData bundle throws
	    	// NullPointerException, which is caught, so the file values are kept.
	    	String host = String.valueOf(appInfo.metaData.containsKey("host") ? appInfo.metaData.get("host") : prop.getProperty("host"));
	    	String port = String.valueOf(appInfo.metaData.containsKey("port") ? appInfo.metaData.get("port") : prop.getProperty("port"));
	    	// Each updataConfig call rewrites the file and re-runs reflection on tempClientDef.
	    	updataConfig(mContext,"host",host);
	    	updataConfig(mContext,"port",port);
	    	String msg = "消息推送获取清单host成功--->"+host;
	    } catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();  
	    } catch (NullPointerException e) {
	        e.printStackTrace();  
	    }  
    }
    
    // 加载key和secret
    private static void loadKeyAndSecret() {
    	try {  
	    	ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);  
	    	// Same precedence as for host and port; a numeric meta-data value is stored as its
	    	// decimal text.
	    	String key = String.valueOf(appInfo.metaData.containsKey("clientKey") ? appInfo.metaData.get("clientKey") : prop.getProperty("clientKey"));
	    	String secret = String.valueOf(appInfo.metaData.containsKey("clientSecret") ? appInfo.metaData.get("clientSecret") : prop.getProperty("clientSecret"));
	    	updataConfig(mContext,"clientKey",key);
	    	updataConfig(mContext,"clientSecret",secret);
	    	String msg = "消息推送获取key成功--->"+key;
	    } catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();  
	    } catch (NullPointerException e) {
	        e.printStackTrace();  
	    }  
    }
    
    /**
     * Copies each properties entry whose key equals a ClientDefinition field name into that field.
     * Long and int fields are parsed, and the others take the stored string. A value that fails to
     * parse is skipped silently and leaves the field unchanged, so port=abc keeps the old port.
     */
    private static ClientDefinition reflectLoadDef(ClientDefinition def){
        Field[] field = ClientDefinition.class.getDeclaredFields();    
        
        if(null == def){
        	def = new ClientDefinition();
        }
        for (int j = 0; j < field.length; j++){
            if (prop.containsKey(field[j].getName())){
                field[j].setAccessible(true);
                try{
                    Class<?> typeClass = field[j].getType();
                    
                    if(typeClass == long.class){
                    	field[j].set(def, Long.parseLong((String)prop.get(field[j].getName())));
           	        }else if(typeClass == int.class){
                    	field[j].set(def, Integer.parseInt((String)prop.get(field[j].getName())));
           		    } else {
                    	// Every non-primitive field of ClientDefinition is a String, so the raw
                    	// property value fits.
                    	field[j].set(def, prop.get(field[j].getName()));
            	    }
                }catch(Exception e){}
            }
        }
        return def;
    }
    
    /**
     * Applies chooseType's mapping to the definition, except that any other type changes nothing
     * here. A non-numeric id throws NumberFormatException.
     */
    private static void setClientDef(int type, ClientDefinition clientDef, String str_mid) {
		switch (type) {
		case 0:
			clientDef.setMid(Long.parseLong(str_mid));
			break;
		case 1:
			clientDef.setPmid(Long.parseLong(str_mid));
			break;
		case 2:
			clientDef.setGid(Long.parseLong(str_mid));
			break;
		default:
			break;
		}
	}
    
    public static void setClientKey(Context context,String clientKey) {
        updataConfig(context,"clientKey",clientKey);
    }
    
    public static void setClientSecret(Context context,String clientSecret) {
    	updataConfig(context,"clientSecret",clientSecret);
    }
    
    /**
     * Saves the value, then, when a client is given, closes its socket through destory and
     * schedules a reconnect through reStart.
     */
    public static void setHeartbeat(Context context, int heartbeat, GoPushCli goPushcli) {
        updataConfig(context,"heartbeat",String.valueOf(heartbeat));
        
        if(goPushcli != null){
            goPushcli.destory();
            goPushcli.reStart();
        }
    }
    
    public static void setHost(Context context,String host) {
    	updataConfig(context,"host",host);
    }
    
    public static void setPort(Context context,String port) {
    	updataConfig(context,"port",port);
    }
    
    public static void setUidKey(Context context,String key) {
    	updataConfig(context,"key",key);
    }
    
    /**
     * Sets one key, rewrites the whole file in private mode from prop, then refreshes
     * tempClientDef from all keys. prop must already be loaded, since only FileNotFoundException
     * and IOException are caught here.
     */
    private static void updataConfig(Context context,String key,String value) {
		PrintStream ps;
		try {
			ps = new PrintStream(context.openFileOutput(FileName, Context.MODE_PRIVATE));
			prop.setProperty(key, value);
			prop.store(ps, "");
			ps.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		reflectLoadDef(tempClientDef);
    }
    
    /**
     * Records a received message id. It sets the key chosen by type, updates the matching field of
     * clientDef, then rewrites the file. Unlike the setters, IOException reaches the caller and
     * tempClientDef is not refreshed.
     */
    public static void updateProperty(String str_mid, int type, ClientDefinition clientDef) throws IOException {    
        PrintStream ps;
		ps = new PrintStream(mContext.openFileOutput(FileName, Context.MODE_PRIVATE));

	    prop.setProperty(chooseType(type), str_mid);
	    
	    setClientDef(type, clientDef, str_mid);
	    
	    // The file receives prop.list's listing first, followed by store's output.
	    prop.list(ps);
	    prop.store(ps, "");
	    
		ps.close();
    }
}
