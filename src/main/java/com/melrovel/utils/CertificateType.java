/*
 * Builds selection lists of key and label pairs as anonymous ListChooseBean objects: one for
 * identity document types and one for alternative login account types. Each call creates a new
 * list, so a caller may reorder or trim it without affecting later calls.
 */
package com.melrovel.utils;

import com.melrovel.view.ListChooseBean;

import java.util.ArrayList;

/**
 * <pre>
 * Description:证件类别
 * </pre>
 */
public class CertificateType {
  /**
   * Returns ten document types in display order with keys "0" to "9". The key is the code to send
   * or store and the value is the Chinese label; for example, key "1" is the passport entry.
   */
  public static ArrayList<ListChooseBean> getCertificateTypeList() {
    ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
    // Each entry overrides only getKey and getValue with fixed strings, so an entry never changes
    // after it is created.
    list.add(new ListChooseBean() {
      @Override
      public String getKey() {
        return "0";
      }
      
      @Override
      public String getValue() {
        return "身份证";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "1";
      }
      
      @Override
      public String getValue() {
        return "护照";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "2";
      }
      
      @Override
      public String getValue() {
        return "军官证";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "3";
      }
      
      @Override
      public String getValue() {
        return "士兵证";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "4";
      }
      
      @Override
      public String getValue() {
        return "港澳居民来往内地通行证";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "5";
      }
      
      @Override
      public String getValue() {
        return "户口本";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "6";
      }
      
      @Override
      public String getValue() {
        return "外国护照";
      }
    });
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "7";
      }
      
      @Override
      public String getValue() {
        return "其他";
      }
    });
    
    // Key "8" is added after "7", which keeps the list ordered by key even though "7" is the
    // catch-all other choice.
    list.add(new ListChooseBean() {
      
      @Override
      public String getKey() {
        return "8";
      }
      
      @Override
      public String getValue() {
        return "文职";
      }
    });
    list.add(new ListChooseBean() {
      @Override
      public String getKey() {
        return "9";
      }
      
      @Override
      public String getValue() {
        return "警官";
      }
    });
    return list;
  }
  
  /**
   * Returns three login types whose keys mix a digit and letters: "1" for fund account, "N" for
   * fund nickname and "R" for registered user. Callers must therefore compare keys as strings.
   */
  public static ArrayList<ListChooseBean> getOtherLoginTypeList() {
    ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
    list.add(new ListChooseBean() {
      @Override
      public String getKey() {
        return "1";
      }
      
      @Override
      public String getValue() {
        return "基金账号";
      }
    });
    list.add(new ListChooseBean() {
      @Override
      public String getKey() {
        return "N";
      }
      
      @Override
      public String getValue() {
        return "基金昵称";
      }
    });
    list.add(new ListChooseBean() {
      @Override
      public String getKey() {
        return "R";
      }
      
      @Override
      public String getValue() {
        return "注册用户";
      }
    });
    return list;
  }
}
