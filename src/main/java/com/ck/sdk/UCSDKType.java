/*
 * Decides which carrier payment SDK type to use by reading a per-carrier JSON entry. The chosen
 * entry is cached in shared preferences under "jsonSdkResult", so later calls parse the cache
 * instead of searching again. On first use it checks a classpath META-INF/default.json, then
 * assets/default.json, then built-in defaults. Each source is keyed by the carrier prefix derived
 * from CarriersUtil. isMMAudit separately reports whether a META-INF/MMAudit marker resource is
 * present.
 */
package com.ck.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.ck.sdk.utils.CarriersUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDKType extends AbstractSDKType{
	
	static String TAG ="CKAllSDKType";
	
	@Override
	public String getCMCCSDKType(Context context) {
		return getDefultSDK(context);
	}
	
	
	public String getDefultSDK(Context context){
	    String sdktype=null;
      	// An empty or missing cache entry triggers a full lookup. A non-empty one is parsed
      	// directly.
      	String jsonSdkResult=SPUtil.getString(context, "jsonSdkResult", "");
		try {		   
		     JSONObject jsonData=null;
		    	    
		    if(TextUtils.isEmpty(jsonSdkResult)){
		        jsonData=getDefultSDKContent(context);
		    	LogUtil.iT(TAG, jsonData);
		    	if(jsonData==null){
		    		// Returns null without caching when no entry was found, so the next call
		    		// searches again.
		    		return null;
		    	}
		    	SPUtil.setString(context, "jsonSdkResult", jsonData.toString());
		    }else{
		    	jsonData=new JSONObject(jsonSdkResult);
		    }
		    // getString throws JSONException when the key is absent. The catch then leaves sdktype
		    // null, which happens for the empty object built for an unknown carrier.
		    sdktype=jsonData.getString("sdktype");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sdktype;
	}
	
	public JSONObject getDefultSDKContent(Context context){
		
		JSONObject jsonData=null;
		String carries=getCarriesType(context);
	    
		// The classpath resource takes priority over the assets file. If it exists but cannot be
		// read or parsed, jsonData stays null and assets are not tried.
		final URL resource = UCSDKType.class.getClassLoader().getResource("META-INF/default.json");
		 if (resource != null) {
			 try {
				 //配置default.json文件
				 LogUtil.iT(TAG, "read META-INF/default.json");
				InputStream is = (InputStream) resource.getContent();
				String json = getJson(context, is);
				is.close();
				
				JSONObject defalut=new JSONObject(json);
				// The top-level object must hold one entry per carrier prefix such as "CMCC". A
				// missing key throws and yields null.
				jsonData=defalut.getJSONObject(carries);
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		  }
		 else{
			 String json=SDKTools.getAssetConfigs(context, "default.json");
			 if(json!=null){
				 try {
					 LogUtil.iT(TAG, "read assets/default.json");
					JSONObject defalut=new JSONObject(json);
					jsonData=defalut.getJSONObject(carries);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 }else{
				 LogUtil.iT(TAG, "read code  default.json");
				 //动态生成default.json
				 jsonData=getDefaultDataByCode(carries);
			 }
		  }
		return jsonData;
	}

			/**
			 * Builds the entry for CMCC, CTCC or CUCC with identical limits and only the sdktype
			 * differing. Any other prefix gets an empty object.
			 */
			private JSONObject getDefaultDataByCode(String carries) {
				JSONObject jsonObject = new JSONObject();
				try {
					LogUtil.iT(TAG, "default.json文件不存在");
					if ("CMCC".equals(carries)) {
						jsonObject.put("sdktype", "CMCC_ANDGAME");
						jsonObject.put("onlinePayType", "");
						jsonObject.put("money", 3600);
						jsonObject.put("totalMoney", 20000);
						jsonObject.put("discount", 1);
					} else if ("CTCC".equals(carries)) {
						jsonObject.put("sdktype", "CTCC_EGAME");
						jsonObject.put("onlinePayType", "");
						jsonObject.put("money", 3600);
						jsonObject.put("totalMoney", 20000);
						jsonObject.put("discount", 1);
					} else if ("CUCC".equals(carries)) {
						jsonObject.put("sdktype", "CUCC_WO");
						jsonObject.put("onlinePayType", "");
						jsonObject.put("money", 3600);
						jsonObject.put("totalMoney", 20000);
						jsonObject.put("discount", 1);
					} else {
						LogUtil.iT("CKAllSDKType: init data error  carriecs",carries);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return jsonObject;
			}

			private static String getCarriesType(Context context) {
				String carrierName = CarriersUtil.getCarriersType(context,null);// CMCC_ANDGAME-移动，CTCC_EGAME-电信，CUCC_WO-联通 
				// Keeps the text before the first underscore, so "CTCC_EGAME" becomes "CTCC". The
				// carrier string must contain an underscore.
				carrierName=carrierName.substring(0, carrierName.indexOf("_"));//CMCC,CUCC,CTCC
				
				return carrierName;
			}
			
			/**
			 * Joins lines without separators, which keeps JSON valid. Decoding uses the platform
			 * default charset.
			 */
			public static String getJson(Context context, InputStream is) {
				StringBuilder builder = new StringBuilder();
				try {
					BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
					String line = "";
					while ((line = bufReader.readLine()) != null) {
						builder.append(line);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return builder.toString();
			}
			
			
			/**
			 * 判断当前渠道包是否为mm审核包
			 * @param context
			 * @return 
			 */
			public static boolean isMMAudit(Context context){
				boolean flag=false;
				// Only the presence of the marker resource matters, not its content.
				final URL resource = UCSDKType.class.getClassLoader().getResource("META-INF/MMAudit");
				 LogUtil.i("cksdk", "Url="+resource);
				 if (resource != null) {
					flag= true;
				 }
				 
				
				return flag;
				
			}

}
