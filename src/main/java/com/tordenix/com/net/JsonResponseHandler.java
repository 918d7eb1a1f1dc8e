/*
 * Turns a server JSON reply into typed onSuccess or onFailure(status, message) calls. The STATUS
 * and MSG of the top-level object are read into a Result2, and STATUS "1" means success. On
 * success the whole object, not a nested field, is mapped to the data class with Gson. Transport
 * errors, objects that cannot be mapped and replies that cannot be parsed become the local codes
 * -999, -888 and -777, each with a message in the current AppConfig.language.
 */
package com.tordenix.com.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.config.AppConfig;
import com.brinevik.http.StringResponseHandler;

import org.apache.commons.lang.StringUtils;

public abstract class JsonResponseHandler<T> extends StringResponseHandler {
	/**
	 * The public constructor sets this to false, so on success the reply is mapped; when true,
	 * success passes null instead.
	 */
	boolean skipData = true;

	private Class<T> dataClass;

	public JsonResponseHandler(Class<T> cls) {
		this(cls, "UTF-8");
		this.skipData = false;
	}

	private JsonResponseHandler(Class<T> cls, String charset) {
		super(charset);
		this.dataClass = cls;
	}

	public abstract void onSuccess(T data);

	public abstract void onFailure(String status, String message);

	/**
	 * 處理错误信息
	 * 
	 * @param status
	 *            錯誤碼
	 * @return 錯誤訊息
	 */
	private static String getErrorMessage(String status) {
		// 網絡連接異常
		String message = "";
		// Language "0", "1" or "2" picks traditional Chinese, English or simplified Chinese text;
		// any other value falls back to the "0" text.
		if (status.equals("-999")) {
			if (StringUtils.equals(AppConfig.language, "0")) {
				message = "網絡連接失敗，請稍後重試";
			} else if (StringUtils.equals(AppConfig.language, "1")) {
				message = "Network connection failed, please try again later";
			} else if (StringUtils.equals(AppConfig.language, "2")) {
				message = "网络连接失败，请稍后重试";
			} else {
				message = "網絡連接失敗，請稍後重試";
			}
		}
		// 數據處理異常
		else if (status.equals("-888")) {
			if (StringUtils.equals(AppConfig.language, "0")) {
				message = "對象轉換失敗";
			} else if (StringUtils.equals(AppConfig.language, "1")) {
				message = "Object conversion failed";
			} else if (StringUtils.equals(AppConfig.language, "2")) {
				message = "对象转换失败";
			} else {
				message = "對象轉換失敗";
			}
		}
		// 數據解析異常
		else if (status.equals("-777")) {
			if (StringUtils.equals(AppConfig.language, "0")) {
				message = "對象解析失敗";
			} else if (StringUtils.equals(AppConfig.language, "1")) {
				message = "Analysis of object failed";
			} else if (StringUtils.equals(AppConfig.language, "2")) {
				message = "对象解析失败";
			} else {
				message = "對象解析失敗";
			}
		}
		// 其它錯誤
		else {
			if (StringUtils.equals(AppConfig.language, "0")) {
				message = "未知錯誤";
			} else if (StringUtils.equals(AppConfig.language, "1")) {
				message = "Unknown error";
			} else if (StringUtils.equals(AppConfig.language, "2")) {
				message = "未知错误";
			} else {
				message = "未知錯誤";
			}
		}
		return message;
	}

	@Override
	public final void onSuccess(String response) {
		String log = "第一层接口返回>>>>>" + response;
		Gson gson = new Gson();
		@SuppressWarnings("rawtypes")
		Result2 result = new Result2();
		try {
			JsonParser parser = new JsonParser();
			JsonObject json = parser.parse(response).getAsJsonObject();

			// status
			if (json.has("STATUS")) {
				// Without STATUS the Result2 default "-1" stays, so the reply goes to onFailure
				// with that code.
				result.status = json.get("STATUS").getAsString();
			}
			// message
			if (json.has("MSG")) {
				JsonElement msgElem = json.get("MSG");
				if (msgElem.isJsonNull()) {
					// A JSON null MSG becomes ""; a missing MSG leaves message null, and onFailure
					// receives that null.
					result.message = "";
				} else {
					result.message = msgElem.getAsString();
				}
			}

			if (skipData) {
				if (result.status.equals("1")) {
					onSuccess((T) null);
				} else {
					onFailure(result.status, result.message);
				}
			} else {
				if (result.status.equals("1")) {
					try {
						// Maps the entire top-level object, so dataClass must declare fields named
						// as the reply's top-level keys.
						result.data = gson.fromJson(json, dataClass);
					} catch (JsonSyntaxException e) {
						String status = "-888";
						onFailure(status, getErrorMessage(status));
						return;
					}
					// The subclass onSuccess runs inside the outer try, so an exception it throws
					// is reported as onFailure("-777", ...).
					onSuccess((T) result.data);
				} else {
					onFailure(result.status, result.message);
				}
			}

		} catch (Exception e0) {
			e0.toString();
			{
				// Reached when the body is not a JSON object or any other step throws.
				String status = "-777";
				onFailure(status, getErrorMessage(status));
			}
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		error.printStackTrace();
		String status = "-999";
		// Any transport-level error, whatever its cause, is reported under the single code "-999".
		onFailure(status, getErrorMessage(status));
	}

}
