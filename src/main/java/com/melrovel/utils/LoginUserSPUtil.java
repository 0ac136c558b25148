/*
 * Keeps the logged-in user and password in the private "funds" preferences. LoginUser is saved as
 * one ",,"-joined string with its nickname encrypted by Decode. The password is encrypted
 * separately under LoginUser's key field.
 */
package com.melrovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUserSPUtil {
  
  private static final String SHARE_NAME = "funds";
  
  public static void setUserName(Context context,LoginUser loginUser){
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    // A null user stores an empty string, which later makes getLoginUser return null.
    sp.edit().putString(LOGIN_INFO, loginUser==null?"":loginUser.toString()).commit();
  }
  
  public static LoginUser getLoginUser(Context context){
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    String loginInfo=sp.getString(LOGIN_INFO, "");
    LoginUser loginUser=new LoginUser();
    // Example: with nothing stored the string is empty, so users[1] throws inside setValue and
    // null is returned rather than a blank user.
    boolean value=loginUser.setValue(loginInfo);
    if(!value){
      loginUser = null;
    }
    return loginUser;
  }
  
  public static String getPwd(Context context) {
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    String stored = sp.getString(PWD, "");
    // Null or empty values skip decryption. A value that fails to decrypt is returned as stored.
    if (stored == null || stored.length() == 0) {
      return stored;
    }
    try {
      return Decode.decrypt(new LoginUser().password, stored);
    } catch (Exception e) {
      return stored;
    }
  }
  
  public static boolean setPWD(Context context,String pwd) {
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    String value = pwd;
    // Null or empty passwords are stored without encryption. If encryption throws, nothing is
    // written and false is returned.
    if (pwd != null && pwd.length() > 0) {
      try {
        value = Decode.encrypt(new LoginUser().password, pwd);
      } catch (Exception e) {
        return false;
      }
    }
    return  sp.edit().putString(PWD, value).commit();
  }
  
  private static final String PWD = "pwd";
  private static final String LOGIN_INFO = "username"; 
  
  public static class LoginUser {
    private final String password = "99999";
    public String username = "";// 账号
    public String name = "";// 昵称
    public String phone = "";// 手机号
    public String email = "";//邮箱号
    public String type = "";
    public String typeName = "";//账号类型名称
    public int loginType;
    
    @Override
    public String toString() {
      String desName="";
      try {
        desName=Decode.encrypt(password, name);
      } catch (Exception e) {
      }
      // setValue reads these seven fields back by index in this order. A failed encryption leaves
      // the nickname slot empty.
      return desName+",,"+type+",,"+typeName+",,"+loginType+",,"+phone+",,"+email+",,"+username;
    }
    
    /**
     * 解析toString()生成的以",,"分隔的字符串，第0项为加密后的昵称
     */
    public boolean setValue(String string) {
      try {
        String[] users=string.split(",,");
        name=Decode.decrypt(password, users[0]);
        type=users[1];
        typeName=users[2];
        // A non-numeric loginType or a missing field throws and yields false, leaving any earlier
        // fields already set.
        loginType=Integer.valueOf(users[3]);
        phone=users[4];
        email=users[5];
        username=users[6];
        return true;
      } catch (Exception e) {
      } 
      return false;
    }
  }
  
}
