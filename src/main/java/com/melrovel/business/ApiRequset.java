/*
 * Sends HTTP requests to the fund API and hands back a JSONObject. The result is either the parsed
 * response body or a small object whose "code" is negative and whose "message" says what failed.
 * post catches every exception it meets while sending and reading, so a network or parse failure
 * comes back as data rather than being thrown. The static post is the entry the business classes
 * use; they build its form list from PublicArgs plus their own fields. get is a protected instance
 * method that does the same for a plain GET. Each call builds its own DefaultHttpClient with the
 * shared 60-second timeouts, so calls share no connection state.
 */
package com.melrovel.business;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求
 */
public class ApiRequset {
	/**
	 * Log tag for the response-body line that post writes.
	 */
	static String TAG = "ApiRequset";

	/**
	 * Negative values placed in the "code" field of error objects; post and get also use literal
	 * codes such as -40, -2, -3, -31 and -99 beside these.
	 */
	public static int ERRO_CODE_UNKNOWHOST = -1;// 解析网址问题
	public static int ERRO_CODE_UNSORPTENCODE = -11;// 字符编码问题
	public static int ERRO_CODE_CLIENTPROCOTOL = -12;// http协议问题
	public static int ERRO_CODE_IO = -13;// IO问题
	public static int ERRO_CODE_UNKNOW = -14;// 其它未能处理的错误

	/**
	 * Applied in milliseconds to both the connect timeout and the socket-read timeout, so a
	 * request can wait up to 60 s to connect and up to 60 s between reads.
	 */
	private static int TIMEOUTMILLS = 60000;

	/**
	 * Post请求
	 * 
	 * @param url
	 *            请求网址
	 * @param formparams
	 *            post参数
	 * @return
	 */
	public static JSONObject post(String url, List<NameValuePair> formparams) {

		for (NameValuePair nameValuePair : formparams) {
		}

		// Stays null until one of the branches below fills it; each return path assigns it first.
		JSONObject resultJsonObject = null;

		HttpPost httpRequst = new HttpPost(url);// 创建HttpPost对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;

		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUTMILLS);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, TIMEOUTMILLS);

		try {
			// UrlEncodedFormEntity encodes the pairs as UTF-8 form data, e.g.
			// busitype=1&tradeacco=A, and its constructor is what can throw
			// UnsupportedEncodingException. execute blocks the calling thread until a response
			// arrives or a timeout fires.
			httpRequst.setEntity(new UrlEncodedFormEntity(formparams, HTTP.UTF_8));
			httpResponse = httpClient.execute(httpRequst);

		} catch (HttpHostConnectException hhce) {
			// HttpHostConnectException and ConnectTimeoutException are IOException subclasses, as
			// are the next three caught types, so each must be caught before the IOException
			// clause; both of these report the literal code -40.
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", -40);
				resultJsonObject.put("message", "未链接到服务器，请检查网络是否链接");
			} catch (Exception e1) {
			}
			return resultJsonObject;
		} catch (ConnectTimeoutException e) {
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", -40);
				resultJsonObject.put("message", "链接超时，请先检查网络是否链接");
			} catch (Exception e1) {
			}
			return resultJsonObject;

		} catch (UnknownHostException e) {
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", ERRO_CODE_UNKNOWHOST);
				resultJsonObject.put("message", "未找到服务器，请先检查网络是否链接");
			} catch (Exception e1) {
			}
			return resultJsonObject;
		} catch (UnsupportedEncodingException e) {
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", ERRO_CODE_UNSORPTENCODE);
				resultJsonObject.put("message", "字符编码错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return resultJsonObject;
		} catch (ClientProtocolException e) {
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", ERRO_CODE_CLIENTPROCOTOL);
				resultJsonObject.put("message", "http协议错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return resultJsonObject;
		} catch (IOException e) {
			// Any other IOException, including a socket read timeout (which is not a
			// ConnectTimeoutException), ends here as ERRO_CODE_IO.
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", ERRO_CODE_IO);
				resultJsonObject.put("message", "网络通讯超时");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return resultJsonObject;
		} catch (Exception e) {
			// Any remaining exception from building the entity or executing the request becomes
			// ERRO_CODE_UNKNOW (-14).
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", ERRO_CODE_UNKNOW);
				resultJsonObject.put("message", "未知错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return resultJsonObject;
		}

		// Only status 200 has its body read; any other status, e.g. 500, gives code -2 with the
		// message "请求返回Code：500".
		if (httpResponse != null
				&& HttpStatus.SC_OK == httpResponse.getStatusLine()
						.getStatusCode()) {
			HttpEntity entity = httpResponse.getEntity();

			try {
				// The whole body is read into one string and logged before parsing, so the log
				// shows the raw text even when it is not valid JSON.
				String resultString = EntityUtils.toString(entity);

				Log.i(TAG, " response Content :" + resultString);

				// 返回的内容
				resultJsonObject = new JSONObject(resultString);

			} catch (JSONException e) {
				// A body that is not a JSON object, e.g. an HTML error page, becomes code -3 here
				// and is not passed to the caller.
				resultJsonObject = new JSONObject();
				try {
					resultJsonObject.put("code", -3);
					resultJsonObject.put("message", "返回数据格式错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (ParseException e) {
				resultJsonObject = new JSONObject();
				try {
					resultJsonObject.put("code", -31);
					resultJsonObject.put("message", "数据转换");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (IOException e) {
				resultJsonObject = new JSONObject();
				try {
					resultJsonObject.put("code", ERRO_CODE_IO);
					resultJsonObject.put("message", "IO错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				resultJsonObject = new JSONObject();
				try {
					resultJsonObject.put("code", -99);
					resultJsonObject.put("message", "网络错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		} else {
			resultJsonObject = new JSONObject();
			try {
				resultJsonObject.put("code", -2);
				resultJsonObject.put(
						"message",
						"请求返回Code："
								+ httpResponse.getStatusLine().getStatusCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultJsonObject;
	}

	/**
	 * Unlike post, this method is non-static and protected, so it needs an ApiRequset instance or
	 * subclass; it sends no body and uses the same timeouts.
	 */
	protected JSONObject get(String url) {

		HttpGet httpget = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = null;

		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUTMILLS);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, TIMEOUTMILLS);

		try {
			// Exceptions are caught most-specific first: UnknownHostException is an IOException,
			// so it must come before the IOException clause.
			response = httpClient.execute(httpget);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			JSONObject jSonObject = new JSONObject();
			try {
				jSonObject.put("code", ERRO_CODE_CLIENTPROCOTOL);
				jSonObject.put("message", "http协议错误");
			} catch (Exception e1) {
				e.printStackTrace();
			}
			return jSonObject;
		} catch (UnknownHostException e1) {// 未找到主机
			JSONObject jSonObject = new JSONObject();
			try {
				jSonObject.put("code", ERRO_CODE_UNKNOWHOST);
				jSonObject.put("message", "未找到服务器，请先检查网络是否链接");
			} catch (Exception e) {
			}
			return jSonObject;
		} catch (IOException e) {
			e.printStackTrace();

			JSONObject jSonObject = new JSONObject();
			try {
				jSonObject.put("code", ERRO_CODE_IO);
				jSonObject.put("message", "IO错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return jSonObject;
		}

		JSONObject jSonObject = null;
		// 判断返回
		if (response == null) {
			// A null response and a missing status line both map to code -1 with an unknown-error
			// message.
			jSonObject = new JSONObject();
			try {
				jSonObject.put("code", -1);
				jSonObject.put("message", "未知错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (response.getStatusLine() == null) {
			jSonObject = new JSONObject();
			try {
				jSonObject.put("code", -1);
				jSonObject.put("message", "未知错误");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			BufferedReader rd = null;
			try {
				// InputStreamReader is built without an explicit charset, so decoding follows the
				// platform default; getContent's IllegalStateException and IOException each return
				// an error object at once.
				rd = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
			} catch (IllegalStateException e) {
				jSonObject = new JSONObject();
				try {
					jSonObject.put("code", -13);
					jSonObject.put("message", "非法状态错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return jSonObject;
			} catch (IOException e) {
				jSonObject = new JSONObject();
				try {
					jSonObject.put("code", ERRO_CODE_IO);
					jSonObject.put("message", "IO错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return jSonObject;
			}
			StringBuffer apiResponse = new StringBuffer("");
			String line = "";

			String NL = System.getProperty("line.separator");

			try {
				while ((line = rd.readLine()) != null) {
					// Each line gets the platform line separator appended, so the rebuilt text
					// ends with one extra separator, which the JSONObject parse accepts.
					apiResponse.append(line + NL);
				}
				try {
					jSonObject = new JSONObject(apiResponse.toString());
				} catch (Exception e) {// 非法的返回格式
					jSonObject = new JSONObject();
					try {
						jSonObject.put("code", -3);
						jSonObject.put("message", "返回数据格式错误");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// Returning from inside the try still runs the finally block, so the reader is
				// closed after both success and a read failure; a failing close is ignored.
				return jSonObject;
			} catch (IOException e) {
				jSonObject = new JSONObject();
				try {
					jSonObject.put("code", ERRO_CODE_IO);
					jSonObject.put("message", "IO错误");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return jSonObject;
			} finally {
				try {
					rd.close();
				} catch (IOException ioe) {
				}
			}
		} else {
			// Non-200 statuses get the same -2 code and message format as in post.
			jSonObject = new JSONObject();
			try {
				jSonObject.put("code", -2);
				jSonObject.put("message", "请求返回Code："
						+ response.getStatusLine().getStatusCode());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return jSonObject;
	}

}
