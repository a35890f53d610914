/*
 * Sends blocking HTTP requests with the Apache HttpClient, creating a new client for each call and
 * shutting its connection manager down in finally. postData sends UTF-8 form fields and returns
 * the response body. putData sends a PUT to a URL that already carries its parameters and reads
 * the body line by line. On a protocol or I/O error both return an empty string, the same value as
 * an empty body.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpCommunication{				
	public String postData(String URL,List<NameValuePair> nameValuePairs) {		
		System.out.println("url========="+URL);
		HttpClient httpclient = new DefaultHttpClient();			
        HttpPost httppost = new HttpPost(URL);	
        // Only URLs containing "authorize" get explicit form content-type and JSON accept headers;
        // other requests use the content type that the form entity sets.
        if(URL.contains("authorize")){
        	httppost.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
        	httppost.setHeader("Accept", "application/json"); 
        }
        
        // Stays empty if execute or reading the body throws.
        String responseString=new String();          
	    try {          
	    	// A null list throws a NullPointerException, which is not caught; the finally still
	    	// shuts the client down before it propagates.
	    	Log.d("name value pair",nameValuePairs.toString()); 
	        //Encoding POST data  
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf-8"));  
	        HttpResponse response = httpclient.execute(httppost);
	        HttpEntity httpEntity = response.getEntity();
	        responseString=EntityUtils.toString(httpEntity);
	    } catch (ClientProtocolException e) {  
	    } catch (IOException e) {  
		} finally {
			// The client is used for a single call, so its connections are released here and never
			// reused.
			httpclient.getConnectionManager().shutdown();
		}        
		return responseString;
	}
	
	public String putData(String urlwithparam) {		
		System.out.println("urlwithparam============="+urlwithparam);		
		HttpClient httpclient = new DefaultHttpClient();			
        HttpPut httpPut  = new HttpPut (urlwithparam);	              // Creating HTTP put		
		String responseString=new String();		
		try {	
		   HttpResponse response = httpclient.execute(httpPut); // Making http call    
		   HttpEntity httpEntity = response.getEntity();    
		   InputStream i_Stream = httpEntity.getContent();			
		   responseString=convertStreamToString(i_Stream);			  
		   System.out.println("responseString============"+responseString);
		} catch (ClientProtocolException e) {			
		    e.printStackTrace();		
		} catch (IOException e) {			
			e.printStackTrace();		
		} finally {
			httpclient.getConnectionManager().shutdown();
		}		
		return responseString;
	}

	private String convertStreamToString(InputStream is) {    
		// Decodes with the platform default charset, because no charset is given.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));    
		StringBuilder sb = new StringBuilder();     
		String line = null; 
		try {    
			// readLine strips each line ending and a "\n" is added back, so a body "a\r\nb"
			// becomes "a\nb\n", always with a trailing newline.
			while ((line = reader.readLine()) != null) {              
				sb.append(line + "\n");          
				}    
			} 
		catch (IOException e) {  
			e.printStackTrace();  
			}
		finally {           
			try {               
				is.close();  
				} 
			catch (IOException e) {       
				e.printStackTrace();     
			}     
		}         
		return sb.toString(); 
		} 
	}
