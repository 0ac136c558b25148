/*
 * Supplies fixed choice lists for forms as key and label pairs: a reduced set of document types,
 * login types, payment channels, withdrawal and arrival modes, and card types. Each method builds
 * a fresh ArrayList of anonymous ListChooseBean entries, in display order, on every call. Keys are
 * strings, some numeric and some letters, and are used as they stand.
 */
package com.melrovel.utils;

import com.melrovel.view.ListChooseBean;

import java.util.ArrayList;

public class ChooseListUtil {
      /**
       * Offers only five of the document types, with keys "0", "2", "3", "5" and "9". Each key
       * carries the same label as in CertificateType, so a code read from one list matches the
       * other.
       */
      public static ArrayList<ListChooseBean> getCertificateTypeList() {
        ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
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
        // Entries are added in ascending key order, which is also the order in which the options
        // appear.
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
            return "5";
          }
          
          @Override
          public String getValue() {
            return "户口本";
          }
        });
        
        // Key "9" follows "5" directly. Keys skipped here, such as "1" for passport, cannot be
        // chosen from this list.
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
       * Same as the login list in CertificateType minus the registered-user entry with key "R", so
       * only fund account "1" and nickname "N" appear.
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
        return list;
      }
      
      
      
      /**
       * Lists payment channels: five bank entries with single-letter keys "A", "B", "G", "J" and
       * "C", not in alphabetical order, followed by one entry with a digit key.
       */
      public static ArrayList<ListChooseBean> getCapitalmode() {
        ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "A";
          }
          
          @Override
          public String getValue() {
            return "农行";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "B";
          }
          
          @Override
          public String getValue() {
            return "建行";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "G";
          }
          
          @Override
          public String getValue() {
            return "招行";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "J";
          }
          
          @Override
          public String getValue() {
            return "民生";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "C";
          }
          
          @Override
          public String getValue() {
            return "交行";
          }
        });
        
        // The digit key "3" is appended last, after the letter keys, so it shows at the end of the
        // choice list.
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "3";
          }
          
          @Override
          public String getValue() {
            return "银联";
          }
        });
        return list;
      }
      
      /**
       * Withdrawal modes: key "0" for ordinary and "3" for real-time withdrawal.
       */
      public static ArrayList<ListChooseBean> getSaleway() {
        ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "0";
          }
          
          @Override
          public String getValue() {
            return "普通取现";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "3";
          }
          
          @Override
          public String getValue() {
            return "实时取现";
          }
        });
        return list;
      }
      
      
      /**
       * Arrival modes use the same keys as getSaleway, "0" for ordinary and "3" for real-time, so
       * the two lists line up key for key.
       */
      public static ArrayList<ListChooseBean> getAccountType() {
        ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
        // getAccountType, getSaleway and getCardType each return exactly two entries, ordinary
        // first and real-time second.
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "0";
          }
          
          @Override
          public String getValue() {
            return "普通到账";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "3";
          }
          
          @Override
          public String getValue() {
            return "实时到账";
          }
        });
        return list;
      }
      
      
      /**
       * 实时到账区分不同的卡
       */
      public static ArrayList<ListChooseBean> getCardType() {
        // Labels match getAccountType, but the keys are the three-digit strings "024" and "098".
        // The leading zeros are kept because the keys are strings, not numbers.
        ArrayList<ListChooseBean> list = new ArrayList<ListChooseBean>();
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "024";
          }
          
          @Override
          public String getValue() {
            return "普通到账";
          }
        });
        list.add(new ListChooseBean() {
          
          @Override
          public String getKey() {
            return "098";
          }
          
          @Override
          public String getValue() {
            return "实时到账";
          }
        });
        return list;
      }
}
