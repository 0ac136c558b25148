/*
 * Holds one trade application record as 56 package-level String fields, each starting as the empty
 * string, with a getter and setter for every field. The JSONObject constructor fills the record
 * through fromJson, which reads only the 23 keys from tradeacco through freezemethod, each through
 * its setter and only when the key is present. Every other field keeps its empty default until a
 * setter is called. TradeFromS002List builds instances with Gson instead, which calls the
 * no-argument constructor and then assigns any JSON key that matches a field name, so records
 * built that way can carry all 56 fields.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * Fields carry no access modifier, so classes in com.melrovel.bean can read and write them
 * directly, and Gson fills them by reflection without going through the setters.
 */
public class TradeFromS002 {
	/**
	 * The empty-string defaults mean a getter returns "" rather than null for any key that was
	 * never supplied, as long as no setter has been given null.
	 */
	String tradeacco = "";//交易账号
	String fundacco = "";//基金账号
	String fundcode = "";//基金代码
	String fundname = "";//基金名称
	String callingcode = "";//发起方式
	String branchno = "";//受理网点
	String applyserial = "";//受理序号
	String sharetype = "";//份额类别
	/**
	 * Dates, times, shares and amounts are all kept as text exactly as received, and nothing in
	 * this class parses, formats or rounds them.
	 */
	String applydate = "";//受理日期
	String applytime = "";//受理时间
	String applyshare = "";//申请份额
	String applysum = "";//申请金额
	String balancecoin = "";//币种
	String targetfundcode = "";//目标基金代码
	String targetfundname = "";//名称
	String targetsharetype = "";//份额类别
	String oppfundcode = "";//申赎对方基金代码
	String oppsaler = "";//申赎对方销售商
	String opptrusteebranch = "";//申赎对方托管人
	String mintredeem = "";//最小赎回额
	String commisiondiscount = "";//佣金折扣
	String melonmethod = "";//分红方式
	String freezemethod = "";//冻结操作方式
	String originalapplyserial = "";//原申请序号
	String confirmflag = "";//确认方式
	String confirmstat = "";//确认状态
	String capitalmode = "";//资金方式
	String kkstat = "";//KK状态
	String enddiscount = "";//前端收费
	String otherdiscount = "";//后端收费
	String oriapplydate = "";//原申请日期
	String exponentcode = "";//基金代码
	String exponentflag = "";//等级
	String exponentvalue = "";//分级基金转换
	String hopedate = "";//生效或预约日期
	String trademethod = "";//交易方式
	String xyh = "";//协议号
	String partflag = "";//部分确认标志
	String factbala = "";//申请金额/成交金额
	String combrequestno = "";//组合调仓申请编号
	String combcode = "";//组合代码
	String accepttime = "";//受理时间
	String banknetdate = "";//上报日期
	String cperrorcode = "";//错误码
	String detailcapitalmode = "";//资金方式明细
	String riskmatch = "";//风险匹配
	/**
	 * batchno and cperrorcode2 have no description, and they get values only from setters, direct
	 * package access or Gson key matching.
	 */
	String batchno = "";
	String cperrorcode2 = "";
	String fixflag = "";//补录标志
	String explain = ""; //失败说明
	String tradecontacct = ""; //客户联系电话
	String broker = "";//销售人员代码
	String exptype = "";//异常类型
	String busintype = "";//业务类别
	String bankacco = "";//银行账户
	String businflagStr = "";//业务标志说明

	/**
	 * Gson in TradeFromS002List uses this no-argument constructor, so the field initializers run
	 * and any key missing from a returnlist element leaves its field as an empty string.
	 */
	public TradeFromS002() {
		super();
	}
	/**
	 * Delegates to fromJson, and a null argument gives the same state as the no-argument
	 * constructor.
	 */
	public TradeFromS002(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * Reads the keys in a fixed order inside one try block. An exception at any key stops all the
	 * keys after it but keeps the ones already set, and the exception is discarded, so the caller
	 * gets no sign of a partial read. For example, if reading sharetype throws, tradeacco through
	 * applyserial hold their JSON values and sharetype onward stay empty.
	 */
	void fromJson(JSONObject jsonObject){
		// Null input leaves every field at its empty-string default, and nothing is thrown.
		if(jsonObject==null||jsonObject.equals("")){
			
		}
		else{
			try{
				// The has() check comes first because org.json getString throws for a missing key,
				// and that would end the read of every later key in this block.
				if (jsonObject.has("tradeacco"))
					setTradeacco(jsonObject.getString("tradeacco"));
				
				if (jsonObject.has("fundacco"))
					setFundacco(jsonObject.getString("fundacco"));
				
				if (jsonObject.has("fundcode"))
					setFundcode(jsonObject.getString("fundcode"));
				
				if (jsonObject.has("fundname"))
					setFundname(jsonObject.getString("fundname"));
				
				if (jsonObject.has("callingcode"))
					setCallingcode(jsonObject.getString("callingcode"));
				
				if (jsonObject.has("branchno"))
					setBranchno(jsonObject.getString("branchno"));
				
				if (jsonObject.has("applyserial"))
					setApplyserial(jsonObject.getString("applyserial"));
				
				if (jsonObject.has("sharetype"))
					setSharetype(jsonObject.getString("sharetype"));
				
				if (jsonObject.has("applydate"))
					setApplydate(jsonObject.getString("applydate"));
				
				if (jsonObject.has("applytime"))
					setApplytime(jsonObject.getString("applytime"));
				
				if (jsonObject.has("applyshare"))
					setApplyshare(jsonObject.getString("applyshare"));
				
				if (jsonObject.has("applysum"))
					setApplysum(jsonObject.getString("applysum"));
				
				if (jsonObject.has("balancecoin"))
					setBalancecoin(jsonObject.getString("balancecoin"));
				
				if (jsonObject.has("targetfundcode"))
					setTargetfundcode(jsonObject.getString("targetfundcode"));
				
				if (jsonObject.has("targetfundname"))
					setTargetfundname(jsonObject.getString("targetfundname"));
				
				if (jsonObject.has("targetsharetype"))
					setTargetsharetype(jsonObject.getString("targetsharetype"));
				
				if (jsonObject.has("oppfundcode"))
					setOppfundcode(jsonObject.getString("oppfundcode"));
				
				if (jsonObject.has("oppsaler"))
					setOppsaler(jsonObject.getString("oppsaler"));
				
				if (jsonObject.has("opptrusteebranch"))
					setOpptrusteebranch(jsonObject.getString("opptrusteebranch"));
				
				if (jsonObject.has("mintredeem"))
					setMintredeem(jsonObject.getString("mintredeem"));
				
				if (jsonObject.has("commisiondiscount"))
					setCommisiondiscount(jsonObject.getString("commisiondiscount"));
				
				if (jsonObject.has("melonmethod"))
					setMelonmethod(jsonObject.getString("melonmethod"));
				
				// freezemethod is the last key read here, so originalapplyserial through
				// businflagStr never take values from the JSON on this path.
				if (jsonObject.has("freezemethod"))
					setFreezemethod(jsonObject.getString("freezemethod"));
				
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Each setter stores its argument as given, including null, and each getter returns the stored
	 * reference; no accessor trims or validates.
	 */
	public String getTradeacco() {
		return tradeacco;
	}
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	public String getFundacco() {
		return fundacco;
	}
	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getCallingcode() {
		return callingcode;
	}
	public void setCallingcode(String callingcode) {
		this.callingcode = callingcode;
	}
	public String getBranchno() {
		return branchno;
	}
	public void setBranchno(String branchno) {
		this.branchno = branchno;
	}
	public String getApplyserial() {
		return applyserial;
	}
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getApplydate() {
		return applydate;
	}
	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}
	public String getApplytime() {
		return applytime;
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	public String getApplyshare() {
		return applyshare;
	}
	public void setApplyshare(String applyshare) {
		this.applyshare = applyshare;
	}
	public String getApplysum() {
		return applysum;
	}
	public void setApplysum(String applysum) {
		this.applysum = applysum;
	}
	public String getBalancecoin() {
		return balancecoin;
	}
	public void setBalancecoin(String balancecoin) {
		this.balancecoin = balancecoin;
	}
	public String getTargetfundcode() {
		return targetfundcode;
	}
	public void setTargetfundcode(String targetfundcode) {
		this.targetfundcode = targetfundcode;
	}
	public String getTargetfundname() {
		return targetfundname;
	}
	public void setTargetfundname(String targetfundname) {
		this.targetfundname = targetfundname;
	}
	public String getTargetsharetype() {
		return targetsharetype;
	}
	public void setTargetsharetype(String targetsharetype) {
		this.targetsharetype = targetsharetype;
	}
	public String getOppfundcode() {
		return oppfundcode;
	}
	public void setOppfundcode(String oppfundcode) {
		this.oppfundcode = oppfundcode;
	}
	public String getOppsaler() {
		return oppsaler;
	}
	public void setOppsaler(String oppsaler) {
		this.oppsaler = oppsaler;
	}
	public String getOpptrusteebranch() {
		return opptrusteebranch;
	}
	public void setOpptrusteebranch(String opptrusteebranch) {
		this.opptrusteebranch = opptrusteebranch;
	}
	public String getMintredeem() {
		return mintredeem;
	}
	public void setMintredeem(String mintredeem) {
		this.mintredeem = mintredeem;
	}
	public String getCommisiondiscount() {
		return commisiondiscount;
	}
	public void setCommisiondiscount(String commisiondiscount) {
		this.commisiondiscount = commisiondiscount;
	}
	public String getMelonmethod() {
		return melonmethod;
	}
	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}
	public String getFreezemethod() {
		return freezemethod;
	}
	public void setFreezemethod(String freezemethod) {
		this.freezemethod = freezemethod;
	}
	/**
	 * fromJson never reads the keys from originalapplyserial onward, so these fields change only
	 * through their setters, direct package access or Gson mapping.
	 */
	public String getOriginalapplyserial() {
		return originalapplyserial;
	}
	public void setOriginalapplyserial(String originalapplyserial) {
		this.originalapplyserial = originalapplyserial;
	}
	public String getConfirmflag() {
		return confirmflag;
	}
	public void setConfirmflag(String confirmflag) {
		this.confirmflag = confirmflag;
	}
	public String getConfirmstat() {
		return confirmstat;
	}
	public void setConfirmstat(String confirmstat) {
		this.confirmstat = confirmstat;
	}
	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getKkstat() {
		return kkstat;
	}
	public void setKkstat(String kkstat) {
		this.kkstat = kkstat;
	}
	public String getEnddiscount() {
		return enddiscount;
	}
	public void setEnddiscount(String enddiscount) {
		this.enddiscount = enddiscount;
	}
	public String getOtherdiscount() {
		return otherdiscount;
	}
	public void setOtherdiscount(String otherdiscount) {
		this.otherdiscount = otherdiscount;
	}
	public String getOriapplydate() {
		return oriapplydate;
	}
	public void setOriapplydate(String oriapplydate) {
		this.oriapplydate = oriapplydate;
	}
	public String getExponentcode() {
		return exponentcode;
	}
	public void setExponentcode(String exponentcode) {
		this.exponentcode = exponentcode;
	}
	public String getExponentflag() {
		return exponentflag;
	}
	public void setExponentflag(String exponentflag) {
		this.exponentflag = exponentflag;
	}
	public String getExponentvalue() {
		return exponentvalue;
	}
	public void setExponentvalue(String exponentvalue) {
		this.exponentvalue = exponentvalue;
	}
	public String getHopedate() {
		return hopedate;
	}
	public void setHopedate(String hopedate) {
		this.hopedate = hopedate;
	}
	public String getTrademethod() {
		return trademethod;
	}
	public void setTrademethod(String trademethod) {
		this.trademethod = trademethod;
	}
	public String getXyh() {
		return xyh;
	}
	public void setXyh(String xyh) {
		this.xyh = xyh;
	}
	public String getPartflag() {
		return partflag;
	}
	public void setPartflag(String partflag) {
		this.partflag = partflag;
	}
	public String getFactbala() {
		return factbala;
	}
	public void setFactbala(String factbala) {
		this.factbala = factbala;
	}
	public String getCombrequestno() {
		return combrequestno;
	}
	public void setCombrequestno(String combrequestno) {
		this.combrequestno = combrequestno;
	}
	public String getCombcode() {
		return combcode;
	}
	public void setCombcode(String combcode) {
		this.combcode = combcode;
	}
	public String getAccepttime() {
		return accepttime;
	}
	public void setAccepttime(String accepttime) {
		this.accepttime = accepttime;
	}
	public String getBanknetdate() {
		return banknetdate;
	}
	public void setBanknetdate(String banknetdate) {
		this.banknetdate = banknetdate;
	}
	public String getCperrorcode() {
		return cperrorcode;
	}
	public void setCperrorcode(String cperrorcode) {
		this.cperrorcode = cperrorcode;
	}
	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}
	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}
	public String getRiskmatch() {
		return riskmatch;
	}
	public void setRiskmatch(String riskmatch) {
		this.riskmatch = riskmatch;
	}
	public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	public String getCperrorcode2() {
		return cperrorcode2;
	}
	public void setCperrorcode2(String cperrorcode2) {
		this.cperrorcode2 = cperrorcode2;
	}
	public String getFixflag() {
		return fixflag;
	}
	public void setFixflag(String fixflag) {
		this.fixflag = fixflag;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getTradecontacct() {
		return tradecontacct;
	}
	public void setTradecontacct(String tradecontacct) {
		this.tradecontacct = tradecontacct;
	}
	public String getBroker() {
		return broker;
	}
	public void setBroker(String broker) {
		this.broker = broker;
	}
	public String getExptype() {
		return exptype;
	}
	public void setExptype(String exptype) {
		this.exptype = exptype;
	}
	public String getBusintype() {
		return busintype;
	}
	public void setBusintype(String busintype) {
		this.busintype = busintype;
	}
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	/**
	 * By default Gson matches keys to field names exactly and case-sensitively, so a returnlist
	 * element must use the key businflagStr with its capital S for this field to be filled.
	 */
	public String getBusinflagStr() {
		return businflagStr;
	}
	public void setBusinflagStr(String businflagStr) {
		this.businflagStr = businflagStr;
	}
}
