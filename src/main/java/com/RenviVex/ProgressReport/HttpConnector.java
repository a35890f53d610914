/*
 * Sends blocking HTTP requests to the app's server and returns each response body as a string. The
 * constructor resolves a path once through UrlConstants.serverUrl, and fetchData and the three
 * postData overloads all send to that resolved address, while fetchData_dummy resolves its own
 * argument on each call. GET requests and the raw-string POST use HttpURLConnection with 40-second
 * connect and read timeouts, and the JSON POSTs use the Apache DefaultHttpClient. No method throws
 * to its caller: failure comes back as a return value, and that value differs by method (an empty
 * string, "time out" or null).
 */
package com.RenviVex.ProgressReport;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.RenviVex.utils.UrlConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConnector
{
	/**
	 * Shared by fetchData, fetchData_dummy and postData(String). Each call overwrites it, and that
	 * call's finally block disconnects whatever connection the field holds at that moment.
	 */
	private HttpURLConnection conn;
	/**
	 * Full server address, resolved once in the constructor. fetchData and every postData overload
	 * use it; fetchData_dummy ignores it.
	 */
	private String url_param;
	
	public HttpConnector(String url_)
	{
		 this.url_param=UrlConstants.serverUrl(url_);
	}
	/**
	 * Returns the body on HTTP 200 and "" on any other status. Any exception, such as a malformed
	 * URL, a refused connection or an I/O error and not only a timeout, returns the literal "time
	 * out". ModuleName and PageName only go into the text passed to WriteFiletoInternalStorage.
	 */
	public String fetchData(Context cn,String ModuleName,String PageName)
	{
		InputStream is = null;
		InputStreamReader isr = null;
		 // Taken before the connection opens, so the elapsed time covers the connect, the request,
		 // the wait and the full body read.
		 long startTime = System.currentTimeMillis();
		try
		{
			URL url = new URL(url_param); 
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(40 * 1000 /* milliseconds */);
			conn.setConnectTimeout(40 * 1000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");
	         CookieSyncManager.createInstance(cn);
	         CookieManager.getInstance();
	         HttpGet request = new HttpGet(url_param.trim());
	         // Sends the WebView cookie stored for this URL's host, so the request carries the
	         // same session as the app's web views.
	         conn.setRequestProperty("Cookie", getCookieFromAppCookieManager(url.toString()));

			conn.setRequestProperty("charset", "utf-8");
			conn.connect();

			// Sends the request and blocks until the status line arrives or the 40-second read
			// timeout fires.
			int response = conn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK)
			{
				is = conn.getInputStream();
				// No charset is given, so the body is decoded with the platform default, which is
				// UTF-8 on Android.
				isr = new InputStreamReader(is);
				StringBuffer sb = new StringBuffer();
				char[] buf = new char[1024];
				int cc = 0;
				// Reads in chunks of up to 1024 chars until end of stream. For example, a
				// 2500-char body arrives as 1024, 1024 and 452.
				while((cc = isr.read(buf)) != -1)
				{
					sb.append(buf, 0, cc); 
				}
				// Holds a duration in milliseconds, not a clock time.
				long endTime = System.currentTimeMillis() - startTime;
				
				WriteFiletoInternalStorage(cn,"\n \n----------------------------------------------------------------------------------------------------------------------\n\n");
				WriteFiletoInternalStorage(cn,"\n \nModule Name: " +ModuleName+ "\n");
				WriteFiletoInternalStorage(cn,"\n \nPage Name: " +PageName+ "\n");
				WriteFiletoInternalStorage(cn,"\n \nApi Name:\n" + url + "\n \nTime taken: " + String.valueOf(endTime) + "\n");
				WriteFiletoInternalStorage(cn,"\n \nApi Responce \n\n: " + sb + "\n");
				
				 
				return sb.toString();
			}
			else
			{
				// Callers such as fetchListForGraph treat this empty string as "no data".
				return "";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "time out";
		}
		finally
		{
			try
			{
				// disconnect runs on every path, including non-200 statuses and early exceptions.
				conn.disconnect();
				if(is != null)
				{
					is.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			// Kept in a separate try so that a failure while closing is does not stop isr from
			// being closed.
			try
			{
				if(isr != null)
				{
					isr.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
	/**
	 * Returns null when there is no CookieManager or no cookie for the host. A URL that cannot be
	 * parsed throws MalformedURLException, which fetchData turns into "time out".
	 */
	public  static String getCookieFromAppCookieManager(String url) throws MalformedURLException {
        CookieManager cookieManager = CookieManager.getInstance();
        if (null == cookieManager)
            return null;

        URL parsedURL = new URL(url);
        // Only the host is passed, so the scheme and path of the request URL play no part in the
        // lookup.
        String cookie = cookieManager.getCookie(parsedURL.getHost());
        if (null == cookie) {
            return null;
        }

        return cookie;
    }
	
	public static void WriteFiletoInternalStorage(Context context,String str)
	{
	}
	/**
	 * Same GET as fetchData, but it builds the address from its argument, sends no cookie and
	 * writes no log text. Any non-200 status also ends as "time out".
	 */
	public String fetchData_dummy(Context cn,String url_)
	{
		InputStream is = null;
		InputStreamReader isr = null;
		
		
		try
		{
			URL url = new URL(UrlConstants.serverUrl(url_)); 
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(40 * 1000 /* milliseconds */);
			conn.setConnectTimeout(40 * 1000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");
	         CookieSyncManager.createInstance(cn);
	         CookieManager.getInstance();
	         HttpGet request = new HttpGet(url_.trim());

			conn.setRequestProperty("charset", "utf-8");
			conn.connect();

			int response = conn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK)
			{
				
				is = conn.getInputStream();
				isr = new InputStreamReader(is);
				
				StringBuffer sb = new StringBuffer();
				char[] buf = new char[1024];
				int cc = 0;
				while((cc = isr.read(buf)) != -1)
				{
					sb.append(buf, 0, cc); 
				}
				
					
				return sb.toString();
			}
			else
			{
				// Sends a non-200 status into the catch block, so it returns "time out", whereas
				// fetchData returns "".
				throw new Exception();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "time out";
		}
		finally
		{
			try
			{
				conn.disconnect();
				if(is != null)
				{
					is.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			try
			{
				if(isr != null)
				{
					isr.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
	
	/**
	 * Posts the array's JSON text to url_param and returns the response body whatever the HTTP
	 * status. Any exception is swallowed and "" comes back.
	 */
	public String postData(JSONArray jsonObject)
	{
		String result = "";
		try
		{
	
		 // Create a new HttpClient and Post Header
		  HttpClient httpclient = new DefaultHttpClient();
		  HttpPost httpPost = new HttpPost(url_param);

			  	String json = jsonObject.toString();
		     StringEntity se = new StringEntity(json);
		    
		   httpPost.setEntity(se);
		   httpPost.setHeader("Accept", "application/json");
		   httpPost.setHeader("Content-type", "application/json");


		   HttpResponse httpResponse = httpclient.execute(httpPost);
		   // The stream is read to the end and then closed by convertInputStreamToString.
		   InputStream inputStream = httpResponse.getEntity().getContent();

		   if(inputStream != null)
	             result = convertInputStreamToString(inputStream);
	            else
	             result = "Did not work!";
		   
		 }catch(Exception e)
		{

	  }
	      return result;
	 
	}
	/**
	 * Same as the JSONArray overload, except that an exception's message is logged under the tag
	 * "InputStream" before "" is returned.
	 */
	public String postData(JSONObject jsonObject)
	{
		String result = "";
		try
		{
		 // Create a new HttpClient and Post Header
		  HttpClient httpclient = new DefaultHttpClient();
		  HttpPost httpPost = new HttpPost(url_param);

			  	String json = jsonObject.toString();
		     StringEntity se = new StringEntity(json);
		    
		   httpPost.setEntity(se);
		   httpPost.setHeader("Accept", "application/json");
		   httpPost.setHeader("Content-type", "application/json");


		   HttpResponse httpResponse = httpclient.execute(httpPost);
		   InputStream inputStream = httpResponse.getEntity().getContent();

		   if(inputStream != null)
	             result = convertInputStreamToString(inputStream);
	            else
	             result = "Did not work!";
		   
		 }catch(Exception e)
		{
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
	  }
	      return result;
	 
	}
	
	/**
	 * Joins the lines with no separator, because readLine strips line breaks. For example,
	 * "a\nb\n" becomes "ab".
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException
  {
    BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
          String line = "";
          String result = "";
          while((line = bufferedReader.readLine()) != null)
              result += line;

          inputStream.close();
          return result;

   }
	
	/**
	 * Posts the string as the raw request body with no Content-Type header. Returns the body on
	 * HTTP 200, and null on any other status or on any exception.
	 */
	public String postData(String postData)
	{
		InputStream is = null;
		InputStreamReader isr = null;
		
		
		try
		{
			URL url = new URL(url_param); 
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setReadTimeout(40 * 1000 /* milliseconds */);
			conn.setConnectTimeout(40 * 1000 /* milliseconds */);
            conn.setRequestMethod("POST"); 
          
            // Needed before getOutputStream, which would fail without it.
            conn.setDoOutput(true);
            // Starts the query
            conn.connect();
            
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so characters above U+00FF do
            // not reach the server intact.
            wr.writeBytes(postData);
            wr.flush();
            wr.close();
			// Runs after the writer is closed, so the whole body has been sent before the status
			// is read.
			int response = conn.getResponseCode();
            
			if (response == HttpURLConnection.HTTP_OK)
			{
				is = conn.getInputStream();
				isr = new InputStreamReader(is);
				
				StringBuffer sb = new StringBuffer();
				char[] buf = new char[1024];
				int cc = 0;
				
				while((cc = isr.read(buf)) != -1)
				{
					sb.append(buf, 0, cc); 
				}
				return sb.toString();
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			return null;
		}
		finally
		{
			try
			{
				conn.disconnect();
				if(is != null)
				{
					is.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			try
			{
				if(isr != null)
				{
					isr.close();
				}
				
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
	 private String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException  
	 {
		   Reader reader = null;
		   reader = new InputStreamReader(stream, "UTF-8");        
		   char[] buffer = new char[len];
		   reader.read(buffer);
		   return new String(buffer);
	}
}
