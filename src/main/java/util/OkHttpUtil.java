/*
 * Builds the header maps that go with requests, one method per request kind, and each call returns
 * a new HashMap. Every map holds appKey, appSercret and sys. The key pair used always matches sys:
 * pair 1 goes with ymnr, pair 2 with powerShop and pair 3 with console. All maps but
 * getPowerShopHeaders also set type to name the operation. The two payment maps add a token read
 * from stored preferences each time they are built.
 */
package util;

import activity.MyAppaction;

import java.util.HashMap;
import java.util.Map;

public class OkHttpUtil  {



        //登录
        public  HashMap<String,String> getLoginHeaders(){
        // Unlike the static methods below, this one and getPowerShopHeaders need an OkHttpUtil
        // instance.
        HashMap<String,String> loginHeader=new HashMap<String,String>();
        loginHeader.put("appKey","YOUR_APP_KEY_1");
        loginHeader.put("appSercret","YOUR_APP_SECRET_1");
        loginHeader.put("sys","ymnr");
        loginHeader.put("type","AppLogin");
        return loginHeader;
        }
    //电力商城
    public  HashMap<String,String> getPowerShopHeaders(){
        // This is the only map here without a type entry.
        HashMap<String,String> PowerShopHeader=new HashMap<String,String>();
        PowerShopHeader.put("appKey","YOUR_APP_KEY_2");
        PowerShopHeader.put("appSercret","YOUR_APP_SECRET_2");
        PowerShopHeader.put("sys","powerShop");
        return PowerShopHeader;
    }
    //获取图片地址
    public static  Map<String,String> getImgsUrl() {
        Map<String,String> header=new HashMap<String,String>();
        header.put("appKey","YOUR_APP_KEY_1");
        header.put("appSercret","YOUR_APP_SECRET_1");
        header.put("sys","ymnr");
        header.put("type","UserGetUrlForArticleDetailById");
        return header;
    }

     //验证码获取
    public static  Map<String,String> getMobile() {
        Map<String,String> header=new HashMap<String,String>();
        header.put("appKey","YOUR_APP_KEY_3");
        header.put("appSercret","YOUR_APP_SECRET_3");
        header.put("sys","console");
        header.put("type","UserRegisterByMobile");

        return header;
    }
    //注册
    public static  Map<String,String> getRegister() {
        Map<String,String> header=new HashMap<String,String>();
        header.put("appKey","YOUR_APP_KEY_1");
        header.put("appSercret","YOUR_APP_SECRET_1");
        header.put("sys","ymnr");
        header.put("type","UserRegister");

        return header;
    }
    //忘记密码
    public static  Map<String,String> getPwdMobile() {
        Map<String,String> header=new HashMap<String,String>();
        header.put("appKey","YOUR_APP_KEY_3");
        header.put("appSercret","YOUR_APP_SECRET_3");
        header.put("sys","console");
        header.put("type","UserResetPwdByMobile");

        return header;
    }
    //修改密码
    public static  Map<String,String> getResetPwd(){
        Map<String,String> header=new HashMap<String,String>();
        header.put("appKey","YOUR_APP_KEY_3");
        header.put("appSercret","YOUR_APP_SECRET_3");
        header.put("sys","console");
        header.put("type","UserResetPwd");

        return header;
    }
    //支付宝支付
    public static Map<String,String> getAliPay(){
            Map<String,String> header = new HashMap<String, String>();
            header.put("appKey","YOUR_APP_KEY_2");
            header.put("appSercret","YOUR_APP_SECRET_2");
            header.put("sys","powerShop");
            header.put("type","AliPaySubmitForOrder");
            // The token is read from SpUtils at call time, so a login saved later is picked up. If
            // none is stored, the default null becomes the value, which HashMap allows.
            header.put("token", SpUtils.getInstance(MyAppaction.getContextObject()).getString("token",null));
            return header;
    }
    /**
     * This is the same as getAliPay except that type is WxPaySubmitForOrder.
     */
    public static Map<String,String> getWXPay(){
        Map<String,String> header = new HashMap<String, String>();
        header.put("appKey","YOUR_APP_KEY_2");
        header.put("appSercret","YOUR_APP_SECRET_2");
        header.put("sys","powerShop");
        header.put("type","WxPaySubmitForOrder");
        header.put("token", SpUtils.getInstance(MyAppaction.getContextObject()).getString("token",null));
        return header;
    }

    //获取跳转H5的URL
    public static Map<String,String> getWEBload(){
        // Uses the console key pair with type AppInfo.
        Map<String,String> header = new HashMap<String, String>();
        header.put("appKey","YOUR_APP_KEY_3");
        header.put("appSercret","YOUR_APP_SECRET_3");
        header.put("sys","console");
        header.put("type","AppInfo");
        return header;
    }


}
