/*
 * Requests a remote configuration and applies it. Request types from a set are joined with commas
 * and sent, with app and device parameters, to the getCfgparam endpoint under the SDK's switch
 * URL. A reply with resultCode 0 is cached in preferences, then handed to the user plugin and,
 * through asynActionAD, to the ad plugin. Whatever the reply, dealWithInitData then recomputes the
 * persisted forceAndgame flag from SIM slot state, carrier suffix, API level and acknowledgement
 * counters. The single instance keeps the request set, the reused request bean and the exit-dialog
 * flag across calls.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.plugin.CKAd;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCfgParamUtil {
	private static GetCfgParamUtil instance;
	 /**
	  * Lazily creates the single instance on first use; its request set and bean persist for the
	  * life of the process.
	  */
	 public static GetCfgParamUtil getInstance() {
	        if (instance == null) {
	            instance = new GetCfgParamUtil();
	        }
	        return instance;
	 }
	 String ONEACKTIMES="oneAckTimes";
	 String TWOEACKTIMES="twoAckTimes";
	 private boolean alreadyShowExitDialog=false;
	 /**
	  * Test-and-set: the first call returns false and records the dialog as shown, and later calls
	  * return true until setAlreadyShowExitDialog(false) resets it. Synchronized so two threads
	  * cannot both get false.
	  */
	 public synchronized boolean isAlreadyShowExitDialog() {
		 if(!alreadyShowExitDialog){
			 setAlreadyShowExitDialog(true);
			 return false;
		 }
		return alreadyShowExitDialog;
	}

	public void setAlreadyShowExitDialog(boolean alreadyShowExitDialog) {
		this.alreadyShowExitDialog = alreadyShowExitDialog;
	}
	/**
	 * A set, so adding the same request type twice sends it only once.
	 */
	private Set<String> rqTypeSet = new HashSet<String>();
	    /**
	     * Reused across calls, so parameters added earlier through addCfgparamRequestBean go out
	     * with this request too.
	     */
	    RequestBean cfgparamRequestBean = new RequestBean(); 
	    public  void getCfgparam(){
		 String rqType="";
		 // Always adds this type, so the set is non-empty from here on.
		 addRqTypeAdd("gamePersonal");
	        if (rqTypeSet.size()>=1) {
	            LogUtil.iT("getInitData", "getInitData begin");
	            Iterator<String> it = rqTypeSet.iterator();
	            int irq=0;
	            // Joins entries with commas and no leading separator: a set of "gamePersonal" and
	            // "x" gives "gamePersonal,x" or "x,gamePersonal", since HashSet order is
	            // unspecified.
	            while (it.hasNext()) {
	                if(irq==0){
	                    rqType+=it.next();
	                }else{
	                    rqType+=","+it.next();
	                }
	                irq++;
	            }
	            String url = CKSDK.getInstance().getSdkSwichUrl() + "/ck/app/getCfgparam";
	            cfgparamRequestBean.addParam("rqType", rqType);
	            cfgparamRequestBean.addParam("mmAppId", CKSDK.getInstance().getSDKParams().getString("AppID"));
	            cfgparamRequestBean.addParam("versionName", DeviceUtil.getVersionName(CKSDK.getInstance().getContext()));
	            // Sends only the first four characters of the carrier suffix, e.g. "ABCD_EF"
	            // becomes "ABCD"; an empty or null suffix sends null.
	            String carriers = TextUtils.isEmpty(CKSDK.getInstance().getCarriersSubfix())? null : CKSDK.getInstance().getCarriersSubfix().substring(0, 4);
	            cfgparamRequestBean.addParam("carriers", carriers);
	            cfgparamRequestBean.addParam("imsi", DeviceUtil.getIMSI(CKSDK.getInstance().getContext()));
	            cfgparamRequestBean.addParam("simNO", DeviceUtil.getSIM(CKSDK.getInstance().getContext()));
	            cfgparamRequestBean.addParam("os", DeviceUtil.getOS());
	            String signmd5=DeviceUtil.getSignMd5(CKSDK.getInstance().getContext());
	            // Uppercases the signature hash when present; null passes through unchanged.
	            cfgparamRequestBean.addParam("signMD5", signmd5 !=null ?signmd5.toUpperCase():signmd5);
	            cfgparamRequestBean.addParam("phone_model", DeviceUtil.getMobileModel());
	            cfgparamRequestBean.setApiUrl(url);
	          new HttpAsyncTask<JSONObject>(CKSDK.getInstance().getContext()) {
	                @Override
	                protected void onPostExecute(JSONObject result) {
	                    super.onPostExecute(result);
	                    // Only resultCode 0 caches the reply and notifies the plugins; other codes
	                    // and JSON errors skip that but still reach dealWithInitData.
	                    if (result != null) {
	                        try {
	                            int resultcode = result.getInt("resultCode");
	                            if (resultcode == 0) {
	                            	 SPUtil.setString(mContext, "cfgparam", result.toString());//数据缓存
	                            	 CKUser.getInstance().asyncAction(result.toString(), CKUser.ASYNACTION_TYPE0);
	                            	 asynActionAD(result, CKAd.AD_ASYN_TYPE1);
	                            }
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    // Runs after every reply, including a null one, which passes null and
	                    // takes the fallback branches there.
	                    dealWithInitData(mContext, result != null ? result.toString() : null);
	                }

				
	            }.execute(cfgparamRequestBean);
	        }else{
	        	LogUtil.iT("rqTypeSet", " 为空，不请求服务器");
	        }
	}
	    
    /**
     * Picks the ad block: androidad when its resultCode is 0, otherwise androidadv2 when its
     * resultCode is 0, otherwise null is stored under ad_config. optInt returns 0 for a missing
     * key, so a block with no resultCode counts as accepted.
     */
    private void asynActionAD(JSONObject jsonObject, int type) {
    	JSONObject ad = jsonObject.optJSONObject("androidad");
    	JSONObject ad1 = jsonObject.optJSONObject("androidadv2");
    	   if(ad!=null&&ad.optInt("resultCode")==0){
          	 SPUtil.setString(CKSDK.getInstance().getContext(), "ad_config", ad.toString());
           } else if(ad1!=null&&ad1.optInt("resultCode")==0){
          	 SPUtil.setString(CKSDK.getInstance().getContext(), "ad_config", ad1.toString());
          	 ad = ad1;
           }else{
          	 SPUtil.setString(CKSDK.getInstance().getContext(), "ad_config", null);
           }
    	   // Hands the ad plugin the cached object, else the first that exists, even when its
    	   // resultCode is not 0.
    	   CKAd.getInstance().asynAction(ad!=null?ad:ad1, type);
	}
	/**
	 * 处理cfg数据
	 * @param mContext
	 * @param cfgData
	 */
	private void dealWithInitData(Context mContext,String cfgData) {
        // Refreshes SIM state before the slot check below.
        TelephonyInfo.getInstance().initConfig(mContext);
        // The flag is recomputed only when the single card sits in the second slot; any other
        // layout clears it.
        if (TelephonyInfo.getInstance().isOnlySecSlotHasCard()) 
        {
            if ("CMCC_MM".equals(CKSDK.getInstance().getCarriersSubfix()) || "CMCC_ANDGAME".equals(CKSDK.getInstance().getCarriersSubfix())) {
                // On API level 22 or higher with config data, the server limits are read; older
                // devices and null data force the flag on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && cfgData != null) {
                    try {
						JSONObject resultParam=new JSONObject(cfgData);
						JSONObject mmExtendData=resultParam.optJSONObject("mmextend");
						if(mmExtendData!=null){
							int resultCode=mmExtendData.optInt("resultCode");
							// A negative server resultCode forces the flag on.
							if(resultCode<0){
							  setForceAnd(mContext, true);
							}else{
								  // ackType 1 or 2 selects which limit and local counter to
								  // compare. Other values leave both at 0, so 0 < 0 fails and the
								  // flag is forced on.
								  int ackType = mmExtendData.optInt("ackType");
					                int ackTimes = 0;
					                int existedTimes = 0;
					                if (ackType == 1) {
					                	ackTimes = mmExtendData.optInt(ONEACKTIMES);
					                    existedTimes = getTimes(mContext, ONEACKTIMES);
					                } else if (ackType == 2) {
					                	ackTimes = mmExtendData.optInt(TWOEACKTIMES);
					                    existedTimes = getTimes(mContext, TWOEACKTIMES);
					                }
					                // The flag stays off while the stored count is below the
					                // server limit: with a limit of 3, two stored gives false and
					                // three stored gives true.
					                if (existedTimes < ackTimes) {
					                    setForceAnd(mContext, false);
					                } else {
					                    setForceAnd(mContext, true);
					                }
							}
						}else{
							setForceAnd(mContext, true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                } else {
                	setForceAnd(mContext, true);
                }
                // When the flag ends up on and the suffix is the first one tested above, the
                // cached jsonSdkResult is relabelled with the other suffix and the exit dialog is
                // shown once per instance.
                if(SPUtil.getBoolean(mContext, "forceAndgame", false)&&"CMCC_MM".equals(CKSDK.getInstance().getCarriersSubfix())){
                	LogUtil.iT("", "由mm强制和游戏调用重启");
                	String cacheContent = SPUtil.getString(mContext, "jsonSdkResult", "");
                	// A missing or unparsable cache is left as it is, and the dialog still shows.
                	if(!TextUtils.isEmpty(cacheContent)){
                		try {
							JSONObject netContent = new JSONObject(cacheContent);
							netContent.put("sdktype", "CMCC_ANDGAME");
							SPUtil.setString(mContext, "jsonSdkResult", netContent.toString());
						} catch (JSONException e) {
						
						}
                	}
            		if(!isAlreadyShowExitDialog()){
                		UIUtils.showExitDialog();
                	}
                }
            }
        } else {
        	SPUtil.setBoolean(mContext, "forceAndgame", false);
        }
        LogUtil.iT("初始化后是否强制和游戏", SPUtil.getBoolean(mContext, "forceAndgame", false));
	 }
	/**
	 * 强制和游戏总开关
	 * @param mContext
	 * @param isForceAndgame
	 */
	private void setForceAnd(Context mContext,boolean isForceAndgame){
		if("CMCC_MM".equals(CKSDK.getInstance().getCarriersSubfix())){
			SPUtil.setBoolean(mContext, "forceAndgame", isForceAndgame);
		}else if(!isForceAndgame){
        	SPUtil.setBoolean(mContext, "forceAndgame", isForceAndgame);
		}
	}
  public void addRqTypeAdd(String rqType) {
	  rqTypeSet.add(rqType);
	  
  }
  public void addCfgparamRequestBean(String key,String value){
	  cfgparamRequestBean.addParam(key, value);
  }
	 
/**
 * Reads a stored acknowledgement count, or 0 when it is absent.
 */
private int getTimes(Context mContext,String spKey) {
    return SPUtil.getInt(mContext, spKey, 0);
}
	 
}
