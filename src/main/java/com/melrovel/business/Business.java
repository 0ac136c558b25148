/*
 * Wraps each operation of a remote fund-trading service as a static method. Each method builds a
 * form of name/value pairs and posts it with ApiRequset.post to Constant.BUSINESS_HOST plus
 * "/nffund/nfMoneyTrade", the same URL for every method. The server operation is picked by the
 * "function" pair, which every method adds first. Every method also appends a "generateNO" pair
 * last, holding the current time in milliseconds. All methods but getPredictRepayDate hand the
 * returned JSONObject straight to a response bean's constructor. The class stores nothing: methods
 * that act for a signed-in user take a sessionkey string from the caller and send it as the
 * "sessionkey" pair on that call.
 */
package com.melrovel.business;

import android.os.Build;

import com.melrovel.bean.AllowRevocationTradeList;
import com.melrovel.bean.ArticleList;
import com.melrovel.bean.B037;
import com.melrovel.bean.BankAuthenticationList;
import com.melrovel.bean.BankSendVerificationCode;
import com.melrovel.bean.BankSerialList;
import com.melrovel.bean.BankSerialList4OpAcco;
import com.melrovel.bean.BankVerificationCode;
import com.melrovel.bean.BindCardReturn;
import com.melrovel.bean.BuyFundReturn;
import com.melrovel.bean.DictInfoList;
import com.melrovel.bean.DividendList;
import com.melrovel.bean.FundFromATBFList;
import com.melrovel.bean.FundFromFBLList;
import com.melrovel.bean.FundFromT005List;
import com.melrovel.bean.FundFromUFSList;
import com.melrovel.bean.FundInfoList;
import com.melrovel.bean.FundNWHistoryList;
import com.melrovel.bean.FundNetWorthList;
import com.melrovel.bean.General;
import com.melrovel.bean.I005List;
import com.melrovel.bean.I006;
import com.melrovel.bean.I007;
import com.melrovel.bean.I016List;
import com.melrovel.bean.LoginResult;
import com.melrovel.bean.OpenAccountsReturn;
import com.melrovel.bean.OpenChinapayAccountsReturn;
import com.melrovel.bean.RepayCardList;
import com.melrovel.bean.RepayCardReturn;
import com.melrovel.bean.RepayPipelineReturnList;
import com.melrovel.bean.RevocationReturn;
import com.melrovel.bean.RiskQA;
import com.melrovel.bean.RiskReturn;
import com.melrovel.bean.S003List;
import com.melrovel.bean.S048List;
import com.melrovel.bean.SaleFundReturn;
import com.melrovel.bean.T024;
import com.melrovel.bean.TradeFromS002List;
import com.melrovel.bean.TradeFromS004List;
import com.melrovel.bean.Update;
import com.melrovel.bean.User;
import com.melrovel.bean.UserMsgList;
import com.melrovel.utils.StringUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The class has no fields. Each method creates its own ArrayList of pairs and local URL string, so
 * no request shares state with another inside this class. Calls from different threads only meet
 * inside ApiRequset.post and the bean constructors.
 */
public class Business {

	/**
	 * @Title: loginSystem 
	 * @Description: 登陆
	 * @param @param loginType
	 * @param @param certificateType
	 * @param @param logNumber
	 * @param @param password
	 * @param @return
	 * @throws
	 */
	public static LoginResult loginSystem(String loginType,
			String certificateType, String logNumber, String password) {
		// Builds the P003 request from the login type, login number and password. Unlike most
		// methods here it takes no sessionkey argument, so it can be sent before any session-bound
		// call. The server's reply is wrapped in a LoginResult for the caller to read.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		// The list keeps the order in which pairs are added, and that is the order handed to
		// ApiRequset.post. In every method, "function" therefore comes first and "generateNO"
		// last.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "P003"));
		nameValuePairs.add(new BasicNameValuePair("logtype", loginType));
		// certificatetype is optional. When StringUtil.isEmpty reports it empty, the pair is left
		// out entirely rather than sent with a blank value, so the server sees no certificatetype
		// field at all. logtype, lognumber and password are added whatever their values.
		if (!StringUtil.isEmpty(certificateType)) {
			nameValuePairs.add(new BasicNameValuePair("certificatetype",
					certificateType));
		}
		nameValuePairs.add(new BasicNameValuePair("lognumber", logNumber));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		// System.currentTimeMillis() is turned into its decimal digits by String.valueOf. Two
		// requests built within the same millisecond therefore carry the same generateNO value.
		// The same pattern closes every request in this class.
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		// No check happens between the post and the bean constructor. Whatever ApiRequset.post
		// returns, including for a failed exchange, is exactly what LoginResult receives. Any
		// error handling has to live in those two places, not here.
		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new LoginResult(jsonObject);
	}

	/**
	 * @Title: logoutSystem 
	 * @Description: 注销
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static General logoutSystem(String sessionkey) {
		// P004 needs only the sessionkey issued for the session being ended. Its reply goes into
		// the generic General bean. The class also uses General for feedback, repay-card
		// maintenance, both verification-code calls, device info and the read-message call.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "P004"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/**
	 * @Title: getUserInfo 
	 * @Description: 用户信息
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static User getUserInfo(String sessionkey) {
		// Sends C010 with just the sessionkey. The User returned is whatever the User constructor
		// builds from the reply; this method adds no fields of its own and does not cache the
		// result.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C010"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new User(jsonObject);
	}

	/**
	 * @Title: getUserFundStore 
	 * @Description: 持有的产品信息
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static FundFromUFSList getUserFundStore(String sessionkey) {
		// Sends S001 with just the sessionkey and wraps the reply in a FundFromUFSList. The
		// Javadoc describes the result as the products the user holds.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S001"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundFromUFSList(jsonObject);
	}

	/**
	 * @Title: getAllowedToBuyFund 
	 * @Description: 可买的基金
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static FundFromATBFList getAllowedToBuyFund(String sessionkey) {
		// Sends T001 with just the sessionkey and returns the reply as a FundFromATBFList. Per the
		// Javadoc, this list holds the funds the user may buy.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T001"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundFromATBFList(jsonObject);
	}

	/**
	 * @Title: getFundsBuyList 
	 * @Description: 买的基金
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param businflag
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static FundFromFBLList getFundsBuyList(String fundcode,
			String sharetype, String businflag, String sessionkey) {
		// Sends T002 with sessionkey and businflag as pairs, after function and before generateNO.
		// The reply becomes a FundFromFBLList.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T002"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("businflag", businflag));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundFromFBLList(jsonObject);
	}

	/**
	 * @Title: buyFund 
	 * @Description: 买基金（产品渠道）
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param businflag
	 * @param @param sessionkey
	 * @param @param tradeacco
	 * @param @param detailcapitalmode
	 * @param @param applysum
	 * @param @param capsource
	 * @param @param tradepassword
	 * @param @return
	 * @throws
	 */
	public static BuyFundReturn buyFund(String fundcode, String sharetype,
			String businflag, String sessionkey, String tradeacco,
			String detailcapitalmode, String applysum, String capsource,
			String tradepassword) {
		// Sends T003 with sessionkey, businflag, tradeacco, detailcapitalmode, applysum, capsource
		// and tradepassword, in that order. applysum travels as the caller's string unchanged.
		// Nothing here parses, rounds or validates the amount, so any formatting must be done
		// before the call.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T003"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("businflag", businflag));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("detailcapitalmode",
				detailcapitalmode));
		nameValuePairs.add(new BasicNameValuePair("applysum", applysum));
		nameValuePairs.add(new BasicNameValuePair("capsource", capsource));
		nameValuePairs.add(new BasicNameValuePair("tradepassword", tradepassword));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BuyFundReturn(jsonObject);
	}

	/**
	 * @Title: saleFund 
	 * @Description: 卖基金
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param businflag
	 * @param @param sessionkey
	 * @param @param tradeacco
	 * @param @param mintredeem
	 * @param @param applysum
	 * @param @param saleway
	 * @param @param tradepassword
	 * @param @return
	 * @throws
	 */
	public static SaleFundReturn saleFund(String fundcode, String sharetype,
			String businflag, String sessionkey, String tradeacco,
			String mintredeem, String applysum, String saleway,
			String tradepassword) {
		// Has the same shape as buyFund but sends function T006. mintredeem and saleway take the
		// places of detailcapitalmode and capsource, and the reply is wrapped in a SaleFundReturn
		// rather than a BuyFundReturn.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T006"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("businflag", businflag));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("mintredeem", mintredeem));
		nameValuePairs.add(new BasicNameValuePair("applysum", applysum));
		nameValuePairs.add(new BasicNameValuePair("saleway", saleway));
		nameValuePairs.add(new BasicNameValuePair("tradepassword", tradepassword));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new SaleFundReturn(jsonObject);
	}

	/**
	 * @Title: getAllowRevocationTradeList 
	 * @Description: 可以撤销的交易
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static AllowRevocationTradeList getAllowRevocationTradeList(
			String sessionkey) {
		// Sends T008 with just the sessionkey and returns the reply as an
		// AllowRevocationTradeList. The Javadoc names it as the list of trades that can still be
		// revoked.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T008"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new AllowRevocationTradeList(jsonObject);
	}

	/**
	 * @Title: revocationTrade 
	 * @Description: 撤销交易
	 * @param @param sessionkey
	 * @param @param tradeacco
	 * @param @param applyserial
	 * @param @return
	 * @throws
	 */
	public static RevocationReturn revocationTrade(String sessionkey,
			String tradeacco, String applyserial) {
		// Sends T009 with applyserial and tradeacco to pick the trade. Per the Javadoc,
		// getAllowRevocationTradeList (T008) is the method here that lists revocable trades. Note
		// that the pairs go out applyserial-then-tradeacco, the reverse of the parameter order.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T009"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("applyserial", applyserial));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RevocationReturn(jsonObject);
	}

	/**
	 * @Title: getFundNetWorthList 
	 * @Description: 基金净值列表
	 * @param @return
	 * @throws 
	 */
	public static FundNetWorthList getFundNetWorthList() {
		// Sends S007 with no sessionkey, so the request carries nothing tied to a signed-in user.
		// getFundInfo sends the same function plus a fundcode, but wraps its reply in a different
		// bean.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S007"));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundNetWorthList(jsonObject);
	}
	
	/**
	 * @Title: getFundNWHistoryList 
	 * @Description: 基金净值历史
	 * @param @param monthno
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @return
	 * @throws
	 */
	public static FundNWHistoryList getFundNWHistoryList(String monthno,
			String pageno, String applyrecordno) {
		// Sends HH01 with pageno, monthno and applyrecordno as the caller's strings, with no
		// sessionkey. The caller chooses which page and month to ask for. No defaults or range
		// checks are applied here.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "HH01"));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("monthno", monthno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundNWHistoryList(jsonObject);
	}

	/**
	 * @Title: getFundInfo 
	 * @Description: 基金信息
	 * @param @param fundcode
	 * @param @return
	 * @throws
	 */
	public static FundInfoList getFundInfo(String fundcode) {
		// Sends S007 for the single fund named by fundcode. The reply is wrapped in a
		// FundInfoList, so it reaches callers through a different type than getFundNetWorthList's.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// This request sends the same function value as getFundNetWorthList, plus the fundcode
		// asked for. Only the bean type differs.
		nameValuePairs.add(new BasicNameValuePair("function", "S007"));
		nameValuePairs.add(new BasicNameValuePair("fundcode", fundcode));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundInfoList(jsonObject);
	}

	/*
	 * 基金转换入T005
	 */
	/**
	 * @Title: getAllowedShiftToTagFund 
	 * @Description: 可转入基金
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param businflag
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static FundFromT005List getAllowedShiftToTagFund(String fundcode,
			String sharetype, String businflag, String sessionkey) {
		// Sends T005 with businflag and sessionkey, in that order. The reply becomes a
		// FundFromT005List, described in the Javadoc as the funds that can be switched into.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T005"));
		nameValuePairs.add(new BasicNameValuePair("businflag", businflag));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new FundFromT005List(jsonObject);
	}

	/**
	 * @Title: getTodayTradeList 
	 * @Description: 当日交易
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static TradeFromS002List getTodayTradeList(String pageno,
			String applyrecordno, String sessionkey) {
		// Sends S002 with pageno, applyrecordno and sessionkey. The caller drives paging by
		// passing the page to fetch. The reply is a TradeFromS002List, described as the current
		// day's trades.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S002"));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new TradeFromS002List(jsonObject);
	}

	/**
	 * @Title: getHistoryTradeList 
	 * @Description: 历史交易
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static TradeFromS004List getHistoryTradeList(String pageno,
			String applyrecordno, String sessionkey) {
		// Two methods are named getHistoryTradeList. This three-string one sends S004 and returns
		// TradeFromS004List. The four-string one, with sessionkey first and an extra agencytype,
		// sends S003 and returns S003List. The number of arguments therefore decides which request
		// goes out and which bean comes back.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S004"));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new TradeFromS004List(jsonObject);
	}

	/**
	 * @Title: getHistoryDividend 
	 * @Description: 历史分红
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @param sessionkey
	 * @param @return
	 * @throws 
	 */
	public static DividendList getHistoryDividend(String pageno,
			String applyrecordno, String sessionkey) {
		// Sends S005 with the same paging pairs as the trade-list calls: pageno, applyrecordno and
		// sessionkey. The reply is wrapped in a DividendList.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S005"));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new DividendList(jsonObject);
	}

	/**
	 * @Title: getUserRisk 
	 * @Description: 获取用户风险问题
	 * @param @param sessionkey
	 * @param @return
	 * @throws
	 */
	public static RiskQA getUserRisk(String sessionkey) {
		// Sends C004 with just the sessionkey. The RiskQA reply, per the Javadoc, holds the risk
		// questions. Its question numbers and answers are what changeUserRisk sends back through
		// its qnoandanswer list.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C004"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RiskQA(jsonObject);
	}

	/**
	 * @Title: changeUserRisk 
	 * @Description: 修改用户风险
	 * @param @param sessionkey
	 * @param @param accoreqserial
	 * @param @param qnoandanswer
	 * @param @param riskability
	 * @param @return
	 * @throws
	 */
	public static RiskReturn changeUserRisk(String sessionkey,
			String accoreqserial, ArrayList<String[]> qnoandanswer,
			String riskability) {
		// Sends C005 with sessionkey and accoreqserial first. Then come one pair per answered
		// question, then riskability, then generateNO. The question pairs' names are not fixed
		// here; they come from the caller's data.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C005"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("accoreqserial", accoreqserial));
		// qnoandanswer must hold at least two arrays. Entry 0 gives the pair names, and entry 1
		// gives the values at the same index. For names {"q1","q2"} and values {"A","C"}, the loop
		// adds q1=A and then q2=C. The loop runs over entry 0's length, so an empty list throws
		// IndexOutOfBoundsException from get(0). A values array shorter than the names array
		// throws ArrayIndexOutOfBoundsException, and arrays past index 1 are ignored.
		for (int i = 0; i < qnoandanswer.get(0).length; i++) {
			nameValuePairs.add(new BasicNameValuePair(qnoandanswer.get(0)[i],
					qnoandanswer.get(1)[i]));
		}
		nameValuePairs.add(new BasicNameValuePair("riskability", riskability));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RiskReturn(jsonObject);
	}

	/**
	 * @Title: getArticles 
	 * @Description: 获取文章列表
	 * @param @param pageno
	 * @param @param pagesize
	 * @param @param channel
	 * @param @return
	 * @throws
	 */
	public static ArticleList getArticles(String pageno, String pagesize,
			String channel) {
		// Sends HH02 with pageno, pagesize and channel, and no sessionkey, so it needs no
		// signed-in user. The caller sets both the page and its size, and no default is applied
		// when either is empty.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "HH02"));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize));
		nameValuePairs.add(new BasicNameValuePair("channel", channel));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new ArticleList(jsonObject);
	}

	/**
	 * @Title: FeedBack 
	 * @Description: 反馈
	 * @param @param username
	 * @param @param email
	 * @param @param title
	 * @param @param content
	 * @param @return
	 * @throws 
	 */
	public static General FeedBack(String username, String email, String title,
			String content, String fundnum, String tel) {
		// Sends L001 with username, email, title and content, as the Javadoc lists. It also sends
		// fundnum and tel, which the Javadoc leaves out. No sessionkey is sent, and the reply is a
		// General.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "L001"));
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("title", title));
		nameValuePairs.add(new BasicNameValuePair("content", content));
		nameValuePairs.add(new BasicNameValuePair("fundnum", fundnum));
		nameValuePairs.add(new BasicNameValuePair("tel", tel));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/**
	 * @Title: getBankCardList 
	 * @Description: 获取银行卡列表
	 * @param @return
	 * @throws 
	 */
	public static BankSerialList4OpAcco getBankCardList() {
		// Sends C001 with no caller input at all: just function and generateNO. The reply becomes
		// a BankSerialList4OpAcco. getBankSerial asks a different function (HH03) and returns a
		// different type.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C001"));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BankSerialList4OpAcco(jsonObject);
	}

	/**
	 * @Title: authentication 
	 * @Description: 银行卡鉴权
	 * @param @param custname
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param bankacco
	 * @param @param bankserial
	 * @param @param capitalmode
	 * @param @param mobile
	 * @param @return
	 * @throws 
	 */
	public static BankAuthenticationList authentication(String custname,
			String identitytype, String identityno, String bankacco,
			String bankserial, String capitalmode, String mobile) {
		// Sends B022 with the customer name, identity type and number, bank account, bank serial,
		// capitalmode and mobile, and no sessionkey. The reply is a BankAuthenticationList; the
		// Javadoc calls this bank-card authentication.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B022"));
		nameValuePairs.add(new BasicNameValuePair("custname", custname));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BankAuthenticationList(jsonObject);
	}

	/**
	 * @Title: openAccounts 
	 * @Description: 开户
	 * @param @param sessionkey
	 * @param @param fundacco
	 * @param @param customerappellation
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param bankname
	 * @param @param bankacco
	 * @param @param bankserial
	 * @param @param capitalmode
	 * @param @param handset
	 * @param @param zipcode
	 * @param @param communicationaddr
	 * @param @param tradepassword
	 * @param @param invalidate
	 * @param @return
	 * @throws 
	 */
	public static OpenAccountsReturn openAccounts(String sessionkey,
			String fundacco, String customerappellation, String identitytype,
			String identityno, String bankname, String bankacco,
			String bankserial, String capitalmode, String handset,
			String zipcode, String communicationaddr, String tradepassword,
			String invalidate) {
		// Sends C037 with fourteen caller values. The pairs are added in a different order from
		// the parameters: bankname, zipcode, communicationaddr and invalidate come before
		// customerappellation. When adding or moving a field, match it by pair name, not by
		// argument position. handset and tradepassword are the last caller pairs before
		// generateNO.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C037"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("fundacco", fundacco));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
		nameValuePairs.add(new BasicNameValuePair("zipcode", zipcode));
		nameValuePairs.add(new BasicNameValuePair("communicationaddr",
				communicationaddr));
		nameValuePairs.add(new BasicNameValuePair("invalidate", invalidate));
		nameValuePairs.add(new BasicNameValuePair("customerappellation",
				customerappellation));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("handset", handset));
		nameValuePairs.add(new BasicNameValuePair("tradepassword", tradepassword));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new OpenAccountsReturn(jsonObject);
	}

	/**
	 * 银联开户，加密数据用
	 * 
	 * @Title: openAccountsChinapay 
	 * @param @param merOrderId
	 * @param @param sessionkey
	 * @param @param fundacco
	 * @param @param customerappellation
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param bankname
	 * @param @param bankacco
	 * @param @param bankserial
	 * @param @param capitalmode
	 * @param @param handset
	 * @param @param email
	 * @param @param zipcode
	 * @param @param communicationaddr
	 * @param @param tradepassword
	 * @param @param invalidate
	 * @param @return
	 * @throws
	 */
	public static OpenAccountsReturn openAccountsChinapay(String merOrderId,
			String sessionkey, String fundacco, String customerappellation,
			String identitytype, String identityno, String bankname,
			String bankacco, String bankserial, String capitalmode,
			String handset, String email, String zipcode,
			String communicationaddr, String tradepassword, String invalidate) {
		// Carries the same fields as openAccounts with two additions. merOrderId is sent right
		// after function, and email goes between handset and tradepassword. The function is
		// C037CP. The reply is again an OpenAccountsReturn, so callers read both account-opening
		// replies through one type.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C037CP"));
		// The caller supplies merOrderId. Nothing here generates it or checks it for uniqueness,
		// so repeating a value between calls is up to the caller.
		nameValuePairs.add(new BasicNameValuePair("merOrderId", merOrderId));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("fundacco", fundacco));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
		nameValuePairs.add(new BasicNameValuePair("zipcode", zipcode));
		nameValuePairs.add(new BasicNameValuePair("communicationaddr",
				communicationaddr));
		nameValuePairs.add(new BasicNameValuePair("invalidate", invalidate));
		nameValuePairs.add(new BasicNameValuePair("customerappellation",
				customerappellation));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("handset", handset));
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("tradepassword", tradepassword));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new OpenAccountsReturn(jsonObject);
	}

	/**
	 * @Title: openChinapayAccounts 
	 * @Description: 开户
	 * @param @param sessionkey
	 * @param @param bankacco
	 * @param @param customerappellation
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param bankserial
	 * @param @param bankname
	 * @param @param sex
	 * @param @param email
	 * @param @param mobile
	 * @param @param busintype
	 * @param @return
	 * @throws 
	 */
	public static OpenChinapayAccountsReturn openChinapayAccounts(
			String sessionkey, String bankacco, String customerappellation,
			String identitytype, String identityno, String bankserial,
			String bankname, String sex, String email, String mobile,
			String busintype) {
		// Sends B026 with a different field set from openAccountsChinapay. It adds sex, mobile and
		// busintype, and has no fundacco, zipcode, address or tradepassword. The reply uses its
		// own type, OpenChinapayAccountsReturn.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B026"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("customerappellation",
				customerappellation));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
		nameValuePairs.add(new BasicNameValuePair("sex", sex));
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("busintype", busintype));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new OpenChinapayAccountsReturn(jsonObject);
	}

	/**
	 * @Title: getRepayCardList 
	 * @Description: 获取代扣卡列表
	 * @param @param sessionkey
	 * @param @return
	 * @throws 
	 */
	public static RepayCardList getRepayCardList(String sessionkey,
			String paymentcardstate, String paymentcardtype) {
		// Sends B023 with sessionkey, paymentcardstate and paymentcardtype, passed exactly as
		// given. No value is checked or defaulted here, so an empty state or type string goes out
		// as an empty pair. The reply is a RepayCardList.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B023"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("paymentcardstate",
				paymentcardstate));
		nameValuePairs.add(new BasicNameValuePair("paymentcardtype",
				paymentcardtype));
		
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RepayCardList(jsonObject);
	}

	/**
	 * @Title: managerRepayCard 
	 * @Description: 代扣卡维护	卡的增加删除
	 * @param @param sessionkey
	 * @param @param paytoopratype
	 * @param @param paymentaccono
	 * @param @param paymentbankno
	 * @param @param paymentbankacco
	 * @param @param paymentnameinbank
	 * @param @param paymentcardtype
	 * @param @return
	 * @throws 
	 */
	public static General managerRepayCard(String sessionkey, String paytoopratype,
			String paymentaccono, String paymentbankno, String paymentbankacco,
			String paymentnameinbank, String paymentcardtype,String defaultflag,String explain) {
		// Sends B028 with sessionkey, paytoopratype and the payment card's number, bank number,
		// account and holder name, then paymentcardtype. One method covers the card operations the
		// Javadoc mentions, with paytoopratype sent to tell them apart. The reply is a General.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B028"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("paytoopratype", paytoopratype));
		nameValuePairs.add(new BasicNameValuePair("paymentaccono", paymentaccono));
		nameValuePairs.add(new BasicNameValuePair("paymentbankno", paymentbankno));
		nameValuePairs
				.add(new BasicNameValuePair("paymentbankacco", paymentbankacco));
		nameValuePairs.add(new BasicNameValuePair("paymentnameinbank",
				paymentnameinbank));
		nameValuePairs
				.add(new BasicNameValuePair("paymentcardtype", paymentcardtype));
		// defaultflag and explain are taken from the caller and sent after the card fields, even
		// though the Javadoc lists neither. They go out unchanged like every other value.
		nameValuePairs.add(new BasicNameValuePair("defaultflag", defaultflag));
		nameValuePairs
		.add(new BasicNameValuePair("explain", explain));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/**
	 * @Title: repayVerification 
	 * @Description: 代扣验证
	 * @param @param sessionkey
	 * @param @param accoreqserial
	 * @param @param bankacco
	 * @param @param bankacconame
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @return
	 * @throws 
	 */
	private static B037 repayVerification(String sessionkey,
			String accoreqserial, String bankacco, String bankacconame,
			String identitytype, String identityno, String paymentBankacco,
			String mobile) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B037"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("accoreqserial", accoreqserial));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("bankacconame", bankacconame));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("paymentBankacco", paymentBankacco));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new B037(jsonObject);
	}

	/**
	 * @Title: getPredictRepayDate 
	 * @Description: 预计扣款日期
	 * @param @param sessionkey
	 * @param @param fundcode
	 * @param @param paytobankno
	 * @param @param paytocardtype
	 * @param @param acceptdate
	 * @param @param businflag
	 * @throws
	 */
	private static void getPredictRepayDate(String sessionkey, String fundcode,
			String paytobankno, String paytocardtype, String acceptdate,
			String businflag) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S043"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("paytobankno", paytobankno));
		nameValuePairs
				.add(new BasicNameValuePair("paytocardtype", paytocardtype));
		nameValuePairs.add(new BasicNameValuePair("acceptdate", acceptdate));
		nameValuePairs.add(new BasicNameValuePair("businflag", businflag));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		ApiRequset.post(url, nameValuePairs);
	}

	/**
	 * S044 进度
	 * @Title: getRepayPipeline 
	 * @Description: 获取代扣进度列表
	 * @param @param sessionkey
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @param requestno
	 * @param @param startdate
	 * @param @param enddate
	 * @param @param paymentcardtype
	 * @param @param paymentstate
	 * @param @return
	 * @throws
	 */
	public static RepayPipelineReturnList getRepayPipeline(String sessionkey,
			String pageno, String applyrecordno, String requestno,
			String startdate, String enddate, String paymentcardtype,
			String paymentstate) {
		// Sends S044 with sessionkey, paging pairs, requestno, a startdate/enddate range,
		// paymentcardtype and paymentstate. The dates are plain strings, so their format is
		// whatever the caller passes; nothing here checks that startdate precedes enddate.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S044"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("requestno", requestno));
		nameValuePairs.add(new BasicNameValuePair("startdate", startdate));
		nameValuePairs.add(new BasicNameValuePair("enddate", enddate));
		nameValuePairs
				.add(new BasicNameValuePair("paymentcardtype", paymentcardtype));
		nameValuePairs.add(new BasicNameValuePair("paymentstate", paymentstate));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));
		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RepayPipelineReturnList(jsonObject);
	}

	/**
	 * @Title: repayCard 
	 * @Description: 代扣
	 * @param @param sessionkey
	 * @param @param tradeacco
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param paymentaccono
	 * @param @param repaybusinflag
	 * @param @param redeemuseflag
	 * @param @param amount
	 * @param @param paycreditcarddate
	 * @param @param tradesource
	 * @param @param tradepassword
	 * @param @return
	 * @throws
	 */
	public static RepayCardReturn repayCard(String sessionkey, String tradeacco,
			String fundcode, String sharetype, String paymentaccono,
			String repaybusinflag, String redeemuseflag, String amount,
			String paycreditcarddate, String tradesource, String tradepassword) {
		// Sends T023 with sessionkey, tradeacco, paymentaccono, repaybusinflag, redeemuseflag and
		// amount, in that order. amount goes out as the caller's string. The reply is wrapped in a
		// RepayCardReturn.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T023"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("paymentaccono", paymentaccono));
		nameValuePairs.add(new BasicNameValuePair("repaybusinflag", repaybusinflag));
		nameValuePairs.add(new BasicNameValuePair("redeemuseflag", redeemuseflag));
		nameValuePairs.add(new BasicNameValuePair("amount", amount));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new RepayCardReturn(jsonObject);
	}

	/**
	 * Sends HH04 with the caller's dictname and no sessionkey. The reply is wrapped in a
	 * DictInfoList; what it holds depends entirely on the dictname sent.
	 */
	public static DictInfoList getHH04(String dictname) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "HH04"));
		nameValuePairs.add(new BasicNameValuePair("dictname", dictname));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new DictInfoList(jsonObject);
	}

	/**
	 * Sends HH03 with no caller input, just function and generateNO. The reply is wrapped in a
	 * BankSerialList. This is a separate request from getBankCardList's C001.
	 */
	public static BankSerialList getBankSerial() {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "HH03"));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BankSerialList(jsonObject);
	}

	/**
	 * @Title: sendVerificationCode 
	 * @Description: 发送验证码
	 * @param @param custno
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param mobile
	 * @param @param content
	 * @param @param way
	 * @param @return
	 * @throws
	 */
	public static General sendVerificationCode(String custno,
			String identitytype, String identityno, String mobile,
			String content, String way, String sendintent) {
		// Sends V012 with custno, identitytype, identityno, mobile, content, way and sendintent.
		// makeSureVerificationCode (V013) sends the same custno, identitytype, identityno and
		// mobile plus the authcode. The four values used here are the ones to pass again there.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "V012"));
		nameValuePairs.add(new BasicNameValuePair("custno", custno));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("content", content));
		nameValuePairs.add(new BasicNameValuePair("way", way));
		nameValuePairs.add(new BasicNameValuePair("sendintent", sendintent));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/**
	 * @Title: makeSureVerificationCode 
	 * @Description: 使验证码生效，验证码和手机号和身份证号一一对应
	 * @param @param custno
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param mobile
	 * @param @return
	 * @throws
	 */
	public static General makeSureVerificationCode(String custno,
			String identitytype, String identityno, String mobile,
			String authcode) {
		// Sends V013 with the customer and phone fields plus authcode. Per the Javadoc, the code
		// is tied to that phone number and ID number. A mismatch between these values and the ones
		// used for V012 is for the server to reject. The reply is a General.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "V013"));
		nameValuePairs.add(new BasicNameValuePair("custno", custno));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("authcode", authcode));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/**
	 * @Title: sendBankVerificationCode 
	 * @Description: 发送银行验证码
	 * @param @param capitalmode
	 * @param @param bankacco
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param customername
	 * @param @param mobile
	 * @param @param useflag
	 * @param @return
	 * @throws
	 */
	public static BankSendVerificationCode sendBankVerificationCode(
			String capitalmode, String bankacco, String identitytype,
			String identityno, String customername, String mobile, String useflag) {
		// Sends B040 with capitalmode, bank account, identity type and number, customername,
		// mobile and useflag. No sessionkey is sent. The reply is a BankSendVerificationCode; per
		// the Javadoc, this call sends the bank's verification code.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B040"));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("customername", customername));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("useflag", useflag));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BankSendVerificationCode(jsonObject);
	}

	/**
	 * @Title: VerifyBankAuthCode 
	 * @Description: 验证银行验证码
	 * @param @param accoreqserial
	 * @param @param banksessionid
	 * @param @param capitalmode
	 * @param @param smspassword
	 * @param @param mobile
	 * @param @return
	 * @throws
	 */
	public static BankVerificationCode VerifyBankAuthCode(String accoreqserial,
			String banksessionid, String capitalmode, String smspassword,
			String mobile) {
		// Sends B041 with accoreqserial, banksessionid, capitalmode, smspassword and mobile, and
		// no sessionkey. Per the Javadoc, this checks the bank code that sendBankVerificationCode
		// (B040) asked to be sent.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "B041"));
		nameValuePairs.add(new BasicNameValuePair("accoreqserial", accoreqserial));
		nameValuePairs.add(new BasicNameValuePair("banksessionid", banksessionid));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("smspassword", smspassword));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BankVerificationCode(jsonObject);
	}

	/**
	 * @Title: payPublicActivity 
	 * @Description: 非实时交易 后台返回带扣接口
	 * @param @param sessionkey
	 * @param @param paymentaccono
	 * @param @param repaybusinflag
	 * @param @param paycreditcardtype
	 * @param @param redeemuseflag
	 * @param @param redeemsum
	 * @param @param paymentapplyno
	 * @param @param paymentunit
	 * @param @param paymentorderno
	 * @param @param fundacco
	 * @param @param tradeacco
	 * @param @param fundcode
	 * @param @param sharetype
	 * @param @param amount
	 * @param @param paymentphone
	 * @param @param paymentunittype
	 * @param @return
	 * @throws
	 */
	public static T024 payPublicActivity(String sessionkey,
			String paymentaccono, String repaybusinflag,
			String paycreditcardtype, String redeemuseflag, String redeemsum,
			String paymentapplyno, String paymentunit, String paymentorderno,
			String fundacco, String tradeacco, String fundcode,
			String sharetype, String amount, String paymentphone,
			String paymentunittype) {
		// Sends T024 with sessionkey, the payment account, the repay and redeem flags, redeemsum,
		// the payment apply, unit and order numbers, fundacco, tradeacco, amount, paymentphone and
		// paymentunittype. Per the Javadoc, the trade is not real-time. queryPublicActivity (S048)
		// takes paymentunit and paymentorderno again, so keep those two values to query the
		// outcome.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "T024"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("paymentaccono", paymentaccono));
		nameValuePairs.add(new BasicNameValuePair("repaybusinflag", repaybusinflag));
		nameValuePairs.add(new BasicNameValuePair("paycreditcardtype",
				paycreditcardtype));
		nameValuePairs.add(new BasicNameValuePair("redeemuseflag", redeemuseflag));
		nameValuePairs.add(new BasicNameValuePair("redeemsum", redeemsum));
		nameValuePairs.add(new BasicNameValuePair("paymentapplyno", paymentapplyno));
		nameValuePairs.add(new BasicNameValuePair("paymentunit", paymentunit));
		nameValuePairs
				.add(new BasicNameValuePair("paymentorderno", paymentorderno));
		nameValuePairs.add(new BasicNameValuePair("fundacco", fundacco));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("amount", amount));
		nameValuePairs.add(new BasicNameValuePair("paymentphone", paymentphone));
		nameValuePairs.add(new BasicNameValuePair("paymentunittype", paymentunittype));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new T024(jsonObject);
	}

	/**
	 * @Title: queryPublicActivity 
	 * @Description: 查询 是否交易成功
	 * @param @param sessionkey
	 * @param @param paymentunit
	 * @param @param paymentorderno
	 * @param @param payordertype
	 * @param @return
	 * @throws 
	 */
	public static S048List queryPublicActivity(String sessionkey,
			String paymentunit, String paymentorderno, String payordertype) {
		// Sends S048 with sessionkey, paymentunit, paymentorderno and payordertype. Per the
		// Javadoc, it asks whether a trade succeeded, and the reply is an S048List. Because
		// nothing here loops, any repeated polling has to be done by the caller.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S048"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("paymentunit", paymentunit));
		nameValuePairs.add(new BasicNameValuePair("paymentorderno", paymentorderno));
		nameValuePairs.add(new BasicNameValuePair("payordertype", payordertype));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new S048List(jsonObject);
	}

	/**
	 * @Title: getHistoryTradeList 
	 * @Description: 获取历史交易列表
	 * @param @param sessionkey
	 * @param @param pageno
	 * @param @param applyrecordno
	 * @param @param agencytype
	 * @param @return
	 * @throws
	 */
	public static S003List getHistoryTradeList(String sessionkey, String pageno,
			String applyrecordno, String agencytype) {
		// Sends S003 with sessionkey, pageno, applyrecordno and agencytype, and returns an
		// S003List. This overload is chosen over the three-argument getHistoryTradeList only when
		// four strings are passed.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "S003"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", applyrecordno));
		nameValuePairs.add(new BasicNameValuePair("agencytype", agencytype));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new S003List(jsonObject);
	}

	/*
	 * 智能定投s
	 */
	public static I016List getI016List(String sessionkey) {
		// Sends I016 with just the sessionkey and wraps the reply in an I016List. It belongs to
		// the group of I0xx calls that the block comment above labels as smart recurring
		// investment.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "I016"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);

		return new I016List(jsonObject);
	}

	/**
	 * Sends I005 with the sessionkey. Unlike the other paged calls, the caller cannot choose the
	 * page: pageno and applyrecordno are fixed strings. The reply is wrapped in an I005List.
	 */
	public static I005List getI005List(String sessionkey) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "I005"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		// Fixed at "1" and "999" on every call. To fetch any other page, this method would need
		// parameters for these two values.
		nameValuePairs.add(new BasicNameValuePair("pageno", "1"));
		nameValuePairs.add(new BasicNameValuePair("applyrecordno", "999"));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new I005List(jsonObject);
	}

	/**
	 * Sends I006 with sessionkey, tradeacco, cycleunit, jyzq, jyrq, delayday, minbalance and
	 * maxcharge, all passed as given in parameter order. The reply is an I006.
	 */
	public static I006 getI006(String sessionkey, String tradeacco,
			String cycleunit, String jyzq, String jyrq, String delayday,
			String minbalance, String maxcharge) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "I006"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("cycleunit", cycleunit));
		nameValuePairs.add(new BasicNameValuePair("jyzq", jyzq));
		nameValuePairs.add(new BasicNameValuePair("jyrq", jyrq));
		nameValuePairs.add(new BasicNameValuePair("delayday", delayday));
		nameValuePairs.add(new BasicNameValuePair("minbalance", minbalance));
		nameValuePairs.add(new BasicNameValuePair("maxcharge", maxcharge));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new I006(jsonObject);
	}

	/**
	 * Sends I007. The pair order differs from the parameters: xyh and state come right after
	 * tradeacco in the signature but are added after cycleunit, jyzq and jyrq. Keep this in mind
	 * when matching arguments to fields.
	 */
	public static I007 getI007(String sessionkey, String tradeacco, String xyh,
			String state, String cycleunit, String jyzq, String jyrq) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "I007"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("tradeacco", tradeacco));
		nameValuePairs.add(new BasicNameValuePair("cycleunit", cycleunit));
		nameValuePairs.add(new BasicNameValuePair("jyzq", jyzq));
		nameValuePairs.add(new BasicNameValuePair("jyrq", jyrq));
		nameValuePairs.add(new BasicNameValuePair("xyh", xyh));
		nameValuePairs.add(new BasicNameValuePair("state", state));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new I007(jsonObject);
	}

	/**
	 * Takes no arguments. The request carries function "update" and a fixed channel value "xa", so
	 * every caller sends the same request apart from generateNO. The reply is an Update.
	 */
	public static Update update() {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "update"));
		nameValuePairs.add(new BasicNameValuePair("channel", "xa"));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new Update(jsonObject);
	}

	/**
	 * Sends the "device" request. devicetype is fixed at "xa", and version is read from
	 * Build.VERSION.RELEASE, the running device's OS release string, rather than from the caller.
	 * The caller's clientVerion is sent under that exact key spelling.
	 */
	public static General upinfo(String udid, String clientVerion,
			String useridtype, String userid, String devicetoken) {
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "device"));
		nameValuePairs.add(new BasicNameValuePair("devicetype", "xa"));
		nameValuePairs.add(new BasicNameValuePair("version", Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("udid", udid));
		nameValuePairs.add(new BasicNameValuePair("clientVerion", clientVerion));
		nameValuePairs.add(new BasicNameValuePair("useridtype", useridtype));
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("devicetoken", devicetoken));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	/*
	 * 个人消息	N个
	 */
	public static UserMsgList getUserMsg(String sessionkey, String pageindex,
			String pagesize) {
		// Sends "message" with devicetype fixed at "xa", plus sessionkey, pageindex and pagesize.
		// This request names its page field pageindex, not the pageno used by the other paged
		// calls. The reply is a UserMsgList.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "message"));
		nameValuePairs.add(new BasicNameValuePair("devicetype", "xa"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("pageindex", pageindex));
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new UserMsgList(jsonObject);
	}

	public static General uploadUserMessageinfo(String sessionkey,
			String messageid) {
		// Sends "readmessage" with sessionkey and messageid. Like upinfo, it adds devicetype "xa"
		// and the OS release from Build.VERSION.RELEASE on its own, without caller input. The
		// reply is a General.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "readmessage"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("devicetype", "xa"));
		nameValuePairs.add(new BasicNameValuePair("version", Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("messageid", messageid));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new General(jsonObject);
	}

	public static BindCardReturn bindCard(String sessionkey,
			String bankacconame, String customerappellation,
			String identitytype, String identityno, String bankname,
			String bankacco, String bankserial, String capitalmode,
			String handset) {
		// Sends C036 with sessionkey, customerappellation, capitalmode, bankserial, bankname,
		// bankacconame, bankacco, identity type and number, and handset. The pair order differs
		// from the parameters, so match fields by name. The reply is a BindCardReturn.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C036"));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("customerappellation",
				customerappellation));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
		nameValuePairs.add(new BasicNameValuePair("bankacconame", bankacconame));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("handset", handset));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BindCardReturn(jsonObject);
	}

	/**
	 * 为银联支付使用
	 * 
	 * @Title: bindCardChinapay 
	 * @Description: 绑卡接口
	 * @param @param strMerOrderId
	 * @param @param sessionkey
	 * @param @param bankacconame
	 * @param @param customerappellation
	 * @param @param identitytype
	 * @param @param identityno
	 * @param @param bankname
	 * @param @param bankacco
	 * @param @param bankserial
	 * @param @param capitalmode
	 * @param @param handset
	 * @param @return
	 * @throws
	 */
	public static BindCardReturn bindCardChinapay(String strMerOrderId,
			String sessionkey, String bankacconame,
			String customerappellation, String identitytype, String identityno,
			String bankname, String bankacco, String bankserial,
			String capitalmode, String handset) {
		// Same pairs as bindCard, but with function C036CP and a merOrderId pair right after
		// function. The reply is again a BindCardReturn, so both card-binding replies are read the
		// same way.
		String url = Constant.BUSINESS_HOST + "/nffund/nfMoneyTrade";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("function", "C036CP"));
		// The parameter strMerOrderId is sent under the key "merOrderId", the same key
		// openAccountsChinapay uses. The value is passed unchanged, and nothing here generates or
		// checks it.
		nameValuePairs.add(new BasicNameValuePair("merOrderId", strMerOrderId));
		nameValuePairs.add(new BasicNameValuePair("sessionkey", sessionkey));
		nameValuePairs.add(new BasicNameValuePair("customerappellation",
				customerappellation));
		nameValuePairs.add(new BasicNameValuePair("capitalmode", capitalmode));
		nameValuePairs.add(new BasicNameValuePair("bankserial", bankserial));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
		nameValuePairs.add(new BasicNameValuePair("bankacconame", bankacconame));
		nameValuePairs.add(new BasicNameValuePair("bankacco", bankacco));
		nameValuePairs.add(new BasicNameValuePair("identitytype", identitytype));
		nameValuePairs.add(new BasicNameValuePair("identityno", identityno));
		nameValuePairs.add(new BasicNameValuePair("handset", handset));
		nameValuePairs.add(new BasicNameValuePair("generateNO", String
				.valueOf(System.currentTimeMillis())));

		JSONObject jsonObject = ApiRequset.post(url, nameValuePairs);
		return new BindCardReturn(jsonObject);
	}
}
