/*
 * Caches three income fields, seven-day yield, per-ten-thousand return and date, in the "funds"
 * preferences as one comma-joined string, read back by splitting on commas.
 */
package com.melrovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtil {
  private static final String SHARE_NAME = "funds";
  
  
  public static class Incomeratio{
    public String f_incomeratio = ""; //七日年化收益
    public String hf_incomeratio = ""; //万份额收益
    public String navdate = "";
  }
  
  public static void setIncomeratio(Context context,Incomeratio incomeratios){
    if(incomeratios != null){
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    // A null argument writes nothing.
    sp.edit().putString(INCOMERATIOS, incomeratios.f_incomeratio+","+incomeratios.hf_incomeratio+","+incomeratios.navdate).commit();
    }
  }
  
  public static Incomeratio getIncomeratios(Context context){
    SharedPreferences sp=context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    // Example: "1.2,0.3," splits into two parts because trailing empty strings are dropped, so
    // inc[2] throws, is caught, and navdate stays "". Missing data gives blank fields, not nulls.
    String[] inc=sp.getString(INCOMERATIOS, "").split(",");
    Incomeratio incomeratio = new Incomeratio();
    try {
      incomeratio.f_incomeratio=inc[0];
      incomeratio.hf_incomeratio=inc[1];
      incomeratio.navdate=inc[2];
    } catch (Exception e) {
    }
    return incomeratio;
  }
  
  private static final String INCOMERATIOS = "incomeratios"; 
  
  
  
}
